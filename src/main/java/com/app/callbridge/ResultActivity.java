/*
 * Displays the score sheet passed in by the launching intent: a message, four player totals, the
 * game length and, for a finished game, a fading-in game-over label. The flat per-round score list
 * from "resultArray" is regrouped into rows headed by a round number and shown in a grid scrolled
 * to its end. Back and outside touches are ignored, so the close button is the only exit.
 */
package com.app.callbridge;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.untung.callbridgecard.R;

import java.util.ArrayList;

public class ResultActivity extends Activity {
	ArrayAdapter <String> resultAdapter;
    GridView resultGrid;
    Point screenSize;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		setFinishOnTouchOutside(false);
		Bundle extras=getIntent().getExtras();
		String message=extras.getString("message");
		TextView scorePlace=(TextView)findViewById(R.id.scorePlace);
		scorePlace.setText(message);
		
		// result1 fills the user's total, result2 the right, result3 the top and result4 the left.
		String result1=extras.getString("result1");
		TextView userTotal = (TextView) findViewById(R.id.userTotal);
		userTotal.setText(result1);
		
		String result4=extras.getString("result4");
		TextView leftTotal = (TextView) findViewById(R.id.leftTotal);
		leftTotal.setText(result4);
		
		String result3=extras.getString("result3");
		TextView topTotal = (TextView) findViewById(R.id.topTotal);
		topTotal.setText(result3);
		
		String result2=extras.getString("result2");
		TextView rightTotal = (TextView) findViewById(R.id.rightTotal);
		rightTotal.setText(result2);
		
		int gameLength=extras.getInt("gameLength", 30);
		TextView gameLengthTextView=(TextView) findViewById(R.id.gameLength);
		gameLengthTextView.setText("Game Length : "+String.valueOf(gameLength));
		
		boolean isGameOver=extras.getBoolean("isGameOver", false);
		// Animates the label's alpha to 1 over 500ms; otherwise the label keeps its alpha from the
		// layout.
		if(isGameOver)
			((TextView) findViewById(R.id.gameOver)).animate().alpha(1).setDuration(500);
		Display display = getWindowManager().getDefaultDisplay();
    	screenSize = new Point();
    	display.getSize(screenSize) ;
    	Resources r=getResources();
    	float density=r.getDisplayMetrics().density;
    	RelativeLayout scoreB=(RelativeLayout)findViewById(R.id.scoreBoard);
    	RelativeLayout.LayoutParams scoreBLayoutParams=(RelativeLayout.LayoutParams)scoreB.getLayoutParams();
    	// On screens wider than 400dp the board is set to 360dp wide; narrower screens keep the
    	// layout's width.
    	if(screenSize.x>400*density)
    	scoreBLayoutParams.width=(int)(density*360);
		ArrayList <String> resultArray = extras.getStringArrayList("resultArray");
		// Read only to decide zero padding of round numbers; it defaults to 13 here.
		int gameL=getSharedPreferences("enter", MODE_PRIVATE).getInt("gameLength", 13);
		ArrayList <String> listArray =new ArrayList<String>();
		int n=1;
		// Every row of four scores is preceded by its round number
		for(int i=0;i<resultArray.size();i++){
			String gridItem=resultArray.get(i);
			if(i%4==0){
				// Round numbers below 10 get a leading zero when gameL is at least 10 and the
				// screen is at least 320dp wide, so "1" becomes "01" and lines up with two-digit
				// rounds.
				String number=(n<10&&gameL>=10&&screenSize.x>=320*density?"0":"")+String.valueOf(n);
				n++;
				listArray.add(number);
			}
			listArray.add(gridItem);
		}
		resultGrid=(GridView)findViewById(R.id.gridView1);
		resultAdapter = new ArrayAdapter<String>(this,R.layout.gridview_item,R.id.gridViewItem, listArray);
		resultGrid.setAdapter(resultAdapter);
		// Scrolling to the last item keeps the latest round in view.
		resultGrid.smoothScrollToPosition(listArray.size()-1);
		ImageButton btn=(ImageButton)findViewById(R.id.button);
		btn.setOnClickListener( new View.OnClickListener( ) {
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	@Override
	public void onBackPressed() {
	    
    }
	

}
