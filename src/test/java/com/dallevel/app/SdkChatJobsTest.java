/*
 * Robolectric tests that drive the SDK's one-to-one chat and group screens as scripted steps and
 * check what each screen, the local database and the social server end up with. The private
 * helpers build on each other: relations signs up and opens the relation list, and chatWithBob,
 * myGroupChat, myGroupWithBob and invitedByBob each add their own steps on top of it. "peer" steps
 * are calls made as another user straight to the social server. Checks read views through shows
 * and text, the latest toast through tip, and what the app sent through lastParams.
 */
package com.dallevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevel.app.activity.ChatActivity;
import com.dallevel.app.activity.GroupChatActivity;
import com.dallevel.app.activity.GroupMemberListActivity;
import com.dallevel.app.activity.MainActivity;
import com.dallevel.arenahd.JobsTest;
import com.dallevel.arenahd.R;
import com.dallevel.arenahd.RelationActivity;
import com.dallevel.tools.DallevelDatabase;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The SDK's 1:1 chat and chat groups, from the relation list a host starts after the SDK's login,
 * with bob on another device (the stand-in's peer calls): what each screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkChatJobsTest extends JobsTest {
	/** Signs up guest1 on the SDK's login screen and opens the relation list as a host does. */
	private void relations(String... peerCalls) throws Exception {
		// Each scenario starts afresh from MainActivity. The peer calls are played after signup
		// and before the relation list opens, so guest1 already exists for their did=@guest1 and
		// the list loads with their result.
		host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		host.settle();
		act("click signup");
		act(peerCalls);
		act("start " + RelationActivity.class.getName());
	}

	/** The chat with bob, a friend, opened from his page. */
	private void chatWithBob() throws Exception {
		// Bob's friend request followed by guest1's op=0 answer leaves bob as a friend. Clicking
		// logo opens his page, whose relation_add_msg button leads into the chat.
		relations("peer bob rel/reqfriend did=@guest1", "peer guest1 rel/rspfrireq did=@bob op=0");
		act("click logo", "click relation_add_msg");
	}

	/** The chat of guest1's own group mygroup, created from the relation list's footer. */
	private void myGroupChat() throws Exception {
		relations();
		// The final "click logo" opens the group's chat, which the group tests expect to be
		// GroupChatActivity titled mygroup.
		act("click create_group", "type name mygroup", "type des For tests", "click ok", "click logo");
	}

	/** mygroup's info page, with bob, a stranger who wrote to guest1, invited and joined. */
	private void myGroupWithBob() throws Exception {
		myGroupChat();
		// Bob writes first so that he is listed as a stranger who can be invited. "back" leaves
		// the invite screen for the info page. Bob's op=1 reply is his joining, after which the
		// tests expect 2/50 members.
		act("peer bob rel/sendmsg did=@guest1 type=1 payload=hi", "click more", "click invite_stranger", "click cb",
				"click ok", "back", "peer bob grp/ivtresp gid=@mygroup op=1");
	}

	/** bob's group bobclub, with guest1 invited to it. */
	private void invitedByBob() throws Exception {
		// Bob's group exists before the list opens, and his invitation is played afterwards while
		// the list is showing.
		relations("peer bob grp/new name=bobclub desc=Club gtype=chat");
		act("peer bob grp/invite gid=@bobclub did=@guest1");
	}

	/** Whether the top screen (or its dialog) shows the text. */
	private boolean shows(String text) {
		// An open dialog is searched instead of the activity, so text behind a dialog never counts
		// as shown.
		View root = host.dialog() != null ? host.dialog().getWindow().getDecorView() : host.top().getWindow().getDecorView();
		return shows(root, text);
	}

	/**
	 * Depth-first search for an exact, whole-text match. Because the visibility test comes first,
	 * a hidden view rules out its whole subtree. "bob" does not match a view reading "bob: hi".
	 */
	private static boolean shows(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return false;
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return true;
		// Putting the instanceof in the loop condition makes a plain view run zero iterations, so
		// the cast is never reached.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (shows(((ViewGroup) view).getChildAt(i), text))
				return true;
		return false;
	}

	private static String tip() {
		// Assumes a toast has been shown and that its custom view holds a TextView with id msg.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString();
	}

	private String id(String name) throws Exception {
		// Looks up a user's uid by asking the server as that same user to view itself. The tests
		// compare this uid with the did values the app sends and use it as the key for local chat
		// messages.
		return servers.social.as(name, "rel/viewuser", Collections.singletonMap("did", "@" + name))
				.getJSONObject("info").getString("uid");
	}

	@Test
	public void aFriendsPageOpensTheChatWithHim() throws Exception {
		chatWithBob();
		assertEquals(ChatActivity.class, host.top().getClass());
		assertEquals("bob", text(R.id.title));
	}

	@Test
	public void aSentMessageIsShownAndTheInputCleared() throws Exception {
		chatWithBob();
		act("type input Hello bob", "click enter");
		assertTrue(shows("Hello bob"));
		assertEquals("", text(R.id.input));
		// Checks the text reached the server unchanged, not only the screen.
		assertEquals("Hello bob", servers.social.lastParams("rel/sendmsg").get("payload"));
	}

	@Test
	public void aMessageArrivesLiveIsStoredAndShown() throws Exception {
		chatWithBob();
		act("peer bob rel/sendmsg did=@guest1 type=1 payload=Hi_guest");
		assertTrue(shows("Hi_guest"));
		// The local database is opened per signed-in account id. Bob's conversation is read by his
		// uid, and exactly one row is expected: the message just received.
		String self = ((BaseApplication) RuntimeEnvironment.getApplication()).getSession().getAccount().getId();
		Cursor stored = DallevelDatabase.getInstance(self).queryChatMessages(id("bob"));
		assertEquals(1, stored.getCount());
		stored.close();
	}

	@Test
	public void aMessageForAnotherUserIsNotShownInTheChat() throws Exception {
		chatWithBob();
		// Carol is not the open chat's partner, so her message must not appear here. It should
		// show up on the relation list instead, where she is listed as a stranger.
		act("peer carol rel/sendmsg did=@guest1 type=1 payload=From_carol");
		assertFalse(shows("From_carol"));
		act("back");
		assertEquals(RelationActivity.class, host.top().getClass());
		assertTrue(shows("carol"));
	}

	@Test
	public void aLongPressedMessageIsDeletedOnConfirm() throws Exception {
		chatWithBob();
		// Row 0 of the list is the only message, the one just sent.
		act("type input Hello bob", "click enter", "longrow list 0");
		assertTrue(shows(string(R.string.msg_confirm_delete_msg)));
		act("click yes");
		assertFalse(shows("Hello bob"));
	}

	@Test
	public void theChatInputTakes140Characters() throws Exception {
		chatWithBob();
		// Builds 150 'x' characters by replacing the NULs of a new char array. The input is
		// expected to keep 140 of them.
		act("type input " + new String(new char[150]).replace('\0', 'x'));
		assertEquals(140, text(R.id.input).length());
	}

	@Test
	public void aGroupIsCreatedWithinTheNameAndDescriptionLimits() throws Exception {
		relations();
		act("click create_group");
		// OK starts disabled while the name is empty.
		assertFalse(host.dialog().findViewById(R.id.ok).isEnabled());
		// A 25-character name is expected to be cut to 20, and 260 description characters to 250,
		// which the counter shows as 250/250.
		act("type name " + new String(new char[25]).replace('\0', 'n'), "type des " + new String(new char[260]).replace('\0', 'd'));
		assertEquals(20, text(R.id.name).length());
		assertEquals("250/250", text(R.id.cnt));
		act("type name mygroup", "type des For tests", "click ok");
		assertTrue(shows("mygroup"));
		assertEquals("For tests", servers.social.lastParams("grp/new").get("desc"));
	}

	@Test
	public void aGroupsLogoOpensItsChatWhereMessagesAreSentAndReceived() throws Exception {
		myGroupChat();
		assertEquals(GroupChatActivity.class, host.top().getClass());
		assertEquals("mygroup", text(R.id.title));
		act("type input Hello all", "click enter", "peer bob grp/msg gid=@mygroup payload=Hi_all");
		assertTrue(shows("Hello all"));
		assertTrue(shows("Hi_all"));
		assertTrue(shows("bob"));
	}

	@Test
	public void theOwnerSeesTheGroupsInfoAndEditsItsDescription() throws Exception {
		myGroupChat();
		act("click more");
		assertEquals("mygroup", text(R.id.name));
		assertEquals("guest1", text(R.id.owner));
		// Members over maximum: the owner alone gives 1/50.
		assertEquals("1/50", text(R.id.cnt));
		assertTrue(shows("For tests"));
		act("click edit", "type des New text", "click ok");
		assertTrue(shows("New text"));
		assertEquals("New text", servers.social.lastParams("grp/set").get("desc"));
	}

	@Test
	public void anInvitedStrangerJoinsWritesAndLeaves() throws Exception {
		myGroupWithBob();
		assertEquals(string(R.string.msg_invitation_send_success), tip());
		// Checks that bob's uid is part of the did value sent with the invitation.
		assertTrue(servers.social.lastParams("grp/invite").get("did").contains(id("bob")));
		assertEquals("2/50", text(R.id.cnt));
		// "back" returns from the info page to the group chat, where bob's message is expected.
		act("back", "peer bob grp/msg gid=@mygroup payload=Joined");
		assertTrue(shows("Joined"));
		// After bob quits, reopening the info page should count only the owner again.
		act("peer bob grp/quit gid=@mygroup", "click more");
		assertEquals("1/50", text(R.id.cnt));
	}

	@Test
	public void theInviteBarCountsTheChosen() throws Exception {
		myGroupChat();
		act("peer bob rel/sendmsg did=@guest1 type=1 payload=hi", "click more", "click invite_stranger", "click cb");
		assertEquals("1 selected", text(R.id.invited_cnt));
	}

	@Test
	public void theOwnerListsAndRemovesAMember() throws Exception {
		myGroupWithBob();
		act("click member_list");
		assertEquals(GroupMemberListActivity.class, host.top().getClass());
		assertTrue(shows("bob"));
		act("click delete", "click yes");
		assertFalse(shows("bob"));
		// The removal must send bob's uid as did.
		assertEquals(id("bob"), servers.social.lastParams("grp/rm").get("did"));
	}

	@Test
	public void anInvitationIsDeclinedOrAccepted() throws Exception {
		invitedByBob();
		assertTrue(shows("bobclub"));
		act("click delete");
		assertFalse(shows("bobclub"));
		// Declining sends op "0". The later acceptance is expected to send "1".
		assertEquals("0", servers.social.lastParams("grp/ivtresp").get("op"));
		// Bob invites again because the declined invitation was removed from the list.
		act("peer bob grp/invite gid=@bobclub did=@guest1", "click accept", "click logo");
		assertEquals("bobclub", text(R.id.title));
		assertEquals("1", servers.social.lastParams("grp/ivtresp").get("op"));
	}

	@Test
	public void aMemberQuitsTheGroup() throws Exception {
		invitedByBob();
		act("click accept", "click logo", "click more", "click quit_group");
		assertTrue(shows(string(R.string.msg_confirm_quit_group)));
		act("click yes");
		assertEquals(string(R.string.msg_quit_group_success), tip());
		assertEquals(RelationActivity.class, host.top().getClass());
		assertFalse(shows("bobclub"));
	}

	@Test
	public void aMemberRemovedByTheOwnerLosesTheGroupsChat() throws Exception {
		invitedByBob();
		// The removal arrives while guest1 is inside bobclub's chat, so the chat is expected to
		// close back to the relation list.
		act("click accept", "click logo", "peer bob grp/rm gid=@bobclub did=@guest1");
		assertEquals(RelationActivity.class, host.top().getClass());
		assertFalse(shows("bobclub"));
	}

	@Test
	public void noOneIsInvitedToAFullGroup() throws Exception {
		myGroupChat();
		// Members 1 to 49 each join by an op=1 reply sent straight to the server. Together with
		// the owner that makes 50 of 50.
		for (int i = 1; i < 50; i++)
			servers.social.as("member" + i, "grp/ivtresp", java.util.Map.of("gid", "@mygroup", "op", "1"));
		// Waits before opening the info page so that the page reads the full membership of 50.
		act("wait 500", "click more");
		assertEquals("50/50", text(R.id.cnt));
		act("click invite_stranger");
		// With the group full, inviting is refused with err_group_member_full instead of opening
		// the invite screen.
		assertTrue(shows(string(R.string.err_group_member_full)));
	}
}
