package com.app.callbridge;

import com.untung.callbridgecard.R;

/**
 * Offers to rate the app now or later; MainActivity starts it for result 6 from the rate button
 * and at the end of a game.
 */
public class RateActivity extends ConfirmActivity {
	public RateActivity() {
		// 6 is both the request code MainActivity uses and the result code it reads back.
		super(R.string.rate_message, R.string.rate_now, R.string.later, 6);
	}
}
