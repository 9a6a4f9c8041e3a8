package com.app.callbridge;

import com.untung.callbridgecard.R;

/**
 * Asks before a new game replaces the one in play; MainActivity starts it for result 1.
 */
public class ResetActivity extends ConfirmActivity {
	public ResetActivity() {
		// 1 is both the request code MainActivity uses and the result code it reads back.
		super(R.string.reset_message, R.string.yes, R.string.no, 1);
	}
}
