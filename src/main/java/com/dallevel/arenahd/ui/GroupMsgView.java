/*
 * Shows a group's message wall in a list. The post button is shown only for roles that may post,
 * and older messages are fetched when the user swipes down at the end of the list. bind must run
 * before the first refresh, because it supplies the ServerRequests source and the group id that
 * every other method reads. requestRefresh sets dirty and calls the overridden invalidate. The
 * first dirty invalidate asks the activity to load its war list, and later ones rebuild the list
 * from cached group data in reloadMessages. parseMentions matches @-text against the member names
 * collected during the reload.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.SwipeDetector;
import com.dallevel.arenahd.SwipeListener;
import com.dallevel.arenahd.ViewGroupActivity;
import com.dallevel.arenahd.model.ArenaStanding;
import com.dallevel.arenahd.model.ChatMessage;
import com.dallevel.arenahd.model.PlayerProfile;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.DescendingComparator;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;

public class GroupMsgView extends RelativeLayout implements SwipeListener {
	String groupId;
	Context context;
	ViewGroupActivity activity;
	SeparatedButton addMsgButton;
	private ListView listView;
	private GroupMsgAdapter adapter;
	ServerRequests groupData;
	private SwipeDetector pullLoader;
	private boolean dirty;

	private boolean firstInvalidate = true;
	int scrollPosition;

	private boolean canPost;

	private boolean loadingMore;

	private boolean loaded;

	boolean isAdmin;
	
	ArrayList userNames = new ArrayList();
	ArrayList mentionedNames = new ArrayList();

	String searchText = "";
	int initState;

	boolean canManage;

	public GroupMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupUI(context);
	}

	private void reloadMessages() {
		// Member names come from the group profile's getBuffs list, read as ArenaStanding entries;
		// a missing profile or list leaves userNames empty.
		ArrayList list = groupData.getPlayer(groupId) != null ? groupData.getPlayer(groupId).getBuffs() : null;
		userNames.clear();
		if (list != null) {
            for (ArenaStanding arenaStanding : (ArrayList<ArenaStanding>) list) {
                userNames.add(arenaStanding.getName());
            }
		}
		// The order matters: parseMentions stops at the first name that matches, so names earlier
		// in this sort win.
		Collections.sort(userNames, new UserNameComparator(this));
		int root = groupData.getPlayer().getRole(groupId);
		// True for role 16 or 3, the same roles that get canManage below; only admins can use the
		// @all mention.
		isAdmin = groupData.getPlayer().getRole(groupId) == 16 || groupData.getPlayer().getRole(groupId) == 3;
		// Roles 0 and 1 get no rights, role 2 may post, and roles 3 and 16 may post and manage.
		// Any other role value leaves canPost and canManage as they were.
		switch (root) {
			case 0:
			case 1:
                canPost = canManage = false;
				break;
			case 2:
				canPost = true;
				canManage = false;
				break;
			case 3:
			case 16:
				canPost = canManage = true;
				break;
		}
		// The button is only ever hidden here, never shown again, so after one reload without
		// posting rights it stays gone.
		if (!canPost) addMsgButton.setVisibility(GONE);

		PlayerProfile groupProfile = groupData.getPlayer(groupId);
		if (groupProfile != null && groupProfile.getFriends() != null) {
			ArrayList friends = groupProfile.getFriends();
			ArrayList topFriends = new ArrayList();
			ArrayList normalFriends = new ArrayList();
			
            for (Object friend : friends) {
                ChatMessage f = (ChatMessage) friend;
                // Messages with status 1 are collected separately so they can be placed ahead of
                // all others.
                if (f.getStatus() == 1) {
                    topFriends.add(f);
                } else {
                    normalFriends.add(f);
                }
            }
			
			// Each group is sorted on its own, then the status-1 messages are put first, so
			// pinning outranks the comparator order.
			Collections.sort(topFriends, new DescendingComparator());
			Collections.sort(normalFriends, new DescendingComparator());
			
			topFriends.addAll(normalFriends);

			adapter = new GroupMsgAdapter(this, topFriends);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// scrollPosition starts at -1, so the first load selects item 0. After
			// loadMoreMessages saved first visible position 5, the reload selects item 6.
			listView.setSelection(scrollPosition + 1);
			// Clearing this lets the next swipe at the end of the list fetch another page.
			loadingMore = false;
		} else {
			// With no cached messages, the view shows the loading text and requests from offset 0,
			// and the list stays unchanged until a later reload finds data.
			activity.showLoadingMessage(context.getString(R.string.txt_msg_loading));
			groupData.requestGroupMessages(groupId, 0);
		}
		
		// Set even when only a request was sent, which makes requestRefresh stop re-triggering
		// once dirty is also set.
		loaded = true;
	}

	private void loadMoreMessages() {
		// Fetches only when no page is already loading and the last item is visible, that is, when
		// the user has reached the end of the list.
		if (!loadingMore && listView.getLastVisiblePosition() == listView.getCount() - 1) {
			if (!groupData.getPlayer(groupId).isOnCooldown()) {
				loadingMore = true;
				scrollPosition = listView.getFirstVisiblePosition();
				activity.showLoadingMessage(context.getString(R.string.txt_msg_loading));
				// The offset is the current item count, so with 20 messages loaded the next page
				// is requested from 20.
				groupData.requestGroupMessages(groupId, listView.getCount());
			}
		}
	}

	private void setupUI(Context context) {
		inflate(context, R.layout.view_group_msg, this);
		this.context = context;
		this.listView = (ListView) findViewById(R.id.group_wall_content);
		pullLoader = new SwipeDetector();
		pullLoader.setSwipeListener(this, listView);
		addMsgButton = (SeparatedButton) findViewById(R.id.group_wall_addmsg);
		addMsgButton.setOnClickListener(new AddMsgListener(this));
		scrollPosition = -1;
		ViewHelper.setRelativeMargins(addMsgButton, 0, BitmapCache.size10, BitmapCache.size30, BitmapCache.size10);
		listView.setDividerHeight(BitmapCache.size10);
		listView.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
	}
	
	public void requestRefresh() {
		// dirty is set here and nowhere cleared, so after the first reload sets loaded, later
		// calls do nothing.
		if (!dirty || !loaded) {
			dirty = true;
			invalidate();
		}
	}
	
	public void bind(ViewGroupActivity activity, ServerRequests data, String groupId) {
		this.groupData = data;
		this.activity = activity;
		this.groupId = groupId;
		initState = 1;
	}

	public void parseMentions(String text) {
		mentionedNames.clear();
		// The mention list is cleared first, so empty or null text leaves no stale mentions
		// behind.
		if (text == null || text.length() == 0) return;
		// blocks[0] is the text before the first '@' and is skipped. With names [Ann, Bob], "hi
		// @bob x @ann" yields [Bob, Ann].
		String[] blocks = text.split("@");
		if (blocks.length > 0) {
			for (int i = 1; i < blocks.length; i++) {
				String b = blocks[i];
				// For an admin, a block starting with "all" in any case replaces every mention
				// with just "All" and ends the parse.
				if (isAdmin && b.toLowerCase().startsWith("all")) {
					mentionedNames.clear();
					mentionedNames.add("All");
					return;
				}
                for (Object userName : userNames) {
                    String name = (String) userName;
                    // The match is a case-insensitive prefix. A name already mentioned is passed
                    // over, so scanning continues to the next matching name.
                    if (b.toLowerCase().startsWith(name.toLowerCase()) && !mentionedNames.contains(name)) {
                        mentionedNames.add(name);
                        break;
                    }
                }
			}
		}
	}

	@Override
	public void onSwipeDown() {
		// Only a downward swipe has an effect: it loads the next page of older messages. The other
		// directions are ignored.
		loadMoreMessages();
	}

	@Override
	public void onSwipeUp() {
	}

	@Override
	public void onSwipeRight() {
	}

	@Override
	public void onSwipeLeft() {
	}

	@Override
	public void invalidate() {
		// While dirty, every invalidate call reloads, including calls from the framework. Because
		// context is cast to ViewGroupActivity, the view must be inflated with that activity.
		if (dirty) {
			if (firstInvalidate) {
				firstInvalidate = false;
				((ViewGroupActivity)context).loadWarList(false);
			} else {
				reloadMessages();
			}
		}
	}
}
