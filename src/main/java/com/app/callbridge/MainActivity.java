/*
 * Runs a four-seat trick-taking card game on one screen. The user holds the bottom hand and three
 * computer seats play the right, top and left hands, with cards numbered 1-52 in four runs of 13
 * and 40-52 acting as trumps. A round moves through a chain of delayed Handler callbacks:
 * resetRound and dealNewRound deal, dealOneCard and revealNextCard animate, startCallPhase
 * collects calls, advanceTurn hands each turn to chooseAiCard or to the touch handler, finishTrick
 * settles each trick and showRoundResult totals the round. The integer gameState is shared by all
 * of these steps; each one checks it before acting and sets it for the next, and setting it to 12
 * makes pending callbacks drop out when a new game starts. Child screens report back through
 * onActivityResult by request code, and a running game is written to SharedPreferences on stop and
 * rebuilt by createPiles, restoreGameState and resumeGame.
 */
package com.app.callbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.untung.callbridgecard.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * Fields are package-private and shared across all methods. Per-seat values use suffixes 1-4 for
 * the bottom, right, top and left seats in that order, which matches the score labels, the play
 * spots and the playedPlayer numbers.
 */
public class MainActivity extends Activity {
	boolean openedFromOtherApp;
	/**
	 * Calls per seat. call1 is -1 while the user's call is pending, and all four stay 0 in a
	 * game's first round because that round skips calling.
	 */
	int call1;
	int call2;
	int call3;
	int call4;
	/**
	 * suggestCall's estimate for the user's own hand, which is passed to the call screen.
	 */
	int suggestedCall;
	/**
	 * Target total: finishRound ends the game once any seat's score reaches this value, which is
	 * 30 unless the settings screen changed it.
	 */
	int gameLength;
	/**
	 * Seat 1-4 that took the last trick; finishTrick uses it to choose which screen edge the trick
	 * is swept toward.
	 */
	int trickWinner;
	/**
	 * Highest card so far of the suit led in the current trick, or 0 before the lead.
	 * chooseAiCard, canPlayCard and checkPlayedCard read its range (1-13, 14-26, 27-39 or 40-52)
	 * to learn which suit was led.
	 */
	int trickTop;
	/**
	 * Highest 40-52 card played onto a trick that led another suit, or 0 when there is none; a
	 * later cut has to exceed it.
	 */
	int trump;
	/**
	 * Number of cards placed in the current trick, 0-4. advanceTurn raises it before each seat
	 * plays, so during a play it equals that seat's position in the trick.
	 */
	int cardsInTrick;
	/**
	 * Seat that opens the round. resetRound rotates it 1, 2, 3, 4 and then back to 1.
	 */
	int callingPlayer;
	/**
	 * Tricks completed this round, one added per finishTrick. advanceTurn ends the round when this
	 * reaches 13 and the trick is empty.
	 */
	int cardsPlayed;
	Random random = new Random();

	/**
	 * Hands as card numbers, sorted ascending after the deal. A played card is set to 0 in place,
	 * so the slots never shift; dealNewRound fills only slots 0-12.
	 */
	int[] player1Cards = new int[14];
	int[] player2Cards = new int[14];
	int[] player3Cards = new int[14];
	int[] player4Cards = new int[14];
	/**
	 * Working deck for dealNewRound. After the sixteen forced picks only the first 36 entries are
	 * still in use.
	 */
	int[] deck = new int[52];
	/**
	 * Indexed by card number 1-52, with index 0 unused. An entry is 1 once that card has been
	 * played this round, and the AI reads these flags to see which higher cards are gone.
	 */
	int[] playedCardFlags = new int[53];
	/**
	 * Cards still held by each seat. The computer seats use this count as the bound when they pick
	 * a random face-down view.
	 */
	int cardsInHand1;
	int cardsInHand2;
	int cardsInHand3;
	int cardsInHand4;
	/**
	 * Seat that led the current trick and seat whose turn comes next, both 1-4. The trick winner
	 * becomes both.
	 */
	int leadPlayer;
	int nextPlayer;
	/**
	 * Each seat's card in the current trick as used in finishTrick's comparison. It holds the card
	 * number when the card follows suit or cuts, and 0 when the card was a discard that can't win.
	 */
	int trickCard1;
	int trickCard2;
	int trickCard3;
	int trickCard4;
	/**
	 * The card each seat actually played, kept even when the matching trickCard value is 0.
	 */
	int playValue1;
	int playValue2;
	int playValue3;
	int playValue4;
	/**
	 * Tricks taken this round, shown as won/call on each seat's label.
	 */
	int tricksWon1;
	int tricksWon2;
	int tricksWon3;
	int tricksWon4;
	/**
	 * Progress counters for the deal and reveal animations: cards moved to the hands and cards
	 * turned face up.
	 */
	int cardsDealt;
	int cardsDealtEnd;
	int cardsShown;
	/**
	 * Side result of chooseAiCard: the card a computer seat actually plays, even when the return
	 * value is 0.
	 */
	int cardValue;
	/**
	 * Running game totals per seat. The first round sets them to the tricks taken, and each later
	 * round adds its call-based result.
	 */
	int score1;
	int score2;
	int score3;
	int score4;
	/**
	 * True while the result screen was opened from the score button, so that its return only
	 * clears this flag instead of moving on to the next round.
	 */
	boolean resultShown = false;

	/**
	 * allCards holds the 52 views that createCardViews creates once. cardPool holds the same views
	 * in a fixed order, and its index ranges decide which hand each view joins at a deal.
	 */
	private ArrayList<CardImageView> allCards = new ArrayList<>();
	private ArrayList<CardImageView> cardPool = new ArrayList<>();
	/**
	 * Views on the table for each seat. For the computer seats they are face-down placeholders,
	 * and a real card is stamped on a view only when that view is played.
	 */
	private ArrayList<CardImageView> topCards = new ArrayList<>();
	private ArrayList<CardImageView> rightCards = new ArrayList<>();
	private ArrayList<CardImageView> downCards = new ArrayList<>();
	private ArrayList<CardImageView> leftCards = new ArrayList<>();
	/**
	 * Views in the current trick, in play order; finishTrick reads the first four.
	 */
	private ArrayList<CardImageView> trickCards = new ArrayList<>();
	/**
	 * Per-round results, four entries per round in seat order 1, 4, 3, 2. The list is passed to
	 * the result screen and saved with the game.
	 */
	private ArrayList<String> resultHistory= new ArrayList<>();
	
	ImageButton newGameButton;
	ImageButton settingsButton;
	ImageButton helpButton;
	ImageButton playButton;
	ImageButton resumeButton;
	ImageButton scoreButton;
	TextView rightScoreText;
	TextView topScoreText;
	TextView leftScoreText;
	TextView downScoreText;
	LinearLayout mainLayout;
	LinearLayout adContainer;
	RelativeLayout gameView;

	/**
	 * Set by loadSettings or by the settings screen's result; soundOn gates every call to
	 * playSound.
	 */
	boolean callHintOn;
	boolean soundOn;
	/**
	 * Read from the saved isResumeable flag by updateDirectLink; it decides whether the resume
	 * button shows at launch.
	 */
	boolean resumeable;
	/**
	 * True for the opening round of a game, which skips calling and scores the raw tricks.
	 */
	boolean firstRoundPlaying;
	/**
	 * Either 0 or 1. It picks the image and the target of the direct-link button and alternates on
	 * each launch.
	 */
	int directAppIndex=0;
	/**
	 * Phase value shared by every step: 0 no game, 2 dealing, 3 dealt, 4 revealing, 5 and 6
	 * calling, 7 ready for advanceTurn, 8 waiting for the user's touch, 9 a computer seat is
	 * playing, 10 trick complete, 12 starting over (pending callbacks return when they see it), 13
	 * round set up, 14 round over, and -1 while the user's card is in flight. resumeGame also maps
	 * a saved 11 to finishRound.
	 */
	int gameState;
	int roundsPlayed;

	/**
	 * Bottom-hand view lifted or dragged by the current touch; it is null between plays.
	 */
	CardImageView selectedCard;

	/**
	 * Top-left coordinates where each seat's played card comes to rest. computeLayoutSizes sets
	 * them around the table centre.
	 */
	int topPlayX;
	int topPlayY;
	int rightPlayX;
	int rightPlayY;
	int downPlayX;
	int downPlayY;
	int leftPlayX;
	int leftPlayY;
	int margin;
	int smallMargin;
	/**
	 * Distance a touched card rises above its rest position, 20 dp.
	 */
	int liftOffset;

	/**
	 * Records whether the rating screen came from the rate button rather than from the end of a
	 * game; it is reset when that screen returns.
	 */
	boolean rateFromButton=false;
	/**
	 * Back does not leave at once. It opens the exit screen, and the real back action runs only if
	 * that screen returns buttonPassed 2 under request code 5.
	 */
	@Override
	public void onBackPressed() {
		Intent exitIntent = new Intent(this, ExitActivity.class);
		startActivityForResult(exitIntent, 5);
	}
	/**
	 * Dispatches the results of child screens. Settings are recognised by result code 2, and that
	 * test runs before any request code is checked; after it come request codes 1 (reset screen),
	 * 3 (call), 4 (result screen), 5 (exit), 6 (rating), 8 and 7.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 2) {
			Bundle sentBundle = data.getExtras();
			gameLength = sentBundle.getInt("gameLength", 30);
			soundOn = sentBundle.getBoolean("isSoundOn", true);
			callHintOn = sentBundle.getBoolean("isCallHintOn", true);
			// Writing isSettingChanged makes loadSettings use the stored values on later launches
			// instead of its defaults.
			SharedPreferences settings = getPreferences(MODE_PRIVATE);
			SharedPreferences.Editor eddit = settings.edit();
			eddit.putBoolean("isSettingChanged", true);
			eddit.putBoolean("isSoundOn", soundOn);
			eddit.putBoolean("isCallHintOn", callHintOn);
			eddit.putInt("gameLength", gameLength);
			eddit.commit();
		}else if (requestCode == 1) {
			Bundle extras = data.getExtras();
			int buttonPassed = extras.getInt("buttonPassed");
			// buttonPassed 2 is the confirming choice; any other value leaves the current game as
			// it is.
			if (buttonPassed == 2) {
				startNewGame();
			}
		}else if (requestCode == 3) {
			Bundle extras = data.getExtras();
			int res = extras.getInt("selectedCall");
			// The call screen returns the user's chosen call under selectedCall.
			onCallChosen(res);
		}else if (requestCode == 4) {
			// A result screen opened by openScore only needs the flag cleared. One opened by
			// showRoundResult goes on to finishRound, which either ends the game or deals the next
			// round.
			if (resultShown) {
				resultShown = false;
			} else {
				finishRound();
			}
		}else if (requestCode == 5) {
			Bundle extras = data.getExtras();
			int buttonPassed = extras.getInt("buttonPassed");
			if(buttonPassed==2){
				// super.onBackPressed is used because this class's own onBackPressed would just
				// open the exit screen again.
				super.onBackPressed() ;
			}
		}else if (requestCode == 6) {
			Bundle extras = data.getExtras();
			int buttonPassed = extras.getInt("buttonPassed");
			if(buttonPassed==2){
				if(rateFromButton){
					com.a.a.a.a("Rate Now Clicked From Button");
				}else{
					com.a.a.a.a("Rate Now Clicked");
				}
				//record rated as true
				SharedPreferences settings = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor eddit = settings.edit();
				// Storing isRatedNew stops finishRound from opening the rating screen after later
				// games.
				eddit.putBoolean("isRatedNew",true);
				eddit.commit();
				Uri uri = Uri.parse("market://details?id=" + this.getBaseContext().getPackageName());
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				// The market scheme needs an installed store app to handle it; when no activity
				// can, the store's web page for the same package is opened instead.
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getBaseContext().getPackageName())));
				}
			}else{
				com.a.a.a.a("Rate Later Clicked");
			}
			rateFromButton=false;
		}else if (requestCode ==8) {
		} 
		else if (requestCode ==7) {
			Bundle extras = data.getExtras();
			extras.getInt("buttonPassed");
			// Request 7 goes straight to finishRound, whichever button was pressed.
			finishRound();
		}
		
	}
	

	/**
	 * Builds the screen, sizes the game area from the display, wires the buttons, starts the ad
	 * loads, loads the settings and the sounds, and leaves gameState at 0 until play or resume is
	 * pressed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		System.out.println("debug1 onCreate");
		super.onCreate(savedInstanceState);
		adCounter = 1;
		adLoaded = false;
		com.a.a.a.a(false);
		com.a.a.a.a(this, "YOUR_ANALYTICS_KEY");
		if (isTablet(this)) {
			com.a.a.a.a("Tablet launched");
		}else {
			com.a.a.a.a("Phone launched");
		}
		com.a.a.a.a("launched From NetworkCountryIso:"+((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso());
		setContentView(R.layout.activity_main);


		// Extras are present only when another app started this one, in which case they carry
		// isOpenFromOtherApp.
		Bundle b = getIntent().getExtras();
		if (b != null){
			openedFromOtherApp = b.getBoolean("isOpenFromOtherApp");
		}

		rightScoreText = (TextView) findViewById(R.id.rightPointText);
		topScoreText = (TextView) findViewById(R.id.topPointText);
		leftScoreText = (TextView) findViewById(R.id.leftPointText);
		downScoreText = (TextView) findViewById(R.id.downPointText);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayOut);
		adContainer = (LinearLayout) findViewById(R.id.adContainer);
		gameView = (RelativeLayout) findViewById(R.id.gameView);

		Display display = getWindowManager().getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);

		density = getResources().getDisplayMetrics().density;
		System.out.println("debug101 mainViewSize: "+screenSize.x+" "+screenSize.y+" "+density);
		// reduceHeight is the height of the ad strip, chosen by screen height in dp: 32 dp below
		// 400, 50 dp below 720, and 90 dp otherwise. For a 1920 px screen at density 3 (640 dp) it
		// is 150 px, so the game view gets 1920 - 129 - 150 = 1641 px.
		int reduceHeight;
			if (screenSize.y / density < 400) {
				com.a.a.a.a("screen size Small");
				reduceHeight = (int) (32*density);
			}else if (screenSize.y / density < 720) {
				com.a.a.a.a("screen size large");
				reduceHeight = (int) (50*density);
			}else{
				com.a.a.a.a("screen size very large");
				reduceHeight = (int) (90*density);
			}
		// computeLayoutSizes later replaces bottomMargin with 50, and findCardAt reads that later
		// value.
		bottomMargin = reduceHeight;
		adContainer.getLayoutParams().height = reduceHeight;
		// viewWidth and viewHeight copy gameSize and drive all later layout math, so they have to
		// be set before initLayout runs below.
		gameView.getLayoutParams().height = gameSize.y=(int) (screenSize.y-43*density-reduceHeight);
		gameSize.x=screenSize.x;
		viewWidth = gameSize.x;
		viewHeight = gameSize.y;
		AdView mAdView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		// Each closed interstitial starts the next load, so an ad can be ready for a later round.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadAdRequest();
			}
		});
		loadAdRequest();

		//rate now button
		rateButton = (ImageButton) findViewById(R.id.rateBtn);
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				com.a.a.a.a("Rate Button Clicked");
				// The flag lets the rating branch of onActivityResult tell this entry point from
				// the end-of-game one.
				rateFromButton=true;
					Intent myIntent = new Intent(MainActivity.this,	RateActivity.class);
					startActivityForResult(myIntent,6);
			}
		});
		//more apps button
		moreAppButton = (ImageButton) findViewById(R.id.moreAppBtn);
		moreAppButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				com.a.a.a.a("MoreApp Button Clicked");
			}
		});
		newGameButton = (ImageButton) findViewById(R.id.newBtn);
		newGameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The saved game is marked not resumable before the reset screen opens; onStop
				// writes the flag back to true for any gameState other than 0 and 12.
				SharedPreferences settings = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor eddit = settings.edit();
				eddit.putBoolean("isResumeable", false);
				eddit.commit();
				Intent myIntent = new Intent(MainActivity.this,
						ResetActivity.class);
				startActivityForResult(myIntent, 1);
			}
		});

		settingsButton = (ImageButton) findViewById(R.id.settingsBtn);
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(MainActivity.this,
						SettingsActivity.class);
				startActivityForResult(myIntent, 2);
			}
		});

		playButton = (ImageButton) findViewById(R.id.playBtn);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startGame();
			}
		});
		resumeButton = (ImageButton) findViewById(R.id.resumeBtn);
		resumeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resumeGame();
			}
		});
		scoreButton = (ImageButton) findViewById(R.id.scoreBtn);
		scoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openScore();
			}
		});

		helpButton = (ImageButton) findViewById(R.id.helpBtn);
		helpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(MainActivity.this,HelpActivity.class);
				startActivity(myIntent);
			}
		});

		// chance-based decision for a promotion screen, which currently does nothing
		int installedGames=countInstalledGames();

		int showLunchActivity = 0;
		if (installedGames <= 1) {
			showLunchActivity=1;
		}else {
			if ((4 - installedGames)==2) {
				if(random.nextInt(2)==0){
					showLunchActivity=1;
				}
			}else if ((4 - installedGames)==1) {
				if(random.nextInt(3)==1){
					showLunchActivity=1;
				}
			}
		}
		boolean isOnline = isOnline();
		if (isOnline && resumeable && !openedFromOtherApp && showLunchActivity == 1) {
		}
		// initLayout needs viewWidth, viewHeight and density, which are all set above.
		initLayout();
		// Besides the link button, updateDirectLink loads resumeable from preferences, and the
		// check just below reads it.
		updateDirectLink();

		if (resumeable) {
			resumeButton.setVisibility(View.VISIBLE);
			playButton.setImageResource(R.drawable.new_with_text);
		}
		// No game runs until play or resume is pressed, and onStop saves nothing while gameState
		// is 0.
		gameState = 0;
		loadSettings();
		SoundManager.loadSounds(this);
	}

	/**
	 * Returns true when the connectivity service reports any active network.
	 */
	boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null) {
			return true;
		}
		return false;
	}
	/**
	 * Counts how many of four fixed packages have a launch intent, giving a result from 0 to 4.
	 */
	int countInstalledGames(){
		int installed=0;
		Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.example.spades");
		if (LaunchIntent!=null){
			installed=1;//spade installed
		}
		Intent LaunchIntent1 = getPackageManager().getLaunchIntentForPackage("com.example.avoiddots1");
		if (LaunchIntent1!=null){
			installed=installed+1;
		}
		Intent LaunchIntent2 = getPackageManager().getLaunchIntentForPackage("com.example.callbreak");
		if (LaunchIntent2!=null){
			installed=installed+1;
		}
		Intent LaunchIntent3 = getPackageManager().getLaunchIntentForPackage("com.example.switchninja");
		if (LaunchIntent3!=null){
			installed=installed+1;
		}
		return installed;
	}

	/**
	 * Builds an interstitial request that registers the listed test devices, and starts loading
	 * it.
	 */
	private void loadAdRequest(){
		AdRequest.Builder adreq = new AdRequest.Builder();
		adreq.addTestDevice("102B46F982C567331E8493ABB5CC86CA");
		adreq.addTestDevice("4C96FF4DC9245651A5765B69643028C5");
		adreq.addTestDevice("95F5ED35F0EEDC25B55B2185742214B8");
		adreq.addTestDevice("4F4398BA1BD2DA6E1055ED742774D132");
		adreq.addTestDevice("2DDFCF8CA69FF0F44F5ABC430C6D478E");
		adreq.addTestDevice("F54DE269D286CE36D14B9932BF5273DA");
		AdRequest adRequest = adreq.build();
		interstitialAd.loadAd(adRequest);
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		System.out.println("debug1 onDestroy");
	}
	@Override
	protected void onStart() { 
		super.onStart();
		System.out.println("debug1 onStart");
	}
	/**
	 * The game state is saved on every stop while a game runs, so the next launch can offer to
	 * resume it.
	 */
	@Override
	protected void onStop(){
		super.onStop();
		com.a.a.a.a(this);
		System.out.println("debug1 onStop");
		if (gameState != 0) saveGameState();
	}
	@Override
	protected void onPause(){
		super.onPause();
		System.out.println("debug1 onPause");
	}
	@Override
	protected void onResume(){
		System.out.println("debug1 onResume start");
		super.onResume();
	}
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}
	/**
	 * Screens in the large or xlarge screen-layout size bucket count as tablets.
	 */
	public boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	/**
	 * adCounter and adLoaded pace interstitials; shouldShowAd explains how they are used.
	 */
	int adCounter = 1;
	InterstitialAd interstitialAd;
	boolean adLoaded = false;
	/**
	 * Called once per finished round from showRoundResult. It shows a loaded interstitial when
	 * shouldShowAd allows one, and otherwise requests a new ad.
	 */
	public void showInterstitial() {
			if (shouldShowAd()) {
				// Show the ad if it's ready
				if (interstitialAd.isLoaded()) {
					// adLoaded flips to true only once, after the first ad that is actually shown.
					// From then on shouldShowAd counts calls.
					if (!adLoaded) {
						adLoaded = true;
					}
					com.a.a.a.a("Admob Ad Loaded");
					interstitialAd.show();
				} else {
					com.a.a.a.a("Admob Ad not Loaded");
					System.out.println("Admob Ad not Loaded");
					loadAdRequest();
				}
			}

	}
	/**
	 * Trace: adCounter starts at 1, and every call returns true until an ad has been shown. After
	 * that, successive calls raise the counter to 2, 3, 4, 5 and 6, and only 3 and 6 pass the
	 * modulo test. Each call also starts a load when no ad is ready.
	 */
	boolean shouldShowAd() {
		boolean showAd = true;
		//once an ad has been shown, only every third call shows one
		if (!interstitialAd.isLoaded()) {
			loadAdRequest();
		}
		if (adLoaded) {
			adCounter++;
			if (adCounter % 3 != 0) {
				showAd = false;
			}
		}
		return showAd;
	}
	/**
	 * Every game sound passes through here, so the sound setting is checked in one place.
	 */
	public void playSound(int soundId){
		if (soundOn) {
			SoundManager.playSound(this, soundId);
		}
	}
	/**
	 * Tints a card's drawable dark. advanceTurn uses it to mark cards the user may not play, and
	 * playSelectedCard clears it on all remaining cards.
	 */
	void highlightCard(CardImageView view){	view.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP); }
	void unhighlightCard(CardImageView view){ view.getDrawable().clearColorFilter(); }
	/**
	 * Keeps the right, top and left labels above card views that were just brought to the front;
	 * the bottom label is not raised.
	 */
	void bringScoresToFront() {
		rightScoreText.bringToFront();
		topScoreText.bringToFront();
		leftScoreText.bringToFront();
	}

	/**
	 * Alternates the direct-link button on each launch. The stored number is shown, wrapped to 0
	 * when it is above 1, and then saved plus one. Trace: a stored 0 shows image 0 and saves 1; a
	 * stored 1 shows image 1 and saves 2; a stored 2 wraps to 0. The method also loads resumeable
	 * for onCreate.
	 */
	void updateDirectLink() {
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		resumeable = settings.getBoolean("isResumeable", false);
		boolean firstTimePlaying = settings.getBoolean("isFirstTimePlaying",true);
		if (!firstTimePlaying) {
		}
		directAppIndex = settings.getInt("directAppNumber", 0);
		if (directAppIndex>1) {
			directAppIndex=0;
		}
		SharedPreferences.Editor eddit = settings.edit();
		eddit.putInt("directAppNumber", directAppIndex + 1);
		eddit.putBoolean("isFirstTimePlaying", false);
		eddit.commit();
		ImageButton directLinkButton = (ImageButton) findViewById(R.id.directLinkBtn);
		if(directAppIndex==0){
			directLinkButton.setImageResource(R.drawable.twenty_nine);
		}else if(directAppIndex==1){
			directLinkButton.setImageResource(R.drawable.hazari1);
		}
	}

	/**
	 * Opens the linked app with isOpenFromOtherApp when it is installed. Otherwise it opens a
	 * store listing, trying the market scheme first and falling back to the web page when no app
	 * handles that scheme.
	 */
	public void directLinkClicked(View v) {
		com.a.a.a.a("direct Link Clicked");
		if(directAppIndex==0){
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.dynamitegames.twentynine");
			if (launchIntent != null) {
				launchIntent.putExtra("isOpenFromOtherApp",true);
				startActivity(launchIntent);
			}else{
				Uri uri = Uri.parse("market://details?id=" + "com.example.gameuno");
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.gameuno")));
				}
			}
		}else{
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.dynamitegames.hazari");
			if (launchIntent != null) {
				launchIntent.putExtra("isOpenFromOtherApp",true);
				startActivity(launchIntent);
			}else{

				Uri uri = Uri.parse("market://details?id=" + "com.example.callbridge");
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.callbridge")));
				}
			}
		}
	}
	/**
	 * Stored values are used only after the settings screen has saved once, which sets
	 * isSettingChanged. Until then, sound and call hints are on and the game length is 30.
	 */
	void loadSettings() {
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		boolean isSettingChanged = settings.getBoolean("isSettingChanged",false);
		if (isSettingChanged) {
		soundOn = settings.getBoolean("isSoundOn",false);
		callHintOn = settings.getBoolean("isCallHintOn",false);
		gameLength = settings.getInt("gameLength", 30);
		}else {
			soundOn = true;
			callHintOn = soundOn;
			gameLength = 30;

		}
	}
	/**
	 * Reads back every value that saveGameState wrote, under the same keys including their
	 * spellings; a key that doesn't match falls back to the default given here. It has to run
	 * after createPiles, because it rewrites cardIndex on the views that createPiles put in each
	 * list and then trims each list to its saved count.
	 */
	void restoreGameState() {
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		int resultArraycount=settings.getInt("resultArraycount", 0);
		// Results are stored as one string per entry under numbered keys, together with a count.
		for(int i=0;i<resultArraycount;i++){
			String value=settings.getString("resultArray"+String.valueOf(i), "00");
			resultHistory.add(value);
		}
		firstRoundPlaying = settings.getBoolean("isFirstRoundPlaying", true);
		gameState = settings.getInt("GAME_STATE", 0);
		roundsPlayed = settings.getInt("roundPlayed", 0);
		tricksWon1 = settings.getInt("gain1", 0);
		tricksWon2 = settings.getInt("gain2", 0);
		tricksWon3 = settings.getInt("gain3", 0);
		tricksWon4 = settings.getInt("gain4", 0);
		trump = settings.getInt("trump", 0);
		suggestedCall = settings.getInt("suggestedCall", 0);
		call1 = settings.getInt("call1", 0);
		call2 = settings.getInt("call2", 0);
		call3 = settings.getInt("call3", 0);
		call4 = settings.getInt("call4", 0);
		callingPlayer = settings.getInt("firstCallingPlayer", 0);
		cardsPlayed = settings.getInt("numberOfCardPlayed", 0);
		nextPlayer = settings.getInt("nextPlayer", 0);
		cardsInTrick = settings.getInt("playCount", 0);
		leadPlayer = settings.getInt("firstPlayer", 0);
		trickCard1 = settings.getInt("play1", 0);
		trickCard2 = settings.getInt("play2", 0);
		trickCard3 = settings.getInt("play3", 0);
		trickCard4 = settings.getInt("play4", 0);
		trickTop = settings.getInt("play", 0);
		playValue1 = settings.getInt("playValue1", 0);
		playValue2 = settings.getInt("playValue2", 0);
		playValue3 = settings.getInt("playValue3", 0);
		playValue4 = settings.getInt("playValue4", 0);
		cardValue = settings.getInt("cvalue", 0);
		trickWinner = settings.getInt("gainedPlayer", 0);
		cardsInHand1 = settings.getInt("palyer1CardInHand", 0);
		cardsInHand2 = settings.getInt("palyer2CardInHand", 0);
		cardsInHand3 = settings.getInt("palyer3CardInHand", 0);
		cardsInHand4 = settings.getInt("palyer4CardInHand", 0);
		cardsDealt = settings.getInt("numberOfCardDistributed", 0);
		cardsDealtEnd = settings.getInt("numberOfPlayerCardDistributedEnd", 0);
		cardsShown = settings.getInt("numberOfUserCardShowed", 0);
		// The default for each hand slot is the slot index itself, which is used only when a key
		// is absent.
		for (int i = 0; i < 14; i++) {
			player1Cards[i] = settings.getInt("player1" +
                    String.valueOf(i), i);
			player2Cards[i] = settings.getInt("player2" +
                    String.valueOf(i), i);
			player3Cards[i] = settings.getInt("player3" +
                    String.valueOf(i), i);
			player4Cards[i] = settings.getInt("player4" +
                    String.valueOf(i), i);
		}
		for (int j = 0; j < 53; j++) {
			playedCardFlags[j] = settings.getInt("playedCard" + String.valueOf(j), 0);
		}
		int cn = settings.getInt("Top_card_list_count", 0);
		for (int k = 0; k < cn; k++) {
			// topCards must already hold at least cn views; createPiles gives each hand list 13
			// views and the trick list 4.
			CardImageView iv = topCards.get(k);
			iv.cardIndex = settings.getInt("Top_card_list_Value" +
                    String.valueOf(k), 53);
		}
		while (cn < topCards.size()) topCards.remove(cn);
		cn = settings.getInt("Right_card_list_count", 0);
		for (int k = 0; k < cn; k++) {
			CardImageView iv = rightCards.get(k);
			iv.cardIndex = settings.getInt("Right_card_list_Value" +
                    String.valueOf(k), 53);
		}
		while (cn < rightCards.size()) rightCards.remove(cn);
		cn = settings.getInt("Down_card_list_count", 0);
		for (int k = 0; k < cn; k++) {
			CardImageView iv = downCards.get(k);
			iv.cardIndex = settings.getInt("Down_card_list_Value" +
                    String.valueOf(k), 53);
		}
		while (cn < downCards.size()) downCards.remove(cn);
		cn = settings.getInt("Left_card_list_count", 0);
		for (int k = 0; k < cn; k++) {
			CardImageView iv = leftCards.get(k);
			iv.cardIndex = settings.getInt("Left_card_list_Value" +
                    String.valueOf(k), 53);
		}
		while (cn < leftCards.size()) leftCards.remove(cn);
		cn = settings.getInt("Middle_card_list_count", 0);
		for (int k = 0; k < cn; k++) {
			CardImageView iv = trickCards.get(k);
			iv.cardIndex = settings.getInt("Middle_card_list_Value" + String.valueOf(k), 53);
			// playedPlayer records the seat that played the card. The view is put back on that
			// seat's play spot, and any value other than 1-3 is treated as seat 4.
			int playedPlayer = iv.playedPlayer = settings.getInt("playedPlayer" +
					String.valueOf(k), 1);
			if(playedPlayer==1){
				iv.setX(downPlayX);iv.setY(downPlayY);
			}else if(playedPlayer==2){
				iv.setX(rightPlayX);iv.setY(rightPlayY);
			}else if(playedPlayer==3){
				iv.setX(topPlayX);iv.setY(topPlayY);
			}else{
				iv.setX(leftPlayX);iv.setY(leftPlayY);
			}
		}
		while (cn < trickCards.size()) trickCards.remove(cn);
		score1 = settings.getInt("result1", 0);
		score2 = settings.getInt("result2", 0);
		score3 = settings.getInt("result3", 0);
		score4 = settings.getInt("result4", 0);
	}
	/**
	 * Writes the whole table for resumeGame. States 12 (starting over) and 0 (no game) write
	 * nothing. The keys must stay in step with restoreGameState.
	 */
	void saveGameState() {
		if (gameState == 12) {
		}else if (gameState == 0) {
		}else {
			SharedPreferences settings = getPreferences(MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("isResumeable", true);
			// The list length is stored before the entries, so restoreGameState knows how many
			// numbered keys to read.
			editor.putInt("resultArraycount", resultHistory.size());
			for(int i=0;i<resultHistory.size();i++){
				String value=resultHistory.get(i);
				editor.putString("resultArray"+String.valueOf(i), value);
			}
			editor.putBoolean("isFirstRoundPlaying", firstRoundPlaying);
			editor.putInt("GAME_STATE", gameState);
			editor.putInt("roundPlayed", roundsPlayed);
			editor.putInt("gain1", tricksWon1);
			editor.putInt("gain2", tricksWon2);
			editor.putInt("gain3", tricksWon3);
			editor.putInt("gain4", tricksWon4);
			editor.putInt("trump", trump);
			editor.putInt("suggestedCall", suggestedCall);
			editor.putInt("call1", call1);
			editor.putInt("call2", call2);
			editor.putInt("call3", call3);
			editor.putInt("call4", call4);
			editor.putInt("firstCallingPlayer", callingPlayer);
			editor.putInt("numberOfCardPlayed", cardsPlayed);
			editor.putInt("nextPlayer", nextPlayer);
			editor.putInt("playCount", cardsInTrick);
			editor.putInt("firstPlayer", leadPlayer);
			editor.putInt("play1", trickCard1);
			editor.putInt("play2", trickCard2);
			editor.putInt("play3", trickCard3);
			editor.putInt("play4", trickCard4);
			editor.putInt("play", trickTop);
			editor.putInt("playValue1", playValue1);
			editor.putInt("playValue2", playValue2);
			editor.putInt("playValue3", playValue3);
			editor.putInt("playValue4", playValue4);
			editor.putInt("cvalue", cardValue);
			editor.putInt("gainedPlayer", trickWinner);
			editor.putInt("palyer1CardInHand", cardsInHand1);
			editor.putInt("palyer2CardInHand", cardsInHand2);
			editor.putInt("palyer3CardInHand",cardsInHand3);
			editor.putInt("palyer4CardInHand", cardsInHand4);
			editor.putInt("numberOfCardDistributed", cardsDealt);
			editor.putInt("numberOfPlayerCardDistributedEnd", cardsDealtEnd);
			editor.putInt("numberOfUserCardShowed", cardsShown);
			for (int i = 0; i < 14; i++) {
				editor.putInt("player1" + String.valueOf(i),player1Cards[i]);
				editor.putInt("player2" + String.valueOf(i),player2Cards[i]);
				editor.putInt("player3" + String.valueOf(i),player3Cards[i]);
				editor.putInt("player4" + String.valueOf(i),player4Cards[i]);
			}
			for (int i = 0; i < 53; i++) {
				editor.putInt("playedCard" + String.valueOf(i),playedCardFlags[i]);
			}
			editor.putInt("Top_card_list_count", topCards.size());
			for (int k = 0; k < topCards.size(); k++) {
				CardImageView iv = topCards.get(k);
				editor.putInt("Top_card_list_Value" + String.valueOf(k), iv.cardIndex);
			}
			editor.putInt("Right_card_list_count", rightCards.size());
			for (int k = 0; k < rightCards.size(); k++) {
				CardImageView iv = rightCards.get(k);
				editor.putInt("Right_card_list_Value" + String.valueOf(k), iv.cardIndex);
			}
			editor.putInt("Down_card_list_count", downCards.size());
			for (int k = 0; k < downCards.size(); k++) {
				CardImageView iv = downCards.get(k);
				editor.putInt("Down_card_list_Value" + String.valueOf(k), iv.cardIndex);
			}
			editor.putInt("Left_card_list_count", leftCards.size());
			for (int k = 0; k < leftCards.size(); k++) {
				CardImageView iv = leftCards.get(k);
				editor.putInt("Left_card_list_Value" + String.valueOf(k), iv.cardIndex);
			}
			editor.putInt("Middle_card_list_count", trickCards.size());
			for (int k = 0; k < trickCards.size(); k++) {
				CardImageView iv = trickCards.get(k);
				editor.putInt("Middle_card_list_Value" + String.valueOf(k), iv.cardIndex);
				editor.putInt("playedPlayer" + String.valueOf(k), iv.playedPlayer);
			}
			editor.putInt("result1", score1);
			editor.putInt("result2", score2);
			editor.putInt("result3", score3);
			editor.putInt("result4", score4);
			editor.commit();
		}
	}
	/**
	 * Card size in pixels, 60 by 80 dp, set by computeLayoutSizes.
	 */
	int cardWidth;
	int cardHeight;
	int viewWidth;
	Point gameSize= new Point();
	int viewHeight;
	float density;
	Point screenSize=new Point();
	/**
	 * Last finger position during a drag. The selected card moves by the change from this point on
	 * each event.
	 */
	Point touchPoint= new Point();
	float swipeThreshold;
	int bottomMargin;
	/**
	 * Animation times in ms: deal step 120, play 350, trick sweep 700 and hand slide 500.
	 */
	int shortDuration,playDuration,sweepDuration,slideDuration;
	ImageButton moreAppButton;
	ImageButton rateButton;

	/**
	 * Sizes are computed before the views are created, because each new view is centred using
	 * cardWidth and cardHeight.
	 */
	void initLayout() {
		computeLayoutSizes();
		createCardViews();
	}
	/**
	 * Rest-row geometry: the start and step in pixels for the top and bottom rows and for the side
	 * columns. The layout methods recompute some of these values as hands shrink.
	 */
	int topRowStartX,downRowStartX,downRowSpacingX,topRowSpacing;
	int sideRowOffsetY,sideRowSpacingY;
	/**
	 * Creates the 52 reusable card views once, centred and hidden. The pool order decides hand
	 * ownership at each deal: views 0-12 go to the right list, 13-25 to the left, 26-38 to the top
	 * and 39-51 to the bottom.
	 */
	void createCardViews() {
		for (int i = 0; i < 52; i++) {
			CardImageView iv = new CardImageView(this);
			iv.reveal(53, 0);
			iv.setX((viewWidth/2)-(cardWidth/2));
			iv.setY((viewHeight/2)-(cardHeight/2));
			iv.setVisibility(View.INVISIBLE);
			cardPool.add(iv);
			allCards.add(iv);
			gameView.addView(iv);
		}
		// Bottom-hand views get distinct stateValue numbers from 100 to 112 (pool view 39 gets 100
		// and view 51 gets 112). onTouchEvent compares these numbers to tell two views apart.
		for (int i = 39; i < 52; i++) {
			CardImageView iv = cardPool.get(i);
			iv.stateValue = i + 100 - 39;
		}
	}
	/**
	 * At density 2 a card is 120 by 160 px. The play spots sit around a centre 40 px above the
	 * middle of the view: the top seat's card ends a full card height above that centre, the
	 * bottom seat's slightly below and to the left, and the side seats' cards to the left and
	 * right of it.
	 */
	void computeLayoutSizes() {
		cardWidth =(int) (60*density);
		cardHeight =(int) (80*density);
		bottomMargin = 50;
		shortDuration = 120;
		playDuration = 350;
		sweepDuration =700;
		slideDuration =500;
		swipeThreshold = 250;
		// Doubled to 1000 ms, trickDelay is the pause before a full trick is swept and before the
		// reveal begins.
		trickDelay = 500;
		int centerX=viewWidth/2;
		int centerY=viewHeight/2-(int)(20*density);
		topPlayX = centerX-cardWidth/2;
		topPlayY = centerY-cardHeight;
		rightPlayX = centerX+cardWidth/6;
		rightPlayY = centerY-cardHeight*9/16;
		downPlayX = centerX-cardWidth*7/12;
		downPlayY = centerY-cardHeight/16;
		leftPlayX = centerX-cardWidth*7/6;
		leftPlayY = centerY-cardHeight*7/16;
		// Gap of 25 ms between revealing successive bottom cards.
		callDelay = 25;
		margin = (int)(10*density);
		smallMargin = (int)(20*density);
		liftOffset = (int)(20*density);
		topRowStartX=cardWidth+margin;
		// Spacing that lets 13 cards fill the width between the two margins. For a 1080 px view
		// with 120 px cards and a 20 px margin, the start is 140 and the step is (1080 - 280 -
		// 120) / 12 = 56.
		topRowSpacing=(viewWidth-2*topRowStartX-cardWidth)/12;
		sideRowOffsetY=cardHeight+(int)(40*density);
		// Applies the same idea vertically, keeping a card height plus 40 dp clear at the top and
		// the bottom.
		sideRowSpacingY=(viewHeight-2*sideRowOffsetY-cardHeight)/12;
		downRowStartX=0;
		downRowSpacingX = (viewWidth-2*downRowStartX-cardWidth)/12;
	}
	/**
	 * Rebuilds a saved game: createPiles makes the views, restoreGameState fills in the values,
	 * then rest positions are laid out, the views are placed, and play continues according to the
	 * saved gameState. The saved flag is cleared right away, so this save is offered again only if
	 * onStop writes a new one.
	 */
	void resumeGame() {
		createPiles();
		restoreGameState();
		System.out.println("GAME_STATE:"+gameState);
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isResumeable", false);
		editor.commit();
		layoutBottomCards();
		layoutLeftCards();
		layoutTopCards();
		layoutRightCards();
		playButton.setVisibility(View.INVISIBLE);
		resumeButton.setVisibility(View.INVISIBLE);
		if (resultHistory.size() > 0) {
			scoreButton.setVisibility(View.VISIBLE);
		}
		leftScoreText.setVisibility(View.VISIBLE);
		downScoreText.setVisibility(View.VISIBLE);
		rightScoreText.setVisibility(View.VISIBLE);
		topScoreText.setVisibility(View.VISIBLE);

		String scoreStr = String.valueOf(tricksWon2) + "/" + String.valueOf(call2);
		rightScoreText.setText(scoreStr);
		scoreStr = String.valueOf(tricksWon3) + "/" + String.valueOf(call3);
		topScoreText.setText(scoreStr);
		scoreStr = String.valueOf(tricksWon4) + "/" + String.valueOf(call4);
		leftScoreText.setText(scoreStr);
		scoreStr = String.valueOf(tricksWon1) + "/" + String.valueOf(call1);
		downScoreText.setText(scoreStr);
		for (int i = 0; i < topCards.size(); i++) {
			CardImageView iv = topCards.get(i);
			iv.setX(iv.restPosition.x);
			iv.setY(iv.restPosition.y);
			iv.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < rightCards.size(); i++) {
			CardImageView iv = rightCards.get(i);
			iv.setX(iv.restPosition.x);
			iv.setY(iv.restPosition.y);
			iv.setVisibility(View.VISIBLE);
		}
		// Only the bottom hand and the trick cards get their faces; the computer hands stay face
		// down.
		for (int i = 0; i < downCards.size(); i++) {
			CardImageView iv = downCards.get(i);
			iv.setX(iv.restPosition.x);
			iv.setY(iv.restPosition.y);
			iv.setImage(iv.cardIndex);
			iv.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < leftCards.size(); i++) {
			CardImageView iv = leftCards.get(i);
			iv.setX(iv.restPosition.x);
			iv.setY(iv.restPosition.y);
			iv.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < trickCards.size(); i++) {
			CardImageView iv = trickCards.get(i);
			iv.setImage(iv.cardIndex);
			iv.setVisibility(View.VISIBLE);
		}
		// A save taken before play began restarts calling for the same deal.
		if (gameState ==2 || gameState ==3 || gameState ==4
				|| gameState ==5 || gameState ==6) {
			gameState =5;
			startCallPhase();
		}else if (gameState ==7 || gameState ==9
				|| gameState ==14) {
			// With no card in the trick, leftover views from the last sweep are hidden and dropped
			// from the list.
			if (cardsInTrick == 0)	{
				for (int i = 0; i < trickCards.size(); i++) {
					CardImageView iv = trickCards.get(i);
					iv.setVisibility(View.INVISIBLE);
				}
				trickCards.clear();
			}
			// State 14 means the round had ended, so play goes on through finishRound.
			if (gameState ==14){ finishRound();}
			else {advanceTurn();
			}
		}else if (gameState ==8) {
			// The user was choosing a card. advanceTurn is re-entered for seat 1, and cardsInTrick
			// is stepped back first because advanceTurn counts the user's card again when it hands
			// over the turn.
			gameState =7;
			nextPlayer = 1;
			cardsInTrick--;
			advanceTurn();
		}else if (gameState ==10) {
			// A full trick resumes at finishTrick, which requires the saved gameState of 10.
			finishTrick();
		}else if (gameState ==11) {
			finishRound();
		}
	}
	/**
	 * Called after the reset screen is confirmed. While a game runs, gameState 12 makes every
	 * pending callback return at its guard, and one second later the new game starts through
	 * startRound.
	 */
	void startNewGame() {
		if (gameState ==0) {
			startGame();
		}else{
			hideTrickCards();
			gameState =12;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					gameState =12;
					startRound();
				}}, 1000);
		}
	}
	/**
	 * Hides the views of the current trick without removing them from the list.
	 */
	void hideTrickCards() {
		for (int i = 0; i <trickCards.size(); i++) {
			CardImageView iv = trickCards.get(i);
			iv.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Gathers all card views, visible, at the centre and starts a game through startRound, which
	 * accepts only gameState 12.
	 */
	void startGame() {
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor eddit = settings.edit();
		eddit.putBoolean("isResumeable", false);
		eddit.commit();
		playButton.setVisibility(View.INVISIBLE);
		resumeButton.setVisibility(View.INVISIBLE);
		scoreButton.setVisibility(View.INVISIBLE);
		leftScoreText.setVisibility(View.VISIBLE);
		downScoreText.setVisibility(View.VISIBLE);
		rightScoreText.setVisibility(View.VISIBLE);
		topScoreText.setVisibility(View.VISIBLE);
		gameState =12;
		for (int i = 0; i < allCards.size(); i++) {
			CardImageView iv = allCards.get(i);
			iv.setX(viewWidth/2-cardWidth/2);
			iv.setY(viewHeight/2-cardHeight/2);
			iv.setVisibility(View.VISIBLE);
		}
		startRound();
	}
	/**
	 * The rank counts opponents whose score the user equals or beats, so ties go in the user's
	 * favour: totals of 10, 10, 5 and 12 for seats 1-4 give 2, which is shown as "Second place".
	 */
	void openScore() {
		resultShown = true;
		int playerRank = 0;
		if (score1 >= score2) playerRank++;
		if (score1 >= score3) playerRank++;
		if (score1 >= score4) playerRank++;
		String text = "";
		if(playerRank==3){
			text="First place";
		}else if(playerRank==2){
			text="Second place";
		}else if(playerRank==1){
			text="Third Place";
		}else{
			text="Forth Place";
		}
		// Pads each total to two digits, so 5 is shown as 05.
		DecimalFormat df = new DecimalFormat("00");
		Intent myIntent = new Intent(this, ResultActivity.class);
		myIntent.putExtra("message", "Score : " + text);
		myIntent.putExtra("result1", df.format(score1));
		myIntent.putExtra("result2", df.format(score2));
		myIntent.putExtra("result3", df.format(score3));
		myIntent.putExtra("result4", df.format(score4));
		myIntent.putExtra("gameLength", gameLength);
		myIntent.putStringArrayListExtra("resultArray", resultHistory);
		// resultShown is set above, so this screen's return only clears the flag.
		startActivityForResult(myIntent, 4);
	}

	/**
	 * Stores the user's call, shows won/call for all four seats and starts play at gameState 7.
	 */
	void onCallChosen(int s) {
		call1= s;
		String scoreStr = String.valueOf(tricksWon2) + "/" + String.valueOf(call2);
		rightScoreText.setText(scoreStr);
		scoreStr = String.valueOf(tricksWon3) + "/" + String.valueOf(call3);
		topScoreText.setText(scoreStr);
		scoreStr = String.valueOf(tricksWon4) + "/" + String.valueOf(call4);
		leftScoreText.setText(scoreStr);
		scoreStr = String.valueOf(tricksWon1) + "/" + String.valueOf(call1);
		downScoreText.setText(scoreStr);
		gameState =7;
		advanceTurn();
	}
	/**
	 * Runs after a round's result screen closes. Once any total reaches gameLength the game ends:
	 * the labels hide, gameState becomes 0, no resume is offered, and the rating screen opens if
	 * the user hasn't rated yet. Otherwise the next deal starts through resetRound.
	 */
	void finishRound() {
		System.out.println("scoreDoneClickedscoreDoneClicked");
		if (score1 >= gameLength || score2 >= gameLength||score3 >= gameLength || score4 >= gameLength) {
			playButton.setBackgroundResource(R.drawable.new_with_text);
			playButton.setVisibility(View.VISIBLE);
			gameState =0;
			rightScoreText.setVisibility(View.INVISIBLE);
			topScoreText.setVisibility(View.INVISIBLE);
			leftScoreText.setVisibility(View.INVISIBLE);
			downScoreText.setVisibility(View.INVISIBLE);
			SharedPreferences settings = getPreferences(MODE_PRIVATE);
			settings.edit().putBoolean("isResumeable", false).commit();
			boolean isRatedBefore=settings.getBoolean("isRatedNew", false);
			System.out.println("isRatedNew"+isRatedBefore);
			if (!isRatedBefore) {
				Intent myIntent = new Intent(this, RateActivity.class);
				startActivityForResult(myIntent, 6);
			}
		}else {
			resetRound();
		}
	}
	/**
	 * Used by resumeGame to place 13 hidden, face-down views in each hand list, taken from the
	 * pool in the same order as dealNewRound. It also adds four new views for the trick list and
	 * raises them above the hands. restoreGameState then overwrites the cardIndex values and trims
	 * these lists.
	 */
	void createPiles() {
		for (int i = 0; i <13; i++) {
			CardImageView iv = cardPool.get(i + 39);
			iv.cardIndex = player1Cards[i];
			iv.setImage(53);
			iv.setX(viewWidth/2-cardWidth/2);
			iv.setY(viewHeight/2-cardHeight/2);
			iv.setVisibility(View.INVISIBLE);
			iv.selected = false;
			downCards.add(iv);

			iv = cardPool.get(i + 13);
			iv.cardIndex = player2Cards[i];
			iv.setImage(53);
			iv.setX(viewWidth/2-cardWidth/2);
			iv.setY(viewHeight/2-cardHeight/2);
			iv.setVisibility(View.INVISIBLE);
			iv.selected = false;
			leftCards.add(iv);

			iv = cardPool.get(i + 26);
			iv.cardIndex = player3Cards[i];
			iv.setImage(53);
			iv.setX(viewWidth/2-cardWidth/2);
			iv.setY(viewHeight/2-cardHeight/2);
			iv.setVisibility(View.INVISIBLE);
			iv.selected = false;
			topCards.add(iv);

			iv = cardPool.get(i);
			iv.cardIndex = player4Cards[i];
			iv.setImage(53);
			iv.setX(viewWidth/2-cardWidth/2);
			iv.setY(viewHeight/2-cardHeight/2);
			iv.setVisibility(View.INVISIBLE);
			iv.selected = false;
			rightCards.add(iv);
		}
		for (int i = 0; i < 4; i++) {
			CardImageView iv = new CardImageView(this);
			trickCards.add(iv);
			iv.setImage(53);
			iv.setX(viewWidth/2-cardWidth/2);
			iv.setY(viewHeight/2-cardHeight/2);
			gameView.addView(iv);
			iv.setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < trickCards.size(); i++) {
			CardImageView iv = trickCards.get(i);
			iv.bringToFront();
		}
	}

	/**
	 * Touches are handled only in gameState 8, the user's turn. Pressing a card lifts it. Dragging
	 * it more than 20 dp above its rest spot arms it with sound 4, and bringing it back within 10
	 * dp disarms it with sound 5. On release, an armed dragged card is played, an unarmed dragged
	 * card returns to its spot, and a card that was only tapped is played.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gameState == 8) {
			int touchX = (int) event.getX();
			int touchY = (int) event.getY();
			System.out.println("Debug_new:onTouchEvent:" + touchX + " " + touchY);
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				CardImageView touched = findCardAt(touchX, touchY);
				if (touched != null) {
					// Lifting a different card first puts the previously lifted card back on its
					// rest spot.
					if (selectedCard != null && selectedCard.cardIndex != touched.cardIndex) {
						CardImageView previous = selectedCard;
						previous.setX(previous.restPosition.x);
						previous.setY(previous.restPosition.y);
					}
					selectedCard = touched;
					touchPoint.set(touchX, touchY);
					selectedCard.setY(selectedCard.restPosition.y - liftOffset);
				}
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (selectedCard != null) {
					// start dragging once the finger moved up far enough
					if (!selectedCard.selected && touchPoint.y - touchY > density * 20) {
						selectedCard.selected = true;
						// The card moves by the finger's change since the last event, so it keeps
						// its offset under the finger.
						selectedCard.setX(selectedCard.getX() - touchPoint.x + touchX);
						selectedCard.setY(selectedCard.getY() - touchPoint.y + touchY);
						touchPoint.set(touchX, touchY);
					} else if (selectedCard.selected) {
						selectedCard.setX(selectedCard.getX() - touchPoint.x + touchX);
						selectedCard.setY(selectedCard.getY() - touchPoint.y + touchY);
						touchPoint.set(touchX, touchY);
					}
				} else {
					// With nothing selected, sliding onto a card picks it up as if it had been
					// pressed there.
					CardImageView touched = findCardAt(touchX, touchY);
					if (touched != null) {
						if (selectedCard != null && selectedCard.stateValue != touched.stateValue) {
							CardImageView previous = selectedCard;
							previous.setX(previous.restPosition.x);
							previous.setY(previous.restPosition.y);
						}
						selectedCard = touched;
						touchPoint.set(touchX, touchY);
						selectedCard.setY(selectedCard.restPosition.y - liftOffset);
						selectedCard.setX(selectedCard.restPosition.x);
					}
				}
				if (selectedCard != null && selectedCard.selected && selectedCard.restPosition.y - selectedCard.getY() > density * 20 && !selectedCard.dropReady) {
					selectedCard.dropReady = true;
					playSound(4);
				}
				// Lowering a dragged card back near its rest spot cancels the armed state, so
				// releasing it then returns the card to the hand.
				if (selectedCard != null && selectedCard.selected && selectedCard.restPosition.y - selectedCard.getY() <= 10 * density && selectedCard.dropReady) {
					selectedCard.dropReady = false;
					playSound(5);
				}
			}
			if (event.getAction() == MotionEvent.ACTION_UP && selectedCard != null) {
				System.out.println("Debug_new:selectedUserCard:" + selectedCard.cardIndex);
				if (selectedCard.selected) {
					if (selectedCard.dropReady) {
						selectedCard.dropReady = false;
						playSelectedCard();
					} else {
						selectedCard.selected = false;
						selectedCard.setX(selectedCard.restPosition.x);
						selectedCard.setY(selectedCard.restPosition.y);
						selectedCard = null;
					}
				} else {
					// A tap without a drag plays the card at once.
					selectedCard.dropReady = false;
					playSelectedCard();
				}
			}
		}
		return true;
	}

	/**
	 * Hit-tests only the bottom hand, and only cards marked revealed, which advanceTurn sets for
	 * playable cards. Each overlapped card owns a strip one step wide, and the last card owns its
	 * full width; with an 80 px step, a card whose rest x is 300 takes touches from 300 to 380.
	 * Cards are checked from left to right, and the first hit wins.
	 */
	CardImageView findCardAt(int touchX, int touchY) {
		for (int i = 0; i < downCards.size(); i++) {
			CardImageView iv = downCards.get(i);
			// The touch must fall in a band that starts at the top of the bottom row shifted down
			// by 43 dp and ends bottomMargin above the bottom of the screen.
			if (iv.revealed && touchY > viewHeight - cardHeight + 43 * density && touchY < screenSize.y - bottomMargin) {
				int width = downRowSpacingX;
				if (i == downCards.size() - 1) {
					width = cardWidth;
				}
				if (touchX > iv.restPosition.x && touchX < width + iv.restPosition.x) {
					return iv;
				}
			}
		}
		return null;
	}

	/**
	 * Starts a game from gameState 12. Totals, calls, tricks and history are zeroed and
	 * callingPlayer is set to 1; resetRound then moves it to 2, so seat 2 opens the first round.
	 */
	void startRound() {
		if (gameState ==12) {
			gameState =13;
			roundsPlayed = 0;
			score2 = 0;
			score1 = score2;
			score3 = score2;
			score4 = score2;
			call4 = 0;
			call3 = call4;
			call2 = call3;
			call1 = call2;
			tricksWon4 = 0;
			tricksWon3 = tricksWon4;
			tricksWon2 = tricksWon3;
			tricksWon1 = tricksWon2;
			firstRoundPlaying = true;
			callingPlayer = 1;
			scoreButton.setVisibility(View.INVISIBLE);
			trickCards.clear();
			resultHistory.clear();
			resetRound();
		}
	}
	/**
	 * Prepares one deal: it empties the hand lists, refills the deck with 1-52, clears the played
	 * flags, rotates the opening seat, resets the trick fields and hands over to dealNewRound with
	 * gameState 2.
	 */
	void resetRound() {
		rightScoreText.setText("--/--");
		topScoreText.setText("--/--");
		leftScoreText.setText("--/--");
		downScoreText.setText("--/--");
		downCards.clear();
		leftCards.clear();
		topCards.clear();
		rightCards.clear();
		for (int i = 0; i < 52; i++) {
			deck[i] = i + 1;
		}
		// Index 0 is never a card, so only flags 1-52 are cleared.
		for (int i = 1; i <=52; i++) {
			playedCardFlags[i] = 0;
		}
		tricksWon4 = 0;
		tricksWon3 = 0;
		tricksWon2 = 0;
		tricksWon1 = 0;
		callingPlayer++;
		if (callingPlayer > 4) callingPlayer = 1;
		cardsPlayed = 0;
		nextPlayer = callingPlayer;
		leadPlayer = callingPlayer;
		cardsInTrick = 0;
		trickTop = 0;
		trump = 0;
		gameState =2;
		dealNewRound();
	}
	/**
	 * Deals a round: each hand first gets one forced card from each suit, then 36 shuffled cards
	 * fill the rest. The hands are checked, sorted and mapped onto pool views, and the deal
	 * animation starts.
	 */
	void dealNewRound() {
		if (gameState ==12) return;
		// the first four cards of each hand are drawn from limited ranges of the deck
		int pickIndex = random.nextInt(13);
		// While the deck is still 1-52, nextInt(13) picks from 1-13 for seat 1. The shift removes
		// that card, so seat 2's nextInt(12) picks from the 12 left in that suit, and so on down
		// to 10 for seat 4. After four removals, indexes 9-21 hold 14-26, so adding 9 picks from
		// the second suit; adding 18 and 27 does the same for 27-39 and 40-52. Every hand
		// therefore starts with one card of each suit.
		player1Cards[0] = deck[pickIndex];
		// Each shift closes the gap left by the picked card and shortens the live part of the deck
		// by one, from 52 down to 36 after sixteen picks.
		for (int i = pickIndex; i < 51; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(12);
		player2Cards[0] = deck[pickIndex];
		for (int i = pickIndex; i < 50; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(11);
		player3Cards[0] = deck[pickIndex];
		for (int i = pickIndex; i < 49; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(10);
		player4Cards[0] = deck[pickIndex];
		for (int i = pickIndex; i < 48; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(13)+9;
		player1Cards[1] = deck[pickIndex];
		for (int i = pickIndex; i < 47; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(12)+9;
		player2Cards[1] = deck[pickIndex];
		for (int i = pickIndex; i < 46; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(11)+9;
		player3Cards[1] = deck[pickIndex];
		for (int i = pickIndex; i < 45; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(10)+9;
		player4Cards[1] = deck[pickIndex];
		for (int i = pickIndex; i < 44; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(13)+18;
		player1Cards[2] = deck[pickIndex];
		for (int i = pickIndex; i < 43; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(12)+18;
		player2Cards[2] = deck[pickIndex];
		for (int i = pickIndex; i < 42; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(11)+18;
		player3Cards[2] = deck[pickIndex];
		for (int i = pickIndex; i < 41; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(10)+18;
		player4Cards[2] = deck[pickIndex];
		for (int i = pickIndex; i < 40; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(13)+27;
		player1Cards[3] = deck[pickIndex];
		for (int i = pickIndex; i < 39; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(12)+27;
		player2Cards[3] = deck[pickIndex];
		for (int i = pickIndex; i < 38; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(11)+27;
		player3Cards[3] = deck[pickIndex];
		for (int i = pickIndex; i < 37; i++) deck[i] = deck[i+1];
		pickIndex = random.nextInt(10)+27;
		player4Cards[3] = deck[pickIndex];
		for (int i = pickIndex; i < 36; i++) deck[i] = deck[i+1];
		// Only the 36 remaining cards are reshuffled and redealt until checkHands accepts the
		// deal; the forced first four cards of each hand stay as they are.
		do{
			shuffleDeck();
			shuffleDeck();
			shuffleDeck();
			shuffleDeck();
			shuffleDeck();
			// split into hands
			int x=4;
			// Nine rounds of four cards fill slots 4-12 of each hand.
			for (int i = 0; i < 36; i+=4) {
				player1Cards[x] = deck[i];
				player2Cards[x] = deck[i + 1];
				player3Cards[x] = deck[i + 2];
				player4Cards[x] = deck[i + 3];
				x++;
			}
		}while(checkHands()!=1);
		cardsInHand4 = 13;
		cardsInHand3 = cardsInHand4;
		cardsInHand2 = cardsInHand3;
		cardsInHand1 = cardsInHand2;
		// sort hands
		sortHands();
		cardsDealt = 0;
		cardsDealtEnd = cardsDealt;
		// The views get their card numbers but show image 53 and stay at the centre until
		// dealOneCard moves them. The pool index ranges decide which views go into each list.
		for (int i = 0; i <13; i++) {
			CardImageView iv = cardPool.get(i + 39);
			iv.cardIndex = player1Cards[i];
			iv.setImage(53);
			iv.setX(viewWidth/2-cardWidth/2);
			iv.setY(viewHeight/2-cardHeight/2);
			iv.selected = false;
			downCards.add(iv);

			iv = cardPool.get(i + 13);
			iv.cardIndex = player2Cards[i];
			iv.setImage(53);
			iv.setX(viewWidth/2-cardWidth/2);
			iv.setY(viewHeight/2-cardHeight/2);
			iv.selected = false;
			leftCards.add(iv);

			iv = cardPool.get(i + 26);
			iv.cardIndex = player3Cards[i];
			iv.setImage(53);
			iv.setX(viewWidth/2-cardWidth/2);
			iv.setY(viewHeight/2-cardHeight/2);
			iv.selected = false;
			topCards.add(iv);

			iv = cardPool.get(i);
			iv.cardIndex = player4Cards[i];
			iv.setImage(53);
			iv.setX(viewWidth/2-cardWidth/2);
			iv.setY(viewHeight/2-cardHeight/2);
			iv.selected = false;
			rightCards.add(iv);
		}
		bringScoresToFront();
		for (int i = 0; i < allCards.size(); i++) {
			CardImageView iv = allCards.get(i);
			iv.setVisibility(View.VISIBLE);
		}
		layoutBottomCards();
		layoutLeftCards();
		layoutTopCards();
		layoutRightCards();
		// Starts the self-scheduling deal animation.
		dealOneCard();
	}
	/**
	 * Moves the next card of each hand to its rest spot, then schedules itself 130 ms later
	 * (shortDuration + 10) until 13 cards have gone out. After that it waits 1000 ms and starts
	 * the reveal with gameState 3. cardsDealt is raised after the callback is posted and read when
	 * the callback runs, so on the last pass the callback sees 13.
	 */
	void dealOneCard() {
		if (gameState ==12) return;
		int index = cardsDealt;
		CardImageView dv = downCards.get(index);
		CardImageView lv = leftCards.get(index);
		CardImageView tv = topCards.get(index);
		CardImageView rv = rightCards.get(index);
		// Raising the top, right, left and bottom cards in that order leaves the bottom card above
		// the others.
		tv.bringToFront();
		rv.bringToFront();
		lv.bringToFront();
		dv.bringToFront();
		bringScoresToFront();
		playSound(1);
		dv.animate().translationX(dv.restPosition.x).translationY(dv.restPosition.y).setDuration(shortDuration);
		lv.animate().translationX(lv.restPosition.x).translationY(lv.restPosition.y).setDuration(shortDuration);
		tv.animate().translationX(tv.restPosition.x).translationY(tv.restPosition.y).setDuration(shortDuration);
		rv.animate().translationX(rv.restPosition.x).translationY(rv.restPosition.y).setDuration(shortDuration);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){ @Override public void run() {
			if (cardsDealt < 13) {
				dealOneCard();
			}else {
				int delay = trickDelay*2;
				cardsShown = 0;
				gameState =3;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable(){ @Override public void run() {
					startReveal();
				}}, delay);
			}
		}}, shortDuration + 10);
		cardsDealt++;
	}
	/**
	 * Proceeds only from gameState 3, so a reset during the pause stops the reveal.
	 */
	void startReveal() {
		if (gameState ==3) {
			gameState =4;
			playSound(6);
			revealNextCard();
		}
	}
	/**
	 * Turns the user's cards face up, one every 25 ms. After the 13th card, the first round skips
	 * calling and goes straight to play with every call at 0; later rounds enter the call phase.
	 */
	void revealNextCard() {
		if (gameState ==12) return;
		if (gameState ==4) {
			int index = cardsShown;
			CardImageView dv = downCards.get(index);
			dv.setImage(dv.cardIndex);
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable(){ @Override public void run() {
				if (cardsShown < 13) {
					revealNextCard();
				}else {
					if (firstRoundPlaying) {
						String scoreStr = String.valueOf(tricksWon2) + "/" + String.valueOf(call2);
						rightScoreText.setText(scoreStr);
						scoreStr = String.valueOf(tricksWon3) + "/" + String.valueOf(call3);
						topScoreText.setText(scoreStr);
						scoreStr = String.valueOf(tricksWon4) + "/" + String.valueOf(call4);
						leftScoreText.setText(scoreStr);
						scoreStr = String.valueOf(tricksWon1) + "/" + String.valueOf(call1);
						downScoreText.setText(scoreStr);
						gameState =7;
						advanceTurn();
					}else {
						gameState =5;
						startCallPhase();
					}
				}}}, callDelay);
			cardsShown++;
		}
	}
	int callDelay;
	/**
	 * Fisher-Yates shuffle over deck[0..35] only, the cards left after the forced picks. Each step
	 * swaps position i with a random position from 0 to i.
	 */
	void shuffleDeck() {
		for (int i = 35; i>0; i--) {
			int index = random.nextInt(i + 1);
			int a = deck[index];
			deck[index] = deck[i];
			deck[i] = a;
		}
	}
	// returns 0 when some hand holds all four cards whose value is a multiple of 13
	int checkHands() {
		// The only numbers from 1 to 52 divisible by 13 are 13, 26, 39 and 52, the top card of
		// each suit. A deal is accepted only when this method returns 1.
		int retValue=0;
		int cards = 0;
		for (int i = 0; i <13; i++) {
			if (player1Cards[i] % 13 == 0) {
				cards++;
			}
		}
		if (cards == 4) {
			retValue=0;
		}else{
			cards = 0;
			for (int i = 0; i <13; i++) {
				if (player2Cards[i] % 13 == 0) {
					cards++;
				}
			}
			if (cards == 4) {
				retValue=0;
			}else {
				cards = 0;
				for (int i = 0; i <13; i++) {
					if (player3Cards[i] % 13 == 0) {
						cards++;
					}
				}
				if (cards == 4) {
					retValue=0;
				}else {
					cards = 0;
					for (int i = 0; i <13; i++) {
						if (player4Cards[i] % 13 == 0) {
							cards++;
						}
					}
					if (cards == 4) {
						retValue=0;
					}else{
						retValue=1;
					}
				}
			}
		}
		return retValue;
	}
	/**
	 * Bubble-sorts each hand in ascending order, which groups the suits as 1-13, 14-26, 27-39 and
	 * the trumps 40-52 last. Later code relies on this order when it takes the first match in a
	 * suit as the lowest card. It runs only from dealNewRound, before any card has been zeroed.
	 */
	void sortHands() {
		for (int h = 0; h < 12; h++) {
			for (int i = 0; i < 12 - h; i++) {
				if (player1Cards[i] > player1Cards[i+1]) {
					int a = player1Cards[i];
					player1Cards[i] = player1Cards[i+1];
					player1Cards[i+1] = a;
				}
				if (player2Cards[i] > player2Cards[i+1]) {
					int a = player2Cards[i];
					player2Cards[i] = player2Cards[i+1];
					player2Cards[i+1] = a;
				}
				if (player3Cards[i] > player3Cards[i+1]) {
					int a = player3Cards[i];
					player3Cards[i] = player3Cards[i+1];
					player3Cards[i+1] = a;
				}
				if (player4Cards[i] > player4Cards[i+1]) {
					int a = player4Cards[i];
					player4Cards[i] = player4Cards[i+1];
					player4Cards[i+1] = a;
				}
			}
		}

	}
	/**
	 * Sets rest spots for the bottom hand. With 120 px cards the overlap step is 90 px: 13 cards
	 * need 120 + 12 * 90 = 1200 px, so on a 1080 px view the step shrinks to (1080 - 120) / 12 =
	 * 80 and the row starts at 0. Five cards need 480 px, so the row is centred at (1080 - 360 -
	 * 120) / 2 = 300.
	 */
	void layoutBottomCards() {
		if (downCards.size() == 0) return;
		int startX;
		int fit = (int) (cardWidth+(downCards.size()-1)*cardWidth*.75f);
		if (fit < viewWidth) {
			downRowSpacingX = (int) (cardWidth*.75f);
			downRowStartX = (viewWidth-(downCards.size()-1)*downRowSpacingX-cardWidth)/2;
			startX = downRowStartX;
		}else {
			downRowStartX = 0;
			downRowSpacingX = (viewWidth-2*downRowStartX-cardWidth)/(downCards.size()-1);
			startX = downRowStartX;
		}
		for (int i = 0; i < downCards.size(); i++) {
			CardImageView iv = downCards.get(i);
			iv.restPosition.set(startX + i*downRowSpacingX, (viewHeight-cardHeight));
		}
	}
	void layoutLeftCards() {
		// Centres a shrinking column: each missing card moves the start down by half a step, so 9
		// cards start two steps lower than 13 cards do.
		int startY= sideRowOffsetY/2+(13-leftCards.size())*(sideRowSpacingY)/2;
		for (int i = 0; i < leftCards.size(); i++) {
			CardImageView iv = leftCards.get(i);
			iv.restPosition.set((0), startY + i*sideRowSpacingY+cardHeight/2-10);
		}
	}
	void layoutTopCards() {
		// The top row uses the same centring horizontally, at a fixed 3 dp from the top.
		int startX = topRowStartX+(13-topCards.size())*(topRowSpacing)/2;
		for (int i = 0; i < topCards.size(); i++) {
			CardImageView iv = topCards.get(i);
			iv.restPosition.set(startX +i*topRowSpacing, (int)(3*density));
		}
	}
	void layoutRightCards() {
		int startY= sideRowOffsetY/2+(13-rightCards.size())*(sideRowSpacingY)/2;
		for (int i = 0; i < rightCards.size(); i++) {
			CardImageView iv = rightCards.get(i);
			// The right column is aligned with its right edge on the screen's right edge.
			iv.restPosition.set((screenSize.x-cardWidth),  startY + i*sideRowSpacingY+cardHeight/2-10);
		}
	}
	/**
	 * Central turn loop, entered only in gameState 7. It ends the round after 13 tricks, schedules
	 * finishTrick for a full trick, or gives the turn to the next seat: the user through the touch
	 * handler in state 8, or a computer seat through chooseAiCard and its aiPlay method. Every
	 * play path sets gameState back to 7 and calls this method again after its animation.
	 */
	void advanceTurn() {
		if (gameState !=7) return;
		if (cardsInTrick == 0 && cardsPlayed ==13) {
			gameState =14;
			showRoundResult();
		}else if (cardsInTrick == 4) {
			int delay = trickDelay*2;
			gameState =10;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable(){ @Override public void run() {
				finishTrick();
			}}, delay);
		}else if (nextPlayer == 1) {
			nextPlayer = 2;
			// Counting the user's card now means canPlayCard sees cardsInTrick == 1 when the user
			// leads.
			cardsInTrick++;
			for (int i = 0; i < downCards.size(); i++) {
				CardImageView iv = downCards.get(i);
				// trickCard1 is borrowed to test each card with canPlayCard, and playSelectedCard
				// later sets it to the card actually played. Cards that can't be played are marked
				// not revealed, so findCardAt skips them.
				trickCard1 = iv.cardIndex;
				boolean validPlay = canPlayCard();
				iv.revealed = validPlay;
				if (!validPlay) highlightCard(iv);
			}
			Toast toast=Toast.makeText(this, "Your Turn", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER,0, (int)(cardHeight*1.5f));
			toast.show();
			gameState =8;
			for (int i = 0; i < downCards.size(); i++) {
				CardImageView iv = downCards.get(i);
				iv.bringToFront();
			}
			bringScoresToFront();
		}else if (nextPlayer == 2) {
			nextPlayer = 3;
			cardsInTrick++;
			// The return value of chooseAiCard goes into the trick comparison, while cardValue is
			// the card that is shown and stored.
			trickCard2 = chooseAiCard(cardsInTrick, player2Cards);
			playValue2 = cardValue;
			gameState =9;
			aiPlayPlayer2();
		}else if (nextPlayer == 3) {
			nextPlayer = 4;
			cardsInTrick++;
			trickCard3 = chooseAiCard(cardsInTrick, player3Cards);
			playValue3 = cardValue;
			gameState =9;
			aiPlayPlayer3();
		}else if (nextPlayer == 4) {
			nextPlayer = 1;
			cardsInTrick++;
			trickCard4 = chooseAiCard(cardsInTrick, player4Cards);
			playValue4 = cardValue;
			gameState =9;
			aiPlayPlayer4();
		}
	}
	/**
	 * Base delay in ms; computeLayoutSizes sets it to 500.
	 */
	int trickDelay;
	/**
	 * Settles a full trick. The highest trickCard value wins: discards are 0, and trumps 40-52 are
	 * numbered above every plain suit, so a cut beats any card that followed suit. If no value is
	 * strictly the highest, seat 4 gets the trick. Example: seat 2 leads 20, seat 3 plays 25, seat
	 * 4 discards (0) and the user cuts with 41, so 41 wins. The winner leads next, and the four
	 * trick views slide off the screen on that seat's side.
	 */
	void finishTrick() {
		if (gameState !=10) return;
		playSound(3);
		// Clearing trickTop and trump lets the first card of the next trick set the led suit
		// afresh.
		cardsInTrick = 0;
		trickTop = 0;
		trump = 0;
		if (trickCard1 > trickCard2 && trickCard1 > trickCard3 && trickCard1 > trickCard4) {
			tricksWon1++;
			nextPlayer = 1;
			leadPlayer = 1;
			trickWinner = 1;
		}else if (trickCard2 > trickCard1 && trickCard2 > trickCard3 && trickCard2 > trickCard4) {
			tricksWon2++;
			nextPlayer = 2;
			leadPlayer = 2;
			trickWinner = 2;
		}else if (trickCard3 > trickCard1 && trickCard3 > trickCard2 && trickCard3 > trickCard4) {
			tricksWon3++;
			nextPlayer = 3;
			leadPlayer = 3;
			trickWinner = 3;
		}else {
			tricksWon4++;
			nextPlayer = 4;
			leadPlayer = 4;
			trickWinner = 4;
		}
		cardsPlayed++;
		String scoreStr = String.valueOf(tricksWon2) + "/" + String.valueOf(call2);
		rightScoreText.setText(scoreStr);
		scoreStr = String.valueOf(tricksWon3) + "/" + String.valueOf(call3);
		topScoreText.setText(scoreStr);
		scoreStr = String.valueOf(tricksWon4) + "/" + String.valueOf(call4);
		leftScoreText.setText(scoreStr);
		scoreStr = String.valueOf(tricksWon1) + "/" + String.valueOf(call1);
		downScoreText.setText(scoreStr);
		// Sweep targets lie off screen: seat 1 below the bottom edge at the horizontal centre,
		// seat 2 beyond the right edge, seat 3 three card heights above the top, and seat 4 three
		// card widths past the left edge.
		int x = viewWidth - cardWidth;
		int y = viewHeight - cardHeight;
		if (trickWinner == 1) {
			x /= 2;  y += cardHeight*2; 
			for (int i = 0; i < downCards.size(); i++) {
				CardImageView iv = downCards.get(i);
				iv.bringToFront();
			}
			bringScoresToFront();
		}else if (trickWinner == 2) {
			x += cardWidth*3; y /= 2;
			y -= (int)(20*density);
			for (int i = 0; i < rightCards.size(); i++) {
				CardImageView iv = rightCards.get(i);
				iv.bringToFront();
			}
			bringScoresToFront();
		}else if (trickWinner == 3) {
			x /= 2; y = -3*cardHeight;
			for (int i = 0; i < topCards.size(); i++) {
				CardImageView iv = topCards.get(i);
				iv.bringToFront();
			}
			bringScoresToFront();
		}else {
			x = -3*cardWidth; y /= 2; 
			y -= (int)(20*density);	
			for (int i = 0; i < leftCards.size(); i++) {
				CardImageView iv = leftCards.get(i);
				iv.bringToFront();
			}
			bringScoresToFront();
		}
		CardImageView card1 = trickCards.get(0);
		CardImageView card2 = trickCards.get(1);
		CardImageView card3 = trickCards.get(2);
		CardImageView card4 = trickCards.get(3);
		// gameState returns to 7 before the sweep, so the delayed advanceTurn passes its guard.
		gameState =7;
		card1.animate().translationX(x).translationY(y).setDuration(sweepDuration);
		card2.animate().translationX(x).translationY(y).setDuration(sweepDuration);
		card3.animate().translationX(x).translationY(y).setDuration(sweepDuration);
		card4.animate().translationX(x).translationY(y).setDuration(sweepDuration);
		int delay = sweepDuration + 20;
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){ @Override public void run() {
			trickCards.clear();
			advanceTurn();
		}}, delay);
	}

	/**
	 * Scores the round. A seat that takes at least its call gains the call, or 13 for a call of 8,
	 * and otherwise loses the call: a call of 3 gives +3 with 4 tricks and -3 with 2 tricks. In
	 * the first round the totals are simply the tricks taken. The result screen opens under
	 * request code 4, and its return leads to finishRound.
	 */
	void showRoundResult() {
		if (gameState ==12) return;
		int c1,c2,c3,c4;
		if (tricksWon1 >= call1) {
			if (call1 == 8) c1 = 13;
			else c1 = call1;
		}else {
			c1 = -call1;
		}
		if (tricksWon2 >= call2) {
			if (call2 == 8) c2 = 13;
			else c2 = call2;
		}else {
			c2 = -call2;
		}
		if (tricksWon3 >= call3) {
			if (call3 == 8) c3 = 13;
			else c3 = call3;
		}else {
			c3 = -call3;
		}
		if (tricksWon4 >= call4) {
			if (call4 == 8) c4 = 13;
			else c4 = call4;
		}else {
			c4 = -call4;
		}
		if (firstRoundPlaying) {
			c1 = tricksWon1;
			c2 = tricksWon2;
			c3 = tricksWon3;
			c4 = tricksWon4;
			score1 =c1  ;
			score2 = c2  ;
			score3 = c3 ;
			score4 =  c4 ;
			firstRoundPlaying = false;
		}else {
			score1 += c1;
			score2 += c2;
			score3 += c3;
			score4 += c4;
		}
		// History entries go in seat order 1, 4, 3, 2, that is bottom, left, top, right.
		resultHistory.add(String.valueOf(c1));
		resultHistory.add(String.valueOf(c4));
		resultHistory.add(String.valueOf(c3));
		resultHistory.add(String.valueOf(c2));
		int playerRank = 0;
		if (score1 >= score2) playerRank++;
		if (score1 >= score3) playerRank++;
		if (score1 >= score4) playerRank++;
		String text = "";
		if(playerRank==3){
			text="First place";
		}else if(playerRank==2){
			text="Second place";
		}else if(playerRank==1){
			text="Third Place";
		}else{
			text="Forth Place";
		}

		DecimalFormat df = new DecimalFormat("00");
		Intent myIntent = new Intent(this, ResultActivity.class);
		myIntent.putExtra("message", "Score : " + text);
		myIntent.putExtra("result1", df.format(score1));
		myIntent.putExtra("result2", df.format(score2));
		myIntent.putExtra("result3", df.format(score3));
		myIntent.putExtra("result4", df.format(score4));
		myIntent.putExtra("gameLength", gameLength);
		// isGameOver tells the result screen that this round ended the game; finishRound makes the
		// same test afterwards.
		if(score1>= gameLength || score2>= gameLength || score3>= gameLength || score4>= gameLength){
			myIntent.putExtra("isGameOver", true);	
		}
		myIntent.putStringArrayListExtra("resultArray", resultHistory);
		startActivityForResult(myIntent, 4);
		showInterstitial();
		roundsPlayed++;
		scoreButton.setVisibility(View.VISIBLE);
		return;

	}

	/**
	 * Plays the user's chosen card. It clears the tints, records the card through checkPlayedCard,
	 * zeroes it in player1Cards, slides the rest of the hand to new rest spots and the card to the
	 * bottom play spot, then calls advanceTurn after the animation.
	 */
	void playSelectedCard() {
		if (gameState ==12) return;
		playSound(2);
		for (int i = 0; i < downCards.size(); i++) {
			CardImageView iv = downCards.get(i);
			unhighlightCard(iv);
		}
		// gameState -1 makes onTouchEvent ignore touches while the card is in flight.
		gameState =-1;
		trickCard1 = selectedCard.cardIndex;
		if (checkPlayedCard() != 1) {
			System.out.println("debug8 Card Check Exception");
		}
		for (int i = 0; i < 13; i++) {
			if (player1Cards[i] == selectedCard.cardIndex) {
				player1Cards[i] = 0;
				break;
			}
		}
		cardsInHand1--;
		// For a discard, checkPlayedCard has already set playValue1 and zeroed trickCard1.
		if (trickCard1 != 0) playValue1 = trickCard1;
		// The view is removed before layoutBottomCards runs, so the remaining cards re-centre for
		// the new count.
		downCards.remove(selectedCard);
		layoutBottomCards();
		for (int i = 0; i < downCards.size(); i++) {
			CardImageView iv = downCards.get(i);
			iv.animate().translationX(iv.restPosition.x).translationY(iv.restPosition.y).setDuration(slideDuration);
		}
		trickCards.add(selectedCard);
		// playedPlayer records the seat (1-4) that played each trick card. saveGameState stores it so
		// restoreGameState can put each card back at that seat's play position.
		selectedCard.playedPlayer = 1;
		selectedCard.animate().translationX(downPlayX).translationY(downPlayY).setDuration(playDuration);
		selectedCard= null;
		gameState =7;
		int delay = playDuration + 20;
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){ @Override public void run() {
			selectedCard = null;
			advanceTurn();
		}}, delay);
	}

	/**
	 * Shows seat 2's chosen card (cardValue) on a random face-down view from rightCards; any view
	 * will do, since these views carry no card until now. The rest of the column re-centres, the
	 * card moves to the right-hand play spot, and advanceTurn runs after the animation.
	 */
	void aiPlayPlayer2() {
		if (gameState ==12) return;
			playSound(2);
			// cardsInHand2 and rightCards both shrink by one per play, so the random index stays
			// within the list.
			int index = random.nextInt(cardsInHand2);
			cardsInHand2--;
			CardImageView iv = rightCards.get(index);
			iv.setImage(cardValue);
			iv.cardIndex = cardValue;
			for (int i = 0; i < rightCards.size(); i++) {
				CardImageView rv = rightCards.get(i);
				rv.bringToFront();
			}
			bringScoresToFront();
			rightCards.remove(index);
			layoutRightCards();
			for (int i = 0; i < rightCards.size(); i++) {
				CardImageView rv = rightCards.get(i);
				rv.animate().translationX(rv.restPosition.x).translationY(rv.restPosition.y).setDuration(slideDuration);
			}
			trickCards.add(iv);
			iv.playedPlayer = 2;
			iv.animate().translationX(rightPlayX).translationY(rightPlayY).setDuration(playDuration);
			gameState =7;
			int delay = playDuration + 20;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable(){ @Override public void run() {
				advanceTurn();
			}}, delay);
	}

	/**
	 * Same steps as aiPlayPlayer2 for seat 3, using topCards and the top play spot.
	 */
	void aiPlayPlayer3() {
		if (gameState ==12) return;
			playSound(2);
			int index = random.nextInt(cardsInHand3);
			cardsInHand3--;
			CardImageView iv = topCards.get(index);
			iv.setImage(cardValue);
			iv.cardIndex = cardValue;
			for (int i = 0; i < topCards.size(); i++) {
				CardImageView rv = topCards.get(i);
				rv.bringToFront();
			}
			bringScoresToFront();
			topCards.remove(index);
			layoutTopCards();
			for (int i = 0; i < topCards.size(); i++) {
				CardImageView rv = topCards.get(i);
				rv.animate().translationX(rv.restPosition.x).translationY(rv.restPosition.y).setDuration(slideDuration);
			}
			trickCards.add(iv);
			iv.playedPlayer = 3;
			iv.animate().translationX(topPlayX).translationY(topPlayY).setDuration(playDuration);
			gameState =7;
			int delay = playDuration + 20;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable(){ @Override public void run() {
				advanceTurn();
			}}, delay);
	}

	/**
	 * Same steps as aiPlayPlayer2 for seat 4, using leftCards and the left play spot.
	 */
	void aiPlayPlayer4() {
		if (gameState ==12) return;
			playSound(2);
			int index = random.nextInt(cardsInHand4);
			cardsInHand4--;
			CardImageView iv = leftCards.get(index);
			iv.setImage(cardValue);
			iv.cardIndex = cardValue;
			for (int i = 0; i < leftCards.size(); i++) {
				CardImageView rv = leftCards.get(i);
				rv.bringToFront();
			}
			bringScoresToFront();
			leftCards.remove(index);
			layoutLeftCards();
			for (int i = 0; i < leftCards.size(); i++) {
				CardImageView rv = leftCards.get(i);
				rv.animate().translationX(rv.restPosition.x).translationY(rv.restPosition.y).setDuration(slideDuration);
			}
			trickCards.add(iv);
			iv.playedPlayer = 4;
			iv.animate().translationX(leftPlayX).translationY(leftPlayY).setDuration(playDuration);
			gameState =7;
			int delay = playDuration + 20;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable(){ @Override public void run() {
				advanceTurn();
			}}, delay);
	}

	/**
	 * Tells whether trickCard1 may be played as the user's card. Leading, or following the led
	 * suit, is allowed. Otherwise the card is refused while the hand holds any card of the led
	 * suit; a trump not above the current trump is refused while a higher trump is held; and a
	 * plain off-suit card is refused while a trump above the current trump is held. Zeroed slots
	 * never match. Example: 14-26 led, no such card held, trump 0 and 45 held: a 5 is refused and
	 * 45 is allowed.
	 */
	boolean canPlayCard() {
		boolean play = false;
		if (cardsInTrick == 1|| trickTop >= 1 && trickTop <= 13 && trickCard1 >= 1 && trickCard1 <= 13
				||trickTop >= 14 && trickTop <= 26 && trickCard1 >= 14 && trickCard1 <= 26
				||trickTop >= 27 && trickTop <= 39 && trickCard1 >= 27 && trickCard1 <= 39
				||trickTop >= 40 && trickTop <= 52 && trickCard1 >= 40 && trickCard1 <= 52){
			play = true;
		}else{
			play = true;
			if (trickTop >=1 && trickTop <= 13) {
				for (int i = 0; i < 13; i++) {
					if (player1Cards[i] >=1 && player1Cards[i] <= 13) {
						play = false;
						break;
					}
				}
			}
			if (trickTop >=14 && trickTop <= 26) {
				for (int i = 0; i < 13; i++) {
					if (player1Cards[i] >=14 && player1Cards[i] <= 26) {
						play = false;
						break;
					}
				}
			}
			if (trickTop >=27 && trickTop <= 39) {
				for (int i = 0; i < 13; i++) {
					if (player1Cards[i] >=27 && player1Cards[i] <= 39) {
						play = false;
						break;
					}
				}
			}
			if (trickTop >=40 && trickTop <= 52) {
				for (int i = 0; i < 13; i++) {
					if (player1Cards[i] >=40 && player1Cards[i] <= 52) {
						play = false;
						break;
					}
				}
			}
			if (trickCard1 > 39) {
				if (trickCard1 > trump){}
				else {
					for (int i = 0; i < 13; i++) {
						if (player1Cards[i] > trump) {
							play = false;
							break;
						}
					}
				}
			}
			if (trickCard1 < 40)
				for (int i = 0; i < 13; i++) {
					if (player1Cards[i] > 39
							&& player1Cards[i] > trump) {
						play = false;
						break;
					}
				}
		}
		return play;

	}

	/**
	 * Records the user's card in the trick. A lead sets trickTop, and a card of the led suit
	 * raises trickTop when it is higher. A trump above the current one sets trump and keeps its
	 * value in trickCard1. Any other legal card is a discard, stored in playValue1 with trickCard1
	 * set to 0. The method returns 0 and records nothing when the card breaks the rules that
	 * canPlayCard applies, and returns 1 otherwise.
	 */
	int checkPlayedCard() {
		if (cardsInTrick == 1) {
			trickTop = trickCard1;
			playedCardFlags[trickCard1] = 1;
		}else if (trickTop >= 1 && trickTop <= 13
				&& trickCard1 >= 1 && trickCard1 <= 13) {
			if (trickCard1 > trickTop) trickTop = trickCard1;
			playedCardFlags[trickCard1] = 1;
		}else if (trickTop >= 14 && trickTop <= 26
				&& trickCard1 >= 14 && trickCard1 <= 26) {
			if (trickCard1 > trickTop) trickTop = trickCard1;
			playedCardFlags[trickCard1] = 1;
		}else if (trickTop >= 27 && trickTop <= 39
				&& trickCard1 >= 27 && trickCard1 <= 39) {
			if (trickCard1 > trickTop) trickTop = trickCard1;
			playedCardFlags[trickCard1] = 1;
		}else if (trickTop >= 40 && trickTop <= 52
				&& trickCard1 >= 40 && trickCard1 <= 52) {
			if (trickCard1 > trickTop) trickTop = trickCard1;
			playedCardFlags[trickCard1] = 1;
		}else{
			int cardsFound = 0;
			if (trickTop >=1 && trickTop <= 13) {
				for (int i = 0; i < 13; i++) {
					if (player1Cards[i] >=1 && player1Cards[i] <= 13) {
						cardsFound++;
						break;
					}
				}
				if (cardsFound > 0) return 0;
			}
			if (trickTop >=14 && trickTop <= 26) {
				for (int i = 0; i < 13; i++) {
					if (player1Cards[i] >=14 && player1Cards[i] <= 26) {
						cardsFound++;
						break;
					}
				}
				if (cardsFound > 0) return 0;
			}
			if (trickTop >=27 && trickTop <= 39) {
				for (int i = 0; i < 13; i++) {
					if (player1Cards[i] >=27 && player1Cards[i] <= 39)	{
						cardsFound++;
						break;
					}
				}
				if (cardsFound > 0) return 0;
			}
			if (trickTop >=40 && trickTop <= 52) {
				for (int i = 0; i < 13; i++) {
					if (player1Cards[i] >=40 && player1Cards[i] <= 52) {
						cardsFound++;
						break;
					}
				}
				if (cardsFound > 0) return 0;
			}
			if (trickCard1 > 39) {
				if (trickCard1 > trump){
					playedCardFlags[trickCard1] = 1;
					trump = trickCard1;
					return 1;
				}else {
					cardsFound = 0;
					for (int i = 0; i < 13; i++) {
						if (player1Cards[i] > trump) {
							cardsFound++;
							break;
						}
					}
					if (cardsFound > 0) return 0;
				}
			}
			if (trickCard1 < 40) {
				cardsFound = 0;
				for (int i = 0; i < 13; i++) {
					if (player1Cards[i] > 39  && player1Cards[i] > trump) {
						cardsFound++;
						break;
					}
				}
				if (cardsFound > 0) return 0;
			}
			playedCardFlags[trickCard1] = 1;
			playValue1 = trickCard1;
			trickCard1 = 0;
		}
		return 1;
	}

	/**
	 * Runs once from gameState 5. All three computer calls and the user's hint are computed
	 * together, but a label shows a computer call only if that seat calls before the user,
	 * counting from the round's opener in nextPlayer: opener 2 shows all three, opener 3 shows
	 * seats 3 and 4, opener 4 shows seat 4, and opener 1 shows none. The call screen's answer
	 * returns under request code 3.
	 */
	void startCallPhase() {
		if (gameState ==5) {
			gameState =6;
			call2 = suggestCall(player2Cards);
			call3 = suggestCall(player3Cards);
			call4 = suggestCall(player4Cards);
			suggestedCall = suggestCall(player1Cards);
			rightScoreText.setText("--/--");
			topScoreText.setText("--/--");
			leftScoreText.setText("--/--");
			downScoreText.setText("--/--");
			if (nextPlayer == 2) {
				String scoreStr = "0/" + String.valueOf(call2);
				rightScoreText.setText(scoreStr);
				scoreStr = "0/" + String.valueOf(call3);
				topScoreText.setText(scoreStr);
				scoreStr = "0/" + String.valueOf(call4);
				leftScoreText.setText(scoreStr);
			}else if (nextPlayer == 3) {
				String scoreStr = "0/" + String.valueOf(call3);
				topScoreText.setText(scoreStr);
				scoreStr = "0/" + String.valueOf(call4);
				leftScoreText.setText(scoreStr);
			}else if (nextPlayer == 4) {
				String scoreStr = "0/" + String.valueOf(call4);
				leftScoreText.setText(scoreStr);
			}
			// A call1 of -1 marks the user's call as not chosen yet.
			call1=-1;
			Intent myIntent = new Intent(this, CallActivity2.class);
			myIntent.putExtra("suggestedCall", suggestedCall);
			startActivityForResult(myIntent, 3);
		}
	}

	// estimates a call from the hand's high cards and suit lengths (40-52 is the trump suit)
	int suggestCall(int[] cards) {
		// Example: a hand holding 52, 51 and 13, with 3 cards of 1-13, 3 of 14-26, 2 of 27-39 and
		// 5 trumps. The base is 3; the short 27-39 suit adds 1, the 52-51 pair takes it back and 5
		// trumps return it, giving 4; then 52 and 51 with more than 4 trumps add 1, for a result
		// of 5.
		int score = 0;
		boolean has13 = false;
		boolean has12 = false;
		boolean has26 = false;
		boolean has25 = false;
		boolean has39 = false;
		boolean has38 = false;
		boolean has52 = false;
		boolean has51 = false;
		boolean has50 = false;
		boolean has49 = false;
		int s = 0;
		int c = 0;
		int h = 0;
		int d = 0;
		// Counts each suit's length and notes which top cards are held; any value outside 1-39
		// counts as a trump.
		for (int i = 0; i <13; i++) {
			if (cards[i] >=1 && cards[i] <= 13) {
				s++;
				if (cards[i] == 13) {
					has13 = true;
				}else if (cards[i] == 12) {
					has12 = true;
				}
			}else if (cards[i] >=14 && cards[i] <= 26) {
				c++;
				if (cards[i] == 26) {
					has26 = true;
				}else if (cards[i] == 25) {
					has25 = true;
				}
			}else if (cards[i] >=27 && cards[i] <= 39) {
				h++;
				if (cards[i] == 39) {
					has39 = true;
				}else if (cards[i] == 38) {
					has38 = true;
				}
			}else {
				d++;
				if (cards[i] == 52) {
					has52 = true;
				}else if (cards[i] == 51) {
					has51 = true;
				}else if (cards[i] == 50) {
					has50 = true;
				}
				if (cards[i] == 49) has49 = true;
			}
		}
		// One point for each top card held: the top two of each plain suit and the top three
		// trumps. 49 only matters for the pair bonus further down.
		score = (has52 ? 1 : 0)+ (has51 ? 1 : 0)
				+ (has50 ? 1 : 0) + (has39 ? 1 : 0)
				+ (has38 ? 1 : 0) + (has26 ? 1 : 0)
				+ (has25 ? 1 : 0) + (has13 ? 1 : 0)
				+ (has12 ? 1 : 0);
		// A second-highest card that is alone in its suit loses its point, and so does 50 held
		// with fewer than 3 trumps.
		if(has12&& s==1){score--;}
		if(has25&& c==1){score--;}
		if(has38&& h==1){score--;}
		if(has51&& d==1){score--;}
		if(has50&& d<3){score--;}
		// Each plain suit of 0-2 cards adds a point when 2 or more trumps are held. Holding both
		// 52 and 51 takes that point back unless 4 or more trumps are held.
		if (s <= 2 && d >= 2) {
			score++;
			if (has52 && has51) {
				score--;
				if (d >= 4) score++;
			}
		}
		if (c <= 2 && d >= 2) {
			score++;
			if (has52 && has51) {
				score--;
				if (d >= 4) score++;
			}
		}
		if (h <= 2 && d >= 2) {
			score++;
			if (has52 && has51) {
				score--;
				if (d >= 4) score++;
			}
		}
		// Holding both top cards of a long suit costs a point when the suit has more than 5 cards,
		// or exactly 5 with fewer than 4 trumps.
		if (has13 && has12) {
			if (s > 5) {
				score--;
			}else if (s == 5 && d < 4) {
				score--;
			}
		}
		if (has26 && has25) {
			if (c > 5) {
				score--;
			}else if (c == 5 && d < 4) {
				score--;
			}
		}
		if (has39 && has38) {
			if (h > 5) {
				score--;
			}else if (h == 5 && d < 4) {
				score--;
			}
		}
		// Holding 52 and 51 adds one point from 5 trumps and a second from 6; any other pair among
		// 49-52 adds one point from 6 trumps.
		if (has52 && has51) {
			if (d > 4) score++;
			if (d > 5) score++;
		}else if (has52 && has50) {
			if (d > 5) score++;
		}else if (has52 && has49) {
			if (d > 5) score++;
		}else if (has51 && has50) {
			if (d > 5) score++;
		}else if (has51 && has49) {
			if (d > 5) score++;
		}else if (has50 && has49 && d > 5) {
			score++;
		}
		// The result is kept between 2 and 8, and anything above 5 is first lowered by one: a raw
		// 7 returns 6, a raw 10 returns 8 and a raw 1 returns 2.
		if (score < 2) score = 2;
		if(score>5){ score--;}
		if (score > 8) score = 8;
		return score;
	}

	// picks the card an AI player plays at the given position in the trick; cardValue holds the card
	int chooseAiCard(int playPosition, int[] cards) {
		// The return value is what finishTrick compares. It is the card number for a lead, for a
		// card of the led suit or for a trump cut, and 0 for a discard that can't win. cardValue
		// always gets the actual card, and its playedCardFlags entry is set. Positions 1-3 also
		// update trickTop, or trump for a cut, so that later seats see them; position 4 leaves
		// both alone because the trick is then complete.
		cardValue = 0;
		if (playPosition == 1) {
			// count is the number of cards still held. With exactly two left, a 47-51 trump whose
			// higher trumps have all been played is led first, searching slots 12 down to 4.
			int count =0;
			for(int i=0;i<13;i++){
				if(cards[i]!=0){
					count++;
				}
			}
			if(count==2){
				for(int i=12;i>3;i--){
					if(cards[i]==51&&playedCardFlags[52]==1){
						cardValue=cards[i];trickTop=cardValue;cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}else if(cards[i]==50&&playedCardFlags[52]==1&&playedCardFlags[51]==1){
						cardValue=cards[i];trickTop=cardValue;cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}else if(cards[i]==49&&playedCardFlags[52]==1&&playedCardFlags[51]==1&&playedCardFlags[50]==1){
						cardValue=cards[i];trickTop=cardValue;cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}else if(cards[i]==48&&playedCardFlags[52]==1&&playedCardFlags[51]==1&&playedCardFlags[50]==1&&playedCardFlags[49]==1){
						cardValue=cards[i];trickTop=cardValue;cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}else	if(cards[i]==47&&playedCardFlags[52]==1&&playedCardFlags[51]==1&&playedCardFlags[50]==1&&playedCardFlags[49]==1&&playedCardFlags[48]==1){
						cardValue=cards[i];trickTop=cardValue;cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}
				}
			}
			// note which top trumps are held
			boolean  has52= false;
			boolean  has51 = false;
			boolean  has50= false;
			boolean  has49= false;
			boolean  has48 = false;
			boolean  has47= false;
			int c=0;
			for (int i = 0; i < 13; i++) {
				if(cards[i]!=0&&cards[i]>39&&cards[i]<=52){
					c++;
					if (cards[i]==52){
						has52 = true;
					}else if(cards[i]==51){
						has51 = true;
					}else if(cards[i]==50){
						has50= true;
					}else if(cards[i]==49){
						has49= true;
					}
					else if(cards[i]==48){
						has48= true;
					}
					else	if(cards[i]==47){
						has47= true;
					}
				}
			}
			// Each rule here leads the highest unplayed trump when the hand also holds the next
			// unplayed one, starting with 52 together with 51.
			if(has52&&has51){
				for (int i = 0; i < 13; i++) {
					if(cards[i]==52){
						trickTop = cards[i];
						cardValue=trickTop;
						cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
					}
				}
			}
			if(has51&&has49&&playedCardFlags[52]==1&&playedCardFlags[50]==1){
				for (int i = 0; i < 13; i++) {
					if(cards[i]==51){
						trickTop = cards[i];
						cardValue=trickTop;
						cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
					}
				}
			}
			if(has51&&has50&&playedCardFlags[52]==1){
				for (int i = 0; i < 13; i++) {
					if(cards[i]==51){
						trickTop = cards[i];
						cardValue=trickTop;
						cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
					}
				}
			}
			if(has50&&has49&&playedCardFlags[52]==1&&playedCardFlags[51]==1){
				for (int i = 0; i < 13; i++) {
					if(cards[i]==50){
						trickTop = cards[i];
						cardValue=trickTop;
						cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
					}
				}
			}	
			if(has49&&has48&&playedCardFlags[52]==1&&playedCardFlags[51]==1&&playedCardFlags[50]==1){
				for (int i = 0; i < 13; i++) {
					if(cards[i]==49){
						trickTop = cards[i];
						cardValue=trickTop;
						cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
					}
				}
			}
			if(has48&&has47&&playedCardFlags[52]==1&&playedCardFlags[51]==1&&playedCardFlags[50]==1&&playedCardFlags[49]==1){
				for (int i = 0; i < 13; i++) {
					if(cards[i] == 48){
						trickTop = cards[i];
						cardValue=trickTop;
						cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
					}
				}
			}
			// lead the top card of a plain suit
			for(int i=0;i<13;i++){
				if(cards[i]!=0&&cards[i]%13==0&&cards[i]!=52){
					trickTop = cards[i];
					cardValue=trickTop;
					cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
				}
			}
			// lead a 12 whose higher card is already gone
			for(int i=0;i<13;i++){
				// cards[i] % 13 == 12 selects 12, 25 or 38, with 51 excluded, and cards[i] + 1 is
				// the card just above it in the same suit.
				if(cards[i]!=0&&cards[i]%13==12&&cards[i]!=51&&playedCardFlags[cards[i]+1]==1){
					trickTop = cards[i];
					cardValue=trickTop;
					cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
				}
			}
			// lead an 11 whose two higher cards are already gone
			for(int i=0;i<13;i++){
				if(cards[i]!=0&&cards[i]%13==11&&cards[i]!=50&&playedCardFlags[cards[i]+1]==1&&playedCardFlags[cards[i]+2]==1){
					trickTop = cards[i];
					cardValue=trickTop;
					cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
				}
			}
			// Finds the shortest non-empty plain suit. When two suits have the same count, the one
			// tested first wins, 1-13 before 14-26 before 27-39. Counts of 3, 1 and 2 give 1, so
			// the lowest 14-26 card is led; counts of 0, 4 and 4 give 4, and 14-26 is led again.
			int spade=0;int club=0;int heart=0;int shortestSuit=0;
			for(int i=0;i<13;i++){
				if(cards[i]>=1&&cards[i]<=13){spade++;}
				if(cards[i]>13&&cards[i]<=26){club++;}
				if(cards[i]>26&&cards[i]<=39){heart++;}
			}
			if(spade>club&&club!=0){
				shortestSuit=club;
			}else{
				shortestSuit=spade;
			}
			if(shortestSuit>heart&&heart!=0){shortestSuit=heart;}
			if(shortestSuit==0){shortestSuit=club;}
			if(shortestSuit>heart&&heart!=0){shortestSuit=heart;}
			if(shortestSuit==0){shortestSuit=heart;}


			// The first match is the lowest card of that suit, because the hand is sorted
			// ascending.
			if(shortestSuit!=0){
				if(shortestSuit==spade){
					for (int i = 0; i < 13; i++) {
						if (cards[i] >= 1 && cards[i] <= 13) {
							cardValue= cards[i];
							trickTop = cardValue;
							cards[i]=0;
							playedCardFlags[trickTop]=1;
							return trickTop;
						}
					}		
				}else if(shortestSuit==club){
					for (int i = 0; i < 13; i++) {
						if (cards[i]>13&&cards[i]<=26) {
							cardValue= cards[i];
							trickTop = cardValue;
							cards[i]=0;
							playedCardFlags[trickTop]=1;
							return trickTop;
						}
					}		
				}else if(shortestSuit==heart){
					for (int i = 0; i < 13; i++) {
						if (cards[i]>26&&cards[i]<=39) {
							cardValue= cards[i];
							trickTop = cardValue;
							cards[i]=0;
							playedCardFlags[trickTop]=1;
							return trickTop;
						}
					}		
				}

			}
			// otherwise lead a trump
			for(int i=12;i>=0;i--){
				// Scans from the top slot down. An empty slot, or a trump that isn't the highest
				// unplayed one, sends the search to the first trump from slot 1 upward. 52, or a
				// lower trump whose higher trumps have all been played, is led itself. Plain cards
				// are passed over.
				if(cards[i]==0){
					for (int ii = 1; ii < 14; ii++) {
						if (cards[ii] > 39 && cards[ii] <= 52) {
							cardValue= cards[ii];
							trickTop = cardValue;
							cards[ii]=0;
							playedCardFlags[trickTop]=1;
							return trickTop;
						}
					}
				}else if(cards[i]==52){
					cardValue= cards[i];
					trickTop = cardValue;
					cards[i]=0;
					playedCardFlags[trickTop]=1;
					return trickTop;
				}
				else if(cards[i]==51){
					if(playedCardFlags[52]==1){
						cardValue= cards[i];
						trickTop = cardValue;
						cards[i]=0;
						playedCardFlags[trickTop]=1;
						return trickTop;
					}else{
						for (int ii = 1; ii < 14; ii++) {
							if (cards[ii] > 39 && cards[ii] <= 52) {
								cardValue= cards[ii];
								trickTop = cardValue;
								cards[ii]=0;
								playedCardFlags[trickTop]=1;
								return trickTop;
							}
						}
					}
				}
				else	if(cards[i]==50){
					if(playedCardFlags[52]==1&&playedCardFlags[51]==1){
						cardValue= cards[i];
						trickTop = cardValue;
						cards[i]=0;
						playedCardFlags[trickTop]=1;
						return trickTop;
					}else{
						for (int ii = 1; ii < 14; ii++) {
							if (cards[ii] > 39 && cards[ii] <= 52) {
								cardValue= cards[ii];
								trickTop = cardValue;
								cards[ii]=0;
								playedCardFlags[trickTop]=1;
								return trickTop;
							}
						}
					}
				}else	if(cards[i]==49){
					if(playedCardFlags[52]==1&&playedCardFlags[51]==1&&playedCardFlags[50]==1){
						cardValue= cards[i];
						trickTop = cardValue;
						cards[i]=0;
						playedCardFlags[trickTop]=1;
						return trickTop;
					}else{
						for (int ii = 1; ii < 14; ii++) {
							if (cards[ii] > 39 && cards[ii] <= 52) {
								cardValue= cards[ii];
								trickTop = cardValue;
								cards[ii]=0;
								playedCardFlags[trickTop]=1;
								return trickTop;
							}
						}
					}
				}
				else	if(cards[i]==48){
					if(playedCardFlags[52]==1&&playedCardFlags[51]==1&&playedCardFlags[50]==1&&playedCardFlags[49]==1){
						cardValue= cards[i];
						trickTop = cardValue;
						cards[i]=0;
						playedCardFlags[trickTop]=1;
						return trickTop;
					}else{
						for (int ii = 1; ii < 14; ii++) {
							if (cards[ii] > 39 && cards[ii] <= 52) {
								cardValue= cards[ii];
								trickTop = cardValue;
								cards[ii]=0;
								playedCardFlags[trickTop]=1;
								return trickTop;
							}
						}
					}
				}else	if(cards[i]==47){
					if(playedCardFlags[52]==1&&playedCardFlags[51]==1&&playedCardFlags[50]==1&&playedCardFlags[49]==1&&playedCardFlags[48]==1){
						cardValue= cards[i];
						trickTop = cardValue;
						cards[i]=0;
						playedCardFlags[trickTop]=1;
						return trickTop;
					}else{
						for (int ii = 1; ii < 14; ii++) {
							if (cards[ii] > 39 && cards[ii] <= 52) {
								cardValue= cards[ii];
								trickTop = cardValue;
								cards[ii]=0;
								playedCardFlags[trickTop]=1;
								return trickTop;
							}
						}
					}
				}else	if(cards[i]==46){
					if(playedCardFlags[52]==1&&playedCardFlags[51]==1&&playedCardFlags[50]==1&&playedCardFlags[49]==1&&playedCardFlags[48]==1&&playedCardFlags[47]==1){
						cardValue= cards[i];
						trickTop = cardValue;
						cards[i]=0;
						playedCardFlags[trickTop]=1;
						return trickTop;
					}else{
						for (int ii = 1; ii < 14; ii++) {
							if (cards[ii] > 39 && cards[ii] <= 52) {
								cardValue= cards[ii];
								trickTop = cardValue;
								cards[ii]=0;
								playedCardFlags[trickTop]=1;
								return trickTop;
							}
						}
					}
				}else	if(cards[i]==45){
					if(playedCardFlags[52]==1&&playedCardFlags[51]==1&&playedCardFlags[50]==1&&playedCardFlags[49]==1&&playedCardFlags[48]==1&&playedCardFlags[47]==1&&
							playedCardFlags[46]==1	
							){
						cardValue= cards[i];
						trickTop = cardValue;
						cards[i]=0;
						playedCardFlags[trickTop]=1;
						return trickTop;
					}
					else{
						for (int ii = 1; ii < 14; ii++) {
							if (cards[ii] > 39 && cards[ii] <= 52) {
								cardValue= cards[ii];
								trickTop = cardValue;
								cards[ii]=0;
								playedCardFlags[trickTop]=1;
								return trickTop;
							}
						}
					}
				}else	if(cards[i]==44){
					if(playedCardFlags[52]==1&&playedCardFlags[51]==1&&playedCardFlags[50]==1&&playedCardFlags[49]==1&&playedCardFlags[48]==1&&playedCardFlags[47]==1&&
							playedCardFlags[46]==1	&&playedCardFlags[45]==1	
							){
						cardValue= cards[i];
						trickTop = cardValue;
						cards[i]=0;
						playedCardFlags[trickTop]=1;
						return trickTop;
					}
					else{
						for (int ii = 1; ii < 14; ii++) {
							if (cards[ii] > 39 && cards[ii] <= 52) {
								cardValue= cards[ii];
								trickTop = cardValue;
								cards[ii]=0;
								playedCardFlags[trickTop]=1;
								return trickTop;
							}
						}
					}
				}else	if(cards[i]==43){
					if(playedCardFlags[52]==1&&playedCardFlags[51]==1&&playedCardFlags[50]==1&&playedCardFlags[49]==1&&playedCardFlags[48]==1&&playedCardFlags[47]==1&&
							playedCardFlags[46]==1	&&playedCardFlags[45]==1	&&playedCardFlags[44]==1	
							){
						cardValue= cards[i];
						trickTop = cardValue;
						cards[i]=0;
						playedCardFlags[trickTop]=1;
						return trickTop;
					}else{
						for (int ii = 1; ii < 14; ii++) {
							if (cards[ii] > 39 && cards[ii] <= 52) {
								cardValue= cards[ii];
								trickTop = cardValue;
								cards[ii]=0;
								playedCardFlags[trickTop]=1;
								return trickTop;
							}
						}
					}
				}else	if(cards[i]==42){
					if(playedCardFlags[52]==1&&playedCardFlags[51]==1&&playedCardFlags[50]==1&&playedCardFlags[49]==1&&playedCardFlags[48]==1&&playedCardFlags[47]==1&&
							playedCardFlags[46]==1	&&playedCardFlags[45]==1	&&playedCardFlags[44]==1	&&playedCardFlags[43]==1	){
						cardValue= cards[i];
						trickTop = cardValue;
						cards[i]=0;
						playedCardFlags[trickTop]=1;
						return trickTop;
					}else{
						for (int ii = 1; ii < 14; ii++) {
							if (cards[ii] > 39 && cards[ii] <= 52) {
								cardValue= cards[ii];
								trickTop = cardValue;
								cards[ii]=0;
								playedCardFlags[trickTop]=1;
								return trickTop;
							}
						}
					}
				}
			}
		}
		// cover or top played
		else if (playPosition == 2 || playPosition == 3)	{
			// For each led suit the seat tries to win with its top cards, judged by which higher
			// cards have already been played. Failing that, it follows low, then cuts with the
			// lowest trump above the current one, then discards from its longest plain suit. This
			// block handles 1-13 led.
			if (trickTop >= 1 && trickTop <= 13) {
				for (int i= 12; i >=0; i--) {
					if (cards[i] >= 1 && cards[i] <= 13) {
						// The suit's top card wins outright. At position 3 it is held back in
						// favour of the 11 when the 11 is held, fewer than 6 cards of the suit are
						// held and 12 is not on top.
						if (cards[i] == 13) {
							if (playPosition == 2) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}else if (playPosition == 3) {
								boolean coverQueen = false;
								int lowCardCount = 0;
								for (int j = 1; j < 14; j++) {
									if (cards[j] == 11) coverQueen = true;
									if (cards[j] >= 1 && cards[j] < 14) {
										lowCardCount++;
									}
								}
								if (coverQueen && lowCardCount < 6 && trickTop != 12) {
									for (int j = 1; j<14; j++) {
										if (cards[j] == 11) {	
											trickTop = cards[j];
											cardValue=trickTop;
											cards[j]=0;playedCardFlags[trickTop]=1;return trickTop;
										}
									}
								}else {
									trickTop = cards[i];
									cardValue=trickTop;
									cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
								}
							}
						}else {
							// 12 is played when 13 is gone and 12 beats the trick. If 13 is on
							// top, the seat follows with its lowest card of the suit from slot 1
							// up; otherwise it tries 10, 9, 8 or 7 above trickTop.
							if (cards[i] == 12) {
								if (playedCardFlags[13] == 1 && cards[i] > trickTop) {
									trickTop = cards[i];
									cardValue=trickTop;
									cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
								}else if (trickTop == 13) {
									for (int j = 1; j < 14; j++) {
										if (cards[j] >= 1 && cards[j] <= 13) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}
									}
								}else {
									for (int j= 13; j >=1; j--) {
										if (cards[j] == 10 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}else if (cards[j] == 9 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}else if (cards[j] == 8 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}else if (cards[j] == 7 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}
									}
								}
							}else if (cards[i] == 11) {
								// 11 wins when 13 and 12 are both gone. With neither of them on
								// top, the seat tries 10, 9, 8 or 7 above trickTop; otherwise it
								// follows with its lowest card.
								if (playedCardFlags[13] == 1 && playedCardFlags[12] == 1 && cards[i] > trickTop) {
									trickTop = cards[i];
									cardValue=trickTop;
									cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
								}else if (trickTop != 13 && trickTop != 12) {
									for (int j= 13; j >=1; j--) {
										if (cards[j] == 10 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}else if (cards[j] == 9 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}else if (cards[j] == 8 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}else if (cards[j] == 7 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}
									}
								}else {
									for (int j = 1; j < 14; j++) {
										if (cards[j] >= 1 && cards[j] <= 13) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}
									}
								}
							}else if (cards[i] == 10) {
								if (cards[i] > trickTop && playedCardFlags[13] == 1 && playedCardFlags[12] == 1 && playedCardFlags[11] == 1) {
									trickTop = cards[i];
									cardValue=trickTop;
									cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
								}
							}else if (cards[i] == 9) {
								if (cards[i] > trickTop && playedCardFlags[13] == 1 && playedCardFlags[12] == 1 && playedCardFlags[11] == 1 && playedCardFlags[10] == 1) {
									trickTop = cards[i];
									cardValue=trickTop;
									cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
								}
							}

						}
					}
				}
				// When no winning card was chosen, the lowest card of the suit follows, and
				// trickTop stays the highest card so far.
				for (int i = 0; i < 13; i++) {
					if (cards[i] >= 1 && cards[i] <= 13) {
						cardValue=cards[i];
						if (trickTop < cards[i]) trickTop = cardValue;
						cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}
				}
				// Out of the suit: the lowest trump above the current trump cuts and becomes the
				// new trump.
				for (int i = 0; i < 13; i++) {
					if (cards[i]>=40 && cards[i]<=52&&cards[i]>trump) {
						cardValue=cards[i];
						trump=cardValue;
						cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}
				}
				{
					// With no card of the suit and no higher trump, the seat discards its lowest
					// card from the longest plain suit, ties going to 1-13 first, and returns 0 so
					// the card can't win.
					int s = 0;
					int c = 0;
					int h = 0;
					int mostSuit = 0;
					for (int i = 0; i < 13; i++) {
						if (cards[i] >= 1 && cards[i] <= 13) {
							s++;
						}
						if (cards[i] > 13 && cards[i] <= 26) {
							c++;
						}
						if (cards[i] > 26 && cards[i] <= 39) {
							h++;
						}
					}

					if (s != 0) {
						mostSuit = s;
					}
					if (mostSuit < c) {
						mostSuit = c;
					}
					if (mostSuit < h) {
						mostSuit = h;
					}
					if (mostSuit != 0) {
						if (mostSuit == s) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] >= 1 && cards[i] <= 13) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else if (mostSuit == c) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] > 13
										&& cards[i] <= 26) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else if (mostSuit == h) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] > 26
										&& cards[i] <= 39) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						}
					}
				}


			}
			// Same plan when 14-26 was led.
			if (trickTop > 13 && trickTop <= 26) {
				for (int i= 12; i >=0; i--) {
					// A 25 that beats trickTop while 26 is already played wins before anything
					// else is tried.
					if (cards[i] >= 14 && cards[i] <= 26 && cards[i] == 25 && playedCardFlags[26] == 1 && cards[i] > trickTop) {
						trickTop = cards[i];
						cardValue=trickTop;
						cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
					}
				}
				for (int i= 12; i >=0; i--)	{
					if (cards[i] >= 14 && cards[i] <= 26){
						if (cards[i] == 26 && playPosition == 2) {
							trickTop = cards[i];
							cardValue=trickTop;
							cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
						}
						if (cards[i] == 26 && playPosition == 3) {
							boolean coverQueen = false;
							int lowCardCount = 0;
							for (int j = 1; j < 14; j++) {
								if (cards[j] == 24) coverQueen = true;
								if (cards[j] > 13 && cards[j] <= 26) {
									lowCardCount++;
								}
							}
							if (coverQueen && lowCardCount < 6 && trickTop != 25) {
								for (int j = 1; j<14; j++) {
									if (cards[j] == 24) {
										trickTop = cards[j];
										cardValue=trickTop;
										cards[j]=0;playedCardFlags[trickTop]=1;return trickTop;
									}
								}
								continue;
							}
							trickTop = cards[i];
							cardValue=trickTop;
							cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
						}
						if (cards[i] == 25) {
							if (playedCardFlags[26] == 1 && cards[i] > trickTop) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}else if (trickTop == 26) {
								for (int j = 1; j < 14; j++)	{
									if (cards[j] > 13 && cards[j] <= 26) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}
								}
							}
							else{
								for (int j= 13; j >=1; j--) {
									if (cards[j] == 23 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 22 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 21 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 20 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}
								}
							}
							continue;
						}
						if (cards[i] == 24)
						{
							if (playedCardFlags[26] == 1 && playedCardFlags[25]==1&&cards[i] > trickTop) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}else if (trickTop != 26 && trickTop != 25) {
								for (int j= 13; j >=1; j--) {
									if (cards[j] == 23  && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 22 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 21 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 20 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}
								}
							}else {
								for (int j = 1; j < 14; j++) {
									if (cards[j] > 13 && cards[j] <= 26) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}
								}
							}
							continue;
						}
						if (cards[i] == 23 && cards[i] > trickTop && playedCardFlags[26] == 1 && playedCardFlags[25] == 1 && playedCardFlags[24] == 1) {
							trickTop = cards[i];
							cardValue=trickTop;
							cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
						}
						if (cards[i] == 22 && cards[i] > trickTop && playedCardFlags[26] == 1 && playedCardFlags[25] == 1 && playedCardFlags[24] == 1 && playedCardFlags[23] == 1) {
							trickTop = cards[i];
							cardValue=trickTop;
							cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
						}
					}
				}
				for (int i = 0; i < 13; i++) {
					if (cards[i] >= 14 && cards[i] <= 26) {
						cardValue=cards[i];
						if (trickTop < cards[i]) trickTop = cardValue;
						cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}
				}
				for (int i = 0; i < 13; i++) {
					if (cards[i]>=40&&cards[i]<=52&&cards[i]>trump) {
						cardValue=cards[i];
						trump=cardValue;
						cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}
				}
				{
					int s = 0;
					int c = 0;
					int h = 0;
					int mostSuit = 0;
					for (int i = 0; i < 13; i++) {
						if (cards[i]>= 1 && cards[i] <= 13) {
							s++;
						}
						if (cards[i] > 13 && cards[i] <= 26) {
							c++;
						}
						if (cards[i] > 26
								&& cards[i] <= 39) {
							h++;
						}
					}

					if (s != 0) {
						mostSuit = s;
					}
					if (mostSuit < c) {
						mostSuit = c;
					}
					if (mostSuit < h) {
						mostSuit = h;
					}
					if (mostSuit != 0) {

						if (mostSuit == s) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] >= 1 && cards[i] <= 13) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else if (mostSuit == c) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] > 13 && cards[i] <= 26) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else if (mostSuit == h) {
							for (int i = 0; i < 13; i++) {
								if (cards[i]> 26 && cards[i] <= 39) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						}
					}
				}

			}
			// Same plan when 27-39 was led.
			if (trickTop > 26 && trickTop <= 39) {
				for (int i= 12; i >=0; i--) {	
					if (cards[i] > 26 && cards[i] <= 39)
					{
						if (cards[i] == 38 && playedCardFlags[39] == 1 && cards[i] > trickTop) {
							trickTop = cards[i];
							cardValue=trickTop;
							cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
						}
						if (cards[i] == 39) {
							if (playPosition == 2) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}
							if (playPosition == 3) {
								boolean coverQueen = false;
								int lowCardCount = 0;
								for (int j = 1; j < 14; j++) {
									if (cards[j] == 37) coverQueen = true;
									if (cards[j] > 26 && cards[j] <= 39) {
										lowCardCount++;
									}
								}
								if (coverQueen && lowCardCount < 6 && trickTop != 38) {
									for (int j = 1; j<14; j++) {
										if (cards[j] == 37) {
											trickTop = cards[j];
											cardValue=trickTop;
											cards[j]=0;playedCardFlags[trickTop]=1;return trickTop;
										}
									}
									continue;
								}
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}
						}
							if (cards[i] == 38) {
								if (playedCardFlags[39] == 1 && cards[i] > trickTop) {
									trickTop = cards[i];
									cardValue=trickTop;
									cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
								}else if (trickTop == 39) {
									for (int j = 1; j<14; j++) {
										if (cards[j] > 26 && cards[j] <= 39) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}
									}
								}else {
									for (int j= 13; j >=1; j--) {	
										if (cards[j] == 36 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}else if (cards[j] == 35 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}else if (cards[j] == 34 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}else if (cards[j] == 33 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}
									}
								}
								continue;
							}
							if (cards[i] == 37) {
								if (playedCardFlags[39] == 1 && playedCardFlags[38]==1&&cards[i] > trickTop) {
									trickTop = cards[i];
									cardValue=trickTop;
									cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
								}else if (trickTop != 39 && trickTop != 38) {
									for (int j= 13; j >=1; j--) {
										if (cards[j] == 36 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}else if (cards[j] == 35 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}else if (cards[j] == 34 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}else if (cards[j] == 33 && cards[j] > trickTop) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}
									}
								}else {
									for (int j = 1; j < 14; j++) {
										if (cards[j] > 26 && cards[j] <= 39) {
											cardValue=cards[j];
											if (trickTop < cards[j]) trickTop = cardValue;
											cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
										}
									}
								}
								continue;
							}
							if (cards[i] == 36 && cards[i] > trickTop && playedCardFlags[39] == 1 && playedCardFlags[38] == 1 && playedCardFlags[37] == 1) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}
							if (cards[i] == 35 && cards[i] > trickTop && playedCardFlags[39] == 1 && playedCardFlags[38] == 1 && playedCardFlags[37] == 1
									&& playedCardFlags[36] == 1) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}

					}
				}
				for (int i = 0; i < 13; i++) {
					if (cards[i] > 26 && cards[i] <= 39) {
						cardValue=cards[i];
						if (trickTop < cards[i]) trickTop = cardValue;
						cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}
				}
				for (int i = 0; i < 13; i++) {
					if (cards[i]>=40&&cards[i]<=52&&cards[i]>trump) {
						cardValue=cards[i];
						trump=cardValue;
						cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}
				}
				{
					int s = 0;
					int c = 0;
					int h = 0;
					int mostSuit = 0;
					for (int i = 0; i < 13; i++) {
						if (cards[i] >= 1 && cards[i] <= 13) {
							s++;
						}
						if (cards[i] > 13 && cards[i] <= 26) {
							c++;
						}
						if (cards[i] > 26 && cards[i] <= 39) {
							h++;
						}
					}

					if (s != 0) {
						mostSuit = s;
					}
					if (mostSuit < c) {
						mostSuit = c;
					}
					if (mostSuit < h) {
						mostSuit = h;
					}
					if (mostSuit != 0) {
						if (mostSuit == s) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] >= 1 && cards[i] <= 13) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else if (mostSuit == c) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] > 13 && cards[i] <= 26) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else if (mostSuit == h) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] > 26 && cards[i] <= 39) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						}
					}
				}

			}
			// When trumps were led, the seat plays 52 at once; otherwise it plays a trump that has
			// become top because the higher ones were played, then its lowest trump, then a
			// discard.
			if (trickTop > 39 && trickTop <= 52) {
				for (int i= 12; i >=0; i--) {	
					if (cards[i] > 39 && cards[i] <= 52) {
						if (cards[i] == 52) {
							trickTop = cards[i];
							cardValue=trickTop;
							cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
						}else if (cards[i] == 51) {
							if (playedCardFlags[52] == 1 && cards[i] > trickTop) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}else if (trickTop == 52) {
								for (int j = 1; j<14; j++) {
									if (cards[j] > 39 && cards[j] <= 52) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}
								}
							}else {
								for (int j= 13; j >=1; j--) {	
									if (cards[j] == 48 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 47 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 46 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 45 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}
								}
							}
						}
						else if (cards[i] == 50) {
							if (playedCardFlags[52] == 1 && playedCardFlags[51]==1&&cards[i] > trickTop) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}else if (trickTop != 52 && trickTop != 51) {
								for (int j= 13; j >=1; j--) {
									if (cards[j] == 47 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 46 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 45 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 44 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}
								}
							}else {
								for (int j = 1; j < 14; j++) {
									if (cards[j] > 39 && cards[j] <= 52) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}
								}
							}
						}
						else if (cards[i] == 49)
						{
							if (playedCardFlags[52] == 1 && playedCardFlags[51]==1&&playedCardFlags[50]==1&&cards[i] > trickTop) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}else if (trickTop != 52 && trickTop != 51&&trickTop != 50) {
								for (int j= 13; j >=1; j--) {
									if (cards[j] == 47 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 46 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 45 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}else if (cards[j] == 44 && cards[j] > trickTop) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}
								}
							}
							else {
								for (int j = 1; j < 14; j++) {
									if (cards[j] > 39 && cards[j] <= 52) {
										cardValue=cards[j];
										if (trickTop < cards[j]) trickTop = cardValue;
										cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
									}
								}
							}
						}
						else {
							if (cards[i] == 48 && cards[i] > trickTop && playedCardFlags[52] == 1 && playedCardFlags[51] == 1 && playedCardFlags[50] == 1 
									&&playedCardFlags[49] == 1) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}
							if (cards[i] == 47 && cards[i] > trickTop && playedCardFlags[52] == 1 && playedCardFlags[51] == 1 && playedCardFlags[50] == 1 
									&&playedCardFlags[49] == 1&&playedCardFlags[48] == 1) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}
							if (cards[i] == 46 && cards[i] > trickTop && playedCardFlags[52] == 1 && playedCardFlags[51] == 1 && playedCardFlags[50] == 1 
									&&playedCardFlags[49] == 1&&playedCardFlags[48] == 1&&playedCardFlags[47] == 1) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}
							if (cards[i] == 45 && cards[i] > trickTop && playedCardFlags[52] == 1 && playedCardFlags[51] == 1 && playedCardFlags[50] == 1 
									&&playedCardFlags[49] == 1&&playedCardFlags[48] == 1&&playedCardFlags[47] == 1&&
									playedCardFlags[46] == 1
									) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}
							if (cards[i] == 44 && cards[i] > trickTop && playedCardFlags[52] == 1 && playedCardFlags[51] == 1 && playedCardFlags[50] == 1 
									&&playedCardFlags[49] == 1&&playedCardFlags[48] == 1&&playedCardFlags[47] == 1&&
									playedCardFlags[46] == 1&&playedCardFlags[45] == 1
									) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}
							if (cards[i] == 43 && cards[i] > trickTop && playedCardFlags[52] == 1 && playedCardFlags[51] == 1 && playedCardFlags[50] == 1 
									&&playedCardFlags[49] == 1&&playedCardFlags[48] == 1&&playedCardFlags[47] == 1&&
									playedCardFlags[46] == 1&&playedCardFlags[45] == 1&&playedCardFlags[44] == 1
									) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}
							if (cards[i] == 42 && cards[i] > trickTop && playedCardFlags[52] == 1 && playedCardFlags[51] == 1 && playedCardFlags[50] == 1 
									&&playedCardFlags[49] == 1&&playedCardFlags[48] == 1&&playedCardFlags[47] == 1&&
									playedCardFlags[46] == 1&&playedCardFlags[45] == 1&&playedCardFlags[44] == 1&&
									playedCardFlags[43] == 1
									) {
								trickTop = cards[i];
								cardValue=trickTop;
								cards[i]=0;playedCardFlags[trickTop]=1;return trickTop;
							}
						}
					}
				}
					// No rule picked a trump, so the lowest trump held is followed.
					for (int j = 0; j < 13; j++) {
						if (cards[j] > 39 && cards[j] <= 52) {
							cardValue=cards[j];
							if (trickTop < cards[j]) trickTop = cardValue;
							cards[j]=0;playedCardFlags[cardValue]=1;return cardValue;
						}
					}
					{
						int s = 0;
						int c = 0;
						int h = 0;
						int mostSuit = 0;
						int i;
						for (i = 0; i < 13; i++) {
							if (cards[i] >= 1 && cards[i] <= 13) {
								s++;
							}
							if (cards[i] > 13 && cards[i] <= 26) {
								c++;
							}
							if (cards[i] > 26 && cards[i] <= 39) {
								h++;
							}
						}

						if (s != 0) {
							mostSuit = s;
						}
						if (mostSuit < c) {
							mostSuit = c;
						}
						if (mostSuit < h) {
							mostSuit = h;
						}
						if (mostSuit != 0) {
							if (mostSuit == s) {
								for (i = 0; i < 13; i++) {
									if (cards[i] >= 1 && cards[i] <= 13) {
										cardValue= cards[i];
										playedCardFlags[cards[i]]=1;
										cards[i]=0;
										return 0;
									}
								}
							} else if (mostSuit == c) {
								for (i = 0; i < 13; i++) {
									if (cards[i] > 13 && cards[i] <= 26) {
										cardValue= cards[i];
										playedCardFlags[cards[i]]=1;
										cards[i]=0;
										return 0;
									}
								}
							} else if (mostSuit == h) {
								for (i = 0; i < 13; i++) {
									if (cards[i] > 26 && cards[i] <= 39) {
										cardValue= cards[i];
										playedCardFlags[cards[i]]=1;
										cards[i]=0;
										return 0;
									}
								}
							}
						}
					}
			}
		}
		else if (playPosition == 4)	{
			// Last to play: the lowest card of the led suit above trickTop takes the trick
			// cheaply. Otherwise the seat plays its lowest card of the suit, then the lowest trump
			// above the current trump, then a discard from its longest plain suit.
			if (trickTop >= 1 && trickTop <= 13) {
				for (int i= 0; i < 13; i++) {
					// The slots are sorted ascending, so the first match is the lowest card that
					// beats the trick: with trickTop 7 and 3, 9 and 12 held, 9 is played.
					if (cards[i] >= 1 && cards[i] <= 13	&& cards[i] > trickTop) {
						cardValue=cards[i];
						cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}
				}
				// draw smallest of this suit
				for (int i = 0; i < 13; i++)
				{
					if (cards[i] >= 1 && cards[i] <= 13) {
						cardValue=cards[i];
						cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}
				}
				// cut with a higher trump
				for (int i = 0; i < 13; i++)
					if (cards[i] >= 40 && cards[i] <= 52&&cards[i]>trump) {
						cardValue=cards[i];
						cards[i]=0;playedCardFlags[cardValue]=1;return cardValue;
					}
				{
					int s = 0;
					int c = 0;
					int h = 0;
					int mostSuit = 0;
					for (int i = 0; i < 13; i++) {
						if (cards[i] >= 1 && cards[i] <= 13) {
							s++;
						}
						if (cards[i] > 13 && cards[i] <= 26) {
							c++;
						}
						if (cards[i] > 26 && cards[i] <= 39) {
							h++;
						}
					}

					if (s != 0) {
						mostSuit = s;
					}
					if (mostSuit < c) {
						mostSuit = c;
					}
					if (mostSuit < h) {
						mostSuit = h;
					}
					if (mostSuit != 0) {
						if (mostSuit == s) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] >= 1 && cards[i] <= 13) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else if (mostSuit == c) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] > 13 && cards[i] <= 26) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else if (mostSuit == h) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] > 26 && cards[i] <= 39) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						}
					}
				}


			}
			// Same order of choices when 14-26 was led.
			if (trickTop > 13 && trickTop <= 26) {
				for (int i= 0; i < 13; i++) {
					if (cards[i]>= 14 && cards[i] <= 26	&& cards[i] > trickTop) {
						cardValue=cards[i];
						playedCardFlags[cardValue]=1;
						cards[i]=0;return cardValue;
					}
				}
				// draw smallest of this suit
				for (int i = 0; i < 13; i++) {
					if (cards[i] >= 14 && cards[i] <= 26) {
						cardValue=cards[i];
						playedCardFlags[cardValue]=1;
						cards[i]=0;return cardValue;
					}
				}
				// cut with a higher trump
				for (int i = 0; i < 13; i++)
					if (cards[i] >= 40 && cards[i] <= 52&&cards[i]>trump) {
						cardValue=cards[i];
						playedCardFlags[cardValue]=1;
						cards[i]=0;return cardValue;
					}
				{
					int s = 0;
					int c = 0;
					int h = 0;
					int mostSuit = 0;
					for (int i = 0; i < 13; i++) {
						if (cards[i]>= 1 && cards[i] <= 13) {
							s++;
						}
						if (cards[i] > 13 && cards[i] <= 26) {
							c++;
						}
						if (cards[i] > 26
								&& cards[i] <= 39) {
							h++;
						}
					}

					if (s != 0) {
						mostSuit = s;
					}
					if (mostSuit < c) {
						mostSuit = c;
					}
					if (mostSuit < h) {
						mostSuit = h;
					}
					if (mostSuit != 0) {
						if (mostSuit == s) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] >= 1 && cards[i] <= 13) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else if (mostSuit == c) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] > 13 && cards[i] <= 26) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else if (mostSuit == h) {
							for (int i = 0; i < 13; i++) {
								if (cards[i]> 26 && cards[i] <= 39) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						}
					}
				}

			}
			// Same order of choices when 27-39 was led.
			if (trickTop > 26 && trickTop <= 39) {
				for (int i= 0; i < 13; i++) {
					if (cards[i]>= 27 && cards[i] <= 39 && cards[i] > trickTop) {
						cardValue=cards[i];
						playedCardFlags[cardValue]=1;
						cards[i]=0;return cardValue;
					}
				}
				// draw smallest of this suit
				for (int i = 0; i < 13; i++)
					if(cards[i] >= 27 && cards[i] <= 39)
					{
						cardValue=cards[i];
						playedCardFlags[cardValue]=1;
						cards[i]=0;return cardValue;
					}
				// cut with a higher trump
				for (int i = 0; i < 13; i++)
					if (cards[i] >= 40 && cards[i] <= 52&&cards[i]>trump) {
						cardValue=cards[i];
						playedCardFlags[cardValue]=1;
						cards[i]=0;return cardValue;
					}
				{
					int s = 0;
					int c = 0;
					int h = 0;
					int mostSuit = 0;
					for (int i = 0; i < 13; i++) {
						if (cards[i]>= 1 && cards[i] <= 13) {
							s++;
						}
						if (cards[i] > 13 && cards[i] <= 26) {
							c++;
						}
						if (cards[i] > 26 && cards[i] <= 39) {
							h++;
						}
					}

					if (s != 0) {
						mostSuit = s;
					}
					if (mostSuit < c) {
						mostSuit = c;
					}
					if (mostSuit < h) {
						mostSuit = h;
					}
					if (mostSuit != 0) {
						if (mostSuit == s) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] >= 1 && cards[i] <= 13) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else if (mostSuit == c) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] > 13 && cards[i] <= 26)
								{
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else if (mostSuit == h) {
							for (int i = 0; i < 13; i++) {
								if (cards[i]> 26 && cards[i] <= 39) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						}
					}
				}

			}
			// With trumps led there is no cut step: the seat plays the lowest higher trump, then
			// the lowest trump, then a discard.
			if (trickTop > 39 && trickTop <= 52) {
				for (int i= 0; i < 13; i++) {
					if (cards[i] >= 40 && cards[i] <= 52
							&& cards[i] > trickTop) {
						cardValue=cards[i];
						playedCardFlags[cardValue]=1;
						cards[i]=0;return cardValue;
					}
				}
				// draw smallest of this suit
				for (int i = 0; i < 13; i++) {
					if(cards[i] >= 40 && cards[i] <= 52) {
						cardValue=cards[i];
						playedCardFlags[cardValue]=1;
						cards[i]=0;return cardValue;
					}
				}
				{
					int s = 0;
					int c = 0;
					int h = 0;
					int mostSuit = 0;
					for (int i = 0; i < 13; i++) {
						if (cards[i] >= 1 && cards[i] <= 13) {
							s++;
						}
						if (cards[i] > 13 && cards[i] <= 26) {
							c++;
						}
						if (cards[i] > 26 && cards[i] <= 39) {
							h++;
						}
					}

					if (s != 0) {
						mostSuit = s;
					}
					if (mostSuit < c) {
						mostSuit = c;
					}
					if (mostSuit < h) {
						mostSuit = h;
					}
					if (mostSuit != 0) {
						if (mostSuit == s) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] >= 1 && cards[i] <= 13) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else	if (mostSuit == c) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] > 13 && cards[i] <= 26) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						} else if (mostSuit == h) {
							for (int i = 0; i < 13; i++) {
								if (cards[i] > 26 && cards[i] <= 39) {
									cardValue= cards[i];
									playedCardFlags[cards[i]]=1;
									cards[i]=0;
									return 0;
								}
							}
						}
					}
				}

			}
			// draw last
			for (int i = 0; i < 13; i++) {
				// Any card left goes as a discard worth 0.
				if (cards[i] != 0) {
					cardValue = cards[i];
					cards[i]=0;playedCardFlags[cardValue]=1;return 0;
				}
			}
		}
		// Reached when the branches above chose nothing. The first card held is played; if no suit
		// has been set yet it also becomes trickTop and the return value, and otherwise it counts
		// as a discard with return value 0.
		int retValue=1;
		int i = 0;
		while (true) {
			if (i >= 13) {
				trickTop = retValue;
				cardValue = retValue;
				break;
			}
			if (cards[i] != 0) {
				retValue = 0;
				cardValue = cards[i];
				if (trickTop == 0) {
					trickTop = cardValue;
					retValue = cardValue;
				}
				cards[i]=0;playedCardFlags[cardValue]=1;break;
			}
			i++;
		}
		return retValue;
	}
}
