/*
 * Robolectric tests of the SDK's account centre (saying, gender, built-in or uploaded picture) and
 * of the game lists, driven as scripted steps. openAccountCentre signs up and returns the
 * generated user name. seen then looks that user up as bob, so each saved change is checked from
 * another user's side as well as on screen. host.outside collects the intents sent outside the app
 * (camera, crop, market), and "result" steps answer the latest one. The class is run on a fixed
 * landscape 960 by 640 mdpi screen, which fixes where the coordinate tap on the search tab lands.
 */
package com.dallevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.view.ViewGroup;

import com.dallevel.app.activity.DallevelAccountActivity;
import com.dallevel.app.activity.SetProfileActivity;
import com.dallevel.arenahd.JobsTest;
import com.dallevel.arenahd.R;
import com.dallevel.arenahd.SplashActivity;
import com.dallevel.arenahd.StartActivity;
import com.dallevel.arenahd.UserInfoActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The profile jobs (the account centre, the saying, the gender, a built-in or an uploaded
 * picture) and the other games (the game list, a user's games on their page), through the SDK's
 * screens on the social stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class SdkProfileJobsTest extends JobsTest {
	/** Signs up on the SDK's login screen, then opens the account centre from the relation list's header. */
	private String openAccountCentre() throws Exception {
		// Signup creates the user, RelationActivity is started as a host would start it, and its
		// header background opens the account centre.
		host.start(new Intent(RuntimeEnvironment.getApplication(), com.dallevel.app.activity.MainActivity.class));
		host.settle();
		// The name returned below is read from the account centre, so later lookups use whatever
		// name signup produced.
		act("click signup", "start com.dallevel.arenahd.RelationActivity", "click header_bg");
		assertEquals(DallevelAccountActivity.class, host.top().getClass());
		return text(R.id.name);
	}

	/** The user called name as another device sees them. */
	private JSONObject seen(String name) throws Exception {
		// Searches by name as bob, so the result is the public view of the user; the tests read
		// sign, gender and pic from its info object.
		Map<String, String> params = new HashMap<>();
		params.put("name", name);
		return servers.social.as("bob", "rel/finduser", params).getJSONObject("info");
	}

	@Test
	public void theAccountCentreShowsTheUserAndSavesTheSayingWithItsCounter() throws Exception {
		// A platform event in the login reply is taken in; no screen shows it.
		servers.social.event = new JSONObject().put("id", "e1").put("name", "Cup").put("on", true)
				.put("ctt", new JSONObject().put("url", "http://event.example/"));
		// The event is set before signup so that it rides on the login reply.
		String name = openAccountCentre();
		assertEquals(string(R.string.txt_online), text(R.id.status));

		act("click edit_desc");
		// The counter reads length/64: an empty saying gives 0/64, and "Hello arena" (11
		// characters) gives 11/64.
		assertEquals("0/64", text(R.id.cnt));
		act("type saying Hello arena");
		assertEquals("11/64", text(R.id.cnt));
		act("click ok");
		assertEquals("Hello arena", text(R.id.saying));
		assertEquals("Hello arena", seen(name).getString("sign"));
	}

	@Test
	public void aSayingIsCutToItsLimit() throws Exception {
		openAccountCentre();
		// Seventy 'a' characters are typed, and the saved saying is expected to keep 64.
		act("click edit_desc", "type saying " + new String(new char[70]).replace('\0', 'a'), "click ok");
		assertEquals(64, text(R.id.saying).length());
	}

	@Test
	public void theChosenGenderIsSavedAndCheckedNextTime() throws Exception {
		String name = openAccountCentre();
		act("click set_gender", "click female", "click ok");
		// Female is expected to be stored as gender 2.
		assertEquals(2, seen(name).getInt("gender"));

		act("click set_gender");
		// Reopening the dialog must check the saved choice, female, and leave unkown unchecked.
		assertTrue(((RadioButton) host.dialog().findViewById(R.id.female)).isChecked());
		assertFalse(((RadioButton) host.dialog().findViewById(R.id.unkown)).isChecked());
	}

	@Test
	public void aBuiltInPictureBecomesTheUsersAndIsNotOfferedAgain() throws Exception {
		String name = openAccountCentre();
		act("click set_photo");
		assertEquals(SetProfileActivity.class, host.top().getClass());
		// Four built-in pictures are offered.
		assertEquals(4, ((GridView) host.top().findViewById(R.id.grid)).getCount());

		// Row 1 is the second picture, which the server is expected to store as "2.png".
		act("row grid 1");
		assertEquals(DallevelAccountActivity.class, host.top().getClass());
		assertEquals("2.png", seen(name).getString("pic"));
		assertTrue(((ImageView) host.top().findViewById(R.id.logo)).getDrawable() != null);

		act("click set_photo");
		// The picture in use is disabled in the grid, so tapping it again stays on
		// SetProfileActivity.
		assertFalse(((GridView) host.top().findViewById(R.id.grid)).getAdapter().isEnabled(1));
		act("row grid 1");
		assertEquals(SetProfileActivity.class, host.top().getClass());
	}

	@Test
	public void theCroppedPhotoIsUploadedSavedAndShown() throws Exception {
		String name = openAccountCentre();
		// The gallery's answer is a 90 by 90 picture, which is expected to come back cropped to
		// that width, uploaded under a .jpg name and saved locally.
		act("click set_photo", "click gallery", "result 90 90");

		assertEquals(DallevelAccountActivity.class, host.top().getClass());
		String pic = seen(name).getString("pic");
		assertTrue(pic.endsWith(".jpg"));
		// The uploaded file is kept under the profile path with the same name the server stores.
		assertTrue(new File(BaseApplication.getProfilePath(), pic).exists());
		ImageView logo = (ImageView) host.top().findViewById(R.id.logo);
		assertEquals(90, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aPhotoFromTheCameraIsCroppedAndUploadedOnce() throws Exception {
		openAccountCentre();
		act("click set_photo", "click camera");
		// The camera is started with the platform's image-capture action, the latest intent sent
		// out.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, host.outside.get(host.outside.size() - 1).getAction());
		act("result 640 480");
		// The camera's 640 by 480 answer leads to a crop request, and only the crop's answer sets
		// the picture.
		assertEquals("com.android.camera.action.CROP", host.outside.get(host.outside.size() - 1).getAction());
		act("result 90 90");
		assertEquals(DallevelAccountActivity.class, host.top().getClass());
		// The crop has had its answer: another answers nothing, and the photo stays.
		act("result 640 480");
		ImageView logo = (ImageView) host.top().findViewById(R.id.logo);
		assertEquals(90, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void theOtherGamesAreListedAndOneOpensInTheMarket() throws Exception {
		// From the launcher: the first create opens the avatar screen, the second creates the
		// player, and menu then l_gj reach StartActivity.
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
		act("click create", "click create", "click menu", "click l_gj");
		assertEquals(StartActivity.class, host.top().getClass());
		assertEquals("Sample Puzzle", ((TextView) host.top().findViewById(R.id.label)).getText().toString());

		act("click icon");
		// The icon opens the market page of that game's package.
		assertEquals("market://details?id=org.example.puzzle",
				host.outside.get(host.outside.size() - 1).getData().toString());
	}

	@Test
	public void aUsersPageShowsTheGamesTheyPlay() throws Exception {
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
		// Bob logs in first from another device for app sample_racer, so his page is expected to
		// list one game. Guest1 then signs up in the SDK and finds bob on the search tab.
		act("peer bob acc/login name=bob pwd= appid=sample_racer", "start com.dallevel.app.activity.MainActivity", "click signup",
				"start com.dallevel.arenahd.RelationActivity",
				"tap tab 180 30", "type search_name bob", "click btn_search");
		assertEquals(UserInfoActivity.class, host.top().getClass());
		assertEquals("bob", text(R.id.name));
		ViewGroup games = (ViewGroup) host.top().findViewById(R.id.list);
		// One child per game bob plays, with its icon loaded.
		assertEquals(1, games.getChildCount());
		assertTrue(((ImageView) games.getChildAt(0)).getDrawable() != null);
	}
}
