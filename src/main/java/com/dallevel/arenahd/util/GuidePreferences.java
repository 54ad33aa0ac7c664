/*
 * Lazily created single instance over the shared settings preferences file that tracks which
 * account last saw the guide, plus a few related values. load must run before the setters and
 * getEventName, because they use the preferences object it stores. load does not read guideShown,
 * so it stays false until checkGuideUser, saveGuideUser or clearGuideUser sets it.
 */
package com.dallevel.arenahd.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
* 引导教程相关的一些选项
*/
public class GuidePreferences
{
	private SharedPreferences prefs;
	private boolean easterEnabled;
	private boolean guideShown;
	
	private GuidePreferences()
	{
	}
	
	private static GuidePreferences instance;
	public static GuidePreferences getInstance()
	{
		if(instance == null)
			instance = new GuidePreferences();
		return instance;
	}
	
	public void load(Context context)
	{
		prefs = context.getSharedPreferences("settings", 0);
		easterEnabled = prefs.getBoolean("easter", true);
	}
	
	public void saveGuideUser(String account)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("GUIDEuser", account);
		guideShown = true;
		editor.commit();
	}
	
	public void setEntertowe(boolean on)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("entertowe", on);
		editor.commit();
	}
	
	public void clearGuideUser()
	{
		guideShown = false;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("GUIDEuser", null);
		editor.commit();
	}
	
	/**
	 * Sets guideShown only when the stored account equals currentEmail. A stored account for
	 * anyone else, or a null currentEmail, also erases the stored value, so the guide counts as
	 * unseen. Before load this method does nothing.
	 */
	public void checkGuideUser(String currentEmail)
	{
		if(prefs != null)
		{
			String value = prefs.getString("GUIDEuser", null);
			if(value == null)
				guideShown = false;
			else if(currentEmail != null && value.equals(currentEmail))
				guideShown = true;
			else
			{
				guideShown = false;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("GUIDEuser", null);
				editor.commit();
			}
		}
	}
	
	public void setEventName(String religion)
	{
		SharedPreferences.Editor editor = prefs.edit();
		if(religion == null)
			editor.remove("eventname");
		else
			editor.putString("eventname", religion);
		editor.commit();
	}
	
	public boolean isGuideShown()
	{
		return guideShown;
	}

	public String getEventName()
	{
		return prefs.getString("eventname", null);
	}
}
