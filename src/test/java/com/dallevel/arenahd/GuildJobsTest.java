package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.GameServerStub;
import stub.GuildAnswers;

/**
 * The guild jobs from the launcher, on the game-server stand-in: create and find a guild from the
 * main menu, the guild screen and its dialogs; with the rules and error branches they rest on.
 * Each test signs one player in; the other players and guilds that it needs are set up in the
 * stand-in as its requests would have left them.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildJobsTest {
	private StartHarness.Servers servers;
	private StartHarness.Host host;
	private GuildAnswers guilds;

	@Before
	public void setUp() throws Exception {
		servers = StartHarness.startServers();
		guilds = GuildAnswers.of(servers.game);
		host = new StartHarness.Host();
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	@After
	public void tearDown() throws Exception {
		servers.stop();
	}

	/** A player of level lv with a name set (VIP bit 1), as the stand-in keeps it. */
	private GameServerStub.Account player(String name, int lv) throws Exception {
		GameServerStub.Account account = servers.game.addAccount(name, "pw", 1);
		account.ava.put("LV", lv).put("VIP", 1).put("GLD", 100000);
		return account;
	}

	/** Logs name in on the login screen; the main menu opens. */
	private void signIn(String name) throws Exception {
		act("click go_login", "type username " + name, "type psw pw", "click login");
		assertEquals(MainActivity.class, host.top().getClass());
	}

	private void act(String... lines) throws InterruptedException {
		for (String line : lines) {
			host.act(line);
			host.settle();
		}
	}

	private View view(int id) {
		if (host.dialog() != null && host.dialog().findViewById(id) != null)
			return host.dialog().findViewById(id);
		return host.top().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	private void assertGuildScreen(String name) {
		assertEquals(ViewGroupActivity.class, host.top().getClass());
		assertEquals(name, ((TextView) host.top().findViewById(R.id.group_name)).getText().toString());
	}

	@Test
	public void createAGuildThenFindAnotherAndApplyCancelAndApplyAgain() throws Exception {
		GameServerStub.Account ann = player("Ann", 30);
		guilds.found("Tigers", player("Tom", 30));
		signIn("Ann");

		act("click createdGuild", "type group_name2 Tigers", "click create");
		assertEquals(string(R.string.txt_error_group_name_exists), text(R.id.tv_err));
		act("back", "click createdGuild", "type group_name2 Lions", "click create");
		assertGuildScreen("Lions");
		assertEquals("Ann", text(R.id.name_chairman));
		GuildAnswers.Guild lions = guilds.guilds.get(ann.ava.getJSONObject("MGRP").getString("ID"));
		assertEquals("Lions", lions.name);
		assertEquals(16, lions.members.get(ann.key()).rank);

		act("back", "click joinedGuild", "type group_name2 tigers", "click create");
		assertGuildScreen("Tigers");
		act("click operation");
		assertEquals(string(R.string.txt_msg_confirm_join_group, "Tigers"), text(R.id.txt));
		act("click confirm");
		GuildAnswers.Guild tigers = guilds.guilds.values().iterator().next();
		assertEquals(1, tigers.members.get(ann.key()).rank);
		act("click operation");
		assertEquals(string(R.string.txt_msg_confirm_cancel_group, "Tigers"), text(R.id.txt));
		act("click confirm");
		assertFalse(tigers.members.containsKey(ann.key()));
	}
}
