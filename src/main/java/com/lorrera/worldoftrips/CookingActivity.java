/*
 * Cooking screen: it wires a CookEngine to the game view, the gas button, level arrows, a food
 * button and a level menu, and keeps the labels in step with the engine's current level. Level
 * changes write the static CookEngine.currentLevel, reload the level through the engine, then
 * refresh the view and every label and button that depends on it. Releasing the gas button runs
 * the win check, whose dialogs call back here to reshuffle or advance. The level position is saved
 * after each arrow move and in onStop.
 */
package com.lorrera.worldoftrips;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class CookingActivity extends Activity {

	CookEngine engine = null;
	GameView gameView = null;
	GasButton gasButton = null;
	TextView textView = null;
	TextView ingredientTextView = null;
	SoundsManager sounds = null;
	Button leftButton = null;
	Button rightButton = null;
	Button foodButton = null;
	Button settingsButton = null;
	
	DialogManager dialogs = null;
	
	boolean googleAdsLoaded = false;
	AdView adView = null;

	private Handler handler = new Handler();

	protected Runnable gasOnTimeTask = new Runnable() {
		@Override
		public void run() {
			onTimer();
			// removeCallbacks drops any further pending posts of this task, so one run performs
			// one win check.
			handler.removeCallbacks(gasOnTimeTask);
		}
	};
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_main);
        
        dialogs = new DialogManager(this);
        sounds = new SoundsManager(this);
        
        engine = new CookEngine(this);
        // The engine's grids must exist before the view is given the engine and refreshed.
        engine.refresh();
        gameView = (GameView) findViewById(R.id.gameView);
        gameView.setEngine(engine);
        gameView.refresh();

        gasButton = (GasButton) findViewById(R.id.gasButton);
        // Needs gasButton found first; the engine's ready state sets its enabled flag and alpha.
        adjustGasButton();
        textView = (TextView) findViewById(R.id.infoTitle);
        showWhatWeCook();
        ingredientTextView = (TextView) findViewById(R.id.infoIngredients);
        
        foodButton = (Button) findViewById(R.id.foodButton);  
        foodButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sounds.playClick();
					showHelp();
				}
			});      
        
        leftButton = (Button) findViewById(R.id.leftButton);  
        leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					leftButtonPressed();
				}
			});
        
        rightButton = (Button) findViewById(R.id.rightButton);       
        rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rightButtonPressed();
				}
			});
        
        settingsButton = (Button) findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settingsButtonPressed();
				}
			});
        
        showOrHideNavButtons();
        
        updateFoodButton();
        
        // Shown only once per process; its OK button opens the task dialog for the current level.
        dialogs.showWelcome();
        
        loadGoogleAds();
    }
    
    void settingsButtonPressed() {
		sounds.playClick();
		dialogs.showLevelSelectDialog(this,engine);
	}

    void showHelp() {
    	dialogs.showHelpDialog(this,engine);
    }
	
	public void loadGoogleAds() {
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        FrameLayout layout = (FrameLayout)findViewById(R.id.frameLayout);
        FrameLayout.LayoutParams adsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layout.addView(adView, adsParams);
        AdRequest request = new AdRequest();
        adView.loadAd(request);
        googleAdsLoaded = true;
	}
	
	/**
	 * Cleans up the game view and requests garbage collection.
	 */
	void cleanUp() {
		gameView.cleanUpIfNeeded();
		System.gc();
	}

    @Override
    protected void onStop() {
    	super.onStop();
    	engine.saveSettings();
    }
    
    private void showOrHideNavButtons() {
    	// For example level 3 with 5 opened shows both arrows, while level 5 with 5 opened hides
    	// the right one, and level 1 always hides the left one.
    	leftButton.setVisibility( CookEngine.currentLevel < 2 ? View.INVISIBLE : View.VISIBLE );
    	rightButton.setVisibility( CookEngine.currentLevel < CookEngine.openedLevels ? View.VISIBLE : View.INVISIBLE );
    }

	void refresh() {
        // Reshuffles the same level without changing currentLevel; the lose dialog's retry button
        // calls this.
        engine.refresh();
        gameView.refresh();
        gameView.invalidate();
        clearIngredientTextView();
        adjustGasButton();
	}

	void rightButtonPressed() {
		// The win dialog's next-level button also calls this. After a win below the last level
		// openedLevels has just been raised, so the guard passes; on level 50 it was not raised,
		// so the button only closes the dialog.
		if (CookEngine.currentLevel >= CookEngine.openedLevels) return;
		sounds.playClick();
		CookEngine.currentLevel++;
		engine.loadCurrentLevel();
		gameView.refresh();
		// Rescaling follows the new level, whose grid size may differ from the previous one.
		gameView.rescaleElements();
		gameView.invalidate();
		showWhatWeCook();
		showOrHideNavButtons();
		updateFoodButton();
		adjustGasButton();
		clearIngredientTextView();
		showTask();
		
		// Saves immediately so the new position survives even if onStop is never reached.
		engine.saveSettings();
	}
	
	public void showTask() {
		dialogs.showTaskDialog(this, CookEngine.currentLevel, 
				engine.level.getIngredientsCount(),
				engine.elements.get(engine.level.getResult()-1));
		
	}

	void leftButtonPressed() {
		if (CookEngine.currentLevel <= 1) return;
		sounds.playClick();
		CookEngine.currentLevel--;
		engine.loadCurrentLevel();
		gameView.refresh();
		gameView.rescaleElements();
		gameView.invalidate();
		showWhatWeCook();
		showOrHideNavButtons();
		updateFoodButton();
		adjustGasButton();
		clearIngredientTextView();
		showTask();
		
		engine.saveSettings();
	}
	
	/**
	 * Called from the level menu with a 1-based level. Unlike the arrow handlers it shows no task
	 * dialog and leaves saving to onStop.
	 */
	void goToLevel(int level) {
		CookEngine.currentLevel = level;
		engine.loadCurrentLevel();
		gameView.refresh();
		gameView.rescaleElements();
		gameView.invalidate();
		showWhatWeCook();
		showOrHideNavButtons();
		updateFoodButton();
		adjustGasButton();
		clearIngredientTextView();
	}
	
	String whatWeCook() {
		return engine.elements.get(engine.level.getResult()-1);
	}
	
	private void showWhatWeCook() {
		textView.setText("#"+CookEngine.currentLevel+" "+engine.elements.get(engine.level.getResult()-1));
	}
	
	private void updateFoodButton() {
		// The 1-based result becomes the 0-based id that the view's themes map to a drawable.
		int foodId = engine.level.getResult() - 1;
		int drawableId = gameView.themes.getElementById(foodId);
		foodButton.setBackgroundDrawable(getResources().getDrawable(drawableId));
	}

	public void elementPressed(int x, int y) {
		adjustGasButton();
		showIngredient(x, y);
		sounds.playClick();
	}

	private void clearIngredientTextView() {
		ingredientTextView.setText("");	
	}

	private void showIngredient(int x, int y) {
		// Grid values are 1-based element numbers, hence the minus one before the dictionary
		// lookup.
		int valueIndex = engine.matrix.getValue(x, y)-1;
		ingredientTextView.setText(engine.elements.get(valueIndex));	
	}

	private void adjustGasButton() {
		gasButton.setEnabled(engine.isReadyToGas());
		// Alpha 10 leaves the button nearly transparent while the opened-cell count differs from
		// the ingredient count.
		gasButton.getBackground().setAlpha(engine.isReadyToGas() ? 255 : 10);
	}

	public void gasPressed() {
		sounds.playClick();
	}

	public void gasReleased() {
		// The win check runs right on release, without going through the handler.
		onTimer();	
	}
	
	void openNextLevelIfNeeded() {
		// Unlocks only when the highest opened level is won; for example winning level 4 with 4
		// opened opens level 5, while winning level 2 with 4 opened changes nothing.
		if ((CookEngine.currentLevel < CookEngine.TOTAL_LEVELS) && 
				(CookEngine.currentLevel == CookEngine.openedLevels)) {
			CookEngine.openedLevels++;
			showOrHideNavButtons();
		}
	}

	void onTimer() {
		if (engine.isWon()) {
			sounds.playWin();
			dialogs.showWin();
			openNextLevelIfNeeded();
			// Re-checked after a win because state may have changed while the dialog opened.
			adjustGasButton();
		} else {
			sounds.playLoose();
			dialogs.showLoose();
		}
		
	}

	
}
