package com.app.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.untung.callbridgecard.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as its user and as Android would: the main looper's clock, touches through the
 * window, and the dialogs that MainActivity starts for a result.
 */
class AppDriver {
	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Starts the app and presses Play, with the deal and the computer seats' picks seeded. */
	static MainActivity play(long seed) {
		MainActivity main = start();
		// Set after setup and before Play, so the deal already draws from it; one seed always
		// gives one game.
		main.random = new Random(seed);
		main.playButton.performClick();
		return main;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets app time pass until the condition holds, for at most two minutes of it. */
	static void until(BooleanSupplier condition) {
		// 2400 steps of 50 ms make the two minutes. The condition is checked before each step, so
		// one that already holds costs no time.
		for (int i = 0; i < 2400 && !condition.getAsBoolean(); i++) idle(50);
		assertTrue("the app did not get there", condition.getAsBoolean());
	}

	static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Sent through the activity, as the window would, so the app's own touch routing picks the
		// view.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Window x of a point inside the visible strip of one of the user's cards. */
	static float xOn(CardImageView card) {
		// 5 px right of the card's rest x stays inside it even where the next card covers the
		// rest.
		return card.restPosition.x + 5;
	}

	/** Window y of a point in the middle of the user's card row. */
	static float yOnHand(MainActivity main) {
		// 43 dp scaled to pixels, plus half a card up from the view's bottom. For example, density
		// 2, viewHeight 800 and cardHeight 120 give 86 + 800 - 60 = 826.
		return 43 * main.density + main.viewHeight - main.cardHeight / 2f;
	}

	static void tap(MainActivity main, CardImageView card) {
		touch(main, MotionEvent.ACTION_DOWN, xOn(card), yOnHand(main));
		touch(main, MotionEvent.ACTION_UP, xOn(card), yOnHand(main));
	}

	static Object privateField(Class<?> owner, Object of, String name) {
		try {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(of);
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field fails the test instead of throwing a checked exception.
			throw new AssertionError(e);
		}
	}

	/** One of MainActivity's private lists: a pile of card views, or the score history. */
	@SuppressWarnings("unchecked")
	static <T> List<T> list(MainActivity main, String name) {
		return (List<T>) privateField(MainActivity.class, main, name);
	}

	/** What the app's sound pool has played since the last MainActivity started. */
	static ShadowSoundPool sounds() {
		// soundPool is static on SoundManager, hence the null owner.
		return shadowOf((SoundPool) privateField(SoundManager.class, null, "soundPool"));
	}

	/** The card a card view shows: 1 to 52 face up, 53 the back. */
	static int shown(CardImageView card) {
		int id = shadowOf(((BitmapDrawable) card.getDrawable()).getBitmap()).getCreatedFromResId();
		// Entry names are one letter and then the number, so substring(1) gives 1 to 53.
		return Integer.parseInt(card.getResources().getResourceEntryName(id).substring(1));
	}

	/** The seat texts: the user's, then the right, top and left seats'. */
	static String[] seatTexts(MainActivity main) {
		return new String[] {main.downScoreText.getText().toString(), main.rightScoreText.getText().toString(),
				main.topScoreText.getText().toString(), main.leftScoreText.getText().toString()};
	}

	/** The drawable resource an image button shows. */
	static int imageOf(View button) {
		return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
	}

	/** The user's card that taps pick first: the first one that is not darkened. */
	static CardImageView firstPlayable(MainActivity main) {
		for (CardImageView card : AppDriver.<CardImageView>list(main, "downCards")) {
			if (card.revealed) return card;
		}
		throw new AssertionError("no playable card");
	}

	/** Starts the dialog MainActivity asked for last, with its intent, as Android would. */
	static <T extends Activity> T open(MainActivity main, Class<T> dialog) {
		// Peeked, not taken: close takes the same request later and answers it.
		IntentForResult asked = shadowOf(main).peekNextStartedActivityForResult();
		assertNotNull("no dialog was asked for", asked);
		assertEquals(dialog.getName(), asked.intent.getComponent().getClassName());
		// Built with the very intent asked for, so any extras MainActivity put in reach the
		// dialog.
		return Robolectric.buildActivity(dialog, asked.intent).setup().get();
	}

	/**
	 * Plays on as the user until stop holds: taps the first playable card on each turn, confirms
	 * the call dialog as it opens and closes each score screen; every full trick goes to
	 * onTrick before it is resolved.
	 */
	static void playUntil(MainActivity main, BooleanSupplier stop, Consumer<MainActivity> onTrick) {
		while (true) {
			// 6 is the call dialog, 8 the user's turn, 10 a full trick and 14 the score screen, as
			// handled below.
			until(() -> stop.getAsBoolean() || main.gameState == 6 || main.gameState == 8
					|| main.gameState == 10 || main.gameState == 14);
			// stop is checked first, so a stop that falls on a handled state is left to the
			// caller.
			if (stop.getAsBoolean()) return;
			if (main.gameState == 6) {
				CallActivity2 call = open(main, CallActivity2.class);
				call.findViewById(R.id.button).performClick();
				close(main, call);
			} else if (main.gameState == 8) {
				tap(main, firstPlayable(main));
			} else if (main.gameState == 10) {
				onTrick.accept(main);
				// Waits for the trick to resolve, or onTrick would see the same trick twice.
				until(() -> main.gameState != 10);
			} else {
				ResultActivity result = open(main, ResultActivity.class);
				result.findViewById(R.id.button).performClick();
				close(main, result);
			}
		}
	}

	/** Hands the closed dialog's result back to MainActivity, as Android does. */
	static void close(MainActivity main, Activity dialog) {
		assertTrue("the dialog is still open", dialog.isFinishing());
		// Takes the request open peeked, so the next open sees the next one.
		Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
		// The result goes back under the request's own intent, as when a real dialog returns.
		shadowOf(main).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}
}
