package com.dallevel.arenahd;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * What the jobs tests share: the server stand-ins, a host that plays the user's actions on the
 * screens, and what the user then reads. A test starts its first screen with host.start.
 */
public abstract class JobsTest {
	protected StartHarness.Servers servers;
	protected StartHarness.Host host;

	@Before
	public void startServers() throws Exception {
		servers = StartHarness.startServers();
		host = new StartHarness.Host();
	}

	@After
	public void stopServers() throws Exception {
		servers.stop();
		for (String name : settings)
			System.clearProperty(name);
	}

	/** The game stand-in's settings that this test set. */
	private final List<String> settings = new ArrayList<String>();

	/**
	 * Starts the game stand-in again (on its port, with what it kept) with these settings (name,
	 * value, ...: "start", "LV=5" is -Dgame.server.start=LV=5), as the start command reads them.
	 */
	protected void restartWith(String... nameValues) throws Exception {
		for (int i = 0; i < nameValues.length; i += 2) {
			settings.add("game.server." + nameValues[i]);
			System.setProperty("game.server." + nameValues[i], nameValues[i + 1]);
		}
		servers.game.stop();
		servers.game.start();
	}

	/** Plays each action as the start command's input does, settling after each. */
	protected void act(String... lines) throws InterruptedException {
		for (String line : lines) {
			host.act(line);
			host.settle();
		}
	}

	/**
	 * From level 10 the main menu first shows the terms of service: the player accepts them, as one
	 * must before touching the menu behind them.
	 */
	protected void acceptTheTerms() throws InterruptedException {
		if (host.dialog() != null && host.dialog().findViewById(R.id.sv_text) != null)
			act("click confirm");
	}

	/** Other players' requests from other devices, as the start command's game action sends them: NAME PATH ACT CTT. */
	protected void game(String... lines) throws InterruptedException {
		for (String line : lines)
			host.act("game " + line);
	}

	/** The player name, from another device, buys a short sword and puts it on, then buys and drinks 18 strength elixirs. */
	protected void arm(String name) throws InterruptedException {
		game(name + " store 2 {\"ID\":300001}", name + " use_item 8 {\"ITEM\":\"3:1\",\"WAY\":0}",
				name + " store 7 {\"ID\":900019,\"CNT\":18}", name + " use_item 0 {\"ITEM\":\"9:19\",\"CNT\":18}");
	}

	/** Where the view is in its window: x, y. */
	protected static int[] at(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return at;
	}

	/** The text of the view id, on the showing dialog if it holds one, else on the top screen. */
	protected String text(int id) {
		View root = host.dialog() != null && host.dialog().findViewById(id) != null
				? host.dialog().getWindow().getDecorView() : host.top().getWindow().getDecorView();
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** Closes the screens, so that their timers do not run on into the next test. */
	protected void closeScreens() {
		for (int i = host.stack.size() - 1; i >= 0; i--) {
			if (i == host.stack.size() - 1)
				host.stack.get(i).pause().stop();
			host.stack.get(i).destroy();
		}
	}

	/**
	 * Skips the fight on the top screen once its intro is over, as a user does: a tap at x shows the
	 * control panel, whose skip runs the fight to its end, where a tap may close it.
	 */
	protected FightingActivity skipTheFight(int x) throws InterruptedException {
		FightingActivity fight = (FightingActivity) host.top();
		for (int i = 0; i < 40 && !fight.ready; i++)
			host.waitFor(250);
		for (int i = 0; i < 5 && !fight.skipping; i++) {
			host.act("tap game " + x + " 200");
			host.waitFor(100);
			if (fight.panel.getVisibility() == View.VISIBLE)
				host.act("click skip");
			host.settle();
		}
		for (int i = 0; i < 20 && !fight.exitConfirmable; i++)
			host.waitFor(250);
		assertTrue(fight.exitConfirmable);
		return fight;
	}

	/**
	 * Skips the fight on the top screen to its end; a tap at x shows the result (unless a tap at the
	 * end already did), and another closes it.
	 */
	protected void watchTheFightEnd(int x) throws InterruptedException {
		FightingActivity fight = skipTheFight(x);
		if (!fight.isResultShown())
			host.act("tap game " + x + " 200");
		assertTrue(fight.isResultShown());
		act("tap game " + x + " 200");
	}
}
