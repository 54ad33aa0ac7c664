/*
 * Holds a shared list of the two message keys MSG and MPER.
 */
package com.dallevel.arenahd.request;

import java.util.ArrayList;

public class MessageKeys
{
	public static final ArrayList keys;
	
	static 
	{
        keys = new ArrayList();
        keys.add("MSG");
        keys.add("MPER");
    }
}
