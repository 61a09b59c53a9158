// Stand-in for the ad library's banner view, written for this project: no ad service runs here,
// so every load fails and the banner shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that a layout can hold; loadAd tells its listener that the load failed. */
public class AdView extends View {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignored here; the library's AdView keeps the size and refuses loadAd until size and unit ID
	 * are set.
	 */
	public void setAdSize(AdSize size) {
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

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
