/*
 * Holds one player's account state, filled in through setters after construction with the player
 * id. Every list field, and also the profile and the team, starts null until set. setBuffs stores
 * the buff list and recounts buffs by their getTotal value into three counters, which the captain,
 * colonel and general getters read. setItems rebuilds the item list, refreshing each count through
 * DataCache and sorting with ItemOrderComparator. The friend, buff and slot helpers edit the
 * stored lists in place, so callers holding those lists see the changes.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.KeyedItem;

public class PlayerProfile implements KeyedItem {
	/**
	 * ChatMessage entries, matched by getKey().
	 */
	private ArrayList friends = null;
	/**
	 * ArenaStanding entries, matched by getId() or getKey3() in the remove methods.
	 */
	private ArrayList buffs = null;
	private ProfileInfo profile = null;
	private ArrayList recentBattles = null;
	private ArrayList pendingGifts = null;
	private ArrayList tradeOffers = null;
	private int coins;
	/**
	 * RematchRecord entries, possibly padded with nulls by getLands.
	 */
	private ArrayList equipSlots = null;
	/**
	 * Requirement entries, in the order setItems produced.
	 */
	private ArrayList items = null;

	private ArrayList wishlist = null;
	private ArrayList claimedRewards = null;
	/**
	 * Number of buffs whose getTotal() is 1, 2 and 3 respectively, as of the last
	 * recalculateTypeCounts.
	 */
	private int typeOneCount;
	private int typeTwoCount;
	private int typeThreeCount;
	private int cooldown;
	private ArrayList history = null;
	private ArrayList guildMembers = null;
	private String playerId;
	private boolean ready;
	private long lastActiveTime;
	private RankedPlayer team = null;

	public PlayerProfile(String key) {
		this.playerId = key;
	}

	/**
	 * Returns the amount of the first item that matches both kind and id, or 0 when none does; it
	 * expects setItems to have run first.
	 */
	public int getItemCount(int kind, int id) {
		Iterator it = this.items.iterator();
		while (it.hasNext()) {
			Requirement item = (Requirement) it.next();
			if (item.getKind() == kind && item.getId() == id) {
				return item.getAmount();
			}
		}
		return 0;
	}

	public void setCooldown(int cooldown) {
		this.cooldown = cooldown;
	}

	public void setLastActiveTime(long lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}

	public void setProfile(ProfileInfo profileInfo) {
		this.profile = profileInfo;
	}

	public void setTeam(RankedPlayer team) {
		this.team = team;
	}

	public void setHistory(ArrayList history) {
		this.history = history;
	}

	/**
	 * A flag of 0 makes the given list the friend list itself. Any other flag appends each entry
	 * whose key is not present yet. Because each check sees entries added earlier in the same
	 * call, a key repeated in the incoming list is added once.
	 */
	public void addFriends(ArrayList list, int friendListResetFlag) {
		if (friendListResetFlag == 0) {
			this.friends = list;
			return;
		}
		int i = 0;
		while (i < list.size()) {
			ChatMessage item = (ChatMessage) list.get(i);
			if (!containsFriend(item)) {
				this.friends.add(item);
			}
			i++;
		}
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isReady() {
		return this.ready;
	}

	/**
	 * Linear scan comparing keys with equals; an empty list gives false.
	 */
	public boolean containsFriend(ChatMessage friend) {
		boolean found = false;
		int i = 0;
		while (i < this.friends.size()) {
			if (((ChatMessage) this.friends.get(i)).getKey().equals(friend.getKey())) {
				found = true;
				break;
			}
			i++;
		}
		return found;
	}

	/**
	 * Removes only the first friend with that key; returns false when the list is unset or has no
	 * match.
	 */
	public boolean removeFriend(String key) {
		if (this.friends != null) {
			Iterator it = this.friends.iterator();
			while (it.hasNext()) {
				if (((ChatMessage) it.next()).getKey().equals(key)) {
					it.remove();
					return true;
				}
			}
		}
		return false;
	}

	// Returns true only when a matching buff ends up with rank 0 and is removed.
	public boolean updateBuff(String key, boolean increase, long expiryDate) {
		// Every matching buff met before the first one that reaches rank 0 is advanced, and gets
		// the new create time when expiryDate > 0; the scan stops at that removal.
		if (this.buffs != null) {
			Iterator it = this.buffs.iterator();
			while (it.hasNext()) {
				ArenaStanding item = (ArenaStanding) it.next();
				if (item.getId().equals(key)) {
					item.advance(increase);
					if (expiryDate > 0) {
						item.setCreateTime(expiryDate);
					}
					if (item.getRank() == 0) {
						it.remove();
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public Object getKey() {
		return getPlayerId();
	}

	/**
	 * Matches on id alone, ignoring kind, and returns the first match's amount; returns 0 when the
	 * items are unset or no id matches.
	 */
	public int getQuantityByCategory(int category) {
		if (this.items != null) {
			for (int i = 0; i < this.items.size(); i++) {
				Requirement item = (Requirement) this.items.get(i);
				if (item.getId() == category) {
					return item.getAmount();
				}
			}
		}
		return 0;
	}

	public void setWishlist(ArrayList itemList) {
		this.wishlist = itemList;
	}

	public boolean isOnCooldown() {
		return this.cooldown > 0;
	}

	// Inactive after more than eight minutes since the last recorded activity.
	public boolean isInactive(long currentTime) {
		// A lastActiveTime of 0 or less never counts as inactive. For example, last 1,000,000 and
		// current 1,480,001 differ by 480,001, which is above 480,000, so the result is true.
		return this.lastActiveTime > 0 && currentTime - this.lastActiveTime > 480000;
	}

	/**
	 * Appends without a duplicate check, unlike addFriends; returns false only when no friend list
	 * has been set.
	 */
	public boolean addFriend(ChatMessage friend) {
		if (this.friends == null) {
			return false;
		}
		this.friends.add(friend);
		return true;
	}

	/**
	 * Matches on getId() and removes only the first match. removeBuffByKey matches getKey3()
	 * instead.
	 */
	public boolean removeBuff(String key) {
		if (this.buffs != null) {
			Iterator it = this.buffs.iterator();
			while (it.hasNext()) {
				if (((ArenaStanding) it.next()).getId().equals(key)) {
					it.remove();
					return true;
				}
			}
		}
		return false;
	}

	public int getCaptainCount() {
		return this.typeOneCount;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public void setClaimedRewards(ArrayList rewards) {
		this.claimedRewards = rewards;
	}

	/**
	 * Removes only the first buff whose getKey3() equals key.
	 */
	public boolean removeBuffByKey(String key) {
		if (this.buffs != null) {
			Iterator it = this.buffs.iterator();
			while (it.hasNext()) {
				if (((ArenaStanding) it.next()).getKey3().equals(key)) {
					it.remove();
					return true;
				}
			}
		}
		return false;
	}

	public int getColonelCount() {
		return this.typeTwoCount;
	}

	public void setTradeOffers(ArrayList offers) {
		this.tradeOffers = offers;
	}

	public int getGeneralCount() {
		return this.typeThreeCount;
	}

	public void setEquipSlots(ArrayList slots) {
		this.equipSlots = slots;
	}

	public RankedPlayer getTeam() {
		return this.team;
	}

	// Kind 9 items with ids 12, 13 and 17 are placed first, then the list is sorted by count.
	public void setItems(ArrayList itemList) {
		// Ids 12, 13 and 17 of kind 9 are each inserted at index 0, so they come out in reverse of
		// their input order. For example, A (kind 9, id 12), B (kind 1) and C (kind 9, id 17) give
		// C, A, B.
		ArrayList sortedList = new ArrayList();
		int i = 0;
		while (i < itemList.size()) {
			Requirement item = (Requirement) itemList.get(i);
			if (item.getKind() == 9) {
				switch (item.getId()) {
					case 12:
					case 13:
					case 17:
						sortedList.add(0, item);
						break;
					default:
						sortedList.add(item);
						break;
				}
			} else {
				sortedList.add(item);
			}
			i++;
		}
		// Each count is replaced by the required level of its Requirement2. An unknown item
		// keeps its previous count and is only logged.
		i = 0;
		while (i < sortedList.size()) {
			try {
				((Requirement) sortedList.get(i)).setCount(new Requirement2(((Requirement) sortedList.get(i)).getText(),
						             DataCache.getInstance()).getRequiredLevel());
			} catch (UnknownItemException e) {
				e.printStackTrace();
			}
			i++;
		}
		// Collections.sort is stable, so after sorting by ascending count the front placement only
		// decides the order among equal counts. The Requirement objects are shared with the
		// caller's list, and their counts were changed in place.
		Collections.sort(sortedList, new ItemOrderComparator(this));
		this.items = sortedList;
	}

	public String getPlayerId() {
		return this.playerId;
	}

	public void setRecentBattles(ArrayList record) {
		this.recentBattles = record;
	}

	/**
	 * Returns the same value as getPlayerId.
	 */
	public String getAccountId() {
		return this.playerId;
	}

	public void setPendingGifts(ArrayList gifts) {
		this.pendingGifts = gifts;
	}

	public int getCoins() {
		return this.coins;
	}

	public void setBuffs(ArrayList newBuffs) {
		this.buffs = newBuffs;
		// Recounting here keeps the three type counters in step with the new list.
		recalculateTypeCounts();
	}

	/**
	 * Returns the list stored by setHistory.
	 */
	public ArrayList getPrisoners() {
		return this.history;
	}

	public void setGuildMembers(ArrayList members) {
		this.guildMembers = members;
	}

	public ArrayList getWishlist() {
		return this.wishlist;
	}

	public ArrayList getClaimedRewards() {
		return this.claimedRewards;
	}

	public ArrayList getFriends() {
		return this.friends;
	}

	public ArrayList getBuffs() {
		return this.buffs;
	}

	/**
	 * With no buff list, falls back to the profile's count. Otherwise it counts buffs whose rank
	 * is neither 0 nor 1, e.g. ranks 0, 1, 2, 3 give 2.
	 */
	public int countActiveBuffs() {
		if (this.buffs == null) {
			return this.profile.getCount();
		}
		int counter = 0;
		int i = 0;
		while (i < this.buffs.size()) {
			ArenaStanding s = (ArenaStanding) this.buffs.get(i);
			if (!(s.getRank() == 1 || s.getRank() == 0)) {
				counter++;
			}
			i++;
		}
		return counter;
	}

	public ArrayList getTradeOffers() {
		return this.tradeOffers;
	}

	public ProfileInfo getProfile() {
		return this.profile;
	}

	// Pads the slot list with nulls up to six entries.
	public ArrayList getLands() {
		// Padding changes the stored list, so getLandCount and later calls see the nulls; a list
		// of six or more is returned unchanged. For example, four slots get two nulls.
		if (this.equipSlots == null) {
			return null;
		}
		int slotCount = this.equipSlots.size();
		if (slotCount < 6) {
			int i = slotCount + 1;
			while (i <= 6) {
				this.equipSlots.add(null);
				i++;
			}
		}
		return this.equipSlots;
	}

	public int getLandCount() {
		if (this.equipSlots == null) {
			return 0;
		}
		int count = 0;
		int i = 0;
		while (i < this.equipSlots.size()) {
			RematchRecord slot = (RematchRecord) this.equipSlots.get(i);
			// A slot counts only when it is present and both ctype and type are positive, so
			// padding nulls never count.
			if (!(slot == null || slot.getCtype() <= 0 || slot.getType() <= 0)) {
				count++;
			}
			i++;
		}
		return count;
	}

	public ArrayList getItemList() {
		ArrayList allItems = new ArrayList();
		// Builds a new list: when coins are positive, a Requirement built from two zeros and the
		// coin amount comes first, followed by the stored items in order.
		if (this.coins > 0) {
			allItems.add(new Requirement(0, 0, this.coins));
		}
		if (this.items != null) {
			int i = 0;
			while (i < this.items.size()) {
				allItems.add(this.items.get(i));
				i++;
			}
		}
		return allItems;
	}

	public ArrayList getRecentBattles() {
		return this.recentBattles;
	}

	public ArrayList getPendingGifts() {
		return this.pendingGifts;
	}

	public ArrayList getGuildMembers() {
		return this.guildMembers;
	}

	/**
	 * Values other than 1, 2 and 3 are not counted. Only setBuffs calls this here, so after
	 * updateBuff or the remove methods the counters keep their earlier values until it runs again.
	 */
	public void recalculateTypeCounts() {
		this.typeOneCount = 0;
		this.typeTwoCount = 0;
		this.typeThreeCount = 0;
		int i = 0;
		while (i < this.buffs.size()) {
			ArenaStanding s = (ArenaStanding) this.buffs.get(i);
			int type = s.getTotal();
			if (type == 1) {
				this.typeOneCount++;
			} else if (type == 2) {
				this.typeTwoCount++;
			} else if (type == 3) {
				this.typeThreeCount++;
			}
			i++;
		}
	}
}
