// Stand-in for the AdMob SDK's banner view, which no reachable registry serves: an empty view of
// the banner's size; loadAd shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	
	private final AdSize size;
	
	/**
	 * publisherId is ignored here, while the SDK's view uses it to request ads.
	 */
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
		this.size = size;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}
	
	public void loadAd(AdRequest request) {
	}
}
