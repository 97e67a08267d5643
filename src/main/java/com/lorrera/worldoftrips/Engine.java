package com.lorrera.worldoftrips;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Game state for a 6x6 memory board: matrix holds a pair id per cell and stateMatrix holds
 * OPENED/CLOSED per cell. At most two cells are open before a timer resolves them.
 */
public class Engine {
	
	/**matrix*/
	protected Matrix matrix = null;
	protected Matrix stateMatrix = null;
	protected boolean isWon = false;
	
	/**Position of first pressed element*/
	Position pressedPos = null;
	/**Position of second pressed element*/
	Position secondPressedPos = null;
	
	/**Timer*/
	Timer timer = null;
	
	/**All needed constants*/
	public static final int OPENED 					= 0;
	public static final int CLOSED 					= 1;
	public static final int NOTHING					= -1;
	/**
	 * Number of distinct pair ids. It must be exactly half the cell count (36 / 2 = 18), or the
	 * fill loop in refresh() runs out of values or positions.
	 */
	public static final int ELEMENTS_COUNT		= 18;
	
	/**array needed for filling matrix*/
	protected ArrayList<Position> freePositions = null;
	protected ArrayList<Integer> values = null;
	
	/**Engine constructor*/
	public Engine(Context context)
	{
		matrix = new Matrix();
		matrix.create(6,6,NOTHING);
		stateMatrix = new Matrix();
		stateMatrix.create(6,6,CLOSED);
	}
	
	/**return game matrix*/
	public Matrix getGameMatrix()
	{
		return matrix;
	}
	
	/**return state matrix*/
	public Matrix getStateMatrix()
	{
		return stateMatrix;
	}
	
	/**return if game was won*/
	public boolean isWon()
	{
		return isWon;
	}
	
	/**Run needed action between two opened elements*/
	private void doGameAction()
	{
		int v1 = matrix.getValue(pressedPos.x,pressedPos.y);
		int v2 = matrix.getValue(secondPressedPos.x,secondPressedPos.y);
		if(v1 == v2)
		{
			matrix.setValue(pressedPos.x,pressedPos.y,NOTHING);
			matrix.setValue(secondPressedPos.x,secondPressedPos.y,NOTHING);
			// isWon is recomputed only after a match.
			isWon = matrix.isEmpty(NOTHING);
		}
		else
		{
			//close element
			stateMatrix.setValue(pressedPos.x,pressedPos.y,CLOSED);
			stateMatrix.setValue(secondPressedPos.x,secondPressedPos.y,CLOSED);
		}
		//clean up
		pressedPos = null;
		secondPressedPos = null;
	}
	
	/**
	 * When element was pressed
	 * @param i - i index value
	 * @param j - j index value
	 */
	public void elementPressed(int i, int j)
	{
		// While a pair is waiting for its timer, further presses are dropped, and so are presses on a
		// cell that is already open or matched (matched cells stay OPENED).
		if(secondPressedPos != null || stateMatrix.getValue(i,j) == OPENED)//ignore
			return;
		if(pressedPos == null)
		{
			pressedPos = new Position(i,j);
			stateMatrix.setValue(i,j,OPENED);
		}
		else
		{
			secondPressedPos = new Position(i,j);
			stateMatrix.setValue(i,j,OPENED);
			timer = new Timer();
			// First run comes after 1000 ms so the player can see both cells. The task cancels the
			// timer after that run, so the period of 1 ms never repeats.
			timer.schedule(new EngineTimerTask(),1000,1);
		}
	}
	
	/**
	 * Refreshes(starts) game
	 */
	public void refresh()
	{
		// Deals 18 ids into 36 cells, each id into exactly two random free cells.
		isWon = false;
		stateMatrix.fill(CLOSED);
		matrix.fill(NOTHING);
		freePositions = new ArrayList<Position>();
		for(int i = 0; i < matrix.getWidth(); ++i)
		{
			for(int j = 0; j < matrix.getHeight(); ++j)
			{
				Position p = new Position(i,j);
				freePositions.add(p);
			}
		}
		values = new ArrayList<Integer>();
		for(int i = 0; i < ELEMENTS_COUNT; ++i)
		{
			values.add(i);
		}

		Random r;
		while(freePositions.size() != 0)
		{
			// Each pass uses one value and two positions, so both lists empty together: 18 passes,
			// 36 cells.
			r = new Random();
			int valueIndex = r.nextInt(values.size());
			int value = values.get(valueIndex);
			values.remove(valueIndex);
			int positionIndex = r.nextInt(freePositions.size());
			Position p = freePositions.get(positionIndex);
			matrix.setValue(p.x,p.y,value);
			freePositions.remove(positionIndex);
			
			positionIndex = r.nextInt(freePositions.size());
			p = freePositions.get(positionIndex);
			matrix.setValue(p.x,p.y,value);
			freePositions.remove(positionIndex);
		}
	}
	
	/**
	 * Position class
	 *
	 */
	protected class Position
	{
		public int x = 0;
		public int y = 0;
		public Position(int newX, int newY)
		{
			x = newX;
			y = newY;
		}
	}
	
	/**
	 * Engine Timer Task class
	 */
	class EngineTimerTask extends TimerTask
	{
		@Override
		public void run()
		{
			doGameAction();
			timer.cancel();
		}
	}
}
