// Stand-in for the ad library's request, written for this project: no ad service runs here.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing, as there is no ad service to send it to. */
public class AdRequest {
	/** The error code a load reports when no ad service can be reached. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
