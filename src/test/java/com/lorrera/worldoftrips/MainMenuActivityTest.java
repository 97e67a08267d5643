/*
 * Tests the main menu as the launcher opens it and holds helpers that the game-screen tests share.
 * launch finds the launcher activity through the package manager, and touch dispatches raw motion
 * events. play presses the play button and waits for the started intent, which the game-screen
 * tests then build CookingActivity from.
 */
package com.lorrera.worldoftrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/** Builds the activity that the manifest names as the launcher. */
	static ActivityController<? extends android.app.Activity> launch() throws Exception {
		// Asks the package manager for this app's MAIN and LAUNCHER activity and takes the first
		// match, so the test follows the manifest instead of naming a class; get(0) throws if none
		// is declared.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends android.app.Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class);
		return Robolectric.buildActivity(launcher, main).setup();
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Both times are now and the meta state is 0; dispatchTouchEvent runs the view's own touch
		// handling, as a finger would.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Presses and releases the play button and returns the intent that the menu then starts. */
	static Intent play(MainMenuActivity menu) throws Exception {
		View play = menu.findViewById(R.id.playButton);
		touch(play, MotionEvent.ACTION_DOWN, 10, 10);
		touch(play, MotionEvent.ACTION_UP, 10, 10);
		Intent started = null;
		// The game is not started at once on release, so this polls every 20 ms for up to 250
		// rounds, about five seconds, and returns null if nothing was started by then.
		for (int i = 0; i < 250 && started == null; i++) {
			Thread.sleep(20);
			started = shadowOf(menu).getNextStartedActivity();
		}
		return started;
	}

	@Test
	public void launcherOpensTheMenuWithItsPlayButton() throws Exception {
		MainMenuActivity menu = (MainMenuActivity) launch().get();
		View play = menu.findViewById(R.id.playButton);
		assertTrue(play instanceof ActiveButton);
		assertTrue(play.isShown());
		assertTrue(play.getWidth() > 0);
	}

	@Test
	public void playShowsLoadingThenOpensTheGameAndTheDialogIsCancelledOnceCovered() throws Exception {
		ActivityController<? extends android.app.Activity> controller = launch();
		MainMenuActivity menu = (MainMenuActivity) controller.get();
		Intent started = play(menu);

		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The loading dialog stays up while the game screen starts.
		assertEquals("Loading. Please wait...", shadowOf(loading).getMessage().toString());
		assertNotNull(started);
		assertEquals(CookingActivity.class.getName(), started.getComponent().getClassName());

		Robolectric.buildActivity(CookingActivity.class, started).setup();
		// Stopping the menu, as when the new screen covers it, must hide the loading dialog.
		controller.pause().stop();
		assertFalse(loading.isShowing());
	}

	@Test
	public void backShowsTheQuitDialogWhoseItemsFinishCloseAndOpenTheStore() throws Exception {
		MainMenuActivity menu = (MainMenuActivity) launch().get();
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());

		// Item 1 only closes the dialog and leaves the menu running; idling lets the dismissal
		// run.
		shadowOf(quit).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		assertFalse(quit.isShowing());
		assertFalse(menu.isFinishing());

		// Each item click closed the dialog, so it is shown again before the next item: item 2
		// starts a view intent and item 0 finishes the menu.
		quit.show();
		shadowOf(quit).clickOnItem(2);
		assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());

		quit.show();
		shadowOf(quit).clickOnItem(0);
		assertTrue(menu.isFinishing());
	}
}
