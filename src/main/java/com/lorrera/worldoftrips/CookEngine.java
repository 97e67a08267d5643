/*
 * Game state for the cooking screen: it loads the saved level position, a localized dictionary of
 * element names and links, and one title per level, then fills a grid with the level's ingredients
 * and random extras. Taps flip cells in a parallel state grid, and the win check passes only when
 * exactly as many cells are opened as the level has ingredients and every ingredient value is
 * among them. currentLevel and openedLevels are static, so CookingActivity and every engine
 * instance read and change the same values, which are kept in default shared preferences.
 */
package com.lorrera.worldoftrips;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class CookEngine extends Engine {
	
	public static final int TOTAL_LEVELS = 50;
	
	public static int currentLevel = 1;
	public static int openedLevels = 1;
	
	Level level = null;
	CookingActivity activity = null;
	ArrayList<String> elements = null;
	ArrayList<String> links = null;
	ArrayList<String> titles = null;
	
	private SharedPreferences settings = null;

	public CookEngine(Context context) {
		super(context);
		activity = (CookingActivity) context;
		// Order matters: settings must be read before the Level is built from currentLevel, and
		// the dictionary must be loaded before loadTitles indexes into it.
		loadSettings();
		level = new Level(currentLevel,context);
		loadDictionary();
		loadTitles(context);
	}
	
	private void loadTitles(Context context) {
		titles = new ArrayList<String>();
		for(int i=1;i<=TOTAL_LEVELS;i++) {
			int result = Level.loadResult(i, context);
			// Level results are 1-based element numbers, so result 3 names the dictionary's third
			// row, elements.get(2).
			titles.add("#"+i+" "+elements.get(result-1));
		}
	}

	public void loadSettings() {
        settings = PreferenceManager.getDefaultSharedPreferences(activity);
        currentLevel = settings.getInt("g3_currentLevel", 1);
        openedLevels = settings.getInt("g3_openedLevels",1);
    }
	
	public void saveSettings() {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("g3_openedLevels", openedLevels);
		editor.putInt("g3_currentLevel", currentLevel);
		// commit writes synchronously, so the values are on disk before onStop or a level change
		// returns.
		editor.commit();
	}
	
	void loadCurrentLevel() {
		level = new Level(currentLevel,activity);
		refresh();
	}
	
	void loadDictionary() {
		elements = new ArrayList<String>();
		links = new ArrayList<String>();

		try {
			String lang = Locale.getDefault().getLanguage();
			
			// Any language other than Russian falls back to the English asset folder, giving the
			// path "en/g8_dictionary.txt".
			if (!lang.equals("ru")) lang = "en";
			
			InputStream in = activity.getAssets().open(String.format("%s/g8_dictionary.txt",lang));
			InputStreamReader inReader = new InputStreamReader(in);
			
			char buf[] = new char[48096];
			// Reads until the end of the asset or until the buffer is full.
			int len = 0, n;
			while ((n = inReader.read(buf, len, buf.length - len)) > 0) len += n;
			inReader.close();
			
			// Only the first len chars are kept, since the rest of the buffer is unused zero
			// chars.
			String text = (String) new String(buf).subSequence(0, len);
			String rows[] = text.split("\n");
			
			// A single row after splitting on "\n" means the file uses bare "\r" line endings, so
			// it is split again on those.
			if (rows.length == 1) {
				rows = text.split("\r");
			}
			
			for(String row:rows) {

				// Drops the "\r" left over from "\r\n" line endings.
				row = row.replace("\r", "");
				String cols[] = row.split(" ");
				
				String result = "";
				
				// Column 0 is skipped; the remaining words are joined with spaces until a "link"
				// token, whose next token goes to links. For example "7 Big Ben link U" yields
				// element "Big Ben" and link U.
				for(int col=1;col<cols.length;col++) {
					if (cols[col].equals("link")) {
						if (col+1<cols.length) {
							links.add(cols[col+1]);
							break;
						}
					} else {

						if (result.length()>0) result+=" ";
						result+=cols[col];
					}
				}
				
				elements.add(result);
			}
			
		} catch (IOException e) {
			// On a read failure the lists keep whatever rows were added before the error.
			e.printStackTrace();
			return;
		}
	}
	
	@Override
	public void refresh() {
		
		// clean up matrix
		matrix = new Matrix();
		// Each refresh builds a fresh grid, so a retry of the same level reshuffles every
		// position.
		matrix.create(level.getWidth(), level.getHeight(), NOTHING);
		
		stateMatrix = new Matrix();
		stateMatrix.create(level.getWidth(), level.getHeight(), CLOSED);
		
		// Every cell starts free; each placement removes its cell, so no two values share a cell.
		freePositions = new ArrayList<Position>();
		
		for(int i=0;i<matrix.getWidth();i++)
			for(int j=0;j<matrix.getHeight();j++) {
				Position position = new Position(i, j);
				freePositions.add(position);
			}
		
		Random random = new Random();
		
		// add ingredients
		for(int i=0;i<level.getIngredientsCount();i++) {
			int value = level.getIngredient(i);
			// The level's ingredient count must not exceed the number of cells, since nextInt(0)
			// throws once freePositions is empty.
			int positionIndex = random.nextInt(freePositions.size());
			Position position = freePositions.get(positionIndex);
			matrix.setValue(position.x,position.y,value );
			freePositions.remove(positionIndex);
		}
		
		// add random element values
		for(int i=0;i<level.getRandomElementsCount();i++) {
			int value = level.getRandomElement(i);
			
			int positionIndex = random.nextInt(freePositions.size());
			Position position = freePositions.get(positionIndex);
			matrix.setValue(position.x,position.y,value );
			freePositions.remove(positionIndex);
			
			// check available positions
			if (freePositions.size() == 0) break;
		}
		

	}

	@Override
	public void elementPressed(int x, int y) {
		stateMatrix.invertValue(x,y);
		// The activity then re-checks the gas button and shows the tapped cell's name.
		activity.elementPressed(x,y);
	}
	
	int openedElementsCount() {
		int result = 0;
		for(int i=0;i<getStateMatrix().getWidth();i++)
			for(int j=0;j<getStateMatrix().getHeight();j++) {
				int value = getStateMatrix().getValue(i, j);
				if (value == OPENED)
					result++;
			}
		return result;
	}
	
	public boolean isReadyToGas() {
		// For example 3 ingredients make the button ready only while exactly 3 cells are opened.
		return level.getIngredientsCount() == openedElementsCount();
	}

	@Override
	public boolean isWon() {
		if (!isReadyToGas()) return false;
		
		// go through ingredients
		for(int index=0;index<level.getIngredientsCount();index++) {
				int value = level.getIngredient(index);
				boolean found = false;
				for(int i=0;i<matrix.getWidth();i++)
					for(int j=0;j<matrix.getHeight();j++) {
						int stateValue = stateMatrix.getValue(i, j);
						int matrixValue = matrix.getValue(i, j);
						// The loop keeps scanning after a match; found only needs to be set once
						// per ingredient.
						if ((stateValue == OPENED) && (value == matrixValue) )
							found = true;
					}
				if (!found) return false;
		}
		
		return true;
	}
	
}
