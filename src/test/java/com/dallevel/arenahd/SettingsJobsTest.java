/*
 * Drives the settings screen through its own buttons against the game-server stub, and checks both
 * what the screen shows (error texts, toasts, row contents) and what the stub's account record
 * holds afterwards. setUp starts each test at the splash screen. settingsOf then makes an account,
 * fills in its avatar keys, logs in and opens the settings. row and toast read the results back.
 */
package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.arenahd.util.FunnyPreferences;
import com.dallevel.arenahd.util.SoundPrefs;
import com.jz.b.GcmManager;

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
 * The settings jobs (AccountActivity) from the launcher, on the game-server stand-in: name and
 * password, the switches, the taunts, the location and outfit, the e-mail, the terms, rating,
 * contact and the top-up history; with the error branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends JobsTest {
	/**
	 * Each test launches from the splash activity, so the login clicks in settingsOf always start
	 * on the same screen.
	 */
	@Before
	public void setUp() throws Exception {
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	/** Makes the account name with these avatar keys, logs in and opens the settings. */
	private GameServerStub.Account settingsOf(String name, Object... keys) throws Exception {
		// The password is always secret1, which the login clicks below and the later password and
		// e-mail checks rely on.
		GameServerStub.Account account = servers.game.addAccount(name, "secret1", 1);
		// keys alternate name and value, so ("LV", 12, "VIP", 1) puts LV=12 and VIP=1. An odd
		// count throws at keys[i + 1], and a key that is not a String fails the cast.
		for (int i = 0; i < keys.length; i += 2)
			account.ava.put((String) keys[i], keys[i + 1]);
		act("click go_login", "type username " + name, "type psw secret1", "click login");
		acceptTheTerms();
		act("click info_detail");
		assertEquals(AccountActivity.class, host.top().getClass());
		return account;
	}

	/** The content text of a settings row. */
	private String row(int id) {
		// Each settings row is a layout with its own content_txt child, so the lookup goes through
		// the row id first.
		return ((TextView) host.top().findViewById(id).findViewById(R.id.content_txt)).getText().toString();
	}

	private String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// Returns null when no toast has been shown, so an assertEquals against an expected text
		// fails instead of throwing. The text is read from the txt view inside the toast's custom
		// view.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.txt)).getText().toString();
	}

	@Test
	public void aGuestSetsANameAndPasswordThenChangesThePassword() throws Exception {
		// Bob exists beforehand, so the first rename to Bob must hit the duplicate-name error.
		servers.game.addAccount("Bob", "pw", 1);
		// LV 10 lets the rename go through, whereas the next test's LV 3 is refused.
		GameServerStub.Account ann = settingsOf("Ann", "LV", 10);

		act("click name", "type et1 Bob", "type psw secret12", "type psw1 secret12", "click submit");
		assertEquals(string(R.string.txt_error_user_duplicate), text(R.id.tv_err));
		act("click iv_close", "click name", "type et1 Hero", "type psw secret12", "type psw1 other12",
				"click submit");
		assertEquals(string(R.string.txt_error_incompatible_psw), text(R.id.tv_err));
		// Only the confirmation is retyped after the error closes, so the name form must still
		// hold Hero and secret12.
		act("click iv_close", "type psw1 secret12", "click submit");
		assertEquals(string(R.string.txt_msg_suc_name), toast());
		assertEquals("Hero", row(R.id.name));
		assertEquals("Hero", ann.name());
		// Only bit 0 of VIP is checked after the rename: VIP 3 passes, VIP 2 fails.
		assertEquals(1, ann.ava.getInt("VIP") & 1);

		// A name can be set once, so a second click on the name row only toasts.
		act("click name");
		assertEquals(string(R.string.txt_error_can_modify_name_only_once), toast());
		act("click password", "type et1 wrong12", "type psw newpass1", "type psw1 newpass1", "click submit");
		assertEquals(string(R.string.txt_error_psw_incorrect), text(R.id.tv_err));
		act("click iv_close", "click password", "type et1 secret12", "type psw newpass1", "type psw1 newpass1",
				"click submit");
		assertEquals(string(R.string.txt_msg_suc_pw), toast());
		// The stub records calls in order, so the last one is the password change.
		GameServerStub.Call change = servers.game.calls.get(servers.game.calls.size() - 1);
		assertEquals("account", change.path);
		// The server gets the MD5 of the new password under NPWD, never the plain text.
		assertEquals(AppUtils.md5("newpass1"), change.ctt.getString("NPWD"));
	}

	@Test
	public void belowLevelSevenNoNameNorEmailThenTheSwitchesAndTheTaunts() throws Exception {
		GameServerStub.Account ann = settingsOf("Ann", "LV", 3);
		act("click name");
		assertEquals(string(R.string.txt_msg_rename_require_level), toast());
		assertNull(host.dialog());
		act("click email");
		assertEquals(string(R.string.txt_error_cannot_set_email), toast());
		assertNull(host.dialog());

		// The switch tests read the value first, so they hold whichever way the preference starts.
		boolean sound = SoundPrefs.getInstance().getSoundEnabled();
		act("click sound");
		assertEquals(!sound, SoundPrefs.getInstance().getSoundEnabled());
		boolean push = GcmManager.isEnabled(host.top());
		((AccountActivity) host.top()).notifyBox.performClick();
		assertEquals(!push, GcmManager.isEnabled(host.top()));

		// optInt gives 0 while MPER is absent; one click on leave_msg must store 1.
		assertEquals(0, ann.ava.optInt("MPER"));
		act("click leave_msg");
		assertEquals(1, ann.ava.getInt("MPER"));

		act("click funny_saying");
		// Before any taunt is saved, the winning taunt shows the empty placeholder text.
		assertEquals(string(R.string.txt_msg_fs_empty), text(R.id.winfs_content));
		act("click winfs_content", "type addmsg_content I always win!", "click confirm");
		assertEquals("I always win!", text(R.id.winfs_content));
		act("click losefs_content", "type addmsg_content Next time.", "click confirm");
		assertEquals("Next time.", text(R.id.losefs_content));
		assertEquals(string(R.string.txt_msg_fs_edit_success), toast());
		assertEquals("I always win!", ann.ava.getString("WFS"));
		assertEquals("Next time.", ann.ava.getString("LFS"));
		boolean funny = FunnyPreferences.getInstance().getFunny();
		act("click fs_play_or_not");
		assertEquals(!funny, FunnyPreferences.getInstance().getFunny());
	}

	@Test
	public void theLocationAndTheOutfit() throws Exception {
		GameServerStub.Account ann = settingsOf("Ann");
		// Row 2 is picked without naming a country, so the checks only require that the row left
		// its prompt and that LOC is not empty.
		act("click language", "row location_list 2", "click set_location");
		assertEquals(string(R.string.txt_set_location_success), toast());
		String country = row(R.id.language);
		assertFalse(country.equals(string(R.string.txt_msg_set_language)));
		assertFalse(ann.ava.getString("LOC").isEmpty());

		act("click skin", "click next_skin", "click modify_skin");
		assertEquals(string(R.string.txt_msg_suc_skin), toast());
		// The outfit counts as changed as long as SKIN is no longer 1.
		assertFalse(ann.ava.getInt("SKIN") == 1);
	}

	@Test
	public void bindTheEmailThenVerifyItOnceADay() throws Exception {
		// Bob's address exists so that binding it again hits the already-exists error.
		servers.game.addAccount("Bob", "pw", 1).ava.put("EM", "bob@example.com");
		GameServerStub.Account ann = settingsOf("Ann", "LV", 12, "VIP", 1);

		act("click email", "type new_email not-an-email", "type account_psw secret1", "click save_email");
		assertEquals(string(R.string.txt_error_email), text(R.id.tv_err));
		// Closing the error keeps the form open, so only the address is retyped and the password
		// from the previous step is reused.
		act("click iv_close", "type new_email bob@example.com", "click save_email");
		assertEquals(string(R.string.txt_error_email_aready_exist), text(R.id.tv_err));
		act("click iv_close", "click email", "type new_email ann@example.com", "type account_psw wrong12",
				"click save_email");
		assertEquals(string(R.string.txt_error_psw_incorrect), text(R.id.tv_err));
		act("click iv_close", "click email", "type new_email ann@example.com", "type account_psw secret1",
				"click save_email");
		assertEquals(string(R.string.txt_msg_suc_mail), text(R.id.txt));
		assertEquals("ann@example.com", ann.ava.getString("EM"));
		act("click confirm");
		assertEquals("ann@example.com", text(R.id.tv_email));
		// A freshly bound address is shown with the not-verified note in parentheses.
		assertEquals("(" + string(R.string.txt_msg_not_verify) + ")", text(R.id.email_stat));

		act("click email", "click validation_email", "click confirm");
		// Verifying stores a positive LSET, after which a second verification is refused with a
		// toast.
		assertTrue(ann.ava.getLong("LSET") > 0);
		act("click email", "click validation_email");
		assertEquals(string(R.string.txt_err_cannot_verify), toast());
	}

	@Test
	public void theTermsRatingContactAndTopUpHistory() throws Exception {
		// The second record has the later DATE, yet it is row 0 below, so the history lists the
		// newest top-up first. Its DMND of 120 appears as "120" followed by the description text.
		settingsOf("Ann", "PAY", new JSONArray()
				.put(new JSONObject().put("DATE", 1700000000000L).put("TYPE", 1).put("PRC", 99).put("DMND", 50))
				.put(new JSONObject().put("DATE", 1710000000000L).put("TYPE", 1).put("PRC", 199).put("DMND", 120)));
		act("click terms");
		assertEquals(string(R.string.txt_msg_title_terms), ((TextView) ((android.view.ViewGroup) host.dialog()
				.findViewById(R.id.title_layout)).getChildAt(0)).getText().toString());
		// Terms opened from the settings are read-only, so their confirm button is invisible.
		assertEquals(View.INVISIBLE, host.dialog().findViewById(R.id.confirm).getVisibility());
		act("click close", "click rate", "click confirm");
		// host.outside collects the intents that leave the app, in order. Index 0 is the rating
		// link, built from the app's own package name.
		assertEquals("market://search?q=pname:" + host.top().getPackageName(), host.outside.get(0).getDataString());
		act("click contact_us", "click confirm");
		// The contact link comes second, and its data is the help link string itself.
		assertEquals(string(R.string.txt_msg_help_link), host.outside.get(1).getDataString());

		act("click topup_history");
		ListView records = (ListView) host.dialog().findViewById(R.id.topup_recs);
		assertEquals(2, records.getAdapter().getCount());
		assertEquals("120" + string(R.string.txt_msg_topup_des_d),
				((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.detail)).getText()
						.toString());
	}
}
