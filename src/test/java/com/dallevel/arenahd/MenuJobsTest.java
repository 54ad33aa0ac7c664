/*
 * Drives the app under Robolectric from the splash screen, through login, into the main menu and
 * the screens it reaches, against the stub game server, checking both what the user reads and what
 * the server recorded. Each test first seeds accounts through account, whose avatar keys the
 * server serves at login, then plays user actions through host and JobsTest's helpers. setUp opens
 * the splash screen before every test, after JobsTest has started the servers, and tearDown resets
 * the stores through StoreJobsTest.freshStandIns. Some tests change the server's settings with
 * restartWith before creating an account with two clicks on create.
 */
package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dallevel.arenahd.util.BitmapCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowToast;

import com.jz.billing.BillingHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import stub.GameServerStub;
import stub.StoreAnswers;

/**
 * The main menu, the menu bar, the shared dialogs and the region from the launcher, on the
 * game-server stand-in; with the error branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest extends JobsTest {
	@Before
	public void setUp() throws Exception {
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	/**
	 * JUnit 4 runs this before JobsTest's stopServers, so the stores are reset while the servers
	 * are still up.
	 */
	@After
	public void tearDown() throws Exception {
		StoreJobsTest.freshStandIns();
	}

	/** An account with these avatar keys (name, value, ...), not yet logged in. */
	private GameServerStub.Account account(String name, Object... keys) throws Exception {
		// Every account gets the password secret1, which logIn types, so any account made here can
		// log in.
		GameServerStub.Account account = servers.game.addAccount(name, "secret1", 1);
		// keys alternate name and value, so account("Ann", "LV", 5) puts LV=5 into the avatar. An
		// odd count makes keys[i + 1] throw, and a non-String name fails the cast.
		for (int i = 0; i < keys.length; i += 2)
			account.ava.put((String) keys[i], keys[i + 1]);
		return account;
	}

	/** Logs the account in on the login screen; the main menu opens. */
	private void logIn(GameServerStub.Account account) throws Exception {
		// The assertion makes a failed login stop the test here, rather than at a later, less
		// clear check.
		act("click go_login", "type username " + account.name(), "type psw secret1", "click login");
		assertEquals(MainActivity.class, host.top().getClass());
	}

	private String toast() {
		// Returns null when no toast has been shown; otherwise it reads the text of the toast
		// view's R.id.txt.
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.txt)).getText().toString();
	}

	/** Clicks the quest card of the main menu whose quest has this key (the level gift: null). */
	private void clickQuest(String key) throws InterruptedException {
		// The card index is taken from the adapter and passed as the row number, so adapter
		// positions must match list rows.
		TaskListAdapter tasks = ((MainActivity) host.top()).taskAdapter;
		for (int i = 0; i < tasks.getCount(); i++) {
			// A null key matches only the level gift card, whose key is null; any other key is
			// compared with equals.
			if (key == null ? tasks.getItemAt(i).getKey() == null : key.equals(tasks.getItemAt(i).getKey())) {
				act("row tasks " + i);
				return;
			}
		}
		// Fails the test when no card has that key, instead of clicking the wrong one.
		throw new AssertionError("no quest card " + key);
	}

	/** Taps the quest scroll, the main menu's own window, at x, y of its 781x624 design. */
	private void tapScroll(int x, int y) throws InterruptedException {
		// The tap targets the first open window by its simple class name, so a scroll must be
		// showing; the design coordinates are scaled to pixels with BitmapCache.toPixels.
		act("tap " + host.windows().get(0).getClass().getSimpleName() + " " + BitmapCache.toPixels(x) + " " + BitmapCache.toPixels(y));
	}

	/** Closes the screen on top (as its close button does) and settles. */
	private void close() throws InterruptedException {
		// The finish only takes effect once the looper runs, which is why settle follows.
		host.top().finish();
		host.settle();
	}

	@Test
	public void theStatusPanelAndTheEntriesToTheOtherScreens() throws Exception {
		// WIN 15 and LOSE 5 give 15 / 20 = 75%. The three bag entries end in the counts 4, 2 and 1
		// shown by the iron, wood and stone counters, and the single ACHV entry gives an honour
		// count of 1. The buff, the prison entry (PRTS) and both mails are set an hour ahead or
		// pending, so their markers show.
		GameServerStub.Account ann = account("Ann", "LV", 5, "GLD", 2345, "DMND", 12, "ENGY", 7, "WIN", 15, "LOSE", 5,
				"BUFF", new JSONArray().put(new JSONObject().put("ID", 2).put("EX", System.currentTimeMillis() + 3600000)),
				"BAG", new JSONArray().put("9:13:4").put("9:12:2").put("9:17:1"),
				"ACHV", new JSONArray().put(new JSONObject().put("ID", 1).put("TS", 1)),
				"PRIF", new JSONObject().put("PRSN", "Knights").put("NAME", "Knights").put("PRTS", System.currentTimeMillis() + 3600000),
				"ML", new JSONArray().put(new JSONObject().put("TYPE", 7).put("MSG", "A friend request").put("DATE", 1).put("PRM", "[]"))
						.put(new JSONObject().put("TYPE", 11).put("MSG", "A message").put("DATE", 2).put("PRM", "[]")));
		logIn(ann);
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.new_friend).getVisibility());
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.new_msg).getVisibility());
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.prison).getVisibility());
		assertEquals("Ann", text(R.id.tv_name));
		assertEquals("2345", text(R.id.tv_gold));
		assertEquals("12", text(R.id.tv_diamond));
		assertEquals("7", text(R.id.tv_energy));
		assertEquals("75%", text(R.id.tv_win));
		assertEquals("x 4", text(R.id.num_iron));
		assertEquals("x 2", text(R.id.num_wood));
		assertEquals("x 1", text(R.id.num_stone));
		assertEquals("1", text(R.id.hornor));
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.exp_buff).getVisibility());
		// Only checked for being non-empty, since the time left depends on the clock.
		String left = text(R.id.exp_time);
		assertFalse(left.isEmpty());

		act("click prison");
		// lastCall skips heartbeats, so this is the request that the prison click made.
		assertEquals("group", lastCall().path);
		assertEquals("Knights", lastCall().ctt.getString("NAME"));
		// The group request's answer may open a dialog or a screen; backToMain closes either.
		backToMain();

		act("click hornor");
		assertEquals(HonorWallActivity.class, host.top().getClass());
		// Each screen is closed before the next click, so every entry is clicked from the main
		// menu.
		close();
		act("click friends");
		assertEquals(FriendsActivity.class, host.top().getClass());
		close();
		act("click message");
		assertEquals(MsgWallActivity.class, host.top().getClass());
		close();
		act("click mine");
		assertEquals(MineActivity.class, host.top().getClass());
		close();
		act("click info_detail");
		assertEquals(AccountActivity.class, host.top().getClass());
	}

	@Test
	public void theGuildEntriesAskForANameThenCreateTheGuildAndFindNoneByAnUnknownName() throws Exception {
		// Whatever GuildJobsTest takes from the main menu (the level check, a name taken, a guild
		// found) is left to it.
		GameServerStub.Account ann = account("Ann", "LV", 30, "VIP", 4);
		logIn(ann);
		act("click createdGuild");
		// An account whose name has not been set yet is first asked to change it, before any guild
		// form opens.
		assertEquals(string(R.string.txt_msg_modifyName), text(R.id.txt));
		// The rename form also takes a new password, entered twice. The server's account is
		// renamed, and so is the menu's name label.
		act("click confirm", "type et1 Hero", "type psw secret12", "type psw1 secret12", "click submit");
		assertEquals("Hero", ann.name());
		assertEquals("Hero", text(R.id.tv_name));

		// Once the account has its name, the same entry leads straight to the guild form, and
		// creating the guild opens its page with the player as chairman.
		act("click createdGuild", "type group_name2 Knights", "click create");
		assertEquals(ViewGroupActivity.class, host.top().getClass());
		assertEquals("Knights", text(R.id.group_name));
		assertEquals("Hero", text(R.id.name_chairman));

		// back leaves the guild page. Joining by a name that no guild has keeps the main menu and
		// shows the error text.
		act("back", "click joinedGuild", "type group_name2 Nobody", "click create");
		assertEquals(MainActivity.class, host.top().getClass());
		assertEquals(string(R.string.txt_error_group_not_exists), text(R.id.tv_err));
	}

	@Test
	public void theDailyRewardCalendarClaimsTodaysReward() throws Exception {
		// DDAY 3 puts today's reward in the third cell of the calendar, grid child 2, and DMON 1
		// is the month shown in the title.
		GameServerStub.Account ann = account("Ann", "DDAY", 3, "DMON", 1);
		logIn(ann);
		assertEquals(string(R.string.txt_msg_daily_reward_title, 1), text(R.id.title));
		assertEquals(string(R.string.txt_msg_daily_day, 3), ((TextView) ((android.widget.GridView) host.dialog()
				.findViewById(R.id.grid)).getChildAt(2).findViewById(R.id.day)).getText().toString());
		act("click ok");
		// The assertions imply the account starts with 1000 gold: 1000 + 200 = 1200. The claim
		// resets DDAY to 0.
		assertEquals(" + 200", text(R.id.cnt));
		assertEquals(1200, ann.ava.getInt("GLD"));
		assertEquals(0, ann.ava.getInt("DDAY"));
		assertEquals("1200", text(R.id.tv_gold));
		// After 2.5 s the reward dialog has closed by its own timer, with no click.
		act("wait 2500");
		assertNull(host.dialog());
	}

	@Test
	public void theQuestCardsOpenTheirScrollsAndLeadOn() throws Exception {
		// ENGY 0 lets the boss quest, q3 with CLS 20, fail for lack of energy, while the arena
		// quest q1 and the profile quest q2 still open their screens.
		GameServerStub.Account ann = account("Ann", "LV", 5, "ENGY", 0, "TSK", new JSONArray()
				.put(new JSONObject().put("KEY", "q1").put("CLS", 1).put("DES", "Win in the arena").put("TTL", 3)
						.put("PRG", 1).put("EXP", 10).put("GLD", 100))
				.put(new JSONObject().put("KEY", "q2").put("CLS", 10).put("DES", "Make your profile").put("TTL", 1))
				.put(new JSONObject().put("KEY", "q3").put("CLS", 20).put("DES", "Beat the boss").put("TTL", 1)
						.put("PARA", "boss1")));
		logIn(ann);

		clickQuest(null);
		// Tapping the level gift's scroll pays +50 gold (1000 to 1050) and records the level, 5,
		// in LVB.
		tapScroll(255, 462);
		assertEquals(1050, ann.ava.getInt("GLD"));
		assertEquals(5, ann.ava.getInt("LVB"));
		assertEquals(" +50", text(R.id.cnt));
		act("click bg");

		clickQuest("q3");
		tapScroll(260, 474);
		assertEquals(string(R.string.txt_error_no_energy), text(R.id.tv_err));
		act("click iv_close");

		clickQuest("q2");
		tapScroll(260, 474);
		assertEquals(string(R.string.txt_create_profile), text(R.id.title));
		act("click close");

		clickQuest("q1");
		// A tap at x 540 closes the scroll and stays on the menu with no window left, while x 260
		// on the same scroll opens the arena.
		tapScroll(540, 474);
		assertEquals(MainActivity.class, host.top().getClass());
		assertTrue(host.windows().isEmpty());
		clickQuest("q1");
		tapScroll(260, 474);
		assertEquals(ArenaActivity.class, host.top().getClass());
	}

	@Test
	public void aCompletedQuestPaysItsRewardAndTheLevelUpShows() throws Exception {
		// EXP 90 plus the quest's 20 passes the level-2 mark, so paying the quest also raises LV
		// from 1 to 2. The assertions imply the gold starts at 1000: 1000 + 30 = 1030.
		GameServerStub.Account ann = account("Ann", "EXP", 90, "TSK", new JSONArray()
				.put(new JSONObject().put("KEY", "q1").put("CLS", 1).put("DES", "Win in the arena").put("DONE", "You won!")
						.put("TTL", 1).put("PRG", 1).put("EXP", 20).put("GLD", 30)));
		logIn(ann);
		assertEquals("You won!", text(R.id.msg));
		assertEquals("+30", text(R.id.gold));
		act("click bg");
		assertEquals(1030, ann.ava.getInt("GLD"));
		assertEquals(2, ann.ava.getInt("LV"));
		// A paid quest is removed from TSK, which leaves the array empty.
		assertEquals(0, ann.ava.getJSONArray("TSK").length());
		assertNotNull(host.dialog().findViewById(R.id.center));
		assertEquals("+2", ((TextView) host.dialog().findViewById(R.id.pro_1).findViewById(R.id.txt)).getText().toString());
		// The new level is drawn from the top left of its box, the gravity it has when the layout gives none.
		final ArrayList<Rect> drawn = new ArrayList<Rect>();
		// The overriding Canvas only records where bitmaps land, so the level number must be drawn
		// as exactly one bitmap, placed at 0, 0 of its view.
		host.dialog().findViewById(R.id.tv_level).draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				drawn.add(new Rect(dst));
			}
		});
		assertEquals(1, drawn.size());
		assertEquals(0, drawn.get(0).left);
		assertEquals(0, drawn.get(0).top);
	}

	@Test
	public void theAnnouncementAndTheTermsAcceptedOrRefused() throws Exception {
		// CRT set to now makes the announcement show at login, before the terms that LV 12 brings.
		servers.game.announcement = new JSONObject().put("NAME", "Maintenance").put("MSG", "Back at noon.")
				.put("CRT", System.currentTimeMillis());
		GameServerStub.Account ann = account("Ann", "LV", 12);
		logIn(ann);
		assertEquals("Maintenance", text(R.id.title));
		assertEquals("Back at noon.", text(R.id.content));
		act("click close");
		assertEquals(string(R.string.txt_msg_title_terms), ((TextView) ((android.view.ViewGroup) host.dialog()
				.findViewById(R.id.title_layout)).getChildAt(0)).getText().toString());
		act("click confirm");
		// Accepting the terms sets bit 4 of VIP on the server: VIP & 4 equals 4.
		assertEquals(4, ann.ava.getInt("VIP") & 4);
		assertNull(host.dialog());

		GameServerStub.Account bob = account("Bob", "LV", 12);
		// The account switch goes through the menu's l_gj entry and the account list, which adds
		// Bob and starts the game as him.
		act("click menu", "click l_gj");
		act("click user_name_layout", "click add_account", "type input_name Bob", "type input_psw secret1", "click submit",
				"click start", "click close");
		assertEquals(MainActivity.class, host.top().getClass());
		// Closing the terms instead of confirming them leads back to StartActivity, and Bob's VIP
		// keeps bit 4 clear. optInt is used because Bob may have no VIP key at all.
		act("click close");
		assertEquals(StartActivity.class, host.top().getClass());
		assertEquals(0, bob.ava.optInt("VIP") & 4);
	}

	@Test
	public void theRegionShowsMyMasterAndSlavesAndSetsTheTaxRate() throws Exception {
		GameServerStub.Account dan = account("Dan", "LV", 9);
		GameServerStub.Account eve = account("Eve", "LV", 4);
		// Ann pays her master Dan TAX 15, which is my_outgo. Her slaves Bob (30) and Cat (20) give
		// an income of 50, and TXR 0.05 shows as 5%. The FRD entry with ST 3 makes Eve the one
		// helper the rebel dialog lists.
		GameServerStub.Account ann = account("Ann", "MAS", dan.key(), "TAX", 15, "TXR", 0.05, "FRD", new JSONArray()
				.put(new JSONObject().put("ST", 3).put("AVA", new JSONObject().put("KEY", eve.key()).put("NAME", "Eve").put("LV", 4))));
		GameServerStub.Account bob = account("Bob", "MAS", ann.key(), "TAX", 30);
		GameServerStub.Account cat = account("Cat", "MAS", ann.key(), "TAX", 20);
		ann.ava.put("SLA", new JSONArray().put(bob.key()).put(cat.key()));
		dan.ava.put("SLA", new JSONArray().put(ann.key()));
		logIn(ann);
		act("click menu", "click l_region");
		assertEquals(RegionActivity.class, host.top().getClass());
		assertEquals("Dan", text(R.id.name_ruler));
		assertEquals(string(R.string.txt_msg_level) + ".9", text(R.id.dominator_lv));
		assertEquals("15", text(R.id.my_outgo));
		assertEquals("50", text(R.id.my_income));
		assertEquals(string(R.string.txt_msg_slave_rule, 5) + "%", text(R.id.slave_rule_rate));

		// Each rate_add raises the rate by one point, so two of them turn 5% into 7%, saved as TXR
		// 0.07.
		act("click slave_rule", "click rate_add", "click rate_add", "click rate_ok_btn");
		assertEquals(string(R.string.txt_msg_slave_rule, 7) + "%", text(R.id.slave_rule_rate));
		assertEquals(0.07, ann.ava.getDouble("TXR"), 0.0001);

		act("click pic_ruler");
		assertEquals(ViewAvatarActivity.class, host.top().getClass());
		assertEquals(dan.key(), host.top().getIntent().getStringExtra("key"));
		close();
		// Which slave sits in slot 1 is not assumed. The name shown is read, then looked up on the
		// server to check the avatar page that opens.
		host.top().findViewById(R.id.slave_1).findViewById(R.id.pic).performClick();
		host.settle();
		String slave = text(R.id.name);
		act("click skin");
		assertEquals(ViewAvatarActivity.class, host.top().getClass());
		assertEquals(servers.game.byName(slave).key(), host.top().getIntent().getStringExtra("key"));
		backToMain();

		act("click menu", "click l_region", "click rebel");
		android.widget.ListView helpers = (android.widget.ListView) host.dialog().findViewById(R.id.friends);
		assertEquals(1, helpers.getAdapter().getCount());
		// STR is raised on the server just before the rebel fight starts, so that Ann's side wins.
		ann.ava.put("STR", 90);
		act("click confirm");
		// The first social request with act 31 is the rebellion, and its FRD is the helper picked,
		// Eve.
		assertEquals(eve.key(), servers.game.calls.stream().filter(c -> c.path.equals("social") && c.act == 31)
				.findFirst().get().ctt.getString("FRD"));
		FightingActivity fight = (FightingActivity) host.top();
		// Two left fighters are Ann and the helper Eve.
		assertEquals(2, fight.getResultEntry().getContent().getLeftFighters().size());
		assertTrue(watchFight("Ann", "Dan").isWin());
		assertEquals(RegionActivity.class, host.top().getClass());
		// Winning the rebellion clears Ann's master and removes her from Dan's SLA, so the region
		// hides the ruler block.
		assertEquals("", ann.ava.getString("MAS"));
		assertEquals(0, dan.ava.getJSONArray("SLA").length());
		assertEquals(View.GONE, host.top().findViewById(R.id.ll_dominator).getVisibility());
	}

	@Test
	public void releaseASlaveAndTheEmptySlotLeadsToTheArena() throws Exception {
		GameServerStub.Account ann = account("Ann");
		GameServerStub.Account cat = account("Cat", "MAS", ann.key(), "TAX", 20);
		GameServerStub.Account bob = account("Bob", "MAS", ann.key(), "TAX", 30);
		// Slot order is Cat then Bob on the server; income 20 + 30 = 50.
		ann.ava.put("SLA", new JSONArray().put(cat.key()).put(bob.key()));
		logIn(ann);
		act("click menu", "click l_region");
		assertEquals("50", text(R.id.my_income));
		assertEquals(View.GONE, host.top().findViewById(R.id.ll_dominator).getVisibility());

		// Cat went free meanwhile: the server's error.
		ann.ava.put("SLA", new JSONArray().put(bob.key()));
		// The server drops Cat while the client still shows both slaves, so her release gets the
		// server's error.
		cat.ava.put("MAS", "");
		host.top().findViewById(R.id.slave_1).findViewById(R.id.pic).performClick();
		host.settle();
		// When slot 1 does not hold Cat, that dialog is closed and slot 2 is opened, so Cat is
		// released whatever order the screen uses.
		if (!text(R.id.name).equals("Cat")) {
			act("click close");
			host.top().findViewById(R.id.slave_2).findViewById(R.id.pic).performClick();
			host.settle();
		}
		act("click release", "click confirm");
		assertEquals(string(R.string.txt_error_slave_not_exists), text(R.id.tv_err));
		act("click iv_close", "click menu", "click l_region");
		// Reopening the region loads the server's state again: only Bob is left, so the income is
		// 30.
		assertEquals("30", text(R.id.my_income));

		host.top().findViewById(R.id.slave_1).findViewById(R.id.pic).performClick();
		host.settle();
		assertEquals("Bob", text(R.id.name));
		act("click release");
		assertEquals(string(R.string.txt_msg_confirm_release_slave, "Bob"), text(R.id.txt));
		// After the release, Ann's SLA is empty, Bob has no master and the income is 0.
		act("click confirm");
		assertEquals(0, ann.ava.getJSONArray("SLA").length());
		assertEquals("", bob.ava.getString("MAS"));
		assertEquals("0", text(R.id.my_income));

		// With no slave in it, the slot leads to the arena.
		host.top().findViewById(R.id.slave_1).findViewById(R.id.pic).performClick();
		host.settle();
		assertEquals(ArenaActivity.class, host.top().getClass());
	}

	@Test
	public void theNavMenuOpensTheScreensTheEventPageAndThePetEntryLeadsToTheShop() throws Exception {
		logIn(account("Ann"));
		act("click menu", "click l_backpack");
		assertEquals(BackpackActivity.class, host.top().getClass());
		act("click menu", "click l_region");
		assertEquals(RegionActivity.class, host.top().getClass());
		act("click menu", "click l_home");
		assertEquals(MainActivity.class, host.top().getClass());
		act("click menu", "click l_pet");
		// Without a pet, the pet entry asks first; confirming opens the shop on category 6.
		assertEquals(string(R.string.txt_msg_no_pet), text(R.id.txt));
		act("click confirm");
		assertEquals(ShopActivity.class, host.top().getClass());
		assertEquals(6, host.top().getIntent().getIntExtra("cat", 0));
		act("click diamond_add");
		assertEquals(TopupActivity.class, host.top().getClass());
		close();
		close();

		act("click menu");
		// The event entry is whichever of go_event and txt_event is visible.
		act(host.dialog().findViewById(R.id.go_event).getVisibility() == View.VISIBLE ? "click go_event" : "click txt_event");
		assertEquals(GameEventActivity.class, host.top().getClass());
		assertEquals(servers.game.url() + "files/event.html", host.top().getIntent().getStringExtra("OPEN_URL"));
		// The call count is taken before closing, so the request at that index is the first one
		// sent after the event page closes: avatar with act 1.
		int calls = servers.game.calls.size();
		close();
		assertEquals("avatar", servers.game.calls.get(calls).path);
		assertEquals(1, servers.game.calls.get(calls).act);
	}

	@Test
	public void worldChatPostsWithASpeakerWithinItsCooldownAndTheGmDeletes() throws Exception {
		// BAG 9:23:2 holds two speakers, shown as X 2.
		GameServerStub.Account ann = account("Ann", "BAG", new JSONArray().put("9:23:2"));
		GameServerStub.Account gm = account("Gm", "PT", 1);
		logIn(ann);
		act("click iv_wmsg");
		assertEquals("X 2", text(R.id.speaker_num));
		act("click addMsg", "type addmsg_content you asshole", "click confirm");
		// The rejected post spends no speaker, since the good post below takes the count from 2 to
		// 1 (9:23:1).
		assertEquals(string(R.string.txt_error_cannot_contais_dirty_word), text(R.id.tv_err));
		act("click iv_close", "type addmsg_content Hello world", "click confirm");
		assertEquals("X 1", text(R.id.speaker_num));
		assertEquals("9:23:1", ann.ava.getJSONArray("BAG").getString(0));
		android.widget.ListView list = (android.widget.ListView) host.dialog().findViewById(R.id.lv_world_msg);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Hello world", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.msg_content))
				.getText().toString());
		act("click addMsg");
		// Only the first 10 characters of the trimmed cooldown message are compared, because its
		// argument changes with the time left.
		assertTrue(text(R.id.tv_err).startsWith(string(R.string.txt_err_cd_speaker, "").trim().substring(0, 10)));
		act("click iv_close", "click close", "click menu", "click l_gj");

		// Gm's PT 1 gives the delete button on each chat row.
		act("click user_name_layout", "click add_account", "type input_name Gm", "type input_psw secret1", "click submit",
				"click start", "click iv_wmsg");
		list = (android.widget.ListView) host.dialog().findViewById(R.id.lv_world_msg);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The row is built from the adapter, outside the list, and its buttons are clicked
		// directly.
		row.findViewById(R.id.skin).performClick();
		host.settle();
		assertEquals(ViewAvatarActivity.class, host.top().getClass());
		assertEquals(ann.key(), host.top().getIntent().getStringExtra("key"));
		close();
		row.findViewById(R.id.del).performClick();
		host.settle();
		act("click confirm");
		assertEquals(0, list.getAdapter().getCount());
		act("click addMsg", "type addmsg_content Be nice.", "click confirm");
		assertEquals(1, list.getAdapter().getCount());
		// The GM posts without a speaker: Gm's BAG stays empty.
		assertEquals(0, gm.ava.getJSONArray("BAG").length());

		// Logged in again, the chat shows what was said before.
		act("click close", "click menu", "click l_gj", "click start", "click iv_wmsg");
		list = (android.widget.ListView) host.dialog().findViewById(R.id.lv_world_msg);
		assertEquals("Be nice.", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.msg_content))
				.getText().toString());
	}

	@Test
	public void theMailPanelListsMailsAndOpensTheirPlayerAndGuild() throws Exception {
		GameServerStub.Account bob = account("Bob", "SKIN", 2);
		// Each PRM is a JSON array written as a string. For the guild mail (TYPE 22) its fourth
		// value, g9, is the guild key that the confirm opens.
		GameServerStub.Account ann = account("Ann", "ML", new JSONArray()
				.put(new JSONObject().put("FROM", bob.key()).put("TYPE", 1).put("MSG", "Bob beat you.").put("DATE", 1)
						.put("PRM", new JSONArray().put(bob.key()).put("Bob").put(77).put(2).toString()))
				.put(new JSONObject().put("FROM", bob.key()).put("TYPE", 22).put("MSG", "Bob's guild calls.")
						.put("DATE", 2).put("PRM", new JSONArray().put(bob.key()).put("Bob").put(2).put("g9").toString())));
		logIn(ann);
		openMail("Bob's guild calls.");
		assertEquals(2, ((android.widget.ListView) host.top().findViewById(R.id.msg_list)).getChildCount());
		assertTrue(text(R.id.txt).endsWith("Bob's guild calls."));
		act("click confirm");
		assertEquals(ViewGroupActivity.class, host.top().getClass());
		assertEquals("g9", host.top().getIntent().getStringExtra("KEY"));
		close();

		openMail("Bob beat you.");
		assertTrue(text(R.id.txt).endsWith("Bob beat you."));
		act("click pic");
		assertEquals(ViewAvatarActivity.class, host.top().getClass());
		assertEquals(bob.key(), host.top().getIntent().getStringExtra("key"));
	}

	@Test
	public void theItemsOfAPastEventAreCleared() throws Exception {
		// The server is restarted with the event off and two bag items, one from category 17 and
		// one strength elixir (9:19), so a new account starts with items from an event that has
		// ended.
		restartWith("event", "off", "items", "17:1:3,9:19:1");
		// The first create click leaves the start screen; the second creates an account.
		act("click create", "click create");
		assertEquals(string(R.string.txt_msg_confirm_clear_event_item), text(R.id.txt));
		act("click confirm");
		assertEquals(string(R.string.txt_msg_clear_event_success), toast());
		act("click menu", "click l_backpack", "click others");
		android.widget.Adapter items = ((android.widget.AbsListView) host.top().findViewById(R.id.items)).getAdapter();
		// Only the strength elixir is left under others, so the event item was removed.
		assertEquals("Strength Elixir", ((com.dallevel.arenahd.model.Purchasable) items.getItem(0)).getKey2());
		assertNull(items.getItem(1));
	}

	/** Opens the mail panel and touches the View button of the mail that holds text. */
	private void openMail(String text) throws InterruptedException {
		// Only rows the list has laid out are searched. The tap goes to the list itself, at the
		// View button's offset plus 5 px: a list at 100, 50 and a button at 300, 80 give tap
		// msg_list 205 35.
		act("click iv_msg");
		android.widget.ListView mails = (android.widget.ListView) host.top().findViewById(R.id.msg_list);
		for (int i = 0; i < mails.getChildCount(); i++) {
			View row = mails.getChildAt(i);
			if (((TextView) row.findViewById(R.id.msg)).getText().toString().contains(text)) {
				int[] list = new int[2], button = new int[2];
				mails.getLocationInWindow(list);
				row.findViewById(R.id.view).getLocationInWindow(button);
				act("tap msg_list " + (button[0] - list[0] + 5) + " " + (button[1] - list[1] + 5));
				return;
			}
		}
		// Fails the test when no visible mail holds the text.
		throw new AssertionError("no mail with " + text);
	}

	/**
	 * The fight screen on top: its record's leading fighters are left and right; it plays (the
	 * intro first), is skipped to its result, and a tap closes it. Returns its record.
	 */
	private com.battle.log.data.BattleRecord watchFight(String left, String right) throws InterruptedException {
		assertEquals(FightingActivity.class, host.top().getClass());
		FightingActivity fight = (FightingActivity) host.top();
		com.battle.log.data.BattleRecord record = fight.getResultEntry().getContent();
		// The record keeps the left fighter as its secondary name and the right one as its
		// secondary title, and the entry's primary name is the left fighter again.
		assertEquals(left, record.getSecondaryName());
		assertEquals(right, record.getSecondaryTitle());
		assertEquals(left, fight.getResultEntry().getPrimaryName());
		// 240 is the x of every tap that watchTheFightEnd makes on the fight screen.
		watchTheFightEnd(240);
		return record;
	}

	/** Closes what a request's answer opened (a dialog, a screen), back to the main menu. */
	private void backToMain() throws InterruptedException {
		// Dialogs are dismissed before screens are finished, and after at most 10 rounds the loop
		// stops even if the main menu is not on top.
		for (int i = 0; i < 10 && (host.dialog() != null || host.top().getClass() != MainActivity.class); i++) {
			if (host.dialog() != null)
				host.dialog().dismiss();
			else
				host.top().finish();
			host.settle();
		}
	}

	/** The client's last request, not counting its heartbeats (they go on their own timer). */
	private GameServerStub.Call lastCall() {
		// The scan runs backwards from the newest call. If every call is a heartbeat, the index
		// reaches -1 and get throws.
		for (int i = servers.game.calls.size() - 1;; i--)
			if (!servers.game.calls.get(i).path.equals("heart"))
				return servers.game.calls.get(i);
	}

	@Test
	public void aMailReplaysItsFightAndFromAPlayersPageFightCatchAndSnatch() throws Exception {
		// ENGY 5 is checked after the page fight (4), so fighting from a player's page costs one
		// energy. STR 90 lets Ann win her fights.
		GameServerStub.Account ann = account("Ann", "ENGY", 5, "STR", 90);
		// From their devices: Dan, armed, makes Bob his slave; Cat and Bob challenge Ann in the arena
		// meanwhile, and their reports wait for her.
		arm("Dan");
		// Bob's heartbeat comes first, so byName can find his account. Social act 32 makes Bob
		// Dan's slave, and the two upload_rcd requests leave arena reports for Ann.
		game("Bob heart 1", "Dan social 32 {\"SLA\":\"@Bob\"}", "Cat upload_rcd 3 {\"DEF\":\"@Ann\"}",
				"Bob upload_rcd 3 {\"DEF\":\"@Ann\"}");
		GameServerStub.Account dan = servers.game.byName("Dan"), bob = servers.game.byName("Bob"), cat = servers.game.byName("Cat");
		assertEquals(dan.key(), bob.ava.getString("MAS"));
		logIn(ann);
		// The menu bar's mail strip dates them by the server's time.
		assertTrue(text(R.id.tv_msg).contains(string(R.string.txt_msg_time_format, string(R.string.txt_msg_just_now)) + " Cat "));
		openMail("Cat ");
		act("click confirm");
		// The replay shows Cat's fight against Ann, which Ann lost.
		assertFalse(watchFight("Cat", "Ann").isWin());
		backToMain();

		openMail("Cat ");
		act("click pic");
		assertEquals(ViewAvatarActivity.class, host.top().getClass());
		act("click fight");
		assertTrue(watchFight("Ann", "Cat").isWin());
		assertEquals(ViewAvatarActivity.class, host.top().getClass());
		assertEquals(3, ann.ava.getInt("WIN"));
		assertEquals(4, ann.ava.getInt("ENGY"));

		act("click conquest");
		// Cat has no master, so the conquest asks to catch her; winning makes Ann her master.
		assertEquals(string(R.string.txt_msg_catch_slave, "Cat"), text(R.id.txt));
		act("click confirm");
		assertTrue(watchFight("Ann", "Cat").isWin());
		assertEquals(ann.key(), cat.ava.getString("MAS"));
		backToMain();

		// Bob has a master: Ann fights Dan to snatch him.
		openMail("Bob ");
		act("click pic", "click conquest");
		// Bob's master Dan is named in the snatch question, and the fight is against Dan. Winning
		// moves Bob to Ann and empties Dan's SLA.
		assertEquals(string(R.string.txt_msg_confirm_snatch, "Bob", "Dan"), text(R.id.txt));
		act("click confirm");
		assertTrue(watchFight("Ann", "Dan").isWin());
		assertEquals(ann.key(), bob.ava.getString("MAS"));
		assertEquals(0, dan.ava.getJSONArray("SLA").length());
	}

	@Test
	public void theLoadingDialogTurnsCancelableThenCloses() throws Exception {
		logIn(account("Ann"));
		// Everything inside the block runs while the test holds the server object's lock, and the
		// checks expect the account screen's loading dialog to stay up, with no answer shown yet.
		synchronized (servers.game) {
			host.act("click info_detail");
			host.waitFor(300);
			assertEquals(AccountActivity.class, host.top().getClass());
			android.app.Dialog loading = ((BaseActivity) host.top()).loadingDialog;
			assertTrue(loading.isShowing());
			assertFalse(shadowOf(loading).isCancelable());
			// After 31 s of main-looper time the dialog turns cancelable but stays open. After 10
			// s more, 41 s in all, it has closed by its own timer.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
			assertTrue(shadowOf(loading).isCancelable());
			assertTrue(loading.isShowing());
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
			assertFalse(loading.isShowing());
		}
		// Once the lock is released, the account screen is still on top.
		host.settle();
		assertEquals(AccountActivity.class, host.top().getClass());
	}

	@Test
	public void theGuideTipPointsAtAQuestAndOpensIt() throws Exception {
		// The restart gives new accounts quests 1 and 2; the guide tip names the first, the arena
		// win.
		restartWith("quests", "1,2");
		act("click create", "click create");
		assertEquals(MainActivity.class, host.top().getClass());
		// The tip appears only after a delay, so the test waits 1.5 s before checking it.
		host.waitFor(1500);
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.guide_tip).getVisibility());
		assertEquals("Win a fight in the arena.", text(R.id.guide_tip));
		act("click guide_tip");
		assertEquals(View.GONE, host.top().findViewById(R.id.guide_tip).getVisibility());
		tapScroll(260, 474);
		assertEquals(ArenaActivity.class, host.top().getClass());
	}

	@Test
	public void theRewardMailsPopUp() throws Exception {
		GameServerStub.Account ann = account("Ann");
		logIn(ann);
		// The mails are added after login, and the visit to the region is what brings them. One
		// box (TYPE 13) and three lotteries (TYPE 14) pop up.
		ann.ava.put("ML", new JSONArray()
				.put(new JSONObject().put("TYPE", 13).put("MSG", "A box").put("DATE", 1).put("PRM", "[\"201:100\"]"))
				.put(new JSONObject().put("TYPE", 14).put("MSG", "A lottery").put("DATE", 2).put("PRM", "[\"9:12:1\"]"))
				.put(new JSONObject().put("TYPE", 14).put("MSG", "Wood").put("DATE", 3).put("PRM", "[\"9:1:1\"]"))
				.put(new JSONObject().put("TYPE", 14).put("MSG", "Iron").put("DATE", 4).put("PRM", "[\"17:30001:1\"]")));
		act("click menu", "click l_region");
		int lotteries = 0;
		String opened = null;
		View title = null, icon = null;
		// getShownDialogs also returns dialogs already closed. Lotteries are counted whether or
		// not they still show, while the box is read only from the dialog that is showing.
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (dialog.findViewById(R.id.lottery) != null)
				lotteries++;
			if (dialog.isShowing() && dialog.findViewById(R.id.cnt1) != null) {
				opened = ((TextView) dialog.findViewById(R.id.cnt1)).getText().toString();
				title = dialog.findViewById(R.id.title);
				icon = dialog.findViewById(R.id.icon1);
			}
		}
		assertEquals("100", opened);
		// "You got an item." above the item and its count, apart from them.
		assertTrue(at(title)[1] + title.getHeight() <= at(icon)[1]);
		assertEquals(3, lotteries);
		// Each bg click closes one popup; the bound of 6 covers the four mails with room to spare.
		for (int i = 0; i < 6 && host.dialog() != null; i++)
			act("click bg");
		assertNull(host.dialog());
	}

	@Test
	public void theLoginIsRefusedToALockedAccountAfterAThirdWrongPasswordAndToAnOldVersion() throws Exception {
		GameServerStub.Account ann = account("Ann");
		// A lock three days ahead is reported with its end date, formatted as yyyy-MM-dd.
		ann.locked = System.currentTimeMillis() + 3 * 86400000L;
		act("click go_login", "type username Ann", "type psw secret1", "click login");
		assertEquals(string(R.string.txt_error_account_lockout, new SimpleDateFormat("yyyy-MM-dd").format(new Date(ann.locked))),
				text(R.id.err));
		// Long.MAX_VALUE is shown as a lock with no end.
		ann.locked = Long.MAX_VALUE;
		act("click login");
		assertEquals(string(R.string.txt_error_account_lockout_forever), text(R.id.err));

		ann.locked = 0;
		// Two wrong tries give the plain error; the third brings a 10-minute wait.
		act("type psw wrong-pw", "click login", "click login");
		assertEquals(string(R.string.txt_error_psw_incorrect), text(R.id.err));
		act("click login");
		String wait = string(R.string.txt_error_psw_incorrect_1, "10 " + string(R.string.txt_minutes));
		assertEquals(wait, text(R.id.err));
		// Within the wait even the right password is refused.
		int calls = servers.game.calls.size();
		act("type psw secret1", "click login");
		// The right password within the wait adds exactly one call, and the screen keeps
		// EnterGameActivity with the same wait text.
		assertEquals(calls + 1, servers.game.calls.size());
		assertEquals(EnterGameActivity.class, host.top().getClass());
		assertEquals(wait, text(R.id.err));

		account("Bob");
		// A server version of 2.0 is refused at login with an update message; confirming it
		// returns to the start screen.
		servers.game.version = "2.0";
		act("type username Bob", "click login");
		assertEquals(string(R.string.txt_error_version), text(R.id.txt));
		act("click confirm");
		assertEquals(StartActivity.class, host.top().getClass());
	}

	@Test
	public void theTermsAcceptedWhileTheServerIsDownRestartThenATopUpWaitsForItsCredit() throws Exception {
		// Called here as well as in tearDown, so the store starts fresh before this test's
		// purchase.
		StoreJobsTest.freshStandIns();
		GameServerStub.Account ann = account("Ann", "LV", 12);
		logIn(ann);
		// Accepting the terms with the server down drops back to the start screen. After the
		// restart they are asked again, and this time they are saved.
		servers.game.stop();
		act("click confirm");
		assertEquals(StartActivity.class, host.top().getClass());
		servers.game.start();
		act("click start", "click confirm");
		assertEquals(MainActivity.class, host.top().getClass());
		assertEquals(4, ann.ava.getInt("VIP") & 4);

		// The store takes the payment; the game server records the order but credits it later.
		BillingHelper.setPaid(true);
		// checkBehind keeps the server from crediting the order, so the app waits with
		// txt_msg_topuping, no purchase shows as owned and DMND stays at 10.
		StoreAnswers.of(servers.game).checkBehind = true;
		act("click menu", "click l_shop", "click diamond_add", "click checkout", "row lv 5");
		assertEquals(string(R.string.txt_msg_topuping), text(R.id.msg));
		assertTrue(BillingHelper.owned().isEmpty());
		assertEquals(10, ann.ava.getInt("DMND"));

		// Once the check has caught up, the next heartbeat brings the credit; the message closes
		// with its timer.
		StoreAnswers.of(servers.game).checkBehind = false;
		// 41 s of looper time lets a heartbeat run after the check has caught up. It brings the 10
		// diamonds (10 to 20), and the waiting message closes.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(41));
		host.settle();
		assertEquals(20, ann.ava.getInt("DMND"));
		assertNull(host.dialog());
	}
}
