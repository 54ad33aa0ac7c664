/*
 * Lets BoundedHistory find and replace entries by the object getKey returns, compared with equals.
 */
package com.dallevel.arenahd.util;

/**
* 可按键查找的条目
*/
public interface KeyedItem
{
	public Object getKey();
}
