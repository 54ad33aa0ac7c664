package com.dallevel.arenahd.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.dallevel.arenahd.model.Announcement;
import com.dallevel.arenahd.model.ArenaBoard;
import com.dallevel.arenahd.model.ArenaRank;
import com.dallevel.arenahd.model.Bracket;
import com.dallevel.arenahd.model.Conversation;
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
import com.dallevel.arenahd.model.TieredItem;
import com.dallevel.arenahd.model.TitledRankList;
import com.dallevel.arenahd.model.UnknownItemException;
import com.dallevel.arenahd.model.Weapon;
import com.dallevel.arenahd.model.WeaponEntry;

public abstract class GameState extends GameController {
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

	private boolean isInCollection(Purchasable item) {
		boolean result = false;
		HashMap rc = this.playerData.getEquips();
		Iterator it = rc.keySet().iterator();
		while (it.hasNext()) {
			Integer gm = (Integer) it.next();
			Weapon sw = (Weapon) rc.get(gm);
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
			WeaponEntry weapon = (WeaponEntry) weapons.get(i);
			if (this.matchesItem(weapon, item)) {
				result = true;
				break;
			}
		}
		return result;
	}

	private boolean matchesTypedEntry(Purchasable item) {
		boolean result = false;

		for (Requirement2 req : (ArrayList<Requirement2>) this.playerData.getBagItems(item.getTypeCode())) {
			if (this.matchesItem(req.getSource(), item)) {
				result = true;
				break;
			}
		}

		return result;
	}

	public Bracket getSessionState() {
		return this.stageResult;
	}

	public MatchStats getMissionList() {
		return this.rivalStage;
	}

	public RankGroup getRewardTable() {
		return this.rewardGroup;
	}

	public RankGroup getBonusTable() {
		return this.bonusGroup;
	}

	public Bracket getDeckState() {
		return this.rivalResult;
	}

	public ArenaRank getPendingOffer() {
		return (this.mission == null)
				|| (this.mission.needsRefresh(this.userId,
						this.playerData.getExp(), this.playerData.getQuality(),
						this.playerData.getWin())) ? null : this.mission;
	}

	public HonorRankList getFreeGift() {
		return (this.trophies == null)
				|| (this.trophies.isExpired(this.userId)) ? null : this.trophies;
	}

	public MoneyRankList getTrialOffer() {
		return (this.inventory == null)
				|| (this.inventory.isExpired(this.userId)) ? null
				: this.inventory;
	}

	public Announcement getBanner() {
		return this.serverConfig;
	}

	public ArrayList getFinishedMatches() {
		ArrayList resolved = new ArrayList();
		for (Object id : this.recentIds) {
			Player3 profile = (Player3) this.entryCache.get((String) id);
			if (profile != null) {
				resolved.add(profile);
			}
		}
		return resolved;
	}

	public ArrayList getOpenTasks() {
		return this.queuedCards;
	}

	public Party getRankingData() {
		return this.cardDeck;
	}

	public Party getPlayerRanking() {
		return this.opponentDeck;
	}

	public RewardGroup getHistoryLog() {
		return this.activeTask;
	}

	public ArrayList getQueuedItems() {
		return this.newCards;
	}

	public ArrayList getPendingItems() {
		return this.ticketItems;
	}

	public long getLastSyncTime() {
		return this.battleStartTime;
	}

	public HashMap getTimestamps() {
		return this.timestamps;
	}

	public RankList getPrimaryBadge() {
		return (this.shopRefresh == null)
				|| (this.shopRefresh.isExpired(getElapsedTime())) ? null
				: this.shopRefresh;
	}

	public RankList getSecondaryBadge() {
		return (this.extraRefresh == null)
				|| (this.extraRefresh.isExpired(getElapsedTime())) ? null
				: this.extraRefresh;
	}

	public ArenaBoard getCoinPack() {
		return (this.skillA == null)
				|| (this.skillA.needsRefresh(this.userId,
						this.playerData.getPointRank())) ? null : this.skillA;
	}

	public ArenaBoard getGemPack() {
		return (this.skillB == null)
				|| (this.skillB.needsRefresh(this.userId,
						this.playerData.getKillRank())) ? null : this.skillB;
	}

	public boolean isReady() {
		return this.paused;
	}

	public HashMap getLookupMap() {
		return this.payments;
	}

	public String getSessionKey() {
		return this.sessionId;
	}

	public String getPlayerName() {
		return this.accountId;
	}

	public PlayerProfile findEntry(String name, boolean hostile) {
		PlayerProfile match = null;
		if (hostile) {
			Iterator it = this.stageEntries.getAll().iterator();
			do {
				if (!it.hasNext()) {
					return null;
				}
				match = (PlayerProfile) it.next();
			} while ((match.getProfile() == null)
					|| (!match.getProfile().getName()
							.equalsIgnoreCase(name)));
		} else {
			match = findEntryByName(name);
		}
		return match;
	}

	public ResultEntry getOrAddProfile(long profileId, String uid,
			String nick, String avatarStr, int type) {
		ResultEntry result = findProfileById(profileId);
		if (result == null) {
			super.enqueue(new ArenaMatchRequest(profileId, uid, nick, avatarStr, type));
		}
		return result;
	}

	public boolean isRequirementMet(Purchasable c) {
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
			if (this.getSelfItem().getSkin().equals(c) || this.matchesTypedEntry(c)) {
				result = true;
			}
			break;
		case 6:
			result = this.isInStock(c);
			break;
		}
		return result;
	}

	public boolean containsTypeId(ArrayList li, int typeId) {
		boolean result = false;
		for (int i = 0; i < li.size(); i++) {
			TieredItem sw = (TieredItem) li.get(i);
			if (sw.getTier() == typeId) {
				result = true;
				break;
			}
		}
		return result;
	}

	public String getAuthKey() {
		return this.channelId;
	}

	public String getRegion() {
		return this.deviceId;
	}

	public String getChannelId() {
		return this.serverId;
	}

	public ArrayList getItemsByCategory(int category) {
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

	public HashMap getItemsWithFlag(int count, int category) {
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

	public int getCountForLevel(int skillLevel) {
		return resolveCount(9 + ":" + skillLevel);
	}

	public ResultEntry findProfileById(long profileId) {
		return (ResultEntry) this.unitCache.get(profileId);
	}

	public Player3 hasReadyWave(String userId) {
		return (Player3) this.entryCache.get(userId);
	}

	public Conversation getOrCreateEntry(String userId) {
		return userId.equals(this.playerData.getKeyName()) ? this.ownChatRoom
				: (Conversation) this.chatRoomCache.get(userId);
	}

	public boolean isInList(String itemName) {
		return this.pendingIds.contains(itemName);
	}

	public TitledRankList findOffer(String offerTitle) {
		return (this.challenge == null)
				|| (this.challenge.isExpired(this.userId)) || (!this.challenge.getTitle().equals(offerTitle)) ? null
				: this.challenge;
	}

	public StageCollection getSpecialItem(String boardId) {
		return (StageCollection) this.notices.get(boardId);
	}

	public PlayerProfile findEntryByName(String itemName) {
		return (PlayerProfile) this.stageEntries.get(itemName);
	}

	public int resolveCount(String requiredCount) {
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
			ArrayList items = this.playerData.getBagItems(9);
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

	public Conversation updateWaveStatus() {
		return this.ownChatRoom;
	}

	public Player3 getSelfItem() {
		return this.playerData;
	}

	public MailBox getPopupLog() {
		this.messageQueue.switchUser(this.playerData.getKeyName());
		return this.messageQueue;
	}

	public RecordList getPlayerBadge() {
		return this.itemStore;
	}

	public ArrayList getVisibleItems() {
		ArrayList result;
		if (this.normalItems != null) {
			result = new ArrayList();
			for (ItemSlot it : (ArrayList<ItemSlot>) this.normalItems) {
				Purchasable item = it.getItem();
				if ((item.getTypeCode() == 9)
						|| (item.getTypeCode() == 11)
						|| (item.getTypeCode() == 12)
						|| (!this.isRequirementMet(item))) {
					result.add(it);
				}
			}
		} else {
			super.enqueue(new StoreRequest());
			result = null;
		}
		return result;
	}

	public ArrayList getPendingRequests() {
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

	public MatchStats getTimeLimit() {
		return this.stageInfo;
	}
}
