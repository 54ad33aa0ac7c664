package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the game's server, in-process on 127.0.0.1. It answers the POSTs of the client's
 * BaseRequest subclasses (path + form fields ACT, CRC, CTT) with {"MAIN":{...},"HB":{"TS":..}}, in
 * the shape that each request's handleResponse reads; an error is MAIN.ERR with the client's code.
 * It keeps in memory the accounts and their avatars (kept in the AVA shape that Player3 parses); a
 * session is the cookie that a login or sign-up sets. Content ids, versions and prices are those of
 * src/main/assets/AllInOne (info.dat and each item's data). The files the client fetches after
 * login (the event pictures) are served from a placeholder under files/.
 *
 * The system property game.server.start ("LV=30,GLD=100000,DMND=500,ENGY=50,STR=30") gives new
 * players their start level, purse and stats (VIP=1: a name already set), but never what only a
 * payment gives (TLP, PAY: refused); game.server.items ("11:1:3,17:30000:1") their bag and
 * game.server.quests ("1,2") their quests of stubs/server/quests; game.server.event=off ends the event;
 * game.server.version ("2.0") the lowest client version that logins are taken from.
 */
public class GameServerStub {
	/** One call as the client made it. */
	public static class Call {
		public final String path;
		public final int act;
		public final JSONObject ctt;

		Call(String path, int act, JSONObject ctt) {
			this.path = path;
			this.act = act;
			this.ctt = ctt;
		}
	}

	/** An error reply: MAIN.ERR with the client's code, and MAIN.RET (a wait or a time) where one is told. */
	static class Refused extends Exception {
		final int code;
		final Long ret;

		Refused(int code) {
			this(code, null);
		}

		Refused(int code, Long ret) {
			super("ERR " + code);
			this.code = code;
			this.ret = ret;
		}
	}

	/** An account: its password as the sign-up reply gave it, and its avatar in the AVA shape. */
	public static class Account {
		String pwd;
		/** Until when (ms) the account is locked (a GM's lock; 0: not locked). */
		public long locked;
		/** Wrong passwords in a row, and until when logins wait after the third. */
		int failures;
		long waitUntil;
		public final JSONObject ava = new JSONObject();

		public String key() {
			return ava.optString("KEY");
		}

		public String name() {
			return ava.optString("NAME");
		}
	}

	/** The categories of info.dat, by the number that the client's version map uses. */
	static final String[][] CATEGORIES = { { "1", "Skill" }, { "2", "Equipment" }, { "3", "Weapon" },
			{ "4", "Skin" }, { "6", "Pet" }, { "8", "Config" }, { "9", "Consumable" }, { "10", "Buff" },
			{ "11", "Lottery" }, { "12", "Forge" }, { "13", "Mine" }, { "14", "Tower" }, { "15", "Achievement" },
			{ "16", "Explore" }, { "17", "Material" }, { "402", "Game" } };

	static final File ASSETS = new File("src/main/assets/AllInOne");
	static final File PLACEHOLDER = new File("src/main/res/drawable/activities_entrance_default.png");

	public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
	/** Content by category name, then id: each item's data. */
	final Map<String, Map<Integer, JSONObject>> content = new LinkedHashMap<String, Map<Integer, JSONObject>>();
	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** The server's announcement (NAME, MSG, CRT) that each login shows, or null; game.server.announcement sets its MSG. */
	public JSONObject announcement;
	/** The lowest client version (VER) that logins are taken from, or null for any; game.server.version sets it. */
	public String version = System.getProperty("game.server.version");
	/** Whether an event is on (its name, page and pictures go with each login); true unless game.server.event is off. */
	public boolean eventOn = true;
	/** The avatar keys that only a payment gives: the top-up total and the top-up records. */
	static final List<String> PAID = Arrays.asList("TLP", "PAY");
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, Integer> start = new HashMap<String, Integer>();
	/** The bag entries and the quests (TSK entries) that new players start with. */
	private JSONArray startItems, startQuests;
	/** The fights of every area, and their records kept by id. */
	public final Fights fights = new Fights(this);
	/** The areas that answer the requests of a signed-in player, each with its own state. */
	final List<Area> areas = new ArrayList<Area>(Arrays.asList(new MenuAnswers(this), new ShopAnswers(this),
			new FightAnswers(this), new WorldAnswers(this), new GuildAnswers(this), new StoreAnswers(this)));
	private HttpServer http;
	private int port;
	private int nextId = 1;

	/**
	 * Reads the content and the start settings, then serves on a free port of 127.0.0.1; started
	 * again after stop(), it comes back on the same port with what it kept, and reads the start
	 * settings again.
	 */
	public GameServerStub start() throws IOException {
		try {
			if (content.isEmpty()) {
				loadContent();
				if (System.getProperty("game.server.announcement") != null)
					announcement = new JSONObject().put("NAME", "News").put("CRT", System.currentTimeMillis())
							.put("MSG", System.getProperty("game.server.announcement"));
			}
			readStart();
		} catch (JSONException e) {
			throw new IOException(e);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		port = http.getAddress().getPort();
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.start();
		return this;
	}

	/**
	 * What new players start with: level 1, 1000 gold, 10 diamonds and 10 energy, then the keys of
	 * game.server.start (a key that only a payment gives, of PAID, is refused with a line saying
	 * so), the bag entries of game.server.items and the quests of game.server.quests; and whether
	 * the event is on (game.server.event=off ends it).
	 */
	private void readStart() throws JSONException {
		start.clear();
		start.put("LV", 1);
		start.put("GLD", 1000);
		start.put("DMND", 10);
		start.put("ENGY", 10);
		for (String pair : System.getProperty("game.server.start", "").split(",")) {
			String[] kv = pair.split("=");
			if (kv.length == 2 && PAID.contains(kv[0].trim()))
				System.err.println("GameServerStub: game.server.start " + kv[0].trim() + " refused: only a store purchase gives it");
			else if (kv.length == 2)
				start.put(kv[0].trim(), Integer.parseInt(kv[1].trim()));
		}
		startItems = new JSONArray();
		for (String item : System.getProperty("game.server.items", "").split(","))
			if (item.trim().split(":").length == 3)
				startItems.put(item.trim());
		startQuests = new JSONArray();
		for (String id : System.getProperty("game.server.quests", "").split(",")) {
			JSONObject quest = id.trim().isEmpty() ? null : content.get("Quest").get(Integer.valueOf(id.trim()));
			if (quest != null)
				startQuests.put(new JSONObject(quest.toString()).put("KEY", id.trim()).put("PRG", 0));
		}
		eventOn = !"off".equals(System.getProperty("game.server.event"));
	}

	/** The base URL the client's LineManager is pointed at. */
	public String url() {
		return "http://127.0.0.1:" + port + "/";
	}

	public void stop() {
		http.stop(0);
	}

	private void loadContent() throws IOException, JSONException {
		JSONObject info = new JSONObject(read(new File(ASSETS, "info.dat")));
		for (String[] category : CATEGORIES) {
			Map<Integer, JSONObject> items = new LinkedHashMap<Integer, JSONObject>();
			JSONArray listed = info.optJSONArray(category[1]);
			for (int i = 0; listed != null && i < listed.length(); i++) {
				File data = new File(ASSETS, category[1] + "/" + listed.getJSONObject(i).getString("name") + "/data");
				JSONObject item = new JSONObject(read(data));
				items.put(item.getInt("ID"), item);
			}
			content.put(category[1], items);
		}
		// The quests that game.server.quests gives, each folder's data as a TSK entry reads it; the client has no copy.
		Map<Integer, JSONObject> quests = new LinkedHashMap<Integer, JSONObject>();
		for (File folder : new File("stubs/server/quests").listFiles()) {
			JSONObject quest = new JSONObject(read(new File(folder, "data")));
			quests.put(quest.getInt("ID"), quest);
		}
		content.put("Quest", quests);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		if (path.isEmpty()) {
			// The client's line check: the main line is up.
			send(exchange, 200, new byte[0], "text/plain");
			return;
		}
		if (path.startsWith("files/")) {
			send(exchange, 200, Files.readAllBytes(PLACEHOLDER.toPath()), "image/png");
			return;
		}
		Map<String, String> form = SocialApiStub.query(
				new String(SocialApiStub.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		String sid = cookie != null && cookie.contains("SID=") ? cookie.replaceAll(".*SID=([^;]*).*", "$1") : null;
		JSONObject reply = new JSONObject();
		try {
			int act = Integer.parseInt(form.get("ACT"));
			JSONObject ctt = new JSONObject(form.get("CTT"));
			calls.add(new Call(path, act, ctt));
			JSONObject main;
			try {
				synchronized (this) {
					Account self = sid == null ? null : accounts.get(sessions.get(sid));
					main = answer(path, act, ctt, self);
					if (main.has("SID")) {
						String opened = (String) main.remove("SID");
						exchange.getResponseHeaders().add("Set-Cookie", "SID=" + opened + "; Path=/");
						self = accounts.get(sessions.get(opened));
					}
					reply.put("HB", heartbeat(self));
				}
			} catch (Refused e) {
				main = new JSONObject().put("ERR", e.code).putOpt("RET", e.ret);
				reply.put("HB", new JSONObject().put("TS", System.currentTimeMillis()));
			}
			reply.put("MAIN", main);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	/** The MAIN part of the reply to one request of a signed-in player (self), or of a guest (null). */
	JSONObject answer(String path, int act, JSONObject ctt, Account self) throws JSONException, Refused {
		String call = path + ":" + act;
		if (call.equals("register:0"))
			return signUp(ctt);
		if (call.equals("login:1"))
			return logIn(ctt);
		if (self == null)
			throw new Refused(1);
		if (call.equals("heart:1"))
			return new JSONObject();
		if (call.equals("avatar:1"))
			return new JSONObject().put("AVA", self.ava);
		for (Area area : areas) {
			JSONObject main = area.answer(call, ctt, self);
			if (main != null)
				return main;
		}
		System.err.println("GameServerStub: no answer for " + call + " " + ctt);
		throw new Refused(2);
	}

	/** The HB part of a reply: the server time, and what each area sends to the player with it. */
	private JSONObject heartbeat(Account self) throws JSONException {
		JSONObject hb = new JSONObject().put("TS", System.currentTimeMillis());
		if (self != null)
			for (Area area : areas)
				area.heartbeat(self, hb);
		return hb;
	}

	/** A new account with the chosen skin; the reply carries its name and password. */
	private JSONObject signUp(JSONObject ctt) throws JSONException, Refused {
		int skin = ctt.getInt("SKIN");
		if (!content.get("Skin").containsKey(skin))
			throw new Refused(109);
		Account account = addAccount("Guest" + nextId, UUID.randomUUID().toString().substring(0, 8), skin);
		account.ava.put("OS", ctt.optInt("OS"));
		JSONObject main = session(account);
		main.getJSONObject("AVA").put("PWD", account.pwd);
		return main;
	}

	/** An account as a sign-up makes it, with the start level and purse; also for a test that starts signed up. */
	public synchronized Account addAccount(String name, String pwd, int skin) throws JSONException {
		Account account = new Account();
		account.pwd = pwd;
		account.ava.put("KEY", "k" + nextId++).put("NAME", name).put("SKIN", skin).put("VIP", 0);
		account.ava.put("EXP", 0).put("WIN", 0).put("LOSE", 0).put("STR", 10).put("AGL", 10).put("SPD", 10).put("HP", 100);
		for (Map.Entry<String, Integer> stat : start.entrySet())
			account.ava.put(stat.getKey(), stat.getValue());
		account.ava.put("LVUP", 100 * account.ava.getInt("LV")).put("TSK", new JSONArray(startQuests.toString()))
				.put("BAG", new JSONArray(startItems.toString())).put("ENH", "0:0:0:0:0:0:0:0");
		account.ava.put("EM", "");
		accounts.put(account.key(), account);
		return account;
	}

	/**
	 * The password may come as given at sign-up or as its md5, as the client's two forms send it.
	 * A client older than version is refused (5); a locked account is refused with the lock's end
	 * (7); the third wrong password in a row makes logins wait ten minutes (116, with the wait left).
	 */
	private JSONObject logIn(JSONObject ctt) throws JSONException, Refused {
		if (version != null && older(ctt.optString("VER"), version))
			throw new Refused(5);
		Account account = byName(ctt.optString("NAME"));
		if (account == null)
			throw new Refused(101);
		long now = System.currentTimeMillis();
		if (account.locked > now)
			throw new Refused(7, account.locked);
		if (account.waitUntil > now)
			throw new Refused(116, account.waitUntil - now);
		String pwd = ctt.optString("PWD");
		if (!pwd.equals(account.pwd) && !pwd.equalsIgnoreCase(md5(account.pwd))) {
			if (++account.failures < 3)
				throw new Refused(102);
			account.failures = 0;
			account.waitUntil = now + 600000;
			throw new Refused(116, 600000L);
		}
		account.failures = 0;
		return session(account);
	}

	/** Whether the dotted version a is older than b ("1.0" than "1.2"). */
	private static boolean older(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int u = i < x.length && x[i].matches("[0-9]+") ? Integer.parseInt(x[i]) : 0;
			int v = i < y.length && y[i].matches("[0-9]+") ? Integer.parseInt(y[i]) : 0;
			if (u != v)
				return u < v;
		}
		return false;
	}

	/** The reply that opens a session: the avatar, the content versions and the current event. */
	private JSONObject session(Account account) throws JSONException {
		String sid = UUID.randomUUID().toString();
		sessions.put(sid, account.key());
		JSONObject versions = new JSONObject();
		for (String[] category : CATEGORIES) {
			JSONObject ids = new JSONObject();
			for (JSONObject item : content.get(category[1]).values())
				ids.put(String.valueOf(item.getInt("ID")), item.optInt("VER"));
			versions.put(category[0], ids);
		}
		JSONObject main = new JSONObject();
		main.put("SID", sid).put("AVA", new JSONObject(account.ava.toString())).put("VER", versions).put("HBT", 30000);
		main.putOpt("ANN", announcement);
		if (eventOn)
			main.put("ENAME", "event1").put("EVE", url() + "files/event.html").put("EICON", url() + "files/event-icon.png")
					.put("EIMG", url() + "files/event.png").put("EBG", url() + "files/event-bg.png");
		for (Area area : areas)
			area.session(account, main);
		return main;
	}

	/**
	 * A request of another player than the one the app signed in (a second device), for a test:
	 * the MAIN part of the reply, or the error code as MAIN.ERR.
	 */
	public synchronized JSONObject request(Account self, String path, int act, JSONObject ctt) throws JSONException {
		try {
			return answer(path, act, ctt, self);
		} catch (Refused e) {
			return new JSONObject().put("ERR", e.code);
		}
	}

	/**
	 * A request of the player called name from another device, with what its client sends (path,
	 * ACT, CTT): a player with no account signs up first as the client does (a skin, then the name
	 * set). A string "@x" in ctt stands for the key of the player called x, or else for the id of
	 * the guild called x. The MAIN part of the reply, or the error code as MAIN.ERR.
	 */
	public synchronized JSONObject as(String name, String path, int act, JSONObject ctt) throws JSONException {
		Account self = byName(name);
		if (self == null) {
			JSONObject main = request(null, "register", 0, new JSONObject().put("OS", 2).put("SKIN", 1));
			self = accounts.get(main.getJSONObject("AVA").getString("KEY"));
			request(self, "account", 0, new JSONObject().put("NNAME", name).put("PWD", self.pwd));
			// A start that sets the name already (VIP=1) refuses that: the player is named all the same.
			self.ava.put("NAME", name);
		}
		return request(self, path, act, (JSONObject) named(ctt));
	}

	/** The value with each string "@x" in it replaced by the key of the player, or else the id of the guild, called x. */
	private Object named(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONArray names = ((JSONObject) value).names();
			for (int i = 0; names != null && i < names.length(); i++)
				((JSONObject) value).put(names.getString(i), named(((JSONObject) value).get(names.getString(i))));
		} else if (value instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) value).length(); i++)
				((JSONArray) value).put(i, named(((JSONArray) value).get(i)));
		} else if (value instanceof String && ((String) value).startsWith("@")) {
			String name = ((String) value).substring(1);
			if (byName(name) != null)
				return byName(name).key();
			for (GuildAnswers.Guild guild : GuildAnswers.of(this).guilds.values())
				if (guild.name.equalsIgnoreCase(name))
					return guild.id;
		}
		return value;
	}

	public synchronized Account byName(String name) {
		for (Account account : accounts.values())
			if (account.name().equalsIgnoreCase(name))
				return account;
		return null;
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
