package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import com.dallevel.arenahd.model.Purchasable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.GameServerStub;

/**
 * The backpack jobs from the launcher, on the game-server stand-in: equipping, using and taking
 * off items, selling and breaking down, upgrading and forging, giving to a friend, opening chests,
 * raising a slot's stars, fusing the crown and wearing an outfit; with the error branches they
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BackpackJobsTest extends JobsTest {
	@Before
	public void setUp() throws Exception {
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	/** Logs in on the login screen an account with the given start values (AVA keys), then opens the backpack. */
	private GameServerStub.Account signIn(String name, Object... values) throws Exception {
		GameServerStub.Account account = servers.game.addAccount(name, "secret1", 1);
		for (int i = 0; i < values.length; i += 2)
			account.ava.put((String) values[i], values[i + 1]);
		act("click go_login", "type username " + name, "type psw secret1", "click login");
		// A busy machine can keep the login's reply out longer than one settling.
		for (int i = 0; i < 5 && !(host.top() instanceof MainActivity); i++)
			host.settle();
		assertEquals(MainActivity.class, host.top().getClass());
		act("click menu", "click l_backpack");
		assertEquals(BackpackActivity.class, host.top().getClass());
		return account;
	}

	private static JSONArray bag(String... entries) {
		return new JSONArray(java.util.Arrays.asList(entries));
	}

	private View view(int id) {
		View root = host.dialog() != null && host.dialog().findViewById(id) != null
				? host.dialog().getWindow().getDecorView() : host.top().getWindow().getDecorView();
		return root.findViewById(id);
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt)).getText().toString();
	}

	/** Opens the item panel of the backpack item named name on the current tab. */
	private void open(String name) throws InterruptedException {
		Adapter adapter = ((AbsListView) view(R.id.items)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item != null && ((Purchasable) item).getKey2().equals(name)) {
				act("row items " + i);
				return;
			}
		}
		throw new AssertionError("no " + name + " on this tab");
	}

	/** Lets the forge turn (it turns as the screen is drawn) until the success screen opens, at most 20 s. */
	private void untilForged() throws InterruptedException {
		for (int i = 0; i < 40 && !(host.top() instanceof ForgeSuccessActivity); i++)
			host.waitFor(500);
		host.settle();
	}

	private int gold(GameServerStub.Account account) throws Exception {
		return account.ava.getInt("GLD");
	}

	@Test
	public void equipGearAndTheStatsChangeThenTakeItOffFromThePaperDollAndUseAPotion() throws Exception {
		GameServerStub.Account ann = signIn("Ann", "BAG", bag("2:1:1", "9:19:1"));
		act("click equipment");
		// A tap on an empty cell does nothing.
		act("tap items 380 160");
		assertNull(host.dialog());
		open("Leather Helmet");
		act("click bn");
		assertEquals("0:1", ann.ava.getString("ITEM"));
		assertEquals("[\"9:19:1\"]", ann.ava.getJSONArray("BAG").toString());
		assertNotNull(((android.widget.ImageView) view(R.id.armet)).getDrawable());

		act("click menu", "click l_home");
		assertEquals(MainActivity.class, host.top().getClass());
		assertEquals("110", text(R.id.tv_hp));

		act("click menu", "click l_backpack", "click equipment", "click armet");
		assertEquals("Leather Helmet", text(R.id.name));
		act("click take_off");
		assertEquals("0", ann.ava.getString("ITEM"));
		assertTrue(ann.ava.getJSONArray("BAG").toString().contains("2:1:1"));

		act("click others");
		open("Strength Elixir");
		act("click bn");
		assertEquals(string(R.string.txt_msg_usepotion_succed), toast());
		assertEquals(11, ann.ava.getInt("STR"));
		assertFalse(ann.ava.getJSONArray("BAG").toString().contains("9:19"));
	}

	@Test
	public void equipTwoWeaponsTheSecondInFrontThenTakeOneOffFromItsSlot() throws Exception {
		GameServerStub.Account ann = signIn("Ann", "LV", 5, "BAG", bag("3:1:1", "3:2:1", "3:12:1"));
		open("Short Sword");
		act("click bn");
		assertEquals("[1]", ann.ava.getJSONArray("WPN").toString());

		// The Hunting Bow is what the Short Sword upgrades to: one line of weapons, not two.
		open("Hunting Bow");
		act("click bn");
		assertEquals(string(R.string.txt_error_item_cannot_equip_same_weapon), toast());

		open("Summoned Bolt");
		act("click bn");
		assertNotNull(host.dialog().findViewById(R.id.put_front));
		act("click put_front", "click equip");
		assertEquals("[12,1]", ann.ava.getJSONArray("WPN").toString());
		assertEquals(View.GONE, view(R.id.w_num_2).getVisibility());

		// An equipped weapon is not upgraded: its slot says so.
		act("click weapon2");
		assertEquals("Short Sword", text(R.id.name));
		act("click upgrade");
		assertEquals(string(R.string.txt_msg_cannot_upgrade), toast());
		act("click take_off");
		assertEquals("[12]", ann.ava.getJSONArray("WPN").toString());
		assertEquals("[\"3:2:1\",\"3:1:1\"]", ann.ava.getJSONArray("BAG").toString());
		assertEquals(View.VISIBLE, view(R.id.w_num_2).getVisibility());
	}

	@Test
	public void breakDownAndSellAndTheServerRefusesWhatTheBagNoLongerHolds() throws Exception {
		GameServerStub.Account ann = signIn("Ann", "BAG", bag("2:2:1", "3:1:2"));
		act("click equipment");
		open("Chain Mail");
		act("click decompose");
		assertEquals("x2", text(R.id.decompose_item1_cnt));
		act("click confirm");
		assertEquals(string(R.string.txt_msg_disassemble_item_succeed), toast());
		assertEquals("[\"3:1:2\",\"9:17:2\",\"9:12:1\",\"9:13:1\"]", ann.ava.getJSONArray("BAG").toString());

		act("click weapon");
		open("Short Sword");
		act("click sell");
		assertEquals(string(R.string.txt_msg_confirm_sell_item, 16, "Short Sword"), text(R.id.txt));
		act("click confirm");
		assertEquals(string(R.string.txt_msg_sell_succed), toast());
		assertEquals(1016, gold(ann));

		// The last one has gone from the server's bag since the client last heard of it.
		ann.ava.put("BAG", bag("9:17:2", "9:12:1", "9:13:1"));
		open("Short Sword");
		act("click sell", "click confirm");
		assertEquals(string(R.string.txt_error_item_not_in_bag), text(R.id.tv_err));
		assertEquals(1016, gold(ann));
	}

	@Test
	public void upgradeWantsAllItsMaterialsForgeMakesTheRecipesProductAndBothShowIt() throws Exception {
		GameServerStub.Account ann = signIn("Ann", "BAG",
				bag("3:1:1", "12:1:1", "9:17:2", "9:12:1", "9:13:1", "9:19:2", "9:20:2", "9:21:1"));
		open("Short Sword");
		act("click upgrade");
		assertEquals(UpgradeActivity.class, host.top().getClass());
		// No Vitality Elixir: the upgrade cannot start.
		assertFalse(view(R.id.upgrade).isEnabled());
		act("back", "click others");
		// Meanwhile a Vitality Elixir comes in; the next reply brings the bag with it.
		ann.ava.getJSONArray("BAG").put("9:22:1");

		open("Forge Hunting Bow");
		act("click bn");
		assertEquals(ForgeActivity.class, host.top().getClass());
		assertTrue(view(R.id.upgrade).isEnabled());
		act("click upgrade");
		untilForged();
		assertEquals(ForgeSuccessActivity.class, host.top().getClass());
		assertEquals("Hunting Bow", text(R.id.fs_name));
		assertEquals(950, gold(ann));
		assertEquals("[\"3:1:1\",\"9:17:1\",\"9:19:1\",\"9:20:1\",\"9:21:1\",\"9:22:1\",\"3:2:1\"]",
				ann.ava.getJSONArray("BAG").toString());

		act("back", "click weapon");
		open("Short Sword");
		act("click upgrade");
		assertTrue(view(R.id.upgrade).isEnabled());
		act("click upgrade");
		untilForged();
		assertEquals(ForgeSuccessActivity.class, host.top().getClass());
		assertEquals("Hunting Bow", text(R.id.fs_name));
		assertEquals("[\"3:2:2\"]", ann.ava.getJSONArray("BAG").toString());
	}

	@Test
	public void aRecipeOfOneMaterialOpensItsForge() throws Exception {
		signIn("Ann", "BAG", bag("12:2:1", "9:20:2"));
		act("click others");
		open("Fuse Vitality Elixir");
		act("click bn");
		assertEquals(ForgeActivity.class, host.top().getClass());
		// Both Vitality Elixirs that it takes are in the bag: the forge can start.
		assertTrue(view(R.id.upgrade).isEnabled());
	}

	@Test
	public void giveAFriendAnItemOpenSeveralChestsAndTheGiftPackShowsItsRewards() throws Exception {
		GameServerStub.Account bob = servers.game.addAccount("Bob", "secret2", 2);
		GameServerStub.Account ann = signIn("Ann", "LV", 5, "BAG", bag("2:1:1", "11:1:3", "11:6:1"));
		// The friends load behind the spinner, which goes once they are in: with none, a tip.
		act("click equipment");
		open("Leather Helmet");
		act("click gift");
		assertFalse(((BaseActivity) host.top()).loadingDialog.isShowing());
		assertEquals(string(R.string.txt_msg_have_not_friend_cannot_gift), text(R.id.tv_err));
		act("click iv_close");

		// Ann asked Bob on another device and he accepts: his mail comes with her next reply.
		game("Ann social 5 {\"KEY\":\"@Bob\"}", "Bob social 1 {\"KEY\":\"@Ann\"}");
		act("click others");
		open("Wooden Chest");
		act("click gift");
		assertEquals(1150, gold(ann));
		assertEquals("[\"2:1:1\",\"11:6:1\"]", ann.ava.getJSONArray("BAG").toString());
		// What the chests gave comes in the reward mail, which pops up.
		assertEquals(string(R.string.txt_msg_open_more_item, 3), text(R.id.title));
		act("click title");

		act("click equipment");
		open("Leather Helmet");
		act("click gift");
		assertFalse(((BaseActivity) host.top()).loadingDialog.isShowing());
		assertEquals(1, ((AbsListView) view(R.id.friend_list)).getAdapter().getCount());
		assertTrue(text(R.id.text).endsWith("Bob"));
		act("click gift");
		assertEquals("[\"2:1:1\"]", bob.ava.getJSONArray("BAG").toString());
		assertEquals(string(R.string.txt_msg_gift_friend_success), toast());

		act("click others");
		open("Gift Pack");
		assertEquals(string(R.string.txt_congratulations), text(R.id.txt));
		assertEquals(1250, gold(ann));
		assertEquals("[\"9:44:1\"]", ann.ava.getJSONArray("BAG").toString());
	}

	@Test
	public void theStartSettingsGiveNewPlayersTheirStatsAndItemsButNeverATopUpTotal() throws Exception {
		restartWith("start", "LV=5,STR=30,TLP=500", "items", "11:1:3");
		act("click create", "click create");
		assertEquals(MainActivity.class, host.top().getClass());
		assertEquals("30", text(R.id.tv_str));
		// A top-up total would hide the first top-up gift: the setting cannot give it.
		act("click menu", "click l_shop");
		assertEquals(View.VISIBLE, view(R.id.topup_gift).getVisibility());
		act("click menu", "click l_backpack", "click others");
		open("Wooden Chest");
		assertEquals("Wooden Chest(x3)", text(R.id.title));
	}

	@Test
	public void raiseASlotsStarsFailOnALowRateFuseTheCrownAndWearAnOutfit() throws Exception {
		GameServerStub.Account ann = signIn("Ann", "LV", 5, "ENH", "0:4:0:0:0:0:0:0", "BAG", bag("9:22:2", "4:3:1",
				"17:30000:1", "17:30001:1", "17:30002:1", "17:30003:1", "17:30004:1"));
		act("click equipment", "click armet", "click upgrade_attr");
		assertEquals("100%", text(R.id.rote));
		act("click upgrade");
		assertEquals("2:4:0:0:0:0:0:0", ann.ava.getString("ENH"));
		assertEquals("+2%", text(R.id.attr_upgrade_txt));
		act("click iv_close");

		// The necklace's slot has a star: without diamonds the rate is 90 and the raise fails.
		act("click necklace", "click upgrade_attr");
		assertEquals("90%", text(R.id.rote));
		act("click upgrade");
		assertEquals(string(R.string.txt_msg_tip_upgrade_pet, 90), text(R.id.txt));
		act("click confirm");
		assertEquals("2:4:0:0:0:0:0:0", ann.ava.getString("ENH"));
		assertNotNull(host.dialog().findViewById(R.id.iv_close));
		act("click iv_close");

		act("click others");
		open("Crown Ruby");
		act("click fuse");
		assertTrue(ann.ava.getBoolean("CROWN"));
		assertEquals("[\"4:3:1\",\"9:44:1\"]", ann.ava.getJSONArray("BAG").toString());
		assertNotNull(host.dialog().findViewById(R.id.crown));

		host.dialog().dismiss();
		act("click skin");
		open("Gladiator");
		act("click bn");
		assertEquals(3, ann.ava.getInt("SKIN"));
		act("click view_cus", "click bn");
		assertEquals(1, ann.ava.getInt("SKIN"));
		assertEquals("[\"9:44:1\",\"4:3:1\"]", ann.ava.getJSONArray("BAG").toString());
	}

	@Test
	public void diamondsRaiseASlotsRateTakeOneBackAndAFullRateRaisesTheSlot() throws Exception {
		GameServerStub.Account ann = signIn("Ann", "ENH", "0:4:0:0:0:0:0:0", "BAG", bag("9:22:1"));
		act("click equipment", "click necklace", "click upgrade_attr", "click rote_add");
		assertEquals("95%", text(R.id.rote));
		assertEquals("1", text(R.id.cost));
		act("click rote_add");
		assertEquals("100%", text(R.id.rote));
		assertEquals("2", text(R.id.cost));
		act("click rote_lessen");
		assertEquals("95%", text(R.id.rote));
		assertEquals("1", text(R.id.cost));
		// At 100% the upgrade asks nothing more: the two diamonds are paid and the slot is raised.
		act("click rote_add", "click upgrade");
		assertEquals(8, ann.ava.getInt("DMND"));
		assertEquals("0:6:0:0:0:0:0:0", ann.ava.getString("ENH"));
	}
}
