/*
 * Reports how many milliseconds of cooldown remain for one item, recomputed on each call as the
 * player's cooldown value for the item's type code and id minus the current server time. The
 * result can be zero or negative once that time has passed.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.model.Purchasable;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.ui.CountdownProvider;

class CooldownTask extends CountdownProvider {
    final BackpackAdapter adapter;
    private final Purchasable item;
    CooldownTask( BackpackAdapter aAdapter, Purchasable aItem) {
        adapter = aAdapter;
        item = aItem;
    }

    @Override
    public long remainingMillis() {
        ServerRequests sr = ServerRequests.getInstance();

        return sr.getPlayer().getCooldown(item.getTypeCode(), item.getId())
                - sr.getServerTime();

    }
}
