/*
 * Describes a player read from JSON, unless the entry's key equals the current player's key name.
 * In that case nothing is parsed, and every getter reads from the current player instead. This
 * keeps the caller's own entry in step with live data rather than with the snapshot in the
 * response. The two constructors differ only in whether the key is passed in or read from "KEY".
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class PlayerInfo
{
	private String key;
	private String name;
	private int skin;
		private int level;
		private int os;
		private int vip;
		private long lastLogin;
		private String location;
		private boolean crown;
		/**
		 * Non-null only for the current player's own entry. The parsed fields then stay at their
		 * defaults.
		 */
		private Player3 overlay = null;
		private boolean frag;


	public PlayerInfo(String key, JSONObject player,Player3 current)
	{
		// key must not be null here, because equals is called on it.
		if(current != null && key.equals(current.getKeyName()))
		{
			overlay = current;
		}
		else
		{
			this.key = key;
			name = player.optString("NAME");
			skin = player.optInt("SKIN");
			level = player.optInt("LV");
			os = player.optInt("OS");
			vip = player.optInt("VIP");
			lastLogin =player.optLong("LST");
			location = player.optString("LOC");
			crown = player.optBoolean("CROWN");
			frag = player.optBoolean("FRAG");
		}
	}
	

	public PlayerInfo(JSONObject jo, Player3 player)
	{
		// optString returns an empty string when KEY is absent, so keyStr is never null.
		String keyStr = jo.optString("KEY");
		if(player != null && keyStr.equals(player.getKeyName()))
		{
			overlay = player;
		}
		else
		{
			key = keyStr;
			name = jo.optString("NAME");
			skin = jo.optInt("SKIN");
			level = jo.optInt("LV");
			os = jo.optInt("OS");
			vip = jo.optInt("VIP");
			lastLogin =jo.optLong("LST");
			location = jo.optString("LOC");
			crown = jo.optBoolean("CROWN");
			frag = jo.optBoolean("FRAG");
		}
	}


	public final String getLocation()
	{
		return overlay == null ? location : overlay.getLocation();
	}
	
	public final String getKey3()
	{
		return overlay == null ? key :overlay.getKeyName();
	}
	
	public final String getName()
	{
		// With an overlay, the name comes from getKey2. The getters below likewise take level from
		// getQuality and crown from isStackable.
		return overlay == null ? name : overlay.getKey2();
	}
	
	public final int getSkin()
	{
		return overlay == null ? skin :overlay.getSkinLevel();
	}
	
	public final int getVip()
	{
		return overlay == null ? vip : overlay.getVip();
	}
	
	public final int getLevel()
	{
		return overlay == null ? level :overlay.getQuality();
	}

	public final long getLastLogin()
	{
		return overlay == null ? lastLogin :overlay.getLastSeen();
	}

	public final boolean isCrown()
	{
		return overlay == null ? crown :overlay.isStackable();
	}
}
