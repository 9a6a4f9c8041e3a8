/*
 * Checks that the manifest's launcher intent opens MainActivity and that its first screen is
 * right. Among the views checked, only the play button shows. The header, game area and ad banner
 * stack top to bottom at fixed heights. The analytics stub must have logged a session start during
 * setup.
 */
package com.app.callbridge;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpensTheMainScreen() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		assertEquals(View.VISIBLE, main.playButton.getVisibility());
		// Resume, score and the four score labels are INVISIBLE rather than GONE, so they still
		// hold their layout space until a game starts.
		for (View hidden : new View[] {main.resumeButton, main.scoreButton, main.downScoreText,
				main.rightScoreText, main.topScoreText, main.leftScoreText}) {
			assertEquals(View.INVISIBLE, hidden.getVisibility());
		}
		// The header is 43 dp at the window's top, the game area below it, the 50 dp banner last.
		View header = (View) main.newGameButton.getParent();
		int[] at = new int[2];
		header.getLocationInWindow(at);
		assertEquals(0, at[1]);
		assertEquals(43, header.getHeight());
		main.gameView.getLocationInWindow(at);
		assertEquals(43, at[1]);
		// With the window's bottom asserted at 470, the game area gets what the header and banner
		// leave: 470 - 43 - 50 = 377.
		assertEquals(470 - 43 - 50, main.gameView.getHeight());
		AdView banner = main.findViewById(com.untung.callbridgecard.R.id.adView);
		assertTrue(banner.isShown());
		banner.getLocationInWindow(at);
		// The banner's top is 50 above that bottom, at 420, so it sits flush with the window's
		// end.
		assertEquals(470 - 50, at[1]);
		assertEquals(50, banner.getHeight());
		// The analytics stub logs "session started" under the tag Analytics only from its
		// (Context, String) overload, so this shows that setup made that call.
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("session started")));
	}
}
