// Stand-in for the ad library's full-screen ad, written for this project: no ad service runs
// here, so no ad ever loads and none is shown.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad; loadAd tells its listener that the load failed, so isLoaded stays false. */
public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Does nothing here, while the library's show displays a loaded ad.
	 */
	public void show() {
	}
}
