package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's request: there is no ad network here, so it carries nothing.
 */
public class AdRequest {
	AdRequest() {
	}

	public static class Builder {
		/**
		 * Ignores the device id, unlike the library.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
