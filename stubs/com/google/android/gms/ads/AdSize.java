// Stand-in for the ad library's banner size, written for this project: no ad service runs here.
package com.google.android.gms.ads;

/** A banner size; the smart banner takes the screen's width. */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
