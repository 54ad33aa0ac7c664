package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.GameServerStub;

/**
 * The jobs of exploring, mines, message walls, friends and a player's page, from the launcher on
 * the game-server stand-in, with the checks and error branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldJobsTest {
	private StartHarness.Servers servers;
	private StartHarness.Host host;

	@Before
	public void setUp() throws Exception {
		System.setProperty("game.server.rolls", "1,2,3");
		servers = StartHarness.startServers();
		host = new StartHarness.Host();
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	@After
	public void tearDown() throws Exception {
		System.clearProperty("game.server.rolls");
		servers.stop();
	}

	private void act(String... lines) throws InterruptedException {
		for (String line : lines) {
			host.act(line);
			host.settle();
		}
	}

	/** Signs up a new player (Guest1, Guest2...) and returns its account on the stand-in. */
	private GameServerStub.Account signUp() throws Exception {
		act("click create", "click create");
		assertEquals(MainActivity.class, host.top().getClass());
		return servers.game.byName(((TextView) host.top().findViewById(R.id.tv_name)).getText().toString());
	}

	private View view(int id) {
		View view = host.dialog() != null ? host.dialog().findViewById(id) : null;
		return view != null ? view : host.top().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** Taps the wheel and waits until the move and its message have come. */
	private void roll() throws InterruptedException {
		act("click disk");
		host.waitFor(3500);
	}

	@Test
	public void exploreAStageToItsEndThenItCoolsDown() throws Exception {
		GameServerStub.Account me = signUp();
		act("click menu", "click l_explore");
		assertEquals(ExploreActivity.class, host.top().getClass());
		assertEquals(string(R.string.txt_msg_mission_req_lv, 1), text(R.id.lv));
		act("click img");
		assertEquals(ExploreMapActivity.class, host.top().getClass());
		assertEquals("0 / 6", text(R.id.step));

		roll();
		assertEquals("1 / 6", text(R.id.step));
		assertEquals("9", text(R.id.eng));
		assertEquals(string(R.string.txt_msg_mission_reward_txt_small) + "  ", text(R.id.reward_txt));
		assertEquals(" +50", text(R.id.reward_num));
		assertEquals(1050, me.ava.getInt("GLD"));

		roll();
		assertEquals("3 / 6", text(R.id.step));
		assertEquals(string(R.string.txt_msg_mission_reward_txt_largel) + "  ", text(R.id.reward_txt));
		assertEquals(" +2", text(R.id.reward_num));

		roll();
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
		act("click right");
		assertEquals(string(R.string.txt_msg_mission_req_lv, 5), text(R.id.lv));
		act("click img");
		assertEquals(ExploreActivity.class, host.top().getClass());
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
		assertEquals(1, servers.game.calls.stream().filter(c -> c.path.equals("explore")).count());
	}
}
