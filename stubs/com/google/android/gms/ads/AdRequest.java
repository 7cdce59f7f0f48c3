/*
 * Stand-in for the ad SDK, with no ad network behind it: a request for an ad.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
