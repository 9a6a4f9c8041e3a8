/*
 * Edits the sound, call hint and game length settings stored in the "enter" preferences. onCreate
 * loads the stored values into the check boxes and radio group. The save button writes the current
 * choices back and logs an analytics event for each value that differs from the one loaded. It
 * then finishes with result code 2, carrying the new values as extras.
 */
package com.app.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.analytics.events.EventLogger;
import com.untung.callbridgecard.R;

public class SettingsActivity extends Activity {
	boolean soundOn;
	CheckBox soundCheckBox;
	boolean callHintOn;
	CheckBox callHintCheckBox;
	RadioButton length30Button;
	RadioButton length50Button;
	RadioButton length70Button;
	RadioGroup lengthGroup;
	int gameLength;
	/**
	 * Back does nothing, and with setFinishOnTouchOutside(false) the save button is the only exit,
	 * so leaving always saves.
	 */
	@Override
	public void onBackPressed() {
	    
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setFinishOnTouchOutside(false);
		soundCheckBox=(CheckBox)findViewById(R.id.checkBox);
		callHintCheckBox=(CheckBox)findViewById(R.id.checkBox2);
		lengthGroup=(RadioGroup)findViewById(R.id.radioGroup);
		length30Button=(RadioButton)findViewById(R.id.radioButton);
		length50Button=(RadioButton)findViewById(R.id.radioButton2);
		length70Button=(RadioButton)findViewById(R.id.radioButton3);
		SharedPreferences settings=getSharedPreferences("enter", MODE_PRIVATE);
		soundOn=settings.getBoolean("isSoundOn",true);
		soundCheckBox.setChecked(soundOn);
		
		callHintOn=settings.getBoolean("isCallHintOn",true);
		callHintCheckBox.setChecked(callHintOn);
		
		gameLength=settings.getInt("gameLength", 30);
		// A stored 30 or 50 selects its own button; any other value, including 70, selects the
		// third.
		if(gameLength==30)
			lengthGroup.check(R.id.radioButton);
			else if(gameLength==50)
				lengthGroup.check(R.id.radioButton2);
			else
			lengthGroup.check(R.id.radioButton3);
		Button btn=(Button)findViewById(R.id.button);
		
		btn.setOnClickListener( new View.OnClickListener( ) {
			public void onClick(View v) {
				SharedPreferences settings=getSharedPreferences("enter", MODE_PRIVATE);
				
				SharedPreferences.Editor e=settings.edit();
				// Each check compares with the field before the field is updated, so an event is
				// logged only when the value differs from the one loaded in onCreate.
				if(soundOn!=soundCheckBox.isChecked())
				EventLogger.logEvent("Setting Sound Changed");
				e.putBoolean("isSoundOn",soundCheckBox.isChecked());
				soundOn=soundCheckBox.isChecked();
				
				if(callHintOn!=callHintCheckBox.isChecked())
					EventLogger.logEvent("Setting CallHint Changed");
				e.putBoolean("isCallHintOn",callHintCheckBox.isChecked());
				callHintOn=callHintCheckBox.isChecked();
			
				// If neither of the first two buttons is checked, the else branch saves 70.
				if(length30Button.isChecked()){
					if(gameLength!=30)
						EventLogger.logEvent("Setting  gameLength Changed to: 30");
					gameLength=30;
					e.putInt("gameLength", 30);
				}else if(length50Button.isChecked()){
					if(gameLength!=50)
						EventLogger.logEvent("Setting  gameLength Changed to: 50");
					gameLength=50;
					e.putInt("gameLength", 50);
				}
				else{
					if(gameLength!=70)
						EventLogger.logEvent("Setting  gameLength Changed to: 70");
					gameLength=70;
					e.putInt("gameLength", 70);
				}
				// commit writes synchronously, so the values are stored before the result reaches
				// the caller.
				e.commit();
				Intent myIntent = new Intent();
				Bundle b = new Bundle();
				// The result also carries "NameKey1" set to 5 alongside the settings.
				b.putInt("NameKey1", 5);
				b.putInt("gameLength", gameLength);
				b.putBoolean("isSoundOn", soundOn);
				b.putBoolean("isCallHintOn", callHintOn);
				myIntent.putExtras(b);
				setResult(2, myIntent);
				
				finish();
			}
		});
	}
}
