/*
 * Tests that leaving MainActivity mid-game saves it and that a new MainActivity can restore it
 * through the resume button. leaveWhen plays a seeded game as the user up to a condition, then
 * pauses and stops that instance. resume builds a fresh instance and presses Resume. state
 * collects what both instances show and count, so they can be compared. Play, or a confirmed New
 * Game, must clear the saved game and the offer to resume.
 */
package com.app.callbridge;

import android.view.View;

import com.untung.callbridgecard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static com.app.callbridge.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
	/**
	 * Set by leaveWhen so that the stop conditions, written as lambdas, can read the game being
	 * left.
	 */
	MainActivity left;
	ActivityController<MainActivity> leaving;

	/** Starts a game, plays on as the user until stop holds, and leaves the app there. */
	void leaveWhen(BooleanSupplier stop) {
		leaving = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = left = leaving.get();
		main.random = new Random(1);
		main.playButton.performClick();
		playUntil(main, stop, trick -> { });
		// Pausing and stopping is what the tests rely on to save the game, since the saved flag is
		// read right after.
		leaving.pause().stop();
	}

	ActivityController<MainActivity> resumed;

	/**
	 * Every instance built here runs its own setup. Only pressing Resume brings the saved game
	 * back.
	 */
	MainActivity resume() {
		resumed = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = resumed.get();
		assertEquals(View.VISIBLE, main.resumeButton.getVisibility());
		main.resumeButton.performClick();
		return main;
	}

	/** What the user sees of a game, and the calls, tricks, scores and history behind it. */
	static List<Object> state(MainActivity main) {
		List<Object> state = new ArrayList<>();
		for (String pile : new String[] {"downCards", "trickCards"}) {
			for (CardImageView card : AppDriver.<CardImageView>list(main, pile)) {
				state.add(Arrays.asList(shown(card), card.getX(), card.getY(), card.isShown(), pile.equals("downCards") && card.revealed));
			}
		}
		for (String pile : new String[] {"rightCards", "topCards", "leftCards"}) state.add(list(main, pile).size());
		state.add(Arrays.asList(main.call1, main.call2, main.call3, main.call4, main.tricksWon1, main.tricksWon2,
				main.tricksWon3, main.tricksWon4, main.score1, main.score2, main.score3, main.score4));
		state.add(Arrays.asList(seatTexts(main)));
		state.add(new ArrayList<>(list(main, "resultHistory")));
		return state;
	}

	@Test
	public void leavingMidGameSavesItAndTheNextStartOffersToResume() {
		leaveWhen(() -> left.gameState == 8);
		assertTrue(left.getPreferences(0).getBoolean("isResumeable", false));
		MainActivity next = start();
		assertEquals(View.VISIBLE, next.resumeButton.getVisibility());
		assertEquals(R.drawable.new_with_text, imageOf(next.playButton));
	}

	@Test
	public void resumePutsTheGameBackAtTheUsersTurnAndPlaysOnAlike() {
		// Leaving after the first round, at the user's turn with a full trick shown, must restore
		// everything state compares. A second leave and resume must do so again. Both instances
		// must then play to the same score screen.
		leaveWhen(() -> left.gameState == 8 && !left.firstRoundPlaying && left.cardsInTrick == 4 && left.cardsPlayed > 2);
		MainActivity main = resume();
		assertEquals(8, main.gameState);
		assertEquals(View.VISIBLE, main.scoreButton.getVisibility());
		assertEquals(state(left), state(main));
		// Left again before playing on, it comes back the same once more.
		resumed.pause().stop();
		MainActivity again = resume();
		assertEquals(state(left), state(again));
		playUntil(left, () -> left.gameState == 14, trick -> { });
		playUntil(again, () -> again.gameState == 14, trick -> { });
		assertEquals(state(left), state(again));
	}

	@Test
	public void gameLeftBeforeTheCallResumesAtTheCallDialog() {
		// A game left at state 2, right after a deal, must come back at the call dialog (state 6)
		// with the hand face up.
		leaveWhen(() -> left.gameState == 2);
		MainActivity main = resume();
		assertEquals(6, main.gameState);
		open(main, CallActivity2.class);
		for (CardImageView card : AppDriver.<CardImageView>list(main, "downCards")) assertEquals(card.cardIndex, shown(card));
	}

	@Test
	public void gameLeftWithAFullTrickResolvesItAndGoesOn() {
		// A game left with a full trick on the table must resolve that trick to the same leader
		// and trick counts as the instance that was left.
		leaveWhen(() -> left.gameState == 10 && left.cardsPlayed > 0);
		MainActivity main = resume();
		until(() -> left.gameState != 10);
		assertEquals(left.leadPlayer, main.leadPlayer);
		assertEquals(Arrays.asList(left.tricksWon1, left.tricksWon2, left.tricksWon3, left.tricksWon4),
				Arrays.asList(main.tricksWon1, main.tricksWon2, main.tricksWon3, main.tricksWon4));
		until(() -> main.gameState == 8 || main.gameState == 10);
	}

	@Test
	public void gameLeftAndThenPlayedToGameOverIsNotOfferedAgain() {
		// The left instance is brought back and played to game over (state 0). Once it stops
		// again, the next start must not offer a resume.
		leaveWhen(() -> left.gameState == 8);
		leaving.restart().resume();
		playUntil(left, () -> left.gameState == 0, trick -> { });
		leaving.pause().stop();
		assertEquals(View.INVISIBLE, start().resumeButton.getVisibility());
	}

	@Test
	public void playOrNewGameInsteadStartFromZero() {
		assertEquals(View.INVISIBLE, start().resumeButton.getVisibility());
		leaveWhen(() -> left.gameState == 8 && !left.firstRoundPlaying);
		MainActivity main = start();
		main.playButton.performClick();
		assertEquals(Arrays.asList(0, 0, 0, 0), Arrays.asList(main.score1, main.score2, main.score3, main.score4));
		assertTrue(main.firstRoundPlaying && list(main, "resultHistory").isEmpty());
		assertEquals(View.INVISIBLE, start().resumeButton.getVisibility());

		leaveWhen(() -> left.gameState == 8 && !left.firstRoundPlaying);
		main = resume();
		main.newGameButton.performClick();
		ResetActivity reset = open(main, ResetActivity.class);
		reset.findViewById(R.id.yesButton).performClick();
		close(main, reset);
		idle(1000);
		assertEquals(Arrays.asList(0, 0, 0, 0), Arrays.asList(main.score1, main.score2, main.score3, main.score4));
		assertTrue(main.firstRoundPlaying && list(main, "resultHistory").isEmpty());
		assertEquals(View.INVISIBLE, start().resumeButton.getVisibility());
	}
}
