/*
 * Stand-in for the ad SDK, with no ad network behind it: the callbacks of an ad's life, which do
 * nothing until overridden.
 */
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
