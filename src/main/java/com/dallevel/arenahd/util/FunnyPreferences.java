/*
 * Lazily created single instance that caches the funny flag from the settings preferences file.
 * load must run first, because setFunny writes through the preferences object that load stores.
 * getFunny returns false until load runs, even though an unset flag loads as true.
 */
package com.dallevel.arenahd.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
* 存放 funny 开关选项
*/
public class FunnyPreferences
{
	private boolean funny;
	private SharedPreferences prefs;
	
	private FunnyPreferences()
	{
	}
	
	private static FunnyPreferences instance;
	public static FunnyPreferences getInstance()
	{
		if(instance == null)
			instance = new FunnyPreferences();
		return instance;
	}
	
	public void load(Context context)
	{
		this.prefs = context.getSharedPreferences("settings", 0);
		funny = prefs.getBoolean("funny", true);
	}
	
	public void setFunny(boolean on)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("funny", on);
		editor.commit();
		funny = on;
	}
	
	public boolean getFunny()
	{
		return funny;
	}
}
