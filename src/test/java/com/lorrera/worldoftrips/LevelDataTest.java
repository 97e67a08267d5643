/*
 * Runs over the real dictionary and every level in the locale's folder, moving through them with
 * goToLevel on one activity so that each level is dealt and drawn. For each level it checks that
 * the target value is new and the grid never shrinks. It also checks that sights plus random
 * values can fill every cell and that each dealt cell holds one of them.
 */
package com.lorrera.worldoftrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shipped dictionary and levels keep the rules the engine rests on, in both languages. */
@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {

	static void checkEveryLevel() {
		CookingActivity activity = GameRulesTest.level1();
		CookEngine engine = activity.engine;
		assertEquals(engine.elements.size(), engine.links.size());
		assertTrue(engine.elements.size() <= 180);
		assertEquals(engine.elements.size(), new HashSet<String>(engine.elements).size());
		Set<Integer> targets = new HashSet<Integer>();
		int cells = 0;
		for (int n = 1; n <= CookEngine.TOTAL_LEVELS; n++) {
			activity.goToLevel(n);
			Level level = engine.level;
			String at = "level " + n;
			// targets.add returns false on a repeat, so no two levels share a result value.
			assertTrue(at, targets.add(level.getResult()));
			assertTrue(at, level.getWidth() * level.getHeight() >= cells);
			cells = level.getWidth() * level.getHeight();
			assertTrue(at, level.getIngredientsCount() < cells);
			// Sights are fewer than cells, so at least one random element is needed to fill the
			// rest.
			assertTrue(at, level.getIngredientsCount() + level.getRandomElementsCount() >= cells);
			List<Integer> ingredients = new ArrayList<Integer>();
			for (int i = 0; i < level.getIngredientsCount(); i++)
				ingredients.add(level.getIngredient(i));
			assertEquals(at, ingredients.size(), new HashSet<Integer>(ingredients).size());
			List<Integer> dealt = new ArrayList<Integer>(ingredients);
			for (int i = 0; i < level.getRandomElementsCount(); i++) {
				assertFalse(at, ingredients.contains(level.getRandomElement(i)));
				dealt.add(level.getRandomElement(i));
			}
			for (int i = 0; i < cells; i++) {
				// Walks the grid row by row: with a width of 3, i = 4 is cell (1, 1).
				int value = engine.getGameMatrix().getValue(i % level.getWidth(), i / level.getWidth());
				assertTrue(at, dealt.contains(value) && value >= 1 && value <= engine.elements.size());
			}
			// The view keeps one drawn element for each cell of the current level.
			assertEquals(at, cells, activity.gameView.elements.size());
		}
	}

	@Test
	public void everyEnglishLevelIsDealtAndDrawn() {
		checkEveryLevel();
	}

	@Test
	@Config(qualifiers = "ru")
	public void everyRussianLevelIsDealtAndDrawn() {
		checkEveryLevel();
	}

	@Test
	@Config(qualifiers = "ru")
	public void aRussianDeviceReadsTheRussianFolder() {
		// The ru qualifier makes the game read the Russian folder, so level 1's title is in
		// Russian.
		assertEquals("#1 Париж", GameRulesTest.level1().textView.getText().toString());
	}
}
