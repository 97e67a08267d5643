/*
 * Loads seven game sounds into a SoundPool at construction and plays them by index, at one volume
 * read from the music stream's level at that time. The SOUND_ constants index the sounds list, so
 * their values must follow the order of the load calls. The gas sound loops until stopGas halts
 * the stream that startGas stored.
 */
package com.lorrera.worldoftrips;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.Random;

public class SoundsManager {
	
	// Instance of the theme manager
	public ThemeManager themeManager = null;
	public boolean soundOn = true;
	
	// List of sounds identifiers	
	public static final int SOUND_GAS = 0;
	public static final int SOUND_CLICK = 1;
	public static final int SOUND_WIN1 = 2;
	public static final int SOUND_WIN2 = 3;
	public static final int SOUND_WIN3 = 4;
	public static final int SOUND_WIN4 = 5;
	public static final int SOUND_LOOSE = 6;

	
	// Store the sound pool ids of the loaded sounds
	ArrayList<Integer> sounds = null;
	// System sound pool
	SoundPool soundPool = null;
	/**
	 * Zero means no gas loop is playing.
	 */
	private int streamId = 0;
	float volume;
	
	public SoundsManager(Context context){
		
		// At most nine streams can play at once.
		soundPool = new SoundPool(9, AudioManager.STREAM_MUSIC, 100);
		
		sounds = new ArrayList<Integer>();
		sounds.add(soundPool.load(context, R.raw.g3_gas, 1));
		sounds.add(soundPool.load(context, R.raw.g3_click, 1));
		sounds.add(soundPool.load(context, R.raw.g3_win1, 1));
		sounds.add(soundPool.load(context, R.raw.g3_win2, 1));
		sounds.add(soundPool.load(context, R.raw.g3_win3, 1));
		sounds.add(soundPool.load(context, R.raw.g3_win4, 1));
		sounds.add(soundPool.load(context, R.raw.g3_loose, 1));
		
		AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Current over maximum music volume, e.g. 5 of 15 gives about 0.33.
		volume = streamVolumeCurrent / streamVolumeMax;
		
	}
	
	public void playWin(){
		Random rand = new Random();
		// Yields SOUND_WIN1 to SOUND_WIN4, which must stay consecutive.
		int value = rand.nextInt(4)+SOUND_WIN1;
		
		play(value);
	}
	
	public void playClick(){
		play(SoundsManager.SOUND_CLICK);
	}

	public void playLoose(){
		play(SoundsManager.SOUND_LOOSE);
	}

	public void play(int soundId){	
        // Same volume on both sides, priority 1, no loop, normal rate.
        soundPool.play(sounds.get(soundId).intValue(), volume, volume, 1, 0, 1.0f);    
	}
	
	public void startGas(){
		// Loop count -1 repeats until stopped.
		streamId = soundPool.play(sounds.get(SoundsManager.SOUND_GAS).intValue(), volume, volume, 1, -1, 1.0f);
	}
	
	public void stopGas(){
		if (streamId != 0){
			soundPool.stop(streamId);
			streamId = 0;
		}
	}

}
