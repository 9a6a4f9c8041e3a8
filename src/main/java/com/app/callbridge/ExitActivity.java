package com.app.callbridge;

import com.untung.callbridgecard.R;

/**
 * Asks before the app closes; MainActivity starts it for result 5 when back is pressed.
 */
public class ExitActivity extends ConfirmActivity {
	public ExitActivity() {
		// 5 is both the request code MainActivity uses and the result code it reads back.
		super(R.string.exit_message, R.string.yes, R.string.no, 5);
	}
}
