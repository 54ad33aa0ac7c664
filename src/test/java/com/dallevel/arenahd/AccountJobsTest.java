/*
 * Robolectric tests of the launcher's account flows against the game server. These are signup with
 * a chosen skin, the five-account limit, login with its empty, wrong and network-error branches,
 * and switching or adding accounts on the start screen. Every test starts on SplashActivity
 * through setUp. Accounts are seeded either on the server with addAccount or locally with
 * AccountManager.saveAccount, and assertMainMenuOf checks the main menu a session ends on.
 */
package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dallevel.arenahd.request.AccountManager;
import com.dallevel.arenahd.request.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account jobs from the launcher, on the game-server stand-in: sign up, log in on the login
 * screen, the main menu, log out, and the start screen's account jobs; with the error branches
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobsTest {
	/**
	 * Runs before each test, so each one begins on the launcher's login screen.
	 */
	@Before
	public void setUp() throws Exception {
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	/**
	 * Both new guests and seeded accounts at level 1 are expected to show 1000 gold, 10 diamonds
	 * and 10 energy.
	 */
	private void assertMainMenuOf(String name) {
		assertEquals(MainActivity.class, host.top().getClass());
		assertEquals(name, text(R.id.tv_name));
		assertEquals("1000", text(R.id.tv_gold));
		assertEquals("10", text(R.id.tv_diamond));
		assertEquals("10", text(R.id.tv_energy));
	}

	@Test
	public void signUpWithTheChosenSkinOpensTheMainMenuOfTheNewPlayer() throws Exception {
		act("click create");
		assertEquals(CreateAvatarActivity.class, host.top().getClass());
		// Female is chosen before next and create, and the server is expected to store skin 5 for
		// it.
		act("click female", "click next", "click create");

		assertMainMenuOf("Guest1");
		assertEquals(5, servers.game.byName("Guest1").ava.getInt("SKIN"));
		// The new name is saved as the last login pair. On a relaunch the login form is filled
		// from that pair, as logInOnTheLoginScreen shows for Ann.
		assertEquals("Guest1", AccountManager.getLastLoginPair(host.top()).getName());
	}

	@Test
	public void theSixthAccountCannotSignUp() throws Exception {
		// Five locally saved accounts fill the limit, so create shows the error on
		// EnterGameActivity instead of opening the avatar screen.
		for (int i = 1; i <= 5; i++)
			AccountManager.saveAccount("Old" + i, "pw", null, host.top());
		act("click create");

		assertEquals(EnterGameActivity.class, host.top().getClass());
		assertEquals(string(R.string.txt_error_bind_dallevel_max_cannot_sigup), text(R.id.err));
	}

	@Test
	public void theStartScreensBoxRefusesTheSixthAccountInFull() throws Exception {
		// The signup here already saved Guest1, so saving Old2 to Old5 brings the total to five.
		act("click create", "click create");
		for (int i = 2; i <= 5; i++)
			AccountManager.saveAccount("Old" + i, "pw", null, host.top());
		act("click menu", "click l_gj", "click user_name_layout", "click new_account");

		// The error must both read in full and fit the box: the text's laid-out height may not
		// exceed the view's height.
		TextView info = (TextView) host.dialog().findViewById(R.id.info);
		assertEquals(string(R.string.txt_error_bind_dallevel_max_cannot_sigup), info.getText().toString());
		// Each of its lines within the box.
		assertTrue(info.getLayout().getHeight() <= info.getHeight());
	}

	@Test
	public void logInOnTheLoginScreen() throws Exception {
		// A password set in the settings: the server keeps its md5.
		servers.game.addAccount("Ann", AppUtils.md5("secret1"), 1);
		// The login panel rl stays hidden until go_login and hides again on cancel.
		assertEquals(View.GONE, host.top().findViewById(R.id.rl).getVisibility());
		act("click go_login");
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.rl).getVisibility());
		act("click cancel");
		assertEquals(View.GONE, host.top().findViewById(R.id.rl).getVisibility());

		// A failed login keeps EnterGameActivity on top and shows the reason in err.
		act("click go_login", "type username Ann", "type psw wrong-pw", "click login");
		assertEquals(EnterGameActivity.class, host.top().getClass());
		assertEquals(string(R.string.txt_error_psw_incorrect), text(R.id.err));

		// An empty name is reported as such, even though the wrong password is still in its field.
		act("type username ", "click login");
		assertEquals(string(R.string.txt_error_name_empty), text(R.id.err));

		act("type username Ann", "type psw ", "click login");
		assertEquals(string(R.string.txt_error_psw_empty), text(R.id.err));

		act("type psw secret1", "click login");
		assertMainMenuOf("Ann");

		// A relaunch: the form holds the saved pair, which enters as it is.
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
		// No typing: the form already holds the pair saved by the last login.
		act("click go_login", "click login");
		assertMainMenuOf("Ann");
	}

	@Test
	public void logInWhileTheServerIsDownOffersARetryThatGoesOn() throws Exception {
		servers.game.addAccount("Ann", "secret1", 1);
		// With the server down, the login shows a dialog with the network error, and confirm
		// retries once the server is up again.
		act("server game down", "click go_login", "type username Ann", "type psw secret1", "click login");
		assertNotNull(host.dialog());
		assertEquals(string(R.string.txt_error_network), text(R.id.txt));
		act("server game up", "click confirm");
		assertMainMenuOf("Ann");

		// The start screen's login offers its own retry.
		act("click menu", "click l_gj", "server game down", "click start");
		// The start screen shows its network error in info, and yes retries.
		assertEquals(string(R.string.txt_error_network), text(R.id.info));
		act("server game up", "click yes");
		assertMainMenuOf("Ann");
	}

	@Test
	public void logOutThenTheStartScreenEntersSwitchesAndAddsAccounts() throws Exception {
		servers.game.addAccount("Ann", "secret1", 1);
		act("click create", "click create", "click menu", "click l_gj");
		assertEquals(StartActivity.class, host.top().getClass());
		assertEquals("Guest2", text(R.id.currunt_name));
		act("click start");
		assertMainMenuOf("Guest2");

		// The add-account dialog is submitted empty first, so the name error comes before any
		// server check.
		act("click menu", "click l_gj", "click user_name_layout", "click add_account", "click submit");
		assertEquals(string(R.string.txt_error_name_empty), text(R.id.input_name_err));
		act("type input_name Nobody", "type input_psw secret1", "click submit");
		assertEquals(string(R.string.txt_error_user_not_exist), text(R.id.input_name_err));
		act("type input_name Ann", "type input_psw wrong-pw", "click submit");
		assertEquals(string(R.string.txt_error_psw_incorrect), text(R.id.input_psw_err));
		act("type input_psw secret1", "click submit");
		// A successful add closes the dialog and makes Ann the current account.
		assertNull(host.dialog());
		assertEquals("Ann", text(R.id.currunt_name));

		// With Ann added, row 1 of the account list is expected to be Guest2.
		act("click user_name_layout", "row account_list 1");
		assertEquals("Guest2", text(R.id.currunt_name));
		act("click start");
		assertMainMenuOf("Guest2");

		act("click menu", "click l_gj", "click user_name_layout", "click new_account");
		assertEquals(CreateAvatarActivity.class, host.top().getClass());
		act("click create");
		// A new account from the start screen goes through the avatar screen and becomes Guest3.
		assertMainMenuOf("Guest3");
	}

	@Test
	public void helpOpensItsLinkAndQuittingEndsTheGame() throws Exception {
		act("click help");
		// Help sends a view intent for the help link, the first intent to leave the app.
		assertEquals(Intent.ACTION_VIEW, host.outside.get(0).getAction());
		assertEquals(string(R.string.txt_msg_help_link), host.outside.get(0).getDataString());

		act("back");
		assertEquals(string(R.string.txt_msg_confirm_exit), text(R.id.txt));
		Activity login = host.top();
		act("click confirm");
		// Confirming exit leaves no screen on top, and the login screen is finishing.
		assertNull(host.top());
		assertTrue(login.isFinishing());
	}
}
