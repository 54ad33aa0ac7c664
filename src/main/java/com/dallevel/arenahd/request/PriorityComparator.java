/*
 * Orders ItemSlot objects ascending by a score of stack limit plus 100 for item type 4. For
 * example, type 4 with limit 5 scores 105 and sorts after another type with limit 99.
 */
package com.dallevel.arenahd.request;

import com.dallevel.arenahd.model.ItemSlot;

import java.util.Comparator;

class PriorityComparator implements Comparator
{
	public int compareItems(ItemSlot a, ItemSlot b)
    {
        int pa = 0;
        int pb = 0;
        if(a.getItemType() == 4)
        	pa += 100;
        if(b.getItemType()==4)
        	pb += 100;
        pa += a.getStackLimit();
        pb += b.getStackLimit();
        return pa - pb;
    }

    @Override
    public int compare(Object a, Object b)
    {
        return compareItems((ItemSlot)a, (ItemSlot)b);
    }

    final GameController owner;

    PriorityComparator(GameController gc)
    {
        owner = gc;
    }
}
