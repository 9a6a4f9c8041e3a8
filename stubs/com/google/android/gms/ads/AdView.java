package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad network's banner view: there is no ad network here, so the layout's banner
 * shows a plain grey placeholder.
 */
public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText("Ad banner");
	}

	/**
	 * Empty here; Google's fetches an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
