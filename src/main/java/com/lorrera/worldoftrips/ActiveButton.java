/*
 * Image-swapping touch view for the main menu: touches switch between the normal and pressed
 * drawables set by configurate, and the hosting MainMenuActivity is told to play its pressed and
 * released sounds.
 */
package com.lorrera.worldoftrips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ActiveButton extends View {
	
	MainMenuActivity activity = null;
	
	protected int normalImageId = R.drawable.g8_play;
	protected int pressedImageId = R.drawable.g8_play_active;

	public ActiveButton(Context context, AttributeSet attrs) {
		super(context,attrs);
		// The cast requires this view to be inflated inside a MainMenuActivity; any other context
		// throws ClassCastException.
		activity = (MainMenuActivity) context;
	}
	
	public void configurate(int normal, int pressed) {
		normalImageId = normal;
		pressedImageId = pressed;
		setBackgroundDrawable(activity.getResources().getDrawable(normalImageId));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setBackgroundDrawable(activity.getResources().getDrawable(pressedImageId));
				activity.playPressed();
				break;
			case MotionEvent.ACTION_UP:
				setBackgroundDrawable(activity.getResources().getDrawable(normalImageId));
				activity.playReleased();
				break;
				
		}
		
		// Returning true claims the gesture, which is what lets the later ACTION_UP reach this
		// view.
		return true;
	}

}
