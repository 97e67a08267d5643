package com.lorrera.worldoftrips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.appbrain.AppBrain;

public class MainMenuActivity extends Activity {
	Handler handler = null;
	ProgressDialog dialogProgress = null;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppBrain.init(this);
		setContentView(R.layout.g8_mainmenu);
	}

	void playPressed()
	{
	}
	
	void playReleased()
	{
		showLoadingDialog();
	}
	
	public void showLoadingDialog()
	{
		// Indeterminate dialog. It stays up until onStop cancels it once the game activity covers
		// this one.
		dialogProgress = ProgressDialog.show(this, "", "Loading. Please wait...", true);
		handler = new Handler();

        Runnable runnable = new Runnable() {
            public void run() {
            	startGame();
            }
        };

        // startGame is started on a separate thread.
        new Thread(runnable).start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(dialogProgress != null)
			dialogProgress.cancel();
	}
	
	void startGame()
	{
		Intent intent = new Intent();
		intent.setClass(this, CookingActivity.class);
		startActivity(intent);
	}
		
	//Override KEY_DOWN event to show up a quit dialog, which will ask by users;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// If BACK is pressed, show the quit dialog
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			QuitDialog dialog = new QuitDialog(this);
			dialog.show();
			// BACK never reaches super here, so only the quit dialog's "yes" finishes the
			// activity.
			return false;			
		}
		else
			return super.onKeyDown(keyCode,event);
	}
}
