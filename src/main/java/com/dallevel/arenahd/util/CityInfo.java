package com.dallevel.arenahd.util;

/**
 * One row of the country list: the code the server stores as a player's location, and the name
 * shown for it.
 */
public class CityInfo
{
	private String code;
	private String name;

	public CityInfo(String code, String name)
	{
		this.code = code;
		this.name = name;
	}

	public String getCode()
	{
		return code;
	}

	public String getName()
	{
		return name;
	}
}
