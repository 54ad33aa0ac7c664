/*
 * Keeps at most a fixed number of KeyedItem entries, newest first, with one entry per key as long
 * as entries go in through add. Adding a key that is already present moves it to the front, and
 * when the list is full the oldest entries at the end are dropped first.
 */
package com.dallevel.arenahd.util;

import java.util.Iterator;
import java.util.LinkedList;

/**
* 有容量上限的列表，新加入的条目放在最前面
*/
public class BoundedHistory
{
	private int capacity;
	private LinkedList items = new LinkedList();
	
	public BoundedHistory()
	{
		this(10);
	}

	public BoundedHistory(int size)
	{
		capacity = size <= 0 ? 1 : size;
	}
	
	public LinkedList getItems()
	{
		return items;
	}
	
	public void add(KeyedItem item)
	{
		remove(item.getKey());
		while(items.size() >= capacity)
			items.removeLast();
		items.addFirst(item);
	}
	
	public boolean contains(Object key)
	{
		return find(key) != null;
	}
	
	public KeyedItem find(Object key)
	{
		Iterator iter = items.iterator();
		while(iter.hasNext())
		{
			KeyedItem item = (KeyedItem)iter.next();
			if(item.getKey().equals(key))
				return item;
		}
		return null;
	}
	
	public boolean remove(Object key)
	{
		Iterator iter = items.iterator();
		while(iter.hasNext())
		{
			KeyedItem item = (KeyedItem)iter.next();
			if(item.getKey().equals(key))
			{
				iter.remove();
				return true;
			}
		}
		return false;
	}
}
