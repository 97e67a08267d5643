/*
 * Loads one level's description from a language-specific asset text file and exposes its parts
 * through getters. The constructor reads the file and splits it into rows. When there are at least
 * four rows, it parses row 0 as the result, rows 1 and 2 as space-separated integer lists, and row
 * 3 as a width and height pair. loadResult reads the same file but keeps only the result, so it
 * can be called without building a Level. If reading fails, every field keeps its default: result
 * and size 0, and both lists empty.
 */
package com.lorrera.worldoftrips;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

/**level description*/
public class Level {
	private int result = 0;//result of level
	private ArrayList<Integer> ingredients = null;//ingredients of level
	private ArrayList<Integer> randomElements = null;//random elements of level
	private int width = 0;//width of result
	private int height = 0;//height of result
	
	/**Level constructor*/
	public Level(int levelIndex, Context context)
	{
		index = levelIndex;
		ingredients = new ArrayList<Integer>();
		randomElements = new ArrayList<Integer>();
		try
		{
			// Only Russian has its own folder and every other language falls back to English, e.g.
			// a German locale with level 2 opens en/g8_level2.txt.
			String lang = Locale.getDefault().getLanguage();
			if(!lang.equals("ru"))
				lang = "en";
			InputStream in = context.getAssets().open(String.format("%s/g8_level%d.txt",lang,levelIndex));
			InputStreamReader inReader = new InputStreamReader(in);
			// Reads at most 2048 chars. Any text beyond that is not parsed.
			char[] buf = new char[2048];
			int len = 0, n;
			while ((n = inReader.read(buf, len, buf.length - len)) > 0) len += n;
			inReader.close();
			// Rows are split on newline only, and each parse step strips carriage returns so files
			// with CRLF line endings parse the same way.
			String[] rows = ((String)new String(buf).subSequence(0, len)).split("\n"); 

			if(rows.length >= 4)//result, ingredients, random ingredients, size
			{
				result = Integer.parseInt(rows[0].replace("\r",""));
				parseIngredients(ingredients,rows[1]);
				parseIngredients(randomElements,rows[2]);
				parseSize(rows[3]);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}
	
	public int getWidth()
	{
		return width;
	}
	public int getHeight()
	{
		return height;
	}
	
	/**
	 * Appends each space-separated token as an integer in order, e.g. the line "3 5 7" adds 3, 5
	 * and 7.
	 */
	private void parseIngredients(ArrayList<Integer>array,String line)
	{
		String[] tokens = line.replace("\r","").split(" ");
		for(int i = 0; i < tokens.length; ++i)
		{
			int value = Integer.parseInt(tokens[i]);
			array.add(value);
		}
	}
	
	private void parseSize(String line)
	{
		String[] tokens = line.replace("\r", "").split(" ");
		// A line such as "4 3" sets width 4 and height 3; any other token count leaves both at 0.
		if(tokens.length == 2)
		{
			width = Integer.parseInt(tokens[0]);
			height = Integer.parseInt(tokens[1]);
		}
	}
	
	public static int loadResult(int levelIndex, Context context)
	{
		int res = 0;
		try
		{
			String lang = Locale.getDefault().getLanguage();
			if(!lang.equals("ru"))
				lang = "en";
			InputStream in = context.getAssets().open(String.format("%s/g8_level%d.txt",lang,levelIndex));
			InputStreamReader inReader = new InputStreamReader(in);
			char[] buf = new char[2048];
			int len = 0, n;
			while ((n = inReader.read(buf, len, buf.length - len)) > 0) len += n;
			inReader.close();
			String[] rows = ((String)new String(buf).subSequence(0, len)).split("\n"); 

			if(rows.length >= 4)//result, ingredients, random ingredients, size
			{
				res = Integer.parseInt(rows[0].replace("\r",""));
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return res;
	}
	
	public int getResult()
	{
		return result;
	}
	
	public int getIngredientsCount()
	{
		return ingredients.size();
	}
	
	public int getIngredient(int position)
	{
		// Positions outside the list yield 0 instead of throwing.
		return position >= 0 && position < ingredients.size() ? ingredients.get(position) : 0;
	}

	public int getRandomElementsCount()
	{
		return randomElements.size();
	}
	
	public int getRandomElement(int position)
	{
		return position >= 0 && position < randomElements.size() ? randomElements.get(position) : 0;
	}
	
	
	/** level index */
	private int index = 1;
}
