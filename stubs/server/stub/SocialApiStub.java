/*
 * Runs a JDK HttpServer whose single root handler sends each request through serve, which records
 * it in calls, parses its query into params and gets a reply from answer while holding the
 * instance lock. The WebSocket callbacks and the test-facing methods such as as, drop and
 * addAccount take the same lock, so they and the HTTP threads change users, groups and sockets one
 * at a time. answer chooses its reply by path: signup and login come first and every other path
 * needs a known uid. Most of the remaining rel/ paths also need a known did, and the grp/ paths
 * after new and view need a known gid; each of these fails with an err code otherwise. push sends
 * only to a uid whose socket, registered in onOpen, is still open, so a message to a user with no
 * socket is dropped and sendmsg reports status 0. port and pushPort keep their values across stop
 * and start, and nextId is one counter shared by user, group, picture and push ids.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the social-platform API server and its push socket, in-process on 127.0.0.1.
 * It answers each path the client calls (GET with the signed parameters, or the multipart upload)
 * in the shape the client reads: a JSON object, {"err": code} on failure, with "ts". It keeps in
 * memory what the client sent: accounts, relations, groups and messages, and every call made.
 * Messages to a user whose push socket is open are pushed to it. Nothing is checked beyond that.
 */
public class SocialApiStub {
	/** One call as the client made it. */
	public static class Call {
		public final String path;
		public final Map<String, String> params;

		Call(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}
	}

	private static class User {
		String uid, name, pwd, sign = "", pic = "", app = "";
		int gender;
		final Set<String> friends = new LinkedHashSet<String>();
		final Set<String> waiting = new LinkedHashSet<String>();
		final Set<String> blacklist = new LinkedHashSet<String>();
		final Set<String> invites = new LinkedHashSet<String>();
		final Set<String> groups = new LinkedHashSet<String>();
		final Set<String> apps = new LinkedHashSet<String>();
	}

	private static class Group {
		String gid, name, desc, type, owner;
		final Set<String> members = new LinkedHashSet<String>();
	}

	public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	private final Map<String, WebSocket> sockets = new HashMap<String, WebSocket>();
	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	/** The platform's event (announcement) that logins and signups carry as "event", or null. */
	public JSONObject event;
	private HttpServer http;
	private WebSocketServer push;
	private int port, pushPort;
	private int nextId = 1;

	/**
	 * Starts the API on a free port of 127.0.0.1; started again after stop(), it comes back on the
	 * same port, with its push socket if it had one, and with what it kept.
	 */
	public SocialApiStub start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		port = http.getAddress().getPort();
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.start();
		if (push != null) {
			try {
				startPush();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		}
		return this;
	}

	/** Also starts the push socket; login replies then carry its address as "sock". */
	public SocialApiStub startPush() throws InterruptedException {
		final CountDownLatch started = new CountDownLatch(1);
		push = new WebSocketServer(new InetSocketAddress("127.0.0.1", pushPort)) {
			public void onOpen(WebSocket conn, ClientHandshake handshake) {
				String uid = query(handshake.getResourceDescriptor()).get("uid");
				synchronized (SocialApiStub.this) {
					sockets.put(uid, conn);
				}
			}

			public void onClose(WebSocket conn, int code, String reason, boolean remote) {
				synchronized (SocialApiStub.this) {
					sockets.values().remove(conn);
				}
			}

			public void onMessage(WebSocket conn, String message) {
			}

			public void onError(WebSocket conn, Exception ex) {
				ex.printStackTrace();
			}

			public void onStart() {
				started.countDown();
			}
		};
		push.setReuseAddr(true);
		push.start();
		started.await(10, TimeUnit.SECONDS);
		pushPort = push.getPort();
		return this;
	}

	/** The base URL the client is pointed at. */
	public String url() {
		return "http://127.0.0.1:" + port + "/";
	}

	public void stop() throws IOException, InterruptedException {
		http.stop(0);
		if (push != null)
			push.stop(1000);
	}

	/** An account as a signup would have made it, for a test that starts signed up. */
	public synchronized String addAccount(String name, String pwd) {
		User user = new User();
		user.uid = "u" + nextId++;
		user.name = name;
		user.pwd = pwd;
		users.put(user.uid, user);
		return user.uid;
	}

	/**
	 * A call made as the user called name from another device: the user is signed up first if
	 * there is none. A value "@x" stands for the id of the user, or else of the group, called x;
	 * with neither, the call fails as one naming no such user (101).
	 */
	public synchronized JSONObject as(String name, String path, Map<String, String> params) throws JSONException {
		if (byName(name) == null)
			addAccount(name, "");
		Map<String, String> p = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			String value = param.getValue();
			if (value.startsWith("@")) {
				User user = byName(value.substring(1));
				value = user != null ? user.uid : groupByName(value.substring(1));
				if (value == null)
					return error(101);
			}
			p.put(param.getKey(), value);
		}
		p.put("uid", byName(name).uid);
		calls.add(new Call(path, p));
		return answer(path, p, new byte[0]);
	}

	private String groupByName(String name) {
		for (Group group : groups.values())
			if (group.name.equals(name))
				return group.gid;
		return null;
	}

	/** Drops the push socket of the user called name from the server's side, as a lost connection. */
	public synchronized void drop(String name) {
		WebSocket socket = sockets.get(byName(name).uid);
		if (socket != null)
			socket.close();
	}

	/** The parameters of the last call to a path, or null. */
	public Map<String, String> lastParams(String path) {
		synchronized (calls) {
			for (int i = calls.size() - 1; i >= 0; i--)
				if (calls.get(i).path.equals(path))
					return calls.get(i).params;
		}
		return null;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		calls.add(new Call(path, params));
		JSONObject reply;
		try {
			synchronized (this) {
				reply = answer(path, params, body);
			}
			reply.put("ts", System.currentTimeMillis());
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private JSONObject answer(String path, Map<String, String> p, byte[] body) throws JSONException {
		if (path.equals("acc/signup")) {
			String uid = addAccount("guest" + nextId, p.get("pwd"));
			return account(users.get(uid), p.get("appid"));
		}
		if (path.equals("acc/login")) {
			User user = byName(p.get("name"));
			if (user == null)
				return error(101);
			if (!user.pwd.equals(p.get("pwd")))
				return error(102);
			return account(user, p.get("appid"));
		}
		if (path.startsWith("ext/fb/")) {
			// No Facebook session is ever opened, so no token can be valid.
			return error(2);
		}
		User self = users.get(p.get("uid"));
		if (self == null)
			return error(1);
		User other = p.containsKey("did") && !p.get("did").startsWith("[") ? users.get(p.get("did")) : null;
		if (path.equals("acc/pwd")) {
			if (!self.pwd.equals(p.get("pwd")))
				return error(102);
			self.pwd = p.get("newpwd");
			return account(self, p.get("appid"));
		}
		if (path.equals("acc/setgender")) {
			self.gender = Integer.parseInt(p.get("gender"));
			return new JSONObject();
		}
		if (path.equals("acc/setpic")) {
			self.pic = p.get("pic");
			return new JSONObject();
		}
		if (path.equals("rel/usersign")) {
			self.sign = p.get("sign");
			return new JSONObject();
		}
		if (path.equals("acc/upload")) {
			String id = self.uid + "-" + nextId++ + ".jpg";
			pictures.put(id, body);
			self.pic = id;
			return new JSONObject().put("id", id);
		}
		if (path.equals("rel/relation")) {
			JSONObject reply = new JSONObject();
			JSONArray friends = new JSONArray();
			for (String uid : self.friends)
				friends.put(user(users.get(uid)));
			reply.put("friend", friends);
			reply.put("black", basicUsers(self.blacklist));
			reply.put("wait", basicUsers(self.waiting));
			JSONArray invites = new JSONArray();
			for (String gid : self.invites)
				invites.put(group(groups.get(gid), false));
			reply.put("invite", invites);
			JSONArray own = new JSONArray();
			for (String gid : self.groups)
				own.put(group(groups.get(gid), false));
			reply.put("group", own);
			return reply;
		}
		if (path.equals("rel/viewuser")) {
			return other == null ? error(101) : new JSONObject().put("info", user(other));
		}
		if (path.equals("rel/finduser")) {
			User found = byName(p.get("name"));
			return found == null ? error(101) : new JSONObject().put("info", user(found));
		}
		if (other == null && path.startsWith("rel/") && !path.equals("rel/msgcfm"))
			return error(101);
		if (path.equals("rel/reqfriend")) {
			if (other.blacklist.contains(self.uid))
				return error(202);
			if (other.friends.size() >= 80)
				return error(201);
			other.waiting.add(self.uid);
			push(other.uid, 1, new JSONObject().put("type", 2).put("from", self.uid).put("fromName", self.name));
			return new JSONObject();
		}
		if (path.equals("rel/rspfrireq")) {
			self.waiting.remove(other.uid);
			if (!"0".equals(p.get("op")))
				return new JSONObject();
			self.friends.add(other.uid);
			other.friends.add(self.uid);
			push(other.uid, 1, new JSONObject().put("type", 3).put("from", self.uid).put("fromName", self.name));
			return new JSONObject().put("info", user(other));
		}
		if (path.equals("rel/friendrm")) {
			self.friends.remove(other.uid);
			other.friends.remove(self.uid);
			push(other.uid, 1, new JSONObject().put("type", 4).put("from", self.uid).put("fromName", self.name));
			return new JSONObject();
		}
		if (path.equals("rel/blackadd")) {
			self.blacklist.add(other.uid);
			self.friends.remove(other.uid);
			other.friends.remove(self.uid);
			return new JSONObject();
		}
		if (path.equals("rel/blackrm")) {
			self.blacklist.remove(other.uid);
			return new JSONObject();
		}
		if (path.equals("rel/sendmsg")) {
			push(other.uid, 1, new JSONObject().put("type", 1).put("from", self.uid).put("fromName", self.name)
					.put("content", p.get("payload")));
			return new JSONObject().put("status", sockets.containsKey(other.uid) ? 1 : 0);
		}
		if (path.equals("rel/msgcfm")) {
			return new JSONObject();
		}
		if (path.equals("grp/new")) {
			Group group = new Group();
			group.gid = "g" + nextId++;
			group.name = p.get("name");
			group.desc = p.get("desc");
			group.type = p.get("gtype");
			group.owner = self.uid;
			groups.put(group.gid, group);
			self.groups.add(group.gid);
			return new JSONObject().put("info", group(group, false));
		}
		if (path.equals("grp/view")) {
			JSONArray found = new JSONArray();
			JSONArray gids = new JSONArray(p.get("gid"));
			for (int i = 0; i < gids.length(); i++)
				if (groups.containsKey(gids.getString(i)))
					found.put(group(groups.get(gids.getString(i)), true));
			return new JSONObject().put("info", found);
		}
		Group group = groups.get(p.get("gid"));
		if (group == null)
			return error(2);
		if (path.equals("grp/invite")) {
			JSONArray dids = p.get("did").startsWith("[") ? new JSONArray(p.get("did")) : new JSONArray().put(p.get("did"));
			for (int i = 0; i < dids.length(); i++) {
				User invited = users.get(dids.getString(i));
				if (invited != null) {
					invited.invites.add(group.gid);
					push(invited.uid, 3, new JSONObject().put("type", 6).put("from", group.gid).put("content", group.name));
				}
			}
			return new JSONObject();
		}
		if (path.equals("grp/ivtresp")) {
			self.invites.remove(group.gid);
			if ("1".equals(p.get("op"))) {
				group.members.add(self.uid);
				self.groups.add(group.gid);
				pushGroup(group, self, 2, null);
			}
			return new JSONObject();
		}
		if (path.equals("grp/msg")) {
			pushGroup(group, self, 1, p.get("payload"));
			return new JSONObject();
		}
		if (path.equals("grp/quit") || path.equals("grp/rm")) {
			User leaving = path.equals("grp/rm") ? other : self;
			if (leaving == null)
				return error(101);
			group.members.remove(leaving.uid);
			leaving.groups.remove(group.gid);
			pushGroup(group, leaving, 3, null);
			if (leaving != self)
				push(leaving.uid, 3, new JSONObject().put("type", 7).put("from", group.gid));
			return new JSONObject();
		}
		if (path.equals("grp/set")) {
			group.desc = p.get("desc");
			return new JSONObject();
		}
		return error(2);
	}

	private JSONObject account(User user, String appId) throws JSONException {
		user.app = appId;
		user.apps.add(appId);
		JSONObject json = user(user);
		json.put("ticket", "t-" + user.uid);
		json.put("ssign", "s-" + user.uid);
		if (event != null)
			json.put("event", event);
		if (push != null)
			json.put("sock", "ws://127.0.0.1:" + push.getPort() + "/");
		// The hash of the game's resources, when they have one, for the client's check after login.
		if (System.getProperty("social.server.reshash") != null)
			json.put("cfg", new JSONObject().put("reshash", System.getProperty("social.server.reshash")));
		return json;
	}

	private JSONObject user(User user) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("uid", user.uid).put("name", user.name).put("gender", user.gender).put("sign", user.sign)
				.put("pic", user.pic).put("state", sockets.containsKey(user.uid) ? 1 : 0).put("app", user.app);
		json.put("apps", new JSONArray(user.apps));
		return json;
	}

	private JSONArray basicUsers(Set<String> uids) throws JSONException {
		JSONArray array = new JSONArray();
		for (String uid : uids)
			array.put(new JSONObject().put("uid", uid).put("name", users.get(uid).name));
		return array;
	}

	private JSONObject group(Group group, boolean withMembers) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("gid", group.gid).put("name", group.name).put("desc", group.desc).put("gtype", group.type)
				.put("oid", group.owner).put("oname", users.get(group.owner).name).put("max", 50);
		if (withMembers) {
			JSONArray members = new JSONArray();
			for (String uid : group.members)
				members.put(new JSONObject().put("uid", uid).put("name", users.get(uid).name).put("role", 1));
			json.put("members", members);
		}
		return json;
	}

	private Set<String> members(Group group) {
		Set<String> all = new LinkedHashSet<String>(group.members);
		all.add(group.owner);
		return all;
	}

	/** A group message or event (1 message, 2 joined, 3 left) from a user, to the group's other members. */
	private void pushGroup(Group group, User from, int type, String content) throws JSONException {
		JSONObject msg = new JSONObject().put("type", type).put("groupId", group.gid).put("from", from.uid)
				.put("fromName", from.name).put("content", content);
		for (String uid : members(group))
			if (!uid.equals(from.uid))
				push(uid, 2, msg);
	}

	private void push(String uid, int datatype, JSONObject msg) throws JSONException {
		WebSocket socket = sockets.get(uid);
		if (socket != null && socket.isOpen()) {
			socket.send(new JSONObject().put("id", "p" + nextId++).put("ts", System.currentTimeMillis())
					.put("datatype", datatype).put("msg", msg).toString());
		}
	}

	private User byName(String name) {
		for (User user : users.values())
			if (user.name.equalsIgnoreCase(name))
				return user;
		return null;
	}

	private static JSONObject error(int code) throws JSONException {
		return new JSONObject().put("err", code);
	}

	static Map<String, String> query(String raw) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (raw == null)
			return params;
		int q = raw.indexOf('?');
		if (q >= 0)
			raw = raw.substring(q + 1);
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return params;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
