/*
 * Checks CookEngine's gas rules, the level arrows, and the parsing of the dictionary and level
 * files, on activities built straight at level 1 without the menu. Fake files are served by
 * packing one entry into a temporary zip under assets/ and adding that zip as an asset path. The
 * AssetManager is then handed out through an overridden getAssets.
 */
package com.lorrera.worldoftrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	/** Assets that hold the one file path with text. */
	static AssetManager assets(String path, String text) throws Exception {
		File zip = File.createTempFile("assets", ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("assets/" + path));
			out.write(text.getBytes("UTF-8"));
		}
		AssetManager assets = new AssetManager();
		assets.addAssetPath(zip.getPath());
		return assets;
	}

	static CookingActivity level1() {
		// Level 1 of 1, with the welcome counted as shown, so setup raises no welcome dialog.
		DialogManager.welcomeShown = true;
		CookEngine.currentLevel = 1;
		CookEngine.openedLevels = 1;
		return Robolectric.buildActivity(CookingActivity.class).setup().get();
	}

	/** Opens exactly the cells that hold values, closing every other. */
	static void open(CookEngine engine, Integer... values) {
		for (int i = 0; i < engine.matrix.getWidth(); i++)
			for (int j = 0; j < engine.matrix.getHeight(); j++)
				engine.stateMatrix.setValue(i, j, Arrays.asList(values).contains(engine.matrix.getValue(i, j)) ? 0 : 1);
	}

	@Test
	public void readyAndWonOnlyWithExactlyTheIngredientsOpen() {
		CookEngine engine = level1().engine;
		int other = engine.level.getRandomElement(0);
		open(engine, 2, 3);
		// isReadyToGas depends only on how many cells are open, two here, while isWon also needs
		// them to be exactly the sights 2 and 3.
		assertTrue(engine.isReadyToGas());
		assertTrue(engine.isWon());
		open(engine, 2);
		assertFalse(engine.isReadyToGas());
		assertFalse(engine.isWon());
		open(engine, 2, other);
		assertTrue(engine.isReadyToGas());
		assertFalse(engine.isWon());
		open(engine, 2, 3, other);
		assertFalse(engine.isReadyToGas());
		assertFalse(engine.isWon());
	}

	@Test
	public void onlyWinningTheNewestLevelOpensTheNextAndNeverPastTheLast() {
		CookingActivity activity = level1();
		CookEngine.currentLevel = 3;
		CookEngine.openedLevels = 5;
		// Only a win at the newest opened level opens another. At 3 of 5 the count stays 5, at 5
		// of 5 it becomes 6, and at the last level it stays at TOTAL_LEVELS.
		activity.openNextLevelIfNeeded();
		assertEquals(5, CookEngine.openedLevels);
		CookEngine.currentLevel = 5;
		activity.openNextLevelIfNeeded();
		assertEquals(6, CookEngine.openedLevels);
		CookEngine.currentLevel = CookEngine.TOTAL_LEVELS;
		CookEngine.openedLevels = CookEngine.TOTAL_LEVELS;
		activity.openNextLevelIfNeeded();
		assertEquals(CookEngine.TOTAL_LEVELS, CookEngine.openedLevels);
	}

	@Test
	public void arrowsStopAtTheFirstAndTheNewestOpenLevel() {
		CookingActivity activity = level1();
		// At level 1 the left arrow does nothing, and at the newest opened level the right arrow
		// does nothing; neither arrow, nor goToLevel, shows a dialog.
		activity.leftButtonPressed();
		assertEquals(1, CookEngine.currentLevel);
		CookEngine.openedLevels = 3;
		activity.goToLevel(3);
		activity.rightButtonPressed();
		assertEquals(3, CookEngine.currentLevel);
		assertEquals("#3 Rome", activity.textView.getText().toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void dictionaryReadsCarriageReturnRowsAndARowWithoutALink() throws Exception {
		// Rows end with a bare carriage return and the second row has no link part, so elements
		// gets three names but links gets only two.
		final AssetManager assets = assets("en/g8_dictionary.txt", "1 Red Square link U1\r2 Old Town\r3 Kremlin link U3");
		CookEngine engine = level1().engine;
		// loadDictionary reads through engine.activity, so putting in an activity whose getAssets
		// returns the fake files makes it read the zip.
		engine.activity = new CookingActivity() {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
		engine.loadDictionary();
		assertEquals(Arrays.asList("Red Square", "Old Town", "Kremlin"), engine.elements);
		assertEquals(Arrays.asList("U1", "U3"), engine.links);
	}

	static Level level(String text) throws Exception {
		final AssetManager assets = assets("en/g8_level1.txt", text);
		// Level(1, ...) reads en/g8_level1.txt through the context's assets, so the wrapper serves
		// the fake file.
		return new Level(1, new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		});
	}

	@Test
	public void aLevelFileOfFewerThanFourRowsKeepsTheDefaults() throws Exception {
		// Only three rows, so every field keeps its default 0.
		Level level = level("4\n5 6\n7 8\n");
		assertEquals(0, level.getResult());
		assertEquals(0, level.getIngredientsCount());
		assertEquals(0, level.getRandomElementsCount());
		assertEquals(0, level.getWidth());
		// With a fourth row and CRLF endings, the rows are read in order: the result 4 from the
		// first, the second sight 6 from the second and the height 2 from the last.
		level = level("4\r\n5 6\r\n7 8\r\n3 2");
		assertEquals(4, level.getResult());
		assertEquals(6, level.getIngredient(1));
		assertEquals(2, level.getHeight());
	}
}
