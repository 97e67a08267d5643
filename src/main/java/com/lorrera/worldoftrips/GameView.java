package com.lorrera.worldoftrips;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Game view
 */
public class GameView extends View {

	/**Cover bitmap*/
	protected static Bitmap cover = null;
	
	/**Seek between elements on x*/
	static float ELEMENTS_SEEK_X = 10;
	
	/**Seek between elements on y*/
	static float ELEMENTS_SEEK_Y = 80;
	
	/**Width of element*/
	static float ELEMENT_WIDTH = 60;
	
	/**Height of element*/
	static float ELEMENT_HEIGHT = 60;
	
	/**Ingame engine*/
	Engine engine = null;
	
	/**Theme manager*/
	ThemeManager themes = null;
	
	/**Element id of each bitmap*/	
	ArrayList<Integer> elementIds = null;
	/**Bitmap array*/
	ArrayList<Bitmap> elements = null;
	
	/**Context*/
	Context context = null;
	
	/**Needed scales*/
	float scaleX = 0;
	float scaleY = 0;
	
	/**Seek between elements on x*/
	float scaledSeekX = 0;
	
	/**Seek between elements on y*/
	float scaledSeekY = 0;
	
	/**Width of element*/
	float scaledElementWidth = 0;
	
	/**Height of element*/	
	float scaledElementHeight = 0;
	
	/**Seek between elements*/
	final static float SEEK_BETWEEN_ELEMENTS = 1;
	float scaledSeekBetweenElements = 0;
	
	/**
	 * cover is static, so each new view decodes it again and replaces the shared bitmap.
	 */
	public GameView(Context c, AttributeSet attr) {
		super(c, attr);
		context = c;
		themes = new ThemeManager();
		cover = BitmapFactory.decodeResource(c.getResources(),R.drawable.g8_cover1);
	}
	
	/**	Set engine of game
	 * @param newEngine - new engine
	 * */
	public void setEngine(Engine newEngine)
	{
		engine = newEngine;
	}
	
	/**clean up elements*/
	void cleanUpIfNeeded()
	{
		// Recycles the previous bitmaps before refresh() replaces the lists.
		if(elements == null || elements.size() == 0)
			return;
		for(Bitmap b : elements)
		{
			b.recycle();
		}
	}
	
	/**
	 * Refreshes(starts) game
	 */
	void refresh()
	{
		cleanUpIfNeeded();
		elementIds = new ArrayList<Integer>();
		elements = new ArrayList<Bitmap>();
		for(int i = 0; i < engine.getGameMatrix().getWidth(); ++i)
		{
			for(int j = 0; j < engine.getGameMatrix().getHeight(); ++j)
			{
				// One bitmap is decoded per cell. elementIds records its id at the same index as
				// elements.
				int bmpIndex = engine.getGameMatrix().getValue(i,j)-1;
				Bitmap b = BitmapFactory.decodeResource(context.getResources(),themes.getElementById(bmpIndex));
				elements.add(b);
				elementIds.add(bmpIndex);
			}
		}
	}
	
	
	/**
	 * On Draw
	 */
	@Override
	public void onDraw(Canvas canvas) {
		adjustScalesIfNeeded();
		
		for(int i = 0; i < engine.getGameMatrix().getWidth(); ++i)
		{
			for(int j = 0; j < engine.getGameMatrix().getHeight(); ++j)
			{
				float x = scaledSeekX + i*(scaledElementWidth+scaledSeekBetweenElements);
				float y = scaledSeekY + j*(scaledElementHeight+scaledSeekBetweenElements);
				int bmpIndex = engine.getGameMatrix().getValue(i,j)-1;
				// indexOf returns the first match, so both cells of a pair draw the same bitmap.
				// Ids with no entry give -1 and draw nothing.
				bmpIndex = elementIds.indexOf(bmpIndex);
				Bitmap b = null;
				if(bmpIndex > -1 && bmpIndex < elements.size())
					b = elements.get(bmpIndex);
				if(b != null)
					canvas.drawBitmap(b, new Rect(0,0,b.getWidth(),b.getHeight()),
							new Rect((int)x,(int)y,(int)(x+scaledElementWidth),(int)(y+scaledElementHeight)),
							new Paint());
			}
		}

		// Covers are drawn after the faces, so a CLOSED cell hides its face.
		for(int i = 0; i < engine.getStateMatrix().getWidth(); ++i)
		{
			for(int j = 0; j < engine.getStateMatrix().getHeight(); ++j)
			{
				float x = scaledSeekX + i*(scaledElementWidth+scaledSeekBetweenElements);
				float y = scaledSeekY + j*(scaledElementHeight+scaledSeekBetweenElements);
				if(engine.getStateMatrix().getValue(i,j) == Engine.CLOSED)
					canvas.drawBitmap(cover, new Rect(0,0,cover.getWidth(),cover.getHeight()),
							new Rect((int)x,(int)y,(int)(x+scaledElementWidth),(int)(y+scaledElementHeight)),
							new Paint());
			}
		}
	}
	
	/**
	 * Resize elements
	 */
	public void rescaleElements()
	{
		float widthOfView = 320;
		float elementsByX = engine.getStateMatrix().getWidth();
		// Fixed 320-wide layout with 6 columns: (320 - 10 - 10 - 6) / 6 = 49.
		ELEMENT_WIDTH = (widthOfView-ELEMENTS_SEEK_X-ELEMENTS_SEEK_X-SEEK_BETWEEN_ELEMENTS*elementsByX)/elementsByX;
		ELEMENT_HEIGHT = ELEMENT_WIDTH;
		
		scaledElementWidth = ELEMENT_WIDTH * scaleX;
		scaledElementHeight = ELEMENT_HEIGHT * scaleY;
	}
	
	/**
	 * Adjust scales if needed
	 */
	private void adjustScalesIfNeeded()
	{
		// scaleX is not assigned here, so this recomputes on every draw.
		if(scaleX == 0)
		{
			float sX = getWidth();
			float sY = getHeight();
			sX-=10;//for seek
			sY-=10;//for seek
			sX /= engine.getGameMatrix().width;
			sY /= engine.getGameMatrix().height;
			// Square cells sized by the tighter axis. Example, 480x800 view: sX = 470/6 ≈ 78.3, sY
			// = 790/6 ≈ 131.7. The cell is 78.3, seekX = 5, seekY = 400 - 78.3*3 ≈ 165.
			scaledElementWidth = sX > sY ? sY : sX;
			scaledElementHeight = scaledElementWidth;
			if(sX > sY)
			{
				// Centres the grid on the looser axis and keeps a 5 px margin on the other.
				scaledSeekX = getWidth()/2.0f - scaledElementWidth*engine.getGameMatrix().width/2;
				scaledSeekY = 5;
			}
			else
			{
				scaledSeekX = 5;
				scaledSeekY = getHeight()/2.0f - scaledElementHeight*engine.getGameMatrix().height/2;
			}
		}
	}

	/**
	 * On Touch
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// Returning true for ACTION_DOWN is what lets this view receive the later ACTION_UP.
		boolean isEventWorked = true;

	     switch (event.getAction()) {
	     case MotionEvent.ACTION_UP: 
				isEventWorked = findElementAt(event);
				break;
	     }
	     return isEventWorked;
	}
	
	/**
	 * Find Element at
	 * @param event - event
	 * @return true if an element was pressed
	 */
	private boolean findElementAt(MotionEvent event)
	{
		float pointX = event.getX();
		float pointY = event.getY();
		for(int i = 0; i < engine.getGameMatrix().getWidth(); ++i)
		{
			for(int j = 0; j < engine.getGameMatrix().getHeight(); ++j)
			{
				// Same geometry as onDraw, so hits match drawn cells. The bounds are strict, so a
				// touch on an exact cell edge misses.
				float x = scaledSeekX + i*(scaledElementWidth+scaledSeekBetweenElements);
				float y = scaledSeekY + j*(scaledElementHeight+scaledSeekBetweenElements);
				if(pointX > x && pointX < x + scaledElementWidth && pointY > y && pointY < y + scaledElementHeight)
				{
					engine.elementPressed(i,j);
					postInvalidate();
					return true;
				}
			}
		}
		return false;
	}
}
