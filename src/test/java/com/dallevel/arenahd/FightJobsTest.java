/*
 * Drives the app under Robolectric from its splash screen against the in-process GameServerStub,
 * checking arena fights, auto-fights, catching and snatching slaves, contests, the personal and
 * kingdom towers and the rankings. Each test seeds accounts by writing values into an account's
 * ava object, logs in through the login screen, steps through screens with act, and then checks
 * both what the screens show and what the server accounts hold afterward. Fights are played to
 * their result through skipFight or skipTheFight, and startAgain restarts the servers under a new
 * start setting before relaunching the app. The fixed landscape qualifiers make the screen 960dp
 * wide, so the taps at x 480 land at its middle.
 */
package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.GameServerStub;

/**
 * The arena, the fight screen, contests, towers, ranks and the honor wall, from the launcher on the
 * game-server stand-in; with the error branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FightJobsTest extends JobsTest {
	/**
	 * startAgain calls this again, so it must bring the app from its launcher to a settled first
	 * screen with no other state of its own.
	 */
	@Before
	public void setUp() throws Exception {
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	/** The text of the view id inside the view within (the showing dialog first). */
	private String text(int within, int id) {
		// When the showing dialog holds a view with id within, the dialog is searched, otherwise
		// the top screen; an id present in both therefore reads the dialog's copy.
		View root = host.dialog() != null && host.dialog().findViewById(within) != null
				? host.dialog().getWindow().getDecorView() : host.top().getWindow().getDecorView();
		// If within or id is absent, findViewById returns null and the call fails the test with a
		// NullPointerException rather than an assertion message.
		return ((TextView) root.findViewById(within).findViewById(id)).getText().toString();
	}

	/**
	 * Starts the stand-ins again, new players starting as the setting game.server.start says (read
	 * as they start), and the app from its launcher.
	 */
	private void startAgain(String start) throws Exception {
		// Screens are closed and the servers stopped before the property is set, so the servers
		// that start next are the ones that read it.
		closeScreens();
		servers.stop();
		// Clearing the property in finally keeps the start setting from reaching later tests even
		// when startServers throws.
		System.setProperty("game.server.start", start);
		try {
			startServers();
		} finally {
			System.clearProperty("game.server.start");
		}
		// Relaunches from the splash screen, the same way each test begins.
		setUp();
	}

	/** Logs in as name (made with addAccount) on the login screen; the main menu opens. */
	private void logIn(String name) throws InterruptedException {
		// Every password is secret1, so only accounts added with that password can log in through
		// this helper; all the tests here use it.
		act("click go_login", "type username " + name, "type psw secret1", "click login");
		// The login goes on in the background a while after the screen first settles.
		for (int i = 0; i < 10 && host.top().getClass() != MainActivity.class; i++)
			host.settle();
		assertEquals(MainActivity.class, host.top().getClass());
		host.waitFor(500);
		acceptTheTerms();
	}

	@Test
	public void challengeARivalInTheArenaAndWatchTheFightToItsResult() throws Exception {
		GameServerStub.Account ann = servers.game.addAccount("Ann", "secret1", 2);
		GameServerStub.Account bob = servers.game.addAccount("Bob", "secret1", 1);
		bob.ava.put("STR", 60);
		logIn("Bob");
		act("click menu", "click l_arena");
		assertEquals(ArenaActivity.class, host.top().getClass());
		// No STR was put for Ann, so the arena shows 10, what a fresh account holds, while Bob has
		// 60.
		assertEquals("Ann", text(R.id.name));
		assertEquals("10", text(R.id.strength));

		act("click pk");
		FightingActivity fight = (FightingActivity) host.top();
		// The challenger is the primary name and the rival the primary title; the contest and
		// kingdom replays below use the same pairing.
		assertEquals("Bob", fight.getResultEntry().getPrimaryName());
		assertEquals("Ann", fight.getResultEntry().getPrimaryTitle());
		// Polls the fight's ready flag for at most 40 × 250 ms, that is 10 seconds.
		for (int i = 0; i < 40 && !fight.ready; i++)
			host.waitFor(250);
		assertNotNull(fight.leftPanel);
		assertNotNull(fight.rightPanel);
		// Once the fight is ready, a tap on the game view shows the control panel, and the rate
		// button sets the speed to 25.
		host.act("tap game 480 200");
		host.waitFor(100);
		assertEquals(View.VISIBLE, fight.panel.getVisibility());
		host.act("click rate");
		assertEquals(25, fight.speed);
		skipTheFight(480);
		assertTrue(fight.getResultEntry().getContent().isWin());
		assertTrue(fight.isResultShown());
		// Each fight costs one energy: 10 becomes 9 here, and the two auto-fight wins below leave
		// 8.
		assertEquals(9, bob.ava.getInt("ENGY"));
		assertEquals(1, bob.ava.getInt("WIN"));
		assertEquals(1, ann.ava.getInt("LOSE"));
		// Both accounts start with 1000 gold, and the winner gains exactly what the loser pays.
		assertEquals(1000 + fight.getResultEntry().getGold(), bob.ava.getInt("GLD"));
		assertEquals(1000 - fight.getResultEntry().getGold(), ann.ava.getInt("GLD"));

		// Tapping the result away returns to the arena, where the fought rival's row carries the
		// fight flag.
		act("tap game 480 200");
		assertEquals(ArenaActivity.class, host.top().getClass());
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.r_1).findViewById(R.id.fight_flag).getVisibility());

		act("click menu", "click home", "click hornor");
		assertEquals(HonorWallActivity.class, host.top().getClass());
		android.widget.ListView honors = (android.widget.ListView) host.top().findViewById(R.id.lv);
		// Only the first honor is earned after a single won fight.
		assertEquals(View.VISIBLE, honors.getChildAt(0).findViewById(R.id.ok).getVisibility());
		assertEquals(View.GONE, honors.getChildAt(1).findViewById(R.id.ok).getVisibility());
	}

	@Test
	public void aFightWithWeaponsSkillsAndPetsPlaysEveryActionToALoss() throws Exception {
		GameServerStub.Account ann = servers.game.addAccount("Ann", "secret1", 2);
		// Ann outweighs Bob, with HP 1000 against 200 and STR 40, so the fight ends in Bob's loss
		// while still using both his weapons, both skills and both pets.
		ann.ava.put("HP", 1000).put("STR", 40).put("WPN", new org.json.JSONArray("[2]"))
				.put("PEX", new org.json.JSONArray("[{\"ID\":2}]"));
		GameServerStub.Account bob = servers.game.addAccount("Bob", "secret1", 1);
		bob.ava.put("HP", 200).put("WPN", new org.json.JSONArray("[1,12]")).put("SKL", new org.json.JSONArray("[116,117]"))
				.put("PEX", new org.json.JSONArray("[{\"ID\":1}]"));
		logIn("Bob");
		act("click menu", "click l_arena", "click pk");
		FightingActivity fight = (FightingActivity) host.top();
		java.util.Set<Integer> types = new java.util.HashSet<Integer>();
		for (Object action : fight.getResultEntry().getContent().getActions())
			types.add(((com.battle.log.data.BattleAction) action).getType());
		// Types 116 and 117 are Bob's two skill ids; the log must hold them along with the other
		// listed action types.
		assertTrue(types.containsAll(java.util.Arrays.asList(20, 2, 4, 14, 116, 117, 10, 9, 12)));
		for (int i = 0; i < 40 && !fight.ready; i++)
			host.waitFor(250);
		// A while of the fight drawn frame by frame, every kind of action decoded on the way.
		host.waitFor(2500);
		// After 2.5 seconds of drawing the fight has not yet ended on its own.
		assertTrue(fight.running);
		skipFight();
		assertTrue(!fight.getResultEntry().getContent().isWin());
		assertEquals(1, bob.ava.getInt("LOSE"));
		assertEquals(1, ann.ava.getInt("WIN"));
		// Even the loser gains 2 experience.
		assertEquals(2, bob.ava.getInt("EXP"));
	}

	@Test
	public void aWonFightRaisesTheLevelDropsAChestAndFinishesAQuestWhoseRewardIsClaimed() throws Exception {
		servers.game.addAccount("Ann", "secret1", 2);
		// The new player made by the two create clicks starts with these values, so the won fight
		// below works from EXP 90 and STR 60.
		restartWith("start", "EXP=90,STR=60", "quests", "1", "chance", "0");
		act("click create", "click create", "click menu", "click l_arena", "click pk");
		watchTheFightEnd(480);
		assertEquals(ArenaActivity.class, host.top().getClass());
		// The +2 in the first line is the strength gain: 60 + 2 gives the 62 shown on the home
		// screen below.
		assertEquals("+2", text(R.id.pro_1, R.id.txt));
		assertEquals("+10", text(R.id.pro_4, R.id.txt));
		// Dismissing the result panel opens the lottery dialog, whose draw shows the finished
		// quest's message.
		act("click bg");
		assertNotNull(host.dialog().findViewById(R.id.lottery));
		act("click lottery");
		assertEquals("You won in the arena!", text(R.id.msg));
		act("click bg", "click menu", "click l_home");
		assertEquals("1130", text(R.id.tv_gold));
		assertEquals("62", text(R.id.tv_str));
	}

	/** Skips a fight that the top screen plays to its result, then taps the result away. */
	private FightingActivity skipFight() throws InterruptedException {
		// The intro (both sides' names and skins) plays first; the controls work once it is over.
		FightingActivity fight = skipTheFight(480);
		// The tap after the result returns to the screen that started the fight.
		act("tap game 480 200");
		return fight;
	}

	@Test
	public void autoFightAllRivalsSeeTheSummaryAndReplayOneAfterTheBanIsLifted() throws Exception {
		servers.game.addAccount("Ann", "secret1", 2).ava.put("LV", 10);
		servers.game.addAccount("Cid", "secret1", 3).ava.put("LV", 10);
		GameServerStub.Account bob = servers.game.addAccount("Bob", "secret1", 1);
		// PKBAN makes the first auto-fight fail with the banned error; removing it lets the second
		// one run.
		bob.ava.put("LV", 10).put("LVUP", 1000).put("STR", 80).put("PKBAN", 1);
		logIn("Bob");
		act("click menu", "click l_arena", "click auto_fight");
		assertEquals(string(R.string.txt_err_be_banned_pk), text(R.id.tv_err));
		act("click iv_close");

		bob.ava.remove("PKBAN");
		act("click auto_fight");
		// gold is what Bob earned above his starting 1000, the same figure the summary shows
		// before and after the replay.
		int gold = bob.ava.getInt("GLD") - 1000, exp = bob.ava.getInt("EXP") + 100 * 10 - 1000;
		assertEquals("+ " + gold, text(R.id.gold));
		// Ann and Cid are the two rivals: two wins and two energy spent, 10 becoming 8.
		assertEquals(8, bob.ava.getInt("ENGY"));
		assertEquals(2, bob.ava.getInt("WIN"));
		assertEquals(View.VISIBLE, host.dialog().findViewById(R.id.exp_layout).getVisibility());

		// des replays one of the auto-fights; after it, the arena shows the summary again with
		// unchanged gold.
		act("click des");
		FightingActivity fight = skipFight();
		assertTrue(fight.getResultEntry().getContent().isWin());
		assertEquals(ArenaActivity.class, host.top().getClass());
		assertEquals("+ " + gold, text(R.id.gold));
		act("click close");
		assertEquals(null, host.dialog());
	}

	@Test
	public void searchFilterConquerAndSnatchSlavesUntilTheEnergyIsGone() throws Exception {
		GameServerStub.Account ann = servers.game.addAccount("Ann", "secret1", 2);
		GameServerStub.Account cid = servers.game.addAccount("Cid", "secret1", 3);
		GameServerStub.Account dan = servers.game.addAccount("Dan", "secret1", 4);
		// Master and slave are recorded on both sides, MAS on the slave and SLA on the master, so
		// the two stay in agreement.
		cid.ava.put("MAS", dan.key());
		dan.ava.put("SLA", new org.json.JSONArray().put(cid.key()));
		GameServerStub.Account bob = servers.game.addAccount("Bob", "secret1", 1);
		// ENGY 2 pays for the catch and the snatch; the third challenge then fails for lack of
		// energy.
		bob.ava.put("LV", 3).put("STR", 80).put("ENGY", 2);
		logIn("Bob");
		// The chosen rival filter is kept in ScreeningRivalPrefs as 1.
		act("click menu", "click l_arena", "click screening", "click small_lv_1", "click ok");
		assertEquals(1, com.dallevel.arenahd.util.ScreeningRivalPrefs.getInstance().getScreeningRival());

		act("type search_key Ann", "click search");
		assertEquals("Ann", text(R.id.name));
		act("click conquest");
		// Ann has no master, so conquest asks to catch her; Cid belongs to Dan, so it asks to
		// snatch him and fights Dan instead.
		assertEquals(string(R.string.txt_msg_catch_slave, "Ann"), text(R.id.txt));
		act("click confirm");
		skipFight();
		assertEquals(bob.key(), ann.ava.getString("MAS"));

		// Search counts down 5 seconds after a search; a user waits for it, however short the fight.
		host.waitFor(5000);
		act("type search_key Cid", "click search", "click conquest");
		assertEquals(string(R.string.txt_msg_confirm_snatch, "Cid", "Dan"), text(R.id.txt));
		act("click confirm");
		FightingActivity fight = skipFight();
		assertEquals("Dan", fight.getResultEntry().getPrimaryTitle());
		assertEquals(bob.key(), cid.ava.getString("MAS"));
		assertEquals(0, dan.ava.getJSONArray("SLA").length());
		// Bob now holds Ann and Cid, and Dan's list is empty.
		assertEquals(2, bob.ava.getJSONArray("SLA").length());

		host.waitFor(5000);
		act("type search_key Dan", "click search", "click pk");
		assertEquals(string(R.string.txt_error_no_energy), text(R.id.tv_err));

		// Ann, caught, reads of the catch in her mail.
		act("click iv_close", "click menu", "click l_gj", "click user_name_layout", "click add_account",
				"type input_name Ann", "type input_psw secret1", "click submit", "click start", "click iv_msg");
		android.widget.ListView mails = (android.widget.ListView) host.top().findViewById(R.id.msg_list);
		String mail = ((TextView) mails.getAdapter().getView(0, null, mails).findViewById(R.id.msg)).getText().toString();
		assertTrue(mail, mail.endsWith("Bob caught you as a slave and took 30 gold."));
	}

	@Test
	public void enrollInTheContestThenSeeItsBracketReplayTheFinalAndTheChampions() throws Exception {
		// Three players enrolled from their devices.
		for (String name : new String[] {"Ann", "Cid", "Dan"})
			game(name + " contest 0 {}");
		GameServerStub.Account bob = servers.game.addAccount("Bob", "secret1", 1);
		logIn("Bob");
		act("click menu", "click l_contest", "click battlefield_contest");
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.join).getVisibility());
		act("click join");
		assertEquals("4/4", text(R.id.players));
		assertEquals(string(R.string.txt_msg_start_time) + string(R.string.txt_msg_right_now), text(R.id.time));

		act("back", "click battlefield_contest");
		// Entrants are placed in enrollment order: Ann first, Bob, who joined last, fourth.
		assertEquals("Ann", text(R.id.top4_1, R.id.name));
		assertEquals("Bob", text(R.id.top4_4, R.id.name));
		String winner = text(R.id.name_winner);
		assertTrue(winner.equals(text(R.id.top2_1, R.id.name)) || winner.equals(text(R.id.top2_2, R.id.name)));
		assertEquals(string(R.string.txt_msg_contest_no) + " 1", text(R.id.last_no));
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.join).getVisibility());
		boolean inFinal = text(R.id.top2_1, R.id.name).equals("Bob") || text(R.id.top2_2, R.id.name).equals("Bob");
		// Bob gets two mails if he reached the final and one otherwise.
		assertEquals(inFinal ? "2" : "1", text(R.id.mail_count));

		act("click view_top2");
		assertEquals(string(R.string.txt_msg_final), text(R.id.flag));
		act("click replay");
		FightingActivity fight = skipFight();
		// The final's replay puts the first finalist as the primary name.
		assertEquals(text(R.id.top2_1, R.id.name), fight.getResultEntry().getPrimaryName());
		assertEquals(ContestActivity.class, host.top().getClass());

		act("click champions");
		assertEquals(winner, text(R.id.champions, R.id.name));
		act("rowclick champions 0 champion_pic");
		assertEquals(ViewAvatarActivity.class, host.top().getClass());
		assertEquals(servers.game.byName(winner).key(), host.top().getIntent().getStringExtra("key"));
		act("back");
		act("click close", "back", "click battlefield_king", "click join");
		// The kingdom contest needs slaves, and Bob has none.
		assertEquals(string(R.string.txt_msg_have_less_slave), text(R.id.tv_err));

		act("click iv_close", "back", "click menu", "click l_match", "click leaguefield_personal");
		assertEquals(LeagueFieldActivity.class, host.top().getClass());
		// At a fresh account's level the personal tower is refused; the tower test below uses
		// level 16.
		assertEquals(string(R.string.txt_error_level_tower), text(R.id.content));
	}

	@Test
	public void theKingdomContestPitsEachPlayerWithItsFourSlaves() throws Exception {
		// Players start at level 16 (the start setting); sixteen of them sign up on their devices.
		startAgain("LV=16");
		// Each signup starts at level 16 under the start setting set just above.
		for (int i = 1; i <= 16; i++)
			game("Slave" + i + " heart 1");
		// Ann, Cid and Dan arm themselves, each makes four slaves and enrolls; Ann enters the kingdom tower.
		String[] masters = { "Ann", "Cid", "Dan" };
		for (int m = 0; m < masters.length; m++) {
			arm(masters[m]);
			for (int i = 1; i <= 4; i++)
				game(masters[m] + " social 32 {\"SLA\":\"@Slave" + (4 * m + i) + "\"}");
			game(masters[m] + " contest 2 {\"TYPE\":2}");
		}
		game("Ann rank 8");
		// Bob makes his four slaves from another device.
		GameServerStub.Account bob = servers.game.addAccount("Bob", "secret1", 1);
		bob.ava.put("STR", 60);
		for (int i = 13; i <= 16; i++)
			game("Bob social 32 {\"SLA\":\"@Slave" + i + "\"}");
		assertEquals(4, bob.ava.getJSONArray("SLA").length());
		logIn("Bob");
		act("click menu", "click l_contest", "click battlefield_king", "click join");
		assertEquals("4/4", text(R.id.players));

		act("back", "click battlefield_king");
		assertEquals("Bob", text(R.id.top4_4, R.id.name));
		act("click view_top4_2", "click replay");
		FightingActivity fight = (FightingActivity) host.top();
		// Five right fighters are Dan and his four slaves.
		assertEquals(5, fight.getResultEntry().getContent().getRightFighters().size());
		assertEquals("Dan", fight.getResultEntry().getPrimaryName());
		assertEquals("Bob", fight.getResultEntry().getPrimaryTitle());
		skipFight();
		assertEquals(KingdomActivity.class, host.top().getClass());

		act("back", "click menu", "click l_match", "click leaguefield_guild");
		assertEquals(KingdomTowerActivity.class, host.top().getClass());
		// Ann entered the kingdom tower before Bob, so she holds place 1 and he place 2.
		assertEquals(2, bob.ava.getInt("KRANK"));
		assertEquals("Ann", text(R.id.user1, R.id.name));
		act("tap user1 300 30", "click challenge");
		FightingActivity towerFight = skipFight();
		assertEquals(5, towerFight.getResultEntry().getContent().getLeftFighters().size());
		// A win lifts Bob to place 1; a loss leaves him at 2.
		assertEquals(towerFight.getResultEntry().getContent().isWin() ? 1 : 2, bob.ava.getInt("KRANK"));
	}

	@Test
	public void climbThePersonalTowerAndReloadItsLadderWhenAPlaceHasChanged() throws Exception {
		GameServerStub.Account ann = servers.game.addAccount("Ann", "secret1", 2);
		// Ann and Cid hold places 1 and 2, so Bob enters the personal tower at 3.
		ann.ava.put("LV", 16).put("PRANK", 1);
		GameServerStub.Account cid = servers.game.addAccount("Cid", "secret1", 3);
		cid.ava.put("LV", 16).put("PRANK", 2);
		GameServerStub.Account bob = servers.game.addAccount("Bob", "secret1", 1);
		bob.ava.put("LV", 16).put("STR", 80);
		logIn("Bob");
		act("click menu", "click l_match", "click leaguefield_personal");
		assertEquals(TowerActivity.class, host.top().getClass());
		assertEquals("Ann", text(R.id.user1, R.id.name));
		assertEquals("# 2", text(R.id.user2, R.id.rank));
		assertEquals("Bob", text(R.id.user3, R.id.name));
		assertEquals(3, bob.ava.getInt("PRANK"));

		act("tap user2 300 30");
		// Between picking Cid at #2 and challenging, the places swap on the server, so the
		// challenge fails and the ladder reloads showing Cid first and Ann second.
		cid.ava.put("PRANK", 1);
		ann.ava.put("PRANK", 2);
		act("click challenge");
		assertEquals(string(R.string.txt_error_operation_failed), text(R.id.tv_err));
		assertEquals("Cid", text(R.id.user1, R.id.name));
		assertEquals("Ann", text(R.id.user2, R.id.name));

		act("click iv_close", "tap user1 300 30");
		assertEquals("Lv.16  Cid", text(R.id.name));
		act("click challenge");
		skipFight();
		// Beating Cid at place 1 takes his place, and Cid drops to 3.
		assertEquals(1, bob.ava.getInt("PRANK"));
		assertEquals(3, cid.ava.getInt("PRANK"));
		assertEquals(TowerActivity.class, host.top().getClass());
		assertEquals("Bob", text(R.id.user1, R.id.name));
		assertEquals("# 1", text(R.id.user1, R.id.rank));

		act("click go_top");
		assertEquals(RankActivity.class, host.top().getClass());
	}

	@Test
	public void pageThroughTheRankingsAndSwitchTheirBoards() throws Exception {
		// Eleven players, from their devices, climb onto the personal tower in turn; P1 and P2 found
		// guilds, which the others apply to.
		for (int i = 1; i <= 11; i++)
			game("P" + i + " rank 6");
		// i % 2 sends odd players to Guild1, founded by P1, and even players to Guild0, founded by
		// P2, so Guild1 has more members and is listed first.
		game("P1 group 11 {\"NAME\":\"Guild1\"}", "P2 group 11 {\"NAME\":\"Guild0\"}");
		for (int i = 3; i <= 11; i++)
			game("P" + i + " group 1 {\"ID\":\"@Guild" + i % 2 + "\"}");
		servers.game.addAccount("Bob", "secret1", 1);
		logIn("Bob");
		act("click menu", "click l_rank");
		android.widget.ListView list = (android.widget.ListView) host.top().findViewById(R.id.rank);
		// The first page holds the eleven players, and Bob's own place, 12, shows in the me row.
		assertEquals(11, list.getCount());
		assertEquals("P1", ((com.dallevel.arenahd.model.PlayerInfo) list.getItemAtPosition(0)).getName());
		assertEquals("12", text(R.id.me, R.id.id));

		// The user scrolls to the end of the list, then taps the "more" row there.
		list.setSelection(10);
		host.settle();
		act("row rank 10");
		assertEquals(12, list.getCount());
		assertEquals("Bob", ((com.dallevel.arenahd.model.PlayerInfo) list.getItemAtPosition(11)).getName());
		act("row rank 0");
		assertEquals(ViewAvatarActivity.class, host.top().getClass());
		// The avatar screen is closed directly to get back to the rankings.
		host.top().finish();
		host.settle();

		act("click tab_luck");
		assertEquals(string(R.string.txt_msg_title_top_tower_p), text(R.id.title));
		assertEquals(11, list.getCount());
		// The switch control changes the tower board from the personal to the kingdom tower.
		act("click swtich");
		assertEquals(string(R.string.txt_msg_title_top_tower_k), text(R.id.title));
		act("click tab_guild");
		assertEquals(2, list.getCount());
		assertEquals("Guild1", ((com.dallevel.arenahd.model.HonorRankEntry) list.getItemAtPosition(0)).getName());
	}
}
