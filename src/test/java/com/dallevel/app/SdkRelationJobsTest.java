package com.dallevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.RelationActivity;
import com.dallevel.arenahd.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The relation jobs of the social SDK (C1-C9) on the social stand-in: guest1 signs up on the SDK's
 * login screen and the host starts RelationActivity; other users act from their own devices
 * (peer). Then the list limits and each relation error status's message.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkRelationJobsTest extends com.dallevel.arenahd.JobsTest {
	/** Signs guest1 up, plays what others do before, then opens the relation list. */
	private void openRelations(String... before) throws Exception {
		signUp();
		open(before);
	}

	private void signUp() throws Exception {
		host.start(new Intent(RuntimeEnvironment.getApplication(), com.dallevel.app.activity.MainActivity.class));
		host.settle();
		act("click signup");
	}

	private void open(String... before) throws Exception {
		act(before);
		act("start com.dallevel.arenahd.RelationActivity");
		assertEquals(RelationActivity.class, host.top().getClass());
	}

	/** A call as user name from another device, straight to the stand-in (for many at once). */
	private void peer(String name, String path, String... params) throws Exception {
		java.util.Map<String, String> map = new java.util.HashMap<String, String>();
		for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
		servers.social.as(name, path, map);
	}

	/** The visible texts of the view id on the top screen (or the dialog), joined by '|'. */
	private String seen(int id) {
		View root = host.dialog() != null ? host.dialog().getWindow().getDecorView() : host.top().findViewById(id);
		StringBuilder out = new StringBuilder();
		collect(root, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(out.length() > 0 ? "|" : "").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
	}

	private String tip() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString();
	}

	/** Finds name on the search tab and opens the page it leads to. */
	private void search(String name) throws Exception {
		act("tap tab 180 30", "type search_name " + name, "click btn_search");
	}

	@Test
	public void listShowsEachRelationWithUnreadBadges() throws Exception {
		openRelations("peer carol rel/reqfriend did=@guest1", "peer erin rel/reqfriend did=@guest1",
				"peer guest1 rel/rspfrireq did=@erin op=0", "peer gina rel/relation", "peer guest1 rel/blackadd did=@gina");
		act("peer dave rel/sendmsg did=@guest1 type=1 payload=hi");
		// Requests (carol), strangers (dave, 1 unread), friends (erin), blacklist (gina), groups.
		assertEquals("1|carol|Accept|Delete|1|Clear|dave|1|1|erin|1|gina|Delete|0", seen(R.id.list));
	}

	@Test
	public void searchTipsOnOwnNameAndOpensAnotherUsersPage() throws Exception {
		openRelations("peer erin rel/usersign sign=Hello");
		search("guest1");
		assertEquals(string(R.string.err_cannot_view_me), tip());
		search("erin");
		assertEquals(UserInfoActivity.class, host.top().getClass());
		assertEquals("User info|Add friend|Send|erin|Hello|Offline", seen(android.R.id.content));
	}

	@Test
	public void sendFriendRequestWhichThePeerAccepts() throws Exception {
		openRelations("peer erin rel/relation");
		search("erin");
		act("click relation_add_friend");
		assertEquals(string(R.string.msg_operation_success), tip());
		assertEquals(RelationActivity.class, host.top().getClass());
		// Erin accepts on her device; the push puts her among the friends.
		act("peer erin rel/rspfrireq did=@guest1 op=0", "tap tab 60 30");
		assertEquals("1|erin|0|Create group", seen(R.id.list));
	}

	@Test
	public void acceptOneRequestAndDeclineAnother() throws Exception {
		openRelations("peer carol rel/reqfriend did=@guest1");
		// Bob's request comes over the push socket while the list is open.
		act("peer bob rel/reqfriend did=@guest1");
		assertEquals("2|bob|Accept|Delete|carol|Accept|Delete|0|Create group", seen(R.id.list));
		act("click accept", "click delete");
		assertEquals("1|bob|0|Create group", seen(R.id.list));
	}

	@Test
	public void removeAFriendFromTheirPage() throws Exception {
		openRelations("peer bob rel/reqfriend did=@guest1", "peer guest1 rel/rspfrireq did=@bob op=0");
		act("click logo");
		assertEquals("User info|Send|Remove friend|bob|Offline", seen(android.R.id.content));
		act("click relation_delete_friend", "click yes");
		assertEquals(string(R.string.msg_operation_success), tip());
		assertEquals("0|Create group", seen(R.id.list));
	}

	@Test
	public void blockAStrangerThenUnblock() throws Exception {
		openRelations();
		act("peer dave rel/sendmsg did=@guest1 type=1 payload=hi", "click logo");
		assertEquals("User info|Add friend|Block|Delete|dave|Offline", seen(android.R.id.content).replaceFirst("^\\d+\\|", ""));
		act("click relation_ban", "click yes");
		assertEquals("1|dave|Delete|0|Create group", seen(R.id.list));
		act("click delete");
		assertEquals("0|Create group", seen(R.id.list));
	}

	@Test
	public void aStrangersRowOpensTheirPage() throws Exception {
		openRelations();
		// Row 0 is the strangers' header, row 1 dave, who wrote and is not yet a known user.
		act("peer dave rel/sendmsg did=@guest1 type=1 payload=hi", "row list 1");
		assertEquals(UserInfoActivity.class, host.top().getClass());
		// The page offers what a page with no relation does; dave's own details are not loaded.
		assertEquals("User info|Add friend|Send", seen(android.R.id.content).replaceFirst("^\\d+\\|", ""));
	}

	@Test
	public void removeAStrangerThenClearTheRest() throws Exception {
		openRelations();
		act("peer dave rel/sendmsg did=@guest1 type=1 payload=hi", "peer frank rel/sendmsg did=@guest1 type=1 payload=yo");
		act("click logo", "click relation_delete");
		assertEquals(string(R.string.msg_delete_stranger_success), tip());
		assertEquals("1|Clear|frank|1|0|Create group", seen(R.id.list));
		act("click clear");
		assertEquals("0|Create group", seen(R.id.list));
	}

	@Test
	public void friendAndBanListLimits() throws Exception {
		signUp();
		for (int i = 0; i < 80; i++) {
			peer("f" + i, "rel/reqfriend", "did", "@guest1");
			peer("guest1", "rel/rspfrireq", "did", "@f" + i, "op", "0");
		}
		for (int i = 0; i < 20; i++) {
			peer("b" + i, "rel/relation");
			peer("guest1", "rel/blackadd", "did", "@b" + i);
		}
		open("peer dave rel/sendmsg did=@guest1 type=1 payload=hi");
		act("click logo", "click relation_add_friend");
		assertEquals(string(R.string.err_myFriendListFull), seen(0).split("\\|")[0]);
		act("click ok", "click relation_ban", "click yes");
		assertEquals(string(R.string.err_banListFull), seen(0).split("\\|")[0]);
	}

	@Test
	public void eachRelationErrorShowsItsMessage() throws Exception {
		signUp();
		for (int i = 0; i < 80; i++) {
			peer("f" + i, "rel/relation");
			peer("hal", "rel/rspfrireq", "did", "@f" + i, "op", "0");
		}
		// A peer call naming no one fails (101) and the run goes on.
		open("peer gina rel/blackadd did=@guest1", "peer gina rel/reqfriend did=@nobody");
		// 202: gina has blocked guest1; 201: hal's friend list is full; 101: no such user.
		for (String[] err : new String[][] {{"gina", "err_banned"}, {"hal", "err_targetFriendListFull"}}) {
			search(err[0]);
			act("click relation_add_friend");
			assertEquals(string(R.string.class.getField(err[1]).getInt(null)), seen(0).split("\\|")[0]);
			act("click ok", "back");
		}
		search("nobody");
		assertEquals(string(R.string.err_userNotExists), seen(0).split("\\|")[0]);
	}
}
