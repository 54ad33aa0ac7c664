/*
 * Orders commodities by required level, descending: other minus first, so level 10 sorts before
 * level 3. The Object overload casts both sides and delegates.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.model.Commodity;

import java.util.Comparator;

class ItemLevelComparator
    implements Comparator
{

    ItemLevelComparator(AvatarImageAdapter avatarImageAdapter)
    {
        adapter = avatarImageAdapter;
    }

    public int compare(Commodity commodity, Commodity other)
    {
        return other.getRequiredLevel() - commodity.getRequiredLevel();
    }

    public int compare(Object obj, Object other)
    {
        return compare((Commodity)obj, (Commodity)other);
    }

    final AvatarImageAdapter adapter;
}
