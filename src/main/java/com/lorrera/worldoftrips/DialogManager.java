/*
 * Dialogs for the cooking screen: welcome, win and lose dialogs are built once in the constructor
 * and reused; task, help and wiki dialogs are built per call; the level menu is built on first
 * use. Their buttons call back into the owning CookingActivity: welcome shows the task, lose
 * reshuffles the level, win moves to the next level, and a menu item jumps to that level. Names
 * shown come from the engine's dictionary, indexed by 1-based level values.
 */
package com.lorrera.worldoftrips;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Random;

public class DialogManager {
	
	/**
	 * This is static, so the welcome shows once per process and not once per activity.
	 */
	static boolean welcomeShown = false;
	/**
	 * This is built once per game screen from its engine's titles and then reused by its later calls.
	 */
	AlertDialog levelSelectDialog = null;
	
	CookingActivity activity = null;
	
	AlertDialog adWelcome = null;
	AlertDialog adLoose = null;
	AlertDialog adWin = null;
	
	ArrayList<Integer> winTexts = null;
	ArrayList<Integer> looseTexts = null;
	
	public DialogManager(Context context) {
		
		// The context must be a CookingActivity, or this cast throws.
		activity = (CookingActivity) context;
		
		createWelcomeDialog(context);
		createLooseDialog(context);
		createWinDialog(context);
		
		winTexts = new ArrayList<Integer>();
		looseTexts = new ArrayList<Integer>();
		
		// Four texts per outcome, matching the nextInt(4) bound in showWin and showLoose.
		winTexts.add(R.string.g3_win1);
		winTexts.add(R.string.g3_win2);
		winTexts.add(R.string.g3_win3);
		winTexts.add(R.string.g3_win4);
		
		looseTexts.add(R.string.g3_loose1);
		looseTexts.add(R.string.g3_loose2);
		looseTexts.add(R.string.g3_loose3);
		looseTexts.add(R.string.g3_loose4);
	}
	
	public void showWelcome() {
		if (!welcomeShown) {
			adWelcome.show();
			welcomeShown = true;
		}
	}
	
	public void showWin() {
		Random random = new Random();
		// nextInt(4) returns 0 to 3, so each of the four win texts can appear.
		int value = random.nextInt(4);
		adWin.setMessage(activity.getString(winTexts.get(value)));
		adWin.show();
	}
	
	public void showLoose() {
		Random random = new Random();
		int value = random.nextInt(4);
		adLoose.setMessage(activity.getString(looseTexts.get(value)));
		adLoose.show();
	}
	
	void createWelcomeDialog(Context context) {
		adWelcome = new AlertDialog.Builder(context).create();
		adWelcome.setTitle(context.getString(R.string.g3_welcome_title));
		adWelcome.setMessage(context.getString(R.string.g3_welcome));
		adWelcome.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.g3_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.showTask();
			}
		});
	}
	
	void showTaskDialog(Context context,int level,int sightsCount,String target) {
		
		AlertDialog adTask = new AlertDialog.Builder(context).create();
		// The title string takes the level number, and the message takes the ingredient count with
		// the target name appended after a space.
		adTask.setTitle(String.format(context.getString(R.string.g3_task_title),level));
		String msg = String.format(context.getString(R.string.g3_task_msg), sightsCount);
		msg += " "+target;
		adTask.setMessage(msg);
		adTask.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.g3_ok), new DialogInterface.OnClickListener() {
			// The empty listener is enough: AlertDialog buttons dismiss the dialog on their own.
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		adTask.show();
		
	}
	
	void showLevelSelectDialog(Context context,CookEngine engine) {
		if (levelSelectDialog == null) {
			// Titles come from the engine built in the screen's constructor and the dialog is
			// cached, so later calls show the same list.
			CharSequence[] items = engine.titles.toArray(new CharSequence[engine.titles.size()]);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(R.string.g3_select_level));
			builder.setItems(items, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int item) {
			    	// Items are 0-based, so tapping the first title goes to level 1.
			    	activity.goToLevel(item+1);
			    }
			});

			levelSelectDialog = builder.create();
		}
		
		levelSelectDialog.show();
	}
	
	void showWikiLinksDialog(Context context,final CookEngine engine) {
		
		final ArrayList<String> elements = new ArrayList<String>();
		
		// Index 0 holds the dish itself, followed by each ingredient in level order.
		elements.add(engine.elements.get(engine.level.getResult()-1));
		
		for(int i=0;i<engine.level.getIngredientsCount();i++) {
			elements.add(engine.elements.get(engine.level.getIngredient(i)-1));
		}
		
		CharSequence[] items = elements.toArray(new CharSequence[elements.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.g3_select_sight));
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	String element = elements.get(item);
		    	// The name is looked up again in the full dictionary because links are read by
		    	// dictionary index; for duplicate names indexOf returns the first row.
		    	int index = engine.elements.indexOf(element);
		    	String link = engine.links.get(index);
		    	// Only a non-empty link opens a browser view; otherwise the tap just closes the
		    	// list.
		    	if ((link != null) && (!link.isEmpty())) {
				   Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				   activity.startActivity(i);
		    	}
		    }
		});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Parameters are final so the wiki button's anonymous listener can capture them.
	 */
	void showHelpDialog(final Context context,final CookEngine engine) {
		
		AlertDialog adHelp = new AlertDialog.Builder(context).create();
		adHelp.setTitle(context.getString(R.string.g3_tip_title));
		String msg = String.format(context.getString(R.string.g3_tip_msg), engine.level.getIngredientsCount());
		msg += " "+engine.elements.get(engine.level.getResult()-1);
		msg += " - ";
		// Ingredients are joined with ", " and no trailing comma; for example A, B and C give "A,
		// B, C".
		for(int i=0;i<engine.level.getIngredientsCount();i++) {
			msg+=engine.elements.get(engine.level.getIngredient(i)-1);
			if (i != engine.level.getIngredientsCount()-1) {
				msg+=", ";
			}
		}
		adHelp.setMessage(msg);
		adHelp.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.g3_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// The negative button is used as a second action that opens the link list rather than as a
		// cancel.
		adHelp.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.g3_wiki), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			   showWikiLinksDialog(context,engine);
			}
		});
		
		adHelp.show();
		
	}

	void createLooseDialog(Context context) {
		adLoose = new AlertDialog.Builder(context).create();
		adLoose.setTitle(context.getString(R.string.g3_loose_title));
		// This message is only the initial one; showLoose replaces it with a random text before
		// every show.
		adLoose.setMessage(context.getString(R.string.g3_loose1));
		adLoose.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.g3_loose_try_again), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Retry reshuffles the same level through the activity's refresh.
				activity.refresh();
			}
		});
	}
	
	void createWinDialog(Context context) {
		adWin = new AlertDialog.Builder(context).create();
		adWin.setTitle(context.getString(R.string.g3_win_title));
		adWin.setMessage(context.getString(R.string.g3_win1));
		adWin.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.g3_win_next_level), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reuses the right-arrow handler, so advancing also saves and shows the next task.
				activity.rightButtonPressed();
			}
		});
	}
}
