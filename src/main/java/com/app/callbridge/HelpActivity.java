/*
 * Shows the help layout and closes it when its single button is pressed, returning to the previous
 * screen.
 */
package com.app.callbridge;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.untung.callbridgecard.R;

public class HelpActivity extends Activity {
	Point screenSize;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		Display display = getWindowManager().getDefaultDisplay();
		screenSize = new Point();
    	display.getSize(screenSize) ;
		Resources r=getResources();
    	float density=r.getDisplayMetrics().density;
    	ScrollView scroll=(ScrollView)findViewById(R.id.scrollView);
    	LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) scroll.getLayoutParams();
		
		
		// Finishing the activity is the only action, and no result is set.
		Button helpButton = (Button) findViewById(R.id.button);
		
		
		helpButton.setOnClickListener( new View.OnClickListener( ) {
			public void onClick(View v) {
				finish();
			}
		});
		
	}
}
