package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's full-screen ad: there is no ad network here, so it never reports
 * loaded and has nothing to show.
 */
public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Fixed false; real ads report loaded.
		return false;
	}

	public void show() {
	}
}
