package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game-server stand-in's answers for the guild: its screen, wars, league, storage, auction,
 * shop and mines. It keeps the guilds as the requests set them: members with their ranks (1
 * applicant, 2 member, 3 officer, 16 leader) and titles, the board, the news, the prison, the
 * funds and storage. A player's own guild is AVA.MGRP, the guild joined is AVA.GRP. Its fights (a
 * rob, a challenge for a league slot, the league matches, the rounds of a war) are computed by
 * server.fights and kept there for their replays.
 */
public class GuildAnswers extends Area {
	static final long DAY = 86400000L;

	/** One member of a guild (the leader too, with rank 16). */
	public static class Member {
		public final String key;
		public int rank;
		public int title;
		public long joined = System.currentTimeMillis();
		/** What the member gave: gold, iron (13), wood (12), stone (17). */
		public int gold, iron, wood, stone;

		Member(String key, int rank) {
			this.key = key;
			this.rank = rank;
		}
	}

	/** One guild as the requests set it. */
	public static class Guild {
		public final String id;
		public String name;
		public String des = "";
		public int honor;
		public int gold;
		/** The officers' rights (AP) and the join setting (SET) that the leader sets. */
		public int ap = 3;
		public int set;
		public int order;
		final long created = System.currentTimeMillis();
		public final Map<String, Member> members = new LinkedHashMap<String, Member>();
		/** Board posts, newest first. */
		public final List<JSONObject> board = new ArrayList<JSONObject>();
		/** News, newest first, in the shape that MailMessage reads. */
		public final List<JSONObject> news = new ArrayList<JSONObject>();
		/** Players held in the prison: key -> release time. */
		public final Map<String, Long> prison = new LinkedHashMap<String, Long>();
		/** The storage: "kind:id" -> how many. */
		public final Map<String, Integer> storage = new LinkedHashMap<String, Integer>();
		/** The league team: up to four members beside the leader, who fights first. */
		public final List<String> team = new ArrayList<String>();
		/** The sub-league the guild plays in (null until it enrolls), its wins and losses there. */
		public String league;
		public int wins, losses;
		/** The six lands (LD): a building's slot as RematchRecord reads it, or null while empty. */
		public final JSONObject[] lands = new JSONObject[6];
		/** The guild shop's goods (STORE, ShopItem's shape), and whether the crown was forged. */
		public final List<JSONObject> shop = new ArrayList<JSONObject>();
		public boolean crown;
		/** The donations, newest first, as the donation list (RR) shows them. */
		public final List<JSONObject> donations = new ArrayList<JSONObject>();

		public int stored(int kind, int id) {
			Integer count = storage.get(kind + ":" + id);
			return count == null ? 0 : count;
		}

		public void store(int kind, int id, int count) {
			int now = stored(kind, id) + count;
			if (now > 0)
				storage.put(kind + ":" + id, now);
			else
				storage.remove(kind + ":" + id);
		}

		/** The storage as SH sends it: "kind:id:count". */
		JSONArray shelf() {
			JSONArray shelf = new JSONArray();
			for (Map.Entry<String, Integer> item : storage.entrySet())
				shelf.put(item.getKey() + ":" + item.getValue());
			return shelf;
		}

		Guild(String id, String name) {
			this.id = id;
			this.name = name;
		}

		Member leader() {
			for (Member member : members.values())
				if (member.rank == 16)
					return member;
			return null;
		}

		/** Members proper: applicants (rank 1) do not count. */
		int count() {
			int count = 0;
			for (Member member : members.values())
				if (member.rank > 1)
					count++;
			return count;
		}
	}

	/**
	 * A war between two guilds: STT 1 declared (until TS the defender may accept or surrender),
	 * 3 accepted (fought at TS), 2 ended by the defender's surrender, 4 fought; WIN is the
	 * attacker's. An accepted war is fought once its time has come (fightDueWars): rounds of up
	 * to five members of each side (FGH), each a fight kept for its replay.
	 */
	public static class War {
		public final String id;
		public final Guild attacker, defender;
		public int status = 1;
		public long time;
		public boolean won;
		public final List<JSONObject> rounds = new ArrayList<JSONObject>();

		War(String id, Guild attacker, Guild defender) {
			this.id = id;
			this.attacker = attacker;
			this.defender = defender;
		}
	}

	public final Map<String, Guild> guilds = new LinkedHashMap<String, Guild>();
	public final Map<String, War> wars = new LinkedHashMap<String, War>();
	/** The league matches played (BattleRecord2's shape, LG the sub-league), oldest first. */
	public final List<JSONObject> matches = new ArrayList<JSONObject>();
	/** The guild auctions (Team's shape), with the guild that sells each (SLL and NAME are its name). */
	public final Map<String, JSONObject> auctions = new LinkedHashMap<String, JSONObject>();
	final Map<String, Guild> sellers = new LinkedHashMap<String, Guild>();
	private int nextId = 1;

	GuildAnswers(GameServerStub server) {
		super(server);
	}

	/** The guild area of server, for a test that starts with guilds as the requests would set them. */
	public static GuildAnswers of(GameServerStub server) {
		for (Area area : server.areas)
			if (area instanceof GuildAnswers)
				return (GuildAnswers) area;
		return null;
	}

	/** A new guild named name, led by leader. */
	public synchronized Guild found(String name, GameServerStub.Account leader) throws JSONException {
		Guild guild = new Guild("g" + nextId++, name);
		guilds.put(guild.id, guild);
		admit(guild, leader, 16);
		return guild;
	}

	/** Puts account in guild with rank (1 applicant, 2 member, 3 officer, 16 leader). */
	public synchronized Member admit(Guild guild, GameServerStub.Account account, int rank) throws JSONException {
		Member member = new Member(account.key(), rank);
		guild.members.put(member.key, member);
		enter(guild, member);
		return member;
	}

	@Override
	JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused {
		fightDueWars();
		if (call.equals("arena:4"))
			return rob(guild(ctt.optString("ID")), self);
		if (call.equals("group:32"))
			return challenge(ctt.optString("DEF"), self);
		if (call.equals("group:11"))
			return create(ctt.optString("NAME"), self);
		if (call.equals("group:0"))
			return new JSONObject().put("GRP", profile(byName(ctt.optString("NAME")), self));
		if (call.equals("group:10"))
			return load(guild(ctt.optString("ID")), ctt.optInt("CAT"), self);
		if (call.equals("group:24"))
			return board(guild(ctt.optString("ID")), ctt.optInt("IDX"), self);
		if (call.equals("group:1"))
			return apply(guild(ctt.optString("ID")), self);
		if (call.equals("group:2") || call.equals("group:3"))
			return quit(joined(self), self);
		if (call.matches("group:(4|5|6|7|12)"))
			return member(Integer.parseInt(call.substring(6)), ctt.optString("MID"), self);
		if (call.equals("group:14"))
			return refuseAll(guild(ctt.optString("ID")), self);
		if (call.equals("group:15"))
			return title(ctt.optString("MID"), ctt.optInt("TTL"), self);
		if (call.equals("group:27") || call.equals("group:33"))
			return post(guild(ctt.optString("ID")), ctt, self);
		if (call.equals("group:9"))
			return unpost(ctt.optString("KEY"), self);
		if (call.equals("group:29"))
			return describe(guild(ctt.optString("ID")), ctt.optString("DES"), self);
		if (call.equals("group:16"))
			return order(guild(ctt.optString("ID")), ctt.optInt("ORD"), self);
		if (call.equals("group:30"))
			return focus(guild(ctt.optString("ID")), ctt.optInt("SET"), self);
		if (call.equals("group:28"))
			return rights(ctt.optInt("AP"), self);
		if (call.equals("group:31"))
			return rename(ctt.optString("NAME"), ctt.optString("ITEM"), self);
		if (call.equals("group:17"))
			return new JSONObject().put("GRB", war(declare(guild(ctt.optString("KEY")), guild(ctt.optString("ID")), self)));
		if (call.equals("group:18") || call.equals("group:19"))
			return new JSONObject().put("GRB", war(answer(ctt.optString("ID"), call.equals("group:18"), self)));
		if (call.equals("group:20"))
			return wars(guild(ctt.optString("ID")), self);
		if (call.equals("group:21"))
			return new JSONObject().put("GRB", war(war(ctt.optString("ID"))).put("FGH", new JSONArray(war(ctt.optString("ID")).rounds)));
		if (call.equals("group:23"))
			return enter(self);
		if (call.equals("grpleague:1"))
			return enroll(self);
		if (call.equals("grpleague:2"))
			return leagues();
		if (call.equals("grpleague:0"))
			return ranking(ctt.optInt("RNK"), ctt.optInt("OFF"));
		if (call.equals("league:1"))
			return league(ctt.optString("KEY"));
		if (call.equals("grphs:6"))
			return decompose(guild(ctt.optString("ID")), ctt.optString("ITEM"), self);
		if (call.equals("grphs:7"))
			return fuse(guild(ctt.optString("ID")), ctt.optInt("FID"), self);
		if (call.equals("grphs:8"))
			return shelve(guild(ctt.optString("GID")), ctt.optInt("TYPE"), ctt.optInt("ID"), ctt.optInt("PRC"), ctt.optInt("RNK"), self);
		if (call.equals("grphs:9"))
			return buy(guild(ctt.optString("GID")), ctt.optLong("ID"), self);
		if (call.equals("auction:1"))
			return auction(guild(ctt.optString("KEY")), ctt.optInt("TYPE"), ctt.optInt("ID"), ctt.optInt("TTL"), self);
		if (call.equals("auction:3"))
			return auctions(guild(ctt.optString("ID")), false);
		if (call.equals("auction:6"))
			return auctions(guild(ctt.optString("ID")), true);
		if (call.equals("auction:5") && auctions.containsKey(ctt.optString("ID")))
			return bid(ctt.optString("ID"), ctt.optInt("PRC"), self);
		if (call.equals("auction:4") && auctions.containsKey(ctt.optString("ID")))
			return new JSONObject().put("AUC", settled(ctt.optString("ID")));
		if (call.equals("grphs:2"))
			return build(guild(ctt.optString("ID")), ctt.optInt("IDX"), ctt.optInt("TYPE"), ctt.optInt("CTYPE"), self);
		if (call.equals("grphs:3"))
			return gather(guild(ctt.optString("ID")), ctt.optInt("IDX"), self);
		if (call.equals("grphs:4"))
			return sell(guild(ctt.optString("ID")), ctt.optInt("IDX"), self);
		if (call.equals("grphs:5"))
			return upgrade(guild(ctt.optString("ID")), ctt.optInt("IDX"), self);
		if (call.equals("grphs:1"))
			return donateGold(guild(ctt.optString("ID")), ctt.optInt("CNT"), self);
		if (call.equals("grphs:0"))
			return donateItem(guild(ctt.optString("ID")), ctt.optString("ITEM"), ctt.optInt("CNT"), self);
		return null;
	}

	// ---- the guild and who is in it

	Guild guild(String id) throws GameServerStub.Refused {
		Guild guild = guilds.get(id);
		if (guild == null)
			throw new GameServerStub.Refused(606);
		return guild;
	}

	Guild byName(String name) throws GameServerStub.Refused {
		for (Guild guild : guilds.values())
			if (guild.name.equalsIgnoreCase(name))
				return guild;
		throw new GameServerStub.Refused(606);
	}

	/** The guild that self leads (MGRP), or null. */
	Guild owned(GameServerStub.Account self) {
		JSONObject mgrp = self.ava.optJSONObject("MGRP");
		return mgrp == null ? null : guilds.get(mgrp.optString("ID"));
	}

	/** The guild that self joined or applied to (GRP); refused when none. */
	Guild joined(GameServerStub.Account self) throws GameServerStub.Refused {
		JSONObject grp = self.ava.optJSONObject("GRP");
		if (grp == null || !guilds.containsKey(grp.optString("ID")))
			throw new GameServerStub.Refused(608);
		return guilds.get(grp.optString("ID"));
	}

	/** Self's rank in guild: 16 leader, 3 officer, 2 member, 1 applicant, 0 outsider. */
	static int rank(Guild guild, GameServerStub.Account self) {
		Member member = guild.members.get(self.key());
		return member == null ? 0 : member.rank;
	}

	/** Refused with 607 unless self leads guild or is one of its officers. */
	static void officer(Guild guild, GameServerStub.Account self) throws GameServerStub.Refused {
		if (rank(guild, self) < 3)
			throw new GameServerStub.Refused(607);
	}

	/** The guild entry of a player's AVA (MGRP or GRP) for guild with the player's rank in it. */
	static JSONObject entry(Guild guild, Member member) throws JSONException {
		return new JSONObject().put("ID", guild.id).put("NAME", guild.name).put("RNK", member.rank)
				.put("CRT", member.joined).put("TTL", member.title).put("AP", guild.ap);
	}

	/** Puts the guild entry of member into its player's AVA (MGRP for the leader, else GRP). */
	void enter(Guild guild, Member member) throws JSONException {
		server.accounts.get(member.key).ava.put(member.rank == 16 ? "MGRP" : "GRP", entry(guild, member));
	}

	/** Takes the guild entry out of the player's AVA; returns the changed keys (a null GRP). */
	JSONObject leave(Guild guild, String key) throws JSONException {
		guild.members.remove(key);
		guild.team.remove(key);
		GameServerStub.Account account = server.accounts.get(key);
		account.ava.remove("GRP");
		return new JSONObject().put("GRP", JSONObject.NULL);
	}

	private JSONObject create(String name, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		if (owned(self) != null)
			throw new GameServerStub.Refused(6);
		for (Guild guild : guilds.values())
			if (guild.name.equalsIgnoreCase(name))
				throw new GameServerStub.Refused(603);
		Guild guild = found(name, self);
		return new JSONObject().put("AVA", new JSONObject().put("MGRP", self.ava.get("MGRP"))).put("GRP", profile(guild, self));
	}

	private JSONObject apply(Guild guild, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		if (self.ava.optJSONObject("GRP") != null || guild.members.containsKey(self.key()))
			throw new GameServerStub.Refused(151);
		admit(guild, self, 1);
		return new JSONObject().put("AVA", new JSONObject().put("GRP", self.ava.get("GRP")));
	}

	/** Cancels an application (ACT 2) or leaves the guild (ACT 3); the leader cannot leave. */
	private JSONObject quit(Guild guild, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		if (rank(guild, self) == 16)
			throw new GameServerStub.Refused(607);
		if (rank(guild, self) > 1)
			news(guild, "FMT_QG", self.name());
		return new JSONObject().put("AVA", leave(guild, self.key()));
	}

	/** 4 refuse, 5 accept an applicant; 6 appoint, 12 dismiss an officer; 7 expel a member. */
	private JSONObject member(int op, String key, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		Guild guild = guildOf(key);
		officer(guild, self);
		Member member = guild.members.get(key);
		if (op == 6 || op == 12)
			if (rank(guild, self) != 16)
				throw new GameServerStub.Refused(607);
		if (op == 4 || op == 7) {
			if (member.rank >= rank(guild, self))
				throw new GameServerStub.Refused(607);
			leave(guild, key);
		} else {
			if (op == 5 && guild.count() >= 50)
				throw new GameServerStub.Refused(615);
			member.rank = op == 5 ? 2 : op == 6 ? 3 : 2;
			if (op == 5)
				member.joined = System.currentTimeMillis();
			enter(guild, member);
			if (op == 5) {
				// A guild report (22: the player's key, name and skin, the guild) tells the members
				// of the join: a client drops the guild that it keeps and reloads its profile.
				GameServerStub.Account joined = server.accounts.get(key);
				for (Member other : guild.members.values())
					if (other.rank > 1)
						MenuAnswers.mail(server.accounts.get(other.key), joined, 22, new JSONArray().put(key).put(joined.name())
								.put(joined.ava.optInt("SKIN")).put(guild.id), joined.name() + " joined " + guild.name + ".");
			}
		}
		return new JSONObject().put("CRT", member.joined);
	}

	/** The guild that the player key is in or applied to. */
	Guild guildOf(String key) throws GameServerStub.Refused {
		for (Guild guild : guilds.values())
			if (guild.members.containsKey(key) && guild.members.get(key).rank != 16)
				return guild;
		throw new GameServerStub.Refused(608);
	}

	private JSONObject refuseAll(Guild guild, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		officer(guild, self);
		for (Member member : new ArrayList<Member>(guild.members.values()))
			if (member.rank == 1)
				leave(guild, member.key);
		return new JSONObject();
	}

	/** Gives a member a title: 0 none, 1 captain, 2 colonel, 3 general (at most 20, 10, 5). */
	private JSONObject title(String key, int title, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		Guild guild = owned(self);
		if (guild == null || !guild.members.containsKey(key))
			throw new GameServerStub.Refused(607);
		int held = 0;
		for (Member member : guild.members.values())
			if (member.title == title && !member.key.equals(key))
				held++;
		if (title > 0 && held >= new int[] { 0, 20, 10, 5 }[title])
			throw new GameServerStub.Refused(6);
		Member member = guild.members.get(key);
		member.title = title;
		enter(guild, member);
		return new JSONObject();
	}

	// ---- the settings

	/** Refused with 607 unless self leads guild or is an officer holding right (1 affairs, 2 war). */
	static void right(Guild guild, GameServerStub.Account self, int right) throws GameServerStub.Refused {
		if (rank(guild, self) != 16 && (rank(guild, self) != 3 || (guild.ap & right) == 0))
			throw new GameServerStub.Refused(607);
	}

	private JSONObject describe(Guild guild, String des, GameServerStub.Account self) throws GameServerStub.Refused {
		right(guild, self, 1);
		guild.des = des;
		return new JSONObject();
	}

	/** The war order: 0 random, 1 weak first, 2 strong first. */
	private JSONObject order(Guild guild, int order, GameServerStub.Account self) throws GameServerStub.Refused {
		right(guild, self, 2);
		guild.order = order;
		return new JSONObject();
	}

	private JSONObject focus(Guild guild, int set, GameServerStub.Account self) throws GameServerStub.Refused {
		right(guild, self, 2);
		guild.set = set;
		return new JSONObject();
	}

	/** The officers' rights of self's own guild; every member's guild entry carries them. */
	private JSONObject rights(int ap, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		Guild guild = owned(self);
		if (guild == null)
			throw new GameServerStub.Refused(607);
		guild.ap = ap;
		for (Member member : guild.members.values())
			enter(guild, member);
		return new JSONObject();
	}

	/** Renames self's own guild with a rename card (the ITEM taken from the bag). */
	private JSONObject rename(String name, String item, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		Guild guild = owned(self);
		if (guild == null)
			throw new GameServerStub.Refused(607);
		for (Guild other : guilds.values())
			if (other != guild && other.name.equalsIgnoreCase(name))
				throw new GameServerStub.Refused(603);
		JSONArray bag = take(self, item, 1);
		guild.name = name;
		for (Member member : guild.members.values())
			enter(guild, member);
		return new JSONObject().put("AVA", new JSONObject().put("BAG", bag));
	}

	/** How many of kind:id self's bag holds. */
	static int held(GameServerStub.Account self, int kind, int id) throws JSONException {
		JSONArray bag = self.ava.optJSONArray("BAG");
		for (int i = 0; bag != null && i < bag.length(); i++) {
			String[] held = bag.getString(i).split(":");
			if (Integer.parseInt(held[0]) == kind && Integer.parseInt(held[1]) == id)
				return Integer.parseInt(held[2]);
		}
		return 0;
	}

	/** Adds count (or takes, when negative) of kind:id to self's bag; returns the bag. */
	static JSONArray give(GameServerStub.Account self, int kind, int id, int count) throws JSONException {
		JSONArray bag = self.ava.optJSONArray("BAG");
		if (bag == null)
			self.ava.put("BAG", bag = new JSONArray());
		int now = held(self, kind, id) + count;
		JSONArray kept = new JSONArray();
		for (int i = 0; i < bag.length(); i++) {
			String[] held = bag.getString(i).split(":");
			if (Integer.parseInt(held[0]) != kind || Integer.parseInt(held[1]) != id)
				kept.put(bag.getString(i));
		}
		if (now > 0)
			kept.put(kind + ":" + id + ":" + now);
		self.ava.put("BAG", kept);
		return kept;
	}

	/** Takes count of the item ("kind:id..." as the client names it) from self's bag, refused with 304 when short. */
	static JSONArray take(GameServerStub.Account self, String item, int count) throws JSONException, GameServerStub.Refused {
		String[] parts = item.split(":");
		int kind = Integer.parseInt(parts[0]), id = Integer.parseInt(parts[1]);
		if (count < 1 || held(self, kind, id) < count)
			throw new GameServerStub.Refused(304);
		return give(self, kind, id, -count);
	}

	// ---- wars

	War war(String id) throws GameServerStub.Refused {
		War war = wars.get(id);
		if (war == null)
			throw new GameServerStub.Refused(616);
		return war;
	}

	/**
	 * attacker declares war on defender (self leads attacker or holds its war right); both need
	 * five members; a guild attacks one guild at a time (617).
	 */
	public synchronized War declare(Guild attacker, Guild defender, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		if (self != null)
			right(attacker, self, 2);
		if (attacker == defender)
			throw new GameServerStub.Refused(6);
		if (attacker.count() < 5 || defender.count() < 5)
			throw new GameServerStub.Refused(619);
		for (War war : wars.values())
			if (war.attacker == attacker && (war.status == 1 || war.status == 3))
				throw new GameServerStub.Refused(617);
		War war = new War("w" + nextId++, attacker, defender);
		war.time = System.currentTimeMillis() + (long) (pace * DAY);
		wars.put(war.id, war);
		news(attacker, "FMT_DECLARE_BTL", attacker.name);
		news(defender, "FMT_DECLARE_BTL", attacker.name);
		return war;
	}

	/** The defender accepts (fought an hour later) or surrenders (the attacker wins, 10 honour). */
	private War answer(String id, boolean accept, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		War war = war(id);
		right(war.defender, self, 2);
		if (war.status != 1)
			throw new GameServerStub.Refused(616);
		if (accept) {
			war.status = 3;
			war.time = System.currentTimeMillis() + (long) (pace * 3600000L);
			news(war.attacker, "FMT_ACCEPT_BTL", war.defender.name);
			news(war.defender, "FMT_ACCEPT_BTL", war.defender.name);
		} else {
			war.status = 2;
			war.won = true;
			war.time = System.currentTimeMillis();
			war.attacker.honor += 10;
			news(war.attacker, "FMT_FINISH_BTL", war.defender.name);
			news(war.defender, "FMT_FINISH_BTL", war.attacker.name);
		}
		return war;
	}

	/** A side of a war as BattleSide reads it: the guild, its leader, its members and those lost. */
	JSONObject side(Guild guild, int lost) throws JSONException {
		Member leader = guild.leader();
		return new JSONObject().put("ID", guild.id).put("NAME", guild.name).put("CNT", guild.count()).put("DCNT", lost)
				.put("CHF", new JSONObject().put("AVA", leader == null ? new JSONObject() : avatar(server.accounts.get(leader.key))));
	}

	/** A war (GRB) as BattleRecord reads it, without its rounds. */
	JSONObject war(War war) throws JSONException {
		int atkLost = 0, dfsLost = 0;
		for (JSONObject round : war.rounds) {
			int atk = round.getJSONArray("ATK").length(), dfs = round.getJSONArray("DFS").length();
			int survived = round.getJSONArray("SV").length();
			atkLost += round.optBoolean("WIN") ? atk - survived : atk;
			dfsLost += round.optBoolean("WIN") ? dfs : dfs - survived;
		}
		return new JSONObject().put("ID", war.id).put("STT", war.status).put("TS", war.time).put("WIN", war.won)
				.put("ATK", side(war.attacker, atkLost)).put("DFS", side(war.defender, dfsLost));
	}

	private JSONObject wars(Guild guild, GameServerStub.Account self) throws JSONException {
		JSONArray list = new JSONArray();
		for (War war : wars.values())
			if (war.attacker == guild || war.defender == guild)
				list.put(war(war));
		return new JSONObject().put("GRP", profile(guild, self).put("BTT", list));
	}

	/** Fights each accepted war whose time has come. */
	void fightDueWars() throws JSONException {
		for (War war : wars.values())
			if (war.status == 3 && war.time <= System.currentTimeMillis())
				fight(war);
	}

	/** The members of a guild in its war order: 1 weak first, 2 strong first, else as they joined. */
	List<GameServerStub.Account> warOrder(Guild guild) {
		List<GameServerStub.Account> list = new ArrayList<GameServerStub.Account>();
		for (Member member : guild.members.values())
			if (member.rank > 1)
				list.add(server.accounts.get(member.key));
		final int order = guild.order;
		if (order == 1 || order == 2)
			Collections.sort(list, new Comparator<GameServerStub.Account>() {
				public int compare(GameServerStub.Account a, GameServerStub.Account b) {
					int byLevel = a.ava.optInt("LV") - b.ava.optInt("LV");
					return order == 1 ? byLevel : -byLevel;
				}
			});
		return list;
	}

	/**
	 * An accepted war: rounds of the next five members of each side, until one side has none left.
	 * The losers of a round are out, and so are the winners who fell (SV lists the winners'
	 * places who stood); the winning guild gets 10 honour.
	 */
	void fight(War war) throws JSONException {
		List<GameServerStub.Account> atk = warOrder(war.attacker), dfs = warOrder(war.defender);
		while (!atk.isEmpty() && !dfs.isEmpty()) {
			List<GameServerStub.Account> a = new ArrayList<GameServerStub.Account>(atk.subList(0, Math.min(5, atk.size())));
			List<GameServerStub.Account> d = new ArrayList<GameServerStub.Account>(dfs.subList(0, Math.min(5, dfs.size())));
			List<JSONObject> left = new ArrayList<JSONObject>(), right = new ArrayList<JSONObject>();
			JSONArray atkUnits = new JSONArray(), dfsUnits = new JSONArray();
			for (GameServerStub.Account account : a) {
				left.add(account.ava);
				atkUnits.put(new JSONObject().put("KEY", account.key()).put("NAME", account.name()).put("LV", account.ava.optInt("LV")));
			}
			for (GameServerStub.Account account : d) {
				right.add(account.ava);
				dfsUnits.put(new JSONObject().put("KEY", account.key()).put("NAME", account.name()).put("LV", account.ava.optInt("LV")));
			}
			Fights.Fight fight = server.fights.fight(war.attacker.name, left, war.defender.name, right);
			server.fights.result(fight, a.get(0).ava, d.get(0).ava, 0, 0, 0);
			List<GameServerStub.Account> winners = fight.win ? a : d;
			List<Integer> fallen = fallen(fight.record.getJSONArray(fight.win ? "LU" : "RU"), fight.record.getJSONArray("ACT"));
			JSONArray survivors = new JSONArray();
			for (int i = 0; i < winners.size(); i++)
				if (fallen.contains(i))
					(fight.win ? atk : dfs).remove(winners.get(i));
				else
					survivors.put(i);
			(fight.win ? dfs : atk).removeAll(fight.win ? d : a);
			war.rounds.add(new JSONObject().put("ID", fight.id).put("WIN", fight.win).put("ATK", atkUnits)
					.put("DFS", dfsUnits).put("SV", survivors));
		}
		war.status = 4;
		war.won = !atk.isEmpty();
		(war.won ? war.attacker : war.defender).honor += 10;
		news(war.attacker, "FMT_FINISH_BTL", war.defender.name);
		news(war.defender, "FMT_FINISH_BTL", war.attacker.name);
	}

	/** The places (from 0) of the heroes of a side's units (LU or RU) that fell (an action 12) in the fight. */
	static List<Integer> fallen(JSONArray units, JSONArray actions) throws JSONException {
		List<Integer> fallen = new ArrayList<Integer>();
		int place = 0;
		for (int i = 0; i < units.length(); i++) {
			JSONObject unit = units.getJSONObject(i);
			if (unit.getInt("TYPE") != 1)
				continue;
			for (int j = 0; j < actions.length(); j++)
				if (actions.getJSONObject(j).getString("BY").equals(unit.getString("ID"))
						&& actions.getJSONObject(j).getInt("TYPE") == 12)
					fallen.add(place);
			place++;
		}
		return fallen;
	}

	/** How long a robber who lost stays in the robbed guild's prison. */
	static final long PRISON_TIME = 3600000L;

	/**
	 * An outsider robs a guild for one energy, fighting its leader: a win takes a tenth of the
	 * guild's gold and 20 more (AWARD, the gold of the result), a loss puts the robber in the
	 * guild's prison (its AVA PRIF: the guild's name, as PRSN and as NAME) for PRISON_TIME; the
	 * guild's news tells either. The sides are named by the robber and the guild.
	 */
	private JSONObject rob(Guild guild, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		if (rank(guild, self) > 1)
			throw new GameServerStub.Refused(607);
		if (self.ava.optInt("ENGY") < 1)
			throw new GameServerStub.Refused(351);
		JSONObject prif = self.ava.optJSONObject("PRIF");
		if (prif != null && prif.optLong("PRTS") > System.currentTimeMillis())
			throw new GameServerStub.Refused(6);
		self.ava.put("ENGY", self.ava.optInt("ENGY") - 1);
		List<JSONObject> defender = new ArrayList<JSONObject>();
		defender.add(leaderAva(guild));
		List<JSONObject> robber = new ArrayList<JSONObject>();
		robber.add(self.ava);
		Fights.Fight fight = server.fights.fight(self.name(), robber, guild.name, defender);
		int exp = fight.win ? 10 + 5 * leaderAva(guild).optInt("LV", 1) : 2, gold = 0;
		JSONArray award = new JSONArray();
		if (fight.win) {
			gold = 20 + guild.gold / 10;
			guild.gold = Math.max(0, guild.gold - gold);
			award.put("201:" + gold);
			news(guild, "FMT_ROB_LOOT", self.name());
		} else {
			long until = System.currentTimeMillis() + PRISON_TIME;
			guild.prison.put(self.key(), until);
			self.ava.put("PRIF", new JSONObject().put("PRSN", guild.name).put("NAME", guild.name).put("PRTS", until));
			news(guild, "FMT_ROB_FAILED", self.name());
		}
		MenuAnswers.gain(self, gold, 0, exp, new ArrayList<String>());
		JSONObject rslt = server.fights.result(fight, self.ava, leaderAva(guild), exp, gold, 0).put("AWARD", award);
		JSONObject ava = new JSONObject();
		for (String key : new String[] { "ENGY", "EXP", "LV", "LVUP", "GLD", "PRIF", "STR", "AGL", "SPD", "HP" })
			if (self.ava.has(key))
				ava.put(key, self.ava.get(key));
		return new JSONObject().put("RSLT", rslt).put("AVA", ava);
	}

	/**
	 * A member of the guild joined challenges a member of its league team (DEF) for the slot: a win
	 * takes it. The reply holds the team (GRP.FTR) and the fight (RSLT).
	 */
	private JSONObject challenge(String key, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		Guild guild = joined(self);
		int slot = guild.team.indexOf(key);
		if (rank(guild, self) < 2 || slot < 0 || guild.team.contains(self.key()))
			throw new GameServerStub.Refused(701);
		GameServerStub.Account holder = server.accounts.get(key);
		Fights.Fight fight = server.fights.fight(self.ava, holder.ava);
		if (fight.win)
			guild.team.set(slot, self.key());
		return new JSONObject().put("GRP", new JSONObject().put("FTR", team(guild)))
				.put("RSLT", server.fights.result(fight, self.ava, holder.ava, 0, 0, 0));
	}

	// ---- the league

	/** The guild's league team (FTR): the leader first, then the members who took a slot. */
	JSONArray team(Guild guild) throws JSONException {
		JSONArray team = new JSONArray();
		if (guild.leader() != null)
			team.put(avatar(server.accounts.get(guild.leader().key)));
		for (String key : guild.team)
			team.put(avatar(server.accounts.get(key)));
		return team;
	}

	/** The guild's own line of the league ranking (RankedPlayer): its rank, 0 until it enrolls. */
	JSONObject standing(Guild guild) throws JSONException {
		int rank = 0;
		if (guild.league != null)
			rank = ranked().indexOf(guild) + 1;
		return new JSONObject().put("RNK", rank).put("LRNK", rank).put("AVA", new JSONObject().put("ID", guild.id)
				.put("NAME", guild.name).put("HON", guild.honor).put("CROWN", false));
	}

	/** The enrolled guilds, best first (most wins, then honour). */
	List<Guild> ranked() {
		List<Guild> ranked = new ArrayList<Guild>();
		for (Guild guild : guilds.values())
			if (guild.league != null)
				ranked.add(guild);
		Collections.sort(ranked, new Comparator<Guild>() {
			public int compare(Guild a, Guild b) {
				return a.wins != b.wins ? b.wins - a.wins : b.honor - a.honor;
			}
		});
		return ranked;
	}

	/** Self (a member, not the leader) takes a free slot of the team of the guild joined (ACT 23 names none). */
	private JSONObject enter(GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		Guild guild = joined(self);
		if (rank(guild, self) < 2)
			throw new GameServerStub.Refused(608);
		if (guild.team.contains(self.key()) || guild.team.size() >= 4)
			throw new GameServerStub.Refused(701);
		guild.team.add(self.key());
		return new JSONObject().put("GRP", new JSONObject().put("FTR", team(guild)));
	}

	/** Self's own guild joins a sub-league of eight, with its full team of five. */
	private JSONObject enroll(GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		Guild guild = owned(self);
		if (guild == null)
			throw new GameServerStub.Refused(607);
		enroll(guild);
		return new JSONObject().put("RNK", new JSONArray().put(standing(guild)));
	}

	/** guild joins a sub-league of eight; it needs its full team of five. */
	public synchronized void enroll(Guild guild) throws JSONException, GameServerStub.Refused {
		if (guild.team.size() < 4 || guild.league != null)
			throw new GameServerStub.Refused(701);
		List<Guild> rivals = new ArrayList<Guild>();
		String league = "L" + (ranked().size() / 8 + 1);
		for (Guild other : ranked())
			if (league.equals(other.league))
				rivals.add(other);
		guild.league = league;
		for (Guild other : rivals)
			match(guild, other);
	}

	/**
	 * A league match of two teams, kept for its replay among the sub-league's matches (REP); the
	 * winner counts a win, the loser a loss.
	 */
	void match(Guild attacker, Guild defender) throws JSONException {
		Fights.Fight fight = server.fights.fight(attacker.name, fighters(team(attacker)), defender.name,
				fighters(team(defender)));
		server.fights.result(fight, leaderAva(attacker), leaderAva(defender), 0, 0, 0);
		matches.add(new JSONObject().put("ID", fight.id).put("WIN", fight.win).put("ATK", attacker.id)
				.put("DFS", defender.id).put("LG", attacker.league));
		(fight.win ? attacker : defender).wins++;
		(fight.win ? defender : attacker).losses++;
	}

	/** The players' AVAs of a list of avatars (as team() and the war rounds list them). */
	List<JSONObject> fighters(JSONArray avatars) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < avatars.length(); i++)
			list.add(server.accounts.get(avatars.optJSONObject(i).optString("KEY")).ava);
		return list;
	}

	JSONObject leaderAva(Guild guild) {
		Member leader = guild.leader();
		return leader == null ? new JSONObject() : server.accounts.get(leader.key).ava;
	}

	/** A guild in a sub-league (ArenaPlayer): its wins, losses and leader. */
	JSONObject player(Guild guild) throws JSONException {
		Member leader = guild.leader();
		return new JSONObject().put("WIN", guild.wins).put("LOSE", guild.losses).put("AVA", new JSONObject().put("ID", guild.id)
				.put("NAME", guild.name).put("HON", guild.honor).put("CHF", new JSONObject().put("AVA",
						leader == null ? new JSONObject() : avatar(server.accounts.get(leader.key)))));
	}

	/** The sub-leagues (LG): each with its number, its key and its first guild. */
	private JSONObject leagues() throws JSONException {
		Map<String, Guild> first = new LinkedHashMap<String, Guild>();
		for (Guild guild : ranked())
			if (!first.containsKey(guild.league))
				first.put(guild.league, guild);
		JSONArray list = new JSONArray();
		for (Map.Entry<String, Guild> league : first.entrySet())
			list.put(new JSONObject().put("KEY", league.getKey()).put("NAME", Integer.parseInt(league.getKey().substring(1)))
					.put("FST", player(league.getValue())));
		return new JSONObject().put("LG", list);
	}

	/** One page of the league ranking: from place RNK (1 the first) on, OFF of them. */
	private JSONObject ranking(int from, int count) throws JSONException {
		List<Guild> ranked = ranked();
		JSONArray page = new JSONArray();
		for (int i = Math.max(1, from) - 1; i < ranked.size() && i < from - 1 + count; i++)
			page.put(standing(ranked.get(i)));
		return new JSONObject().put("RNK", page);
	}

	/**
	 * A sub-league (LG): its guilds (PL) and the matches played (REP), each guild playing those
	 * already there when it enrolls.
	 */
	private JSONObject league(String key) throws JSONException {
		JSONArray players = new JSONArray();
		for (Guild guild : ranked())
			if (key.equals(guild.league))
				players.put(player(guild));
		JSONArray played = new JSONArray();
		for (JSONObject match : matches)
			if (key.equals(match.optString("LG")))
				played.put(match);
		return new JSONObject().put("LG", new JSONObject().put("PL", players).put("REP", played));
	}

	// ---- the lands: mines and the tower

	/**
	 * The lands (LD): land n (from 1) opens at 5n members; an open land is empty ({IDX}) or holds a
	 * mine (CTYPE 13, producing until TS in mode STA, RMC gatherings left) or the tower (CTYPE 14).
	 */
	JSONArray lands(Guild guild) throws JSONException {
		JSONArray lands = new JSONArray();
		// The lands not open yet are left out: the client fills the six places up with none.
		for (int i = 0; i < 6; i++)
			if (guild.lands[i] != null)
				lands.put(guild.lands[i]);
			else if (guild.count() >= 5 * (i + 1))
				lands.put(new JSONObject().put("IDX", i + 1));
		return lands;
	}

	/** Refused with 607 unless self leads guild or is an officer with the affairs right. */
	JSONObject land(Guild guild, int idx, GameServerStub.Account self) throws GameServerStub.Refused {
		right(guild, self, 1);
		if (idx < 1 || idx > 6 || guild.count() < 5 * idx)
			throw new GameServerStub.Refused(801);
		return guild.lands[idx - 1];
	}

	/**
	 * Builds a crystal or property mine (Mine 40, 50) or the tower (Tower 10) on an empty land, for
	 * its price from the guild's gold and its REQITEMS from the storage; a land more needs five
	 * members more, and there is one tower. A mine starts producing in its first mode.
	 */
	private JSONObject build(Guild guild, int idx, int type, int ctype, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		if (land(guild, idx, self) != null)
			throw new GameServerStub.Refused(6);
		int built = 0;
		for (JSONObject held : guild.lands)
			if (held != null) {
				built++;
				if (ctype == 14 && held.optInt("CTYPE") == 14)
					throw new GameServerStub.Refused(801);
			}
		if (guild.count() < 5 * built + 5)
			throw new GameServerStub.Refused(621);
		JSONObject data = server.content.get(ctype == 14 ? "Tower" : "Mine").get(type);
		if (data == null)
			throw new GameServerStub.Refused(6);
		JSONArray needs = data.optJSONArray("REQITEMS");
		for (int i = 0; needs != null && i < needs.length(); i++) {
			String[] need = needs.getString(i).split(":");
			if (guild.stored(Integer.parseInt(need[0]), Integer.parseInt(need[1])) < Integer.parseInt(need[2]))
				throw new GameServerStub.Refused(802);
		}
		if (guild.gold < data.optInt("PRC"))
			throw new GameServerStub.Refused(202);
		guild.gold -= data.optInt("PRC");
		for (int i = 0; needs != null && i < needs.length(); i++) {
			String[] need = needs.getString(i).split(":");
			guild.store(Integer.parseInt(need[0]), Integer.parseInt(need[1]), -Integer.parseInt(need[2]));
		}
		JSONObject land = new JSONObject().put("IDX", idx).put("TYPE", type).put("CTYPE", ctype).put("CNT", 0);
		if (ctype == 13)
			produce(land, data.optInt("RMC"));
		else
			land.put("RMC", 1);
		guild.lands[idx - 1] = land;
		building(guild, "FMT_CRT_CSTCTN", ctype, type);
		return new JSONObject().put("GRP", new JSONObject().put("SH", guild.shelf()).put("MON", guild.gold).put("LD", lands(guild)));
	}

	/** News of a building (a typed word: kind 13 a mine, 14 the tower, and its id). */
	void building(Guild guild, String format, int ctype, int type) throws JSONException {
		guild.news.add(0, new JSONObject().put("FMT", format).put("TYPE", 0)
				.put("WORD", new JSONArray().put(new JSONArray().put("1").put(ctype + ":" + type))).put("DATE", System.currentTimeMillis()));
	}

	/**
	 * Starts a mine's first mode: it is ready to gather when the mode's minutes (EX) are over, scaled
	 * by game.server.pace as the player's own mines are.
	 */
	void produce(JSONObject land, int left) throws JSONException {
		JSONObject mode = server.content.get("Mine").get(land.getInt("TYPE")).getJSONArray("MODES").getJSONObject(0);
		land.put("STA", mode.getInt("ID")).put("TS", System.currentTimeMillis() + (long) (pace * mode.getInt("EX") * 60000L)).put("RMC", left);
	}

	/** Gathers a ready mine: its mode's count of its TARGET into the storage; it produces again while gatherings are left. */
	private JSONObject gather(Guild guild, int idx, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		JSONObject land = land(guild, idx, self);
		if (land == null || land.optInt("CTYPE") != 13 || land.optLong("TS") > System.currentTimeMillis() || land.optInt("RMC") < 1)
			throw new GameServerStub.Refused(804);
		JSONObject data = server.content.get("Mine").get(land.getInt("TYPE"));
		int count = 0;
		JSONArray modes = data.getJSONArray("MODES");
		for (int i = 0; i < modes.length(); i++)
			if (modes.getJSONObject(i).getInt("ID") == land.optInt("STA"))
				count = modes.getJSONObject(i).getInt("CNT");
		String[] target = data.getString("TARGET").split(":");
		guild.store(Integer.parseInt(target[0]), Integer.parseInt(target[1]), count);
		int left = land.getInt("RMC") - 1;
		if (left > 0)
			produce(land, left);
		else
			land.put("RMC", 0);
		return new JSONObject().put("ITEM", target[0] + ":" + target[1] + ":" + count)
				.put("GRP", new JSONObject().put("SH", guild.shelf()).put("MON", guild.gold).put("LD", lands(guild)));
	}

	/** Sells a land's building for a tenth of its price (as the sale's dialog says) into the guild's gold. */
	private JSONObject sell(Guild guild, int idx, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		JSONObject land = land(guild, idx, self);
		if (land == null)
			throw new GameServerStub.Refused(6);
		boolean tower = land.optInt("CTYPE") == 14;
		guild.gold += server.content.get(tower ? "Tower" : "Mine").get(land.getInt("TYPE")).optInt("PRC") / 10;
		guild.lands[idx - 1] = null;
		building(guild, "FMT_SELL_CSTCTN", tower ? 14 : 13, land.getInt("TYPE"));
		return new JSONObject().put("GRP", new JSONObject().put("MON", guild.gold).put("LD", lands(guild)));
	}

	/**
	 * Upgrades the tower to the next level (type + 1000) with the materials of its UPREQMODES
	 * step from the storage; refused with 315 when the content has no such tower.
	 */
	private JSONObject upgrade(Guild guild, int idx, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		JSONObject land = land(guild, idx, self);
		if (land == null || land.optInt("CTYPE") != 14)
			throw new GameServerStub.Refused(6);
		int type = land.getInt("TYPE");
		int level = type / 1000;
		JSONObject data = server.content.get("Tower").get(type % 1000);
		JSONArray steps = data.optJSONArray("UPREQMODES");
		if (steps == null || level >= steps.length() || !server.content.get("Tower").containsKey(type + 1000))
			throw new GameServerStub.Refused(315);
		JSONArray needs = steps.getJSONArray(level);
		for (int i = 0; i < needs.length(); i++) {
			String[] need = needs.getString(i).split(":");
			if (guild.stored(Integer.parseInt(need[0]), Integer.parseInt(need[1])) < Integer.parseInt(need[2]))
				throw new GameServerStub.Refused(802);
		}
		for (int i = 0; i < needs.length(); i++) {
			String[] need = needs.getString(i).split(":");
			guild.store(Integer.parseInt(need[0]), Integer.parseInt(need[1]), -Integer.parseInt(need[2]));
		}
		land.put("TYPE", type + 1000);
		return new JSONObject().put("GRP", new JSONObject().put("SH", guild.shelf()).put("MON", guild.gold).put("LD", lands(guild)));
	}

	// ---- the storage, the guild shop and the guild auction

	/** Content item data of kind:id (2 equipment, 3 weapon, 9 consumable, 17 material), or null. */
	JSONObject content(int kind, int id) {
		String category = kind == 2 ? "Equipment" : kind == 3 ? "Weapon" : kind == 9 ? "Consumable" : kind == 17 ? "Material" : null;
		return category == null ? null : server.content.get(category).get(id);
	}

	/** Takes count of kind:id from the storage, refused with 6 when it holds fewer. */
	static void unstore(Guild guild, int kind, int id, int count) throws GameServerStub.Refused {
		if (guild.stored(kind, id) < count)
			throw new GameServerStub.Refused(6);
		guild.store(kind, id, -count);
	}

	/** Breaks an item of the storage down into the materials its content names (DEITEMS). */
	private JSONObject decompose(Guild guild, String item, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		officer(guild, self);
		String[] parts = item.split(":");
		int kind = Integer.parseInt(parts[0]), id = Integer.parseInt(parts[1]);
		JSONObject data = content(kind, id);
		JSONArray materials = data == null ? null : data.optJSONArray("DEITEMS");
		if (materials == null || materials.length() == 0)
			throw new GameServerStub.Refused(314);
		unstore(guild, kind, id, 1);
		for (int i = 0; i < materials.length(); i++) {
			String[] material = materials.getString(i).split(":");
			guild.store(Integer.parseInt(material[0]), Integer.parseInt(material[1]), Integer.parseInt(material[2]));
		}
		return new JSONObject().put("GRP", new JSONObject().put("SH", guild.shelf()));
	}

	/**
	 * Forges FID from the storage: its REQITEMS (gold as 201, from the guild's gold) are taken and
	 * its ITEMS stored; forge 1000 is the guild's crown.
	 */
	private JSONObject fuse(Guild guild, int forge, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		if (rank(guild, self) != 16)
			throw new GameServerStub.Refused(607);
		JSONObject data = server.content.get("Forge").get(forge);
		if (data == null)
			throw new GameServerStub.Refused(6);
		JSONArray needs = data.getJSONArray("REQITEMS");
		for (int i = 0; i < needs.length(); i++) {
			String[] need = needs.getString(i).split(":");
			if (need[0].equals("201") ? guild.gold < Integer.parseInt(need[1])
					: !need[0].startsWith("20") && guild.stored(Integer.parseInt(need[0]), Integer.parseInt(need[1])) < Integer.parseInt(need[2]))
				throw new GameServerStub.Refused(6);
		}
		for (int i = 0; i < needs.length(); i++) {
			String[] need = needs.getString(i).split(":");
			if (need[0].equals("201"))
				guild.gold -= Integer.parseInt(need[1]);
			else if (!need[0].startsWith("20"))
				guild.store(Integer.parseInt(need[0]), Integer.parseInt(need[1]), -Integer.parseInt(need[2]));
		}
		JSONArray made = data.getJSONArray("ITEMS");
		for (int i = 0; i < made.length() && forge != 1000; i++) {
			String[] item = made.getString(i).split(":");
			guild.store(Integer.parseInt(item[0]), Integer.parseInt(item[1]), Integer.parseInt(item[2]));
		}
		if (forge == 1000)
			guild.crown = true;
		return new JSONObject().put("GRP", new JSONObject().put("SH", guild.shelf()).put("MON", guild.gold));
	}

	/** Puts one item of the storage on the guild shop's shelf at a price, for titles from rank up. */
	private JSONObject shelve(Guild guild, int kind, int id, int price, int rank, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		officer(guild, self);
		if (price < 1)
			throw new GameServerStub.Refused(1004);
		unstore(guild, kind, id, 1);
		guild.shop.add(new JSONObject().put("ITYPE", kind).put("IID", id).put("PRC", price).put("RNK", rank)
				.put("ID", (long) nextId++).put("TS", System.currentTimeMillis()));
		return new JSONObject().put("GRP", new JSONObject().put("SH", guild.shelf()).put("STORE", new JSONArray(guild.shop)));
	}

	/** A member buys goods of the guild shop: the price goes to the guild, the item to the bag. */
	private JSONObject buy(Guild guild, long id, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		if (rank(guild, self) < 2)
			throw new GameServerStub.Refused(608);
		for (JSONObject goods : guild.shop)
			if (goods.getLong("ID") == id) {
				pay(self, goods.getInt("PRC"), 0);
				guild.shop.remove(goods);
				guild.gold += goods.getInt("PRC");
				give(self, goods.getInt("ITYPE"), goods.getInt("IID"), 1);
				return new JSONObject().put("AVA", new JSONObject().put("GLD", self.ava.getInt("GLD")).put("BAG", self.ava.get("BAG")))
						.put("GRP", new JSONObject().put("MON", guild.gold).put("STORE", new JSONArray(guild.shop)));
			}
		throw new GameServerStub.Refused(203);
	}

	/** Puts one item of the storage up for a day's auction among the members, from half its price. */
	private JSONObject auction(Guild guild, int kind, int id, int title, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		officer(guild, self);
		for (Map.Entry<String, Guild> held : sellers.entrySet())
			if (held.getValue() == guild && settled(held.getKey()).optInt("STS") == 0)
				throw new GameServerStub.Refused(1001);
		unstore(guild, kind, id, 1);
		String key = "a" + nextId++;
		JSONObject data = content(kind, id);
		int start = data == null ? 0 : Math.max(0, data.optInt("PRC")) / 2;
		JSONObject auction = new JSONObject().put("KEY", key).put("TYPE", kind).put("ID", id).put("PRC", start).put("STS", 0)
				.put("IN", true).put("SLL", guild.name).put("NAME", guild.name).put("TS", System.currentTimeMillis() + DAY).put("TTL", title)
				.put("BDLS", new JSONArray());
		auctions.put(key, auction);
		sellers.put(key, guild);
		return new JSONObject().put("AUC", auction).put("GRP", new JSONObject().put("SH", guild.shelf()));
	}

	/** The auction, settled once its time is over: the item to the last bidder, the price to the guild. */
	JSONObject settled(String key) throws JSONException {
		JSONObject auction = auctions.get(key);
		if (auction.optInt("STS") == 0 && auction.getLong("TS") <= System.currentTimeMillis()) {
			auction.put("STS", 1);
			JSONArray bids = auction.getJSONArray("BDLS");
			Guild guild = sellers.get(key);
			if (bids.length() == 0) {
				guild.store(auction.getInt("TYPE"), auction.getInt("ID"), 1);
			} else {
				JSONObject last = bids.getJSONObject(bids.length() - 1);
				guild.gold += last.getInt("PRC");
				give(server.byName(last.getString("NAME")), auction.getInt("TYPE"), auction.getInt("ID"), 1);
			}
		}
		return auction;
	}

	/** The guild's auctions: running ones (AULS, PAULS for ACT 3), or the settled ones as the log (ACT 6). */
	private JSONObject auctions(Guild guild, boolean log) throws JSONException {
		JSONArray list = new JSONArray();
		for (String key : auctions.keySet())
			if (sellers.get(key) == guild && (settled(key).optInt("STS") != 0) == log)
				list.put(auctions.get(key));
		JSONObject main = new JSONObject().put("AULS", list);
		return log ? main.put("END", 1) : main.put("PAULS", new JSONArray());
	}

	/** A member of the selling guild bids price: more than the last bid; the last bidder gets their gold back. */
	private JSONObject bid(String key, int price, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		JSONObject auction = settled(key);
		Guild guild = sellers.get(key);
		if (rank(guild, self) < 2)
			throw new GameServerStub.Refused(608);
		if (auction.optInt("STS") != 0)
			throw new GameServerStub.Refused(1003);
		if (price <= auction.getInt("PRC"))
			throw new GameServerStub.Refused(1004);
		JSONArray held = auction.getJSONArray("BDLS");
		if (held.length() > 0 && held.getJSONObject(held.length() - 1).getString("NAME").equals(self.name()))
			throw new GameServerStub.Refused(1003);
		pay(self, price, 0);
		JSONArray bids = auction.getJSONArray("BDLS");
		if (bids.length() > 0) {
			JSONObject last = bids.getJSONObject(bids.length() - 1);
			GameServerStub.Account outbid = server.byName(last.getString("NAME"));
			outbid.ava.put("GLD", outbid.ava.getInt("GLD") + last.getInt("PRC"));
		}
		bids.put(new JSONObject().put("NAME", self.name()).put("PRC", price).put("TS", System.currentTimeMillis()));
		auction.put("PRC", price);
		return new JSONObject().put("AUC", auction).put("AVA", new JSONObject().put("GLD", self.ava.getInt("GLD")));
	}

	// ---- donations

	private JSONObject donateGold(Guild guild, int count, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		Member member = guild.members.get(self.key());
		if (member == null || member.rank < 2)
			throw new GameServerStub.Refused(608);
		if (count < 1)
			throw new GameServerStub.Refused(6);
		pay(self, count, 0);
		guild.gold += count;
		member.gold += count;
		donated(guild, self, "201:" + count);
		return new JSONObject().put("AVA", new JSONObject().put("GLD", self.ava.getInt("GLD")))
				.put("GRP", new JSONObject().put("MON", guild.gold));
	}

	/** A resource (wood, iron, stone: CNT of them) or an item (one) from the bag into the storage. */
	private JSONObject donateItem(Guild guild, String item, int count, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		Member member = guild.members.get(self.key());
		if (member == null || member.rank < 2)
			throw new GameServerStub.Refused(608);
		String[] parts = item.split(":");
		int kind = Integer.parseInt(parts[0]), id = Integer.parseInt(parts[1]);
		JSONArray bag = take(self, item, count);
		guild.store(kind, id, count);
		if (kind == 9 && id == 13)
			member.iron += count;
		else if (kind == 9 && id == 12)
			member.wood += count;
		else if (kind == 9 && id == 17)
			member.stone += count;
		donated(guild, self, kind + ":" + id + ":" + count);
		return new JSONObject().put("AVA", new JSONObject().put("BAG", bag)).put("GRP", new JSONObject().put("SH", guild.shelf()));
	}

	private void donated(Guild guild, GameServerStub.Account self, String item) throws JSONException {
		guild.donations.add(0, new JSONObject().put("AVA", avatar(self)).put("ITEM", item).put("TS", System.currentTimeMillis()));
	}

	// ---- the board and the news

	private JSONObject post(Guild guild, JSONObject ctt, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		if (rank(guild, self) < 2)
			throw new GameServerStub.Refused(612);
		JSONObject post = post(guild, self, ctt.optString("MSG")).put("TYPE", ctt.optInt("TYPE", 1)).put("OH", ctt.optInt("OH"));
		if (ctt.has("LST"))
			post.put("LST", ctt.getJSONArray("LST"));
		return new JSONObject().put("KEY", post.getString("KEY"));
	}

	/** A post on guild's board by from, as a post request leaves it. */
	public JSONObject post(Guild guild, GameServerStub.Account from, String text) throws JSONException {
		JSONObject post = new JSONObject().put("KEY", guild.id + "m" + nextId++).put("MSG", text)
				.put("DATE", System.currentTimeMillis()).put("FROM", avatar(from)).put("TYPE", 1).put("OH", 0);
		guild.board.add(0, post);
		return post;
	}

	/** Deletes a post: its writer, or an officer or the leader of its guild. */
	private JSONObject unpost(String key, GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		for (Guild guild : guilds.values())
			for (Iterator<JSONObject> it = guild.board.iterator(); it.hasNext();) {
				JSONObject post = it.next();
				if (!post.getString("KEY").equals(key))
					continue;
				if (!post.getJSONObject("FROM").getString("KEY").equals(self.key()) && rank(guild, self) < 3)
					throw new GameServerStub.Refused(609);
				it.remove();
				return new JSONObject();
			}
		throw new GameServerStub.Refused(609);
	}

	/** One page of the board (20 posts from index). */
	private JSONObject board(Guild guild, int index, GameServerStub.Account self) throws JSONException {
		JSONArray page = new JSONArray();
		for (int i = index; i < guild.board.size() && i < index + 20; i++)
			page.put(guild.board.get(i));
		return new JSONObject().put("GRP", profile(guild, self).put("MSG", page)
				.put("END", index + 20 >= guild.board.size() ? 1 : 0));
	}

	/** Adds news to guild: format is MailMessage's key, words fill its text. */
	public void news(Guild guild, String format, String... words) throws JSONException {
		guild.news.add(0, new JSONObject().put("FMT", format).put("TYPE", 0).put("WORD", new JSONArray(words))
				.put("DATE", System.currentTimeMillis()));
	}

	// ---- what the guild screen loads

	/** A player as the lists show one (the AVA of a member, a post's writer, a prisoner). */
	JSONObject avatar(GameServerStub.Account account) throws JSONException {
		JSONObject ava = new JSONObject();
		for (String key : new String[] { "KEY", "NAME", "SKIN", "LV", "OS", "VIP", "LOC" })
			if (account.ava.has(key))
				ava.put(key, account.ava.get(key));
		return ava;
	}

	/** The guild's profile (GRP) as ProfileInfo reads it, with its funds and storage. */
	JSONObject profile(Guild guild, GameServerStub.Account self) throws JSONException {
		List<Guild> ranked = new ArrayList<Guild>(guilds.values());
		Collections.sort(ranked, new Comparator<Guild>() {
			public int compare(Guild a, Guild b) {
				return b.honor - a.honor;
			}
		});
		int levels = 0;
		for (Member member : guild.members.values())
			if (member.rank > 1)
				levels += server.accounts.get(member.key).ava.optInt("LV");
		JSONObject grp = new JSONObject().put("ID", guild.id).put("NAME", guild.name).put("DES", guild.des)
				.put("HON", guild.honor).put("RNK", String.valueOf(ranked.indexOf(guild) + 1)).put("CNT", guild.count())
				.put("AVG", guild.count() == 0 ? 0 : levels / guild.count()).put("AP", guild.ap).put("SET", guild.set).put("ORD", guild.order)
				.put("FB", JSONObject.NULL).put("TW", JSONObject.NULL).put("CROWN", guild.crown).put("LV", guild.count() == 0 ? 0 : levels / guild.count()).put("MON", guild.gold).put("SH", guild.shelf()).put("STORE", new JSONArray(guild.shop))
				.put("LD", lands(guild));
		Member leader = guild.leader();
		if (leader != null)
			grp.put("CHF", new JSONObject().put("AVA", avatar(server.accounts.get(leader.key))));
		return grp;
	}

	/** ACT 10: the guild's profile with the parts that CAT asks for. */
	private JSONObject load(Guild guild, int cat, GameServerStub.Account self) throws JSONException {
		JSONObject grp = profile(guild, self);
		if (cat == 2) {
			JSONArray members = new JSONArray();
			for (Member member : guild.members.values())
				members.put(new JSONObject().put("AVA", avatar(server.accounts.get(member.key))).put("RNK", member.rank)
						.put("ID", member.key).put("TTL", member.title).put("CRT", member.joined).put("RM", member.gold)
						.put("RI", member.iron).put("RW", member.wood).put("RS", member.stone));
			grp.put("MEM", members);
		}
		if (cat == 256)
			grp.put("WALL", new JSONArray(guild.news));
		if (cat == 128)
			grp.put("RR", new JSONArray(guild.donations));
		JSONObject main = new JSONObject().put("GRP", grp);
		if (cat == 24) {
			JSONArray results = new JSONArray();
			for (JSONObject match : matches)
				if (match.getString("ATK").equals(guild.id) || match.getString("DFS").equals(guild.id))
					results.put(new JSONObject().put("ID", match.getLong("ID")).put("WIN", match.getBoolean("WIN"))
							.put("ATK", new JSONObject().put("ID", match.getString("ATK")).put("NAME", guilds.get(match.getString("ATK")).name))
							.put("DFS", new JSONObject().put("ID", match.getString("DFS")).put("NAME", guilds.get(match.getString("DFS")).name)));
			grp.put("FTR", team(guild)).put("RSLT", results);
			main.put("RNK", new JSONArray().put(standing(guild)));
		}
		if (cat == 512) {
			JSONArray prisoners = new JSONArray();
			for (Iterator<Map.Entry<String, Long>> it = guild.prison.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, Long> held = it.next();
				if (held.getValue() < System.currentTimeMillis()) {
					it.remove();
					continue;
				}
				GameServerStub.Account prisoner = server.accounts.get(held.getKey());
				prisoners.put(avatar(prisoner).put("PRIF", new JSONObject().put("PRSN", guild.name).put("PRTS", held.getValue())));
			}
			grp.put("PRSN", prisoners);
		}
		return main;
	}
}
