/*
 * Keeps the sound-on flag in memory and in the "settings" preferences file also used by
 * ScreeningRivalPrefs, with a default of true. load must run before setSoundEnabled, which needs
 * the preferences handle.
 */
package com.dallevel.arenahd.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SoundPrefs {
	private final static String SOUND = "sound";
	private SharedPreferences prefs;
	private boolean soundEnabled;
	
	private static SoundPrefs instance;
	
	public static SoundPrefs getInstance(){
		if(instance==null){
			instance=new SoundPrefs();
		}
		return instance;
	}
	
	private SoundPrefs(){
		
	}
	
	public void load(Context context){
		prefs = context.getSharedPreferences("settings", 0);
		 soundEnabled=prefs.getBoolean(SOUND, true);
	}
	
	public void setSoundEnabled(boolean soundEnabled) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(SOUND, soundEnabled);
		// commit writes synchronously before the cached flag changes.
		editor.commit();
		this.soundEnabled = soundEnabled;
	}

	
	public boolean getSoundEnabled(){
		return soundEnabled;
	}
}
