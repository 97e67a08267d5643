// Stand-in for the AppBrain ad SDK, which no reachable registry serves: it keeps the calls the
// app makes and shows no ads.
package com.appbrain;

import android.content.Context;

public class AppBrain {
	
	private static final Ads ADS = new Ads();
	
	/**
	 * init does nothing here, unlike the SDK's init, which sets the SDK up for the app.
	 */
	public static void init(Context context) {
	}
	
	public static Ads getAds() {
		return ADS;
	}
	
	public static class Ads {
		
		public void showInterstitial(Context context) {
		}
		
		public void maybeShowInterstitial(Context context) {
		}
	}
}
