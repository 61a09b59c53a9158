package com.ixtebex.totalenglishtest;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
