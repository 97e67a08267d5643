/*
 * Drives the game screen end to end under Robolectric. open writes the saved progress to the
 * default shared preferences, sets DialogManager.welcomeShown, launches the menu through the
 * manifest's launcher and builds CookingActivity from the intent its play button fires. With
 * native graphics, draw renders the GameView into a bitmap, so a cell's centre pixel tells whether
 * its cover is on, and tap sends a down and an up touch at that centre. The tests then read
 * titles, dialogs, played sounds, the gas button, saved preferences and the static CookEngine
 * counters, setting those statics directly where a case needs them.
 */
package com.lorrera.worldoftrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CookingActivityTest {

	/**
	 * Colour read at the centre of a closed cell; the tests treat any other colour there as an
	 * open cell.
	 */
	static final int COVER = Color.rgb(40, 40, 48);

	/** Saves the progress, then opens the game screen from the main menu as a user does. */
	static ActivityController<CookingActivity> open(int current, int opened, boolean welcomeShown) throws Exception {
		// commit writes synchronously, so both keys are stored before the menu and the game screen
		// start; the tests later read back these same keys.
		settings().edit().putInt("g3_currentLevel", current).putInt("g3_openedLevels", opened).commit();
		DialogManager.welcomeShown = welcomeShown;
		return open();
	}

	static ActivityController<CookingActivity> open() throws Exception {
		MainMenuActivity menu = (MainMenuActivity) MainMenuActivityTest.launch().get();
		// setup takes the activity through create, start and resume, so the grid, the buttons and
		// any first dialog exist when the caller gets it.
		return Robolectric.buildActivity(CookingActivity.class, MainMenuActivityTest.play(menu)).setup();
	}

	/** Draws the grid as a frame does and returns the picture. */
	static Bitmap draw(GameView view) {
		// The view must already be laid out: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing also refreshes the scaled cell size and offsets that centre reads, which is why
		// tap draws before it computes where to touch.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The centre of cell (i, j) as the last drawn frame laid it out. */
	static float[] centre(GameView view, int i, int j) {
		float size = view.scaledElementWidth;
		// For example, with a cell size of 100 and offsets (20, 30), cell (1, 2) has its centre at
		// (20 + 100 + 50, 30 + 200 + 50) = (170, 280).
		return new float[] {view.scaledSeekX + i * size + size / 2, view.scaledSeekY + j * size + size / 2};
	}

	static int pixel(GameView view, int i, int j) {
		Bitmap bitmap = draw(view);
		float[] at = centre(view, i, j);
		// The casts truncate, so the pixel read is the one that contains the centre point.
		return bitmap.getPixel((int) at[0], (int) at[1]);
	}

	static void tap(GameView view, int i, int j) {
		draw(view);
		float[] at = centre(view, i, j);
		MainMenuActivityTest.touch(view, MotionEvent.ACTION_DOWN, at[0], at[1]);
		// The up at the same point completes the gesture, so each call is one tap that toggles the
		// cell once, as the tap test shows by opening and then closing (2, 0).
		MainMenuActivityTest.touch(view, MotionEvent.ACTION_UP, at[0], at[1]);
	}

	/** Taps the first closed cell that holds value. */
	static void tapValue(CookingActivity activity, int value) {
		Matrix matrix = activity.engine.getGameMatrix();
		// Scans column by column and taps only a cell whose state is 1, closed, because tapping an
		// open one would close it again; if no closed cell holds value, nothing is tapped.
		for (int i = 0; i < matrix.getWidth(); i++)
			for (int j = 0; j < matrix.getHeight(); j++)
				if (matrix.getValue(i, j) == value && activity.engine.getStateMatrix().getValue(i, j) == 1) {
					tap(activity.gameView, i, j);
					return;
				}
	}

	static void pressGas(CookingActivity activity) {
		pressGas(activity, MotionEvent.ACTION_UP);
	}

	/** Presses the gas button and ends the gesture with release, which is UP or CANCEL. */
	static void pressGas(CookingActivity activity, int release) {
		// (10, 10) is in the button's own coordinates, so it lands inside any button larger than
		// that.
		MainMenuActivityTest.touch(activity.gasButton, MotionEvent.ACTION_DOWN, 10, 10);
		MainMenuActivityTest.touch(activity.gasButton, release, 10, 10);
	}

	/** Opens the two sights of Paris, the first level, and releases the gas button. */
	static CookingActivity winTheFirstLevel() throws Exception {
		// Level 1 of 1 opened, with the welcome already counted as shown, so no welcome dialog
		// comes first; 2 and 3 are the values of the two sights, the pair GameRulesTest wins with.
		CookingActivity activity = open(1, 1, true).get();
		tapValue(activity, 2);
		tapValue(activity, 3);
		pressGas(activity);
		return activity;
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper runs what the click posted, such as closing this dialog and
		// showing the next, before the caller looks for it.
		ShadowLooper.idleMainLooper();
	}

	static String title(CookingActivity activity) {
		return activity.textView.getText().toString();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	static SharedPreferences settings() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void opensAtTheSavedLevelWithAClosedGridWelcomeAndTask() throws Exception {
		// Level 3 of five opened, with the welcome not yet shown, so the welcome dialog comes
		// first and the task dialog comes only after its OK.
		CookingActivity activity = open(3, 5, false).get();
		assertEquals("#3 Rome", title(activity));
		Matrix matrix = activity.engine.getGameMatrix();
		assertEquals(3, matrix.getWidth());
		assertEquals(3, matrix.getHeight());
		List<Integer> dealt = new ArrayList<Integer>();
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++) {
				// pixel redraws the grid for each cell, so every one of the nine cells is checked
				// on a fresh frame.
				assertEquals(COVER, pixel(activity.gameView, i, j));
				dealt.add(matrix.getValue(i, j));
			}
		// 8 and 9 are the two sights of Rome, and both must be dealt into the grid.
		assertTrue(dealt.containsAll(Arrays.asList(8, 9)));
		assertEquals(R.drawable.g8_7, shadowOf(activity.foodButton.getBackground()).getCreatedFromResId());
		View banner = ((android.view.ViewGroup) activity.findViewById(R.id.frameLayout)).getChildAt(0);
		assertTrue(banner instanceof AdView);
		int[] bannerAt = new int[2];
		int[] titleAt = new int[2];
		banner.getLocationInWindow(bannerAt);
		activity.textView.getLocationInWindow(titleAt);
		// A smaller y in the window means the ad banner sits above the level title.
		assertTrue(bannerAt[1] < titleAt[1]);

		AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.g3_welcome), message(welcome));
		click(welcome, AlertDialog.BUTTON_POSITIVE);
		AlertDialog task = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Level 3", shadowOf(task).getTitle().toString());
		assertEquals("Find the 2 sights of Rome", message(task));
	}

	@Test
	public void tappingACellOpensAndClosesItAndTheGasButtonFollowsTheCount() throws Exception {
		CookingActivity activity = open(1, 1, true).get();
		GameView view = activity.gameView;
		tap(view, 0, 0);
		// State 0 is open and 1 is closed.
		assertEquals(0, activity.engine.getStateMatrix().getValue(0, 0));
		assertTrue(pixel(view, 0, 0) != COVER);
		// Cell values start at 1 while elements is indexed from 0, hence the minus one.
		assertEquals(activity.engine.elements.get(activity.engine.getGameMatrix().getValue(0, 0) - 1),
				activity.ingredientTextView.getText().toString());
		assertTrue(shadowOf(activity.sounds.soundPool).wasResourcePlayed(R.raw.g3_click));
		// With one cell open the gas button is off and drawn at alpha 10. It turns on at full
		// alpha only while exactly two cells are open, the number of sights here, so the third tap
		// turns it off and closing that cell turns it on again.
		assertFalse(activity.gasButton.isEnabled());
		assertEquals(10, activity.gasButton.getBackground().getAlpha());

		tap(view, 1, 0);
		assertTrue(activity.gasButton.isEnabled());
		assertEquals(255, activity.gasButton.getBackground().getAlpha());
		tap(view, 2, 0);
		assertFalse(activity.gasButton.isEnabled());
		tap(view, 2, 0);
		assertEquals(1, activity.engine.getStateMatrix().getValue(2, 0));
		assertEquals(COVER, pixel(view, 2, 0));
		assertTrue(activity.gasButton.isEnabled());
	}

	@Test
	public void releasingGasOnTheSightsWinsAndOpensTheNextLevel() throws Exception {
		CookingActivity activity = winTheFirstLevel();
		AlertDialog win = ShadowAlertDialog.getLatestAlertDialog();
		// The win title is fixed, while the message and the sound are each one of four, so the
		// test accepts any of them.
		assertEquals(activity.getString(R.string.g3_win_title), shadowOf(win).getTitle().toString());
		assertTrue(Arrays.asList(activity.getString(R.string.g3_win1), activity.getString(R.string.g3_win2),
				activity.getString(R.string.g3_win3), activity.getString(R.string.g3_win4)).contains(message(win)));
		boolean played = false;
		for (int sound : new int[] {R.raw.g3_win1, R.raw.g3_win2, R.raw.g3_win3, R.raw.g3_win4})
			played |= shadowOf(activity.sounds.soundPool).wasResourcePlayed(sound);
		assertTrue(played);
		// Winning the newest opened level raises openedLevels from 1 to 2, which makes the right
		// arrow appear.
		assertEquals(2, CookEngine.openedLevels);
		assertEquals(View.VISIBLE, activity.rightButton.getVisibility());
	}

	@Test
	public void releasingOrCancellingGasOnAWrongCellLosesAndTryAgainDealsTheLevelAnew() throws Exception {
		CookingActivity activity = open(1, 1, true).get();
		tapValue(activity, 2);
		// Random elements never hold a sight's value, so this opens one sight and one wrong cell.
		// Two open cells are enough to enable the gas, but they are not the pair that wins.
		tapValue(activity, activity.engine.level.getRandomElement(0));
		// A cancelled gesture, as when a parent takes the touch, releases the gas too.
		pressGas(activity, MotionEvent.ACTION_CANCEL);
		AlertDialog loose = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.g3_loose_title), shadowOf(loose).getTitle().toString());
		assertTrue(Arrays.asList(activity.getString(R.string.g3_loose1), activity.getString(R.string.g3_loose2),
				activity.getString(R.string.g3_loose3), activity.getString(R.string.g3_loose4)).contains(message(loose)));
		assertTrue(shadowOf(activity.sounds.soundPool).wasResourcePlayed(R.raw.g3_loose));
		// A loss opens no new level.
		assertEquals(1, CookEngine.openedLevels);

		Matrix before = activity.engine.getGameMatrix();
		click(loose, AlertDialog.BUTTON_POSITIVE);
		// Try again builds a new game matrix object instead of refilling the old one, and it
		// closes every cell.
		assertNotSame(before, activity.engine.getGameMatrix());
		assertEquals("#1 Paris", title(activity));
		assertTrue(activity.engine.getStateMatrix().isEmpty(1));
		assertFalse(activity.gasButton.isEnabled());
	}

	@Test
	public void theWinDialogsButtonMovesToTheNextLevelShowsItsTaskAndSaves() throws Exception {
		CookingActivity activity = winTheFirstLevel();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("#2 London", title(activity));
		assertEquals("Level 2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Both keys are saved as 2 right after the move, without leaving the screen.
		assertEquals(2, settings().getInt("g3_currentLevel", 0));
		assertEquals(2, settings().getInt("g3_openedLevels", 0));
	}

	@Test
	public void arrowsMoveBetweenTheFirstAndTheNewestLevelAndHideAtTheEnds() throws Exception {
		// Level 2 of three opened: neither end is reached, so both arrows show.
		CookingActivity activity = open(2, 3, true).get();
		assertEquals(View.VISIBLE, activity.leftButton.getVisibility());
		assertEquals(View.VISIBLE, activity.rightButton.getVisibility());
		activity.rightButton.performClick();
		assertEquals("#3 Rome", title(activity));
		// Level 3 is the newest opened one, so the right arrow hides. Every move shows the new
		// level's task dialog and saves that level as the current one.
		assertEquals(View.INVISIBLE, activity.rightButton.getVisibility());
		assertEquals("Find the 2 sights of Rome", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals(3, settings().getInt("g3_currentLevel", 0));
		activity.leftButton.performClick();
		activity.leftButton.performClick();
		assertEquals("#1 Paris", title(activity));
		assertEquals(View.INVISIBLE, activity.leftButton.getVisibility());
		assertEquals(1, settings().getInt("g3_currentLevel", 0));
	}

	@Test
	public void theLevelListPicksALevelAlsoOnAGameScreenOpenedASecondTime() throws Exception {
		ActivityController<CookingActivity> first = open(1, 1, true);
		first.get().settingsButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// The first screen is opened, used and destroyed so that the second, built afresh, shows
		// its level list still works.
		first.pause().stop().destroy();

		CookingActivity activity = open(1, 1, true).get();
		activity.settingsButton.performClick();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(list).getItems();
		// The list has one item for every level, not only for opened ones, and item indexes start
		// at 0, so item 4 is level 5.
		assertEquals(CookEngine.TOTAL_LEVELS, items.length);
		assertEquals("#3 Rome", items[2].toString());
		assertEquals("#50 Siem Reap", items[49].toString());
		shadowOf(list).clickOnItem(4);
		assertEquals("#5 Moscow", title(activity));
		// Picking from the list also updates the static current level.
		assertEquals(5, CookEngine.currentLevel);
	}

	@Test
	public void theFoodButtonShowsTheTipAndItsWikiListOpensALink() throws Exception {
		CookingActivity activity = open(1, 1, true).get();
		activity.foodButton.performClick();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		// The tip names the city's sights from the dictionary; its negative button leads on to a
		// list of the city and its sights.
		assertEquals("The 2 sights of Paris - Eiffel Tower, Louvre", message(tip));
		click(tip, AlertDialog.BUTTON_NEGATIVE);
		AlertDialog links = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("Paris", "Eiffel Tower", "Louvre"), Arrays.asList(shadowOf(links).getItems()));
		// Item 1 is the first sight, so the started view intent carries that sight's page address.
		shadowOf(links).clickOnItem(1);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://en.wikipedia.org/wiki/Eiffel_Tower", view.getDataString());
	}

	@Test
	public void leavingTheGameSavesProgressAndTheNextScreenStartsThere() throws Exception {
		ActivityController<CookingActivity> first = open(1, 1, true);
		// Raised here so the test can tell whether the count is saved and restored.
		CookEngine.openedLevels = 6;
		first.get().goToLevel(4);
		first.pause().stop();
		assertEquals(4, settings().getInt("g3_currentLevel", 0));
		// The statics are reset, so the second screen can only get level 4 and six opened levels
		// back from the saved preferences; open() without arguments leaves those untouched.
		CookEngine.currentLevel = 1;
		CookEngine.openedLevels = 1;

		CookingActivity activity = open().get();
		assertEquals("#4 New York City", title(activity));
		assertEquals(6, CookEngine.openedLevels);
	}
}
