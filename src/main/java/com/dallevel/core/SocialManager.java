package com.dallevel.core;

import android.graphics.Bitmap;

import com.dallevel.app.BaseApplication;
import com.dallevel.data.Account;
import com.dallevel.data.AppVersionInfo;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.BasicGroup;
import com.dallevel.data.GameInfo;
import com.dallevel.data.DallevelUser;
import com.dallevel.data.Group;
import com.dallevel.data.IDallevelMsg;
import com.dallevel.data.MemberRole;
import com.dallevel.data.Push;
import com.dallevel.net.OnlineState;
import com.dallevel.net.request.BlackRemoveRequest;
import com.dallevel.net.request.BlacklistAddRequest;
import com.dallevel.net.request.CommonResponseRequest;
import com.dallevel.net.request.CreateGroupRequest;
import com.dallevel.net.request.FindUserRequest;
import com.dallevel.net.request.DallevelRequest;
import com.dallevel.net.request.GroupInviteRequest;
import com.dallevel.net.request.GroupMsgRequest;
import com.dallevel.net.request.GroupQuitRequest;
import com.dallevel.net.request.GroupRemoveMemberRequest;
import com.dallevel.net.request.GroupSetRequest;
import com.dallevel.net.request.GroupViewRequest;
import com.dallevel.net.request.RelationRequest;
import com.dallevel.net.request.RespondGroupInviteRequest;
import com.dallevel.net.request.SendMsgRequest;
import com.dallevel.net.request.SignedUserRequest;
import com.dallevel.net.request.UploadImageRequest;
import com.dallevel.net.request.ViewUserRequest;
import com.dallevel.net.socket.DallevelGroupMsg;
import com.dallevel.net.socket.DallevelMsg;
import com.dallevel.net.socket.DallevelNotification;
import com.dallevel.tools.AccountPrefs;
import com.dallevel.tools.DallevelDatabase;
import com.dallevel.tools.ServerClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SocialManager extends EventDispatcher {
	protected Account account;
	protected List appList;
	private AppVersionInfo gameConfig;
	private GameInfo gameEvent;
	protected BasicDallevelUser localUser;
	protected BasicDallevelUser chatPeer;
	public abstract UUID createUuid(boolean paramBoolean);
	private boolean loaded;
	protected HashSet friendIds;
	protected HashSet pendingRequests;
	protected HashMap lastActiveTimes;
	protected HashSet blacklist;
	protected HashSet tempUsers;
	protected HashMap chatPushIds;
	protected HashMap groupPushIds;
	protected HashMap userMap;
	protected HashSet groupSet;
	protected HashSet chatGroups;
	protected HashSet hiddenChats;
	protected HashMap unreadCounts;
	private HashMap memberSets;
	
	public SocialManager() {
		account = new Account();
		appList = new ArrayList();
		loaded = false;
		friendIds = new HashSet();
		pendingRequests = new HashSet();
		blacklist = new HashSet();
		tempUsers = new HashSet();
		userMap = new HashMap();
		lastActiveTimes = new HashMap();
		chatPushIds = new HashMap(4);
		groupPushIds = new HashMap(4);
		groupSet = new HashSet();
		groupMap = new HashMap();
		chatGroups = new HashSet();
		hiddenChats = new HashSet();
		unreadCounts = new HashMap();
		memberSets = new HashMap();
		pollCompleted();
	}
	
	private HashSet parseBasicGroups(JSONObject json, String key) {
		HashSet<BasicGroup> groups = new HashSet<BasicGroup>();
		if (!json.has(key)) {
			return groups;
		} else {
			JSONArray array = json.optJSONArray(key);
			int length = (array).length();

			for (int index = 0; index < length; ++index) {
				BasicGroup group = new BasicGroup();
				group.fromJson(array.optJSONObject(index));
				groups.add(group);
			}

			return groups;
		}
	}

	private void pollCompleted() {
	}

	private void recordChatRelation(final BasicDallevelUser otherUser, String message, long timestamp,
			final String pushId, boolean outgoing, final Object source) {
		String otherUserId = otherUser.getId();
		DallevelDatabase.getInstance(this.account.getId()).insertChatMessage(message,
				timestamp, otherUserId, outgoing, pushId);
		// a chat partner who is neither known nor a friend is kept as a stranger
		if (!this.tempUsers.contains(otherUser)
				&& (this.friendIds == null || !this.friendIds.contains(otherUserId))) {
			this.tempUsers.add(otherUser);
			DallevelDatabase.getInstance(this.account.getId()).insertStranger(otherUser);
			this.dispatchEvent(DallevelEvent2.Relation, source);
		}
	}

	private void recordChat(BasicDallevelUser user, String paramString,
			final Object source) {
		recordChatRelation(user, paramString, ServerClock.currentTimeMillis(), null, true,
				source);
		dispatchEvent(DallevelEvent2.Chat, source);
	}

	private void queueChatPush(Object userSessionTokenOrGroupId, Push paramPush) {
		List idList = (List) chatPushIds.get(userSessionTokenOrGroupId);
		if (idList == null) {
			idList = new LinkedList();
			chatPushIds.put(userSessionTokenOrGroupId, idList);
		}

		idList.add(paramPush.id);
		dispatchEvent(DallevelEvent2.NotificationCnt, paramPush);
	}

	private void updateUser(String userSessionToken, JSONObject JSONUser) {
		DallevelUser user = (DallevelUser) userMap.get(userSessionToken);
		if (user == null) {
			user = new DallevelUser();
			userMap.put(userSessionToken, user);
		}

		user.fromJson(JSONUser);
		user.setFriend(friendIds.contains(userSessionToken));
	}

	private LinkedHashSet parseUsers(JSONObject json, String key) {
		LinkedHashSet users = new LinkedHashSet();
		if (!json.has(key)) {
			return users;
		} else {
			JSONArray array = json.optJSONArray(key);
			int length = array.length();

			for (int index = 0; index < length; ++index) {
				JSONObject userJson = array.optJSONObject(index);
				BasicDallevelUser user = new BasicDallevelUser();
				user.fromJson(userJson);
				users.add(user);
			}

			return users;
		}
	}

	private void queueGroupPush(Object userSessionTokenOrGroupID, Push paramPush) {
		List idList = (List) groupPushIds.get(userSessionTokenOrGroupID);
		if (idList == null) {
			idList = new LinkedList();
			groupPushIds.put(userSessionTokenOrGroupID, idList);
		}

		idList.add(paramPush.id);
		dispatchEvent(DallevelEvent2.NotificationCnt, paramPush);
	}

	public BasicDallevelUser getUser(boolean peer) {
		return peer ? chatPeer : localUser;
	}
	
	protected HashMap groupMap;
	public Group getGroup(String groupId) {
		return (Group) groupMap.get(groupId);
	}
	
	public HashSet getGroupsByType(String type, boolean ownedOnly) {
		if (type != null) {
			HashSet<BasicGroup> groups = new HashSet<BasicGroup>();
			String accountId = this.account.getId();

			Iterator<BasicGroup> iterator = groupSet.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					return groups;
				}

				BasicGroup group = iterator.next();
				if (type.equals(group.getType())
						&& (!ownedOnly || accountId.equals(group.getOwnerId()))) {
					groups.add(group);
				}
			}
		}

		return groupSet;
	}

	public void saveBitmap(Bitmap bmp, String fileName, UploadImageRequest request) {
		File tempFile = new File(BaseApplication.getProfilePath()
				+ File.separator + fileName);
		boolean created = false;
		FileOutputStream fos = null;

		try {
			created = tempFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (created) {
			try {
				fos = new FileOutputStream(tempFile);
				bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		account.setAvatar(fileName);
		dispatchEvent(DallevelEvent2.Account, request);
	}

	public void blockUser(BasicDallevelUser user, BlacklistAddRequest request) {
		blacklist.add(user);
		pendingRequests.remove(user);
		removeRelation(user, request, true);
		friendIds.remove(user);
		DallevelUser knownUser = (DallevelUser) userMap.get(user.getId());
		if (knownUser != null) {
			knownUser.setFriend(false);
		}

		dispatchEvent(DallevelEvent2.Relation, request);
	}

	protected void removeRelation(final BasicDallevelUser user, final Object source,
			boolean blocked) {
		tempUsers.remove(user);
		DallevelDatabase.getInstance(account.getId()).deleteContact(user.getId(),
				blocked);
		if (blocked) {
			String id = user.getId();
			onStateChanged(id, source);
		}

		if (user.equals(chatPeer)) {
			chatPeer = null;
			dispatchEvent(DallevelEvent2.RecentSocialPeer, source);
		}
	}

	public void addGroup(BasicGroup group, CreateGroupRequest request) {
		groupSet.add(group);
		dispatchEvent(DallevelEvent2.Relation, request);
	}

	public void onChatMessage(IDallevelMsg msg, BasicDallevelUser user,
			final SendMsgRequest request) {
		if (msg instanceof DallevelMsg && msg.getType() == 1) {
			recordChat(user, ((DallevelMsg) msg).getContent(), request);
		}

	}

	protected void onPush(Push paramPush) {
		IDallevelMsg msg = paramPush.msg;
		if (blacklist.contains(BasicDallevelUser.fromId(msg.getFrom()))) {
			createUuidFor(paramPush.id);
		} else {
			switch (msg.getType()) {
			case 1:
				queueChatPush((Object) msg.getFrom(), paramPush);
				break;
			case 2:
				queueGroupPush((Object) msg.getFrom(),
						paramPush);
				break;
			default:
				createUuidFor(paramPush.id);
			}

		}
	}
	
	public void onDallevelMsg(Push push, Push source) {
		DallevelMsg msg = (DallevelMsg) push.msg;
		switch (msg.getType()) {
		case 1:
			onChatMsg(push, source);
			break;
		case 2:
			onFriendPending(msg.getFrom(), msg.getFromName(), source);
			break;
		case 3:
			onFriendAccepted(msg.getFrom(), source);
			if (!userMap.containsKey(msg.getFrom())
					|| !((DallevelUser) userMap.get(msg.getFrom())).hasDetails()) {
				String userId = msg.getFrom();
				getUuidFor(userId, true);
			}
			break;
		case 4:
			onFriendRequest(msg.getFrom(), source);
		default:
			break;
		}
	}

	public void setGameConfig(AppVersionInfo config, Object source) {
		gameConfig = config;
		dispatchEvent(DallevelEvent2.GameConfig, source);
	}
	
	public void setGameEvent(GameInfo event, Object source) {
		gameEvent = event;
		dispatchEvent(DallevelEvent2.GameEvent, source);
	}
	
	public void onNotification(final DallevelNotification notification, final Push push) {
		switch (notification.getType()) {
		case 1:
			if (notification.getFrom().equals(account.getId())) {
				createUuid(true);
			} else {
				onUserUpdated(notification.getFrom(), notification.getExtra(),
						Integer.parseInt(notification.getContent()), push);
			}
			break;
		case 2:
			onUserRead(notification.getFrom(), push);
		case 3:
		case 4:
		case 5:
		default:
			break;
		case 6:
			onChatRequest(notification.getFrom(), notification.getContent(), push);
			break;
		case 7:
			onGroupRemoved(notification.getFrom(), push);
		}
	}

	public void updateUserValue(String userSessionToken, int value,
			DallevelRequest request) {
		DallevelUser user = (DallevelUser) userMap.get(userSessionToken);
		if (user != null) {
			user.setValue(value);
			dispatchEvent(DallevelEvent2.Relation, request);
		}

	}

	protected void onGroupRemoved(String groupId, Push push) {
		BasicGroup basicGroup = Group.fromId(groupId);
		HashSet<EventKey> eventKeys = new HashSet<EventKey>();
		if (groupSet.remove(basicGroup)) {
			eventKeys.add(DallevelEvent2.Relation);
		}

		Group group = (Group) groupMap.get(groupId);
		if (group != null) {
			group.getMembers().remove(account);
			eventKeys.add(DallevelEvent2.GroupInfo);
		}

		this.dispatchCollection(eventKeys, push);
	}

	public void onGroupDeleted(String groupId, GroupQuitRequest request) {
		groupSet.remove(BasicGroup.fromId(groupId));
		groupMap.remove(groupId);
		this.dispatchCollection(Arrays
				.asList(new EventKey[] { DallevelEvent2.Relation, DallevelEvent2.GroupInfo }),
				request);
	}

	public void onBlacklistRemoved(String userSessionToken, BlackRemoveRequest request) {
		blacklist.remove(BasicDallevelUser.fromId(userSessionToken));
		dispatchEvent(DallevelEvent2.Relation, request);
	}

	public void onFriendRemoved(String userSessionToken, Object requestObject) {
		friendIds.remove(BasicDallevelUser.fromId(userSessionToken));
		DallevelUser user = (DallevelUser) userMap.get(userSessionToken);
		if (user != null) {
			user.setFriend(false);
		}

		dispatchEvent(DallevelEvent2.Relation, requestObject);
	}

	protected void onUserUpdated(final String userSessionToken, final String avatar,
			final int state, final Push push) {
		DallevelUser user = (DallevelUser) userMap.get(userSessionToken);
		if (user != null) {
			user.setStatus(avatar, state);
		}

		lastActiveTimes.put(userSessionToken, System.currentTimeMillis());
		dispatchEvent(DallevelEvent2.Relation, push);
	}

	protected void onChatRequest(final String groupID, final String groupName,
			final Push paramPush) {
		BasicGroup group = new BasicGroup(groupID, groupName, "chat", null);
		if (!chatGroups.contains(group)) {
			chatGroups.add(group);
			dispatchEvent(DallevelEvent2.Relation, paramPush);
		}

	}

	public void onGroupMemberRemoved(String groupId, String memberId,
			GroupRemoveMemberRequest request) {
		Group group = (Group) groupMap.get(groupId);
		if (group != null) {
			group.getMembers().remove(BasicDallevelUser.fromId(memberId));
			dispatchEvent(DallevelEvent2.GroupInfo, request);
		}

	}
	
	public void onGroupUpdated(String groupId, String groupName,
			GroupSetRequest groupSetRequest) {
		Group group = (Group) groupMap.get(groupId);
		if (group != null) {
			group.setDescription(groupName);
			dispatchEvent(DallevelEvent2.GroupInfo, groupSetRequest);
		}
	}
	
	public void onGroupChatRead(String message, String groupId,
			GroupMsgRequest paramGroupMsgRequest) {
		DallevelDatabase.getInstance(account.getId()).insertGroupMessageNow(
				groupId, message);
		dispatchEvent(DallevelEvent2.GroupChat, paramGroupMsgRequest);
	}

	protected void onGroupChatMessage(final String groupId,
			final String senderId, final String senderName,
			final String message, final long timestamp, final String pushId,
			final Push paramPush) {
		AccountPrefs.getInstance().setGctTime(account.getId(), timestamp);
		if (!senderId.equals(account.getId())) {
			DallevelDatabase.getInstance(account.getId()).insertGroupMessage(
					message, timestamp, senderId, senderName, pushId,
					groupId);
			Integer count = (Integer) unreadCounts.get(groupId);
			if (count == null) {
				count = Integer.valueOf(1);
			} else {
				count = Integer.valueOf(count.intValue() + 1);
			}

			unreadCounts.put(groupId, count);
			this.dispatchCollection(Arrays.asList(new EventKey[] {
					DallevelEvent2.GroupChat, DallevelEvent2.NotificationCnt }),
					paramPush);
		}

	}

	protected void onGroupMemberChanged(final String groupId,
			final String memberSessionToken, final String memberName,
			final long joinTime, final boolean joined, final Object source) {
		Group group = (Group) groupMap.get(groupId);
		if (group != null) {
			BasicDallevelUser member = new BasicDallevelUser(memberSessionToken, memberName);
			if (joined && !member.equals(group.getOwner())) {
				group.addMember(member, MemberRole.Normal, joinTime);
				HashSet idSet = (HashSet) memberSets.get(groupId);
				if (idSet != null) {
					idSet.remove(memberSessionToken);
				}
			} else {
				group.getMembers().remove(member);
			}
		}

		dispatchEvent(DallevelEvent2.GroupInfo, source);
	}

	protected void onGroupApply(String groupId, String memberId, String memberName,
			Push push) {
		Group group = (Group) groupMap.get(groupId);
		if (group != null) {
			BasicDallevelUser applicant = new BasicDallevelUser(memberId, memberName);
			group.getMembers().put(applicant, MemberRole.Apply);
			dispatchEvent(DallevelEvent2.GroupInfoExt, push);
		}

	}

	protected void onGroupAdminChanged(String groupId, String memberId,
			boolean admin, Object source) {
		Group group = (Group) groupMap.get(groupId);
		if (group != null) {
			BasicDallevelUser member = BasicDallevelUser.fromId(memberId);
			if (group.getMembers().containsKey(member)) {
				group.getMembers()
						.put(member,
								admin ? MemberRole.Admin
										: MemberRole.Normal);
				dispatchEvent(DallevelEvent2.GroupInfoExt, source);
			}
		}

	}

	public void addGroupMembers(String groupId, Collection memberIds,
			GroupInviteRequest request) {
		getMemberSet(groupId).addAll(memberIds);
		dispatchEvent(DallevelEvent2.GroupInfo, request);
	}

	public void onSearchResult(String userSessionToken, JSONObject json,
			FindUserRequest request) {
		updateUser(userSessionToken, json);
		dispatchEvent(DallevelEvent2.Search, request);
	}

	public void onUserInfo(String userSessionToken, JSONObject json, ViewUserRequest request) {
		updateUser(userSessionToken, json);
		dispatchEvent(DallevelEvent2.Relation, request);
	}

	public void onFriendAdded(String userSessionToken, JSONObject JSONUser,
			SignedUserRequest request) {
		pendingRequests.remove(BasicDallevelUser.fromId(userSessionToken));
		if (JSONUser != null) {
			DallevelUser user = new DallevelUser();
			user.fromJson(JSONUser);
			friendIds.add(user.getId());
			userMap.put(user.getId(), user);
			removeRelation(user, request, false);
			lastActiveTimes.put(userSessionToken,
					System.currentTimeMillis());
		}

		dispatchEvent(DallevelEvent2.Relation, request);
	}
	
	public void onGroupInviteHandled(String groupId, boolean accepted,
			final RespondGroupInviteRequest request) {
		HashSet<EventKey> eventKeys = new HashSet<EventKey>();
		Iterator<BasicGroup> inviteIterator = chatGroups.iterator();

		while (inviteIterator.hasNext()) {
			final BasicGroup invite = inviteIterator.next();
			if (invite.equals(groupId)) {
				if (accepted) {
					groupSet.add(invite);
				}

				inviteIterator.remove();
				eventKeys.add(DallevelEvent2.Relation);
				break;
			}
		}

		Iterator<BasicGroup> hiddenIterator = hiddenChats.iterator();

		while (hiddenIterator.hasNext()) {
			BasicGroup hidden = hiddenIterator.next();
			if (hidden.equals(groupId)) {
				hiddenIterator.remove();
				break;
			}
		}

		if (accepted) {
			Group group = (Group) groupMap.get(groupId);
			if (group != null) {
				BasicDallevelUser self = new BasicDallevelUser(account.getId(),
						account.getName());
				group.getMembers().put(self, MemberRole.Normal);
				eventKeys.add(DallevelEvent2.GroupInfo);
			}
		}

		this.dispatchCollection(eventKeys, request);
	}

	public void onGroupsLoaded(final Collection collection,
			GroupViewRequest request) {
		Iterator<Group> iterator = collection.iterator();

		while (iterator.hasNext()) {
			Group group = (Group) iterator.next();
			groupMap.put(group.getId(), group);
		}

		dispatchEvent(DallevelEvent2.GroupInfo, request);
	}

	public void setAppList(List list, final Object source) {
		appList = list;
		Collections.sort(appList, new OrderComparator(
				this));
		dispatchEvent(DallevelEvent2.AppList, source);
	}

	public void onAccountLoaded(final JSONObject JSONUser, final CommonResponseRequest request) {
		if (JSONUser != null) {
			account.fromJson(JSONUser);
		}

		dispatchEvent(DallevelEvent2.Account, request);
	}

	public void onRelationsLoaded(final JSONObject JSONUser, RelationRequest request) {
		HashSet<BasicDallevelUser> blacklistUsers = parseUsers(JSONUser, "black");
		HashSet waitUsers = parseUsers(JSONUser, "wait");
		HashSet friendIds = new HashSet<String>();
		HashSet inviteGroups = parseBasicGroups(JSONUser, "invite");
		HashSet group = parseBasicGroups(JSONUser, "group");
		if (JSONUser.has("friend")) {
			JSONArray friendArray = JSONUser.optJSONArray("friend");
			int length = friendArray.length();

			for (int index = 0; index < length; ++index) {
				JSONObject friendJson = friendArray.optJSONObject(index);
				DallevelUser friend = new DallevelUser();
				friend.fromJson(friendJson);
				friendIds.add(friend.getId());
				userMap.put(friend.getId(), friend);
				removeRelation(friend, request, false);
			}
		}

		blacklist = blacklistUsers;
		for (BasicDallevelUser blockedUser : blacklistUsers) {
			removeRelation(blockedUser, request, true);
		}

		this.pendingRequests = waitUsers;
		this.friendIds = friendIds;
		this.chatGroups = inviteGroups;
		this.groupSet = (HashSet)group;

		loaded = true;
		dispatchEvent(DallevelEvent2.Relation, request);
	}

	public void onConnectionChanged(boolean connected, SocketConnectionHolder state) {
		if (connected) {
			this.account.setStatus(this.getSessionToken(),
					OnlineState.Normal.getValue());
		} else {
			this.account.setOffline();
		}

		this.dispatchEvent(DallevelEvent2.Account, state);
	}

	public int countUnread(String groupID, boolean isGroup) {
		int count = 0;
		if (isGroup) {
			Integer unread = (Integer) this.unreadCounts.get(groupID);
			if (unread == null) {
				count = 0;
			} else {
				count = unread.intValue();
			}
		} else {
			List pushIds = (List) this.chatPushIds.get(groupID);
			if (pushIds != null) {
				count = pushIds.size();
			} else {
				count = 0;
			}
		}

		return count;
	}

	public abstract String getSessionToken();

	public HashSet getMemberSet(String groupID) {
		Object idSet = (HashSet) this.memberSets.get(groupID);
		if (idSet == null) {
			idSet = new HashSet();
			this.memberSets.put(groupID, idSet);
		}

		return (HashSet) idSet;
	}
	
	public void onGroupMsg(Push push, final Push source) {
		DallevelGroupMsg msg = (DallevelGroupMsg) push.msg;
		switch (msg.getType()) {
		case 1:
			onGroupChatMessage(msg.getGroupId(), msg.getFrom(), msg.getFromName(),
					msg.getContent(), push.ts, push.id, source);
			break;
		case 2:
			onGroupMemberChanged(msg.getGroupId(), msg.getFrom(), msg.getFromName(),
					source.ts, true, source);
			break;
		case 3:
			onGroupMemberChanged(msg.getGroupId(), msg.getFrom(), msg.getFromName(),
					0L, false, source);
			break;
		case 4:
			onGroupAdminChanged(msg.getGroupId(), msg.getFrom(), true, source);
			break;
		case 5:
			onGroupAdminChanged(msg.getGroupId(), msg.getFrom(), false, source);
			break;
		case 7:
			onGroupApply(msg.getGroupId(), msg.getFrom(), msg.getFromName(),
					source);
			break;
		case 8:
			onGroupRenamed(msg.getGroupId(), msg.getContent(), source);
			break;
		default:
			break;
		}

	}
	
	protected void onUserRead(String userSessionToken, Push paramPush) {
		DallevelUser user = (DallevelUser) userMap.get(userSessionToken);
		if (user != null) {
			user.setOffline();
		}

		dispatchEvent(DallevelEvent2.Relation, paramPush);
	}

	public abstract UUID getUuidFor(String id, boolean force);
	
	public abstract void onStateChanged(String userId, Object source);
	
	protected void onGroupRenamed(final String groupId,
			final String paramString2, final Push paramPush) {
		Group group = (Group) groupMap.get(groupId);
		if (group != null) {
			group.setName(paramString2);
			dispatchEvent(DallevelEvent2.GroupInfo, paramPush);
		}
	}

	public Account getAccount() {
		return account;
	}
	
	public DallevelUser findUserByName(String name) {
		Iterator<DallevelUser> iterator = userMap.values().iterator();

		DallevelUser notFound = null;
		DallevelUser user;
		do {
			if (!iterator.hasNext()) {
				user = notFound;
				break;
			}

			user = iterator.next();
		} while (!user.getName().equalsIgnoreCase(name));

		return user;
	}
	
	protected void onChatMsg(final Push src, final Push push) {
		DallevelMsg msg = (DallevelMsg) src.msg;
		BasicDallevelUser sender = new BasicDallevelUser(msg.getFrom(), msg.getFromName());
		String content = msg.getContent();
		recordChatRelation(sender, content, src.ts, src.id, false, src);
		dispatchEvent(DallevelEvent2.Chat, push);
	}

	protected void onFriendRequest(String userSessionToken, Push push) {
		onFriendRemoved(userSessionToken, push);
	}

	protected void onFriendPending(String userSessionToken, String userName, Push push) {
		BasicDallevelUser user = new BasicDallevelUser(userSessionToken, userName);
		pendingRequests.add(user);
		lastActiveTimes.put(userSessionToken, System.currentTimeMillis());
		dispatchEvent(DallevelEvent2.Relation, push);
	}

	public HashSet getPendingRequests() {
		return pendingRequests;
	}

	// true when the user's relation changed within the last 8 seconds
	public boolean isUpdating(String userSessionToken) {
		Long lastActive = (Long) lastActiveTimes
				.get(userSessionToken);
		return lastActive != null && lastActive.longValue() > System.currentTimeMillis()
				- 8000L;
	}

	protected void onFriendAccepted(String userSessionToken,
			final Push paramPush) {
		removeRelation(BasicDallevelUser.fromId(userSessionToken),
				paramPush, false);
		friendIds.add(userSessionToken);
		lastActiveTimes.put(userSessionToken,
				System.currentTimeMillis());
		dispatchEvent(DallevelEvent2.Relation, paramPush);
	}

	public HashSet getBlacklist() {
		return blacklist;
	}

	protected abstract UUID createUuidFor(String paramString);

	public HashSet getFriendIds() {
		return friendIds;
	}

	public HashSet getChatGroups() {
		return chatGroups;
	}

	public HashMap<String, DallevelUser> getUserMap() {
		return userMap;
	}

	public int totalUnread() {
		int total = 0;
		ArrayList groupPushKeys = this.getGroupPushKeys();
		int pushCount;
		if (groupPushKeys.size() > 0) {
			pushCount = 0 + groupPushKeys.size();
		} else {
			pushCount = 0 + 0;
		}

		int count = this.chatGroups.size() - this.hiddenChats.size();
		if (count < 0) {
			count = 0;
		}

		total = pushCount + count;

		Iterator<BasicGroup> groups = this.getGroupsByType("chat", false).iterator();

		while (groups.hasNext()) {
			Integer unread = (Integer) this.unreadCounts.get(((BasicGroup) groups
					.next()).getId());
			if (unread == null) {
				count = 0;
			} else {
				count = unread.intValue();
			}

			total += count;
		}

		Iterator<List<String>> pushLists = this.chatPushIds.values().iterator();

		while (pushLists.hasNext()) {
			List<String> pushIds = pushLists.next();
			total += pushIds.size();
		}

		return total;
	}

	public ArrayList getGroupPushKeys() {
		ArrayList<String> keys = new ArrayList<String>();
		Iterator<String> iterator = this.groupPushIds.keySet().iterator();

		while (iterator.hasNext()) {
			String key = iterator.next();
			keys.add(key);
		}

		return keys;
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public HashSet getTempUsers() {
		return tempUsers;
	}

	public BasicDallevelUser getActivePeer() {
		Object peer;
		if (this.chatPeer != null
				&& !this.friendIds.contains(this.chatPeer.getId())
				&& !this.blacklist.contains(this.chatPeer)
				&& !this.tempUsers.contains(this.chatPeer)) {
			peer = this.chatPeer;
		} else {
			peer = null;
		}

		return (BasicDallevelUser) peer;
	}

	public AppVersionInfo getVersionInfo() {
		return this.gameConfig;
	}

}
