/*
 * Stand-in for the ad SDK, with no ad network behind it: an interstitial that is loaded as soon as
 * it is asked for, and that shows nothing; showing uses it up and tells the listener that the user
 * closed it.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		// Reports loaded at once, whereas the real SDK loads asynchronously over the network.
		listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		listener.onAdClosed();
	}
}
