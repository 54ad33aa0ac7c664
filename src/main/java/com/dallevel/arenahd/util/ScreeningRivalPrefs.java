/*
 * Keeps one int under "screening rival" in the "settings" preferences file through a single lazily
 * created instance. load reads it with a default of 0 and must run before setScreeningRival, which
 * needs the preferences handle; getScreeningRival returns 0 until then.
 */
package com.dallevel.arenahd.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ScreeningRivalPrefs {

	private final static String SR = "screening rival";
	private SharedPreferences prefs;
	private int screeningRival;
	
	private static ScreeningRivalPrefs instance;
	
	public static ScreeningRivalPrefs getInstance(){
		if(instance==null){
			instance=new ScreeningRivalPrefs();
		}
		return instance;
	}
	
	private ScreeningRivalPrefs(){
		
	}
	
	public void setScreeningRival(int screeningRival){
		// The cached value changes before the write, so it is updated even if commit fails.
		this.screeningRival=screeningRival;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(SR, screeningRival);
		editor.commit();
	}
	
	public void load(Context context){
		prefs = context.getSharedPreferences("settings", 0);
		screeningRival=prefs.getInt(SR, 0);
	}
	
	public int getScreeningRival(){
		return screeningRival;
	}
}
