/*
 * Shows a quit prompt for an activity as a list dialog with yes and no items and a third item that
 * opens a store page. The dialog is built on the first call to show() and reused afterwards.
 */
package com.lorrera.worldoftrips;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.appbrain.AppBrain;

public class QuitDialog {
	Activity activity = null;
	AlertDialog quitDialog = null;

	public QuitDialog(Activity activity) {
		super();
		this.activity = activity;
	}
	
	public void createQuitDialog()
	{
		final CharSequence[] items = {activity.getString(R.string.g0_yes),activity.getString(R.string.g0_no),activity.getString(R.string.g0_just_in_game)};

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.g0_quit));
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        // item is the index of the tapped entry in items: 0 finishes the activity, 1 only
		        // dismisses the dialog and 2 launches the store page.
		        switch(item)
		        {
		        case 0:
		        	activity.finish();
		        	break;
		        case 1:
		        	quitDialog.cancel();
		        	break;
		        case 2:
		        	tryGame();
		        	break;
		        case 3:
		        	otherGames();
		        	break;
		        }
		    }
		});
		quitDialog = builder.create();
	}

	void maybeShowOffer()
	{
		// Leaves it to the ad library to decide whether an interstitial appears, whereas
		// showSpecialOffer asks it to show one directly.
		AppBrain.getAds().maybeShowInterstitial(activity);
	}
	
	void tryGame()
	{
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.cutthesheep"));
		activity.startActivity(intent);
	}
	
	void otherGames()
	{
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"ExampleStudio\""));
		activity.startActivity(intent);
	}
	
	void showSpecialOffer()
	{
		AppBrain.getAds().showInterstitial(activity);
	}
	
	public void show()
	{
		// Creating the dialog here means quitDialog is set before the click listener can reach it.
		if(quitDialog==null)
			createQuitDialog();
		quitDialog.show();
	}
}
