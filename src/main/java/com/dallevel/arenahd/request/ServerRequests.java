package com.dallevel.arenahd.request;

import com.dallevel.billing.OrderInfo;
import com.dallevel.arenahd.model.ItemRequirementSet;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Quest;
import com.dallevel.data.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequests extends GameState {

	private static ServerRequests instance;

	private ServerRequests() {
	}

	private static void reset() {
		if (instance != null) {
			instance.release();
		}
		instance = null;
		context = null;
	}

	public static ServerRequests getInstance() {
		if (instance == null) {
			instance = new ServerRequests();
		}
		return instance;
	}

	public void completeQuest(String questId) {
		Quest obj = (Quest) player.getQuests().get(questId);
		if (obj != null) {
			obj.setVisible(false);
			super.notifyEvent(2, null);
		}
		super.enqueue(new TaskRequest(questId));
	}

	public void requestLocation(String key) {
		requestLocationWith(key, 0);
	}

	public void requestLocationType(String key) {
		super.enqueue(new LocationRequest(key, 4));
	}

	public void requestAvatar(String key) {
		super.enqueue(new AvatarRequest4(key));
	}

	public void requestSocialKey(String key) {
		super.enqueue(new SocialKeyRequest(player.getKeyName(), key));
	}

	public void requestSocialSla(String key) {
		super.enqueue(new SocialSlaRequest(key));
	}

	public void requestSocialFriend(String key) {
		super.enqueue(new SocialFriendRequest(key));
	}

	public void requestSocialFriendMode(String key) {
		super.enqueue(new SocialFriendRequest(key, 31));
	}

	public void requestLeagueTwo(String key) {
		super.enqueue(new LeagueRequest2(key));
	}

	public void requestSocialMessage(String key) {
		super.enqueue(new GroupCreateRequest2(key));
	}

	public void requestGroupCreate(String key) {
		super.enqueue(new GroupCreateRequest(key));
	}

	public void requestGroupAction20(String key) {
		super.enqueue(new GroupActionRequest(key, 20));
	}

	public void requestGroupAction23(String key) {
		super.enqueue(new GroupActionRequest(key, 23));
	}

	public void requestArenaResult(String key) {
		super.enqueue(new ArenaResultRequest(key));
	}

	public void requestAuction(String key) {
		super.enqueue(new AuctionRequest(key, 4, false));
	}

	public void requestAuctionBuyNow(String key) {
		super.enqueue(new AuctionRequest(key, 4, true));
	}

	public void requestAuctionQuery(String key) {
		super.enqueue(new AuctionRequest(key, 3));
	}

	public void requestAuctionMode(String key) {
		super.enqueue(new AuctionRequest(key, 7));
	}

	public void requestSocialMessageOne(String key) {
		super.enqueue(new SocialMessageRequest(key));
	}

	public void requestSocialMessageTwo(String key) {
		super.enqueue(new SocialMessageRequest(key, 26));
	}

	public UUID loginWithUuid(String user, String password, boolean encrypt) {
		String deviceId = AccountManager.getDeviceId2(context);
		String version = AccountManager.getVersionName(context);
		if (encrypt) {
			password = AppUtils.md5(password);
		}
		LoginRequest req = new LoginRequest(user, password, deviceId, version);
		super.enqueue(req);
		return req.getUuid();
	}

	public void requestRate(float rate) {
		super.enqueue(new RateRequest(rate));
	}

	public void requestPet(int petId, int action, int count) {
		super.enqueue(new PetRequest(petId, action, count));
	}

	public void requestGroup(int groupId, int quantity, int type, String name) {
		super.enqueue(new GroupRequest(groupId, quantity, type, name, 2));
	}

	public void requestGroupUpdate(int groupId, int quantity, int type, String name, int typeMask) {
		super.enqueue(new GroupUpdateRequest(groupId, quantity, type, name, typeMask, 8));
	}

	public void requestAuctionItem(int itemId, int quantity, boolean active, String auctionId, int amounts) {
		super.enqueue(new AuctionRequest(quantity, itemId, active,
				auctionId, amounts, 1));
	}

	public void requestTaskItem(int questId, ItemRequirementSet items) {
		super.enqueue(new TaskRequest(questId, items));
	}

	@Override
	public void notifyEvent(int eventType, Object data) {
		super.notifyEvent(eventType, data);
	}

	public void requestGroupText(int amount, String text) {
		super.enqueue(new GroupRequest(amount, text, 1));
	}

	public void requestPurchase(OrderInfo info) {
		super.enqueue(new PurchaseRequest(info));
	}

	public void requestGroupSearch(String query, int currency, String geo) {
		super.enqueue(new GroupRequest(query, currency, geo, 0));
	}

	public void requestAuctionTimed(String auctionId, long targetMillis) {
		super.enqueue(new AuctionRequest(auctionId, targetMillis, 2));
	}

	public void requestGroupMessage(String msgId, String text, int msgType, int recipientType) {
		super.enqueue(new GroupMessageRequest(msgId, text, msgType,
				recipientType));
	}

	public void requestGroupMessageList(String user, String key, int limit,
			int timestamp, ArrayList ids) {
		if (ids == null || ids.isEmpty()) {
			requestGroupMessage(user, key, limit, timestamp);
		} else {
			super.enqueue(new GroupMessageRequest(user, key, limit, timestamp, ids));
		}
	}

	public boolean pickCardForStage(int requestType, int stageId, boolean forceRefresh) {
		int now = player.getLevel();
		if (this.lastCleanup < now) {
			ArrayList<Integer> expiredKeys = new ArrayList<Integer>();
			Iterator<Integer> it = this.cardsByKey.keySet().iterator();
			while (it.hasNext()) {
				Integer timestamp = it.next();
				if (timestamp != Integer.MAX_VALUE && (now - 2) > timestamp) {
					expiredKeys.add(timestamp);
				}
			}
			if (!expiredKeys.isEmpty()) {
				for (Integer key : expiredKeys) {
					this.cardsByKey.remove(key);
				}
			}
		}
		ArrayList<Player3> cards = this.cardsByKey
				.get(stageId);
		if (forceRefresh || cards == null) {
			super.enqueue(new RivalListRequest(30, stageId));
			return true;
		} else {
			Iterator<Player3> iter = cards.iterator();
			while (iter.hasNext()) {
				Player3 card = iter.next();
				if (this.excludedKeys.contains(card
						.getKeyName()))
					iter.remove();
			}
			if (cards.isEmpty()) {
				super.enqueue(new RivalListRequest(30, stageId));
				return true;
			}
			Collections.shuffle(cards);
			super.notifyEvent(17, null);
			return false;
		}
	}

	public void requestRank6() {
		super.enqueue(new RankRequest(6));
	}

	public void requestRank8() {
		super.enqueue(new RankRequest(8));
	}

	public void requestRank10() {
		super.enqueue(new RankRequest(10));
	}

	public void requestAvatarFive() {
		super.enqueue(new AvatarRequest5());
	}

	public void requestTaskSix() {
		super.enqueue(new TaskRequest(6));
	}

	public void requestAvatarFetch() {
		super.enqueue(new AvatarFetchRequest());
	}

	public void requestAchievement() {
		super.enqueue(new AchievementRequest());
	}

	public void requestExplore() {
		super.enqueue(new ExploreRequest(12));
	}

	public void requestCreateGroup() {
		super.enqueue(new AccountRequest());
	}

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

	public void logout() {
		session.clearCookies();
		reset();
	}

	public void requestSocialFriends() {
		super.enqueue(new SocialRequest2());
	}

	public void requestSocialList() {
		super.enqueue(new SocialRequest());
	}

	public void requestSocialInvite() {
		super.enqueue(new SocialInviteRequest());
	}

	public void requestLeaderboardFirst() {
		requestIndexedSocial(player.getKeyName(), 0);
	}

	public void requestDailyReward() {
		super.enqueue(new SocialRequest4(player.getKeyName()));
	}

	public void requestShop() {
		super.enqueue(new StoreItemsRequest());
	}

	public void requestInbox() {
		super.enqueue(new GroupLeagueRequest2());
	}

	public void requestRandomSeeds() {
		int[] range = getPageRange(0, 40);
		super.enqueue(new GroupLeagueRankRequest(range[0], range[1], 0));
	}

	public void requestLeaderboardExp() {
		requestLeaderboard(0);
	}

	public void requestLeaderboardGold() {
		requestLeaderboardSixteen(0);
	}

	public void requestLeaderboardRank() {
		requestLeaderboardThirtyTwo(0);
	}

	public void requestLeaderboardByType() {
		super.enqueue(new GroupLeagueRequest());
	}

	public void requestAchievements() {
		super.enqueue(new LeaderboardRequest());
	}

	public void requestPlayStart() {
		refreshing = true;
		super.enqueue(new LandRequest(player.getStage(), 0));
	}

	public void requestBattleStart() {
		super.enqueue(new LandRequest(2));
	}

	public void requestBattleEnd() {
		super.enqueue(new LandRequest(11));
	}

	public void requestEmptyGroup() {
		super.enqueue(new AuctionRequest(null, 0L, 2));
	}

	public void requestSync2() {
		super.enqueue(new SyncRequest());
	}

	public void requestLand(int land, int owner, int count) {
		super.enqueue(new LandRequest(land, owner, count, 9));
	}

	@Override
	public void notifyAllListeners(int eventType, Object data) {
		BaseRequest req = null;
		switch (eventType) {
		case 16:
			req = (BaseRequest) data;
			if (req.getErrorCode() != 101
					&& req.getErrorCode() != 102) {
				req.getErrorCode();
			}
			break;

		case 18:
			super.notifyAllListeners(eventType, data);
			break;

		case 25:
		case 26:
			break;

		default:
			req = (BaseRequest) data;
			// Retry the request after re-login with the stored credentials
			if (req != null && req.getErrorCode() == 1 && bindAccount()) {
				req.reset();
				super.enqueue(req);
				return;
			}
			break;
		}
		if (req != null && req.getErrorCode() == 625) {
			JSONObject o = new JSONObject();
			try {
				o.put("PT", 0);
				this.applyPlayerData(o);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		super.notifyAllListeners(eventType, data);
	}

	public void requestGroupTextB(int amount, String text) {
		super.enqueue(new GroupRequest(amount, text, 5));
	}

	public void requestGroupUpdateByName(String name, long targetMillis) {
		super.enqueue(new GroupUpdateRequest(name, targetMillis, 9));
	}

	public void requestSocialKeyTyped(String user, String key, int type) {
		super.enqueue(new SocialKeyRequest2(user, key, type));
	}

	public void requestLoginAccount(String email, String password, boolean isMd5) {
		Account info = ModuleSingleton.pollCompleted().getAccount();
		if (isMd5) {
			password = AppUtils.md5(password);
		}
		if (info != null) {
			String deviceId = AccountManager.getDeviceId2(context);
			super.enqueue(new LoginRequest2(info.getAccountId(), deviceId, info.getToken(), info.getAccountType(),
					email, password));
		} else {
			this.notifyEvent(-1, (Object) null);
		}
	}

	public void requestAvatarCheck(String avatarKey, boolean localEvent) {
		if (localEvent) {
			for (Integer key : this.cardsByKey.keySet()) {
				ArrayList<Player3> cards = this.cardsByKey
						.get(key);
				for (Player3 card : cards) {
					if (avatarKey.equalsIgnoreCase(card.getKey2())) {
						cards = new ArrayList<Player3>();
						cards.add(card);
						this.cardsByKey.put(Integer.MAX_VALUE, cards);
						super.notifyEvent(17, null);
						return;
					}
				}
			}
		}
		super.enqueue(new AvatarCheckRequest(avatarKey, localEvent));
	}

	public void requestStoreBuy(int productId, int quantity) {
		super.enqueue(new StoreBuyRequest(productId, quantity));
	}

	public void requestGroupTextC(int amount, String text) {
		super.enqueue(new GroupRequest(amount, text, 3));
	}

	public void requestPetFlag(int petId, boolean add) {
		super.enqueue(new PetRequest(petId, add));
	}

	public void requestSocialMessageTyped(String user, String key, int type) {
		super.enqueue(new SocialMessageRequest2(player.getKeyName(), key, type, user));
	}

	public void requestUseItem(String itemId, boolean option) {
		super.enqueue(new UseItemRequest(itemId, option));
	}

	public boolean requestPage(boolean hasBonus) {
		int action = hasBonus ? 1 : -1;
		int[] range = getPageRange(action, 40);
		if (range == null) {
			return false;
		}
		super.enqueue(new GroupLeagueRankRequest(range[0], range[1], action));
		return true;
	}

	public void requestRegister(int status) {
		String deviceId = AccountManager.getDeviceId2(context);
		String version = AccountManager.getVersionName(context);
		super.enqueue(new RegisterRequest(deviceId, status, version));
	}

	public void requestSocialPlayer(int slotId, int type) {
		super.enqueue(new SocialPlayerRequest(player.getKeyName(), slotId, type));
	}

	public void requestGroupTextD(int amount, String text) {
		super.enqueue(new GroupRequest(amount, text, 4));
	}

	public void requestGroupMember(String name, String type, int action) {
		super.enqueue(new GroupMemberRequest(name, type, action));
	}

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

	public void requestLandOne(int type, int parts) {
		super.enqueue(new LandRequest(type, parts, 1));
	}

	public void requestGroupTextE(int amount, String text) {
		super.enqueue(new GroupRequest(amount, text, 7));
	}

	public void requestBattleByMode(String key, int mode) {
		switch (mode) {
		case 0:
			super.enqueue(new FightRequest(key));
			break;
		case 1:
			super.enqueue(new BattleRequest(key));
			break;
		case 2:
			super.enqueue(new LeagueRequest(key));
			break;

		default:
			break;
		}
	}

	public void requestGroupAction15(String name, String period, int action) {
		super.enqueue(new GroupActionRequest(name, period, action, 15));
	}

	public void requestFight(ArrayList keys) {
		super.enqueue(new BattleRequest(keys));
	}

	public void requestContestCategory(int step) {
		super.enqueue(new ContestRequest2(4, step));
	}

	public void requestLandTen(int slot, int count) {
		super.enqueue(new LandRequest(slot, count, 10));
	}

	public void requestUseItemWay(String key, int way) {
		super.enqueue(new UseItemRequest(key, way));
	}

	public void requestAccount(String password, String email) {
		password = AppUtils.md5(password);
		super.enqueue(new AccountRequest(password, email));
	}

	public void requestSocialMessageWith(String user, String key, int msgType) {
		super.enqueue(new SocialMessageRequest(user, key, msgType));
	}

	public void requestContestType(int type) {
		super.enqueue(new ContestRequest(type));
	}

	public void requestExploreWith(int itemId, int slotId) {
		super.enqueue(new ExploreRequest(itemId, slotId, 11));
	}

	public void requestLocationWith(String key, int action) {
		super.enqueue(new LocationRequest(key, 25, action));
	}

	public void requestGroupItem(String itemId, String desc) {
		super.enqueue(new GroupItemRequest(itemId, desc));
	}

	public void requestAvatarSkill(int slotId) {
		super.enqueue(new AvatarSkillRequest(slotId, 1));
	}

	public void requestSkinPurchase(int itemId, int quantity) {
		super.enqueue(new SkinPurchaseRequest(itemId, quantity));
	}

	public void requestIndexedSocial(String user, int slotId) {
		super.enqueue(new IndexedSocialRequest(user, slotId));
	}

	public void requestPasswordChange(String oldPassword, String newPassword) {
		NameValuePair loginPair = AccountManager.getLastLoginPair(context);
		String email = loginPair.getName();
		oldPassword = AppUtils.md5(oldPassword);
		newPassword = AppUtils.md5(newPassword);
		super.enqueue(new PasswordChangeRequest(email, oldPassword, newPassword));
	}

	public void requestAvatarType(int type) {
		super.enqueue(new AvatarTypeRequest(type));
	}

	public void requestGroupRequest3(String user, int type) {
		super.enqueue(new GroupRequest3(user, type));
	}

	public void requestAccountRename(String oldName, String newName) {
		String password = AppUtils.md5(newName);
		super.enqueue(new AccountRenameRequest(player.getKey2(), oldName, password));
	}

	public void requestAvatarItem(int itemId) {
		super.enqueue(new AvatarRequest4(itemId));
	}

	public void requestGroupRequest3Kind(String user, int type) {
		super.enqueue(new GroupRequest3(user, 4, type));
	}

	public void requestSocialRequest5(String user, String type) {
		super.enqueue(new SocialRequest5(user, type));
	}

	public void requestSocialPlayerOne(int type) {
		super.enqueue(new SocialPlayerRequest(player.getKeyName(), type));
	}

	public void requestGroupActionTwo(String name, int type) {
		super.enqueue(new GroupActionRequest2(name, type));
	}

	public void requestAvatar(String avatarKey, String playerKey) {
		super.enqueue(new AvatarRequest(avatarKey, playerKey));
	}

	public void requestAvatarSkin(int skinId) {
		super.enqueue(new AvatarSkinRequest(skinId));
	}

	public void requestGroupSet(String key, int quantity) {
		super.enqueue(new GroupSetRequest(key, quantity));
	}

	public void requestGroupKey(String key, String subject) {
		super.enqueue(new GroupKeyRequest(key, subject));
	}

	public void requestGroupAp(int groupId) {
		super.enqueue(new GroupApRequest(groupId));
	}

	public void requestGroupAction16(String name, int recipient) {
		super.enqueue(new GroupActionRequest(name, recipient, 16));
	}

	public void requestGroupDesc(String description, String date) {
		super.enqueue(new GroupDescRequest(description, date));
	}

	public void requestLeaderboard(int subjectId) {
		super.enqueue(new LeaderboardRequest(subjectId, 0, 3));
	}

	public void requestAuctionFalse(String auctionId, int url) {
		super.enqueue(new AuctionRequest(auctionId, url, 5, false));
	}

	public void requestGroupName(String name, String description) {
		super.enqueue(new GroupNameRequest(name, description));
	}

	public void requestLeaderboardSixteen(int subjectId) {
		super.enqueue(new LeaderboardRequest(subjectId, 16, 4));
	}

	public void requestAuctionTrue(String auctionId, int groupId) {
		super.enqueue(new AuctionRequest(auctionId, groupId, 5, true));
	}

	public void requestGroupAction17(String name, String date) {
		super.enqueue(new GroupActionRequest(name, 17, date));
	}

	public void requestLeaderboardThirtyTwo(int subjectId) {
		super.enqueue(new LeaderboardRequest(subjectId, 32, 4));
	}

	public void requestRank7(String name, int subjectId) {
		super.enqueue(new RankRequest(name, subjectId, 7));
	}

	public void requestGroupAction18(String name, String date) {
		super.enqueue(new GroupActionRequest(name, date, 18));
	}

	public void requestLand4(int land) {
		super.enqueue(new LandRequest(land, 4));
	}

	public void requestRank9(String name, int subjectId) {
		super.enqueue(new RankRequest(name, subjectId, 9));
	}

	public void requestGroupAction19(String name, String date) {
		super.enqueue(new GroupActionRequest(name, date, 19));
	}

	public void requestLand5(int land) {
		super.enqueue(new LandRequest(land, 5));
	}

	public void requestGroupAction21(String name, String date) {
		super.enqueue(new GroupActionRequest(name, date, 21));
	}

	public void requestPetById(int itemId) {
		super.enqueue(new PetRequest(itemId));
	}

	public void requestGroupAction32(String name, String date) {
		super.enqueue(new GroupActionRequest(name, date, 32));
	}

	public void requestLeaderboard5(int quantity) {
		super.enqueue(new LeaderboardRequest(quantity, 5));
	}

	public void requestTokenLogin(String token) {
		super.enqueueFirst(new TokenLoginRequest(token));
	}

	public void requestAuctionSix(String auctionId, String itemId) {
		super.enqueue(new AuctionRequest(auctionId, itemId, 6));
	}

	public void requestLeaderboard6(int quantity) {
		super.enqueue(new LeaderboardRequest(quantity, 6));
	}

	public void requestGroupId(String userKey) {
		super.enqueue(new GroupRequest2(userKey));
	}

	public void requestAvatarTwo(String avatarKey, String userKey) {
		super.enqueue(new AvatarRequest2(avatarKey, userKey));
	}

	public void unloadWeapon(int itemId) {
		super.enqueue(new WeaponRequest(itemId));
	}

	public void requestUseItemById(String itemId) {
		super.enqueue(new UseItemRequest(itemId));
	}

	public void requestGroupItemById(String itemId) {
		super.enqueue(new GroupItemRequest(itemId));
	}

	public void requestAvatarSkillById(String itemId) {
		super.enqueue(new AvatarSkillRequest(itemId, 3));
	}

	public void requestSocialRequest3(String key) {
		super.enqueue(new SocialRequest3(key));
	}

	public void requestSocialKey3(String key) {
		super.enqueue(new SocialKeyRequest3(key));
	}

}
