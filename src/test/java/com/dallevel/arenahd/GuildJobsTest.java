package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import com.dallevel.arenahd.ui.CrystalAnimationView;

import stub.GameServerStub;
import stub.GuildAnswers;

/**
 * The guild jobs from the launcher, on the game-server stand-in: create and find a guild from the
 * main menu, the guild screen and its dialogs; with the rules and error branches they rest on.
 * Each test signs one player in; the other players and guilds that it needs act from other devices
 * through the start command's game action (some tests still set them up in the stand-in as their
 * requests would have left them). A war's and a mine's waits pass at a thousandth of their time.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w960dp-h640dp-land-mdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class GuildJobsTest extends JobsTest {
	private GuildAnswers guilds;

	/** The stand-in's pace, read as it starts: an hour's wait is 3.6 seconds. */
	@BeforeClass
	public static void setPace() {
		System.setProperty("game.server.pace", "0.001");
	}

	@AfterClass
	public static void clearPace() {
		System.clearProperty("game.server.pace");
	}

	@Before
	public void setUp() throws Exception {
		guilds = GuildAnswers.of(servers.game);
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	/** A player of level lv with a name set (VIP bit 1), as the stand-in keeps it. */
	private GameServerStub.Account player(String name, int lv) throws Exception {
		GameServerStub.Account account = servers.game.addAccount(name, "pw", 1);
		account.ava.put("LV", lv).put("LVUP", 100 * lv).put("VIP", 1).put("GLD", 100000);
		return account;
	}

	/**
	 * Logs name in on the login screen; the main menu opens. On a busy machine the reply may come
	 * after the host's settling pause, so the host settles again until it does.
	 */
	private void signIn(String name) throws Exception {
		act("click go_login", "type username " + name, "type psw pw", "click login");
		for (int i = 0; i < 5 && host.top().getClass() != MainActivity.class; i++)
			host.settle();
		assertEquals(MainActivity.class, host.top().getClass());
		acceptTheTerms();
	}

	private View view(int id) {
		if (host.dialog() != null && host.dialog().findViewById(id) != null)
			return host.dialog().findViewById(id);
		return host.top().findViewById(id);
	}

	/** The texts of the rows of list (its R.id), in order. */
	private List<String> rows(int list, int textId) {
		ListView view = (ListView) view(list);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < view.getChildCount(); i++) {
			View text = view.getChildAt(i).findViewById(textId);
			if (text instanceof TextView)
				texts.add(((TextView) text).getText().toString());
			else if (view.getChildAt(i) instanceof TextView)
				texts.add(((TextView) view.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/** The row of list whose R.id.name text is name. */
	private View row(int list, String name) {
		return row(list, R.id.name, name);
	}

	/** The row of list whose text textId is name. */
	private View row(int list, int textId, String name) {
		ListView view = (ListView) view(list);
		for (int i = 0; i < view.getChildCount(); i++) {
			View text = view.getChildAt(i).findViewById(textId);
			if (text instanceof TextView && ((TextView) text).getText().toString().equals(name))
				return view.getChildAt(i);
		}
		throw new AssertionError("no row " + name + " in " + rows(list, textId));
	}

	/** Clicks the button (its R.id) in the row of list whose R.id.name text is name. */
	private void clickInRow(int list, int textId, String name, int button) throws InterruptedException {
		View row = row(list, textId, name);
		assertEquals(name + "'s button", View.VISIBLE, row.findViewById(button).getVisibility());
		row.findViewById(button).performClick();
		host.settle();
	}

	private GuildAnswers.Member member(GuildAnswers.Guild guild, GameServerStub.Account account, int rank, long joinedAgo)
			throws Exception {
		GuildAnswers.Member member = guilds.admit(guild, account, rank);
		member.joined = System.currentTimeMillis() - joinedAgo;
		return member;
	}

	private static final long DAYS = 2 * 86400000L;

	/**
	 * A guild named name that the player lead founds from another device (signed up there if new),
	 * with members more players (lead1, lead2...) who apply there and whom lead lets in.
	 */
	private GuildAnswers.Guild guild(String name, String lead, int members) throws Exception {
		game(lead + " group 11 {\"NAME\":\"" + name + "\"}");
		for (int i = 1; i <= members; i++)
			game(lead + i + " group 1 {\"ID\":\"@" + name + "\"}", lead + " group 5 {\"MID\":\"@" + lead + i + "\"}");
		for (GuildAnswers.Guild guild : guilds.guilds.values())
			if (guild.name.equals(name))
				return guild;
		throw new AssertionError("no guild " + name);
	}

	/** The war that attacker declared. */
	private GuildAnswers.War war(GuildAnswers.Guild attacker) {
		for (GuildAnswers.War war : guilds.wars.values())
			if (war.attacker == attacker)
				return war;
		throw new AssertionError("no war of " + attacker.name);
	}

	/**
	 * The member of guild buys pieces of armour, breaks each down into wood, iron and two stone, and
	 * gives the guild the wood, the stone and iron of the iron (from another device).
	 */
	private void supply(String guild, String member, int pieces, int iron) throws InterruptedException {
		game(member + " store 7 {\"ID\":200002,\"CNT\":" + pieces + "}");
		for (int i = 0; i < pieces; i++)
			game(member + " avatar 10 {\"ITEM\":\"2:2\"}");
		String give = member + " grphs 0 {\"ID\":\"@" + guild + "\",\"ITEM\":\"";
		game(give + "9:12\",\"CNT\":" + pieces + "}", give + "9:17\",\"CNT\":" + 2 * pieces + "}");
		if (iron > 0)
			game(give + "9:13\",\"CNT\":" + iron + "}");
	}

	/** The text of the latest toast (the game's toasts carry their own view). */
	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt)).getText().toString();
	}

	/**
	 * The fight screen on top: its record's sides are left and right (the leading fighters, or the
	 * guilds); it plays (the intro first), is skipped to its result, and a tap closes it. Returns
	 * its record.
	 */
	private com.battle.log.data.BattleRecord watchFight(String left, String right) throws InterruptedException {
		assertEquals(FightingActivity.class, host.top().getClass());
		FightingActivity fight = (FightingActivity) host.top();
		com.battle.log.data.BattleRecord record = fight.getResultEntry().getContent();
		assertEquals(left, record.getPrimaryName().isEmpty() ? record.getSecondaryName() : record.getPrimaryName());
		assertEquals(right, record.getPrimaryTitle().isEmpty() ? record.getSecondaryTitle() : record.getPrimaryTitle());
		watchTheFightEnd(480);
		return record;
	}

	private void assertGuildScreen(String name) {
		assertEquals(ViewGroupActivity.class, host.top().getClass());
		assertEquals(name, ((TextView) host.top().findViewById(R.id.group_name)).getText().toString());
	}

	@Test
	public void createAGuildThenFindAnotherAndApplyCancelAndApplyAgain() throws Exception {
		GameServerStub.Account ann = player("Ann", 30);
		ann.ava.put("VIP", 0);
		guilds.found("Tigers", player("Tom", 30));
		signIn("Ann");

		// With no name yet, join asks for the profile; once it is set there, join asks to confirm.
		act("click joinedGuild", "type group_name2 tigers", "click create", "click operation");
		assertEquals(string(R.string.txt_msg_must_setup_profile), text(R.id.txt));
		act("click confirm", "type et1 Annie", "type psw secret1", "type psw1 secret1", "click submit", "click operation");
		assertEquals(string(R.string.txt_msg_confirm_join_group, "Tigers"), text(R.id.txt));

		act("back", "back", "click createdGuild", "type group_name2 Tigers", "click create");
		assertEquals(string(R.string.txt_error_group_name_exists), text(R.id.tv_err));
		act("back", "click createdGuild", "type group_name2 Lions", "click create");
		assertGuildScreen("Lions");
		assertEquals("Annie", text(R.id.name_chairman));
		GuildAnswers.Guild lions = guilds.guilds.get(ann.ava.getJSONObject("MGRP").getString("ID"));
		assertEquals("Lions", lions.name);
		assertEquals(16, lions.members.get(ann.key()).rank);

		act("back", "click joinedGuild", "type group_name2 tigers", "click create");
		assertGuildScreen("Tigers");
		act("click operation");
		assertEquals(string(R.string.txt_msg_confirm_join_group, "Tigers"), text(R.id.txt));
		act("click confirm");
		GuildAnswers.Guild tigers = guilds.guilds.values().iterator().next();
		assertEquals(1, tigers.members.get(ann.key()).rank);
		// The button counts 8 s down before it takes another click.
		host.waitFor(8000);
		act("click operation");
		assertEquals(string(R.string.txt_msg_confirm_cancel_group, "Tigers"), text(R.id.txt));
		act("click confirm");
		assertFalse(tigers.members.containsKey(ann.key()));
	}

	@Test
	public void theLeaderAcceptsRefusesAppointsDismissesExpelsAndGivesATitle() throws Exception {
		GameServerStub.Account ann = player("Ann", 30);
		GuildAnswers.Guild lions = guilds.found("Lions", ann);
		GuildAnswers.Member bob = member(lions, player("Bob", 25), 2, DAYS);
		GuildAnswers.Member cid = member(lions, player("Cid", 25), 1, 0);
		GuildAnswers.Member dan = member(lions, player("Dan", 25), 3, DAYS);
		GuildAnswers.Member eve = member(lions, player("Eve", 25), 1, 0);
		member(lions, player("Fay", 25), 2, DAYS);
		signIn("Ann");
		act("click createdGuild", "click members");

		clickInRow(R.id.lv_members, R.id.name, "Cid", R.id.btn_1);
		assertEquals(string(R.string.txt_msg_confirm_pass_join_group, "Cid"), text(R.id.txt));
		act("click confirm");
		assertEquals(2, cid.rank);
		clickInRow(R.id.lv_members, R.id.name, "Eve", R.id.btn_2);
		assertEquals(string(R.string.txt_msg_confirm_refuse_join_group, "Eve"), text(R.id.txt));
		act("click confirm");
		assertFalse(lions.members.containsKey(eve.key));
		assertTrue(rows(R.id.lv_members, R.id.name).contains(string(R.string.txt_msg_new_group_members, 1)));

		clickInRow(R.id.lv_members, R.id.name, "Bob", R.id.btn_1);
		assertEquals(string(R.string.txt_msg_confirm_appoint_admin, "Bob"), text(R.id.txt));
		act("click confirm");
		assertEquals(3, bob.rank);
		// Two admins: no one else can be appointed.
		act("click close_member", "click members");
		assertEquals(View.GONE, row(R.id.lv_members, "Fay").findViewById(R.id.btn_1).getVisibility());

		clickInRow(R.id.lv_members, R.id.name, "Dan", R.id.btn_2);
		assertEquals(string(R.string.txt_msg_confirm_dismiss_admin, "Dan"), text(R.id.txt));
		act("click confirm");
		assertEquals(2, dan.rank);
		clickInRow(R.id.lv_members, R.id.name, "Fay", R.id.btn_2);
		assertEquals(string(R.string.txt_msg_confirm_kick_member, "Fay"), text(R.id.txt));
		act("click confirm");
		assertEquals(4, lions.members.size());

		clickInRow(R.id.lv_members, R.id.name, "Bob", R.id.btn_3);
		act("click general", "click appoint");
		assertEquals(3, bob.title);
		act("click close_member", "click members");
		assertEquals(string(R.string.txt_title_general).toLowerCase(),
				((TextView) row(R.id.lv_members, "Bob").findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void theWarTabOffersTheSearchRightAfterFourApplicantsAreLetIn() throws Exception {
		player("Ann", 30);
		signIn("Ann");
		act("click createdGuild", "type group_name2 Lions", "click create");
		game("bob group 1 {\"ID\":\"@Lions\"}", "cid group 1 {\"ID\":\"@Lions\"}", "dan group 1 {\"ID\":\"@Lions\"}",
				"eve group 1 {\"ID\":\"@Lions\"}");
		act("click members");
		for (int i = 0; i < 4; i++)
			act("click btn_1", "click confirm");
		act("click close_member", "click tab_war");
		assertTrue(view(R.id.search_group).isShown());
	}

	@Test
	public void aMemberPostsAndDeletesOnTheBoardReadsNewsAndPrisonThenLeaves() throws Exception {
		GameServerStub.Account ann = player("Ann", 30);
		GuildAnswers.Guild lions = guilds.found("Lions", ann);
		GameServerStub.Account bob = player("Bob", 25);
		member(lions, bob, 2, DAYS);
		guilds.post(lions, ann, "Hi all");
		guilds.news(lions, "FMT_QG", "Cid");
		GameServerStub.Account zed = player("Zed", 22);
		lions.prison.put(zed.key(), System.currentTimeMillis() + 3600000L);
		signIn("Bob");

		act("click joinedGuild");
		assertGuildScreen("Lions");
		assertEquals(View.VISIBLE, view(R.id.tab_storage).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.setting).getVisibility());
		act("click members");
		View annRow = row(R.id.lv_members, "Ann");
		for (int button : new int[] { R.id.btn_1, R.id.btn_2, R.id.btn_3 })
			assertTrue(annRow.findViewById(button).getVisibility() != View.VISIBLE);

		act("click close_member", "click message");
		assertEquals(View.GONE, ((ListView) view(R.id.group_wall_content)).getChildAt(0).findViewById(R.id.groupmsg_del).getVisibility());
		act("click group_wall_addmsg", "type addmsg_content Hello lions", "click confirm");
		assertEquals("Hello lions", lions.board.get(0).getString("MSG"));
		assertEquals("Hello lions", ((TextView) ((ListView) view(R.id.group_wall_content)).getChildAt(0)
				.findViewById(R.id.groupmsg_content)).getText().toString());
		((ListView) view(R.id.group_wall_content)).getChildAt(0).findViewById(R.id.groupmsg_del).performClick();
		host.settle();
		assertEquals(string(R.string.txt_msg_confirm_delete_message), text(R.id.txt));
		act("click confirm");
		assertEquals(1, lions.board.size());
		assertEquals(1, ((ListView) view(R.id.group_wall_content)).getCount());

		act("click close_message", "click news");
		assertTrue(text(R.id.msg).startsWith(string(R.string.txt_msg_member_leave, "Cid")));
		act("click close_news", "click prison");
		assertEquals("Zed", text(R.id.name));

		act("click close_prison", "click operation");
		assertEquals(string(R.string.txt_msg_confirm_exit_group, "Lions"), text(R.id.txt));
		act("click confirm");
		assertFalse(lions.members.containsKey(bob.key()));
		assertFalse(bob.ava.has("GRP"));
		assertEquals("Bob", lions.news.get(0).getJSONArray("WORD").getString(0));
	}

	@Test
	public void theLeaderChangesTheSettings() throws Exception {
		GuildAnswers.Guild lions = guilds.found("Lions", player("Ann", 30));
		signIn("Ann");
		act("click createdGuild", "click setting");

		act("click guild_setting_first_left_1");
		assertEquals(string(R.string.txt_err_no_rename_cade), toast());
		act("click guild_setting_first_right_1", "type addmsg_content We never give up", "click confirm");
		assertEquals("We never give up", lions.des);
		assertEquals("We never give up", text(R.id.guild_des));
		act("click guild_war", "click weakFirst", "click setting");
		assertEquals(1, lions.order);
		assertEquals(string(R.string.txt_msg_weak_first), text(R.id.guild_war));
		act("click guild_setting_focus_fire", "click focus_fire_or_Not", "click submit");
		assertEquals(1, lions.set);
		act("click guild_setting_third_left", "click affairs_check", "click affairs_ok_btn");
		assertEquals(2, lions.ap);
		assertEquals(string(R.string.txt_msg_ap_unallowed), text(R.id.guild_adm_affairs_show));

		act("click guild_setting_close");
		assertEquals("We never give up", text(R.id.group_des));
	}

	@Test
	public void aMemberDonatesGoldWoodAndAWeaponAndSeesTheDonationRanking() throws Exception {
		GuildAnswers.Guild lions = guilds.found("Lions", player("Ann", 30));
		GameServerStub.Account bob = player("Bob", 25);
		bob.ava.put("BAG", new org.json.JSONArray().put("9:12:50").put("3:1:1"));
		GuildAnswers.Member member = member(lions, bob, 2, DAYS);
		signIn("Bob");
		act("click joinedGuild", "click tab_storage", "click donate");

		act("row myStores 0");
		assertEquals(string(R.string.txt_msg_mine_num, 100), text(R.id.num_donate));
		act("click plus", "click donate");
		assertEquals(200, lions.gold);
		assertEquals(100000 - 200, bob.ava.getInt("GLD"));
		assertEquals(200, member.gold);

		act("click donate", "row myStores 1", "click plus", "click donate");
		assertEquals(20, lions.stored(9, 12));
		assertEquals("9:12:30", bob.ava.getJSONArray("BAG").getString(1));

		act("click donate", "row myStores 2");
		act("click donate");
		assertEquals(1, lions.stored(3, 1));

		act("click close", "click honors");
		View contribution = row(R.id.contributions, "Bob");
		assertEquals("200", ((TextView) contribution.findViewById(R.id.gold)).getText().toString());
		assertEquals("20", ((TextView) contribution.findViewById(R.id.wood)).getText().toString());
		// The tabs in a row at the top, the close button at the top right, each value under its column's title.
		int[] tab = at(view(R.id.tab_contribute)), donations = at(view(R.id.tab_donateDetails)),
				close = at(view(R.id.close_honor)), title = at(view(R.id.tv_wood)), wood = at(contribution.findViewById(R.id.wood));
		assertTrue(tab[1] == donations[1] && donations[0] > tab[0] && close[0] > donations[0] && close[1] <= tab[1]);
		assertTrue(title[1] > tab[1] && wood[1] > title[1] && wood[0] == title[0]);
		act("click tab_donateDetails");
		assertEquals(3, ((ListView) view(R.id.donateDetails)).getCount());
	}

	@Test
	public void theLeaderDeclaresWarAcceptsOneSurrendersAnotherAndReadsTheReport() throws Exception {
		player("Ann", 30);
		GuildAnswers.Guild lions = guild("Lions", "Ann", 4);
		GuildAnswers.Guild tigers = guild("Tigers", "Tom", 4);
		GuildAnswers.Guild bears = guild("Bears", "Ben", 4);
		guild("Mice", "Max", 2);
		game("Ben group 17 {\"ID\":\"@Lions\",\"KEY\":\"@Bears\"}", "Tom group 17 {\"ID\":\"@Lions\",\"KEY\":\"@Tigers\"}");
		GuildAnswers.War fromBears = war(bears), fromTigers = war(tigers);
		signIn("Ann");
		act("click createdGuild", "click tab_war");
		assertTrue(view(R.id.search_group).isShown());

		act("click search_group", "type group_name Mice", "click ok", "click challenge");
		assertEquals(string(R.string.txt_msg_object_number_not_enough, 5), text(R.id.tv_err));
		act("back", "click search_group", "type group_name Tigers", "click ok");
		assertEquals(string(R.string.txt_msg_promise2, "Tigers"), text(R.id.tv_promise));
		act("click challenge");
		assertEquals(3, guilds.wars.size());
		GuildAnswers.War declared = war(lions);
		assertEquals(tigers, declared.defender);
		assertEquals(1, declared.status);
		assertEquals(View.GONE, view(R.id.declareWar).getVisibility());

		clickInRow(R.id.my_wars, R.id.name_other_challenge, "Bears", R.id.accept);
		assertEquals(string(R.string.txt_msg_if_accept, "Bears"), text(R.id.txt));
		act("click confirm");
		assertEquals(3, fromBears.status);
		clickInRow(R.id.my_wars, R.id.name_other_challenge, "Tigers", R.id.surrender);
		assertEquals(string(R.string.txt_msg_if_surrender, "Tigers"), text(R.id.txt));
		act("click confirm");
		assertEquals(2, fromTigers.status);
		assertEquals(10, tigers.honor);

		row(R.id.my_wars, R.id.tv_war, "Tigers").performClick();
		host.settle();
		// The surrendered war was not fought: its flag opens no rounds.
		assertFalse(view(R.id.flag_battle).isEnabled());
	}

	@Test
	public void aWarDeclaredFromAnotherDeviceIsAcceptedFoughtAtItsTimeAndItsReportReplaysARound() throws Exception {
		player("Ann", 30);
		GuildAnswers.Guild lions = guild("Lions", "Ann", 4);
		GuildAnswers.Guild tigers = guild("Tigers", "Tom", 4);
		// Tom's five are stronger: each bought a sword and strength elixirs.
		for (String name : new String[] { "Tom", "Tom1", "Tom2", "Tom3", "Tom4" })
			arm(name);
		game("Tom group 17 {\"ID\":\"@Lions\",\"KEY\":\"@Tigers\"}");
		GuildAnswers.War war = war(tigers);
		signIn("Ann");
		act("click createdGuild", "click tab_war");
		clickInRow(R.id.my_wars, R.id.name_other_challenge, "Tigers", R.id.accept);
		act("click confirm");
		assertEquals(3, war.status);

		// An hour passes (3.6 seconds at this pace); the war is fought, and the list shows its end.
		host.waitFor(4000);
		act("back", "click createdGuild", "click tab_war");
		assertEquals(4, war.status);
		assertTrue(war.won);
		assertEquals(10, tigers.honor);
		row(R.id.my_wars, R.id.tv_war, "Tigers").performClick();
		host.settle();
		act("click flag_battle");
		assertEquals("Tigers", text(R.id.side1));
		assertEquals("5", text(R.id.num_killed2));
		// The two sides apart, the rounds under the score.
		assertTrue(at(view(R.id.side1))[0] + view(R.id.side1).getWidth() <= at(view(R.id.side2))[0]);
		ListView rounds = (ListView) view(R.id.rounds);
		assertTrue(at(rounds)[1] >= at(view(R.id.num_killed))[1] + view(R.id.num_killed).getHeight());
		assertEquals(war.rounds.size(), rounds.getCount());
		act("rowclick rounds 0 flag_round");
		assertTrue(watchFight("Tigers", "Lions").isWin());
		assertGuildScreen("Lions");
	}

	@Test
	public void theBoardStaysOpenWhenAnApplicantIsLetInMeanwhile() throws Exception {
		GameServerStub.Account ann = player("Ann", 30);
		GuildAnswers.Guild lions = guilds.found("Lions", ann);
		member(lions, player("Bob", 25), 2, DAYS);
		player("Cid", 20);
		signIn("Bob");
		act("click joinedGuild", "click message");
		// Meanwhile Ann lets Cid in: the guild's report of it comes with Bob's next reply.
		game("Cid group 1 {\"ID\":\"@Lions\"}", "Ann group 5 {\"MID\":\"@Cid\"}");
		act("click group_wall_addmsg", "type addmsg_content Hello lions", "click confirm");
		assertGuildScreen("Lions");
		assertEquals("Hello lions", ((TextView) ((ListView) view(R.id.group_wall_content)).getChildAt(0)
				.findViewById(R.id.groupmsg_content)).getText().toString());
	}

	@Test
	public void aMemberTakesATeamSlotAndChallengesATeamMember() throws Exception {
		GuildAnswers.Guild lions = guild("Lions", "Ann", 3);
		GameServerStub.Account bob = player("Bob", 25);
		game("Bob group 1 {\"ID\":\"@Lions\"}", "Ann group 5 {\"MID\":\"@Bob\"}",
				"Ann1 group 23 {\"RSLT\":\"\"}", "Ann2 group 23 {\"RSLT\":\"\"}");
		signIn("Bob");
		act("click joinedGuild", "click tab_league");
		assertEquals("Lv.1", text(R.id.leagueLv2));
		assertEquals("", text(R.id.leagueLv3));

		// Bob challenges Ann1, who bought a sword and elixirs, for her slot and loses: the team stays.
		arm("Ann1");
		act("click memberView1");
		assertEquals("Ann1", text(R.id.name));
		act("click challenge");
		assertFalse(watchFight("Bob", "Ann1").isWin());
		assertGuildScreen("Lions");
		assertEquals(servers.game.byName("Ann1").key(), lions.team.get(0));

		act("click memberView3");
		assertEquals(bob.key(), lions.team.get(2));
		assertEquals("Lv.25", text(R.id.leagueLv3));
	}

	@Test
	public void theLeaderEnrollsAndFollowsTheLeague() throws Exception {
		player("Ann", 30);
		// Ann1, a member, logs in on this device too.
		player("Ann1", 30);
		GuildAnswers.Guild lions = guild("Lions", "Ann", 4);
		GuildAnswers.Guild tigers = guild("Tigers", "Tom", 4);
		for (int i = 1; i <= 4; i++) {
			game("Ann" + i + " group 23 {\"RSLT\":\"\"}", "Tom" + i + " group 23 {\"RSLT\":\"\"}");
			arm("Tom" + i);
		}
		game("Tom grpleague 1 {}");
		signIn("Ann");
		act("click createdGuild", "click tab_league", "click enroll");
		assertEquals("L1", lions.league);
		assertEquals(string(R.string.txt_league_rank) + " 2", text(R.id.rank));

		act("click go_league");
		assertEquals(GuildLeagueActivity.class, host.top().getClass());
		assertEquals("Tigers", text(R.id.league_top_name));
		act("click league_top_bg");
		assertEquals(GuildSubLeagueActivity.class, host.top().getClass());
		act("row subleague_league_list 1");
		assertEquals(GuildBattleActivity.class, host.top().getClass());
		assertEquals(string(R.string.txt_group_battle_title, "Lions"), text(R.id.battle_title));
		// Lions played Tigers when they enrolled, and lost: the match replays.
		assertEquals(1, tigers.wins);
		assertEquals(1, lions.losses);
		// The two guilds apart about the match's button.
		View match = ((ListView) view(R.id.battle_list)).getChildAt(0);
		assertTrue(at(match.findViewById(R.id.battle_left_name))[0] < at(match.findViewById(R.id.battle_pk))[0]);
		assertTrue(at(match.findViewById(R.id.battle_pk))[0] < at(match.findViewById(R.id.battle_right_name))[0]);
		act("rowclick battle_list 0 battle_pk");
		assertFalse(watchFight("Lions", "Tigers").isWin());
		assertEquals(GuildBattleActivity.class, host.top().getClass());

		act("back", "back", "click league_btn_rank");
		assertEquals(2, ((ListView) view(R.id.league_rank_list)).getCount());
		act("row league_rank_list 0");
		assertGuildScreen("Tigers");

		// A member of Lions opens its matches too.
		act("back", "back", "back", "click menu", "click l_gj", "click user_name_layout", "click add_account",
				"type input_name Ann1", "type input_psw pw", "click submit", "click start");
		acceptTheTerms();
		act("click joinedGuild", "click tab_league", "click go_league", "click league_top_bg", "row subleague_league_list 1");
		assertEquals(string(R.string.txt_group_battle_title, "Lions"), text(R.id.battle_title));
	}

	@Test
	public void theLeaderAuctionsAndShelvesStoredItemsThenBuysAndBids() throws Exception {
		GameServerStub.Account ann = player("Ann", 30);
		GuildAnswers.Guild lions = guilds.found("Lions", ann);
		lions.store(9, 19, 2);
		lions.store(3, 1, 1);
		signIn("Ann");
		act("click createdGuild", "click tab_storage", "row storage 0");
		act("click guild_sell_btn2", "click guild_sell_btn1");
		assertEquals(1, guilds.auctions.size());
		org.json.JSONObject auction = guilds.auctions.values().iterator().next();
		assertEquals(19, auction.getInt("ID"));
		assertEquals(25, auction.getInt("PRC"));
		assertEquals(1, lions.stored(9, 19));

		act("row storage 0", "click guild_sell_btn1");
		act("click add", "click guild_sell_btn1");
		assertEquals(1, lions.shop.size());
		assertEquals(26, lions.shop.get(0).getInt("PRC"));
		assertEquals(0, lions.stored(9, 19));

		// Each of two goods is bought from the shop: the toast, and the list without it.
		storageRow(3, 1);
		act("click guild_sell_btn1", "click guild_sell_btn1", "click auction");
		// Each good's name beside its picture, its price under the name.
		View good = ((android.widget.GridView) view(R.id.goods)).getChildAt(0);
		assertTrue(at(good.findViewById(R.id.name))[0] >= at(good.findViewById(R.id.icon))[0] + good.findViewById(R.id.icon).getWidth());
		assertTrue(at(good.findViewById(R.id.price))[1] >= at(good.findViewById(R.id.name))[1] + good.findViewById(R.id.name).getHeight());
		for (int left = 1; left >= 0; left--) {
			ShadowToast.reset();
			act("row goods 0", "click guild_sell_btn1");
			assertEquals(string(R.string.txt_msg_group_buy_success), toast());
			assertEquals(left, ((ShopAdapter) ((android.widget.GridView) view(R.id.goods)).getAdapter()).getCount());
		}
		assertEquals(0, lions.shop.size());
		assertEquals("9:19:1", ann.ava.getJSONArray("BAG").getString(0));

		act("click auction_log", "click tab_auction", "row list 0");
		assertEquals(string(R.string.txt_seller_by, "Lions"), text(R.id.auction_seller));
		act("click auction_bid_btn_one");
		assertEquals(1025, auction.getInt("PRC"));
		assertEquals("Ann", auction.getJSONArray("BDLS").getJSONObject(0).getString("NAME"));
		assertEquals(100000 - 26 - 40 - 1025, ann.ava.getInt("GLD"));
	}

	/** Clicks the storage cell that holds kind:id. */
	private void storageRow(int kind, int id) throws InterruptedException {
		android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view(R.id.storage)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			com.dallevel.arenahd.model.Requirement item = (com.dallevel.arenahd.model.Requirement) adapter.getItem(i);
			if (item != null && item.getKind() == kind && item.getId() == id) {
				act("row storage " + i);
				return;
			}
		}
		throw new AssertionError("no " + kind + ":" + id + " in the storage");
	}

	@Test
	public void theLeaderBreaksDownFusesAndForgesTheCrownFromTheStorage() throws Exception {
		GuildAnswers.Guild lions = guilds.found("Lions", player("Ann", 30));
		lions.gold = 500;
		lions.store(2, 2, 1);
		lions.store(9, 20, 3);
		for (int part = 30000; part < 30004; part++)
			lions.store(17, part, 1);
		signIn("Ann");
		act("click createdGuild", "click tab_storage");

		// A crown part missing: the crown dialog shows the parts held and no fuse.
		storageRow(17, 30000);
		assertEquals(View.INVISIBLE, view(R.id.fuse).getVisibility());
		act("click close");
		lions.store(17, 30004, 1);

		storageRow(2, 2);
		act("click decompose");
		assertEquals("x2", text(R.id.decompose_item1_cnt));
		act("click confirm");
		assertEquals(0, lions.stored(2, 2));
		assertEquals(2, lions.stored(9, 17));
		assertEquals(1, lions.stored(9, 12));
		assertEquals(1, lions.stored(9, 13));

		storageRow(9, 20);
		act("click guild_sell_btn3", "click btn");
		assertEquals("X 2", text(R.id.num_1));
		assertEquals("100", text(R.id.num_2));
		act("click btn");
		assertEquals(1, lions.stored(9, 20));
		assertEquals(1, lions.stored(9, 22));
		assertEquals(400, lions.gold);
		assertEquals(string(R.string.txt_msg_fusion_success), toast());

		// The decompose's reply brought the fifth part: the crown is forged.
		assertEquals(View.GONE, view(R.id.icon_crown).getVisibility());
		storageRow(17, 30004);
		act("click fuse");
		assertTrue(lions.crown);
		assertEquals(0, lions.stored(17, 30000));
		assertEquals(View.VISIBLE, view(R.id.icon_crown).getVisibility());
	}

	@Test
	public void theLeaderRenamesTheGuildWithACardAndUpgradesTheTower() throws Exception {
		// Ten members: the lands screen opens a tower's menu (a land in state 0, as an empty one) only
		// while the members would allow one land more.
		GameServerStub.Account ann = player("Ann", 30);
		GuildAnswers.Guild lions = guild("Lions", "Ann", 9);
		guild("Tigers", "Tom", 0);
		ann.ava.put("BAG", new org.json.JSONArray().put("9:27:1").put("9:13:10"));
		// Four members give 30 wood, 20 iron and stone; a fifth gives 200 gold: the tower's price.
		supply("Lions", "Ann1", 8, 8);
		supply("Lions", "Ann2", 8, 8);
		supply("Lions", "Ann3", 8, 4);
		supply("Lions", "Ann4", 6, 0);
		game("Ann5 grphs 1 {\"ID\":\"@Lions\",\"CNT\":200}");
		signIn("Ann");
		act("click createdGuild", "click setting");

		act("click guild_setting_first_left_1", "type ed_new Tigers", "click ok");
		assertEquals(string(R.string.txt_error_group_name_exists), text(R.id.tv_err));
		act("back", "click guild_setting_first_left_1", "type ed_new Pumas", "click ok");
		assertEquals("Pumas", lions.name);
		assertEquals("[\"9:13:10\"]", ann.ava.getJSONArray("BAG").toString());
		act("click guild_setting_close");
		assertEquals("Pumas", text(R.id.group_name));

		// The tower built takes its materials: too few iron is left for its next level; the leader
		// donates iron, then it is enough.
		act("click wealth");
		clickIn(R.id.mine1, R.id.mine_click);
		act("click tower", "click confirm");
		assertEquals(14, lions.lands[0].getInt("CTYPE"));
		clickIn(R.id.mine1, R.id.mine_click);
		act("click upgrade", "click ok");
		assertEquals(string(R.string.err_cannot_update_skill), text(R.id.tv_err));
		assertEquals(10, lions.lands[0].getInt("TYPE"));
		act("back", "click close", "back", "click tab_storage", "click donate", "row myStores 1", "click donate");
		assertEquals(20, lions.stored(9, 13));
		act("click close", "click tab_profile", "click wealth");
		clickIn(R.id.mine1, R.id.mine_click);
		act("click upgrade", "click ok");
		assertEquals(1010, lions.lands[0].getInt("TYPE"));
		assertEquals(0, lions.stored(9, 12));
		assertEquals(0, lions.stored(9, 13));
		// The shipped content has no level after 1010: the upgrade is no longer offered.
		clickIn(R.id.mine1, R.id.mine_click);
		assertEquals(View.INVISIBLE, view(R.id.upgrade).getVisibility());
	}

	@Test
	public void anOutsiderBelowTheCreateLevelRobsAGuildThenLosesAndIsHeldInItsPrison() throws Exception {
		GuildAnswers.Guild tigers = guild("Tigers", "Tom", 4);
		tigers.gold = 500;
		GameServerStub.Account rex = player("Rex", 1);
		rex.ava.put("STR", 200);
		signIn("Rex");
		act("click createdGuild");
		assertEquals(string(R.string.txt_msg_unable_createGroup), text(R.id.tv_err));

		act("back", "click joinedGuild", "type group_name2 Tigers", "click create");
		assertGuildScreen("Tigers");
		assertEquals(View.VISIBLE, view(R.id.operation).getVisibility());
		assertEquals(View.GONE, view(R.id.tab_storage).getVisibility());
		act("click setting");
		assertEquals(string(R.string.txt_group_rob, "Tigers"), text(R.id.txt));
		act("click confirm");
		assertTrue(watchFight("Rex", "Tigers").isWin());
		assertGuildScreen("Tigers");
		assertEquals("70", text(R.id.cnt1));
		assertEquals(100070, rex.ava.getInt("GLD"));
		assertEquals(430, tigers.gold);
		host.dialog().dismiss();

		// Tom stands stronger now: Rex loses and is held in the Tigers' prison, from where he robs no more.
		servers.game.byName("Tom").ava.put("STR", 500).put("HP", 5000);
		act("click setting", "click confirm");
		assertFalse(watchFight("Rex", "Tigers").isWin());
		assertEquals(string(R.string.txt_msg_rob_lose, "Tigers"), text(R.id.txt));
		assertTrue(tigers.prison.containsKey(rex.key()));
		host.dialog().dismiss();
		act("click setting", "click confirm");
		assertEquals(string(R.string.txt_error_rob_prison), text(R.id.tv_err));

		// The main menu's prison button opens the guild that holds him.
		host.dialog().dismiss();
		act("back", "click prison");
		assertGuildScreen("Tigers");
	}

	/** Clicks the view id inside the view container of the top screen. */
	private void clickIn(int container, int id) throws InterruptedException {
		host.top().findViewById(container).findViewById(id).performClick();
		host.settle();
	}

	@Test
	public void theLeaderGathersAMineBuildsATowerAndAMineAndSellsIt() throws Exception {
		player("Ann", 30);
		GuildAnswers.Guild lions = guild("Lions", "Ann", 14);
		supply("Lions", "Ann1", 8, 8);
		supply("Lions", "Ann2", 8, 8);
		supply("Lions", "Ann3", 4, 4);
		game("Ann4 grphs 1 {\"ID\":\"@Lions\",\"CNT\":600}", "Ann5 grphs 1 {\"ID\":\"@Lions\",\"CNT\":600}");
		signIn("Ann");
		act("click createdGuild", "click wealth");
		assertEquals(GroupMineActivity.class, host.top().getClass());

		// A crystal mine (from the menu of a guild with no tower yet) takes 5 wood, 5 iron, 2 stone
		// and 500 gold; its first hour (3.6 seconds at this pace) over, the guild opened again shows it
		// ready, and it is gathered: 10 iron.
		clickIn(R.id.mine1, R.id.mine_click);
		act("click crystal_mine2_3");
		assertEquals(string(R.string.txt_msg_build_crystalMine, "1200/500", "20/5", "20/5", "40/2"), text(R.id.txt));
		// Each material under the name that the storage and the shop give it: 17 is Stone.
		assertTrue(text(R.id.txt).contains("Stone: 40/2"));
		act("click confirm");
		assertEquals(40, lions.lands[0].getInt("TYPE"));
		assertEquals(1200 - 500, lions.gold);
		CrystalAnimationView building = (CrystalAnimationView) host.top().findViewById(R.id.mine1).findViewById(R.id.crystal_mine);
		host.waitFor(4000);
		act("back", "back");
		// The closed screen's mine shows no more frames.
		Drawable shown = building.getDrawable();
		host.waitFor(1000);
		assertSame(shown, building.getDrawable());
		act("click createdGuild", "click wealth");
		clickIn(R.id.mine1, R.id.mine_click);
		assertEquals("x10", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt2)).getText().toString());
		assertEquals(20 - 5 + 10, lions.stored(9, 13));
		assertEquals(2, lions.lands[0].getInt("RMC"));

		clickIn(R.id.mine2, R.id.mine_click);
		act("click tower", "click confirm");
		assertEquals(14, lions.lands[1].getInt("CTYPE"));
		assertEquals(700 - 200, lions.gold);

		clickIn(R.id.mine3, R.id.mine_click);
		act("click crystal_mine2", "click confirm");
		assertEquals(40, lions.lands[2].getInt("TYPE"));
		assertEquals(500 - 500, lions.gold);
		// Its first mode's hour, at the stand-in's pace.
		clickIn(R.id.mine3, R.id.mine_click);
		assertTrue(text(R.id.time_harvest).startsWith("00:00:"));

		act("click sell");
		assertEquals(string(R.string.txt_msg_confirm_sell_mine, 50), text(R.id.txt));
		act("click confirm", "type psw wrong", "click ok");
		assertEquals(string(R.string.txt_error_psw_incorrect), toast());
		clickIn(R.id.mine3, R.id.mine_click);
		act("click sell", "click confirm", "type psw pw", "click ok");
		assertNull(lions.lands[2]);
		act("back");
		assertEquals("50", text(R.id.group_golds));
		act("click wealth");

		clickIn(R.id.mine4, R.id.mine_click);
		assertEquals(string(R.string.txt_error_possess_land, 20), toast());
	}
}
