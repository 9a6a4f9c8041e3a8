package com.app.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.untung.callbridgecard.R;

/**
 * Two-button dialog shared by ExitActivity, RateActivity and ResetActivity. Yes returns
 * "buttonPassed" 2 and no returns 1, under the subclass's result code: the request code
 * MainActivity starts it with, as CallActivity2 and SettingsActivity return theirs, since
 * MainActivity reads any result code 2 as the settings' answer.
 */
public abstract class ConfirmActivity extends Activity {
	/**
	 * String resource ids, set once by each subclass's constructor; the layout is shared and only
	 * its texts differ.
	 */
	final int message;
	final int yesText;
	final int noText;
	/**
	 * The code setResult sends back. MainActivity tells the dialogs apart by it, so no two
	 * subclasses may share one, and none may use 2.
	 */
	final int resultCode;

	ConfirmActivity(int message, int yesText, int noText, int resultCode) {
		this.message = message;
		this.yesText = yesText;
		this.noText = noText;
		this.resultCode = resultCode;
	}

	/**
	 * Back is swallowed so the dialog closes only through its buttons, which always set a result.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm);
		// Touching outside would also close it without an answer, so this is turned off like back.
		setFinishOnTouchOutside(false);
		((TextView) findViewById(R.id.message)).setText(message);
		Button yesButton = (Button) findViewById(R.id.yesButton);
		yesButton.setText(yesText);
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				answer(2);
			}
		});
		Button noButton = (Button) findViewById(R.id.noButton);
		noButton.setText(noText);
		noButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				answer(1);
			}
		});
	}

	/**
	 * Both buttons end here, so every close sets the subclass's result code with a buttonPassed
	 * extra.
	 */
	void answer(int buttonPassed) {
		Intent i = new Intent();
		Bundle extras = new Bundle();
		extras.putInt("buttonPassed", buttonPassed);
		i.putExtras(extras);
		setResult(resultCode, i);
		finish();
	}
}
