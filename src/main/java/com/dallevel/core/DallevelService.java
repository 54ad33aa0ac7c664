/*
 * Extends the social layer with one entry point per server operation. Most of them build an
 * ApiRequest from the stored credential value, the session token and the account id, queue it
 * through the dispatcher and return its request id, so callers can match the request in later
 * AddRequest and RequestComplete events, which carry the request itself. Other methods turn
 * pending push ids into ConfirmMessagesRequests, reset unread counters and dispatch the matching
 * change events. When an Account event arrives with an AccountRequest, dispatchEvent saves the
 * login's credentials and restarts the ConnectionManager socket for this account before listeners
 * hear of it.
 */
package com.dallevel.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dallevel.app.activity.MainActivity;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.IDallevelMsg;
import com.dallevel.data.Push;
import com.dallevel.net.ApiRequest;
import com.dallevel.net.Gender;
import com.dallevel.net.Md5Util;
import com.dallevel.net.request.AccountRequest;
import com.dallevel.net.request.BlackRemoveRequest;
import com.dallevel.net.request.BlacklistAddRequest;
import com.dallevel.net.request.ChangePasswordRequest;
import com.dallevel.net.request.ConfirmMessagesRequest;
import com.dallevel.net.request.CreateGroupRequest;
import com.dallevel.net.request.FacebookBindRequest;
import com.dallevel.net.request.FacebookLoginRequest;
import com.dallevel.net.request.FindUserRequest;
import com.dallevel.net.request.FriendRemoveRequest;
import com.dallevel.net.request.GroupInviteRequest;
import com.dallevel.net.request.GroupMsgRequest;
import com.dallevel.net.request.GroupQuitRequest;
import com.dallevel.net.request.GroupRemoveMemberRequest;
import com.dallevel.net.request.GroupSetRequest;
import com.dallevel.net.request.GroupViewRequest;
import com.dallevel.net.request.LoginRequest;
import com.dallevel.net.request.RelationRequest;
import com.dallevel.net.request.RespondFriendRequest;
import com.dallevel.net.request.RespondGroupInviteRequest;
import com.dallevel.net.request.SendFriendRequest;
import com.dallevel.net.request.SendMsgRequest;
import com.dallevel.net.request.SetGenderRequest;
import com.dallevel.net.request.SetPictureRequest;
import com.dallevel.net.request.SignupRequest;
import com.dallevel.net.request.UploadImageRequest;
import com.dallevel.net.request.UserSignRequest;
import com.dallevel.net.request.ViewUserRequest;
import com.dallevel.net.socket.DallevelGroupMsg;
import com.dallevel.net.socket.DallevelMsg;
import com.dallevel.tools.AccountPrefs;
import com.dallevel.tools.DallevelDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;

public abstract class DallevelService extends SocialManager {
	/**
	 * Confirms every chat push id pending under the given key in one request. The ids are copied
	 * because the list is cleared right after. Nothing is sent or dispatched when the list is
	 * missing or empty.
	 */
	private void flushNotifications(Object obj, Object obj2) {
		List list = (List) this.chatPushIds.get(obj);
		if (list != null && !list.isEmpty()) {
			super.enqueue(new ConfirmMessagesRequest(this, AccountPrefs
					.getInstance().getCredentials().getValue(), getSessionToken(), this.account.getId(),
					new ArrayList(list)));
			list.clear();
			dispatchEvent(DallevelEvent2.NotificationCnt, obj2);
		}
	}

	/**
	 * Uploads the bitmap for the current account and returns the request id so the caller can
	 * match its completion.
	 */
	public UUID uploadAvatar(Bitmap bitmap) {
		UploadImageRequest uploadRequest = new UploadImageRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), bitmap);
		super.enqueue(uploadRequest);
		return uploadRequest.getRequestId();
	}

	/**
	 * Builds a direct message request to user; the returned id identifies this request in the
	 * AddRequest and RequestComplete events.
	 */
	public final UUID sendMessage(BasicDallevelUser user, IDallevelMsg msg,
			boolean shared) {
		SendMsgRequest sendRequest = new SendMsgRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), user, msg);
		if (shared)
			sendRequest.setShared(false);
		super.enqueue(sendRequest);
		return sendRequest.getRequestId();
	}

	public final UUID sendChat(BasicDallevelUser user, String text) {
		// Wraps plain text in a DallevelMsg from the current account and sends it with shared
		// passed as false.
		return sendMessage(user, DallevelMsg.create(text, this.account), false);
	}

	/**
	 * Only type 1 messages are matched against the sender's pending ids. NotificationCnt fires
	 * only if push.id was actually pending, but a single-id confirm request is queued in every
	 * case and its id is returned.
	 */
	public UUID handleChatPush(Push push, Object obj) {
		DallevelMsg msg = (DallevelMsg) push.msg;
		List pushIds = null;
		switch (msg.getType()) {
		default:
			break;
		case 1:
			pushIds = (List) this.chatPushIds.get(msg.getFrom());
			break;
		}
		if ((pushIds != null) && (pushIds.remove(push.id))) {
			dispatchEvent(DallevelEvent2.NotificationCnt, obj);
		}
		return createUuidFor(push.id);
	}

	/**
	 * Queues a gender change for the current account.
	 */
	public UUID setGender(Gender gender) {
		SetGenderRequest setGenderRequest = new SetGenderRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), gender);
		super.enqueue(setGenderRequest);
		return setGenderRequest.getRequestId();
	}

	/**
	 * Logs in with the given name, sending the hashed password along with its plain length, the
	 * device id and the version name.
	 */
	public UUID sendEncodedText(String name, String password) {
		String deviceId = AccountPrefs.getInstance().getDeviceId3();
		LoginRequest loginRequest = new LoginRequest(this, name,
				Md5Util.hashWithAppKey(password), getSessionToken(), deviceId,
				password.length(), AccountPrefs.getInstance().getVersionName());
		super.enqueue(loginRequest);
		return loginRequest.getRequestId();
	}

	/**
	 * Builds a group creation request from name, info and the open flag.
	 */
	public UUID sendCommand(String name, String info, boolean open) {
		CreateGroupRequest createGroupRequest = new CreateGroupRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), name, info, open);
		super.enqueue(createGroupRequest);
		return createGroupRequest.getRequestId();
	}

	/**
	 * Invites all the given users into group groupId with one request.
	 */
	public UUID addGroupMembers(String groupId, Collection users) {
		GroupInviteRequest groupInviteRequest = new GroupInviteRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), users, groupId);
		super.enqueue(groupInviteRequest);
		return groupInviteRequest.getRequestId();
	}

	/**
	 * Chat is dispatched only when the database reports that a row was deleted.
	 */
	public void deleteChatMessage(int id, Object obj) {
		if (DallevelDatabase.getInstance(this.account.getId()).deleteChatMessage(id))
			dispatchEvent(DallevelEvent2.Chat, obj);
	}

	/**
	 * Stored credentials are cleared first, then every listener that is an Activity is finished
	 * before MainActivity starts from the given context.
	 */
	public void logout(Context context) {
		AccountPrefs.getInstance().clearCredentials();
		finishAll();
		context.startActivity(new Intent(context, MainActivity.class));
	}

	@Override
	public void dispatchEvent(EventKey eventKey, Object obj) {
		if ((eventKey == DallevelEvent2.Account)
				&& ((obj instanceof AccountRequest))) {
			AccountRequest accountRequest = (AccountRequest) obj;
			String name = accountRequest.finish();
			String password = accountRequest.parseResponse();
			AccountPrefs prefs = AccountPrefs.getInstance();
			if ((obj instanceof FacebookLoginRequest))
				password = Md5Util.hashWithAppKey(password);
			prefs.saveCredentials(name, password,
					accountRequest.getType());
			ConnectionManager connection = ConnectionManager.getInstance();
			connection.service = this;
			connection.account = this.account;
			// A login's socket is its own: one left open by another login closes first.
			connection.close();
			// The socket opens only when the account carries a socket URL; connect(false) keeps
			// the current retryDelay.
			if (this.account.getSocketUrl() != null)
				connection.connect(false);
		}
		// Listeners hear the Account event only after the credentials are saved and the socket is
		// started.
		super.dispatchEvent(eventKey, obj);
	}

	/**
	 * Passes true to removeRelation, then always dispatches Relation.
	 */
	public void removeStranger(BasicDallevelUser proxy, Object obj) {
		removeRelation(proxy, obj, true);
		dispatchEvent(DallevelEvent2.Relation, obj);
	}

	/**
	 * Changes the password: both values are hashed, the plain length of the second is sent, and
	 * the account name goes along.
	 */
	public UUID sendRelay(String str1, String str2) {
		ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(
				this, Md5Util.hashWithAppKey(str1), getSessionToken(),
				this.account.getId(), Md5Util.hashWithAppKey(str2),
				this.account.getName(), str2.length());
		super.enqueue(changePasswordRequest);
		return changePasswordRequest.getRequestId();
	}

	/**
	 * Builds the group message from str2 and str1 for the current account and queues it with str1
	 * as the request target.
	 */
	public UUID sendGroupMessage(String str1, String str2, boolean shared) {
		DallevelGroupMsg groupMsg = DallevelGroupMsg.create(str2, str1,
				this.account);
		GroupMsgRequest groupMsgRequest = new GroupMsgRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(), this.account.getId(),
				str1, groupMsg);
		if (shared)
			groupMsgRequest.setShared(false);
		super.enqueue(groupMsgRequest);
		return groupMsgRequest.getRequestId();
	}

	@Override
	public UUID createUuid(boolean shared) {
		RelationRequest relationRequest = new RelationRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId());
		if (shared)
			relationRequest.setShared(false);
		super.enqueue(relationRequest);
		return relationRequest.getRequestId();
	}

	/**
	 * GroupChat is dispatched only when the database deletes the group message.
	 */
	public void notifyGroupChat(int id, Object obj) {
		if (DallevelDatabase.getInstance(this.account.getId()).deleteGroupMessage(
				id))
			dispatchEvent(DallevelEvent2.GroupChat, obj);
	}

	/**
	 * Each temporary user's pending chat ids are confirmed before the list and the owner data are
	 * cleared. Whichever of the Relation and RecentSocialPeer keys apply are sent together, and
	 * nothing is dispatched if neither changed.
	 */
	public void clearRelations(Object obj) {
		List events = new ArrayList();
		if (!this.tempUsers.isEmpty()) {
			Iterator iterator = this.tempUsers.iterator();
			while (iterator.hasNext()) {
				BasicDallevelUser user = (BasicDallevelUser) iterator
						.next();
				onStateChanged(user.getId(), obj);
			}
			this.tempUsers.clear();
			DallevelDatabase.getInstance(this.account.getId()).clearOwnerData();
			events.add(DallevelEvent2.Relation);
		}
		if (this.chatPeer != null) {
			this.chatPeer = null;
			events.add(DallevelEvent2.RecentSocialPeer);
		}
		if (!events.isEmpty())
			dispatchCollection(events, obj);
	}

	@Override
	public void onStateChanged(String key, Object obj) {
		flushNotifications(key, obj);
	}

	/**
	 * Sends a friend request to id that carries content.
	 */
	public UUID addFriend(String id, String content) {
		SendFriendRequest sendFriendRequest = new SendFriendRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), id, content);
		super.enqueue(sendFriendRequest);
		return sendFriendRequest.getRequestId();
	}

	@Override
	public UUID getUuidFor(String id, boolean shared) {
		ViewUserRequest viewUserRequest = new ViewUserRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), id);
		if (shared)
			viewUserRequest.setShared(false);
		super.enqueue(viewUserRequest);
		return viewUserRequest.getRequestId();
	}

	/**
	 * hiddenChats is replaced with the current chatGroups. Every pending group push id across all
	 * lists is confirmed in one request, and groupPushIds is cleared only when at least one id was
	 * sent.
	 */
	public void clearNotifications(Object obj) {
		this.hiddenChats.clear();
		this.hiddenChats.addAll(this.chatGroups);
		ArrayList ids = null;
		Iterator lists = this.groupPushIds.values().iterator();
		while (lists.hasNext()) {
			Iterator idIterator = ((List) lists.next())
					.iterator();
			while (idIterator.hasNext()) {
				String id = (String) idIterator.next();
				if (ids == null)
					ids = new ArrayList();
				ids.add(id);
			}
		}
		if (ids != null) {
			super.enqueue(new ConfirmMessagesRequest(this,
					AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
					this.account.getId(), ids));
			this.groupPushIds.clear();
		}
		// NotificationCnt fires even when nothing was confirmed.
		dispatchEvent(DallevelEvent2.NotificationCnt, obj);
	}

	/**
	 * Dispatches only when the stored count is above zero; a missing key or a zero count leaves
	 * everything unchanged.
	 */
	public void resetCount(String key, Object obj) {
		Integer count = (Integer) this.unreadCounts.get(key);
		if ((count != null) && (count.intValue() > 0)) {
			this.unreadCounts.put(key, Integer.valueOf(0));
			dispatchEvent(DallevelEvent2.NotificationCnt, obj);
		}
	}

	public UUID submitRequest(ApiRequest apiRequest) {
		// Resubmits an existing request, calling reset on it before it rejoins the queue.
		apiRequest.reset();
		super.enqueue(apiRequest);
		return apiRequest.getRequestId();
	}

	/**
	 * Adds the user id to the blacklist, with content sent along.
	 */
	public UUID deleteFriend(String id, String content) {
		BlacklistAddRequest blacklistAddRequest = new BlacklistAddRequest(
				this, AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), id, content);
		super.enqueue(blacklistAddRequest);
		return blacklistAddRequest.getRequestId();
	}

	/**
	 * Answers the friend request from id with the enabled flag.
	 */
	public UUID replyFriendApply(String id, boolean enabled) {
		RespondFriendRequest respondFriendRequest = new RespondFriendRequest(
				this, AccountPrefs.getInstance().getCredentials().getValue(),
				getSessionToken(), this.account.getId(), id,
				enabled);
		super.enqueue(respondFriendRequest);
		return respondFriendRequest.getRequestId();
	}

	@Override
	protected UUID createUuidFor(String id) {
		ConfirmMessagesRequest confirmMessagesRequset = new ConfirmMessagesRequest(
				this,
				AccountPrefs.getInstance().getCredentials().getValue(),
				getSessionToken(), this.account.getId(),
				Arrays.asList(new String[] { id }));
		super.enqueue(confirmMessagesRequset);
		return confirmMessagesRequset.getRequestId();
	}

	/**
	 * Sets group id's value to content through GroupSetRequest.
	 */
	public UUID updateGroupDescription(String id, String content) {
		GroupSetRequest groupSetRequest = new GroupSetRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), id, content);
		super.enqueue(groupSetRequest);
		return groupSetRequest.getRequestId();
	}

	/**
	 * Answers a group invite for id with the enabled flag.
	 */
	public UUID replyGroupApply(String id, boolean enabled) {
		RespondGroupInviteRequest respondGroupInviteRequest = new RespondGroupInviteRequest(
				this, AccountPrefs.getInstance().getCredentials().getValue(),
				getSessionToken(), this.account.getId(), id,
				enabled);
		super.enqueue(respondGroupInviteRequest);
		return respondGroupInviteRequest.getRequestId();
	}

	/**
	 * Logs in with an external token; no stored credentials are needed, only the session token,
	 * device id and version name.
	 */
	public UUID getAccountInfo(String token) {
		FacebookLoginRequest facebookLoginRequest = new FacebookLoginRequest(
				this, getSessionToken(), token, AccountPrefs
						.getInstance().getDeviceId3(), AccountPrefs
						.getInstance().getVersionName());
		super.enqueue(facebookLoginRequest);
		return facebookLoginRequest.getRequestId();
	}

	/**
	 * Removes a member from group id, passing content along.
	 */
	public UUID updateNotice(String id, String content) {
		GroupRemoveMemberRequest groupRemoveMemberRequest = new GroupRemoveMemberRequest(
				this, AccountPrefs.getInstance().getCredentials().getValue(),
				getSessionToken(), this.account.getId(), id,
				content);
		super.enqueue(groupRemoveMemberRequest);
		return groupRemoveMemberRequest.getRequestId();
	}

	/**
	 * Binds the external account given by id to the current user.
	 */
	public UUID getAppList(String id) {
		FacebookBindRequest facebookBindRequest = new FacebookBindRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), id);
		super.enqueue(facebookBindRequest);
		return facebookBindRequest.getRequestId();
	}

	/**
	 * Logs in again under the given name, using the stored credential value and stored password
	 * length instead of a fresh hash.
	 */
	public UUID sendGroupText(String name) {
		AccountPrefs prefs = AccountPrefs.getInstance();
		String str1 = prefs.getDeviceId3();
		String str2 = prefs.getCredentials().getValue();
		LoginRequest loginRequest = new LoginRequest(this, name, str2,
				getSessionToken(), str1, prefs
						.getPasswordLength(), AccountPrefs.getInstance()
						.getVersionName());
		super.enqueue(loginRequest);
		return loginRequest.getRequestId();
	}

	/**
	 * Signs up: the password is hashed and its plain length is sent with the device id and version
	 * name.
	 */
	public UUID fetchGameConfig(String password) {
		String str = AccountPrefs.getInstance().getDeviceId3();
		SignupRequest signupRequest = new SignupRequest(this,
				Md5Util.hashWithAppKey(password), getSessionToken(), str,
				password.length(), AccountPrefs.getInstance()
						.getVersionName());
		super.enqueue(signupRequest);
		return signupRequest.getRequestId();
	}

	public UUID getFriendList(String id) {
		UserSignRequest userSignRequest = new UserSignRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), id);
		super.enqueue(userSignRequest);
		return userSignRequest.getRequestId();
	}

	/**
	 * Sets the profile picture to the image referenced by id.
	 */
	public UUID setProfilePhoto(String id) {
		SetPictureRequest setPictureRequest = new SetPictureRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), id);
		super.enqueue(setPictureRequest);
		return setPictureRequest.getRequestId();
	}

	/**
	 * Removes id from the friend list.
	 */
	public UUID unfollow(String id) {
		FriendRemoveRequest friendRemoveRequest = new FriendRemoveRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), id);
		super.enqueue(friendRemoveRequest);
		return friendRemoveRequest.getRequestId();
	}

	/**
	 * Removes id from the blacklist.
	 */
	public UUID withdrawFriendRequest(String id) {
		BlackRemoveRequest blackRemoveRequest = new BlackRemoveRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(),
				getSessionToken(), this.account.getId(), id);
		super.enqueue(blackRemoveRequest);
		return blackRemoveRequest.getRequestId();
	}

	/**
	 * Looks up the user given by id.
	 */
	public UUID quitGroup(String id) {
		FindUserRequest findUserRequest = new FindUserRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), id);
		super.enqueue(findUserRequest);
		return findUserRequest.getRequestId();
	}

	/**
	 * Requests the view of group id.
	 */
	public UUID searchUser(String id) {
		GroupViewRequest groupViewRequest = new GroupViewRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), id);
		super.enqueue(groupViewRequest);
		return groupViewRequest.getRequestId();
	}

	// Re-login with stored credentials, placed ahead of queued requests
	public UUID resendLast() {
		AccountPrefs prefs = AccountPrefs.getInstance();
		UUID uuid = null;
		// Returns null without queuing anything when no credentials are stored.
		if (prefs.hasCredentials()) {
			NameValuePair credentials = prefs
					.getCredentials();
			String str1 = prefs.getDeviceId3();
			String str2 = credentials.getName();
			String str3 = credentials.getValue();
			LoginRequest loginRequest = new LoginRequest(this, str2, str3,
					getSessionToken(), str1, prefs
							.getPasswordLength(), AccountPrefs.getInstance()
							.getVersionName());
			super.enqueueFirst(loginRequest);
			uuid = loginRequest.getRequestId();
		}
		return uuid;
	}

	/**
	 * Leaves group id.
	 */
	public UUID getRecent(String id) {
		GroupQuitRequest groupQuitRequest = new GroupQuitRequest(this,
				AccountPrefs.getInstance().getCredentials().getValue(), getSessionToken(),
				this.account.getId(), id);
		super.enqueue(groupQuitRequest);
		return groupQuitRequest.getRequestId();
	}

	/**
	 * Joins fixed text around the session token.
	 */
	public String getRechargeTag() {
		return "*#" + getSessionToken() + "chongzhi";
	}
}
