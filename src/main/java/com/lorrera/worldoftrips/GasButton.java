package com.lorrera.worldoftrips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GasButton extends View {
	CookingActivity activity = null;//cooking activity

	public GasButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This view only works inside CookingActivity. Any other context fails this cast.
		activity = (CookingActivity)context;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// A disabled button consumes nothing, so neither gas callback fires.
		if(!this.isEnabled())
			return false;
	    // Press and release switch the drawable and notify the activity in matching pairs. A
	    // cancelled gesture counts as a release.
	    switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN: 
			{
				setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.g3_gas_on));
				activity.gasPressed();
				break;
			}
	    case MotionEvent.ACTION_CANCEL:
	    case MotionEvent.ACTION_UP: 
			{
				setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.g3_gas_off));
				activity.gasReleased();
				break;
			}
		default:
			break;
	     }
	    return true;
	}

}
