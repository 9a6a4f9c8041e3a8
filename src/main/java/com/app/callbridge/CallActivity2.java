/*
 * Shows a modal picker where the player chooses a call from 2 to 8 and returns it to the caller.
 * onCreate reads the suggested call from the launching intent and the hint preference that
 * SettingsActivity writes, then moves the window on short screens. It wires two buttons: the hint
 * button jumps the picker to the suggestion, and the confirm button finishes with result code 3
 * and the picked value under "selectedCall".
 */
package com.app.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.analytics.events.EventLogger;
import com.untung.callbridgecard.R;

public class CallActivity2 extends Activity {
	int suggestedCall;
	int lastCall = -1;
	NumberPicker numberPicker=null;
	boolean hintEnabled;
	/**
	 * Left empty so the back key cannot dismiss the picker; with setFinishOnTouchOutside(false),
	 * the confirm button is the only way to close it.
	 */
	@Override
	public void onBackPressed() {
	    
    }
	/**
	 * Set once the hint button is pressed and read on confirm for analytics.
	 */
	boolean hintUsed;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call2);
		setFinishOnTouchOutside(false);
		Display display = getWindowManager().getDefaultDisplay();
    	Point size = new Point();
    	display.getSize(size) ;
    	Resources r=getResources();
    	float density=r.getDisplayMetrics().density;
    	// Shift the dialog on short screens so it stays fully visible
    	if(size.y<=400*density){
    		WindowManager.LayoutParams params = getWindow().getAttributes();
    		params.gravity=Gravity.TOP|Gravity.CENTER_HORIZONTAL;
    		params.y=(int)(density*35);
    		this.getWindow().setAttributes(params);
    	}else if(size.y<500*density){
    		WindowManager.LayoutParams params = getWindow().getAttributes();
    		params.y=(size.y-(int)(510*density))/2;
    		getWindow().setAttributes(params);
    	}
    	// Defaults to true, so the hint is offered until the setting is turned off.
    	hintEnabled=getSharedPreferences("enter", MODE_PRIVATE).getBoolean("isCallHintOn", true);
    	Bundle b2 = getIntent().getExtras();
		suggestedCall = b2.getInt("suggestedCall");
		System.out.println("debug1 suggestedCall:"+suggestedCall);
		numberPicker = (NumberPicker) findViewById(R.id.numberPicker);
		numberPicker.setMinValue(2);
		numberPicker.setMaxValue(8);
		numberPicker.setWrapSelectorWheel(false);
		numberPicker.setClickable(false);
		// Blocking descendant focus keeps the picker's text field from taking keyboard input, so
		// the value changes only by scrolling.
		numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		final Button confirmButton=(Button)findViewById(R.id.button);
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
					
	                public void onClick(View view) {
	                	
	                	// Logs when a hint was offered but the player confirmed without using it.
	                	if(hintEnabled&&!hintUsed){
	                		EventLogger.logEvent("Hint On But Not Clicked");
	                	}
	                	Intent i = new Intent();	
				 		Bundle extras = new Bundle();
				 		extras.putInt("selectedCall", (numberPicker.getValue()));
					 	i.putExtras(extras);				 	
					 	setResult(3, i);  
					 	finish();
	                }
	      });
		
		final Button hintButton=(Button)findViewById(R.id.button1);
		
		hintButton.setOnClickListener(new View.OnClickListener() {
					
	                public void onClick(View view) {
	                	EventLogger.logEvent("Hint Button Clicked");
	                	hintUsed=true;
	                	// With wrapping off, NumberPicker clamps a suggestion outside 2..8 to the
	                	// nearest end.
	                	numberPicker.setValue(suggestedCall);
	                	String toast_text="Suggested Call: "+String.valueOf(suggestedCall);
		                 Toast toast = Toast.makeText(getBaseContext(), toast_text, Toast.LENGTH_SHORT);
		                 toast.setGravity(Gravity.CENTER, 0, 0);
		                 toast.show();
	                 }
	      });
		
	
		
		// With hints off the button is removed from the layout, so hintUsed stays false.
		if(!hintEnabled){
			EventLogger.logEvent("Select Call Hint Button Hide");
			hintButton.setVisibility(View.GONE);
			
		}
		
	}
	
	

}
