/*
 * Tests of the screens MainActivity opens: settings, the new-game, exit and rate dialogs, help,
 * and the link buttons. Each dialog is opened from the intent MainActivity started and answered
 * through its buttons. Its result is handed back with AppDriver.close. The checks then look at the
 * "enter" preferences, MainActivity's fields and the intents it starts next.
 */
package com.app.callbridge;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.untung.callbridgecard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;


import static com.app.callbridge.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Gives access to the "enter" preferences and to the package manager shadow used to register
	 * other apps.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void settingsAreSavedAndUsedFromTheNextStartOn() {
		MainActivity main = start();
		main.settingsButton.performClick();
		SettingsActivity settings = open(main, SettingsActivity.class);
		CheckBox sound = settings.findViewById(R.id.checkBox);
		CheckBox hint = settings.findViewById(R.id.checkBox2);
		assertTrue(sound.isChecked() && hint.isChecked() && ((RadioButton) settings.findViewById(R.id.radioButton)).isChecked());
		sound.performClick();
		hint.performClick();
		settings.findViewById(R.id.radioButton2).performClick();
		settings.findViewById(R.id.button).performClick();
		close(main, settings);
		SharedPreferences enter = app.getSharedPreferences("enter", 0);
		assertFalse(enter.getBoolean("isSoundOn", true) || enter.getBoolean("isCallHintOn", true));
		assertEquals(50, enter.getInt("gameLength", 30));
		assertFalse(main.soundOn || main.callHintOn);
		assertEquals(50, main.gameLength);

		MainActivity next = play(1);
		assertFalse(next.soundOn || next.callHintOn);
		assertEquals(50, next.gameLength);
		playUntil(next, () -> next.gameState == 6, trick -> { });
		assertEquals(View.GONE, open(next, CallActivity2.class).findViewById(R.id.button1).getVisibility());
		assertFalse(sounds().wasResourcePlayed(R.raw.s1) || sounds().wasResourcePlayed(R.raw.s2));

		main = start();
		main.settingsButton.performClick();
		settings = open(main, SettingsActivity.class);
		assertFalse(((CheckBox) settings.findViewById(R.id.checkBox)).isChecked());
		assertTrue(((RadioButton) settings.findViewById(R.id.radioButton2)).isChecked());
		settings.findViewById(R.id.button).performClick();
		Intent answer = shadowOf(settings).getResultIntent();
		assertFalse(answer.getBooleanExtra("isSoundOn", true) || answer.getBooleanExtra("isCallHintOn", true));
		assertEquals(50, answer.getIntExtra("gameLength", 30));
		assertEquals(50, enter.getInt("gameLength", 30));
	}

	@Test
	public void newGameAsksFirst() {
		MainActivity main = play(1);
		playUntil(main, () -> main.gameState == 8 && !main.firstRoundPlaying, trick -> { });
		int[] hand = main.player1Cards.clone();
		int score = main.score1 + main.score2 + main.score3 + main.score4;
		main.newGameButton.performClick();
		ResetActivity reset = open(main, ResetActivity.class);
		reset.findViewById(R.id.noButton).performClick();
		close(main, reset);
		idle(2000);
		assertEquals(8, main.gameState);
		assertArrayEquals(hand, main.player1Cards);
		assertEquals(score, main.score1 + main.score2 + main.score3 + main.score4);

		main.newGameButton.performClick();
		reset = open(main, ResetActivity.class);
		reset.findViewById(R.id.yesButton).performClick();
		close(main, reset);
		until(() -> main.gameState == 8);
		assertTrue(main.firstRoundPlaying);
		assertEquals(0, main.score1 + main.score2 + main.score3 + main.score4);
		assertEquals(View.INVISIBLE, main.scoreButton.getVisibility());
		assertEquals(13, main.cardsInHand1);
	}

	@Test
	public void backAsksBeforeTheAppCloses() {
		MainActivity main = start();
		main.onBackPressed();
		ExitActivity exit = open(main, ExitActivity.class);
		exit.onBackPressed();
		assertFalse(exit.isFinishing());
		exit.findViewById(R.id.noButton).performClick();
		close(main, exit);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		exit = open(main, ExitActivity.class);
		exit.findViewById(R.id.yesButton).performClick();
		close(main, exit);
		assertTrue(main.isFinishing());
	}

	@Test
	public void rateNowOpensTheStorePageAndIsRemembered() {
		MainActivity main = start();
		SharedPreferences saved = main.getPreferences(0);
		main.rateButton.performClick();
		RateActivity rate = open(main, RateActivity.class);
		rate.findViewById(R.id.noButton).performClick();
		close(main, rate);
		assertFalse(saved.contains("isRatedNew"));
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("event: Rate Later Clicked")));
		assertEquals(RateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.rateButton.performClick();
		rate = open(main, RateActivity.class);
		rate.findViewById(R.id.yesButton).performClick();
		close(main, rate);
		assertTrue(saved.getBoolean("isRatedNew", false));
		assertEquals(Uri.parse("market://details?id=com.untung.callbridgecard"), shadowOf(main).getNextStartedActivity().getData());

		// With no store app, the web page opens instead.
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.untung.callbridgecard");
		// A browser is registered only for the web page. With checkActivities on, starting an
		// intent that nothing resolves fails, so MainActivity must fall back to that page.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "Browser"));
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		shadowOf(app).checkActivities(true);
		main.rateButton.performClick();
		rate = open(main, RateActivity.class);
		rate.findViewById(R.id.yesButton).performClick();
		close(main, rate);
		assertEquals(web, shadowOf(main).getNextStartedActivity().getData());

		// Once rated, the end of a game opens no rate dialog.
		main.firstRoundPlaying = false;
		// The score goes from 29 to 31 because call 2 is made with 3 tricks. That is at least the
		// default length of 30, so this score screen ends the game.
		main.score2 = 29;
		main.call2 = 2;
		main.tricksWon2 = 3;
		main.showRoundResult();
		ResultActivity result = open(main, ResultActivity.class);
		result.findViewById(R.id.button).performClick();
		close(main, result);
		assertEquals(0, main.gameState);
		// Nothing was started after the score screen.
		assertEquals(ResultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpShowsTheRulesUntilClosed() {
		MainActivity main = start();
		main.helpButton.performClick();
		Intent asked = shadowOf(main).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), asked.getComponent().getClassName());
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, asked).setup().get();
		TextView rules = (TextView) ((ScrollView) help.findViewById(R.id.scrollView)).getChildAt(0);
		assertTrue(rules.isShown());
		assertEquals(help.getString(R.string.help_text), rules.getText().toString());
		help.findViewById(R.id.button).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void directLinkAlternatesAndOpensTheOtherGameOrItsStorePage() {
		MainActivity main = start();
		View link = main.findViewById(R.id.directLinkBtn);
		assertEquals(R.drawable.twenty_nine, imageOf(link));
		link.performClick();
		assertEquals(Uri.parse("market://details?id=com.example.gameuno"), shadowOf(main).getNextStartedActivity().getData());

		ComponentName game = new ComponentName("com.dynamitegames.twentynine", "com.dynamitegames.twentynine.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
		link.performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(game, started.getComponent());
		assertTrue(started.getBooleanExtra("isOpenFromOtherApp", false));

		main.moreAppButton.performClick();
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("event: MoreApp Button Clicked")));

		MainActivity second = start();
		link = second.findViewById(R.id.directLinkBtn);
		assertEquals(R.drawable.hazari1, imageOf(link));
		link.performClick();
		assertEquals(Uri.parse("market://details?id=com.example.callbridge"), shadowOf(second).getNextStartedActivity().getData());
		assertEquals(R.drawable.twenty_nine, imageOf(start().findViewById(R.id.directLinkBtn)));
	}
}
