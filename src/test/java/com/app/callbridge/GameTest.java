/*
 * Robolectric tests that drive MainActivity through AppDriver. Seeded games are played as the user
 * would play them. Each full trick that playUntil reaches is passed to checkTrick, which rebuilds
 * every seat's cards at the first trick of a round and then follows them trick by trick. Other
 * tests set fields by hand and call canPlayCard, chooseAiCard, showRoundResult or suggestCall
 * directly. Cards run from 1 to 52, and suit 3 is the trump suit throughout.
 */
package com.app.callbridge;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.untung.callbridgecard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import static com.app.callbridge.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Cards 1–13 give suit 0, 14–26 suit 1, 27–39 suit 2 and 40–52 suit 3. For example, 40 gives
	 * 39 / 13 = 3, a trump.
	 */
	static int suit(int card) {
		return (card - 1) / 13;
	}

	/** Each seat's cards from the first trick of a round on, to check the tricks against. */
	final List<Set<Integer>> held = new ArrayList<>();

	/** Checks a full trick against the rules: cards held, suit followed, trumps topped, winner. */
	void checkTrick(MainActivity main) {
		// Slot 0 is padding, so played[seat] is the card that seat 1 to 4 put in the trick.
		int[] played = {0, main.playValue1, main.playValue2, main.playValue3, main.playValue4};
		// A cardsPlayed of 0 is taken as the round's first trick. Each seat's set is built from
		// its nonzero hand entries plus its card in the trick, and the four sets together must
		// make up all 52 cards.
		if (main.cardsPlayed == 0) {
			held.clear();
			// The null at index 0 lets held.get(seat) use seats 1 to 4. It also makes held.size()
			// equal the seat whose hand the loop is reading, which is how played[held.size()]
			// picks that seat's trick card.
			held.add(null);
			Set<Integer> all = new HashSet<>();
			for (int[] hand : new int[][] {main.player1Cards, main.player2Cards, main.player3Cards, main.player4Cards}) {
				Set<Integer> cards = new HashSet<>();
				for (int card : hand) if (card != 0) cards.add(card);
				cards.add(played[held.size()]);
				all.addAll(cards);
				held.add(cards);
			}
			assertEquals(52, all.size());
		}
		// Before the trick is resolved, leadPlayer is the seat that led it. After resolution it
		// must be the winner, as checked below.
		int lead = main.leadPlayer;
		int led = suit(played[lead]);
		int topTrump = 0;
		int winner = lead;
		for (int k = 0; k < 4; k++) {
			// Walks the seats in play order from the leader. For example, lead 3 gives seats 3, 4,
			// 1, 2.
			int seat = (lead - 1 + k) % 4 + 1;
			int card = played[seat];
			Set<Integer> hand = held.get(seat);
			assertTrue("seat " + seat + " played " + card + " it does not hold", hand.contains(card));
			boolean hasLed = false, canTopTrump = false;
			for (int c : hand) {
				hasLed |= suit(c) == led;
				canTopTrump |= suit(c) == 3 && c > topTrump;
			}
			// The leader may play anything. A follower holding the suit led must follow it.
			// Otherwise, if it holds a trump above the highest trump played so far, it must play
			// one of those. A topTrump of 0 means no trump is down yet, so any trump counts.
			if (k > 0 && hasLed) assertEquals("seat " + seat + " must follow suit", led, suit(card));
			else if (k > 0 && canTopTrump) assertTrue("seat " + seat + " must top the trumps", suit(card) == 3 && card > topTrump);
			// Removing the card keeps held in step for the later tricks of the round.
			hand.remove(card);
			if (suit(card) == 3 && card > topTrump) topTrump = card;
			// Until a trump is down, the highest card of the suit led wins. After that, the
			// highest trump wins. For example, with 5 led, then 10, 41 and 12, topTrump becomes 41
			// and its seat wins.
			if (topTrump == 0 ? suit(card) == led && card > played[winner] : card == topTrump) winner = seat;
		}
		// tricksWon is read before and after the trick leaves state 10. Only the winner's count
		// may rise, and only by one.
		int[] won = {0, main.tricksWon1, main.tricksWon2, main.tricksWon3, main.tricksWon4};
		until(() -> main.gameState != 10);
		int[] wonAfter = {0, main.tricksWon1, main.tricksWon2, main.tricksWon3, main.tricksWon4};
		assertEquals("winner of " + Arrays.toString(played), winner, main.leadPlayer);
		won[winner]++;
		assertArrayEquals(won, wonAfter);
	}

	/**
	 * A seeded deal must give four disjoint hands of 13 cards from 1 to 52. The first round then
	 * opens with no call dialog and every seat text at "0/0".
	 */
	@Test
	public void playDealsRevealsAndStartsTheFirstRoundWithoutCalls() {
		MainActivity main = play(1);
		Set<Integer> all = new HashSet<>();
		for (int[] hand : new int[][] {main.player1Cards, main.player2Cards, main.player3Cards, main.player4Cards}) {
			Set<Integer> cards = new HashSet<>();
			int tops = 0;
			for (int i = 0; i < 13; i++) {
				assertTrue(hand[i] >= 1 && hand[i] <= 52);
				cards.add(hand[i]);
				// Cards divisible by 13 are the highest of each suit, and no hand may be dealt all
				// four.
				if (hand[i] % 13 == 0) tops++;
			}
			assertEquals(13, cards.size());
			assertTrue(tops < 4);
			all.addAll(cards);
		}
		assertEquals(52, all.size());
		List<CardImageView> hand = list(main, "downCards");
		// Just after Play, the last card of the user's row still shows the back (53). It is face
		// up by the time the user's turn comes.
		assertEquals(53, shown(hand.get(12)));
		until(() -> main.gameState == 8);
		assertEquals(13, hand.size());
		for (CardImageView card : hand) assertEquals(card.cardIndex, shown(card));
		assertTrue(sounds().wasResourcePlayed(R.raw.s1) && sounds().wasResourcePlayed(R.raw.s6));
		assertNull(shadowOf(main).peekNextStartedActivityForResult());
		assertArrayEquals(new String[] {"0/0", "0/0", "0/0", "0/0"}, seatTexts(main));
	}

	@Test
	public void userPlaysOnlyAllowedCardsByTapOrDragUp() {
		MainActivity main = play(1);
		until(() -> main.gameState == 8);
		ShadowSoundPool sounds = sounds();
		List<CardImageView> hand = list(main, "downCards");
		CardImageView barred = null;
		for (CardImageView card : hand) {
			main.trickCard1 = card.cardIndex;
			assertEquals(main.canPlayCard(), card.revealed);
			assertEquals(card.revealed, card.getDrawable().getColorFilter() == null);
			if (!card.revealed) barred = card;
		}
		assertNotNull(barred);
		tap(main, barred);
		idle(500);
		assertEquals(8, main.gameState);
		assertEquals(13, hand.size());

		// Dragged up past 20 dp it is ready to drop; brought back, it is not, and goes home.
		CardImageView card = firstPlayable(main);
		// A move of 30 px above the touch point passes the drop threshold and plays sound s4.
		// Coming back to 15 px below clears it and plays s5.
		float x = xOn(card), y = yOnHand(main);
		touch(main, MotionEvent.ACTION_DOWN, x, y);
		touch(main, MotionEvent.ACTION_MOVE, x, y - 30);
		assertTrue(card.dropReady);
		assertTrue(sounds.wasResourcePlayed(R.raw.s4));
		touch(main, MotionEvent.ACTION_MOVE, x, y + 15);
		assertFalse(card.dropReady);
		assertTrue(sounds.wasResourcePlayed(R.raw.s5));
		touch(main, MotionEvent.ACTION_UP, x, y + 15);
		assertEquals(card.restPosition.y, card.getY(), 0);
		assertEquals(8, main.gameState);
		assertTrue(hand.contains(card));

		// Released while ready, the card leaves the row and becomes playValue1.
		touch(main, MotionEvent.ACTION_DOWN, x, y);
		touch(main, MotionEvent.ACTION_MOVE, x, y - 30);
		touch(main, MotionEvent.ACTION_UP, x, y - 30);
		assertFalse(hand.contains(card));
		assertEquals(12, main.cardsInHand1);
		assertEquals(card.cardIndex, main.playValue1);

		// On the next turn a plain tap plays the card without any drag.
		until(() -> main.gameState == 8);
		card = firstPlayable(main);
		tap(main, card);
		assertFalse(hand.contains(card));
		assertEquals(11, main.cardsInHand1);
	}

	@Test
	public void computerSeatsPlayInTurnAndTheWinnerLeads() {
		MainActivity main = play(1);
		until(() -> main.gameState == 8);
		// Seat 2 leads the first round; seats 2, 3 and 4 have played, face up, at their places.
		List<CardImageView> trick = list(main, "trickCards");
		assertEquals(3, trick.size());
		// trickCards holds seats 2, 3 and 4 in play order, each face up at its seat's play
		// position.
		int[][] places = {{main.rightPlayX, main.rightPlayY}, {main.topPlayX, main.topPlayY}, {main.leftPlayX, main.leftPlayY}};
		int[] played = {main.playValue2, main.playValue3, main.playValue4};
		for (int i = 0; i < 3; i++) {
			CardImageView card = trick.get(i);
			assertEquals(i + 2, card.playedPlayer);
			assertEquals(played[i], shown(card));
			assertEquals(places[i][0], card.getX(), 0);
			assertEquals(places[i][1], card.getY(), 0);
		}
		for (String pile : new String[] {"rightCards", "topCards", "leftCards"}) assertEquals(12, list(main, pile).size());
		tap(main, firstPlayable(main));
		until(() -> main.gameState == 10);
		checkTrick(main);
		String[] texts = seatTexts(main);
		for (int seat = 1; seat <= 4; seat++) assertEquals(seat == main.leadPlayer ? "1/0" : "0/0", texts[seat - 1]);
		assertTrue(sounds().wasResourcePlayed(R.raw.s2) && sounds().wasResourcePlayed(R.raw.s3));
	}

	@Test
	public void computerSeatTakesATrumpLeadWithAKnownTopTrumpBelowItsLastSlot() {
		MainActivity main = start();
		// Its top trump 52 is already played from the last slot; 51 is now the top.
		main.playedCardFlags[52] = 1;
		main.trickTop = 44;
		// Slots 12 and 13 are 0, so the hand has twelve cards. Its trumps run from 40 to 51, and
		// trickTop 44 is already a trump.
		int[] hand = {2, 15, 28, 30, 33, 40, 41, 45, 46, 49, 50, 51, 0, 0};
		assertEquals(51, main.chooseAiCard(2, hand));
		assertEquals(51, main.trickTop);
	}

	@Test
	public void roundEndsWithTheScoreScreenAndTheNextRoundIsDealt() {
		MainActivity main = play(1);
		playUntil(main, () -> main.gameState == 14, this::checkTrick);
		ResultActivity result = open(main, ResultActivity.class);
		assertTrue(((TextView) result.findViewById(R.id.scorePlace)).getText().toString().startsWith("Score : "));
		assertEquals(String.format("%02d", main.tricksWon1), ((TextView) result.findViewById(R.id.userTotal)).getText().toString());
		assertEquals(String.format("%02d", main.tricksWon4), ((TextView) result.findViewById(R.id.leftTotal)).getText().toString());
		assertEquals("Game Length : 30", ((TextView) result.findViewById(R.id.gameLength)).getText().toString());
		GridView grid = result.findViewById(R.id.gridView1);
		List<Object> row = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) row.add(grid.getAdapter().getItem(i));
		assertEquals(Arrays.asList("01", "" + main.tricksWon1, "" + main.tricksWon4, "" + main.tricksWon3, "" + main.tricksWon2), row);
		assertEquals(13, main.tricksWon1 + main.tricksWon2 + main.tricksWon3 + main.tricksWon4);
		assertEquals(0, result.findViewById(R.id.gameOver).getAlpha(), 0);
		result.findViewById(R.id.button).performClick();
		close(main, result);
		assertEquals(2, main.gameState);
		assertEquals(13, list(main, "downCards").size());
		assertEquals(13, list(main, "leftCards").size());
	}

	@Test
	public void laterRoundsOpenTheCallDialogWithAHint() {
		MainActivity main = play(1);
		playUntil(main, () -> main.gameState == 6, this::checkTrick);
		// Seat 3 calls first in the second round: seats 3 and 4 have called before the user.
		assertEquals(3, main.nextPlayer);
		assertArrayEquals(new String[] {"--/--", "--/--", "0/" + main.call3, "0/" + main.call4}, seatTexts(main));
		CallActivity2 call = open(main, CallActivity2.class);
		NumberPicker picker = call.findViewById(R.id.numberPicker);
		call.findViewById(R.id.button1).performClick();
		assertEquals(main.suggestedCall, picker.getValue());
		assertEquals("Suggested Call: " + main.suggestedCall, ShadowToast.getTextOfLatestToast());
		picker.setValue(4);
		call.findViewById(R.id.button).performClick();
		close(main, call);
		assertEquals(4, main.call1);
		assertEquals("0/4", main.downScoreText.getText().toString());
		assertEquals("0/" + main.call2, main.rightScoreText.getText().toString());
		until(() -> main.gameState == 8);
		assertEquals(3, main.cardsInTrick);
	}

	@Test
	public void roundScoresTricksFirstThenCalls() {
		MainActivity main = start();
		main.firstRoundPlaying = true;
		main.tricksWon1 = 5; main.tricksWon2 = 3; main.tricksWon3 = 4; main.tricksWon4 = 1;
		main.showRoundResult();
		assertArrayEquals(new int[] {5, 3, 4, 1}, new int[] {main.score1, main.score2, main.score3, main.score4});
		// Made calls score the call (a made 8 scores 13, extra tricks nothing); missed ones lose it.
		main.call1 = 3; main.call2 = 8; main.call3 = 5; main.call4 = 2;
		main.tricksWon1 = 5; main.tricksWon2 = 8; main.tricksWon3 = 4; main.tricksWon4 = 2;
		main.showRoundResult();
		assertArrayEquals(new int[] {8, 16, -1, 3}, new int[] {main.score1, main.score2, main.score3, main.score4});
		Intent shown = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Arrays.asList("5", "1", "4", "3", "3", "2", "-5", "13"), shown.getStringArrayListExtra("resultArray"));
		assertEquals("08", shown.getStringExtra("result1"));
	}

	@Test
	public void scoreButtonShowsTheScoresMidGame() {
		MainActivity main = play(1);
		playUntil(main, () -> main.gameState == 8 && !main.firstRoundPlaying, this::checkTrick);
		int[] hand = main.player1Cards.clone();
		main.scoreButton.performClick();
		ResultActivity result = open(main, ResultActivity.class);
		assertEquals(5, ((GridView) result.findViewById(R.id.gridView1)).getAdapter().getCount());
		result.findViewById(R.id.button).performClick();
		close(main, result);
		idle(3000);
		assertEquals(8, main.gameState);
		assertArrayEquals(hand, main.player1Cards);
	}

	@Test
	public void wholeGameKeepsTheRulesUntilGameOver() {
		// Seed 4 is played until a score screen shows a total of at least 30, the default length.
		// The game-over mark fades in, closing returns to state 0 with the Play button, and the
		// rate dialog is started.
		MainActivity main = play(4);
		playUntil(main, () -> main.gameState == 14
				&& Math.max(Math.max(main.score1, main.score2), Math.max(main.score3, main.score4)) >= 30, this::checkTrick);
		ResultActivity result = open(main, ResultActivity.class);
		idle(600);
		assertEquals(1, result.findViewById(R.id.gameOver).getAlpha(), 0);
		result.findViewById(R.id.button).performClick();
		close(main, result);
		assertEquals(0, main.gameState);
		assertEquals(View.VISIBLE, main.playButton.getVisibility());
		assertNull(main.playButton.getDrawable());
		assertEquals(R.drawable.new_with_text, shadowOf(main.playButton.getBackground()).getCreatedFromResId());
		for (TextView text : new TextView[] {main.downScoreText, main.rightScoreText, main.topScoreText, main.leftScoreText}) {
			assertEquals(View.INVISIBLE, text.getVisibility());
		}
		assertEquals(RateActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/**
	 * Zero slots are skipped. trickCard1 is left set to the last card tried.
	 */
	static Set<Integer> playable(MainActivity main) {
		Set<Integer> playable = new HashSet<>();
		for (int card : main.player1Cards) {
			main.trickCard1 = card;
			if (card != 0 && main.canPlayCard()) playable.add(card);
		}
		return playable;
	}

	@Test
	public void playableCardsFollowSuitThenTopTheTrumps() {
		MainActivity main = start();
		main.player1Cards = new int[] {2, 5, 15, 40, 45, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		main.cardsInTrick = 1;
		assertEquals(Set.of(2, 5, 15, 40, 45), playable(main));
		main.cardsInTrick = 3;
		main.trickTop = 10;
		assertEquals(Set.of(2, 5), playable(main));
		main.trickTop = 47;
		assertEquals(Set.of(40, 45), playable(main));
		// Void in the suit led: a trump that tops the trumps played, if there is one.
		main.trickTop = 33;
		assertEquals(Set.of(40, 45), playable(main));
		main.trump = 42;
		// Trump 42 leaves only 45 above it. At trump 48 no trump can top it, so the whole hand is
		// playable.
		assertEquals(Set.of(45), playable(main));
		main.trump = 48;
		assertEquals(Set.of(2, 5, 15, 40, 45), playable(main));
		main.trump = 0;
		main.player1Cards[4] = 0;
		assertEquals(Set.of(40), playable(main));
	}

	@Test
	public void callSuggestionStaysFromTwoToEight() {
		MainActivity main = start();
		assertEquals(2, main.suggestCall(new int[] {1, 2, 3, 4, 5, 14, 15, 16, 17, 27, 28, 29, 40, 0}));
		assertEquals(8, main.suggestCall(new int[] {12, 13, 25, 26, 38, 39, 46, 47, 48, 49, 50, 51, 52, 0}));
		Random random = new Random(7);
		List<Integer> deck = new ArrayList<>();
		for (int card = 1; card <= 52; card++) deck.add(card);
		for (int n = 0; n < 1000; n++) {
			java.util.Collections.shuffle(deck, random);
			int[] hand = new int[14];
			for (int i = 0; i < 13; i++) hand[i] = deck.get(i);
			Arrays.sort(hand, 0, 13);
			int call = main.suggestCall(hand);
			assertTrue(call >= 2 && call <= 8);
		}
	}
}
