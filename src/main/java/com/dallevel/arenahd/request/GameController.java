/*
 * Keeps the client's copy of game state that arrives in server responses and raises numbered
 * events through the MessageDispatcher superclass after most updates. Setter methods receive
 * parsed data and store it in fields, or in PlayerProfile entries held in the stageEntries history
 * under a string key, often stamping them with userId. onTimeout sets userId as the server-time
 * base together with a local clock reading, and getServerTime extrapolates from that pair;
 * updatePaymentFlags and hasReadyWave compare stored timestamps against it. setMailList raises
 * status flags that later handlers clear and that public getters expose. Each ranking loader takes
 * a page argument where 0 builds a new list and any other value loads into the existing one, so a
 * page 0 call must come first.
 */
package com.dallevel.arenahd.request;

import android.content.Context;
import android.text.TextUtils;

import com.dallevel.arenahd.model.Announcement;
import com.dallevel.arenahd.model.ArenaBoard;
import com.dallevel.arenahd.model.ArenaRank;
import com.dallevel.arenahd.model.ArenaStanding;
import com.dallevel.arenahd.model.BattleRecord;
import com.dallevel.arenahd.model.Bracket;
import com.dallevel.arenahd.model.ChatMessage;
import com.dallevel.arenahd.model.Conversation;
import com.dallevel.arenahd.model.EventInfo;
import com.dallevel.arenahd.model.HonorRankList;
import com.dallevel.arenahd.model.InvalidItemException;
import com.dallevel.arenahd.model.ItemSlot;
import com.dallevel.arenahd.model.MailBox;
import com.dallevel.arenahd.model.MatchStats;
import com.dallevel.arenahd.model.Message2;
import com.dallevel.arenahd.model.MoneyRankList;
import com.dallevel.arenahd.model.Offer;
import com.dallevel.arenahd.model.Party;
import com.dallevel.arenahd.model.Player2;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.PlayerProfile;
import com.dallevel.arenahd.model.ProfileInfo;
import com.dallevel.arenahd.model.Quest;
import com.dallevel.arenahd.model.RankGroup;
import com.dallevel.arenahd.model.RankList;
import com.dallevel.arenahd.model.RankedPlayer;
import com.dallevel.arenahd.model.RecordList;
import com.dallevel.arenahd.model.RecordRankList;
import com.dallevel.arenahd.model.RematchRecord;
import com.dallevel.arenahd.model.RewardGroup;
import com.dallevel.arenahd.model.RewardSlot;
import com.dallevel.arenahd.model.StageCollection;
import com.dallevel.arenahd.model.Team;
import com.dallevel.arenahd.model.TitledRankList;
import com.dallevel.arenahd.model.UnknownItemException;
import com.dallevel.arenahd.util.BoundedHistory;
import com.dallevel.arenahd.util.MailDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract and package-private. notifyEvent, notifySet and onRequestError come from
 * MessageDispatcher, so every event raised here goes through that superclass.
 */
abstract class GameController extends MessageDispatcher {
	/**
	 * Holds the server time from onTimeout, not an account number; -1 means nothing has been
	 * received yet, and getUserId then loads the persisted value. Many setters copy it as a
	 * last-active stamp.
	 */
	protected long userId = -1;
	/**
	 * Local clock reading taken at the last onTimeout call; getServerTime uses it as the base.
	 */
	protected long lastUpdateTime = 0;

	/**
	 * The local player; its key name selects the mailbox user, the persisted moment and the
	 * player's own chat room.
	 */
	protected Player3 playerData = new Player3();
	protected Player3 currentPlayer;

	/**
	 * Built from the static context as it stands when the controller is constructed.
	 */
	protected MailBox messageQueue = new MailBox(context);
	/**
	 * Rival lists keyed by stage; setRivalList replaces a stage's list outright.
	 */
	protected HashMap<Integer, ArrayList<Player3>> cardsByStage = new HashMap<Integer, ArrayList<Player3>>();

	private boolean rewardsReady=false;
	private boolean clearCards = false;
	private boolean dirtyStage = false;
	private boolean hasEliteUpdate = false;
	private boolean hasBattleFlag = false;
	private boolean chatUnread = false;
	private boolean hasPayment = false;
	private boolean hasGlobalPayment = false;
	private boolean cardsLoading = false;

	/**
	 * Set by setGroupOffers and setGroupMoney, cleared only by setGroupRewards, and read through
	 * needsRefresh.
	 */
	private boolean rankingDirty=false;
	/**
	 * Raised by onAuctionCreated, lowered by setGroupOffers, and read through isPendingLoad.
	 */
	private boolean battleActive=false;

	protected int stageVersion = 0;
	protected ArrayList normalItems = null;
	protected ArrayList eliteItems = null;

	protected MatchStats stageInfo = null;
	protected Bracket stageResult = null;
	protected MatchStats rivalStage = null;
	protected Bracket rivalResult = null;

	protected ArenaRank mission = null;
	protected ArenaBoard skillA = null;
	protected ArenaBoard skillB = null;

	protected RecordRankList rankList = null;
	protected HonorRankList trophies = null;
	protected MoneyRankList inventory = null;
	/**
	 * Replaced rather than extended when a later page arrives with a different title (see
	 * sendLocationUpdate).
	 */
	protected TitledRankList challenge;

	protected BoundedHistory entryCache = new BoundedHistory(20);
	protected BoundedHistory chatRoomCache = new BoundedHistory(15);

	protected Conversation ownChatRoom = null;

	protected RankList shopRefresh;
	protected RankList extraRefresh;
	protected RankGroup shopOffer;
	protected RankGroup secondaryOffer;
	protected RecordList itemStore = new RecordList();

	/**
	 * Holds ResultEntry objects that addRewards and finishBattleUnit look up by a long key.
	 */
	protected BoundedHistory unitCache = new BoundedHistory(30);
	protected long battleStartTime = 0;

	protected ArrayList recentIds = new ArrayList();
	protected HashSet pendingIds = new HashSet();
	protected ArrayList queuedCards = null;
	protected boolean loading = false;

	protected ArrayList battleQueue = null;

	protected ArrayList newCards = null;

	protected HashMap cardMap = new HashMap();

	protected Announcement serverConfig;

	protected HashMap notices = new HashMap();

	protected ArrayList stageItems = null;
	protected ArrayList ticketItems = null;

	protected int selectedIndex = 0;
	protected ArrayList pendingUnits = null;

	/**
	 * Holds PlayerProfile entries under string keys; getOrCreateEntry adds to it, and onEntryReady
	 * removes from it.
	 */
	protected BoundedHistory stageEntries = new BoundedHistory(10);
	protected boolean[] slotFlags = { true, true, true, true };
	protected Party cardDeck = null;
	protected Party opponentDeck = null;
	protected RewardGroup activeTask = null;
	/**
	 * Maps flag strings to longs recorded by addTitledResult; prepareAutoFight empties it.
	 */
	protected HashMap timestamps = new HashMap();
	protected boolean refreshing = false;
	protected boolean paused = false;
	/**
	 * Offers from applyConfig, stored under "GLB" or under each offer's product id.
	 */
	protected HashMap payments=new HashMap();
	/**
	 * EventInfo objects keyed by their own key; setEventTimes rebuilds the map on every call.
	 */
	protected HashMap products=new HashMap();
	protected String sessionId = null;
	protected String accountId = null;
	protected String serverId = null;
	protected String channelId = null;
	protected String deviceId = null;

	protected static Context context;

	/**
	 * Static, so every instance reads the same context, the one init writes through
	 * ServerRequests.
	 */
	public static Context getContext() {
		return ServerRequests.context;
	}
	public static void init(Context context) {
		// A null argument is ignored, which keeps any context set earlier.
		if(context!=null){
			ServerRequests.context=context;
		}
	}
	/**
	 * Reports true only once per entry. The entry is marked ready on the first equip slot in state
	 * 3 whose timestamp has passed by server time. setGroupRecords resets ready so new slots can
	 * trigger again.
	 */
	private boolean hasReadyWave(String key) {
		PlayerProfile entry = (PlayerProfile) stageEntries.find(key);
		if (entry != null && entry.getLands() != null
				&& !entry.isReady()) {
			ArrayList cards = entry.getLands();
			// Null slots are skipped, and the scan stops at the first slot that qualifies.
			for (int i = 0; i < cards.size(); i++) {
				RematchRecord remove = (RematchRecord) cards.get(i);
				if (remove != null && remove.getState()==3 && remove.getTimestamp()<=getServerTime()) {
					entry.setReady(true);
					return true;
				}
			}
		}
		return false;
	}
	@Override
	protected final void onTimeout(long time) {
		// The local clock is recorded together with userId, so getServerTime measures from the
		// callback that supplied the current base.
		// Only a positive time replaces userId. It is persisted only when a user key is present,
		// so getUserId can restore it later.
		if (time > 0) {
			lastUpdateTime = System.currentTimeMillis();
			userId = time;
			if(!TextUtils.isEmpty(playerData.getKeyName()))
				MailDatabase.getInstance(context).saveMoment(playerData.getKeyName(),
						userId);
		}
	}
	/**
	 * Callers that go through this method always get an entry, which lets a response for an unseen
	 * key create its profile. Methods that call find directly either skip unknown keys or assume
	 * the entry is already present.
	 */
	private PlayerProfile getOrCreateEntry(String key) {
		PlayerProfile entry = (PlayerProfile) stageEntries.find(key);
		if (entry == null) {
			entry = new PlayerProfile(key);
			stageEntries.add(entry);
		}
		return entry;
	}
	/**
	 * Uses |= instead of || so that hasReadyWave runs for both groups and marks each ready entry,
	 * even when the main group already matched. Event 48 is raised at most once per call.
	 */
	private void updateWaveStatus() {
		boolean match =false;
		if (playerData.getMainGroup() != null) {
			match |= hasReadyWave(playerData.getMainGroup().getId());
		}
		if (playerData.getGroup() != null) {
			match |= hasReadyWave(playerData.getGroup().getId());
		}
		if(match){
			super.notifyEvent(48, null);
		}
	}
	/**
	 * Invalidates shopRefresh only when instant is true and a list exists, and stores the rank
	 * only when it is positive. Always returns 271, the same code that setMailList tests before
	 * invalidating shopRefresh.
	 */
	final int getRankEntry(int high,boolean instant) {
		if (shopRefresh != null && instant) {
			shopRefresh.invalidate();
		}
		if (high > 0) {
			playerData.setPointRank(high);
		}
		return 271;
	}
	/**
	 * Event 30 is raised on every call. Event 32 is raised only when the index changes, through
	 * clearSelectedItems. Example: index 2 then 2 raises 30 only; index 2 then 3 raises 30 and
	 * then 32.
	 */
	final void setRank(int index) {
		dirtyStage = false;
		int lastIndex = selectedIndex;
		selectedIndex = index;
		super.notifyEvent(30, null);
		if (lastIndex != index) {
			clearSelectedItems();
		}
	}
	/**
	 * A target of 0 starts a new list and lowers clearCards. A negative target prepends, for
	 * earlier ranks, and a positive one appends, for later ranks. A nonzero target therefore needs
	 * a list built earlier by a target-0 call. swap can only raise clearCards; false leaves it as
	 * it was.
	 */
	final void setGroupLeagueRanking(int target, ArrayList list, boolean swap) {
		if (target == 0) {
			if (ticketItems == null) {
				ticketItems = new ArrayList();
			} else {
				ticketItems.clear();
			}
			clearCards = false;
		}
		if (target < 0) {
			ticketItems.addAll(0, list);
		} else {
			ticketItems.addAll(list);
		}
		if (swap) {
			clearCards = swap;
		}
		super.notifyEvent(43, null);
	}

	final void setRetryTime(long time) {
		battleStartTime = time;
	}
	final void addRewards(long now, int count, int left, int mode, int code, Player3 rival) {
		// Expects an entry stored under now, added earlier through addResult or addTitledResult.
		// The result of find is used without a null check.
		ResultEntry result = (ResultEntry) unitCache.find(now);
		// Copies the player's two feed values into the Exa flags. The Exd flags are set only when
		// a rival is given, and are otherwise left as they were.
		result.setExaWinFlag(playerData.getWallFeed());
		result.setExaLoseFlag(playerData.getLastFeed());
		if (rival != null) {
			result.setExdWinFlag(rival.getWallFeed());
			result.setExdLoseFlag(rival.getLastFeed());
		}
		result.setRewards(count, left, mode, code);
		super.notifyEvent(18, null);
	}
	/**
	 * Uses the same unchecked unitCache lookup as addRewards. Completion is reported through
	 * onRequestError with code 18 and flag, not through notifyEvent.
	 */
	final void finishBattleUnit(long temp, Object flag) {
		ResultEntry result = (ResultEntry) unitCache.find(temp);
		result.markClaimed();
		super.onRequestError(18, flag);
	}

	/**
	 * Replaces the deck member whose key matches card's key, in place. If no key matches, the deck
	 * is unchanged. cardDeck must already exist. No event is raised.
	 */
	final void onBid(Team card) {
		cardsLoading = false;
		ArrayList members = cardDeck.getMembers();
		for(int i=0;i<members.size();i++){
			Team team = (Team)members.get(i);
			if(team.getKey().equals(card.getKey())){
				members.set(i, card);
				break;
			}
		}
		cardDeck.setMembers(members);
	}
	/**
	 * Stamps the player with the current server-time base before caching it, then raises 24.
	 * addPlayers calls this once for each player.
	 */
	final void updatePlayer(Player3 player) {
		player.setLastActive(userId);
		entryCache.add(player);
		super.notifyEvent(24, null);
	}

	/**
	 * Keeps whatever stageResult was stored earlier; the two-argument overload replaces both.
	 */
	final void setContest(MatchStats info) {
		stageInfo = info;
		super.notifyEvent(20, null);
	}

	final void setContest(MatchStats info, Bracket result) {
		this.stageInfo = info;
		this.stageResult = result;
		super.notifyEvent(20, null);
	}
	final void onSocialKeyResult(SocialKeyRequest2 request) {
		super.notifyEvent(9, request);
	}
	/**
	 * The three addResult variants all cache the entry but signal differently: this one raises 18,
	 * the next raises 268 with temp boxed as a Long, and addTitledResult raises nothing but
	 * records look under flag.
	 */
	final void addResult(ResultEntry request) {
		unitCache.add(request);
		super.notifyEvent(18, null);
	}
	final void addResult(ResultEntry request, long temp) {
		unitCache.add(request);
		super.notifyEvent(268,
				Long.valueOf(temp));
	}
	final void addTitledResult(ResultEntry request, String flag, long look) {
		unitCache.add(request);
		timestamps.put(flag, look);
	}
	final void notifySuccess(BaseRequest request) {
		super.notifyEvent(27, request);
	}
	/**
	 * pendingIds is a HashSet, so a duplicate id leaves it unchanged, but event 17 is still
	 * raised.
	 */
	final void addPendingId(String new1) {
		pendingIds.add(new1);
		super.notifyEvent(17, null);
	}
	/**
	 * An unknown key or an entry without a profile skips the update, yet event 35 is still raised
	 * so listeners refresh.
	 */
	final void setGroupAp(String key, int mode) {
		PlayerProfile entry = (PlayerProfile) stageEntries.find(key);
		if (entry != null && entry.getProfile() != null) {
			entry.getProfile().setPoints(mode);
		}
		super.notifyEvent(35, null);
	}
	final void setGroupInfo(String key, ProfileInfo point) {
		PlayerProfile entry = getOrCreateEntry(key);
		entry.setProfile(point);
		entry.setLastActiveTime(userId);
		super.notifyEvent(261, null);
	}
	/**
	 * Inserts or replaces a record by battle id. Example: records [A, B] plus a record with B's id
	 * replaces index 1; a record with new id C is appended; if the entry has no list yet, it gets
	 * a one-element list. Existing records must have non-null battle ids.
	 */
	final void setBattle(String temp,BattleRecord record){
		PlayerProfile entry = getOrCreateEntry(temp);
		ArrayList battleIds = entry.getTradeOffers();
		if (battleIds != null) {
			boolean found = false;
			for (int i = 0; i < battleIds.size(); i++) {
				BattleRecord battleRecord = (BattleRecord) battleIds.get(i);
				if (battleRecord.getBattleId().equals(record.getBattleId())) {
					battleIds.set(i, record);
					found = true;
					break;
				}
			}
			if (!found) {
				battleIds.add(record);
			}
		} else {
			ArrayList newList = new ArrayList();
			newList.add(record);
			entry.setTradeOffers(newList);
		}
		entry.setLastActiveTime(userId);
		super.notifyEvent(45, null);
	}
	final void setLeague(String key, StageCollection notice) {
		notices.put(key, notice);
		super.notifyEvent(44, null);
	}
	/**
	 * Stores the team that getPendingStageSize reads the rank from. No event is raised.
	 */
	final void setGroupRank(String format, RankedPlayer team) {
		PlayerProfile entry = getOrCreateEntry(format);
		entry.setTeam(team);
		entry.setLastActiveTime(userId);
	}
	final void addGroupMessage(String entryId,ChatMessage friend) {
		PlayerProfile entry = (PlayerProfile) stageEntries.find(entryId);
		if (entry != null) {
			entry.addFriend(friend);
		}
		super.notifyEvent(37, null);
	}
	/**
	 * Updates both the entry's profile and the main group's name. Nothing is null-checked, so the
	 * main group must be set.
	 */
	final void setGroupName(String structCode,String name) {
		getOrCreateEntry(structCode).getProfile().setName(name);
		playerData.getMainGroup().setName(name);
		super.notifyEvent(35, null);
	}

	/**
	 * The entry must exist. Type counts are recalculated and event 36 is raised even when no buff
	 * id matches.
	 */
	final void onGroupMessage(String itemId, String entryId, int ttl) {
		PlayerProfile entry = (PlayerProfile) stageEntries.find(entryId);
		ArrayList items = entry.getBuffs();
		for (int i = 0; i < items.size(); i++) {
			ArenaStanding item = (ArenaStanding) items.get(i);
			if (item.getId().equals(itemId)) {
				item.setTotal(ttl);
				break;
			}
		}
		entry.recalculateTypeCounts();
		super.notifyEvent(36, null);
	}
	/**
	 * Type 4 or 7 removes the buff, 5 or 6 updates it with true, 12 updates it with false, and any
	 * other type changes nothing. After a type 5 update, a buff count that is a multiple of 10
	 * below 70 marks the entry ready, which makes hasReadyWave skip it. Example: 30 buffs gives
	 * wave 3, so the entry is ready; 70 gives wave 7, so it is not; 25 is no multiple of 10.
	 */
	final void updateGroupMember(String key, String battleId, int type, long time) {
		PlayerProfile entry = (PlayerProfile) stageEntries.find(key);
		if (entry != null) {
			if(type==4 || type==7){
				entry.removeBuff(battleId);
			}else if(type==5 || type==6){
				entry.updateBuff(battleId,true,time);
			}else if(type==12){
				entry.updateBuff(battleId, false,time);
			}
			if(type==5){
				int size = entry.getBuffs().size();
				if(size%10==0){
					int wave = size/10;
					if(wave < 7)
						entry.setReady(true);
				}
			}

		}
		super.notifyEvent(36, null);
	}
	/**
	 * A message to the player's own room goes to onMessageSent, which adds it there and marks it
	 * read.
	 */
	final void onSocialMessage(String entry, String chatId,int type,String text) {
		// For other rooms the message is added only when the room is already cached; otherwise it
		// is dropped and no event is raised. Unlike onMessageSent, this path does not mark the
		// message read.
		if (!chatId.equals(playerData.getKeyName())) {
			Conversation room = (Conversation) chatRoomCache
					.find(chatId);
			if (room != null) {
				room.addMessage(new ChatMessage(
						String.valueOf(System.currentTimeMillis()),
						playerData,entry ,type,userId,text));
				super.notifyEvent(15, null);
			}
		} else
			onMessageSent(entry, chatId, type, text);
	}
	/**
	 * The entry is created if missing, but fights are attached only to an existing battle with
	 * targetId. When the entry has no battle list, its last-active time is left unchanged, yet
	 * event 45 is still raised.
	 */
	final void setBattleRounds(String entryId,String targetId,ArrayList fights){
		PlayerProfile entry = getOrCreateEntry(entryId);
		ArrayList battles = entry.getTradeOffers();
		if (battles != null) {
			for (int i = 0; i < battles.size(); i++) {
				BattleRecord battle = (BattleRecord) battles.get(i);
				if (battle.getBattleId().equals(targetId)) {
					battle.setFights(fights);
					break;
				}
			}
			entry.setLastActiveTime(userId);
		}
		super.notifyEvent(45, null);
	}
	/**
	 * The main group is checked first; the other group is considered only when the key does not
	 * match it. The loop does not break, so if several members match the player's key5, the last
	 * one's total sets the group's ttl.
	 */
	final void setGroupMembers(String key, ArrayList cards) {
		PlayerProfile entry = getOrCreateEntry(key);
		entry.setBuffs(cards);
		entry.setLastActiveTime(userId);
		if (playerData.getMainGroup() != null
				&& playerData.getMainGroup().getId().equals(key)) {
			Iterator iterator = cards.iterator();
			while (iterator.hasNext()) {
				ArenaStanding card = (ArenaStanding) iterator.next();
				if (card.getKey3().equals(playerData.getKey5())) {
					playerData.getMainGroup().setTtl(card.getTotal());
				}
			}
		} else if (playerData.getGroup() != null
				&& playerData.getGroup().getId().equals(key)) {
			Iterator iterator = cards.iterator();
			while (iterator.hasNext()) {
				ArenaStanding card = (ArenaStanding) iterator.next();
				if (card.getKey3().equals(playerData.getKey5())) {
					playerData.getGroup().setTtl(card.getTotal());
				}
			}
		}
		super.notifyEvent(36, null);
	}

	/**
	 * History and total go to addFriends together; cooldown and the last-active stamp are replaced
	 * on every call.
	 */
	final void setGroupMessages(String key, ArrayList history,int total,int cooldown) {
		PlayerProfile entry = getOrCreateEntry(key);
		entry.addFriends(history, total);
		entry.setCooldown(cooldown);
		entry.setLastActiveTime(userId);
		super.notifyEvent(37, null);
	}
	final void addPendingIds(ArrayList ids) {
		Iterator iterator = ids.iterator();
		while (iterator.hasNext()) {
			String id = (String) iterator.next();
			if (!pendingIds.contains(id)) {
				pendingIds.add(id);
			}
		}
		super.notifyEvent(17, null);
	}
	/**
	 * Replaces activeTask outright. setCurrencyAuctionPage later appends to the object created
	 * here.
	 */
	final void setAuctionPage(ArrayList groups,int new1,String new2) {
		activeTask = new RewardGroup(new1,groups,new2);
		super.notifyEvent(52, null);
	}
	/**
	 * A positive time sets the deck time and replaces the members. Otherwise a null name also
	 * replaces them, while a non-null name appends only members not already present, judged by
	 * equals. Count and name are always overwritten, and no event is raised.
	 */
	final void setAuctionList(ArrayList members,int count,String new1,long time) {
		cardsLoading = false;
		if (cardDeck == null) {
			cardDeck = new Party();
		}
		cardDeck.setCount(count);
		cardDeck.setName(new1);
		if (time > 0) {
			cardDeck.setTime(time);
			setDeck(members);
		} else {
			if (new1 == null) {
				setDeck(members);
			} else {
				for (int i = 0; i < members.size(); i++) {
					Team part = (Team) members.get(i);
					if (!cardDeck.getMembers().contains(part)) {
						cardDeck.getMembers().add(part);
					}
				}
			}
		}
	}

	/**
	 * When reset is true, the players just listed are no longer pending. stageVersion records the
	 * player's quality at the time the list was stored.
	 */
	final void setRivalList(ArrayList cards, int stage, boolean reset) {
		if (reset) {
			Iterator iterator = cards.iterator();
			while (iterator.hasNext()) {
				Player3 extra = (Player3) iterator.next();
				String keyName = extra.getKeyName();
				if (pendingIds.contains(keyName)) {
					pendingIds.remove(keyName);
				}
			}
		}
		cardsByStage.put(stage, cards);
		stageVersion = playerData.getQuality();
		super.notifyEvent(17, null);
	}
	/**
	 * Each player raises event 24 through updatePlayer. Only when silent is false are recentIds
	 * replaced by the players' key names and event 28 raised once.
	 */
	final void addPlayers(ArrayList players,boolean silent) {
		ArrayList keys = new ArrayList();
		Iterator iterator = players.iterator();
		while (iterator.hasNext()) {
			Player3 player = (Player3) iterator.next();
			updatePlayer(player);
			keys.add(player.getKeyName());
		}
		if (!silent) {
			recentIds = keys;
			super.notifyEvent(28, null);
		}
	}
	final void setMailList(JSONArray ids) throws JSONException {
		// Returning before switchUser means an empty array neither touches the mailbox nor raises
		// any event.
		if (ids.length() == 0) return;
		// The mailbox is pointed at the current player before parsing, so messages are filed under
		// that user.
		messageQueue.switchUser(playerData.getKeyName());
		HashSet flags = messageQueue.parseMessages(ids);
		// These flags stay set until a matching handler clears them. updatePlayer clears 9 and
		// 40, loadAvatar clears chat, setGroupLeagues clears 42, setRank clears 30, and
		// the deck setters clear 49.
		if (flags.contains(9)) {
			hasBattleFlag = true;
		}
		if (flags.contains(15)) {
			chatUnread = true;
		}
		if (flags.contains(30))
			dirtyStage = true;
		if (flags.contains(42)) {
			hasEliteUpdate = true;
		}
		if (flags.contains(40)) {
			hasPayment = true;
		}
		if (flags.contains(49))
			cardsLoading = true;
		if (flags.contains(271) && shopRefresh != null) {
			shopRefresh.invalidate();
		}
		if (flags.contains(273) && extraRefresh != null) {
			extraRefresh.invalidate();
		}
		// All parsed flags are forwarded together, including ones that set no local state.
		super.notifySet(flags, null);
	}

	final void updatePlayer(JSONObject profile) throws JSONException {
		// parseProfile reports which flags the profile touched. Flag 9 lowers hasBattleFlag, and
		// flag 40 lowers both payment flags.
		HashSet flags = playerData.parseProfile(profile);
		if (flags.contains(9)) {
			hasBattleFlag = false;
		}
		if (flags.contains(40)) {
			hasPayment = false;
			hasGlobalPayment = false;
		}
		super.notifySet(flags, null);
	}

	/**
	 * Page 0 builds a new list; any other page loads into the existing one and needs a page 0 call
	 * first. updateRankTax, updateRankGold, updateRankExp, updateRankPoint and updateRankKill
	 * follow the same pattern, and all five raise event 21.
	 */
	final void updateRankGroup(JSONObject data, int temp) {
		if (temp == 0) {
			rankList = new RecordRankList(data, temp);
		} else {
			rankList.load(data, temp);
		}
		rankList.setTimestamp(userId);
		super.notifyEvent(21, null);
	}
	public final void sendLocationUpdate(JSONObject data, int temp, String new1) {
		if (temp == 0) {
			challenge = new TitledRankList(data, temp,new1);
		} else {
			// A nonzero page for a different title starts a new list from that page alone, so
			// pages from two titles are never merged.
			if(!new1.equals(challenge.getTitle())){
				challenge = new TitledRankList(data,temp,new1);
			}else
				challenge.load(data, temp);
		}
		challenge.setTimestamp(userId);
		super.notifyEvent(53, null);
	}
	/**
	 * The player's own room clears chatUnread and is not timestamped. A cached room raises 15 only
	 * when parseMessages reports a change. A new room is created, timestamped and cached, and
	 * raises 15.
	 */
	public final void loadAvatar(JSONObject data, String chatId, int temp) throws JSONException {
		boolean refresh = true;
		if (chatId.equals(playerData.getKeyName())) {
			chatUnread = false;
			if (ownChatRoom == null)
				ownChatRoom = new Conversation(chatId, data);
			else
				ownChatRoom.parseMessages(data, temp);
		} else if (chatRoomCache.contains(chatId)) {
			Conversation room = (Conversation) chatRoomCache
					.find(chatId);
			refresh = room.parseMessages(data, temp);
			room.setTimestamp(userId);
		} else {
			Conversation room = new Conversation(chatId, data);
			room.setTimestamp(userId);
			chatRoomCache.add(room);
		}
		if (refresh) {
			super.notifyEvent(15, null);
		}
	}
	final void setSocialData(JSONObject temp, JSONArray file) throws JSONException {
		// Event 10 is raised only when loadRivals reports a change.
		if (playerData.loadRivals(temp, file)) {
			super.notifyEvent(10, null);
		}
	}

	final void applyVersionInfo(JSONObject time,JSONObject data, JSONObject temp) {
		if (data != null) {
			try {
				// If parsing fails, the previous serverConfig stays in place. The DataCache load
				// below runs whether or not data was given.
				serverConfig = new Announcement(data,userId,context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		DataCache.getInstance().loadAsync(time,temp);
	}

	public final void setBusy(boolean paused) {
		this.paused = paused;
	}
	/**
	 * sell chooses the list: true fills eliteItems with the four-value constructor, false fills
	 * normalItems and also reads TYPE and the two doubles. Clearing first means the list reflects
	 * only this response.
	 */
	final void loadItemList(boolean sell, JSONArray data) throws JSONException {
		ArrayList board;
		if (sell) {
			if (eliteItems == null)
				eliteItems = new ArrayList();
			board = eliteItems;
		} else {
			if (normalItems == null)
				normalItems = new ArrayList();
			board = normalItems;
		}
		board.clear();
		for (int i = 0; i < data.length(); i++) {
			JSONObject entry = data.getJSONObject(i);
			int type = entry.getInt("ID");
			int offerType = entry.getInt("IID");
			int declares = entry.getInt("CST");
			int purchases = entry.getInt("DMND");
			double money = 1;
			double diamonds = 1;
			// isNull is true for a missing key as well as for JSON null, so either case keeps the
			// default of 1.
			if(!entry.isNull("GGC"))
			 money = entry.optDouble("GGC");
			if(!entry.isNull("GDC"))
			 diamonds = entry.optDouble("GDC");
			// An item whose constructor throws is logged and skipped. A missing integer key
			// instead throws JSONException out of the method, which leaves the list partly filled
			// and unsorted.
			try {
				ItemSlot item = null;
				if (sell) {
					item = new ItemSlot(type, offerType,declares, purchases);
				} else {
					int money2 = entry.getInt("TYPE");
					item = new ItemSlot(type, money2, offerType,declares, purchases,money,diamonds);
				}
				board.add(item);
			} catch (UnknownItemException e) {
				e.printStackTrace();
			} catch (InvalidItemException e) {
				e.printStackTrace();
			}
		}
		// sort here
		Collections.sort(board, new PriorityComparator(this));
	}
	/**
	 * Returns a start rank and a length, or null when there is no page to fetch.
	 */
	public final int[] getRankPage(int temp, int count) {
		int[] array = new int[2];
		if (temp == 0) {
			// Page 0 starts at the 40-rank block that holds the group's rank. Example: rank 85
			// gives 84/40 = 2 and starts at 81; rank 40 starts at 1; rank 41 starts at 41. With no
			// rank, the size is -1 and the page starts at 1.
			int pendingSize = getPendingStageSize();
			if (pendingSize > 0) {
				pendingSize -= 1;
				int stage = pendingSize / 40;
				array[0] = stage * 40 + 1;
				array[1] = count;
			} else {
				array[0] = 1;
				array[1] = count;
			}
		} else {
			if (ticketItems != null && !ticketItems.isEmpty()) {
				// A negative temp asks for the page just before the first loaded rank. Example:
				// first rank 15, count 10 gives start 5 and length 10, covering 5 to 14; first
				// rank 4 gives start 1 and length 3; first rank 1 gives null.
				if (temp < 0) {
					int rank = ((RankedPlayer) ticketItems.get(0)).getRank();
					if (rank > 1) {
						array[0] = Math.max(1, rank - count);
						array[1] = rank - array[0];
					} else {
						array = null;
					}
				} else {
					// clearCards is set by setGroupLeagueRanking when swap is true and reset only by a
					// target-0 load. While it is set, no page after the last rank is offered.
					if (clearCards) {
						array = null;
					} else {
						array[0] = ((RankedPlayer) ticketItems.get(ticketItems
								.size() - 1)).getRank() + 1;
						array[1] = count;
					}
				}
			} else {
				array = null;
			}
		}
		return array;
	}
	/**
	 * Mirrors getRankEntry for extraRefresh and the kill rank, and likewise always returns 271.
	 */
	final int getAltRankEntry(int extra,boolean low) {
		if (extraRefresh != null && low) {
			extraRefresh.invalidate();
		}
		if (extra > 0) {
			playerData.setKillRank(extra);
		}
		return 271;
	}

	/**
	 * The same key replacement as onBid, applied to opponentDeck. It does not touch cardsLoading
	 * and raises no event.
	 */
	final void onBuyNow(Team card) {
		ArrayList members = opponentDeck.getMembers();
		for(int i=0;i<members.size();i++){
			Team team = (Team)members.get(i);
			if(team.getKey().equals(card.getKey())){
				members.set(i, card);
				break;
			}
		}
		opponentDeck.setMembers(members);
	}
	/**
	 * Stored for getOccupant.
	 */
	final void setFriend(Player3 current) {
		this.currentPlayer = current;
		super.notifyEvent(40, null);
	}
	final void setGroupContest(MatchStats info) {
		this.rivalStage = info;
		super.notifyEvent(39, null);
	}

	final void setGroupContest(MatchStats info, Bracket result) {
		this.rivalStage = info;
		this.rivalResult = result;
		super.notifyEvent(39, null);
	}
	/**
	 * Removes the local player from the entry's buffs by key name; an unknown key still raises
	 * event 36.
	 */
	final void leaveGroup(String key) {
		PlayerProfile entry = (PlayerProfile) stageEntries.find(key);
		if (entry != null) {
			entry.removeBuffByKey(playerData.getKeyName());
		}
		super.notifyEvent(36, null);
	}

	final void setGroupSetting(String key, int new1) {
		PlayerProfile entry = (PlayerProfile) stageEntries.find(key);
		if (entry != null && entry.getProfile() != null) {
			entry.getProfile().setSetNumber(new1);
		}
		super.notifyEvent(35, null);
	}
	/**
	 * A null argument keeps the current value. Event 2 is raised even when both arguments are
	 * null.
	 */
	final void updateAvatars(String variable1, String variable2) {
		if (variable1 != null) {
			playerData.setWallFeed(variable1);
		}
		if (variable2 != null) {
			playerData.setLastFeed(variable2);
		}
		super.notifyEvent(2, null);
	}

	/**
	 * The player's own room stays null until loadAvatar creates it, and until then messages for it
	 * are dropped without an event. The message is built from the local clock as a string, the
	 * player and userId.
	 */
	final void onMessageSent(String entry, String chatId,int type,String text) {
		Conversation room = null;

		if (chatId.equals(playerData.getKeyName())) {
			room = ownChatRoom;
		} else {
			room =  (Conversation) chatRoomCache.find(chatId);
		}
		if (room != null) {
			ChatMessage message = new ChatMessage(
					String.valueOf(System.currentTimeMillis()), playerData,
					entry,type,userId,text);
			message.markRead();
			room.addMessage(message);
			super.notifyEvent(15, null);
		}
	}
	final void setGroupBattles(String key, ArrayList offers) {
		PlayerProfile entry = getOrCreateEntry(key);
		// Replaces the whole battle list, whereas setBattle inserts or replaces a single record.
		entry.setTradeOffers(offers);
		entry.setLastActiveTime(userId);
		super.notifyEvent(45, null);
	}
	final void setPurchaseRecords(ArrayList list) {
		queuedCards = list;
		super.notifyEvent(29, null);
	}

	/**
	 * activeTask must already exist from setAuctionPage. Members not yet present are appended, and
	 * the reward id and key are overwritten.
	 */
	final void setCurrencyAuctionPage(ArrayList members,int count,String str) {
		for(int i=0;i< members.size();i++){
			Team member = (Team)members.get(i);
			if(!activeTask.getItems().contains(member)){
				activeTask.getItems().add(member);
			}
		}
		activeTask.setRewardId(count);
		activeTask.setKey(str);
		super.notifyEvent(52, null);
	}
	final void setBuyNowAuctionList(ArrayList members,int count,String name,long time) {
		// Always builds a new Party, unlike setAuctionList, which can merge into the existing
		// deck.
		opponentDeck = new Party(count,members,name,time);
	}
	final void addNewMessages(JSONArray data) {
		// Recreated when null, so records accumulate across calls in one RecordList.
		if (itemStore == null)
			itemStore = new RecordList();
		itemStore.addRecords(data);
		super.notifyEvent(260, null);
	}
	final void setContestData(JSONObject data) {
		shopOffer = new RankGroup(data);
		shopOffer.setTime(userId);
		super.notifyEvent(54, null);
	}

	final void updateRankTax(JSONObject data, int temp) {
		if (temp == 0) {
			trophies = new HonorRankList(data, temp);
		} else {
			trophies.load(data, temp);
		}
		trophies.setTimestamp(userId);
		super.notifyEvent(21, null);
	}

	final void updateRankExp(JSONObject data, String top, int temp) {
		if (temp == 0) {
			mission = new ArenaRank(data, top, temp);
		} else {
			mission.parse(data, top, temp);
		}
		// After parsing, the list is updated with the server-time base and the player's exp and
		// win values.
		mission.update(userId,playerData.getExp(),playerData.getWin());
		super.notifyEvent(21, null);
	}

	public final boolean isPendingLoad() {
		return battleActive;
	}
	/**
	 * Puts the new card at index 0, so the most recent card comes first. A deck without a member
	 * list gets a one-element list.
	 */
	final void onAuctionCreated(Team card) {
		battleActive = true;
		cardsLoading = false;
		if (cardDeck == null) {
			cardDeck = new Party();
			ArrayList cards = new ArrayList();
			cards.add(card);
			cardDeck.setMembers(cards);
		} else {
			ArrayList cards = cardDeck.getMembers();
			if (cards == null) {
				cards = new ArrayList();
				cards.add(card);
			} else
				cards.add(0, card);
			cardDeck.setMembers(cards);
		}
		super.notifyEvent(49, null);
	}
	/**
	 * The entry must exist. iterator.remove drops every buff of rank 1 without the
	 * ConcurrentModificationException that removing from the list inside this loop would cause.
	 */
	final void setCurrentGroup(String key) {
		PlayerProfile entry = (PlayerProfile) stageEntries.find(key);
		Iterator iterator = entry.getBuffs().iterator();
		while (iterator.hasNext()) {
			ArenaStanding buff = (ArenaStanding) iterator.next();
			if(buff.getRank()==1){
				iterator.remove();
			}
		}
		super.notifyEvent(36, null);
	}
	/**
	 * Creates the entry if missing, then sets the order on its profile.
	 */
	final void onGroupOrder(String entryId,int stageId){
		PlayerProfile entry = (PlayerProfile)getOrCreateEntry(entryId);
		entry.getProfile().setOrder(stageId);
		super.notifyEvent(36, null);
	}
	final void setGroupDescription(String entryId,String description){
		PlayerProfile entry = (PlayerProfile) stageEntries.find(entryId);
		if (entry != null) {
			if (entry.getProfile() != null) {
				entry.getProfile().setDescription(description);
			}
		}
		super.notifyEvent(35, null);
	}
	/**
	 * Ends the active battle started by onAuctionCreated and marks rankings as needing a refresh.
	 */
	final void setGroupOffers(String entryId,ArrayList equips){
		battleActive = false;
		rankingDirty=true;
		PlayerProfile entry = getOrCreateEntry(entryId);
		entry.setItems(equips);
		entry.setLastActiveTime(userId);
	}
	/**
	 * cardDeck must be non-null; setAuctionList creates it before calling here.
	 */
	final void setDeck(ArrayList members) {
		cardDeck.setMembers(members);
	}
	/**
	 * Normal items raise event 19; loadStoreItems fills the sell list and raises 4.
	 */
	final void setStoreItems(JSONArray data) throws JSONException {
		loadItemList(false, data);
		super.notifyEvent(19, null);
	}
	final void setGroupContestData(JSONObject data) {
		secondaryOffer = new RankGroup(data);
		secondaryOffer.setTime(userId);
		super.notifyEvent(55, null);
	}
	final void updateRankGold(JSONObject data, int temp) {
		if (temp == 0) {
			inventory = new MoneyRankList(data, temp);
		} else {
			inventory.load(data, temp);
		}
		inventory.setTimestamp(userId);
		super.notifyEvent(21, null);
	}
	public final boolean needsRefresh(){
		return rankingDirty;
	}
	/**
	 * Creates shopRefresh on first use, refreshes it with false and the time base, then copies its
	 * rank into the player's point rank. Returns 270. parseRankB does the same with true,
	 * extraRefresh and the kill rank.
	 */
	final int parseRankA(JSONObject data) throws JSONException {
		if (shopRefresh == null) {
			shopRefresh = new RankList();
		}
		shopRefresh.update(data, false,userId);
		playerData.setPointRank(shopRefresh.getRank());
		return 270;
	}
	final void requestLocation(String region) {
		playerData.setLocation(region);
		notifyEvent(56, null);
	}
	/**
	 * Raises rankingDirty without raising an event; needsRefresh reports the flag.
	 */
	final void setGroupMoney(String key,int stars){
		rankingDirty=true;
		PlayerProfile entry = getOrCreateEntry(key);
		entry.setCoins(stars);
		entry.setLastActiveTime(userId);
	}
	final void setGroupKey(String entryId,String friendId) {
		PlayerProfile entry = (PlayerProfile) stageEntries.find(entryId);
		if (entry != null) {
			entry.removeFriend(friendId);
		}
		super.notifyEvent(37, null);
	}
	final void setGroupLeagues(ArrayList data) {
		hasEliteUpdate = false;
		newCards = data;
		super.notifyEvent(42, null);
	}

	final void loadStoreItems(JSONArray data) throws JSONException {
		loadItemList(true, data);
		super.notifyEvent(4, null);
	}

	final void updateRankPoint(JSONObject data, int temp) {
		if (temp == 0) {
			skillA = new ArenaBoard(data, temp);
		} else {
			skillA.parse(data, temp);
		}
		skillA.update(userId,playerData.getPointRank());
		super.notifyEvent(21, null);
	}

	/**
	 * Reports hasBattleFlag, which setMailList raises on flag 9.
	 */
	public final boolean isFriendListStale() {
		return hasBattleFlag;
	}
	final void setGroupStore(String key,ArrayList tags){
		PlayerProfile entry = getOrCreateEntry(key);
		entry.setGuildMembers(tags);
		entry.setLastActiveTime(userId);
	}
	/**
	 * Removes every record whose key equals key; i-- re-checks the element that shifted into the
	 * freed slot. Example: keys [k, k, x] with key k removes both k records and keeps x. Always
	 * returns 264 and raises no event.
	 */
	final int eventForKey(String key){
		ArrayList items = itemStore.getEntries();
		for(int i=0;i<items.size();i++){
			Message2 item = (Message2)items.get(i);
			String itemId = item.getKey();
			if(itemId!=null && itemId.equals(key)){
				items.remove(i);
				i--;
			}
		}
		return 264;
	}

	final int parseRankB(JSONObject data) throws JSONException {
		if(extraRefresh==null){
			extraRefresh=new RankList();
		}
		extraRefresh.update(data, true,userId);
		playerData.setKillRank(extraRefresh.getRank());
		return 270;
	}
	final void onLoggedIn(String key,String value){
		playerData.setExtraInfo(key, value);
		notifyEvent(267, null);
	}
	final void setGroupRewards(String key, ArrayList wishes) {
		// The only place rankingDirty is lowered.
		rankingDirty=false;
		PlayerProfile entry = getOrCreateEntry(key);
		entry.setWishlist(wishes);
		entry.setLastActiveTime(userId);
	}

	final void setProgress(JSONArray files) throws JSONException {
		int get = files.length();
		// An empty array returns without raising event 23. Keys with no matching task are skipped.
		if(get==0) return;
		for(int i=0;i<get;i++){
			JSONObject data = files.getJSONObject(i);
			String key = data.getString("KEY");
			int count = data.getInt("PRG");
			Quest temp=(Quest) playerData.getTasks().get(key);
			if(temp!=null)
				temp.updateProgress(count);
		}
		super.notifyEvent(23, null);
	}

	final void updateRankKill(JSONObject data, int temp) {
		if (temp == 0) {
			skillB = new ArenaBoard(data, temp);
		} else {
			skillB.parse(data, temp);
		}
		skillB.update(userId,playerData.getKillRank());
		super.notifyEvent(21, null);
	}

	/**
	 * Reports hasPayment, which setMailList and updatePaymentFlags raise.
	 */
	public final boolean isLandsDirty() {
		return hasPayment;
	}

	final void setEventKey(String sessionId) {
		this.sessionId = sessionId;
	}
	final void setGroupRecords(String key,ArrayList cards){
		PlayerProfile entry = getOrCreateEntry(key);
		entry.setEquipSlots(cards);
		entry.setReady(false);
		entry.setLastActiveTime(userId);
	}
	final void setEventTimes(JSONArray data){
		// Rebuilt from scratch on each call; a later entry with the same key overwrites an earlier
		// one.
		products.clear();
		int size = data.length();
		for(int i=0;i<size;i++){
			JSONObject eventSys = data.optJSONObject(i);
			EventInfo eventInfo = new EventInfo(eventSys);
			products.put(eventInfo.getKey(), eventInfo);
		}
	}
	/**
	 * Without a PAY object nothing changes. Offers are added or overwritten but never cleared, so
	 * an offer missing from a newer config stays in the map.
	 */
	final void applyConfig(JSONObject data){
		if(data.has("PAY")){
			JSONObject obj = data.optJSONObject("PAY");
			if(obj.has("GLB")){
				JSONObject global = obj.optJSONObject("GLB");
				Offer offer = new Offer(global);
				payments.put("GLB", offer);
			}
			if(obj.has("ITEM")){
				JSONArray array = obj.optJSONArray("ITEM");
				int size = array.length();
				for(int i=0;i<size;i++){
					JSONObject elite = array.optJSONObject(i);
					Offer offer = new Offer(elite);
					payments.put(offer.getProductId(), offer);
				}
			}
		}
	}
	/**
	 * Reports hasGlobalPayment, as recomputed by updatePaymentFlags.
	 */
	public final boolean hasNewMine() {
		return hasGlobalPayment;
	}
	final void setEventIcon(String accountId) {
		this.accountId = accountId;
	}

	final void setGroupPersons(String key,ArrayList tags){
		PlayerProfile entry = getOrCreateEntry(key);
		entry.setHistory(tags);
		entry.setLastActiveTime(userId);
	}
	public final boolean hasNewMsg() {
		return chatUnread;
	}
	final void setEventImage(String serverId) {
		this.serverId = serverId;
	}

	final void setGroupWall(String key, ArrayList levels) {
		PlayerProfile entry = getOrCreateEntry(key);
		entry.setClaimedRewards(levels);
		entry.setLastActiveTime(userId);
	}
	public final boolean isGuildLeagueStale() {
		return hasEliteUpdate;
	}
	public Player3 getOccupant() {
		return currentPlayer;
	}
	final void setEventName(String channelId) {
		this.channelId = channelId;
	}

	final void setGroupResults(String entryId,ArrayList equips) {
		PlayerProfile entry = getOrCreateEntry(entryId);
		entry.setPendingGifts(equips);
		entry.setLastActiveTime(userId);
	}
	
	/**
	 * Recomputes hasGlobalPayment from scratch. hasPayment is only ever raised here;
	 * updatePlayer clears it. A null or empty lands map leaves both flags unchanged.
	 */
	final void updatePaymentFlags(){
		HashMap lands = playerData.getLands();
		if(lands==null || lands.size()==0) return;
		boolean temp1 = hasGlobalPayment;
		boolean temp3 = hasPayment;
		hasGlobalPayment=false;
		Set set = lands.keySet();
		Iterator<String> iterator = set.iterator();
		while(iterator.hasNext()){
			String key = (String)iterator.next();
			RewardSlot land = (RewardSlot) lands.get(key);
			if(land==null)continue;
			// State 3 with a passed timestamp raises both flags and ends the scan. State 4 raises
			// only the global flag and the scan continues. Example: slots in states 4 and 3 (due)
			// set both flags; a single slot in state 3 that is not yet due sets neither.
			if(land.getState()==3){
				if(land.getTimestamp()<=getServerTime()){
					hasPayment=true;
					hasGlobalPayment = true;
					break;
				}
			}else if(land.getState()==4){
				hasGlobalPayment=true;
			}
		}
		// && binds tighter than ||, so event 40 is raised when hasPayment has just turned true, or
		// when the global flag changed in either direction. Example: global was true and no slot
		// is now in state 3 or 4, so it falls to false and event 40 fires.
		if(hasPayment && !temp3 || temp1!=hasGlobalPayment){
			super.notifyEvent(40, null);
		}
		
	}
	final void setEventBackground(String deviceId) {
		this.deviceId = deviceId;
	}
	final void setGroupFighters(String entryId,ArrayList awards) {
		PlayerProfile entry = getOrCreateEntry(entryId);
		entry.setRecentBattles(awards);
		entry.setLastActiveTime(userId);
	}
	/**
	 * Runs the payment check, then the wave check; each may raise its own event.
	 */
	public void refresh() {
		updatePaymentFlags();
		updateWaveStatus();
	}
	public final void onEntryReady(String key) {
		// Events 35, 36 and 37 are raised together, and only when an entry was actually removed.
		boolean removal = stageEntries.remove(key);
		if (removal) {
			HashSet flags = new HashSet();
			flags.add(35);
			flags.add(36);
			flags.add(37);
			super.notifySet(flags, null);
		}

	}
	public final long getUserId(String key) {
		// The persisted value is loaded only while userId is still negative. After onTimeout has
		// set it, the key is ignored.
		if (userId < 0) {
			userId = MailDatabase.getInstance(context).loadMoment(
					key);
		}
		return userId;
	}
	final void resetProgress(){
		Collection<Quest> tasks = playerData.getTasks().values();
		for(Quest task:tasks){
			task.setVisible(true);
		}
	}
	final void refreshGroup(){
		super.notifyEvent(262, null);
	}
	/**
	 * Returns the main group's team rank if it is positive, otherwise the other group's, otherwise
	 * -1. getRankPage uses this to place its first page.
	 */
	protected final int getPendingStageSize(){
		Player2 temp = playerData.getMainGroup();
		if (temp != null) {
			PlayerProfile entry = (PlayerProfile) stageEntries
					.find(temp.getId());
			if (entry != null && entry.getTeam() != null &&
					entry.getTeam().getRank()>0)
				return entry.getTeam().getRank();
		}
		temp = playerData.getGroup();
		if (temp != null) {
			PlayerProfile entry = (PlayerProfile) stageEntries
					.find(temp.getId());
			if (entry != null && entry.getTeam() != null &&
					entry.getTeam().getRank()>0)
				return entry.getTeam().getRank();
		}
		return -1;
	}
	public final void prepareAutoFight() {
		timestamps.clear();
	}
	public final long getServerTime() {
		// Adds the time elapsed locally since onTimeout to the server base. Example:
		// onTimeout(1000000) at local 5000, read at local 8000, gives 1003000.
		return System.currentTimeMillis() - lastUpdateTime + userId;
	}
	final void clearWaitingFlag(){
		refreshing = false;
	}
	/**
	 * Uses the local player's key for the persisted lookup in getUserId.
	 */
	public final long getLoadedUserId(){
		return getUserId(playerData.getKeyName());
	}
	final void clearSelectedItems() {
		// Drops the selection so it is rebuilt. setRank calls this only when the index changes.
		stageItems = null;
		super.notifyEvent(32, null);
	}
}
