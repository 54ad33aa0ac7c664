package com.dallevel.arenahd;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dallevel.arenahd.app.ArenaApplication;
import com.dallevel.arenahd.request.AccountManager;
import com.dallevel.arenahd.request.BaseRequest;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.request.ModuleSingleton;
import com.dallevel.arenahd.util.MailDatabase;
import com.dallevel.app.BaseApplication;
import com.dallevel.core.ConnectionManager;
import com.dallevel.net.ApiRequest;
import com.dallevel.tools.AccountPrefs;
import com.dallevel.tools.DallevelDatabase;
import com.dallevel.tools.FileCache;
import com.dallevel.tools.UserCache;
import com.dallevel.tools.UserCacheDatabase;
import com.chartboost.sdk.Chartboost;
import com.tapjoy.TapjoyConnect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.GameServerStub;
import stub.SocialApiStub;

/**
 * The start command (not a test): starts the server stand-ins, then the app from its launcher
 * through the real ArenaApplication, and does the host's part: it starts each activity that the app
 * asks for and runs the main looper, printing each screen's class and visible texts and saving a
 * PNG of it under target/screens/. -Dstart=ClassName starts that activity instead of the launcher;
 * -Dsteps=N bounds the screens followed. -Dinput=FILE plays a user's actions from FILE through a
 * {@link Host}, one a line (see {@link Host#act}), showing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {
	/** The server stand-ins that the app is pointed at. */
	public static class Servers {
		public final SocialApiStub social;
		public final GameServerStub game;

		Servers(SocialApiStub social, GameServerStub game) {
			this.social = social;
			this.game = game;
		}

		public void stop() throws IOException, InterruptedException {
			social.stop();
			game.stop();
		}
	}

	/**
	 * Starts the stand-ins and points the app at them on this machine. The app starts as freshly
	 * installed: the singletons that outlive a Robolectric run forget the previous run's state.
	 */
	public static Servers startServers() throws Exception {
		ArenaApplication.initialized = false;
		ServerRequests.getInstance().logout();
		for (String field : new String[] {"prefs", "passwordMap", "nameList", "lastLogin", "currentName", "currentPassword"}) {
			Field declared = AccountManager.class.getDeclaredField(field);
			declared.setAccessible(true);
			declared.set(null, null);
		}
		Field mails = MailDatabase.class.getDeclaredField("instance");
		mails.setAccessible(true);
		mails.set(null, null);
		Field data = DataCache.class.getDeclaredField("instance");
		data.setAccessible(true);
		data.set(null, null);
		// The SDK's session, push socket and stores are made again for this app, as at a fresh start.
		ConnectionManager push = (ConnectionManager) forget(ConnectionManager.class, "instance");
		if (push != null) push.close();
		for (Class<?> holder : new Class<?>[] {ModuleSingleton.class, AccountPrefs.class, UserCache.class,
				UserCacheDatabase.class, FileCache.class}) {
			forget(holder, "instance");
		}
		forget(ApiRequest.class, "worker");
		((Map<?, ?>) field(DallevelDatabase.class, "instances").get(null)).clear();
		((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
		SocialApiStub social = new SocialApiStub().start().startPush();
		System.setProperty("social.server.url", social.url());
		GameServerStub game = new GameServerStub().start();
		System.setProperty("game.server.url", game.url());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The device has a camera, as a phone does.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		return running = new Servers(social, game);
	}

	/** The stand-ins of the last start, for the host's peer, game and server actions. */
	static Servers running;

	private static Field field(Class<?> holder, String name) throws NoSuchFieldException {
		Field field = holder.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Sets a static field to null and gives what it held. */
	private static Object forget(Class<?> holder, String name) throws ReflectiveOperationException {
		Object held = field(holder, name).get(null);
		field(holder, name).set(null, null);
		return held;
	}

	/** Runs the main looper until the app starts another activity or the time is up. */
	public static Intent runUntilNextActivity(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) return next;
			Thread.sleep(20);
		}
		return null;
	}

	/** An intent for an activity of the game, or of the full class name given. */
	static Intent intentOf(String name) throws ClassNotFoundException {
		return new Intent(RuntimeEnvironment.getApplication(),
				Class.forName(name.contains(".") ? name : "com.dallevel.arenahd." + name));
	}

	@Test
	public void start() throws Exception {
		Servers servers = startServers();
		String start = System.getProperty("start", "SplashActivity");
		Intent intent = intentOf(start);
		int steps = Integer.getInteger("steps", 4);
		String input = System.getProperty("input");
		try {
			if (input != null) {
				Host host = new Host();
				host.start(intent);
				host.settle();
				printAdCalls();
				if (host.top() != null) host.show("00-start");
				int step = 0;
				for (String line : Files.readAllLines(new File(input).toPath(), StandardCharsets.UTF_8)) {
					if (host.top() == null) break;
					if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
					System.out.println("> " + line.trim());
					host.act(line);
					host.settle();
					printAdCalls();
					if (host.top() != null) {
						host.show(String.format("%02d-%s", ++step, line.trim().replaceAll("[^A-Za-z0-9_]+", "-")
								.replaceAll("^-|-$", "").replaceAll("^(.{40}).*", "$1")));
					}
				}
				return;
			}
			for (int i = 0; intent != null && i < steps; i++) {
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
				shadowOf(Looper.getMainLooper()).idle();
				show(i + "-" + intent.getComponent().getShortClassName().replace(".", ""), controller.get());
				intent = runUntilNextActivity(10000);
				if (intent == null) show(i + "-" + controller.get().getClass().getSimpleName() + "-settled", controller.get());
			}
		} finally {
			servers.stop();
		}
	}

	/** How many calls to the ad and offer stand-ins were printed. */
	private static int tapjoyPrinted, chartboostPrinted;

	/**
	 * Prints the calls that the app made to the ad and offer stand-ins since the last print, with
	 * their ids, as it prints an intent for another app: they show nothing.
	 */
	private static void printAdCalls() {
		for (; tapjoyPrinted < TapjoyConnect.calls.size(); tapjoyPrinted++)
			System.out.println("   tapjoy: " + TapjoyConnect.calls.get(tapjoyPrinted));
		for (; chartboostPrinted < Chartboost.calls.size(); chartboostPrinted++)
			System.out.println("   chartboost: " + Chartboost.calls.get(chartboostPrinted));
	}

	/**
	 * The host's part, for the start command and for tests: the activity stack (a started activity is
	 * created and resumed on top, the one below paused and stopped; one that finishes is destroyed and
	 * the one below resumes with its result), running the main looper until the app settles, and a
	 * user's actions on the top screen or its showing dialog. Actions print a line and return false
	 * when their view is not there.
	 */
	public static class Host {
		{
			// Frames come as the app's time passes, one each 15 ms, as a display's do. Else
			// Robolectric runs a frame as soon as it is asked for and moves the clock on by 15 ms, so
			// the main menu's scrolling message (a marquee that never stops) ran its whole cycle, 28 s
			// of the app's time for one line, inside one call: with a clock that followed the wall
			// time, the looper could stay busy for good.
			ShadowChoreographer.setPaused(true);
		}

		/** The activities, bottom first; the last one is on top. */
		public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
		/** The Intents for other apps that the app sent, printed and not followed. */
		public final List<Intent> outside = new ArrayList<>();
		/** Those of them that wait for an answer (sent for a result) that result has not given yet. */
		private final List<Intent> waiting = new ArrayList<>();
		/** How each activity was started: its intent and request code. */
		private final Map<Activity, IntentForResult> requests = new HashMap<>();

		/** The top activity, or null when the app ended. */
		public Activity top() {
			return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
		}

		/** The dialog showing over the top activity, the latest one shown; or null. */
		public Dialog dialog() {
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (int i = shown.size() - 1; i >= 0; i--) {
				Dialog dialog = shown.get(i);
				Context context = activityOf(dialog.getContext());
				if (dialog.isShowing() && (!(context instanceof Activity) || context == top())) return dialog;
			}
			return null;
		}

		private static Context activityOf(Context context) {
			while (!(context instanceof Activity) && context instanceof ContextWrapper) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			return context;
		}

		/**
		 * The app's own windows over the top activity, the latest first: views that it added through
		 * its WindowManager (as the quest scroll is), not an activity's or a dialog's window.
		 */
		public List<View> windows() {
			List<View> windows = new ArrayList<>();
			if (top() == null) return windows;
			List<View> dialogs = new ArrayList<>();
			for (Dialog shown : ShadowDialog.getShownDialogs()) dialogs.add(shown.getWindow().peekDecorView());
			for (View view : ((ShadowWindowManagerImpl) Shadow.extract(top().getWindowManager())).getViews()) {
				if (view.getParent() != null && view.getVisibility() == View.VISIBLE && activityOf(view.getContext()) == top()
						&& view != top().getWindow().getDecorView() && !dialogs.contains(view)) {
					windows.add(0, view);
				}
			}
			return windows;
		}

		/** Creates and resumes the activity of intent on top; the one below is paused and stopped. */
		public Activity start(Intent intent) {
			return push(new IntentForResult(intent, -1));
		}

		/** Runs the main looper until the app settles (nothing changed for 400 ms, no server request running), at most 8 s. */
		public void settle() throws InterruptedException {
			run(8000, true);
		}

		/** Runs the main looper for millis of the app's time, the clock going with it. */
		public void waitFor(long millis) throws InterruptedException {
			run(millis, false);
		}

		/** The app's time that each step of the host passes on the main looper's clock. */
		static final long STEP = 20;

		private void run(long millis, boolean untilSettled) throws InterruptedException {
			// The looper's clock goes on in fixed steps of the app's time, however long a step takes
			// on this machine; a step takes at least as long in real time, for the app's threads and
			// timers. While a server request runs on its thread, the clock is held and the host waits
			// for it in real time (at most 5 s a run: a server that does not answer lets the time go
			// on); its answer may then wait behind a frame, which comes with the clock. The times
			// below are the app's, but for began and waited.
			long start = SystemClock.uptimeMillis(), quiet = start, waited = 0;
			String last = null;
			while (top() != null) {
				long began = System.currentTimeMillis();
				boolean waiting = waitingForServer(false), holding = waiting && waited < 5000 && waitingForServer(true);
				if (holding) {
					shadowOf(Looper.getMainLooper()).idle();
				} else {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
				}
				boolean animating = render(!untilSettled);
				boolean moved = follow();
				if (top() == null) {
					System.out.println("== the app ended: no activity is left");
					return;
				}
				String state = state();
				long now = SystemClock.uptimeMillis();
				if (moved || !state.equals(last) || waiting || animating) {
					last = state;
					quiet = now;
				} else if (untilSettled && now - quiet >= 400) {
					return;
				}
				if (now - start >= millis) return;
				Thread.sleep(Math.max(1, (holding ? 5 : STEP) - (System.currentTimeMillis() - began)));
				if (holding) waited += System.currentTimeMillis() - began;
			}
		}

		/**
		 * Whether a request to the game server or the social API, or the data update after a login, is
		 * still running; onThread: a request on its own thread, its answer not yet handed to the looper.
		 */
		private static boolean waitingForServer(boolean onThread) {
			try {
				Thread worker = (Thread) field(ApiRequest.class, "worker").get(null);
				if (field(BaseRequest.class, "requestThread").get(null) != null || worker != null && worker.isAlive()) return true;
				return !onThread && (worker != null || field(DataCache.class, "pendingInfo").get(DataCache.getInstance()) != null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		/**
		 * Draws the top screen, as a device's display does, when it is new or a view of it asked to be
		 * drawn again (Robolectric draws nothing by itself): views that draw their own frames move on.
		 * The showing dialog is drawn so too while the host waits (wait MS), not while it settles.
		 * Gives whether an app's own window asked to be drawn again: the quest scroll still unrolls or
		 * rolls up, so the app has not settled.
		 */
		private boolean render(boolean drawDialog) {
			View root = top() == null ? null : top().getWindow().getDecorView();
			if (root == null || root.getWidth() == 0 || root.getHeight() == 0) return false;
			if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
				frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			}
			// A frame draws a window only once its pending layout is done, as a device's does.
			if ((root != drawn || dirty(root)) && !root.isLayoutRequested()) {
				draw(root, frame);
				drawn = root;
			}
			View over = !drawDialog || dialog() == null ? null : dialog().getWindow().getDecorView();
			if (over != null && dirty(over) && !over.isLayoutRequested()) draw(over, frame);
			// The app's own windows are drawn when new or asked to, settling too: a view drawn by
			// itself (the quest scroll) takes touches only once drawn.
			boolean animating = false;
			for (View window : windows()) {
				if (window.getWidth() == 0 || window.getHeight() == 0 || windowFrames.containsKey(window) && !dirty(window)
						|| window.isLayoutRequested()) continue;
				animating = true;
				windowFrames.computeIfAbsent(window, w -> Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888));
				draw(window, windowFrames.get(window));
			}
			return animating;
		}

		private View drawn;
		private Bitmap frame;
		private final Map<View, Bitmap> windowFrames = new HashMap<>();

		private static boolean dirty(View view) {
			if (!shown(view)) return false;
			if (view.isDirty()) return true;
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					if (dirty(group.getChildAt(i))) return true;
				}
			}
			return false;
		}

		/** Starts the activities that the app asked for and closes those that finished. */
		private boolean follow() {
			boolean moved = false;
			// One list in Robolectric's Instrumentation holds the starts of the application and of
			// every activity, latest first.
			List<IntentForResult> started = new ArrayList<>();
			for (IntentForResult next; (next = shadowOf(RuntimeEnvironment.getApplication())
					.getNextStartedActivityForResult()) != null;) {
				started.add(0, next);
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			for (IntentForResult next : started) {
				if (push(next) != null) moved = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				Activity activity = stack.get(i).get();
				if (!activity.isFinishing()) continue;
				moved = true;
				ActivityController<? extends Activity> closing = stack.remove(i);
				IntentForResult request = requests.remove(activity);
				if (i == stack.size()) {
					closing.pause();
					if (i > 0) {
						ActivityController<? extends Activity> below = stack.get(i - 1);
						below.restart();
						if (request != null && request.requestCode >= 0) {
							shadowOf(below.get()).receiveResult(request.intent, shadowOf(activity).getResultCode(),
									shadowOf(activity).getResultIntent());
						}
						below.resume();
					}
					closing.stop();
				}
				closing.destroy();
			}
			return moved;
		}

		private Activity push(IntentForResult request) {
			Context app = RuntimeEnvironment.getApplication();
			Intent intent = request.intent;
			String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
			if (intent.getComponent() == null) {
				ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
				if (info != null && info.activityInfo != null
						&& app.getPackageName().equals(info.activityInfo.packageName)) {
					name = info.activityInfo.name;
				}
			} else if (!app.getPackageName().equals(intent.getComponent().getPackageName())) {
				name = null;
			}
			Class<? extends Activity> cls;
			try {
				cls = name == null ? null : Class.forName(name).asSubclass(Activity.class);
			} catch (ClassNotFoundException | ClassCastException e) {
				cls = null;
			}
			if (cls == null) {
				System.out.println("   intent: " + intent + (intent.getData() != null ? " data=" + intent.getData() : ""));
				outside.add(intent);
				if (request.requestCode >= 0) waiting.add(intent);
				return null;
			}
			ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			if (below != null) below.pause();
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			if (below != null) below.stop();
			// Only the first screen is its task's root, as on a device (the SDK's back asks to exit there).
			shadowOf(controller.get()).setIsTaskRoot(below == null);
			stack.add(controller);
			requests.put(controller.get(), request);
			return controller.get();
		}

		/** What the screen shows: the top activity, its dialog, their visible views and texts. */
		private String state() {
			StringBuilder out = new StringBuilder().append(top()).append(top().isFinishing());
			for (View root : roots()) {
				out.append('|');
				describe(root, out);
			}
			return out.toString();
		}

		private static void describe(View view, StringBuilder out) {
			if (!shown(view)) return;
			out.append(view.getId()).append(',');
			if (view instanceof TextView) out.append(((TextView) view).getText()).append(',');
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out);
			}
		}

		/** The app's own windows first, then the showing dialog's window, then the top activity's. */
		private List<View> roots() {
			List<View> roots = windows();
			Dialog dialog = dialog();
			if (dialog != null) roots.add(dialog.getWindow().getDecorView());
			if (top() != null) roots.add(top().getWindow().getDecorView());
			return roots;
		}

		/**
		 * The first visible view that matches on the front window: the app's own window, else the
		 * showing dialog, else the screen, as a finger reaches them (a dialog takes every touch while it
		 * shows).
		 */
		private View front(Predicate<View> match) {
			return find(roots().get(0), match);
		}

		/** Prints why no view of what matches was found for action: it is only behind the front window, or nowhere. */
		private void missing(Predicate<View> match, String action, String what) {
			List<View> roots = roots();
			for (int i = 1; i < roots.size(); i++) {
				if (find(roots.get(i), match) != null) {
					System.out.println("   " + action + ": " + what + " is only behind the showing "
							+ (windows().isEmpty() ? "dialog" : "window") + "; not touched");
					return;
				}
			}
			System.out.println("   " + action + ": no visible view with " + what);
		}

		private static View find(View view, Predicate<View> match) {
			if (!shown(view)) return null;
			if (match.test(view)) return view;
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					View found = find(group.getChildAt(i), match);
					if (found != null) return found;
				}
			}
			return null;
		}

		/**
		 * The visible view whose R.id is named id, or else whose class is (a view drawn by itself, as
		 * the quest scroll), on the front window; or null, printing so.
		 */
		private View byId(String id, String action) {
			int resId = RuntimeEnvironment.getApplication().getResources()
					.getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
			Predicate<View> match = v -> resId != 0 && v.getId() == resId || v.getClass().getSimpleName().equals(id);
			View view = front(match);
			if (view == null) missing(match, action, "id " + id);
			return view;
		}

		/**
		 * Clicks the visible view whose R.id name is name, or else whose text is name (any case), with a
		 * finger: where it is drawn on the front window. A view that others cover, or that has no size,
		 * is not reached; the run prints which view took the touch.
		 */
		public boolean click(String name) {
			Context app = RuntimeEnvironment.getApplication();
			int resId = app.getResources().getIdentifier(name, "id", app.getPackageName());
			Predicate<View> byId = v -> resId != 0 && v.getId() == resId;
			Predicate<View> byText = v -> v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(name);
			View view = front(byId);
			if (view == null) view = front(byText);
			if (view == null) {
				missing(byId.or(byText), "click", "id or text " + name);
				return false;
			}
			// A touch on a text that is not clickable itself goes to the clickable view around it.
			return reached(view, around(view), name, "click") && clickable(view, name, "click");
		}

		/**
		 * Whether a finger on view, somewhere on a grid over it (its middle first), lands on target:
		 * the view that its window gives the touch there, as a ViewGroup hands a touch down to the
		 * topmost child under it that takes touches. Else prints which view took the touch.
		 */
		private static boolean reached(View view, View target, String name, String action) {
			View root = view.getRootView();
			int[] at = new int[2];
			view.getLocationInWindow(at);
			if (view.getWidth() == 0 || view.getHeight() == 0) {
				System.out.println("   " + action + ": " + name + " has no size; not reached");
				return false;
			}
			View first = null;
			for (int i = -1; i < 25; i++) {
				float fx = i < 0 ? 0.5f : (i % 5 + 0.5f) / 5, fy = i < 0 ? 0.5f : (i / 5 + 0.5f) / 5;
				int x = at[0] + (int) (view.getWidth() * fx), y = at[1] + (int) (view.getHeight() * fy);
				View took = hit(root, x, y);
				if (took == target) return true;
				if (i < 0) first = took;
			}
			System.out.println("   " + action + ": " + name + " is not reached; the touch went to " + (first == null ? "no view"
					: first.getClass().getSimpleName() + (first.getId() > 0 ? " " + idName(first) : "")));
			return false;
		}

		private static String idName(View view) {
			try {
				return view.getResources().getResourceEntryName(view.getId());
			} catch (android.content.res.Resources.NotFoundException e) {
				return "#" + Integer.toHexString(view.getId());
			}
		}

		/** The view that takes a touch at x,y of view's window: the topmost shown one there that takes touches, its children first. */
		private static View hit(View view, int x, int y) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			if (!shown(view) || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
			if (view instanceof ViewGroup) {
				List<View> children = new ArrayList<>();
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) children.add(((ViewGroup) view).getChildAt(i));
				// Drawn last and highest first, as the group hands touches on.
				children.sort(java.util.Comparator.comparing(View::getZ));
				for (int i = children.size() - 1; i >= 0; i--) {
					View took = hit(children.get(i), x, y);
					if (took != null) return took;
				}
			}
			Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
			boolean touchListener = listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
			return view.isClickable() || view.isLongClickable() || touchListener || ownTouch(view.getClass()) ? view : null;
		}

		/** Whether the app's own view class takes touches itself (onTouchEvent), as the fight's or the map's do. */
		private static boolean ownTouch(Class<?> cls) {
			for (; cls != null && !cls.getName().startsWith("android."); cls = cls.getSuperclass()) {
				try {
					cls.getDeclaredMethod("onTouchEvent", MotionEvent.class);
					return true;
				} catch (NoSuchMethodException e) {
					// its superclass, then
				}
			}
			return false;
		}

		/** Clicks the view, or the clickable view around it, unless it is disabled: no user can click that. */
		private static boolean clickable(View view, String name, String action) {
			view = around(view);
			if (!view.isEnabled()) {
				System.out.println("   " + action + ": " + name + " is disabled; not clicked");
				return false;
			}
			view.performClick();
			return true;
		}

		/** The view, or the clickable view around it. */
		private static View around(View view) {
			while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) {
				view = (View) view.getParent();
			}
			return view;
		}

		/** Sets the text of the visible EditText (or other TextView) R.id.id. */
		public boolean type(String id, String text) {
			View view = byId(id, "type");
			if (!(view instanceof TextView)) {
				if (view != null) System.out.println("   type: " + id + " is not a text field");
				return false;
			}
			view.requestFocus();
			((TextView) view).setText(text);
			return true;
		}

		/** The visible AdapterView R.id.id if it has a row n, from 0; or null, printing so. */
		private AdapterView<?> listWithRow(String id, int n, String action) {
			View view = byId(id, action);
			if (!(view instanceof AdapterView)) {
				if (view != null) System.out.println("   " + action + ": " + id + " is not a list");
				return null;
			}
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			if (adapter == null || n < 0 || n >= adapter.getCount()) {
				System.out.println("   " + action + ": " + id + " has no row " + n + " (" + (adapter == null ? 0 : adapter.getCount()) + " rows)");
				return null;
			}
			return (AdapterView<?>) view;
		}

		private static View rowOf(AdapterView<?> list, int n) {
			View row = list.getChildAt(n - list.getFirstVisiblePosition());
			return row != null ? row : list.getAdapter().getView(n, null, list);
		}

		/** Clicks (or long-clicks) row n, from 0, of the visible AdapterView R.id.id, unless the row is disabled. */
		public boolean row(String id, int n, boolean longClick) {
			AdapterView<?> list = listWithRow(id, n, longClick ? "longrow" : "row");
			if (list == null) return false;
			View row = rowOf(list, n);
			Adapter adapter = list.getAdapter();
			if (!list.isEnabled() || adapter instanceof ListAdapter && !((ListAdapter) adapter).isEnabled(n)) {
				System.out.println("   " + (longClick ? "longrow" : "row") + ": row " + n + " of " + id + " is disabled; not clicked");
				return false;
			}
			if (!longClick) return list.performItemClick(row, n, adapter.getItemId(n));
			if (list.getOnItemLongClickListener() == null) {
				System.out.println("   longrow: " + id + " has no long-click listener");
				return false;
			}
			return list.getOnItemLongClickListener().onItemLongClick(list, row, n, adapter.getItemId(n));
		}

		/** Clicks the visible view R.id.child inside row n, from 0, of the visible list R.id.id (a row's own button), where it is drawn. */
		public boolean rowClick(String id, int n, String child) {
			AdapterView<?> list = listWithRow(id, n, "rowclick");
			if (list == null) return false;
			View row = rowOf(list, n);
			int resId = RuntimeEnvironment.getApplication().getResources()
					.getIdentifier(child, "id", RuntimeEnvironment.getApplication().getPackageName());
			View view = resId == 0 ? null : find(row, v -> v.getId() == resId);
			if (view == null) {
				System.out.println("   rowclick: row " + n + " of " + id + " has no visible view with id " + child);
				return false;
			}
			return reached(view, around(view), child, "rowclick") && clickable(view, child, "rowclick");
		}

		/** Touches the visible view R.id.id at x,y (in the view): a down, then an up. */
		public boolean tap(String id, float x, float y) {
			View view = byId(id, "tap");
			if (view == null) return false;
			long time = SystemClock.uptimeMillis();
			touch(view, time, MotionEvent.ACTION_DOWN, x, y);
			touch(view, time, MotionEvent.ACTION_UP, x, y);
			return true;
		}

		/** Holds a finger on the middle of the visible view R.id.id for millis of the app's time, then lifts it. */
		public boolean hold(String id, long millis) throws InterruptedException {
			View view = byId(id, "hold");
			if (view == null) return false;
			long time = SystemClock.uptimeMillis();
			touch(view, time, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
			waitFor(millis);
			touch(view, time, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
			return true;
		}

		/**
		 * A touch at x,y in the view goes in through its window, as a device's does: a view that does not
		 * take it leaves it to the screen's (or the dialog's) own onTouchEvent.
		 */
		private void touch(View view, long down, int action, float x, float y) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			View root = view.getRootView();
			Dialog dialog = dialog();
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0);
			if (dialog != null && root == dialog.getWindow().getDecorView()) dialog.dispatchTouchEvent(event);
			else if (windows().contains(root)) root.dispatchTouchEvent(event);
			else top().dispatchTouchEvent(event);
			event.recycle();
		}

		/** Drags a finger over the visible view R.id.id from x1,y1 to x2,y2 (in the view): a down, moves, an up. */
		public boolean drag(String id, float x1, float y1, float x2, float y2) throws InterruptedException {
			View view = byId(id, "drag");
			if (view == null) return false;
			long down = SystemClock.uptimeMillis();
			for (int i = 0; i <= 10; i++) {
				int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
				float f = i / 10f;
				MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x1 + (x2 - x1) * f, y1 + (y2 - y1) * f, 0);
				view.dispatchTouchEvent(event);
				event.recycle();
				waitFor(20);
			}
			return true;
		}

		/** Presses the back key: its down and up go to the app's own window, else the showing dialog, else the top activity. */
		public void back() {
			List<View> windows = windows();
			Dialog dialog = dialog();
			Window.Callback target = dialog != null ? dialog : top();
			long time = SystemClock.uptimeMillis();
			for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
				KeyEvent key = new KeyEvent(time, SystemClock.uptimeMillis(), action, KeyEvent.KEYCODE_BACK, 0);
				if (!windows.isEmpty()) windows.get(0).dispatchKeyEvent(key);
				else target.dispatchKeyEvent(key);
			}
		}

		/**
		 * Does one action of a user (it does not settle): {@code type ID TEXT}, {@code click X},
		 * {@code row ID N}, {@code longrow ID N}, {@code tap ID X Y}, {@code drag ID X1 Y1 X2 Y2},
		 * {@code rowclick ID N CHILD}, {@code hold ID MS}, {@code back}, {@code wait MS};
		 * {@code start CLASS} starts an activity as a host app does; {@code server game|social down|up}
		 * stops a stand-in or starts it again;
		 * {@code result W H} answers the last intent for another app with OK and a W x H picture;
		 * {@code peer NAME PATH KEY=VALUE...} makes a call to the social stand-in as the user NAME from
		 * another device (see {@link SocialApiStub#as}); {@code game NAME PATH ACT CTT} makes a request to
		 * the game stand-in as the player NAME from another device (see {@link GameServerStub#as}).
		 */
		public void act(String line) throws InterruptedException {
			String action = line.replaceAll("^\\s+", "").replace("\r", "");
			String[] words = action.trim().split("\\s+");
			SecurityManager before = System.getSecurityManager();
			System.setSecurityManager(new ExitTrap());
			try {
				switch (words[0]) {
				case "type":
					String rest = action.substring(4).replaceAll("^\\s+", "");
					int space = rest.indexOf(' ');
					type(space < 0 ? rest : rest.substring(0, space), space < 0 ? "" : rest.substring(space + 1));
					break;
				case "click":
					if (words.length < 2) throw new ArrayIndexOutOfBoundsException();
					click(action.substring(5).trim());
					break;
				case "row":
				case "longrow":
					row(words[1], Integer.parseInt(words[2]), words[0].equals("longrow"));
					break;
				case "rowclick":
					rowClick(words[1], Integer.parseInt(words[2]), words[3]);
					break;
				case "hold":
					hold(words[1], Long.parseLong(words[2]));
					break;
				case "server":
					// A stand-in stops, or starts again on its own address with what it kept.
					if (!words[1].matches("game|social") || !words[2].matches("down|up")) throw new ArrayIndexOutOfBoundsException();
					if (words[2].equals("down") && words[1].equals("game")) running.game.stop();
					else if (words[2].equals("down")) running.social.stop();
					else if (words[1].equals("game")) running.game.start();
					else running.social.start();
					System.out.println("   the " + words[1] + " server is " + words[2]);
					break;
				case "tap":
					tap(words[1], Float.parseFloat(words[2]), Float.parseFloat(words[3]));
					break;
				case "drag":
					drag(words[1], Float.parseFloat(words[2]), Float.parseFloat(words[3]), Float.parseFloat(words[4]),
							Float.parseFloat(words[5]));
					break;
				case "back":
					back();
					break;
				case "wait":
					waitFor(Long.parseLong(words[1]));
					break;
				case "start":
					start(intentOf(words[1]));
					break;
				case "peer":
					Map<String, String> params = new HashMap<>();
					for (int i = 3; i < words.length; i++) {
						params.put(words[i].substring(0, words[i].indexOf('=')), words[i].substring(words[i].indexOf('=') + 1));
					}
					System.out.println("   " + running.social.as(words[1], words[2], params));
					break;
				case "game":
					String[] request = action.trim().split("\\s+", 5);
					System.out.println("   " + running.game.as(words[1], words[2], Integer.parseInt(words[3]),
							new org.json.JSONObject(request.length > 4 ? request[4] : "{}")));
					break;
				case "result":
					// The other app's answer to the last intent that waits for one: OK, with a plain picture as "data".
					if (waiting.isEmpty()) {
						System.out.println("   result: no intent for another app waits for an answer");
						break;
					}
					Bitmap picture = Bitmap.createBitmap(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Bitmap.Config.ARGB_8888);
					picture.eraseColor(0xffc07830);
					shadowOf(top()).receiveResult(waiting.remove(waiting.size() - 1), Activity.RESULT_OK, new Intent().putExtra("data", picture));
					break;
				default:
					System.out.println("   unknown action: " + action.trim());
				}
			} catch (ArrayIndexOutOfBoundsException | NumberFormatException | StringIndexOutOfBoundsException
					| ClassNotFoundException | org.json.JSONException e) {
				System.out.println("   bad action: " + action.trim());
			} catch (IOException e) {
				System.out.println("   " + words[0] + ": " + e);
			} catch (AppExit e) {
				System.out.println("== the app ended: " + e.getMessage());
				while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
			} finally {
				System.setSecurityManager(before);
			}
		}

		/** What the app's System.exit throws while a user's action runs, instead of ending the JVM. */
		public static final class AppExit extends SecurityException {
			AppExit(int status) {
				super("System.exit(" + status + ")");
			}
		}

		private static final class ExitTrap extends SecurityManager {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new AppExit(status);
			}
		}

		/** Prints the top screen's class and visible texts, its dialog's and the app's own windows', and saves their PNGs. */
		public void show(String step) throws IOException {
			StartHarness.show(step, top(), dialog());
			List<View> windows = windows();
			for (int i = 0; i < windows.size(); i++) {
				StringBuilder texts = new StringBuilder();
				collectTexts(windows.get(i), texts);
				System.out.println("   window " + windows.get(i).getClass().getSimpleName() + ": " + texts);
				save(windows.get(i), step + "-window" + (i == 0 ? "" : i));
			}
		}
	}

	static void show(String step, Activity activity) throws IOException {
		show(step, activity, ShadowDialog.getLatestDialog());
	}

	static void show(String step, Activity activity, Dialog dialog) throws IOException {
		String name = activity.getClass().getSimpleName();
		StringBuilder texts = new StringBuilder();
		View root = activity.getWindow().getDecorView();
		collectTexts(root, texts);
		System.out.println("== screen " + step + ": " + name + (activity.isFinishing() ? " (finishing)" : ""));
		System.out.println("   texts: " + texts);
		save(root, step);
		if (dialog != null && dialog.isShowing()) {
			StringBuilder dialogTexts = new StringBuilder();
			collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
			System.out.println("   dialog: " + dialogTexts);
			save(dialog.getWindow().getDecorView(), step + "-dialog");
		}
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (toast != null && toast != shownToast && toast.getView() != null) {
			StringBuilder toastTexts = new StringBuilder();
			collectTexts(toast.getView(), toastTexts);
			System.out.println("   toast: " + toastTexts);
		}
		shownToast = toast;
	}

	/** The toast printed last, so that a screen prints only a new one. */
	private static android.widget.Toast shownToast;

	static void collectTexts(View view, StringBuilder out) {
		if (!shown(view)) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append('[').append(((TextView) view).getText()).append("] ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
		}
	}

	/** Whether a device draws the view and gives it touches: it is visible, or a view animation runs on it. */
	static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE || view.getAnimation() != null;
	}

	/** Draws root as a display's frame does: a view animation stands at the looper's time. */
	static void draw(View root, Bitmap bitmap) {
		Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
		if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
		root.draw(new Canvas(bitmap));
	}

	static void save(View root, String name) throws IOException {
		// A device has run a state change's short animation (a radio button's check) by now; here
		// such a transition moves only while drawn, so it is ended at the state that the app set.
		root.jumpDrawablesToCurrentState();
		int width = root.getWidth(), height = root.getHeight();
		if (width == 0 || height == 0) {
			width = 960;
			height = 640;
			root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, width, height);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		draw(root, bitmap);
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   saved " + file.getPath());
	}
}
