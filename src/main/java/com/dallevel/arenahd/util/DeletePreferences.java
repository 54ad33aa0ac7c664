/*
 * Lazily created single instance that caches the delete flag from the settings preferences file.
 * load must run first, because setDelete writes through the preferences object that load stores.
 * An unset flag loads as false, and setDelete updates the file and the cache together.
 */
package com.dallevel.arenahd.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
* 存放 delete 开关选项
*/
public class DeletePreferences
{
	private boolean delete;
	private SharedPreferences prefs;
	
	private DeletePreferences()
	{
	}
	
	private static DeletePreferences instance;
	public static DeletePreferences getInstance()
	{
		if(instance == null)
			instance = new DeletePreferences();
		return instance;
	}
	
	public void load(Context context)
	{
		this.prefs = context.getSharedPreferences("settings", 0);
		delete = prefs.getBoolean("delete", false);
	}
	
	public void setDelete(boolean on)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("delete", on);
		editor.commit();
		delete = on;
	}
	
	public boolean getDelete()
	{
		return delete;
	}
}
