/*
 * Loads and shows interstitial ads, with rate limits kept in static timestamps guarded by a static
 * lock. loadAd starts a fresh request and marks it as loading; the listener attached to that
 * request clears the flag when the ad loads or fails. showAd lets at most one ad through per
 * minute. It takes the held ad through takeReadyAd, which also asks for the next preload, and then
 * shows it outside the lock. A closed ad triggers another preload on the UI thread.
 */
package com.evsalia.hipxel.cpu.speed.test;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {

    private static final String TAG = "InterstitialAdManager";

    /**
     * Starting one minute back means the first showAd after class loading passes the 60-second
     * check.
     */
    private static long lastShownTime = System.currentTimeMillis() - 60 * 1000;
    private static long lastRequestTime = System.currentTimeMillis() - 7 * 1000;

    private final Activity activity;
    private final String adUnitId;

    private InterstitialAd interstitialAd;

    private static final Object lock = new Object();

    private boolean loading;
    private AdListener listener;


    public InterstitialAdManager(Activity activity, String adUnitId) {
        interstitialAd = null;
        loading = false;
        listener = null;

        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    private InterstitialAd takeReadyAd() {
        synchronized (lock) {
            InterstitialAd interstitialAd = null;

            Log.d(TAG, "tryPickingReadyAd");
            if (loading) {
                // a request is still in progress
                return null;
            }

            // The held ad is cleared before it is checked, so a loaded ad is handed out only once.
            // An ad that has not finished loading is dropped and replaced by the preload below.
            interstitialAd = this.interstitialAd;
            this.interstitialAd = null;

            preloadAd();

            if (interstitialAd != null && interstitialAd.isLoaded()) {
                return interstitialAd;
            }
        }
        return null;
    }

    public boolean showAd() {
        Log.d(TAG, "tryShowingAd");
        final InterstitialAd interstitialAd;
        synchronized (lock) {
            long now = System.currentTimeMillis();
            // Example: after a show at 0 ms, a call at 60000 ms is refused and one at 60001 ms may
            // proceed. The timestamp is static, so the limit spans every instance.
            if (now - lastShownTime <= 60 * 1000) {
                return false;
            }
            interstitialAd = takeReadyAd();
            if (interstitialAd == null) {
                return false;
            }
            Log.d(TAG, "picked ad");
            lastShownTime = now;
        }
        interstitialAd.show();
        return true;
    }

    public void preloadAd() {
        loadAd(7 * 1000);
    }

    private void loadAd(long intervalLimit) {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            // A request older than intervalLimit (7 s when called from preloadAd) is replaced even
            // if it is still loading.
            if (loading && now - lastRequestTime < intervalLimit) {
                // current request is still in progress
                return;
            }

            loading = true;
            lastRequestTime = now;
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(adUnitId);
            listener = new AdStateListener();
            interstitialAd.setAdListener(listener);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }


    private final class AdStateListener extends AdListener {
        @Override
        public void onAdLoaded() {
            synchronized (lock) {
                Log.d(TAG, "onAdLoaded");
                // Only the listener of the latest request may clear loading; callbacks from a
                // replaced request are ignored.
                if (this == listener) {
                    loading = false;
                }
            }
        }

        @Override
        public void onAdClosed() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "onAdClosed");
                    // Load the next interstitial.
                    preloadAd();
                }
            });
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            synchronized (lock) {
                Log.d(TAG, "onAdFailedToLoad");
                if (this == listener) {
                    loading = false;
                }
            }
        }
    }
}
