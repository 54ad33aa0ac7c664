/*
 * Plays exploring, mines, magic towers, pets and fights through the shared host against the game
 * server stub. Each test starts at SplashActivity and closes every screen after. Class-wide system
 * properties give the stub fixed rolls, pace and chance, so moves and rewards follow the same path
 * on each run. Players come from signUp or logIn, and logIn writes avatar keys on the stub before
 * the login. Each test acts through clicks, then checks both the screen text and the account's
 * avatar JSON on the stub. reload pulls server-side changes into the client, and land, pet and
 * bagCount find entries in the avatar's LAND, pet lists and BAG.
 */
package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.ui.AnimationView;

import stub.GameServerStub;

/**
 * The jobs of exploring, mines, message walls, friends and a player's page, from the launcher on
 * the game-server stand-in, with the checks and error branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldJobsTest extends JobsTest {
	/** The stand-in's dice and pace, read as it starts. */
	@BeforeClass
	public static void setRolls() {
		// The rolls are used in turn. In the explore test, a stage at step 0 moves to 1, then 3
		// (rolling 2), then 6 (rolling 3), its end.
		System.setProperty("game.server.rolls", "1,2,3");
		System.setProperty("game.server.pace", "0.05");
		System.setProperty("game.server.chance", "50");
	}

	@AfterClass
	public static void clearRolls() {
		System.clearProperty("game.server.rolls");
		System.clearProperty("game.server.pace");
		System.clearProperty("game.server.chance");
	}

	@Before
	public void setUp() throws Exception {
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	@After
	public void tearDown() throws Exception {
		closeScreens();
	}

	/** Signs up a new player (Guest1, Guest2...) and returns its account on the stand-in. */
	private GameServerStub.Account signUp() throws Exception {
		act("click create", "click create");
		// Polls up to ten times, one second apart, before the assert fails the test.
		for (int i = 0; i < 10 && host.top().getClass() != MainActivity.class; i++)
			host.waitFor(1000);
		assertEquals(MainActivity.class, host.top().getClass());
		// The name the main menu shows is the key for finding the new account on the stub.
		return servers.game.byName(((TextView) host.top().findViewById(R.id.tv_name)).getText().toString());
	}

	/** Makes an account on the stand-in with the given avatar keys and logs it in on the login screen. */
	private GameServerStub.Account logIn(String name, Object... keys) throws Exception {
		GameServerStub.Account account = servers.game.addAccount(name, "secret1", 1);
		// Keys come in pairs of name and value, so the count must be even, or the last read runs
		// past the end.
		for (int i = 0; i < keys.length; i += 2)
			account.ava.put((String) keys[i], keys[i + 1]);
		act("click go_login", "type username " + name, "type psw secret1", "click login");
		// A first login of the run may take its time (a connection of the client is retried).
		for (int i = 0; i < 10 && host.top().getClass() != MainActivity.class; i++)
			host.waitFor(1000);
		assertEquals(MainActivity.class, host.top().getClass());
		acceptTheTerms();
		return account;
	}

	private static JSONObject land(GameServerStub.Account account, int idx) throws Exception {
		JSONArray lands = account.ava.getJSONArray("LAND");
		// Scans LAND for the entry with this IDX and returns null when the player holds no such
		// land.
		for (int i = 0; i < lands.length(); i++)
			if (lands.getJSONObject(i).getInt("IDX") == idx)
				return lands.getJSONObject(i);
		return null;
	}

	/**
	 * list names a pet list such as PEX or RPEX; a null result means no pet with that ID is in it,
	 * which the tests use to see a pet moved or sold.
	 */
	private static JSONObject pet(GameServerStub.Account account, String list, int id) throws Exception {
		JSONArray pets = account.ava.getJSONArray(list);
		for (int i = 0; i < pets.length(); i++)
			if (pets.getJSONObject(i).getInt("ID") == id)
				return pets.getJSONObject(i);
		return null;
	}

	private static int bagCount(GameServerStub.Account account, String prefix) throws Exception {
		// BAG entries are strings whose count follows the prefix, so "9:20:1" with prefix "9:20:"
		// gives 1. A missing entry counts as 0, the same as a used-up one.
		JSONArray bag = account.ava.getJSONArray("BAG");
		for (int i = 0; i < bag.length(); i++)
			if (bag.getString(i).startsWith(prefix))
				return Integer.parseInt(bag.getString(i).substring(prefix.length()));
		return 0;
	}

	private static String toast() {
		// Reads the txt view of the latest toast; with no toast shown, the call on the null result
		// throws.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt)).getText().toString();
	}

	/** The client reloads the player from the stand-in, as it does in the background. */
	private void reload() throws InterruptedException {
		ServerRequests.getInstance().refreshPlayer();
		host.settle();
	}

	private View view(int id) {
		// A view in the open dialog wins over one with the same id on the screen below it.
		View view = host.dialog() != null ? host.dialog().findViewById(id) : null;
		return view != null ? view : host.top().findViewById(id);
	}

	/** Taps the wheel and waits until the move and its message have come. */
	private void roll() throws InterruptedException {
		act("click disk");
		// 3.5 seconds covers the wheel's turn and the reply's message at the pace set for the
		// class.
		host.waitFor(3500);
	}

	@Test
	public void exploreAStageToItsEndThenItCoolsDown() throws Exception {
		GameServerStub.Account me = signUp();
		act("click menu", "click l_explore");
		assertEquals(ExploreActivity.class, host.top().getClass());
		// The first stage asks for level 1.
		assertEquals(string(R.string.txt_msg_mission_req_lv, 1), text(R.id.lv));
		act("click img");
		assertEquals(ExploreMapActivity.class, host.top().getClass());
		assertEquals("0 / 6", text(R.id.step));

		roll();
		assertEquals("1 / 6", text(R.id.step));
		assertEquals("9", text(R.id.eng));
		assertEquals(string(R.string.txt_msg_mission_reward_txt_small) + "  ", text(R.id.reward_txt));
		assertEquals(" +50", text(R.id.reward_num));
		// The first move's +50 reward takes the new player's gold from 1000 to 1050.
		assertEquals(1050, me.ava.getInt("GLD"));

		roll();
		// The second roll, 2, moves from step 1 to step 3, where the larger reward shows.
		assertEquals("3 / 6", text(R.id.step));
		assertEquals(string(R.string.txt_msg_mission_reward_txt_largel) + "  ", text(R.id.reward_txt));
		assertEquals(" +2", text(R.id.reward_num));

		roll();
		// The third roll, 3, reaches step 6 of 6: the end dialog shows +250 experience, and the
		// player reaches level 2.
		assertEquals(string(R.string.txt_msg_mission_end), text(R.id.title));
		assertEquals("+250", text(R.id.exp_num));
		assertEquals(2, me.ava.getInt("LV"));
		act("click " + string(R.string.txt_msg_mission_end));
		assertEquals(ExploreActivity.class, host.top().getClass());
		assertTrue(text(R.id.lv).startsWith(string(R.string.txt_msg_mission_cooldown)));

		// A stage in its cooldown and a stage above my level do not open.
		host.dialog().dismiss();
		act("click img");
		assertEquals(ExploreActivity.class, host.top().getClass());
		// The next stage asks for level 5, so its image does not open the map for a level-2
		// player.
		act("click right");
		assertEquals(string(R.string.txt_msg_mission_req_lv, 5), text(R.id.lv));
		act("click img");
		assertEquals(ExploreActivity.class, host.top().getClass());
	}

	/**
	 * The fight screen on top: its record's leading fighters are left and right; it plays (the
	 * intro first), is skipped to its result, and a tap closes it. Returns its record.
	 */
	private com.battle.log.data.BattleRecord watchFight(String left, String right) throws InterruptedException {
		assertEquals(FightingActivity.class, host.top().getClass());
		FightingActivity fight = (FightingActivity) host.top();
		// The record's secondary name and title hold the left and right fighters' names.
		com.battle.log.data.BattleRecord record = fight.getResultEntry().getContent();
		assertEquals(left, record.getSecondaryName());
		assertEquals(right, record.getSecondaryTitle());
		watchTheFightEnd(240);
		return record;
	}

	@Test
	public void theStageBossIsFoughtAndWonOrLostShowsOnReturn() throws Exception {
		// STR 80 and an INST entry at step 4 for stage 1 start the map at 4 of 6. The roll of 1
		// lands on step 5, where the boss fight opens, polled for up to five seconds.
		GameServerStub.Account me = logIn("Hero", "STR", 80,
				"INST", new JSONArray().put(new JSONObject().put("ID", 1).put("STEP", 4).put("NTS", 0)));
		act("click menu", "click l_explore", "click img");
		assertEquals("4 / 6", text(R.id.step));
		roll();
		for (int i = 0; i < 20 && host.top().getClass() != FightingActivity.class; i++)
			host.waitFor(250);
		assertTrue(watchFight("Hero", "Boss 1").isWin());
		assertEquals(ExploreMapActivity.class, host.top().getClass());
		host.waitFor(500);
		assertEquals(string(R.string.txt_msg_mission_win_boss_txt), text(R.id.reward_txt));
		// The boss win gives 20 experience.
		assertEquals(20, me.ava.getInt("EXP"));
		assertEquals("5 / 6", text(R.id.step));
	}

	@Test
	public void exploreWithoutEnergyIsRefused() throws Exception {
		GameServerStub.Account me = signUp();
		act("click menu", "click l_explore", "click img");
		// The server has no energy left for me while the screen still shows some: it refuses.
		me.ava.put("ENGY", 0);
		act("click disk");
		assertEquals(string(R.string.txt_error_no_energy), text(R.id.tv_err));
		host.dialog().dismiss();
		act("wait 500");
		assertEquals("0", text(R.id.eng));
		// Now the screen knows: the wheel does not turn and says so.
		act("click disk");
		assertEquals(string(R.string.txt_error_no_energy), text(R.id.tv_err));
		// Only one explore request reached the server: the second tap was refused on the screen.
		assertEquals(1, servers.game.calls.stream().filter(c -> c.path.equals("explore")).count());
	}

	@Test
	public void buildAMineMineHarvestAndSellIt() throws Exception {
		// Level 30, VIP 5 and 1000 gold meet the gates that the later mines test checks one by
		// one.
		GameServerStub.Account me = logIn("Miner", "LV", 30, "VIP", 5, "GLD", 1000);
		act("click mine");
		assertEquals(MineActivity.class, host.top().getClass());
		assertEquals(" 0", text(R.id.mine_num_wood));

		act("click mine1", "click wood_mine");
		assertEquals(string(R.string.txt_msg_confirm_build_wood, 1000), text(R.id.txt));
		act("click confirm");
		// The built land records CTYPE 13 and TYPE 1, and gold drops from 1000 to 900.
		assertEquals(13, land(me, 1).getInt("CTYPE"));
		assertEquals(1, land(me, 1).getInt("TYPE"));
		assertEquals(900, me.ava.getInt("GLD"));

		// A tap on the land whose menu shows closes it; the next opens the mining modes.
		act("click mine1", "click mine1", "click mode1");
		assertEquals(1, land(me, 1).getInt("STA"));
		act("click mine1", "click mine1");
		assertEquals(View.VISIBLE, view(R.id.time_layout).getVisibility());
		// The mine's animation view is kept so the test can check that it stops after the screen
		// closes.
		AnimationView mining = (AnimationView) host.top().findViewById(R.id.mine1).findViewById(R.id.mine);

		host.waitFor(3000);
		act("back");
		// The closed screen's mine shows no more frames.
		Drawable shown = mining.getDrawable();
		host.waitFor(1000);
		// The same drawable object a second after back shows that no frame was set on the closed
		// screen's view.
		assertSame(shown, mining.getDrawable());
		act("click mine", "click mine1");
		// Reopened, the mine shows 10 wood gathered, and a toast reports the same number.
		assertEquals(" 10", text(R.id.mine_num_wood));
		assertEquals(string(R.string.txt_msg_mine_num, 10),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt2)).getText().toString());

		act("click mine1", "click sell");
		assertNull(land(me, 1).opt("CTYPE"));
		// Selling removes CTYPE from the land and gives 10 gold, from 900 to 910.
		assertEquals(910, me.ava.getInt("GLD"));
	}

	@Test
	public void buildUpgradeAndSellTheMagicTower() throws Exception {
		GameServerStub.Account me = logIn("Builder", "LV", 30, "VIP", 5, "GLD", 1000, "DMND", 30,
				"BAG", new JSONArray().put("9:12:40").put("9:13:40").put("9:17:10"));
		act("click mine", "click mine2", "click tower");
		// The build text shows have/need pairs, gold 1000/200 first. After building, gold goes
		// from 1000 to 800, and wood from 40 to 30.
		assertEquals(string(R.string.txt_msg_build_tower, "1000/200", "40/10", "40/10", "10/5"), text(R.id.txt));
		act("click confirm");
		assertEquals(14, land(me, 2).getInt("CTYPE"));
		assertEquals(800, me.ava.getInt("GLD"));
		assertEquals(" 30", text(R.id.mine_num_wood));

		act("click mine2", "click mine2", "click mode2");
		assertEquals("500", text(R.id.need_gold));
		assertEquals("20", text(R.id.need_diamond));
		// Paying the upgrade in diamonds takes them from 30 to 10 and sets TYPE 101; wood drops
		// from 30 to 10.
		act("click diamond_layout", "click ok");
		assertEquals(101, land(me, 2).getInt("TYPE"));
		assertEquals(10, me.ava.getInt("DMND"));
		assertEquals(" 10", text(R.id.mine_num_wood));

		act("click mine2", "click mine2");
		// After the upgrade, the mode2 button is hidden.
		assertEquals(View.INVISIBLE, view(R.id.mode2).getVisibility());
		// A wrong password leaves the tower standing; with the right one, it is sold, and gold
		// goes from 800 to 860.
		act("click mode3", "click ok", "type psw wrong", "click ok");
		assertEquals(string(R.string.txt_msg_out_of_rsc), text(R.id.txt));
		assertEquals(14, land(me, 2).getInt("CTYPE"));
		act("click confirm", "click mode3", "click ok", "type psw secret1", "click ok");
		assertNull(land(me, 2).opt("CTYPE"));
		assertEquals(860, me.ava.getInt("GLD"));
	}

	@Test
	public void minesAskForLevelProfileAndGoldAndTheOccupantIsChallengedAndBeaten() throws Exception {
		GameServerStub.Account me = logIn("Digger", "LV", 10, "LVUP", 10000, "GLD", 50, "STR", 200, "HP", 1000);
		act("click mine", "click mine1");
		// At level 10 the mine cannot be built.
		assertEquals(string(R.string.txt_error_can_not_build_mine), text(R.id.tv_err));
		host.dialog().dismiss();

		me.ava.put("LV", 30);
		reload();
		act("click mine1");
		// At level 30 without VIP, the modifyName3 text shows instead.
		assertEquals(string(R.string.txt_modifyName3), text(R.id.txt));
		host.dialog().dismiss();
		me.ava.put("VIP", 5);
		reload();
		act("click mine1", "click wood_mine");
		// With VIP 5 but 50 gold, the wood mine is refused with that amount in its message.
		assertEquals(string(R.string.txt_msg_cannot_build_wood, 50), text(R.id.txt));
		host.dialog().dismiss();

		// The server holds less gold than the screen shows: it refuses the build.
		me.ava.put("GLD", 1000);
		reload();
		// The client now believes 1000 gold while the server holds 50, so the client's own check
		// passes and the server refuses.
		me.ava.put("GLD", 50);
		act("click mine1", "click mine1", "click stone_mine", "click confirm");
		assertEquals(string(R.string.txt_error_not_enough_gold), text(R.id.tv_err));
		assertNull(land(me, 1).opt("CTYPE"));
		host.dialog().dismiss();

		// The third land is held by a guard: my magic tower fights at my side, and the land is won.
		land(me, 2).put("CTYPE", 14).put("TYPE", 1);
		reload();
		act("click mine3");
		assertEquals(string(R.string.txt_challenge), text(R.id.txt));
		act("click fight_boss");
		FightingActivity fight = (FightingActivity) host.top();
		// The left side's second unit has type 6, alongside the player.
		assertEquals(6, ((com.battle.log.data.BattleUnit) fight.getResultEntry().getContent().getLeftUnits().get(1)).getType());
		assertTrue(watchFight("Digger", "Guard 3").isWin());
		assertEquals(MineActivity.class, host.top().getClass());
		assertNotNull(land(me, 3));
		// Winning the guard's land adds the land to the account and gives 300 experience.
		assertEquals(300, me.ava.getInt("EXP"));
	}

	@Test
	public void myPetsFightRestResetUpgradeAndSell() throws Exception {
		// Pet 1 starts in PEX and pet 2 in RPEX, and the bag holds one each of stones 9:19 and
		// 9:20.
		GameServerStub.Account me = logIn("Tamer", "DMND", 100, "GLD", 1000,
				"PEX", new JSONArray().put(new JSONObject().put("ID", 1)),
				"RPEX", new JSONArray().put(new JSONObject().put("ID", 2).put("QUA", 3).put("STR", 20).put("HP", 10)),
				"BAG", new JSONArray().put("9:19:1").put("9:20:1"));
		act("click menu", "click l_pet");
		assertEquals(PetActivity.class, host.top().getClass());
		assertEquals("Wolf Cub", text(R.id.name));
		act("row pets 1");
		assertEquals("Fire Imp", text(R.id.name));
		assertEquals(View.VISIBLE, view(R.id.reset_pet).getVisibility());

		// One pet fights at a time: the second is refused until the first rests.
		act("click change_state");
		assertEquals(string(R.string.txt_error_fight_list_full), toast());
		// Pet 1 moves to RPEX. After that change, row 0 is Fire Imp, which then moves to PEX, as
		// the name check confirms.
		act("row pets 0", "click change_state");
		assertNotNull(pet(me, "RPEX", 1));
		act("row pets 0", "click change_state");
		assertNotNull(pet(me, "PEX", 2));
		assertEquals("Fire Imp", text(R.id.name));

		// The reset costs 40 diamonds and gives the stones back.
		act("click reset_pet");
		// The reset returns two and one of the stones, and diamonds go from 100 to 60.
		assertEquals("+2", text(R.id.item_num1));
		assertEquals("+1", text(R.id.item_num2));
		act("click ok");
		assertEquals(string(R.string.txt_msg_reset_pet_success), toast());
		assertEquals(0, pet(me, "PEX", 2).getInt("STR"));
		assertEquals(60, me.ava.getInt("DMND"));
		assertEquals("0", text(R.id.strength));

		// With no upgrade yet the rate is 100%: the upgrade goes through at once.
		act("click upgrade_strength");
		assertEquals(UpgradePetActivity.class, host.top().getClass());
		assertEquals("100%", text(R.id.rote));
		act("click upgrade");
		// The shown gain is the player's STR divided by ten in integer arithmetic, and the pet's
		// STR becomes 10.
		assertEquals("+" + (me.ava.getInt("STR") / 10), text(R.id.attr_upgrade_txt));
		assertEquals(10, pet(me, "PEX", 2).getInt("STR"));
		act("click iv_close");
		assertEquals(PetActivity.class, host.top().getClass());

		act("row pets 1", "click sell_pet");
		// The sell price of 30 gold takes gold from 1000 to 1030 and removes pet 1.
		assertEquals(string(R.string.txt_msg_confirm_sell_item, 30, "Wolf Cub"), text(R.id.txt));
		act("click confirm");
		assertNull(pet(me, "RPEX", 1));
		assertEquals(1030, me.ava.getInt("GLD"));
	}

	@Test
	public void aPetUpgradeMayFailAndNeedsItsStone() throws Exception {
		GameServerStub.Account me = logIn("Breeder", "DMND", 3,
				"PEX", new JSONArray().put(new JSONObject().put("ID", 1).put("QUA", 9)),
				"BAG", new JSONArray().put("9:20:1"));
		act("click menu", "click l_pet", "click upgrade_agility");
		// A pet of QUA 9 starts at 10%. Two adds raise it to 20% for 2 diamonds, so each add is 5%
		// for one diamond.
		assertEquals("10%", text(R.id.rote));
		act("click rote_add", "click rote_add");
		assertEquals("20%", text(R.id.rote));
		assertEquals(" 2", text(R.id.cost));
		act("click rote_lessen", "click rote_lessen", "click upgrade");
		assertEquals(string(R.string.txt_msg_tip_upgrade_pet, 10), text(R.id.txt));
		act("click confirm");
		assertEquals(View.VISIBLE, view(R.id.content).getVisibility());
		// The upgrade failed: QUA stays 9, and the 9:20 stone is used up anyway.
		assertEquals(9, pet(me, "PEX", 1).getInt("QUA"));
		assertEquals(0, WorldJobsTest.bagCount(me, "9:20:"));
		act("click iv_close");

		// Without the stone, or with fewer diamonds than added, no upgrade is sent.
		act("click upgrade_agility", "click upgrade");
		assertEquals(string(R.string.err_cannot_update_skill), text(R.id.tv_err));
		host.dialog().dismiss();
		// Four adds cost 4 diamonds against the 3 held, so the top-up prompt shows instead of a
		// request.
		act("click rote_add", "click rote_add", "click rote_add", "click rote_add", "click upgrade");
		assertEquals(string(R.string.txt_msg_confirm_topup_diamond), text(R.id.txt));
		// Exactly one upgrade request, act 15, reached the server: the failed one. The two refused
		// attempts sent nothing.
		assertEquals(1, servers.game.calls.stream().filter(c -> c.path.equals("avatar") && c.act == 15).count());
	}
}
