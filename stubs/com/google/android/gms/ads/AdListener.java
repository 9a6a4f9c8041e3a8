package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's listener: InterstitialAd never loads here, so nothing calls it.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}
}
