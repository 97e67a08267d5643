/*
 * Holds a grid of ints that callers size with create, then read, write, toggle and test for
 * uniformity; create must run first, since values is null until then.
 */
package com.lorrera.worldoftrips;

/**
 * Grid of int values, addressed by column x and row y.
 */
public class Matrix {
	
	public int width = 0;
	public int height = 0;
	
	private int[][] values = null;
	
	/**Makes a width x height grid with every cell set to value*/
	public void create(int newWidth, int newHeight, int value)
	{
		width = newWidth;
		height = newHeight;
		// Indexed [x][y], so each inner array is one column.
		values = new int[width][height];
		fill(value);
	}
	
	public void fill(int value)
	{
		for(int i = 0; i < width; ++i)
			for(int j = 0; j < height; ++j)
				values[i][j] = value;
	}
	
	public int getValue(int x, int y)
	{
		return values[x][y];
	}
	
	public void setValue(int x, int y, int value)
	{
		values[x][y] = value;
	}
	
	/**Toggles a cell between Engine.CLOSED and Engine.OPENED*/
	public void invertValue(int x, int y)
	{
		// Any value other than Engine.CLOSED, not only Engine.OPENED, becomes Engine.CLOSED.
		values[x][y] = values[x][y] == Engine.CLOSED ? Engine.OPENED : Engine.CLOSED;
	}
	
	/**Tells whether every cell holds value*/
	public boolean isEmpty(int value)
	{
		for(int i = 0; i < width; ++i)
			for(int j = 0; j < height; ++j)
				if(values[i][j] != value)
					return false;
		// A zero-sized grid checks no cell and so counts as empty.
		return true;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
}
