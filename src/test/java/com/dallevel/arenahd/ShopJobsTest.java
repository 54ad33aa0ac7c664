package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import com.dallevel.arenahd.model.ItemSlot;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.Team;
import com.dallevel.arenahd.ui.SkillList;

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
 * The shop, skill, auction and top-up jobs from the launcher, on the game-server stand-in: buying
 * by category with a quantity, the bought dialog, the top-up offer when short, learning and
 * upgrading skills, the auction house, the first-top-up gift and the top-up screen; with the
 * error branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends JobsTest {
	@Before
	public void setUp() throws Exception {
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	/** Logs in on the login screen an account with the given start values (AVA keys). */
	private GameServerStub.Account signIn(String name, Object... values) throws Exception {
		GameServerStub.Account account = servers.game.addAccount(name, "secret1", 1);
		for (int i = 0; i < values.length; i += 2)
			account.ava.put((String) values[i], values[i + 1]);
		act("click go_login", "type username " + name, "type psw secret1", "click login");
		// A busy machine can keep the login's reply out longer than one settling.
		for (int i = 0; i < 5 && !(host.top() instanceof MainActivity); i++)
			host.settle();
		assertEquals(MainActivity.class, host.top().getClass());
		return account;
	}

	private View view(int id) {
		View root = host.dialog() != null && host.dialog().findViewById(id) != null
				? host.dialog().getWindow().getDecorView() : host.top().getWindow().getDecorView();
		return root.findViewById(id);
	}

	/** The text of the latest toast (ViewHelper.showToast puts it in a view of its own). */
	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt)).getText().toString();
	}

	private String dialogTexts() {
		StringBuilder texts = new StringBuilder();
		StartHarness.collectTexts(host.dialog().getWindow().getDecorView(), texts);
		return texts.toString();
	}

	/** The row of the list id whose item is titled title. */
	private int row(int id, String title) {
		Adapter adapter = ((AbsListView) view(id)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof ItemSlot && ((ItemSlot) item).getTitle().equals(title)
					|| item instanceof Team && ((Team) item).getTargetName().equals(title))
				return i;
		}
		throw new AssertionError("no " + title + " in the list");
	}

	private void buy(String title) throws InterruptedException {
		act("row goods " + row(R.id.goods, title));
		assertEquals(title, text(R.id.title));
	}

	@Test
	public void buyTwoOfAnItemThenTheBoughtDialogGoesToTheBackpack() throws Exception {
		GameServerStub.Account ann = signIn("Ann");
		act("click menu", "click l_shop");
		assertEquals(ShopActivity.class, host.top().getClass());
		assertEquals("1000", text(R.id.gold));

		act("click shop_others");
		buy("Strength Elixir");
		assertEquals("1", text(R.id.cnt));
		act("click add", "click add", "click minus");
		assertEquals("2", text(R.id.cnt));
		assertEquals("100", text(R.id.price));
		act("click buy");
		assertEquals(string(R.string.txt_msg_buy_sucess), text(R.id.txt));
		assertEquals("900", text(R.id.gold));
		assertEquals("[\"9:19:2\"]", ann.ava.getJSONArray("BAG").toString());

		// Iron (diamonds): holding + counts on until the finger lifts.
		act("click close");
		buy("Iron");
		act("hold add 900");
		int held = Integer.parseInt(text(R.id.cnt));
		assertTrue(held > 2);
		host.waitFor(300);
		assertEquals(held, Integer.parseInt(text(R.id.cnt)));
		while (!text(R.id.cnt).equals("2"))
			act("click minus");
		assertEquals("4", text(R.id.price));
		act("click buy");
		assertEquals(6, ann.ava.getInt("DMND"));
		assertEquals("[\"9:19:2\",\"9:13:2\"]", ann.ava.getJSONArray("BAG").toString());

		act("click confirm");
		assertEquals(BackpackActivity.class, host.top().getClass());
		Requirement2 bought = (Requirement2) ((AbsListView) view(R.id.items)).getAdapter().getItem(1);
		assertEquals("Strength Elixir", bought.getKey2());
		assertEquals(2, bought.getAmount());
	}

	@Test
	public void thePetTabBuysAPetThatThePetScreenThenShowsAndItsSkillTellsWhenItUnlocks() throws Exception {
		GameServerStub.Account ann = signIn("Ann", "LV", 5);
		host.start(new Intent(host.top(), ShopActivity.class).putExtra("cat", 6));
		host.settle();
		assertFalse(view(R.id.shop_pet).isEnabled());
		assertEquals(2, ((AbsListView) view(R.id.goods)).getAdapter().getCount());

		buy("Wolf Cub");
		act("click skill_icon");
		assertTrue(dialogTexts().contains(string(R.string.txt_msg_pet_unlock_skill_des, 0)));
		act("click close", "click buy");
		assertEquals("850", text(R.id.gold));
		assertEquals(1, ann.ava.getJSONArray("PEX").getJSONObject(0).getInt("ID"));

		// A second pet rests (one fights at a time); the pet screen shows a bought pet with no
		// bonus points, so there is nothing to reset.
		act("click close");
		buy("Fire Imp");
		act("click buy", "click confirm");
		assertEquals(PetActivity.class, host.top().getClass());
		assertEquals("Wolf Cub", text(R.id.name));
		assertEquals("0", text(R.id.strength));
		assertEquals(View.INVISIBLE, view(R.id.reset_pet).getVisibility());
		act("row pets 1", "click change_state");
		assertEquals(string(R.string.txt_error_fight_list_full), toast());
	}

	@Test
	public void shortOfGoldOrDiamondsTheShopOffersATopUpAndTheServerCanStillRefuse() throws Exception {
		GameServerStub.Account ann = signIn("Ann", "GLD", 60, "DMND", 1);
		act("click menu", "click l_shop");

		buy("Short Sword");
		assertEquals(0xFFFF0000, ((TextView) view(R.id.price)).getCurrentTextColor());
		act("click buy");
		assertEquals(string(R.string.txt_msg_confirm_topup), text(R.id.txt));
		act("click confirm");
		assertEquals(TopupActivity.class, host.top().getClass());
		act("click close");

		buy("Iron");
		act("click buy");
		assertEquals(string(R.string.txt_msg_confirm_topup_diamond), text(R.id.txt));
		act("click close");

		// The server's purse has changed since the client last heard of it.
		ann.ava.put("GLD", 10);
		buy("Strength Elixir");
		act("click buy");
		assertEquals(string(R.string.txt_error_not_enough_gold), text(R.id.tv_err));
		assertEquals("[]", ann.ava.getJSONArray("BAG").toString());
	}

	private View skill(int list, int n) {
		SkillList skills = (SkillList) view(list);
		return skills.findViewById(new int[] { R.id.skill1, R.id.skill2, R.id.skill3, R.id.skill4, R.id.skill5,
				R.id.skill6 }[n]);
	}

	@Test
	public void learnASkillThenUpgradeItOnceItsMaterialIsThereAndPageThroughTheList() throws Exception {
		GameServerStub.Account ann = signIn("Ann");
		act("click menu", "click l_skill");
		assertEquals(SkillActivity.class, host.top().getClass());

		skill(R.id.skill_list1, 1).findViewById(R.id.icon).performClick();
		host.settle();
		assertEquals("Power Strike", text(R.id.title));
		act("click buy");
		assertEquals("[116]", ann.ava.getJSONArray("SKL").toString());
		assertEquals(900, ann.ava.getInt("GLD"));
		assertEquals(View.VISIBLE, skill(R.id.skill_list1, 1).findViewById(R.id.learned).getVisibility());

		// Its upgrade needs a Strength Elixir, which the player has not got.
		skill(R.id.skill_list1, 1).findViewById(R.id.icon).performClick();
		host.settle();
		act("click buy");
		assertEquals("Power Strike II", text(R.id.title));
		assertEquals("200", text(R.id.price));
		assertFalse(view(R.id.buy).isEnabled());

		act("click close", "click menu", "click l_shop", "click shop_others");
		buy("Strength Elixir");
		act("click buy", "click close", "click menu", "click l_skill");
		skill(R.id.skill_list1, 1).findViewById(R.id.icon).performClick();
		host.settle();
		act("click buy");
		assertTrue(view(R.id.buy).isEnabled());
		act("click buy");
		assertEquals("[216]", ann.ava.getJSONArray("SKL").toString());
		assertEquals(650, ann.ava.getInt("GLD"));
		assertEquals("[]", ann.ava.getJSONArray("BAG").toString());

		// Thirteen skills: two pages of six on screen, the arrow goes on to the third.
		assertEquals(View.VISIBLE, view(R.id.next).getVisibility());
		act("click next");
		assertEquals(View.VISIBLE, skill(R.id.skill_list1, 0).getVisibility());
		assertEquals(View.INVISIBLE, skill(R.id.skill_list1, 1).getVisibility());
		assertFalse(view(R.id.next).isEnabled());
	}

	/** Drags a finger up the list; it rests over a second (the countdown ticks meanwhile) before it lifts. */
	private void swipeUp(View list) throws InterruptedException {
		long time = SystemClock.uptimeMillis();
		// From the middle of the last row, which a finger must press for the list to follow it.
		View last = ((android.view.ViewGroup) list).getChildAt(((android.view.ViewGroup) list).getChildCount() - 1);
		float x = list.getWidth() / 2f, y = (last.getTop() + last.getBottom()) / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, x, y - 20 * i, 0));
		host.waitFor(1200);
		list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 200, 0));
	}

	@Test
	public void theAuctionHousePagesShowsAnAuctionTakesABidAndKeepsItsHistory() throws Exception {
		GameServerStub.Account ann = signIn("Ann", "GLD", 3000);
		act("click menu", "click l_shop", "click shop_auction");
		AbsListView auctions = (AbsListView) view(R.id.goods);
		assertEquals(3, auctions.getAdapter().getCount());
		swipeUp(auctions);
		host.settle();
		assertEquals(4, auctions.getAdapter().getCount());

		act("row goods " + row(R.id.goods, "Chain Mail"));
		assertEquals("Chain Mail", text(R.id.auction_name));
		assertEquals("1200", text(R.id.auction_current_price));
		assertEquals(string(R.string.txt_auction_no_bid), text(R.id.auction_last_bid_name));
		// 3000 gold reach a bid of 1000 more, not one of 5000 more.
		assertEquals(View.VISIBLE, view(R.id.auction_bid_btn_one).getVisibility());
		assertEquals(View.GONE, view(R.id.auction_bid_btn_five).getVisibility());
		act("click auction_bid_btn_one");
		assertEquals(string(R.string.txt_msg_bid_succeed), toast());
		assertEquals("800", text(R.id.gold));
		assertEquals(800, ann.ava.getInt("GLD"));

		act("row goods " + row(R.id.goods, "Chain Mail"));
		assertEquals("2200", text(R.id.auction_current_price));
		assertEquals("Ann", text(R.id.auction_last_bid_name));
		// 800 gold reach no further bid.
		assertEquals(View.INVISIBLE, view(R.id.auction_bid_btn_one).getVisibility());
		act("click auction_close", "click auction_history");
		assertEquals(1, ((AbsListView) view(R.id.list)).getAdapter().getCount());
		assertEquals("2200", text(R.id.price));
		act("row list 0");
		assertEquals("Chain Mail", text(R.id.aucs_log_info_title));
		assertTrue(text(R.id.aucs_info_item_txt).endsWith("Ann bid 2200"));
	}

	@Test
	public void theFirstTopUpGiftAndTheTopUpScreen() throws Exception {
		signIn("Ann");
		act("click menu", "click l_shop", "click topup_gift");
		assertNotNull(host.dialog().findViewById(R.id.item1));
		act("click rl_content");
		assertNull(host.dialog());

		act("click gold_add");
		assertEquals(TopupActivity.class, host.top().getClass());
		act("click gold", "click diamond");
		assertEquals(ShopActivity.class, host.top().getClass());
		act("click diamond_add", "click paypal");
		assertEquals(Intent.ACTION_VIEW, host.outside.get(0).getAction());
		assertEquals(ShopActivity.class, host.top().getClass());
	}
}
