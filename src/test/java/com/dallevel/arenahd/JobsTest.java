package com.dallevel.arenahd;

import android.view.View;
import android.widget.TextView;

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
	}

	/** Plays each action as the start command's input does, settling after each. */
	protected void act(String... lines) throws InterruptedException {
		for (String line : lines) {
			host.act(line);
			host.settle();
		}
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
}
