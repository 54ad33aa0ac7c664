/*
 * Callbacks a guild screen receives for a chosen slot, a removed or invited member and a name
 * check result.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.model.BattleSide;

public interface GuildActionCallback {
	public void onSlotSelected(int slot);
	
	public void onMemberRemoved(BattleSide member2, String id);
	
	public void onMemberInvited(BattleSide member2, String id);
	
	public void onNameChecked(String status, boolean valid);
}
