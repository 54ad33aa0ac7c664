/*
 * Read side of the game controller: its getters hand out state held in fields of the parent class,
 * and several return null when a cached ranking no longer fits the current user or server time, so
 * null means "not available now". getShopGoods, getSkills and lookupFight enqueue a request
 * through the parent when their data is missing and return null meanwhile. meetsRequirement
 * decides by type code whether the player already owns a purchasable item, checking equipped gear,
 * weapons, skin, stock lists or category items, and matchesItem also follows upgrade chains.
 */
package com.dallevel.arenahd.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.dallevel.arenahd.model.Announcement;
import com.dallevel.arenahd.model.ArenaMonster;
import com.dallevel.arenahd.model.ArenaBoard;
import com.dallevel.arenahd.model.ArenaRank;
import com.dallevel.arenahd.model.Bracket;
import com.dallevel.arenahd.model.Conversation;
import com.dallevel.arenahd.model.Gear;
import com.dallevel.arenahd.model.Hero;
import com.dallevel.arenahd.model.HonorRankList;
import com.dallevel.arenahd.model.ItemSlot;
import com.dallevel.arenahd.model.MailBox;
import com.dallevel.arenahd.model.MatchStats;
import com.dallevel.arenahd.model.MoneyRankList;
import com.dallevel.arenahd.model.Party;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.PlayerProfile;
import com.dallevel.arenahd.model.Purchasable;
import com.dallevel.arenahd.model.RankGroup;
import com.dallevel.arenahd.model.RankList;
import com.dallevel.arenahd.model.RecordList;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.RewardGroup;
import com.dallevel.arenahd.model.StageCollection;
import com.dallevel.arenahd.model.TitledRankList;
import com.dallevel.arenahd.model.UnknownItemException;
import com.dallevel.arenahd.model.Weapon;

public abstract class GameState extends GameController {
	/**
	 * True when type code and id both match; otherwise b's upgrade item is rebuilt as a
	 * Requirement2 from its text through DataCache and compared again, so a whole chain of
	 * upgrades is walked until a match or an item without an upgrade.
	 */
	private boolean matchesItem(Purchasable a, Purchasable b) {
		boolean result = false;
		if ((a.getTypeCode() == b.getTypeCode()) && (a.getId() == b.getId())) {
			result = true;
		} else {
			Requirement upg = b.getUpgradeItem();
			if (upg != null) {
				Requirement2 upg2 = null;
				try {
					upg2 = new Requirement2(upg.getText(),
							DataCache.getInstance());
				} catch (UnknownItemException e) {
					e.printStackTrace();
				}
				result = this.matchesItem(a, upg2);
			}
		}
		return result;
	}

	/**
	 * Searches getPexList(true) first and getPexList(false) only if that finds nothing; only ids
	 * are compared, not type codes.
	 */
	private boolean isInStock(Purchasable item) {
		boolean result = false;
		ArrayList records = this.playerData.getPexList(true);
		for (int i = 0; i < records.size(); i++) {
			if (((Hero) records.get(i)).getId() == item.getId()) {
				result = true;
				break;
			}
		}
		if (!result) {
			records = this.playerData.getPexList(false);
			for (int i = 0; i < records.size(); i++) {
				if (((Hero) records.get(i)).getId() == item.getId()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * The map keys serve only to fetch each equipped Gear, which is then compared with the item.
	 */
	private boolean isInCollection(Purchasable item) {
		boolean result = false;
		HashMap rc = this.playerData.getEquippedGear();
		Iterator it = rc.keySet().iterator();
		while (it.hasNext()) {
			Integer gm = (Integer) it.next();
			Gear sw = (Gear) rc.get(gm);
			if (this.matchesItem(sw, item)) {
				result = true;
				break;
			}
		}

		return result;
	}

	private boolean isInWeapons(Purchasable item) {
		boolean result = false;
		ArrayList weapons = this.playerData.getWeapons();
		for (int i = 0; i < weapons.size(); i++) {
			ArenaMonster weapon = (ArenaMonster) weapons.get(i);
			if (this.matchesItem(weapon, item)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Only entries in the item's own type-code category are checked, each through its source, so
	 * upgrades count too.
	 */
	private boolean matchesTypedEntry(Purchasable item) {
		boolean result = false;

		for (Requirement2 req : (ArrayList<Requirement2>) this.playerData.getItemsByCategory(item.getTypeCode())) {
			if (this.matchesItem(req.getSource(), item)) {
				result = true;
				break;
			}
		}

		return result;
	}

	public Bracket getLastContest() {
		return this.stageResult;
	}

	public MatchStats getContestEnrollment() {
		return this.rivalStage;
	}

	public RankGroup getChampions() {
		return this.shopOffer;
	}

	public RankGroup getChampionRecord() {
		return this.secondaryOffer;
	}

	public Bracket getLastGroupContest() {
		return this.rivalResult;
	}

	/**
	 * Null when nothing is cached or the rank needs a refresh for the current user, experience,
	 * quality and win count.
	 */
	public ArenaRank getTopLevelRank() {
		return (this.mission == null)
				|| (this.mission.needsRefresh(this.userId,
						this.playerData.getExp(), this.playerData.getQuality(),
						this.playerData.getWin())) ? null : this.mission;
	}

	/**
	 * These rank lists expire per user id, while the tower rankings below expire against server
	 * time.
	 */
	public HonorRankList getHonorRank() {
		return (this.trophies == null)
				|| (this.trophies.isExpired(this.userId)) ? null : this.trophies;
	}

	public MoneyRankList getMoneyRank() {
		return (this.inventory == null)
				|| (this.inventory.isExpired(this.userId)) ? null
				: this.inventory;
	}

	public Announcement getAnnouncement() {
		return this.serverConfig;
	}

	/**
	 * Resolves each id in recentIds through entryCache and skips uncached ids, so the list may be
	 * shorter but keeps its order.
	 */
	public ArrayList getSearchResults() {
		ArrayList resolved = new ArrayList();
		for (Object id : this.recentIds) {
			Player3 profile = (Player3) this.entryCache.find((String) id);
			if (profile != null) {
				resolved.add(profile);
			}
		}
		return resolved;
	}

	public ArrayList getTopupRecords() {
		return this.queuedCards;
	}

	public Party getAuctionData() {
		return this.cardDeck;
	}

	public Party getPlayerRanking() {
		return this.opponentDeck;
	}

	public RewardGroup getAuctionLog() {
		return this.activeTask;
	}

	public ArrayList getGuildLeague() {
		return this.newCards;
	}

	public ArrayList getGuildRank() {
		return this.ticketItems;
	}

	public long getLockoutTime() {
		return this.battleStartTime;
	}

	public HashMap getAutoFightResults() {
		return this.timestamps;
	}

	public RankList getTowerRanking() {
		return (this.shopRefresh == null)
				|| (this.shopRefresh.isExpired(getServerTime())) ? null
				: this.shopRefresh;
	}

	public RankList getTowerRankList() {
		return (this.extraRefresh == null)
				|| (this.extraRefresh.isExpired(getServerTime())) ? null
				: this.extraRefresh;
	}

	/**
	 * Refresh is judged from the point rank here and from the kill rank in the guild board.
	 */
	public ArenaBoard getTowerPlayerBoard() {
		return (this.skillA == null)
				|| (this.skillA.needsRefresh(this.userId,
						this.playerData.getPointRank())) ? null : this.skillA;
	}

	public ArenaBoard getTowerGuildBoard() {
		return (this.skillB == null)
				|| (this.skillB.needsRefresh(this.userId,
						this.playerData.getKillRank())) ? null : this.skillB;
	}

	public boolean isBusy() {
		return this.paused;
	}

	public HashMap getOffers() {
		return this.payments;
	}

	public String getEventUrl() {
		return this.sessionId;
	}

	public String getEventImageUrl() {
		return this.accountId;
	}

	/**
	 * Hostile lookups scan stageEntries for the first entry whose profile name equals name
	 * ignoring case, skipping entries without a profile, and give null if none; otherwise a keyed
	 * lookup through getPlayer is used.
	 */
	public PlayerProfile findProfile(String name, boolean hostile) {
		PlayerProfile match = null;
		if (hostile) {
			Iterator it = this.stageEntries.getItems().iterator();
			do {
				if (!it.hasNext()) {
					return null;
				}
				match = (PlayerProfile) it.next();
			} while ((match.getProfile() == null)
					|| (!match.getProfile().getName()
							.equalsIgnoreCase(name)));
		} else {
			match = getPlayer(name);
		}
		return match;
	}

	/**
	 * A cache miss enqueues an ArenaMatchRequest with the given details and returns null, so each
	 * missed call enqueues another request.
	 */
	public ResultEntry lookupFight(long profileId, String uid,
			String nick, String avatarStr, int type) {
		ResultEntry result = getResult(profileId);
		if (result == null) {
			super.enqueue(new ArenaMatchRequest(profileId, uid, nick, avatarStr, type));
		}
		return result;
	}

	/**
	 * Codes 9, 11, 12 and 17 rely on category items alone; 2 also checks equipped gear, 3 weapons,
	 * 4 the current skin; 6 checks stock lists only; any other code gives false.
	 */
	public boolean meetsRequirement(Purchasable c) {
		boolean result = false;
		switch (c.getTypeCode()) {
		case 9:
		case 11:
		case 12:
		case 17:
			result = this.matchesTypedEntry(c);
			break;
		case 2:
			if (this.isInCollection(c) || this.matchesTypedEntry(c)) {
				result = true;
			}
			break;
		case 3:
			if (this.isInWeapons(c) || this.matchesTypedEntry(c)) {
				result = true;
			}
			break;
		case 4:
			if (this.getPlayer().getSkin().equals(c) || this.matchesTypedEntry(c)) {
				result = true;
			}
			break;
		case 6:
			result = this.isInStock(c);
			break;
		}
		return result;
	}

	/**
	 * Compares each element's tier, not its id, with typeId; every element must be a Weapon or the
	 * cast fails.
	 */
	public boolean containsTypeId(ArrayList li, int typeId) {
		boolean result = false;
		for (int i = 0; i < li.size(); i++) {
			Weapon sw = (Weapon) li.get(i);
			if (sw.getTier() == typeId) {
				result = true;
				break;
			}
		}
		return result;
	}

	public String getEventTitle() {
		return this.channelId;
	}

	public String getRegion() {
		return this.deviceId;
	}

	public String getPackageUrl() {
		return this.serverId;
	}

	/**
	 * Copies the category's players except those whose key name is in pendingIds; an unknown
	 * category gives an empty list.
	 */
	public ArrayList getAutoFightTargets(int category) {
		ArrayList result = new ArrayList();
		ArrayList items = (ArrayList) this.cardsByStage.get(category);
		if (items != null) {
			for (Player3 p : (ArrayList<Player3>) items) {
				if (!this.pendingIds.contains(p.getKeyName())) {
					result.add(p);
				}
			}
		}
		return result;
	}

	/**
	 * Takes at most count players in list order, mapping each to whether its key name is pending;
	 * count 0 or less gives an empty map. E.g. count 2 over three players maps the first two.
	 */
	public HashMap getRivals(int count, int category) {
		HashMap result = new HashMap();
		ArrayList items = (ArrayList) this.cardsByStage.get(category);
		if (items != null) {
			for (Iterator it = items.iterator(); (it.hasNext()) && (count > 0); count--) {
				Player3 e = (Player3) it.next();
				result.put(e, Boolean.valueOf(this.pendingIds.contains(e.getKeyName())));
			}
		}
		return result;
	}

	/**
	 * Builds a key such as "9:3" for level 3, which getItemCount resolves by scanning category 9
	 * items.
	 */
	public int getResourceCount(int skillLevel) {
		return getItemCount(9 + ":" + skillLevel);
	}

	public ResultEntry getResult(long profileId) {
		return (ResultEntry) this.unitCache.find(profileId);
	}

	public Player3 findPlayer(String userId) {
		return (Player3) this.entryCache.find(userId);
	}

	/**
	 * The player's own key name maps to ownChatRoom; other ids are looked up in chatRoomCache.
	 */
	public Conversation getConversation(String userId) {
		return userId.equals(this.playerData.getKeyName()) ? this.ownChatRoom
				: (Conversation) this.chatRoomCache.find(userId);
	}

	public boolean isLocked(String itemName) {
		return this.pendingIds.contains(itemName);
	}

	/**
	 * Null unless a list is cached, unexpired for this user and titled exactly offerTitle,
	 * case-sensitive.
	 */
	public TitledRankList getLocationFriends(String offerTitle) {
		return (this.challenge == null)
				|| (this.challenge.isExpired(this.userId)) || (!this.challenge.getTitle().equals(offerTitle)) ? null
				: this.challenge;
	}

	public StageCollection getStageCollection(String boardId) {
		return (StageCollection) this.notices.get(boardId);
	}

	public PlayerProfile getPlayer(String itemName) {
		return (PlayerProfile) this.stageEntries.find(itemName);
	}

	/**
	 * Parses "type:value": type 0 gives gold for value 0 and diamonds otherwise, 202 diamonds, 201
	 * gold; other types scan category 9 items for raw text with the same two numbers and return
	 * its amount, else 0. E.g. "0:1" gives diamonds. Text without a colon or with non-numeric
	 * parts throws.
	 */
	public int getItemCount(String requiredCount) {
		int result = 0;
		String[] parts = requiredCount.split(":");
		int currencyType = Integer.parseInt(parts[0]);
		int misc_val = Integer.parseInt(parts[1]);
		if (currencyType == 0) {
			if (misc_val == 0)
				result = this.playerData.getGold();
			else
				result = this.playerData.getDiamond();
		} else if (currencyType == 202) {
			result = this.playerData.getDiamond();
		} else if (currencyType == 201) {
			result = this.playerData.getGold();
		} else {
			ArrayList items = this.playerData.getItemsByCategory(9);
			for (int i = 0; i < items.size(); i++) {
				Requirement2 itemCount = (Requirement2) items.get(i);
				String[] item = itemCount.getRaw().split(":");
				int categoryId = Integer.parseInt(item[0]);
				int toolType = Integer.parseInt(item[1]);
				if ((currencyType == categoryId) && (misc_val == toolType)) {
					result = itemCount.getAmount();
					break;
				}
			}
		}
		return result;
	}

	public Conversation getMyWall() {
		return this.ownChatRoom;
	}

	public Player3 getPlayer() {
		return this.playerData;
	}

	/**
	 * Points the shared mail box at the current player's key name on every call before returning
	 * it.
	 */
	public MailBox getMailBox() {
		this.messageQueue.switchUser(this.playerData.getKeyName());
		return this.messageQueue;
	}

	public RecordList getWorldMessages() {
		return this.itemStore;
	}

	/**
	 * Keeps slots of type 9, 11 or 12 regardless of ownership, and other items only when
	 * meetsRequirement finds the player lacks them. With no goods loaded it enqueues a
	 * StoreRequest and returns null.
	 */
	public ArrayList getShopGoods() {
		ArrayList result;
		if (this.normalItems != null) {
			result = new ArrayList();
			for (ItemSlot it : (ArrayList<ItemSlot>) this.normalItems) {
				Purchasable item = it.getItem();
				if ((item.getTypeCode() == 9)
						|| (item.getTypeCode() == 11)
						|| (item.getTypeCode() == 12)
						|| (!this.meetsRequirement(item))) {
					result.add(it);
				}
			}
		} else {
			super.enqueue(new StoreRequest());
			result = null;
		}
		return result;
	}

	/**
	 * Marks each elite slot equipped when the player's items hold a tier equal to the item id, and
	 * locked plus equipped when they hold its upgrade skill's tier. Slots are changed in place and
	 * the same list returned; without data StoreRequest2 is enqueued and null returned.
	 */
	public ArrayList getSkills() {
		if (this.eliteItems != null) {
			ArrayList swtids = this.playerData.getItemIds();
			for (ItemSlot it : (ArrayList<ItemSlot>) this.eliteItems) {
				if (this.containsTypeId(swtids, it.getItem().getId()))
					it.setEquipped(true);
				else {
					it.setEquipped(false);
				}
				Requirement upg = it.getItem().getUpgradeItem();
				if ((upg != null) && (this.containsTypeId(swtids,
						DataCache.getInstance().getSkill(upg.getId()).getTier()))) {
					it.setLocked(true);
					it.setEquipped(true);
				}
			}

			return this.eliteItems;
		}
		super.enqueue(new StoreRequest2());
		return null;
	}

	public MatchStats getEnrollInfo() {
		return this.stageInfo;
	}
}
