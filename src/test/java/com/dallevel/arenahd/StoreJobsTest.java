/*
 * Runs the billing and offer flows through the JobsTest host (act, settle, top, dialog) against
 * the game server stub, while the billing helper, TapjoyConnect and Chartboost classes record what
 * the app asks of them. Before and after each test, the helper, the BillingManager, pending-order
 * and TapjoyManager singletons and the recorded calls are reset, and each test begins at
 * SplashActivity. restartApp closes every screen, clears the init flag and the session and drops
 * the same singletons. This lets tests check what a relaunch recovers from the owned purchases and
 * the pending-order store. calls counts the requests the stub recorded by path and act number,
 * which is how tests assert how often a purchase was reported.
 */
package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dallevel.arenahd.app.ArenaApplication;
import com.dallevel.arenahd.request.AccountManager;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.billing.BillingManager;
import com.dallevel.billing.MarketBilling;
import com.dallevel.billing.OrderInfo;
import com.dallevel.billing.ProductInfo;
import com.dallevel.billing.store.PendingOrderDbHelper;
import com.garvonor.android.ads.TapjoyManager;
import com.jz.billing.BillingHelper;
import com.chartboost.sdk.Chartboost;
import com.tapjoy.TapjoyConnect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.GameServerStub;
import stub.MailsForTest;

/**
 * The billing and offer jobs from the launcher, on the stand-ins: the store set up when the main
 * menu opens, a purchase from the top-up grid answered unpaid (and, set paid by the test, recorded
 * and credited), a purchase left unrecorded delivered again after a restart, the web top-up link,
 * and the offer walls; with the branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest extends JobsTest {
	/**
	 * The product ids in the order getProducts must give them; the first test compares whole
	 * lists, so both order and count matter.
	 */
	private static final List<String> SKUS = Arrays.asList("gold_1000", "gold_5000", "gold_10000", "gold_50000",
			"gold_100000", "diamond_10", "diamond_50", "diamond_100");

	@Before
	public void setUp() throws Exception {
		// Reset before the splash starts, so the first screens meet no billing or offer objects
		// left from another test.
		freshStandIns();
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	@After
	public void tearDown() throws Exception {
		// Only one test turns the sale on; clearing the property and resetting the state again
		// keeps that test's sale and purchases out of the next test.
		System.clearProperty("game.server.sale");
		freshStandIns();
	}

	/** The app's billing and offer singletons as a new process has them, and the stores as they start. */
	static void freshStandIns() throws Exception {
		// The order is the helper reset first, then the singletons, then the call logs, so every
		// test's call-list assertions start from empty lists.
		BillingHelper.reset();
		newProcess();
		TapjoyConnect.calls.clear();
		Chartboost.calls.clear();
	}

	/** The singletons that a new process of the app starts without. */
	static void newProcess() throws Exception {
		// The pending-order helper keeps a static instance. It is closed before being nulled so
		// its database handle is released, and the next getInstance builds a new one, as a new
		// process would.
		BillingManager.release();
		Field orders = PendingOrderDbHelper.class.getDeclaredField("instance");
		orders.setAccessible(true);
		if (orders.get(null) != null)
			((PendingOrderDbHelper) orders.get(null)).close();
		orders.set(null, null);
		// The TapjoyManager instance is dropped too, so the next start meets none left from the
		// previous run.
		clear(TapjoyManager.class, "instance");
	}

	/** Ends the app (every screen closed, a new process) and starts it again from the launcher. */
	private void restartApp() throws Exception {
		// Screens come off the top of the stack first, and each one is paused, stopped and
		// destroyed in that order, until the stack is empty.
		while (!host.stack.isEmpty())
			host.stack.remove(host.stack.size() - 1).pause().stop().destroy();
		// The init flag and the client session are cleared so the relaunch begins from the state a
		// new process would have and must log in again.
		ArenaApplication.initialized = false;
		ServerRequests.getInstance().logout();
		newProcess();
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	private void logInAsAnn() throws InterruptedException {
		// Opens the login form, fills username and psw for the Ann account that the test added on
		// the stub, and submits.
		act("click go_login", "type username Ann", "type psw secret1", "click login");
		// The login's reply may come after the screen has been still for a while.
		for (int i = 0; i < 5 && host.top().getClass() != MainActivity.class; i++)
			host.settle();
		assertEquals(MainActivity.class, host.top().getClass());
	}

	/**
	 * Sets a private static field to null by reflection; a wrong name throws NoSuchFieldException
	 * and fails the test.
	 */
	static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	private GameServerStub.Account player() {
		// Tests that log in use Ann; tests that sign up instead get the first guest account of the
		// run, Guest1.
		GameServerStub.Account ann = servers.game.byName("Ann");
		return ann != null ? ann : servers.game.byName("Guest1");
	}

	private int calls(String path, int act) {
		int n = 0;
		// Counting runs over a copy, so the loop sees a snapshot even if the server records
		// another call meanwhile.
		for (GameServerStub.Call call : new ArrayList<GameServerStub.Call>(servers.game.calls))
			if (call.path.equals(path) && call.act == act)
				n++;
		return n;
	}

	/** From the main menu to the top-up choice, through the shop's add-diamonds button. */
	private void openTopup() throws InterruptedException {
		act("click menu", "click l_shop", "click diamond_add");
		assertEquals(TopupActivity.class, host.top().getClass());
	}

	@Test
	public void theStoreIsSetUpAndAPurchaseIsAnsweredUnpaid() throws Exception {
		// Two clicks on create sign up a new guest, which lands on the main menu and sets up the
		// store.
		act("click create", "click create");
		BillingManager billing = BillingManager.getInstance();
		// With the helper left available, the manager is the MarketBilling one, supported,
		// initialized and listing all eight products.
		assertTrue(billing instanceof MarketBilling);
		assertTrue(billing.isSupported());
		assertTrue(billing.isInitialized());
		List<String> products = new ArrayList<String>();
		for (Object product : billing.getProducts())
			products.add(((ProductInfo) product).sku);
		assertEquals(SKUS, products);

		openTopup();
		act("click checkout");
		assertEquals(BillingActivity.class, host.top().getClass());
		GridView grid = (GridView) host.top().findViewById(R.id.lv);
		// One grid row per product. Row 5 is diamond_10, whose price text here is the sku itself.
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("diamond_10", ((CheckoutItem) grid.getAdapter().getItem(5)).getPriceText());

		// Without setPaid the purchase comes back unpaid: no dialog, no iab act 10 report,
		// diamonds stay at 10 and nothing is left owned.
		act("row lv 5");
		assertEquals(BillingActivity.class, host.top().getClass());
		assertNull(host.dialog());
		assertEquals(0, calls("iab", 10));
		assertEquals(10, player().ava.getInt("DMND"));
		assertTrue(BillingHelper.owned().isEmpty());
	}

	@Test
	public void aPaidPurchaseIsRecordedCreditedConsumedAndConfirmedWithTheSaleCountingDown() throws Exception {
		// A sale of 50 shows "+50%" on the rows, and buying diamond_10 credits 15 instead of 10,
		// so DMND goes from 10 to 25.
		System.setProperty("game.server.sale", "50");
		BillingHelper.setPaid(true);
		act("click create", "click create");
		openTopup();
		act("click checkout");
		TextView saleTime = (TextView) host.top().findViewById(R.id.sale_time);
		assertEquals(View.VISIBLE, saleTime.getVisibility());
		String before = saleTime.getText().toString();
		// The countdown starts just under an hour; after 2.2 seconds its text has changed, which
		// shows the timer updates while the screen is open.
		assertTrue(before, before.startsWith("Sale ends in 00:59:"));
		host.waitFor(2200);
		assertNotEquals(before, saleTime.getText().toString());
		GridView grid = (GridView) host.top().findViewById(R.id.lv);
		assertEquals("+50%", ((TextView) grid.getChildAt(5).findViewById(R.id.sale)).getText().toString());

		act("row lv 5");
		// One report reaches the server, which credits 25; the client's player shows the same 25,
		// and the purchase is consumed, so nothing stays owned.
		assertEquals(1, calls("iab", 10));
		assertEquals(25, player().ava.getInt("DMND"));
		assertEquals(string(R.string.txt_msg_topup_ok), text(R.id.txt));
		assertTrue(BillingHelper.owned().isEmpty());
		assertEquals(25, ServerRequests.getInstance().getPlayer().getDiamond());
		// A paying player: the shop no longer offers the first top-up gift.
		act("click confirm", "back");
		assertEquals(ShopActivity.class, host.top().getClass());
		assertEquals(View.GONE, host.top().findViewById(R.id.topup_gift).getVisibility());
	}

	@Test
	public void withoutAStoreTheTopUpSaysPurchasesAreNotSupported() throws Exception {
		servers.game.addAccount("Ann", "secret1", 1);
		// With the store unavailable, the manager reports no support, and checkout stays on
		// TopupActivity with the not-supported message.
		BillingHelper.setAvailable(false);
		logInAsAnn();
		assertFalse(BillingManager.getInstance().isSupported());
		openTopup();
		act("click checkout");
		assertEquals(TopupActivity.class, host.top().getClass());
		assertEquals(string(R.string.billing_err_support_purchase), text(R.id.tv_err));

		// The Amazon store, where the store setting names it, never becomes available here: the
		// shop's top-up goes straight to the same message.
		storeSetting().putString("STORE_NAME", "amazon");
		restartApp();
		logInAsAnn();
		// Under the amazon setting, getTimeout reads 30000 and support is still false.
		assertEquals(30000, BillingManager.getInstance().getTimeout());
		assertFalse(BillingManager.getInstance().isSupported());
		act("click menu", "click l_shop");
		// The shop may open with a popup over it, which is closed first when shown.
		if (host.dialog() != null)
			act("click iv_close");
		act("click diamond_add");
		// The add-diamonds button no longer leaves the shop; the message shows over ShopActivity.
		assertEquals(ShopActivity.class, host.top().getClass());
		assertEquals(string(R.string.billing_err_support_purchase), text(R.id.tv_err));
	}

	@Test
	public void aPurchaseLeftUnrecordedIsDeliveredAgainAfterARestartOnce() throws Exception {
		servers.game.addAccount("Ann", "secret1", 1);
		BillingHelper.setPaid(true);
		logInAsAnn();
		openTopup();
		// With the server stopped, the purchase goes through the store but its report fails: the
		// network error shows and the purchase stays owned.
		servers.game.stop();
		act("click checkout", "row lv 0");
		assertEquals(string(R.string.txt_error_network), text(R.id.tv_err));
		assertEquals(1, BillingHelper.owned().size());
		act("click iv_close");
		servers.game.start();

		// And an Amazon order that an earlier run left unrecorded for this player.
		OrderInfo left = new OrderInfo();
		left.orderId = "amzn-1";
		left.appId = player().key();
		left.userId = "amazon-user";
		left.token = "amazon-token";
		left.sku = "diamond_50";
		// storeType 30000 is the same value getTimeout gave under the amazon setting.
		left.storeType = 30000;
		// The order goes straight into the pending-order store with no server call, as the count
		// of zero confirms.
		PendingOrderDbHelper.getInstance().insertOrder(left);
		assertEquals(0, calls("iab", 10));

		restartApp();
		logInAsAnn();
		// After the relaunch and login, both are delivered once each: the owned purchase through
		// iab act 10 and the stored order through store act 9. Row 0, gold_1000, takes gold from
		// 1000 to 2000, and diamond_50 takes diamonds from 10 to 60.
		assertEquals(1, calls("iab", 10));
		assertEquals(1, calls("store", 9));
		assertEquals(2000, player().ava.getInt("GLD"));
		assertEquals(60, player().ava.getInt("DMND"));
		assertTrue(BillingHelper.owned().isEmpty());
		// Both the owned purchases and the pending orders are now empty, so the second relaunch
		// below sends no further report and both counts stay at one.
		assertTrue(PendingOrderDbHelper.getInstance().loadOrders().isEmpty());

		restartApp();
		logInAsAnn();
		assertEquals(1, calls("iab", 10));
		assertEquals(1, calls("store", 9));
	}

	@Test
	public void theOfferWallsAndTheWebTopUpTakeTheGameIds() throws Exception {
		act("click create", "click create");
		// After signup, Tapjoy is connected with the app id, and the user is set to the player's
		// key followed by ":2".
		assertEquals(Arrays.asList("connect YOUR_TAPJOY_APP_ID", "user " + player().key() + ":2"), TapjoyConnect.calls);
		openTopup();
		// The gold and diamond buttons each open an offer wall; their calls are the third and
		// fourth in the log, after connect and user. The diamond one returns to ShopActivity.
		act("click gold");
		openTopup();
		act("click diamond");
		assertEquals(Arrays.asList("offers YOUR_TAPJOY_APP_ID", "offers YOUR_TAPJOY_SECOND_CURRENCY_ID"),
				TapjoyConnect.calls.subList(2, 4));
		assertEquals(ShopActivity.class, host.top().getClass());

		openTopup();
		act("click paypal");
		assertEquals(Intent.ACTION_VIEW, host.outside.get(0).getAction());
		// The paypal button sends a VIEW intent for the web top-up address, read from the host's
		// outside list.
		assertEquals("http://gamesite.example/topup", host.outside.get(0).getDataString());
	}

	@Test
	public void reachingLevelFiveReportsTheGameActionToTheOfferWall() throws Exception {
		GameServerStub.Account ann = servers.game.addAccount("Ann", "secret1", 1);
		logInAsAnn();
		act("click menu", "click l_gj");
		// Opening the game screen at level 1 reports no action to Tapjoy.
		assertFalse(TapjoyConnect.calls.contains("action YOUR_ACTION_ID"));

		// The server tells of level 5 with the reply to the next login: the main menu opens on the
		// level-up popup.
		ann.ava.put("LV", 5);
		// The mail is placed on the stub for Ann, so it comes with the next reply. The main menu
		// then shows a dialog with tv_level, and the action call reaches Tapjoy.
		MailsForTest.send(servers.game, ann, new JSONObject().put("TYPE", 5).put("PRM", "[5,100,10,1,0]")
				.put("MSG", "").put("DATE", System.currentTimeMillis()));
		act("click start");
		assertEquals(MainActivity.class, host.top().getClass());
		assertNotNull(host.dialog().findViewById(R.id.tv_level));
		assertTrue(TapjoyConnect.calls.contains("action YOUR_ACTION_ID"));
	}

	@Test
	public void theStartScreenGivesTheInterstitialItsLifecycleWhileAdsAreShown() throws Exception {
		servers.game.addAccount("Ann", "secret1", 1);
		logInAsAnn();
		// Cleared after login, so only the calls made by opening the game screen are compared.
		Chartboost.calls.clear();
		act("click menu", "click l_gj");
		assertEquals(StartActivity.class, host.top().getClass());
		// Chartboost is started with its app id, then receives create, start and resume, then an
		// interstitial for "Game Screen".
		assertEquals(Arrays.asList("start YOUR_CHARTBOOST_APP_ID", "create", "start", "resume", "interstitial Game Screen"),
				Chartboost.calls);

		// After disableAd, opening the game screen again adds no Chartboost call, so the list is
		// unchanged.
		AccountManager.disableAd(host.top());
		act("click start", "click menu", "click l_gj");
		assertEquals(StartActivity.class, host.top().getClass());
		assertEquals(Arrays.asList("start YOUR_CHARTBOOST_APP_ID", "create", "start", "resume", "interstitial Game Screen"),
				Chartboost.calls);
		// No ad takes the back press: the game ends.
		act("back");
		// With no ad taking the press, back finishes the last screen and the stack is empty.
		assertNull(host.top());
	}

	private static android.os.Bundle storeSetting() throws PackageManager.NameNotFoundException {
		// Returns the app's manifest meta-data bundle through Robolectric's package-manager
		// shadow, so a put here changes what the app reads from its manifest on the next start.
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
	}
}
