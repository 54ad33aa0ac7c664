/*
 * Shows either one player's message wall or a merged two-party conversation in a list, chosen by
 * the TYPE and TARGET intent extras; TARGET 0 means the current player is the owner. onCreate
 * builds the owner and other ChatTarget fields from the player or the extras, asks the game
 * service for the walls it needs, then binds the views. The list is filled later in onAdded, once
 * an event containing 9, 15 or 2 arrives and every needed conversation is cached; one of four
 * builders then makes a fresh adapter. currentWallId, loadingMore and savedScrollPosition carry
 * state from a swipe-down page request to the next onAdded, which restores the scroll. The adapter
 * gets this activity through setCallback, and onPair, onNotice and onEvent open a conversation
 * screen, an avatar, or a delete-and-ban dialog.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.model.ArenaEventListener;
import com.dallevel.arenahd.model.AvatarRecord;
import com.dallevel.arenahd.model.ChatMessage;
import com.dallevel.arenahd.model.ChatTarget;
import com.dallevel.arenahd.model.Conversation;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.SeparatedButton;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.DescendingComparator;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class MsgWallActivity extends NavigationActivity implements
		ArenaEventListener, SwipeListener {

	private RelativeLayout ownerLayout;
	private RelativeLayout otherLayout;

	private ImageView ownerSkin;
	private SeparatedButton ownerSettingButton;
	SeparatedButton ownerAddMsgButton;
	private ImageView otherSkin;
	private SeparatedButton otherSettingButton;
	SeparatedButton otherAddMsgButton;

	private ListView wallList;
	private TextView titleText;
	/**
	 * Copied from getMyWall().getMaxPeriod() in showAddMessageDialog, onAdded and onRemoved.
	 */
	int unreadCount;
	int pendingLoads;

	/**
	 * Set by showNavMenu's friend-tier check. Together with premium status, it decides whether the
	 * add-message buttons are enabled.
	 */
	boolean canSend;
	ChatTarget owner;
	ChatTarget other;

	/**
	 * Set when a swipe-down page request is sent and cleared when onAdded rebuilds the list. While
	 * it is set, further swipes send no request.
	 */
	private boolean loadingMore;
	/**
	 * 0: show owner msgwall only <br>
	 * 1: show conversation between owner and other
	 */
	int type;
	/**
	 * 0 when the current player is the owner, otherwise 1, taken from the TARGET extra.
	 */
	int target;
	/**
	 * First visible row saved before a page load. onAdded selects this value plus one, so the -1
	 * set at bind time selects row 0.
	 */
	int savedScrollPosition;

	/**
	 * The wall whose next page loadMoreIfAtBottom requests. It is set by the init helpers and
	 * reselected by showProfileDialog.
	 */
	private String currentWallId;
	private MessageAdapter adapter;

	private SwipeDetector wallHelper;
	/**
	 * Scale (-1, 1) flips skin bitmaps horizontally; it is applied to each skin shown in
	 * otherSkin.
	 */
	private Matrix mirrorMatrix;
	boolean unusedFlag;

	/**
	 * Computes canSend and enables the add-message buttons. For two different targets, fId is
	 * other's id when target is 0 and type is 1, and owner's id in every other case. If that
	 * conversation's max period is 1, sending needs friend tier 3. Otherwise any tier except 8 and
	 * 12 allows it, including no friend record. Example: period 2, tier 8 sets notGood, so canSend
	 * stays false unless the player is premium.
	 */
	private void showNavMenu() {
		// 假定无权
		canSend = false;
		String fId = "";
		if (owner.getId() != other.getId()) {
			if (target == 0) {
				fId = owner.getId();
				if (type == 1) {
					fId = other.getId();
				}
			} else {
				fId = owner.getId();
			}

			// 判断好友
			boolean notBad = false;
			boolean notGood = false;
			HashMap<String, AvatarRecord> friends = gameService.getPlayer().getFriends();
			// A missing friend map gives an empty iterator, leaving both flags false. The loop
			// stops at the key equal to fId, so at most one record decides.
			Iterator<String> iter = friends == null ? Collections.<String> emptySet().iterator()
					: friends.keySet().iterator();
			while (iter.hasNext()) {
				String pId = iter.next();
				AvatarRecord ar = friends.get(pId);
				if (pId.equals(fId) && ar.getTier() == 3) {
					notBad = true;
					break;
				} else if (pId.equals(fId)
						&& (ar.getTier() == 8 || ar.getTier() == 12)) {
					notGood = true;
					break;
				}
			}

			Conversation p = gameService.getConversation(fId);
			if (p.getMaxPeriod() == 1) {
				if (notBad == true) {
					canSend = true;
				}
			} else {
				if(notGood == false){
					canSend = true;
				}
			}

		} else {
			canSend = true;
		}

		// Premium status overrides canSend, and both buttons always get the same enabled state.
		if (gameService.getPlayer().isPremium() || canSend) {
			ownerAddMsgButton.setEnabled(true);
		} else {
			ownerAddMsgButton.setEnabled(false);
		}

		if (gameService.getPlayer().isPremium() || canSend) {
			otherAddMsgButton.setEnabled(true);
		} else {
			otherAddMsgButton.setEnabled(false);
		}
	}

	/**
	 * Builds the list for target 1 and type 1. It keeps the messages in owner's conversation that
	 * other sent and the messages in other's conversation that owner sent, sorts them into a new
	 * list with DescendingComparator, and wraps them in a new adapter. Example: 1 of 3 owner-side
	 * messages from other plus 2 other-side messages from owner gives 3 rows.
	 */
	private void selectCurrentMenuItem() {
		ArrayList<ChatMessage> messages = gameService.getConversation(owner.getId()).getMessages();
		ArrayList<ChatMessage> messages2 = gameService.getConversation(other.getId()).getMessages();
		ArrayList<ChatMessage> realMsgs = new ArrayList<ChatMessage>();
		for (int i = 0; i < messages.size(); i++) {
			ChatMessage msg = messages.get(i);
			if (msg.getSender().getKey5().equals(other.getId())) {
				realMsgs.add(msg);
			}
		}
		for (int i = 0; i < messages2.size(); i++) {
			ChatMessage msg = messages2.get(i);
			if (msg.getSender().getKey5().equals(owner.getId())) {
				realMsgs.add(msg);
			}
		}
		Collections.sort(realMsgs, new DescendingComparator());
		adapter = new MessageAdapter(MsgWallActivity.this, realMsgs, target,
				type, owner);
	}

	/**
	 * Builds the owner's wall for target 1 and type 0. It sorts the cached message list in place
	 * rather than a copy.
	 */
	private void startPurchase() {

		ArrayList<ChatMessage> messages = gameService.getConversation(owner.getId()).getMessages();
		Collections.sort(messages, new DescendingComparator());

		adapter = new MessageAdapter(this, messages, target, type,owner);
	}

	/**
	 * Same merge as selectCurrentMenuItem, except the first source is the player's own wall rather
	 * than owner's conversation. onAdded uses it for target 0 and type 1.
	 */
	private void refreshEventEntrance() {
		if (gameService.getPlayer() == null) {
			return;
		}

		ArrayList<ChatMessage> messages = gameService.getMyWall()
				.getMessages();
		ArrayList<ChatMessage> messages2 = gameService.getConversation(other.getId()).getMessages();
		ArrayList<ChatMessage> realMsgs = new ArrayList<ChatMessage>();
		for (int i = 0; i < messages.size(); i++) {
			ChatMessage msg = messages.get(i);
			if (msg.getSender().getKey5().equals(other.getId())) {
				realMsgs.add(msg);
			}
		}
		for (int i = 0; i < messages2.size(); i++) {
			ChatMessage msg = messages2.get(i);
			if (msg.getSender().getKey5().equals(owner.getId())) {
				realMsgs.add(msg);
			}
		}
		Collections.sort(realMsgs, new DescendingComparator());

		adapter = new MessageAdapter(this, realMsgs, target, type,owner);
	}

	/**
	 * Builds the player's own wall for target 0 and type 0, sorted in place. Without a player it
	 * returns and leaves the previous adapter.
	 */
	private void buildWallAdapter() {
		if (gameService.getPlayer() == null) {
			return;
		}

		ArrayList<ChatMessage> messages = gameService.getMyWall()
				.getMessages();
		Collections.sort(messages, new DescendingComparator());

		adapter = new MessageAdapter(this, messages, target, type,owner);

	}

	/**
	 * Runs on swipe-down. In conversation mode it first reselects currentWallId through
	 * showProfileDialog and replaces the row count with that conversation's message count, or 0 if
	 * the conversation or its list is missing. A request goes out only when no load is pending,
	 * the last row is visible, and the wall is missing or not ended. Example: owner side chosen
	 * with 12 messages gives loadWall(ownerId, 12); a first load passes 0 in that slot.
	 */
	private void loadMoreIfAtBottom() {
		int count = wallList.getCount();
		if (type == 1) {
			showProfileDialog();
			Conversation con = gameService.getConversation(
					currentWallId);
			if (con != null) {
				if (con.getMessages() != null) {
					count = con.getMessages().size();
				} else {
					count = 0;
				}
			} else {
				count = 0;
			}
		}
		if (loadingMore == false
				&& wallList.getLastVisiblePosition() == wallList.getCount() - 1) {
			int wallReqCount = count;
			if (gameService.getConversation(currentWallId) == null
					|| gameService.getConversation(currentWallId).isEnded() == false) {
				loadingMore = true;
				savedScrollPosition = wallList.getFirstVisiblePosition();
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.loadWall(currentWallId, wallReqCount);
			}
		}
	}

	/**
	 * Sends a request only when isReconnect is true. A null key loads the player's own wall; any
	 * other key loads that wall from 0.
	 */
	private void requestWall(String key, boolean isReconnect) {
		if (isReconnect) {
			showLoadingMessage(getString(R.string.txt_msg_loading));
			if (key == null) {
				gameService.loadMyWall();
			} else {
				gameService.loadWall(key, 0);
			}
		}
	}
	
	/**
	 * Used when target is 1. It sets other to the current player, then loads the owner's wall and
	 * makes it current, so showTaskCompleteDialog must have set owner first.
	 */
	private void showWoodLotteryDialog() {
		Player3 target = gameService.getPlayer();
		this.other = new ChatTarget(target.getKey5(), target
				.getSkinLevel(), target.getKey2());
		showLoadingMessage(getString(R.string.txt_msg_loading));
		gameService.loadWall(this.owner.getId(), 0);
		this.currentWallId = this.owner.getId();
	}
	
	/**
	 * Reads the owner from the OWNER extras; a missing skin extra defaults to 0.
	 */
	private void showTaskCompleteDialog() {
		String oKey = getIntent().getStringExtra("OWNER");
		int oSkin = getIntent().getIntExtra("OWNERSKN", 0);
		String oName = getIntent().getStringExtra("OWNERNAME");
		this.owner = new ChatTarget(oKey, oSkin, oName);
		this.currentWallId = oKey;
	}
	
	/**
	 * Replaces other with the OTHER extras and loads its wall. Because onCreate calls this after
	 * the helper that set other, the extras win in conversation mode.
	 */
	private void refreshWorldMessage() {
		String oKey = getIntent().getStringExtra("OTHER");
		int oSkin = getIntent().getIntExtra("OTHERSKN", 0);
		String oName = getIntent().getStringExtra("OTHERNAME");
		this.other = new ChatTarget(oKey, oSkin, oName);
		showLoadingMessage(getString(R.string.txt_msg_loading));
		gameService.loadWall(this.other.getId(), 0);
		this.currentWallId = this.other.getId();
	}
	
	/**
	 * Sets owner to the current player and loads the own wall only when none is cached or new
	 * messages are flagged. Setting other equal to owner makes single-wall mode treat both ends as
	 * one. currentWallId uses getKeyName rather than getKey5.
	 */
	private void showWorldMessageDialog() {
		Player3 u = gameService.getPlayer();
		this.owner = new ChatTarget(u.getKey5(), u
				.getSkinLevel(), u.getKey2());
		if (gameService.getMyWall() == null
				|| gameService.hasNewMsg()) {
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.loadMyWall();
		}
		this.other = this.owner;
		this.currentWallId = u.getKeyName();
	}
	
	/**
	 * Binds the views and lays them out by target and type. Target 0/type 0 hides the other panel.
	 * Target 0/type 1 mirrors other's skin and hides the settings buttons and owner add-message.
	 * Target 1/type 0 mirrors the owner's skin into the other panel and hides the owner panel.
	 * Target 1/type 1 keeps owner add-message only when other is the current player. Only target
	 * 0/type 0 with a cached wall fills the list here; every other case waits for onAdded.
	 */
	private void showAddMessageDialog() {
		titleText = (TextView) this
				.findViewById(R.id.wall_title);
		wallList = (ListView) this.findViewById(R.id.wall_content);
		wallList.setItemsCanFocus(false);
		ownerLayout = (RelativeLayout) this
				.findViewById(R.id.wall_owner);
		ownerSkin = (ImageView) this
				.findViewById(R.id.wall_owner_skin);
		ownerSettingButton = (SeparatedButton) this
				.findViewById(R.id.wall_owner_setting);
		ownerAddMsgButton = (SeparatedButton) this
				.findViewById(R.id.wall_owner_addMsg);

		otherLayout = (RelativeLayout) this
				.findViewById(R.id.wall_other);
		otherSkin = (ImageView) this
				.findViewById(R.id.wall_other_skin);
		otherSettingButton = (SeparatedButton) this
				.findViewById(R.id.wall_other_setting);
		otherAddMsgButton = (SeparatedButton) this
				.findViewById(R.id.wall_other_addMsg);

		// Uses the first stand image of the owner's skin. mirrorMatrix must already exist, which
		// is why onCreate creates it before calling this method.
		Bitmap oSkin = BitmapCache.loadUiBitmap(DataCache
				.getInstance()
				.getSkin(this.owner.getSkin(), true).getStandImages()[0]);
		if (target == 0) {
			ownerSkin.setImageBitmap(oSkin);
			if (type == 0) {
				titleText.setText(getString(
						R.string.txt_wall_title_msgwall, this.owner
								.getName()));
				otherLayout.setVisibility(View.GONE);
			} else {
				Bitmap oSkin2 = BitmapCache
						.loadUiBitmap(DataCache
								.getInstance()
								.getSkin(this.other.getSkin(), true)
								.getStandImages()[0]);
				titleText.setText(getString(
						R.string.txt_msg_wall_title_conversation,
						this.owner.getName(), this.other.getName()));
				oSkin2 = Bitmap.createBitmap(oSkin2, 0,
						0, oSkin2.getWidth(),
						oSkin2.getHeight(), mirrorMatrix, true);
				otherSkin.setImageBitmap(oSkin2);
				otherSettingButton.setVisibility(View.GONE);
				ownerSettingButton.setVisibility(View.GONE);
				ownerAddMsgButton.setVisibility(View.GONE);
			}
		} else {
			if (type == 0) {
				titleText.setText(getString(
						R.string.txt_wall_title_msgwall, this.owner
								.getName()));
				oSkin = Bitmap.createBitmap(oSkin, 0, 0, oSkin
						.getWidth(), oSkin.getHeight(),
						mirrorMatrix, true);
				otherSkin.setImageBitmap(oSkin);
				ownerLayout.setVisibility(View.GONE);
				otherSettingButton.setVisibility(View.GONE);
				ownerSettingButton.setVisibility(View.GONE);
				ownerAddMsgButton.setVisibility(View.GONE);
			} else {
				Bitmap oSkin2 = BitmapCache
						.loadUiBitmap(DataCache
								.getInstance()
								.getSkin(this.other.getSkin(), true)
								.getStandImages()[0]);
				titleText.setText(getString(
						R.string.txt_msg_wall_title_conversation,
						this.owner.getName(), this.other.getName()));
				ownerSkin.setImageBitmap(oSkin);
				oSkin2 = Bitmap.createBitmap(oSkin2, 0,
						0, oSkin2.getWidth(),
						oSkin2.getHeight(), mirrorMatrix, true);
				otherSkin.setImageBitmap(oSkin2);
				otherSettingButton.setVisibility(View.GONE);
				otherAddMsgButton.setVisibility(View.GONE);
				ownerSettingButton.setVisibility(View.GONE);
				if (this.other.getId().equals(
						gameService.getPlayer().getKey5()) == false) {
					ownerAddMsgButton
							.setVisibility(View.GONE);
				}
			}
		}

		ownerSettingButton.setOnClickListener(new SettingsDialogClickListener(this));
		// Click listeners go only to add-message buttons that are still visible after the layout
		// choices above.
		if (ownerAddMsgButton.getVisibility() == View.VISIBLE) {
			ownerAddMsgButton.setOnClickListener(new AddMessageClickListener(this));
		}
		if (otherAddMsgButton.getVisibility() == View.VISIBLE) {
			otherAddMsgButton.setOnClickListener(new AddMessageClickListener(this));
		}

		if (target == 0
				&& type == 0
				&& gameService.getMyWall() != null) {
			buildWallAdapter();
			adapter.setCallback(this);

			wallList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			unreadCount = gameService.getMyWall()
					.getMaxPeriod();
		}
		savedScrollPosition = -1;

		ViewHelper.setFixedSize(ownerSettingButton, 116,
				64);
		ViewHelper.setFixedSize(ownerAddMsgButton, 116, 64);
		ViewHelper.setFixedSize(otherSettingButton, 116,
				64);
		ViewHelper.setFixedSize(otherAddMsgButton, 116, 64);

		ViewHelper.setRelativeMargins(ownerAddMsgButton,
				0, BitmapCache.size30, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(otherAddMsgButton, 0,
				BitmapCache.size30, 0, BitmapCache.size30);
		
		ViewHelper.setRelativeMargins(ownerSkin, 0,
				BitmapCache.size40, 0, 0);
		ViewHelper.setRelativeMargins(otherSkin, 0,
				BitmapCache.size40, 0, 0);
		
		ViewHelper.setBackgroundWithSize(titleText,
				R.drawable.wall_title_back, false);
		ViewHelper.setFixedSize(titleText, LayoutParams.FILL_PARENT, 65);
		titleText.setPadding(0, BitmapCache.size10, 0, 0);
		wallList.setPadding(BitmapCache.size10,
				BitmapCache.size10, BitmapCache.size10,
				BitmapCache.size10);

	}

	/**
	 * Chooses currentWallId; it shows no dialog. A missing owner conversation wins, then a missing
	 * other one, then whichever is not ended, and otherwise the one with the newest message time,
	 * with ties going to owner. If owner's conversation is ended, other is chosen even when it is
	 * ended too. Example: owner latest 500 and other latest 700 selects other.
	 */
	public void showProfileDialog() {
		Conversation owner = gameService.getConversation(this.owner.getId());
		Conversation other = gameService.getConversation(this.other.getId());
		if (owner == null) {
			this.currentWallId = this.owner.getId();
		} else if (other == null) {
			this.currentWallId = this.other.getId();
		} else {
			if (owner.isEnded()) {
				this.currentWallId = this.other.getId();
			} else if (other.isEnded()) {
				this.currentWallId = this.owner.getId();
			} else {
				long latest1 = 0;
				if (owner != null && owner.getMessages() != null) {
					ArrayList<ChatMessage> messages = owner.getMessages();
					for (ChatMessage m : messages) {
						if (m.getTime() > latest1) {
							latest1 = m.getTime();
						}
					}
				}
				long latest2 = 0;
				if (other != null && other.getMessages() != null) {
					ArrayList<ChatMessage> messages = other.getMessages();
					for (ChatMessage m : messages) {
						if (m.getTime() > latest2) {
							latest2 = m.getTime();
						}
					}
				}
				if (latest1 < latest2) {
					this.currentWallId = this.other.getId();
				} else {
					this.currentWallId = this.owner.getId();
				}
			}
		}
	}

	/**
	 * Opens a conversation screen for two distinct targets unless this screen is already in
	 * conversation mode. TARGET is 0 when owner is the current player. The extras match those read
	 * by showTaskCompleteDialog and refreshWorldMessage.
	 */
	@Override
	public void onPair(ChatTarget owner, ChatTarget other) {
		if(owner.getId().equals(other.getId())==false && type!=1)
		{
			Intent intent = new Intent(this,MsgWallActivity.class);
			if(owner.getId().equals(gameService.getPlayer().getKey5()))
			{
				intent.putExtra("TARGET", 0);
			}
			else
			{
				intent.putExtra("TARGET", 1);
			}
			intent.putExtra("TYPE", 1);
			intent.putExtra("OWNER", owner.getId());
			intent.putExtra("OWNERSKN", owner.getSkin());
			intent.putExtra("OWNERNAME", owner.getName());
			intent.putExtra("OTHER", other.getId());
			intent.putExtra("OTHERSKN", other.getSkin());
			intent.putExtra("OTHERNAME", other.getName());
			startActivity(intent);
		}
	}

	@Override
	public void onAdded(CollectionEvent e) {
		super.onAdded(e);
		
		if (!e.containsAny(9, 15, 2)) {
			return;
		}
		// showNavMenu later reads tiers from the friend map, so a missing or stale map is reloaded
		// first.
		if (gameService.getPlayer()
				.getFriends() == null
				|| gameService.isFriendListStale()) {
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.loadFriends();
		}

		// isReconnect is true only while this activity is current. When another screen is in
		// front, requestWall and the second friend reload send nothing.
		boolean isReconnect = false;
		if (gameService.isCurrentActivity(this)) {
			isReconnect = true;
		}
		// While friends are stale the list is not rebuilt, and this event changes nothing more.
		if (gameService.isFriendListStale()) {
			if (isReconnect) {
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.loadFriends();
			}
		} else {
			
			// Flagged new messages come first: the own wall is requested and the method returns
			// without rebuilding.
			if(gameService.hasNewMsg()){
				requestWall(null, isReconnect);
				return;
			}

			// Target 0 needs the own wall, plus other's conversation in type 1. Target 1 needs
			// owner's conversation, plus other's in type 1. Each missing piece is requested, and
			// the method returns until a later matching event finds it cached.
			if (this.target == 0
					) {
				
				if(gameService.getMyWall() == null){
					requestWall(null, isReconnect);
					return;
				}
				
				this.unreadCount = gameService.getMyWall()
						.getMaxPeriod();
				if (type == 0) {
					buildWallAdapter();
				} else {
					if(gameService.getConversation(other.getId()) == null){
						requestWall(other.getId(), isReconnect);
						return;
					}else{
						refreshEventEntrance();
					}
				}
			} else {
				
				if(gameService.getConversation(owner.getId()) == null){
					requestWall(owner.getId(), isReconnect);
					return;
				}
				
				if (type == 0) {
					startPurchase();
				} else {
					if(gameService.getConversation(other.getId()) == null){
						requestWall(other.getId(), isReconnect);
						return;
					}else{
						selectCurrentMenuItem();
					}
				}
			}
			
			// Clearing loadingMore here lets the next swipe-down ask for another page.
			loadingMore = false;

			adapter.setCallback(this);

			wallList.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			// Restores the view near the first row visible before the load; the initial -1 gives
			// row 0.
			wallList.setSelection(savedScrollPosition + 1);

			// Runs last, after the friend and conversation data it reads are known to be present.
			showNavMenu();
			
		}

	}
	
	@Override
	public void onNotice(String id) {
		if(id.equals(gameService.getPlayer().getKey5()))
		{
			return;
		}
		
		this.openAvatar(id);
	}
	
	@Override
	public void onEvent(String senderId, String messageId, String banKey) {
		HashMap<String, AvatarRecord> friends = gameService.getPlayer()
				.getFriends();
		AvatarRecord avatarRecord = null;
		if (friends != null) {
			avatarRecord = friends.get(senderId);
		}
		boolean isEnemy = (gameService.getPlayer().getKey5()
				.equals(senderId) == false && (avatarRecord == null || (avatarRecord
				.getTier() != 4 && avatarRecord.getTier() != 12 )));
		
		final Dialog dialog = new Dialog(MsgWallActivity.this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		View dialogView = View.inflate(MsgWallActivity.this,
				R.layout.dialog_delete_ban, null);
		View close = dialogView.findViewById(R.id.close);
		dialog.setContentView(dialogView);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		close.setOnClickListener(new MsgWallDialogCloseListener(this,dialog));
		TextView text = (TextView) dialogView.findViewById(R.id.contest);
		ImageView ok = (ImageView) dialogView.findViewById(R.id.ok);
		ImageView ignore = (ImageView) dialogView
				.findViewById(R.id.ban);

		ignore.setVisibility(isEnemy ? View.VISIBLE : View.GONE);
		text.setText(getString(R.string.txt_msg_confirm_delete_message));

		ok.setOnClickListener(new MsgWallSubmitListener(this,dialog,messageId));
		ignore.setOnClickListener(new BlacklistAddListener(this,dialog,banKey,senderId));

		ViewHelper.setBackgroundWithSize(dialogView.findViewById(R.id.bg),
				R.drawable.error_dialog_back, true);

		ViewHelper.setRelativeMargins(close, 0, BitmapCache.size20,
				BitmapCache.size20, 0);

		// The ban button's left margin is two size50 units.
		ViewHelper.setLinearMargins(ignore, BitmapCache.size50
				+ BitmapCache.size50, 0, 0, 0);

		ViewHelper.setRelativeMargins(dialogView.findViewById(R.id.action), 0,
				0, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(text,
				BitmapCache.size50, 0,
				BitmapCache.size50, 0);
	}

	@Override
	public void onSwipeLeft() {
	}

	@Override
	public void onSwipeRight() {
	}

	@Override
	public void onSwipeUp() {
	}

	@Override
	public void onSwipeDown() {
		loadMoreIfAtBottom();
	}

	@Override
	public void onRemoved(CollectionEvent e) {
		super.onRemoved(e);
		// Refreshes unreadCount only when the own wall is cached.
		if (gameService.getMyWall() != null) {
			unreadCount = gameService.getMyWall()
					.getMaxPeriod();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.type = getIntent().getIntExtra("TYPE", 0);
		this.target = getIntent().getIntExtra("TARGET", 0);

		super.setupActivity(savedInstanceState);

		if (target == 0) {
			if (type == 1) {
				showWorldMessageDialog();
				refreshWorldMessage();
			} else {
				showWorldMessageDialog();
			}
		} else {
			showTaskCompleteDialog();
			showWoodLotteryDialog();
			if (type == 1) {
				refreshWorldMessage();
			}
		}

		setContentView(R.layout.wall_activity);
		mirrorMatrix = new Matrix();
		mirrorMatrix.setScale(-1, 1);

		showAddMessageDialog();
		// Starts as true after binding; showNavMenu recomputes it in onAdded.
		canSend = true;
		wallHelper = new SwipeDetector();
		wallHelper.setSwipeListener(this, wallList);
	}


}
