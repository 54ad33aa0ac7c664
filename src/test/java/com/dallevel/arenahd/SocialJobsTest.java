package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallevel.arenahd.request.ServerRequests;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.GameServerStub;

/**
 * The jobs of friends, message walls and a player's page, from the launcher on the game-server
 * stand-in, with two or more players; what another player does (from another device) goes to the
 * stand-in directly. Then the rules they rest on: the friend-request limits, the wall's posting
 * rules, a server error code.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends JobsTest {
	@Before
	public void setUp() throws Exception {
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	@After
	public void tearDown() throws Exception {
		closeScreens();
	}

	private GameServerStub.Account account(String name, int level) throws Exception {
		GameServerStub.Account account = servers.game.addAccount(name, "pw-" + name, 1);
		account.ava.put("LV", level);
		return account;
	}

	/** Logs the account in on the login screen. */
	private void logIn(GameServerStub.Account account) throws Exception {
		act("click go_login", "type username " + account.name(), "type psw pw-" + account.name(), "click login");
		// A first login of the run may take its time (a connection of the client is retried).
		for (int i = 0; i < 10 && host.top().getClass() != MainActivity.class; i++)
			host.waitFor(1000);
		assertEquals(MainActivity.class, host.top().getClass());
		acceptTheTerms();
	}

	/** What another player does on their own device. */
	private JSONObject as(GameServerStub.Account player, String path, int act, Object... keys) throws Exception {
		JSONObject ctt = new JSONObject();
		for (int i = 0; i < keys.length; i += 2)
			ctt.put((String) keys[i], keys[i + 1]);
		return servers.game.request(player, path, act, ctt);
	}

	/** The friend records of a player, as the stand-in answers them: key -> ST. */
	private JSONObject friendsOf(GameServerStub.Account player) throws Exception {
		JSONArray frd = as(player, "social", 0).getJSONObject("AVA").getJSONArray("FRD");
		JSONObject sts = new JSONObject();
		for (int i = 0; i < frd.length(); i++)
			sts.put(frd.getJSONObject(i).getJSONObject("AVA").getString("KEY"), frd.getJSONObject(i).getInt("ST"));
		return sts;
	}

	private JSONArray wallOf(GameServerStub.Account owner, GameServerStub.Account reader) throws Exception {
		return as(reader, "social", 21, "KEY", owner.key(), "IDX", 0).getJSONObject("AVA").getJSONArray("MSG");
	}

	private View view(int id) {
		View view = host.dialog() != null ? visible(host.dialog().getWindow().getDecorView(), id) : null;
		return view != null ? view : visible(host.top().getWindow().getDecorView(), id);
	}

	/** The first view with this id that shows (itself and its parents visible). */
	private static View visible(View view, int id) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view.getId() == id)
			return view;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = visible(((android.view.ViewGroup) view).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The text of the first showing view with this id. */
	@Override
	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt)).getText().toString();
	}

	/** Drags a finger up over the list, as to see what comes below. */
	private void dragUp(int id) throws InterruptedException {
		View list = view(id);
		act("drag " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " "
				+ list.getWidth() / 2 + " " + list.getHeight() * 9 / 10 + " " + list.getWidth() / 2 + " " + list.getHeight() / 10);
	}

	private int rows(int id) {
		return ((android.widget.AdapterView<?>) view(id)).getAdapter().getCount();
	}

	/** Closes the showing dialog, as the back key or its close button does. */
	private void dismiss() throws Exception {
		host.dialog().dismiss();
		host.settle();
	}

	/** Opens one group of my friends' list, with the others closed. */
	private void openGroup(String title) throws Exception {
		android.widget.ExpandableListView list = (android.widget.ExpandableListView) host.top().findViewById(R.id.lv_friend_list);
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++)
			list.collapseGroup(i);
		host.settle();
		act("click " + title);
	}

	/** The client reloads the player from the stand-in, as it does in the background. */
	private void reload() throws InterruptedException {
		ServerRequests.getInstance().refreshPlayer();
		host.settle();
	}

	@Test
	public void befriendAPlayerFoundByNameThenAcceptOnTheirAccount() throws Exception {
		GameServerStub.Account bob = account("Bob", 12);
		GameServerStub.Account ann = account("Ann", 12);
		logIn(ann);
		act("click friends", "click tab_add_friend");
		assertEquals(FriendsActivity.class, host.top().getClass());

		act("type et_q ann", "click search");
		assertEquals(string(R.string.txt_error_cannot_search_yourself), text(R.id.tv_err));
		dismiss();
		act("type et_q Nobody", "click search");
		assertEquals(string(R.string.txt_error_no_found_avatar), text(R.id.tv_err));
		dismiss();

		// A player who blacklisted me refuses my request: the server's code.
		GameServerStub.Account cid = account("Cid", 12);
		as(cid, "social", 19, "KEY", ann.key());
		// The search button counts 5 s down after a search before it takes another.
		host.waitFor(5000);
		act("type et_q Cid", "click search", "row lv_result 0", "click friend");
		assertEquals(string(R.string.txt_error_handler_friend), text(R.id.tv_err));
		dismiss();
		act("back");

		host.waitFor(5000);
		act("type et_q Bob", "click search", "row lv_result 0");
		assertEquals(ViewAvatarActivity.class, host.top().getClass());
		assertEquals("Bob", text(R.id.tv_name));
		assertEquals(string(R.string.txt_msg_avatar_lv, 12), text(R.id.tv_level));
		act("click friend");
		assertEquals(string(R.string.txt_msg_request_success, "Bob"), toast());
		assertEquals(View.GONE, host.top().findViewById(R.id.friend).getVisibility());
		assertEquals(1, friendsOf(bob).getInt(ann.key()));

		act("back", "back", "click menu", "click l_gj", "click user_name_layout", "click add_account",
				"type input_name Bob", "type input_psw pw-Bob", "click submit", "click start");
		assertEquals(MainActivity.class, host.top().getClass());
		acceptTheTerms();
		act("click friends");
		openGroup(string(R.string.txt_friends_to_add, 1));
		act("click btn_1");
		assertEquals(string(R.string.txt_msg_friend_success, "Ann"), toast());
		assertEquals(3, friendsOf(ann).getInt(bob.key()));
		assertEquals(string(R.string.txt_friend_list, 1, 600), text(R.id.title));
		assertEquals("Ann", text(R.id.name));

		// The hidden code in the search field opens the social SDK's debug screen.
		act("click tab_add_friend", "type et_q *#kaifamoshi#", "click search");
		assertEquals(com.dallevel.app.activity.DebugActivity.class, host.top().getClass());
	}

	@Test
	public void friendRequestsAreRefusedCancelledDeletedUnblockedAndLimited() throws Exception {
		GameServerStub.Account ann = account("Ann", 12);
		GameServerStub.Account bob = account("Bob", 15);
		GameServerStub.Account cid = account("Cid", 14);
		GameServerStub.Account dan = account("Dan", 13);
		GameServerStub.Account eve = account("Eve", 12);
		GameServerStub.Account fay = account("Fay", 11);
		as(bob, "social", 5, "KEY", ann.key());
		as(cid, "social", 5, "KEY", ann.key());
		as(ann, "social", 5, "KEY", dan.key());
		as(eve, "social", 5, "KEY", ann.key());
		as(ann, "social", 1, "KEY", eve.key());
		as(ann, "social", 19, "KEY", fay.key());
		for (int i = 0; i < 100; i++)
			as(ann, "social", 5, "KEY", account("P" + i, 12).key());
		logIn(ann);
		act("click friends");

		// Refuse Bob's request (the first, higher level), then refuse all the others.
		openGroup(string(R.string.txt_friends_to_add, 2));
		act("click btn_2");
		assertEquals(string(R.string.txt_msg_confirm_refuse_apply, "Bob"), text(R.id.txt));
		act("click confirm");
		assertEquals(0, friendsOf(bob).length());
		act("click reject_all", "click confirm");
		assertEquals(0, friendsOf(cid).length());

		openGroup(string(R.string.txt_friends_request_add, 101));
		act("click btn_2");
		assertEquals(string(R.string.txt_msg_confirm_cancel_request, "Dan"), text(R.id.txt));
		act("click confirm");
		assertEquals(0, friendsOf(dan).length());

		openGroup(string(R.string.txt_friend_list, 1, 600));
		act("click btn_2");
		assertEquals(string(R.string.txt_msg_confirm_delete_friend, "Eve"), text(R.id.txt));
		act("click confirm");
		assertEquals(0, friendsOf(eve).length());

		openGroup(string(R.string.txt_friends_to_blacklist, 1));
		act("click btn_2");
		assertEquals(string(R.string.txt_msg_confirm_delete_blacklist, "Fay"), text(R.id.txt));
		act("click confirm");
		assertEquals(0, friendsOf(fay).length());
		assertEquals(100, friendsOf(ann).length());

		// The players anywhere come ten at a time; dragging past the last shows the next ten.
		act("click tab_location_friend");
		assertEquals(10, rows(R.id.lv_location_list));
		for (int i = 0; i < 3 && rows(R.id.lv_location_list) == 10; i++)
			dragUp(R.id.lv_location_list);
		assertEquals(20, rows(R.id.lv_location_list));

		// With 100 requests waiting for their reply, no further request goes out.
		act("click tab_add_friend", "type et_q Bob", "click search", "row lv_result 0", "click friend");
		assertEquals(string(R.string.txt_error_friend_request_less_than_50), text(R.id.tv_err));
		assertEquals(0, friendsOf(bob).length());
	}

	@Test
	public void writeOnWallsReadTheConversationDeleteBlockAndSetTheWall() throws Exception {
		GameServerStub.Account bob = account("Bob", 12);
		GameServerStub.Account cid = account("Cid", 12);
		GameServerStub.Account ann = account("Ann", 12);
		ann.ava.put("VIP", 4);
		as(bob, "social", 30, "KEY", ann.key(), "MSG", "Hello Ann", "TYPE", 1);
		logIn(ann);
		act("click message");
		assertEquals(MsgWallActivity.class, host.top().getClass());
		assertEquals(string(R.string.txt_wall_title_msgwall, "Ann"), text(R.id.wall_title));
		assertEquals("Hello Ann", text(R.id.msg_content));

		// The sender's name opens our conversation; my answer goes to Bob's wall, privately.
		act("click msg_title");
		assertEquals(string(R.string.txt_msg_wall_title_conversation, "Ann", "Bob"), text(R.id.wall_title));
		act("click wall_other_addMsg", "type addmsg_content Hello Bob", "click addmsg_private", "click confirm");
		JSONObject sent = wallOf(bob, bob).getJSONObject(0);
		assertEquals("Hello Bob", sent.getString("MSG"));
		assertEquals(0, sent.getInt("TYPE"));
		assertEquals(0, wallOf(bob, cid).length());
		assertEquals(2, ((android.widget.ListView) view(R.id.wall_content)).getAdapter().getCount());

		// On my wall I delete Bob's message, then block him on his next one.
		act("back", "click msg_del");
		assertEquals(string(R.string.txt_msg_confirm_delete_message), text(R.id.contest));
		act("click ok");
		assertEquals(0, wallOf(ann, ann).length());
		as(bob, "social", 30, "KEY", ann.key(), "MSG", "Hello again", "TYPE", 1);
		// The next heartbeat brings the mail of the new message; the wall then reloads.
		act("back");
		reload();
		act("click message");
		assertEquals("Hello again", text(R.id.msg_content));
		act("click msg_del", "click ban");
		assertEquals(string(R.string.txt_msg_put_blacklist, "Bob"), text(R.id.txt));
		act("click confirm");
		assertEquals(612, as(bob, "social", 30, "KEY", ann.key(), "MSG", "Hi", "TYPE", 1).getInt("ERR"));

		// Friends only: Cid may not write any more.
		act("click wall_owner_setting", "click msg_set_button", "click confirm");
		assertEquals(612, as(cid, "social", 30, "KEY", ann.key(), "MSG", "Hi", "TYPE", 1).getInt("ERR"));

		// Below level 10, or muted, I may not write.
		ann.ava.put("LV", 9);
		reload();
		act("click wall_owner_addMsg");
		assertEquals(string(R.string.txt_err_lv_not_msg), text(R.id.tv_err));
		dismiss();
		ann.ava.put("LV", 12).put("GAGT", System.currentTimeMillis() + 3600000L);
		reload();
		act("click wall_owner_addMsg");
		assertEquals(string(R.string.txt_error_gag, "1" + string(R.string.txt_day)), text(R.id.tv_err));
	}

	@Test
	public void aGmTicksHisMessageOnTopAndItStandsFirstOnAPlayersWall() throws Exception {
		GameServerStub.Account bob = account("Bob", 12);
		GameServerStub.Account cid = account("Cid", 12);
		GameServerStub.Account ann = account("Ann", 12);
		ann.ava.put("PT", 1);
		logIn(ann);
		act("click friends", "click tab_add_friend", "type et_q Bob", "click search", "row lv_result 0", "click message_wall");
		act("click wall_other_addMsg", "type addmsg_content Maintenance at noon", "click addmsg_top", "click confirm");
		// A newer post comes after the GM's; the wall opened again still shows the GM's first.
		as(cid, "social", 30, "KEY", bob.key(), "MSG", "A newer post", "TYPE", 1);
		act("back", "click message_wall");
		assertEquals("Maintenance at noon", text(R.id.msg_content));
	}

	@Test
	public void aGmsMessageOnTopOfHisOwnWallIsSentAndShown() throws Exception {
		GameServerStub.Account ann = account("Ann", 12);
		ann.ava.put("PT", 1);
		logIn(ann);
		act("click message", "click wall_owner_addMsg", "type addmsg_content Notice", "click addmsg_top", "click confirm");
		assertNull(host.dialog());
		assertEquals("Notice", text(R.id.msg_content));
	}

	@Test
	public void aPlayersPageShowsThemAndLeadsOnToTheirWallGuildAndMute() throws Exception {
		GameServerStub.Account bob = account("Bob", 12);
		bob.ava.put("WIN", 15).put("LOSE", 10).put("CROWN", true).put("PT", 1)
				.put("WPN", new JSONArray().put(1)).put("ACHV", new JSONArray().put(new JSONObject().put("ID", 1).put("TS", 1)))
				.put("GRP", new JSONObject().put("ID", "g1").put("NAME", "Knights").put("RNK", 2));
		GameServerStub.Account ann = account("Ann", 12);
		ann.ava.put("PT", 1);
		logIn(ann);
		act("click friends", "click tab_add_friend", "type et_q Bob", "click search", "row lv_result 0");
		assertEquals("60%", text(R.id.tv_win));
		assertEquals(View.VISIBLE, view(R.id.icon_crown).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.gm_icon).getVisibility());
		assertEquals("Knights", text(R.id.joinedGroup_info));

		act("row skill 0");
		assertEquals("First Blood", text(R.id.name));
		// The icon, the name beside it, the description under the name.
		int[] icon = new int[2], name = new int[2], des = new int[2];
		view(R.id.icon).getLocationInWindow(icon);
		view(R.id.name).getLocationInWindow(name);
		view(R.id.des).getLocationInWindow(des);
		assertTrue(name[0] >= icon[0] + view(R.id.icon).getWidth() && des[0] == name[0] && des[1] >= name[1] + view(R.id.name).getHeight());
		dismiss();
		act("row weapon 0");
		assertTrue(host.dialog() != null && host.dialog().isShowing());
		// Only inspected: no action button and no sell button.
		assertNull(view(R.id.bn));
		assertNull(view(R.id.sell));
		dismiss();

		// Bob's wall comes ten messages at a time; dragging past the last shows the rest.
		for (int i = 0; i < 12; i++)
			as(ann, "social", 30, "KEY", bob.key(), "MSG", "Note " + i, "TYPE", 1);
		act("click message_wall");
		assertEquals(string(R.string.txt_wall_title_msgwall, "Bob"), text(R.id.wall_title));
		assertEquals(10, rows(R.id.wall_content));
		for (int i = 0; i < 3 && rows(R.id.wall_content) == 10; i++)
			dragUp(R.id.wall_content);
		assertEquals(12, rows(R.id.wall_content));
		act("back", "click gm_mute");
		assertEquals(WebActivity.class, host.top().getClass());
		String page = shadowOf((WebView) view(R.id.wv)).getLastLoadedUrl();
		assertTrue(page, page.startsWith(servers.game.url() + "help/gm/index.jsp?key=" + ann.key()));
		assertTrue(page, page.endsWith("&op=" + bob.key()));
		act("click close");

		act("click joinedGroup_info");
		assertEquals(ViewGroupActivity.class, host.top().getClass());
	}
}
