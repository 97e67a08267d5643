/*
 * Exercises the pair-matching Engine without any screen. refresh deals its 6 by 6 grid and
 * elementPressed opens cells; after a delay, a matched pair becomes NOTHING while a mismatched
 * pair closes again. The tests sleep 1.5 seconds of real time to let that delay pass.
 */
package com.lorrera.worldoftrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	/** Finds the cell, other than (skipX, skipY), that holds value. */
	static int[] find(Matrix matrix, int value, int skipX, int skipY) {
		// Scans the fixed 6 by 6 size and returns null when no other cell holds value; passing -1,
		// -1 skips no cell.
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++)
				if (matrix.getValue(i, j) == value && (i != skipX || j != skipY))
					return new int[] {i, j};
		return null;
	}

	@Test
	public void dealsPairsMatchesAfterASecondClosesMismatchesAndIgnoresAThirdOrRepeatedPress() throws Exception {
		Engine engine = new Engine(RuntimeEnvironment.getApplication());
		engine.refresh();
		Matrix matrix = engine.getGameMatrix();
		Matrix state = engine.getStateMatrix();
		int[] count = new int[Engine.ELEMENTS_COUNT];
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++)
				count[matrix.getValue(i, j)]++;
		// Every value from 0 to ELEMENTS_COUNT - 1 appears exactly twice, so the 36 cells hold 18
		// pairs.
		for (int c : count)
			assertEquals(2, c);

		int value = matrix.getValue(0, 0);
		int[] twin = find(matrix, value, 0, 0);
		int[] other = find(matrix, value == 0 ? 1 : 0, -1, -1);
		engine.elementPressed(0, 0);
		// The repeated press on an already open cell is ignored, so the twin still makes the pair.
		// The press on other, a third cell, leaves it closed.
		engine.elementPressed(0, 0);
		engine.elementPressed(twin[0], twin[1]);
		engine.elementPressed(other[0], other[1]);
		assertEquals(Engine.CLOSED, state.getValue(other[0], other[1]));
		assertEquals(value, matrix.getValue(0, 0));
		Thread.sleep(1500);
		assertEquals(Engine.NOTHING, matrix.getValue(0, 0));
		assertEquals(Engine.NOTHING, matrix.getValue(twin[0], twin[1]));
		assertFalse(engine.isWon());

		int[] mismatch = find(matrix, value == 2 ? 3 : 2, -1, -1);
		// (0, 0) now holds NOTHING, so this press is ignored and other and mismatch form the open
		// pair. Their values, 0 or 1 and 2 or 3, never match.
		engine.elementPressed(0, 0);
		engine.elementPressed(other[0], other[1]);
		engine.elementPressed(mismatch[0], mismatch[1]);
		assertEquals(Engine.OPENED, state.getValue(mismatch[0], mismatch[1]));
		Thread.sleep(1500);
		assertEquals(Engine.CLOSED, state.getValue(other[0], other[1]));
		assertEquals(Engine.CLOSED, state.getValue(mismatch[0], mismatch[1]));
	}

	@Test
	public void matchingTheLastPairWinsTheGame() throws Exception {
		Engine engine = new Engine(RuntimeEnvironment.getApplication());
		// Clearing the grid leaves the value-7 pair as the only one, so matching it leaves nothing
		// and the game counts as won.
		engine.getGameMatrix().fill(Engine.NOTHING);
		engine.getGameMatrix().setValue(1, 2, 7);
		engine.getGameMatrix().setValue(4, 5, 7);
		engine.elementPressed(1, 2);
		engine.elementPressed(4, 5);
		Thread.sleep(1500);
		assertTrue(engine.isWon());
	}
}
