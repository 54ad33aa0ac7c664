package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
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
public class FightJobsTest {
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

	private String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** Logs in as name (made with addAccount) on the login screen; the main menu opens. */
	private void logIn(String name) throws InterruptedException {
		act("click go_login", "type username " + name, "type psw secret1", "click login");
		assertEquals(MainActivity.class, host.top().getClass());
	}

	private static void dump(View view, String indent) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		System.out.println(indent + view.getClass().getSimpleName() + " " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "") + " " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + " vis=" + view.getVisibility());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				dump(((ViewGroup) view).getChildAt(i), indent + "  ");
	}

	@Test
	public void challengeARivalInTheArenaAndWatchTheFightToItsResult() throws Exception {
		GameServerStub.Account ann = servers.game.addAccount("Ann", "secret1", 2);
		GameServerStub.Account bob = servers.game.addAccount("Bob", "secret1", 1);
		bob.ava.put("STR", 60);
		logIn("Bob");
		act("click menu", "click l_arena");
		assertEquals(ArenaActivity.class, host.top().getClass());
		assertEquals("Ann", text(R.id.name));
		assertEquals("10", text(R.id.strength));

		act("click pk");
		FightingActivity fight = (FightingActivity) host.top();
		assertEquals("Bob", fight.getResultEntry().getPrimaryName());
		assertEquals("Ann", fight.getResultEntry().getPrimaryTitle());
		host.waitFor(3500);
		assertTrue(fight.ready);
		act("tap game 480 200");
		assertEquals(View.VISIBLE, fight.panel.getVisibility());
		act("click rate");
		assertEquals(25, fight.speed);
		act("click skip");
		host.waitFor(1000);
		assertTrue(fight.exitConfirmable);
		assertTrue(fight.getResultEntry().getContent().isWin());
		assertTrue(fight.isResultShown());
		assertEquals(9, bob.ava.getInt("ENGY"));
		assertEquals(1, bob.ava.getInt("WIN"));
		assertEquals(1, ann.ava.getInt("LOSE"));
		assertEquals(1000 + fight.getResultEntry().getGold(), bob.ava.getInt("GLD"));
		assertEquals(1000 - fight.getResultEntry().getGold(), ann.ava.getInt("GLD"));

		act("tap game 480 200");
		assertEquals(ArenaActivity.class, host.top().getClass());
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.r_1).findViewById(R.id.fight_flag).getVisibility());
	}
}
