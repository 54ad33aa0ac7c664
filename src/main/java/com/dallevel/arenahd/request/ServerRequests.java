/*
 * Single shared facade over GameState for server calls: most public methods turn their arguments
 * into one request object with a fixed action code and put it on the queue, with enqueueFirst used
 * for the stored-credential login and the push token so they run ahead of waiting work. Some
 * methods prepare values first, hashing passwords with MD5 and reading the device id, version or
 * saved login from AccountManager through the static context. Local state lives in inherited
 * fields: loading tracks a login in flight, and cardsByStage caches rival lists that requestRivals
 * and requestPlayer can serve without a server call. Errors come back through onRequestError,
 * which can queue a fresh login and retry a failed request, and logout drops the singleton so the
 * next getInstance starts over.
 */
package com.dallevel.arenahd.request;

import com.dallevel.billing.OrderInfo;
import com.dallevel.arenahd.model.ItemRequirementSet;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Quest;
import com.dallevel.data.Account;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequests extends GameState {

	/**
	 * Created on demand by getInstance and set back to null by reset, so logout discards it.
	 */
	private static ServerRequests instance;

	/**
	 * Private so instances come only from getInstance.
	 */
	private ServerRequests() {
	}

	/**
	 * Releases the old instance and clears it along with the static context; until context is
	 * assigned again, methods that read it pass null to AccountManager.
	 */
	private static void reset() {
		if (instance != null) {
			instance.release();
		}
		instance = null;
		context = null;
	}

	/**
	 * Builds the instance on the first call or after a reset; later calls return that same object.
	 */
	public static ServerRequests getInstance() {
		if (instance == null) {
			instance = new ServerRequests();
		}
		return instance;
	}

	/**
	 * A cached quest is hidden and event 2 fired at once, before the server answers; the
	 * TaskRequest is queued whether or not the quest was cached.
	 */
	public void loadUser(String questId) {
		Quest obj = (Quest) playerData.getTasks().get(questId);
		if (obj != null) {
			obj.setVisible(false);
			super.notifyEvent(2, null);
		}
		super.enqueue(new TaskRequest(questId));
	}

	/**
	 * Same request as requestMoreLocationFriends with the action argument fixed at 0.
	 */
	public void requestLocationFriends(String key) {
		requestMoreLocationFriends(key, 0);
	}

	public void updateLocation(String key) {
		super.enqueue(new LocationRequest(key, 4));
	}

	public void decompose(String key) {
		super.enqueue(new AvatarRequest4(key));
	}

	public void postMessage(String key) {
		super.enqueue(new SocialKeyRequest(playerData.getKeyName(), key));
	}

	public void submitKeyName(String key) {
		super.enqueue(new SocialSlaRequest(key));
	}

	public void requestByKey(String key) {
		super.enqueue(new SocialFriendRequest(key));
	}

	/**
	 * Same request type as requestByKey, built with the explicit code 31.
	 */
	public void requestRebel(String key) {
		super.enqueue(new SocialFriendRequest(key, 31));
	}

	public void requestStageCollection(String key) {
		super.enqueue(new LeagueRequest2(key));
	}

	public void loadProfile(String key) {
		super.enqueue(new GroupCreateRequest2(key));
	}

	/**
	 * GroupCreateRequest sends the key as the new group's name with category 1 and loads the group
	 * from the reply.
	 */
	public void submitName(String key) {
		super.enqueue(new GroupCreateRequest(key));
	}

	public void reloadWars(String key) {
		super.enqueue(new GroupActionRequest(key, 20));
	}

	public void applyToGroup(String key) {
		super.enqueue(new GroupActionRequest(key, 23));
	}

	/**
	 * Queues ArenaResultRequest, whose reply is stored as a battle result plus rewards and raises
	 * event 257.
	 */
	public void robGroup(String key) {
		super.enqueue(new ArenaResultRequest(key));
	}

	/**
	 * Detail and buy-now both use action 4 and differ only in the boolean flag.
	 */
	public void requestAuctionDetail(String key) {
		super.enqueue(new AuctionRequest(key, 4, false));
	}

	public void requestAuctionBuyNow(String key) {
		super.enqueue(new AuctionRequest(key, 4, true));
	}

	public void requestGuildAuctions(String key) {
		super.enqueue(new AuctionRequest(key, 3));
	}

	public void requestItemInfo(String key) {
		super.enqueue(new AuctionRequest(key, 7));
	}

	public void deleteWorldMessage(String key) {
		super.enqueue(new SocialMessageRequest(key));
	}

	public void sendWorldMessage(String key) {
		super.enqueue(new SocialMessageRequest(key, 26));
	}

	/**
	 * The password is hashed only when encrypt is true. loading is raised before the request is
	 * queued, so isLoggingIn reports true until event 16 clears it; the returned UUID is the
	 * queued request's own.
	 */
	public UUID login(String user, String password, boolean encrypt) throws NoSuchAlgorithmException {
		String deviceId = AccountManager.getDeviceId2(context);
		String version = AccountManager.getVersionName(context);
		if (encrypt) {
			password = AppUtils.md5(password);
		}
		LoginRequest req = new LoginRequest(user, password, deviceId, version);
		loading = true;
		super.enqueue(req);
		return req.getUuid();
	}

	public void setRate(float rate) {
		super.enqueue(new RateRequest(rate));
	}

	/**
	 * action becomes PetRequest's category and count its demand, with negative counts sent as 0.
	 */
	public void upgradePet(int petId, int action, int count) {
		super.enqueue(new PetRequest(petId, action, count));
	}

	public void build(int groupId, int quantity, int type, String name) {
		super.enqueue(new GroupRequest(groupId, quantity, type, name, 2));
	}

	public void sellToGuild(int groupId, int quantity, int type, String name, int typeMask) {
		super.enqueue(new GroupUpdateRequest(groupId, quantity, type, name, typeMask, 8));
	}

	/**
	 * The constructor receives quantity before itemId, the reverse of this method's parameter
	 * order.
	 */
	public void requestAuctionSell(int itemId, int quantity, boolean active, String auctionId, int amounts) {
		super.enqueue(new AuctionRequest(quantity, itemId, active,
				auctionId, amounts, 1));
	}

	public void requestLottery(int questId, ItemRequirementSet items) {
		super.enqueue(new TaskRequest(questId, items));
	}

	/**
	 * Event 16 clears loading before listeners run, so they already see isLoggingIn false. Calls
	 * made as super.notifyEvent elsewhere in this class skip this override, while this.notifyEvent
	 * in doLogin goes through it.
	 */
	@Override
	public void notifyEvent(int eventType, Object data) {
		if (eventType == 16) {
			loading = false;
		}
		super.notifyEvent(eventType, data);
	}

	public void donate(int amount, String text) {
		super.enqueue(new GroupRequest(amount, text, 1));
	}

	public void submitOrder(OrderInfo info) throws NoSuchAlgorithmException, JSONException {
		super.enqueue(new PurchaseRequest(info));
	}

	public void donate(String query, int currency, String geo) {
		super.enqueue(new GroupRequest(query, currency, geo, 0));
	}

	public void requestAuctionPage(String auctionId, long targetMillis) {
		super.enqueue(new AuctionRequest(auctionId, targetMillis, 2));
	}

	public void requestGroupMessage(String msgId, String text, int msgType, int recipientType) {
		super.enqueue(new GroupMessageRequest(msgId, text, msgType,
				recipientType));
	}

	/**
	 * With no ids this falls back to requestGroupMessage, where user, key, limit and timestamp
	 * fill msgId, text, msgType and recipientType; otherwise all five values go to one
	 * GroupMessageRequest.
	 */
	public void sendMessage(String user, String key, int limit,
			int timestamp, ArrayList ids) {
		if (ids == null || ids.isEmpty()) {
			requestGroupMessage(user, key, limit, timestamp);
		} else {
			super.enqueue(new GroupMessageRequest(user, key, limit, timestamp, ids));
		}
	}

	/**
	 * Returns true when a server request was queued and false when cached rivals were served
	 * through event 17.
	 */
	public boolean requestRivals(int requestType, int stageId, boolean forceRefresh) {
		// The value from playerData.getQuality() is the yardstick for expiring cache keys, and the
		// sweep runs only while stageVersion is below it.
		int now = playerData.getQuality();
		if (this.stageVersion < now) {
			// Expired keys are gathered first and removed afterwards, since removing from the map
			// while its keySet iterator runs would throw ConcurrentModificationException.
			ArrayList<Integer> expiredKeys = new ArrayList<Integer>();
			Iterator<Integer> it = this.cardsByStage.keySet().iterator();
			while (it.hasNext()) {
				Integer timestamp = it.next();
				// Integer.MAX_VALUE holds the single card stored by requestPlayer and is never
				// expired here. A key expires once it is more than 2 below now: with now 10, key 7
				// goes and key 8 stays.
				if (timestamp != Integer.MAX_VALUE && (now - 2) > timestamp) {
					expiredKeys.add(timestamp);
				}
			}
			if (!expiredKeys.isEmpty()) {
				for (Integer key : expiredKeys) {
					this.cardsByStage.remove(key);
				}
			}
		}
		ArrayList<Player3> cards = this.cardsByStage
				.get(stageId);
		// A forced refresh or an uncached stage always asks the server for 30 rivals.
		if (forceRefresh || cards == null) {
			super.enqueue(new RivalListRequest(30, stageId));
			return true;
		} else {
			// Cards whose key is in pendingIds are removed from the cached list itself, through
			// the iterator's remove so the loop stays valid.
			Iterator<Player3> iter = cards.iterator();
			while (iter.hasNext()) {
				Player3 card = iter.next();
				if (this.pendingIds.contains(card
						.getKeyName()))
					iter.remove();
			}
			// If filtering emptied the list, the server is asked again, as for an uncached stage.
			if (cards.isEmpty()) {
				super.enqueue(new RivalListRequest(30, stageId));
				return true;
			}
			// Shuffles the cached list in place, so its order changes on every call served from
			// the cache.
			Collections.shuffle(cards);
			super.notifyEvent(17, null);
			return false;
		}
	}

	public void requestTowerRanking() {
		super.enqueue(new RankRequest(6));
	}

	public void requestTowerRankList() {
		super.enqueue(new RankRequest(8));
	}

	public void enterKingdomTower() {
		super.enqueue(new RankRequest(10));
	}

	public void takeOffAll() {
		super.enqueue(new AvatarRequest5());
	}

	public void requestDailyReward() {
		super.enqueue(new TaskRequest(6));
	}

	public void requestRefresh() {
		super.enqueue(new AvatarFetchRequest());
	}

	public void requestHonors() {
		super.enqueue(new AchievementRequest());
	}

	public void requestExplore() {
		super.enqueue(new ExploreRequest(12));
	}

	public void requestValidationEmail() {
		super.enqueue(new AccountRequest());
	}

	/**
	 * Reads the last saved login, using its name as the email and its stored value as the password
	 * without hashing it again. The login goes to the front of the queue, ahead of everything
	 * already waiting, and the return value says whether one was queued.
	 */
	public boolean bindAccount() {
		NameValuePair loginPair = AccountManager.getLastLoginPair(context);
		boolean success = false;
		if (loginPair != null && loginPair.getValue() != null) {
			String deviceId = AccountManager.getDeviceId2(context);
			String email = loginPair.getName();
			String password = loginPair.getValue();
			String version = AccountManager.getVersionName(context);
			super.enqueueFirst(new LoginRequest(email, password, deviceId, version));
			success = true;
		}
		return success;
	}

	/**
	 * Cookies are cleared first, then the instance and static context are dropped, so the next
	 * getInstance returns a new object.
	 */
	public void logout() {
		BaseRequest.clearCookies();
		reset();
	}

	public void rejectAllFriendRequests() {
		super.enqueue(new SocialRequest2());
	}

	public void loadFriends() {
		super.enqueue(new SocialRequest());
	}

	public void requestSocialInvite() {
		super.enqueue(new SocialInviteRequest());
	}

	/**
	 * Wall slot 0 of the player's own key.
	 */
	public void loadMyWall() {
		loadWall(playerData.getKeyName(), 0);
	}

	public void requestSlaveInfo() {
		super.enqueue(new SocialRequest4(playerData.getKeyName()));
	}

	public void requestTopupRecords() {
		super.enqueue(new StoreItemsRequest());
	}

	public void requestGuildLeague() {
		super.enqueue(new GroupLeagueRequest2());
	}

	/**
	 * Uses getRankPage with action 0 and page size 40; requestGuildRankPage moves through pages
	 * with 1 or -1 instead.
	 */
	public void requestGuildRank() {
		int[] range = getRankPage(0, 40);
		super.enqueue(new GroupLeagueRankRequest(range[0], range[1], 0));
	}

	public void requestTopLevelRank() {
		requestMoreTopLevelRank(0);
	}

	public void requestMoneyRank() {
		requestMoreMoneyRank(0);
	}

	public void requestHonorRank() {
		requestMoreHonorRank(0);
	}

	public void enrollGroup() {
		super.enqueue(new GroupLeagueRequest());
	}

	/**
	 * LeaderboardRequest(0, 3, 3) is type 3 with kind 3, so the reply goes to updateRankGroup.
	 */
	public void requestAchievements() {
		super.enqueue(new LeaderboardRequest(0, 3, 3));
	}

	public void loadLands() {
		refreshing = true;
		super.enqueue(new LandRequest(playerData.getKeyName(), 0));
	}

	public void loadOccupant() {
		super.enqueue(new LandRequest(2));
	}

	public void resend() {
		super.enqueue(new AccountRequest2());
	}

	/**
	 * True from login until event 16 reaches notifyEvent or onRequestError.
	 */
	public boolean isLoggingIn() {
		return loading;
	}

	public void sellMine(int land) {
		super.enqueue(new LandRequest(land, 8));
	}

	public void requestBattleEnd() {
		super.enqueue(new LandRequest(11));
	}

	public void requestAuctions() {
		super.enqueue(new AuctionRequest(null, 0L, 2));
	}

	public void refreshPlayer() {
		super.enqueue(new AvatarListRequest());
	}

	public void submitMineAction(int land, int owner, int count) {
		super.enqueue(new LandRequest(land, owner, count, 9));
	}

	/**
	 * Decides per event type whether to recover before the error is passed on to GameState.
	 */
	@Override
	public void onRequestError(int eventType, Object data) {
		BaseRequest req = null;
		switch (eventType) {
		// Event 16 ends a login attempt, so loading is cleared and the data is read as the failed
		// request.
		case 16:
			loading = false;
			req = (BaseRequest) data;
			if (req.getErrorCode() != 101
					&& req.getErrorCode() != 102) {
				req.getErrorCode();
			}
			break;

		// Event 18 goes straight to the superclass, bypassing the 625 check below.
		case 18:
			super.onRequestError(eventType, data);
			return;

		// For 25 and 26 req stays null, so only the final forwarding runs.
		case 25:
		case 26:
			break;

		default:
			req = (BaseRequest) data;
			// Retry the request after re-login with the stored credentials
			if (req != null && req.getErrorCode() == 1 && bindAccount()) {
				// bindAccount has already put a login at the front of the queue, so the reset
				// request, queued at the back, runs after it; returning here keeps the error from
				// being reported. With no saved login the error falls through and is reported as
				// usual.
				req.reset();
				super.enqueue(req);
				return;
			}
			break;
		}
		// Error code 625 sets the player's PT field to 0 through updatePlayer before the error is
		// forwarded; a JSONException from building that object is only printed.
		if (req != null && req.getErrorCode() == 625) {
			JSONObject o = new JSONObject();
			try {
				o.put("PT", 0);
				this.updatePlayer(o);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		super.onRequestError(eventType, data);
	}

	public void upgrade(int amount, String text) {
		super.enqueue(new GroupRequest(amount, text, 5));
	}

	public void buyGuildItem(String name, long targetMillis) {
		super.enqueue(new GroupUpdateRequest(name, targetMillis, 9));
	}

	public void submitFriendAction(String user, String key, int type) {
		super.enqueue(new SocialKeyRequest2(user, key, type));
	}

	/**
	 * The MD5 hash, when asked for, is computed before the account check, so
	 * NoSuchAlgorithmException can be thrown even with no account. With an account from
	 * ModuleSingleton.pollCompleted(), its name, id and ticket are sent with the device id, email
	 * and password; otherwise event -1 is raised through this class's notifyEvent.
	 */
	public void doLogin(String email, String password, boolean isMd5) throws NoSuchAlgorithmException {
		Account info = ModuleSingleton.pollCompleted().getAccount();
		if (isMd5) {
			password = AppUtils.md5(password);
		}
		if (info != null) {
			String deviceId = AccountManager.getDeviceId2(context);
			super.enqueue(new LoginRequest2(info.getName(), deviceId, info.getId(), info.getTicket(),
					email, password));
		} else {
			this.notifyEvent(-1, (Object) null);
		}
	}

	/**
	 * With localEvent, every cached stage list is searched for a card whose key2 matches avatarKey
	 * ignoring case; a hit is stored alone under Integer.MAX_VALUE, event 17 fires and no request
	 * is sent. Without localEvent, or with no match, the server is asked.
	 */
	public void requestPlayer(String avatarKey, boolean localEvent) {
		if (localEvent) {
			for (Integer key : this.cardsByStage.keySet()) {
				ArrayList<Player3> cards = this.cardsByStage
						.get(key);
				for (Player3 card : cards) {
					if (avatarKey.equalsIgnoreCase(card.getKey2())) {
						cards = new ArrayList<Player3>();
						cards.add(card);
						// Returning right after this put keeps the keySet loop from continuing
						// over a map it has just changed.
						this.cardsByStage.put(Integer.MAX_VALUE, cards);
						super.notifyEvent(17, null);
						return;
					}
				}
			}
		}
		super.enqueue(new AvatarCheckRequest(avatarKey, localEvent));
	}

	public void buyItem(int productId, int quantity) {
		super.enqueue(new StoreBuyRequest(productId, quantity));
	}

	public void gatherMine(int amount, String text) {
		super.enqueue(new GroupRequest(amount, text, 3));
	}

	public void requestChangePetState(int petId, boolean add) {
		super.enqueue(new PetRequest(petId, add));
	}

	public void sendGmMessage(String user, String key, int type) {
		super.enqueue(new SocialMessageRequest2(playerData.getKeyName(), key, type, user));
	}

	public void equipWeapon(String itemId, boolean option) {
		super.enqueue(new UseItemRequest(itemId, option));
	}

	/**
	 * hasBonus picks action 1, otherwise -1. A null range from getRankPage means nothing is queued
	 * and false is returned; otherwise the two range values and the action are sent and true is
	 * returned.
	 */
	public boolean requestGuildRankPage(boolean hasBonus) {
		int action = hasBonus ? 1 : -1;
		int[] range = getRankPage(action, 40);
		if (range == null) {
			return false;
		}
		super.enqueue(new GroupLeagueRankRequest(range[0], range[1], action));
		return true;
	}

	public void createAvatar(int status) {
		String deviceId = AccountManager.getDeviceId2(context);
		String version = AccountManager.getVersionName(context);
		super.enqueue(new RegisterRequest(deviceId, status, version));
	}

	public void saveSettings(int slotId, int type) {
		super.enqueue(new SocialPlayerRequest(playerData.getKeyName(), slotId, type));
	}

	public void sellBuilding(int amount, String text) {
		super.enqueue(new GroupRequest(amount, text, 4));
	}

	public void assignMember(String name, String type, int action) {
		super.enqueue(new GroupMemberRequest(name, type, action));
	}

	/**
	 * remove chooses BossTaskRequest; otherwise the key goes to the one-argument
	 * AvatarCheckRequest.
	 */
	public void requestBossTask(String key, boolean remove) {
		if (remove) {
			super.enqueue(new BossTaskRequest(key));
		} else {
			super.enqueue(new AvatarCheckRequest(key));
		}
	}

	public void requestContest(int type) {
		super.enqueue(new ContestRequest2(type));
	}

	public void selectMineMode(int type, int parts) {
		super.enqueue(new LandRequest(type, parts, 1));
	}

	public void requestFusion(int amount, String text) {
		super.enqueue(new FuseRequest(amount, text));
	}

	/**
	 * Modes 0 and 1 both queue the same FightRequest, mode 2 a LeagueRequest, and any other mode
	 * queues nothing and reports nothing.
	 */
	public void requestFight(String key, int mode) {
		switch (mode) {
		case 0:
			super.enqueue(new FightRequest(key));
			break;
		case 1:
			super.enqueue(new FightRequest(key));
			break;
		case 2:
			super.enqueue(new LeagueRequest(key));
			break;

		default:
			break;
		}
	}

	public void setMemberRank(String name, String period, int action) {
		super.enqueue(new GroupActionRequest(name, period, action, 15));
	}

	public void startAutoFight(ArrayList keys) {
		super.enqueue(new FightRequest(keys));
	}

	public void requestChampions(int step) {
		super.enqueue(new ContestRequest2(4, step));
	}

	public void upgradeSkill(int slot, int count) {
		super.enqueue(new LandRequest(slot, count, 10));
	}

	public void submitItem(String key, int way) {
		super.enqueue(new UseItemRequest(key, way));
	}

	/**
	 * The password is always hashed here and passed ahead of the email.
	 */
	public void bindEmail(String password, String email) throws NoSuchAlgorithmException {
		password = AppUtils.md5(password);
		super.enqueue(new AccountRequest(password, email));
	}

	public void sendMessage(String user, String key, int msgType) {
		super.enqueue(new SocialMessageRequest(user, key, msgType));
	}

	public void joinContest(int type) {
		super.enqueue(new ContestRequest(type));
	}

	public void requestExplore(int itemId, int slotId) {
		super.enqueue(new ExploreRequest(itemId, slotId, 11));
	}

	public void requestMoreLocationFriends(String key, int action) {
		super.enqueue(new LocationRequest(key, 25, action));
	}

	public void requestGroupItem(String itemId, String desc) {
		super.enqueue(new GroupItemRequest(itemId, desc));
	}

	public void upgradeWeapon(int slotId) {
		super.enqueue(new AvatarSkillRequest(slotId, 1));
	}

	public void upgradeItem(int itemId, int quantity) {
		super.enqueue(new SkinPurchaseRequest(itemId, quantity));
	}

	public void loadWall(String user, int slotId) {
		super.enqueue(new IndexedSocialRequest(user, slotId));
	}

	/**
	 * Both passwords are hashed before sending; PasswordChangeRequest sends the old one as PWD and
	 * the new one as NPWD.
	 */
	public void changePassword(String oldPassword, String newPassword) throws NoSuchAlgorithmException {
		NameValuePair loginPair = AccountManager.getLastLoginPair(context);
		// With no saved login (cleared on the debug screen), the player's name stands in.
		String email = loginPair != null ? loginPair.getName() : playerData.getKey2();
		oldPassword = AppUtils.md5(oldPassword);
		newPassword = AppUtils.md5(newPassword);
		super.enqueue(new PasswordChangeRequest(email, oldPassword, newPassword));
	}

	public void takeOffGear(int type) {
		super.enqueue(new AvatarTypeRequest(type));
	}

	public void requestAction(String user, int type) {
		super.enqueue(new GroupRequest3(user, type));
	}

	/**
	 * Registering is done as a rename of the current key2 to newName with the hashed password;
	 * AccountRenameRequest then removes the saved account stored under the old name.
	 */
	public void register(String newName, String password) throws NoSuchAlgorithmException {
		String passwordHash = AppUtils.md5(password);
		super.enqueue(new AccountRenameRequest(playerData.getKey2(), newName, passwordHash));
	}

	public void requestSellPet(int itemId) {
		super.enqueue(new AvatarRequest4(itemId));
	}

	public void requestGroupMessages(String user, int type) {
		super.enqueue(new GroupRequest3(user, 4, type));
	}

	public void sendWorldMessageWithItem(String user, String type) {
		super.enqueue(new SocialRequest5(user, type));
	}

	public void setLeaveMessageMode(int type) {
		super.enqueue(new SocialPlayerRequest(playerData.getKeyName(), type));
	}

	public void submitCode(String name, int type) {
		super.enqueue(new GroupActionRequest2(name, type));
	}

	public void updateFsText(String avatarKey, String playerKey) {
		super.enqueue(new AvatarRequest(avatarKey, playerKey));
	}

	public void saveSkin(int skinId) {
		super.enqueue(new AvatarSkinRequest(skinId));
	}

	public void setFlag(String key, int quantity) {
		super.enqueue(new GroupSetRequest(key, quantity));
	}

	public void deleteGroupMessage(String key, String groupId) {
		super.enqueue(new GroupKeyRequest(groupId, key));
	}

	public void submitSlot(int groupId) {
		super.enqueue(new GroupApRequest(groupId));
	}

	public void submitSortMode(String name, int recipient) {
		super.enqueue(new GroupActionRequest(name, recipient, 16));
	}

	public void submitName(String description, String date) {
		super.enqueue(new GroupDescRequest(description, date));
	}

	/**
	 * Type 3, kind 0: the reply goes to updateRankExp with "EXP".
	 */
	public void requestMoreTopLevelRank(int subjectId) {
		super.enqueue(new LeaderboardRequest(subjectId, 0, 3));
	}

	public void submitBid(String auctionId, int url) {
		super.enqueue(new AuctionRequest(auctionId, url, 5, false));
	}

	public void rename(String name, String description) {
		super.enqueue(new GroupNameRequest(name, description));
	}

	/**
	 * Type 4, kind 16: the reply is handled by updateRankGold.
	 */
	public void requestMoreMoneyRank(int subjectId) {
		super.enqueue(new LeaderboardRequest(subjectId, 16, 4));
	}

	public void requestGroupLeave(String auctionId, int groupId) {
		super.enqueue(new AuctionRequest(auctionId, groupId, 5, true));
	}

	public void submitTarget(String name, String date) {
		super.enqueue(new GroupActionRequest(name, 17, date));
	}

	/**
	 * Type 4, kind 32: the reply is handled by updateRankTax.
	 */
	public void requestMoreHonorRank(int subjectId) {
		super.enqueue(new LeaderboardRequest(subjectId, 32, 4));
	}

	public void challengeTower(String name, int subjectId) {
		super.enqueue(new RankRequest(name, subjectId, 7));
	}

	public void submitGroupText(String name, String date) {
		super.enqueue(new GroupActionRequest(name, date, 18));
	}

	public void harvestLand(int land) {
		super.enqueue(new LandRequest(land, 4));
	}

	public void challengeKingdomTower(String name, int subjectId) {
		super.enqueue(new RankRequest(name, subjectId, 9));
	}

	public void submitGroupName(String name, String date) {
		super.enqueue(new GroupActionRequest(name, date, 19));
	}

	public void buildTower(int land) {
		super.enqueue(new LandRequest(land, 5));
	}

	public void requestBattle(String name, String date) {
		super.enqueue(new GroupActionRequest(name, date, 21));
	}

	public void submitPetRequest(int itemId) {
		super.enqueue(new PetRequest(itemId));
	}

	public void requestGroupAction32(String name, String date) {
		super.enqueue(new GroupActionRequest(name, date, 32));
	}

	/**
	 * Two-argument form with type 5: no TYPE field is sent, quantity becomes the page index and
	 * updateRankPoint handles the reply.
	 */
	public void requestTowerPlayerBoard(int quantity) {
		super.enqueue(new LeaderboardRequest(quantity, 5));
	}

	/**
	 * Queued at the front so it is sent before requests already waiting.
	 */
	public void setPushToken(String token) {
		super.enqueueFirst(new TokenLoginRequest(token));
	}

	public void requestAuctionLog(String auctionId, String itemId) {
		super.enqueue(new AuctionRequest(auctionId, itemId, 6));
	}

	/**
	 * Type 6 with no TYPE field; updateRankKill handles the reply.
	 */
	public void requestTowerGuildBoard(int quantity) {
		super.enqueue(new LeaderboardRequest(quantity, 6));
	}

	/**
	 * GroupRequest2 sends userKey as the group ID with action 14 and then makes it the context's
	 * current group.
	 */
	public void rejectAllApplications(String userKey) {
		super.enqueue(new GroupRequest2(userKey));
	}

	public void sendGift(String avatarKey, String userKey) {
		super.enqueue(new AvatarRequest2(avatarKey, userKey));
	}

	public void unloadWeapon(int itemId) {
		super.enqueue(new WeaponRequest(itemId));
	}

	public void useItem(String itemId) {
		super.enqueue(new UseItemRequest(itemId));
	}

	public void decomposeItem(String itemId) {
		super.enqueue(new GroupItemRequest(itemId));
	}

	public void requestUpgrade(String itemId) {
		super.enqueue(new AvatarSkillRequest(itemId, 3));
	}

	public void addToBlacklist(String key) {
		super.enqueue(new SocialRequest3(key));
	}

	public void removeFromBlacklist(String key) {
		super.enqueue(new SocialKeyRequest3(key));
	}

}
