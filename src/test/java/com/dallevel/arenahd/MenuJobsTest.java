package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.GameServerStub;

/**
 * The main menu, the menu bar, the shared dialogs and the region from the launcher, on the
 * game-server stand-in; with the error branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	private StartHarness.Servers servers;
	private StartHarness.Host host;

	@Before
	public void setUp() throws Exception {
		servers = StartHarness.startServers();
		host = new StartHarness.Host();
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	@After
	public void tearDown() throws Exception {
		servers.stop();
	}

	/** An account with these avatar keys (name, value, ...), not yet logged in. */
	private GameServerStub.Account account(String name, Object... keys) throws Exception {
		GameServerStub.Account account = servers.game.addAccount(name, "secret1", 1);
		for (int i = 0; i < keys.length; i += 2)
			account.ava.put((String) keys[i], keys[i + 1]);
		return account;
	}

	/** Logs the account in on the login screen; the main menu opens. */
	private void logIn(GameServerStub.Account account) throws Exception {
		act("click go_login", "type username " + account.name(), "type psw secret1", "click login");
		assertEquals(MainActivity.class, host.top().getClass());
	}

	private void act(String... lines) throws InterruptedException {
		for (String line : lines) {
			host.act(line);
			host.settle();
		}
	}

	private String text(int id) {
		View root = host.dialog() != null && host.dialog().findViewById(id) != null
				? host.dialog().getWindow().getDecorView() : host.top().getWindow().getDecorView();
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.txt)).getText().toString();
	}

	private String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	@Test
	public void theRegionShowsMyMasterAndSlavesAndSetsTheTaxRate() throws Exception {
		GameServerStub.Account dan = account("Dan", "LV", 9);
		GameServerStub.Account ann = account("Ann", "MAS", dan.key(), "TAX", 15, "TXR", 0.05);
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

		act("click slave_rule", "click rate_add", "click rate_add", "click rate_ok_btn");
		assertEquals(string(R.string.txt_msg_slave_rule, 7) + "%", text(R.id.slave_rule_rate));
		assertEquals(0.07, ann.ava.getDouble("TXR"), 0.0001);
	}

	@Test
	public void releaseASlaveAndTheEmptySlotLeadsToTheArena() throws Exception {
		GameServerStub.Account ann = account("Ann");
		GameServerStub.Account bob = account("Bob", "MAS", ann.key(), "TAX", 30);
		ann.ava.put("SLA", new JSONArray().put(bob.key()));
		logIn(ann);
		act("click menu", "click l_region");
		assertEquals("30", text(R.id.my_income));
		assertEquals(View.GONE, host.top().findViewById(R.id.ll_dominator).getVisibility());

		host.top().findViewById(R.id.slave_1).findViewById(R.id.pic).performClick();
		host.settle();
		assertEquals("Bob", text(R.id.name));
		act("click release");
		assertEquals(string(R.string.txt_msg_confirm_release_slave, "Bob"), text(R.id.txt));
		act("click confirm");
		assertEquals(0, ann.ava.getJSONArray("SLA").length());
		assertEquals("", bob.ava.getString("MAS"));
		assertEquals("0", text(R.id.my_income));

		host.top().findViewById(R.id.slave_1).findViewById(R.id.pic).performClick();
		host.settle();
		assertEquals(ArenaActivity.class, host.top().getClass());
	}

	@Test
	public void releasingSomeoneWhoIsNoLongerMySlaveShowsTheServersError() throws Exception {
		GameServerStub.Account ann = account("Ann");
		GameServerStub.Account bob = account("Bob", "MAS", ann.key());
		ann.ava.put("SLA", new JSONArray().put(bob.key()));
		logIn(ann);
		act("click menu", "click l_region");
		ann.ava.put("SLA", new JSONArray());
		host.top().findViewById(R.id.slave_1).findViewById(R.id.pic).performClick();
		host.settle();
		act("click release", "click confirm");
		assertEquals(string(R.string.txt_error_slave_not_exists), text(R.id.tv_err));
	}
}
