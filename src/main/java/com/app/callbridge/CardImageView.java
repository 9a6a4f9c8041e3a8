/*
 * An ImageView for one playing card that loads its picture from drawables named "c" plus a number.
 * It must be created with a MainActivity as its context, whose package name is used for the
 * drawable lookup. reveal records the card index and shows drawable 53.
 */
package com.app.callbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.widget.ImageView;

public class CardImageView extends ImageView {
	public boolean selected;
	public boolean revealed;
	MainActivity mainActivity;
	public int playedPlayer=0;
	Point restPosition=new Point();
	final int cardType=0;
	
	
	public int frame;
	public int stateValue=0;
	public boolean matched;
	public int backImageIndex;
	public int cardIndex;
	// Set while the user's dragged card is far enough above its row to be played on release.
	public boolean dropReady;

	public CardImageView(Context context) {
		super(context);

		// Throws ClassCastException if the context is not a MainActivity.
		mainActivity=(MainActivity)context;
		initState();
		

	}

	void initState(){
		
			this.backImageIndex=52;
			

	}
	
	
	public void reveal(int index,int speed){
		cardIndex=index;	
       
		frame=0;
		revealed=true;	
		this.setImage(53);			
	}
	
	
	void setImage(int frame){
		Bitmap cardBitmap=loadBitmap(frame);
		this.setImageBitmap(cardBitmap);
		
	}
	
	
	// Card drawables are named "c" followed by their index
	Bitmap loadBitmap(int frame){
		
		String qName="c"+ String.valueOf(frame);
			// For example, frame 53 looks up "c53". getIdentifier returns 0 when no drawable has
			// that name, and -1 comes only from the catch.
			int resourceId=this.getResourceId(qName, "drawable", mainActivity.getPackageName());
			return BitmapFactory.decodeResource(getResources(), resourceId);
	}

	public int getResourceId(String pVariableName, String pResourcename, String pPackageName)
	{
		try {
		    return getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
		} catch (Exception e) {
			e.printStackTrace();
		    return -1;
		}
	}
	
}
