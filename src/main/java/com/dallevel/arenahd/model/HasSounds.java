/*
 * Lets callers get a defense sound id and its list of defense files from any type that supplies
 * them.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

public interface HasSounds
{
	public int getDefenseSoundId();
	public ArrayList getDefenseFiles();
}
