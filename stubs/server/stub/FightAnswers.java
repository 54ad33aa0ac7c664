package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game-server stand-in's answers for the arena, the fights and their records, contests, towers,
 * ranks and the honor wall. The fights themselves are computed by server.fights (Fights).
 * <p>
 * An account whose AVA holds "PKBAN" is banned from the arena: its fights are refused with 115. The
 * defender of an arena fight and both sides of a contest match get a battle report with its replay.
 * <p>
 * Contests: a player enrolled in the next contest of a type holds its number in the AVA under
 * "CTST1" (single) or "CTST2" (kingdom, the player with its four slaves as one side). Once
 * CONTEST_SIZE players of a grade have enrolled, the contest is held when one of them looks at it:
 * two semifinals and a final, each a kept fight, whose bracket is then the last one shown.
 * <p>
 * Towers: a player's place on the personal tower is its AVA "PRANK", on the kingdom tower "KRANK"
 * (the player with its slaves as one side); one who first looks at a tower comes in at the bottom.
 * Beating a player ranked above swaps the two places; a challenge of a place that has changed
 * meanwhile is refused with 11, on which the client reloads the ladder.
 * <p>
 * Rankings come a PAGE at a time from IDX, END marking the last page: players by level and exp,
 * the two towers by place, and the guilds that the players' AVA "GRP" ({"ID","NAME"}) names, their
 * honor the sum of their members' levels, their wealth the sum of their members' gold.
 * <p>
 * The honor wall: achievement 1 of info.dat is earned by a first win, achievement 2 by a mine on
 * one of my lands (AVA "LAND", an entry of CTYPE 13);
 * each is kept in the AVA "ACHV" ({"ID","TS"}) from the time the wall first finds it earned.
 */
class FightAnswers extends Area {
	/** Rows of one page of a ranking. */
	static final int PAGE = 10;
	/** Players of one contest: a contest of each type and grade is held once this many have enrolled. */
	static final int CONTEST_SIZE = 4;

	/** The number of the next contest of each type (1 single, 2 kingdom). */
	private final Map<Integer, Integer> contestNumbers = new HashMap<Integer, Integer>();
	/** The last bracket held of each type and grade ("type:grade"), as LAST carries it. */
	private final Map<String, JSONObject> lastContests = new HashMap<String, JSONObject>();
	/** Mails not yet sent to each player (by key), as the heartbeat's ML carries them. */
	private final Map<String, JSONArray> mails = new HashMap<String, JSONArray>();
	/** The champions of each type and grade, latest first, as RANK carries them. */
	private final Map<String, JSONArray> champions = new HashMap<String, JSONArray>();

	FightAnswers(GameServerStub server) {
		super(server);
	}

	@Override
	JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused {
		switch (call) {
		case "list_rival:0":
			return rivals(self, ctt.optInt("LV"), ctt.optInt("CNT", 30));
		case "check_avatar:3":
			return found(server.accounts.get(ctt.optString("KEY")));
		case "check_avatar:4":
			// A name searched for, or the key of a player that the client opens (it sends both as NAME).
			return found(server.byName(ctt.optString("NAME")) != null ? server.byName(ctt.optString("NAME"))
					: server.accounts.get(ctt.optString("NAME")));
		case "upload_rcd:3":
			return new JSONObject().put("RSLT", arenaFight(self, rival(self, ctt.optString("DEF")), null))
					.put("AVA", self.ava);
		case "fight_all:5":
			return autoFight(self, ctt.getJSONArray("DEF"));
		case "social:32":
			return conquest(self, rival(self, ctt.optString("SLA")));
		case "arena:1":
			return replay(ctt.optLong("KEY"));
		case "contest:1":
			return contest(self, 1);
		case "contest:3":
			return contest(self, 2);
		case "contest:0":
			return enroll(self, 1);
		case "contest:2":
			return enroll(self, 2);
		case "contest:4":
			return champions(self, ctt.optInt("TYPE", 1));
		case "rank:6":
			return ladder(self, "PRANK");
		case "rank:8":
			return ladder(self, "KRANK");
		case "rank:10":
			ladder(self, "KRANK");
			return new JSONObject().put("AVA", new JSONObject().put("KRANK", self.ava.getInt("KRANK")));
		case "rank:7":
			return challenge(self, "PRANK", ctt.optInt("RANK"), ctt.optString("DEF"));
		case "rank:9":
			return challenge(self, "KRANK", ctt.optInt("RANK"), ctt.optString("DEF"));
		case "achievement:2":
			return new JSONObject().put("AVA", new JSONObject().put("ACHV", achievements(self)));
		case "leaderboard:3":
			return ctt.optInt("TYPE") == 0 ? topLevels(self, ctt.optInt("IDX")) : null;
		case "leaderboard:4":
			return guilds(ctt.optInt("TYPE"), ctt.optInt("IDX"));
		case "leaderboard:5":
			return towerBoard(self, "PRANK", ctt.optInt("IDX"));
		case "leaderboard:6":
			return towerBoard(self, "KRANK", ctt.optInt("IDX"));
		default:
			return null;
		}
	}

	/** Sends my new mails with the reply, after any that another area sends. */
	@Override
	void heartbeat(GameServerStub.Account self, JSONObject hb) throws JSONException {
		JSONArray mine = mails.remove(self.key());
		if (mine == null)
			return;
		JSONArray list = hb.optJSONArray("ML");
		if (list == null)
			hb.put("ML", list = new JSONArray());
		for (int i = 0; i < mine.length(); i++)
			list.put(mine.get(i));
	}

	/**
	 * A battle report to a player about a kept fight against another: PRM holds the other's key
	 * (whose page the report's picture opens, and whose place in the record the replay looks for),
	 * its name, the fight's id and the other's skin (at 3, and at 4 for the contest reports, types
	 * 2 and 25).
	 */
	private void report(GameServerStub.Account to, int type, GameServerStub.Account other, long fight, String message)
			throws JSONException {
		JSONArray prm = new JSONArray().put(other.key()).put(other.name()).put(fight).put(other.ava.optInt("SKIN"))
				.put(other.ava.optInt("SKIN"));
		JSONArray list = mails.get(to.key());
		if (list == null)
			mails.put(to.key(), list = new JSONArray());
		list.put(new JSONObject().put("FROM", other.key()).put("TO", to.key()).put("TYPE", type)
				.put("PRM", prm.toString()).put("MSG", message).put("DATE", System.currentTimeMillis()));
	}

	/** Other players of level LV and up, those nearest my level first. */
	private JSONObject rivals(final GameServerStub.Account self, int level, int count) throws JSONException {
		List<GameServerStub.Account> found = new ArrayList<GameServerStub.Account>();
		for (GameServerStub.Account account : server.accounts.values())
			if (account != self && account.ava.optInt("LV") >= level)
				found.add(account);
		final int mine = self.ava.optInt("LV");
		Collections.sort(found, new Comparator<GameServerStub.Account>() {
			public int compare(GameServerStub.Account a, GameServerStub.Account b) {
				return Math.abs(a.ava.optInt("LV") - mine) - Math.abs(b.ava.optInt("LV") - mine);
			}
		});
		JSONArray list = new JSONArray();
		for (int i = 0; i < found.size() && i < count; i++)
			list.put(profile(found.get(i)));
		return new JSONObject().put("RVL", list);
	}

	/** A player as others see it: the AVA without what is only its own. */
	static JSONObject profile(GameServerStub.Account account) throws JSONException {
		JSONObject profile = new JSONObject(account.ava.toString());
		profile.remove("PWD");
		profile.remove("PKBAN");
		return profile;
	}

	/** A looked-up player under FRD; none found is a reply without it, which the client reads as not found. */
	private JSONObject found(GameServerStub.Account account) throws JSONException {
		JSONObject main = new JSONObject();
		if (account != null)
			main.put("FRD", profile(account));
		return main;
	}

	private GameServerStub.Account rival(GameServerStub.Account self, String key) throws GameServerStub.Refused {
		GameServerStub.Account rival = server.accounts.get(key);
		if (rival == null || rival == self)
			throw new GameServerStub.Refused(101);
		return rival;
	}

	/**
	 * An arena fight of self against a rival, for one energy: a win takes gold from the rival (a
	 * tenth of it goes to my master as tax), gives exp, moves on my quests of arena wins and may
	 * drop a chest; a loss gives a little exp. Both players' WIN/LOSE count it. When it is fought to
	 * catch a slave (caught: the rival itself, or the rival's slave), the reports tell of the catch.
	 */
	private JSONObject arenaFight(GameServerStub.Account self, GameServerStub.Account rival, GameServerStub.Account caught)
			throws JSONException, GameServerStub.Refused {
		if (self.ava.has("PKBAN"))
			throw new GameServerStub.Refused(115);
		if (self.ava.optInt("ENGY") < 1)
			throw new GameServerStub.Refused(351);
		self.ava.put("ENGY", self.ava.optInt("ENGY") - 1);
		Fights.Fight fight = server.fights.fight(self.ava, rival.ava);
		int level = rival.ava.optInt("LV", 1);
		int exp, gold = 0, tax = 0;
		if (fight.win) {
			exp = 10 + 5 * level;
			gold = Math.min(rival.ava.optInt("GLD"), 20 + 10 * level);
			GameServerStub.Account master = server.accounts.get(self.ava.optString("MAS"));
			if (master != null) {
				tax = gold / 10;
				MenuAnswers.gain(master, tax, 0, 0, new ArrayList<String>());
			}
			MenuAnswers.gain(rival, -gold, 0, 0, new ArrayList<String>());
			self.ava.put("WIN", self.ava.optInt("WIN") + 1);
			rival.ava.put("LOSE", rival.ava.optInt("LOSE") + 1);
		} else {
			exp = 2;
			self.ava.put("LOSE", self.ava.optInt("LOSE") + 1);
			rival.ava.put("WIN", rival.ava.optInt("WIN") + 1);
		}
		MenuAnswers.gain(self, gold - tax, 0, exp, new ArrayList<String>());
		if (fight.win) {
			MenuAnswers.progress(self, 1);
			drop(self, fight);
		}
		String told = caught == null ? (fight.win ? " beat you in the arena and took " + gold + " gold."
				: " challenged you in the arena and lost.")
				: caught == rival ? (fight.win ? " caught you as a slave and took " + gold + " gold."
						: " tried to catch you as a slave and lost.")
						: (fight.win ? " took your slave " + caught.name() + " from you and " + gold + " gold."
								: " tried to take your slave " + caught.name() + " from you and lost.");
		report(rival, 1, self, fight.id, self.name() + told);
		if (fight.win && caught != null && caught != rival)
			report(caught, 1, self, fight.id, self.name() + " beat " + rival.name() + " and caught you as a slave.");
		return server.fights.result(fight, self.ava, rival.ava, exp, gold, tax);
	}

	/**
	 * A won arena fight drops a chest (a Lottery item that info.dat prices) with the chance DRP of
	 * the config: the draw (0..99) is the system property game.server.chance when set, else one
	 * seeded by the fight's id, as the fight itself is. The drop mail (type 14) tells of it.
	 */
	private void drop(GameServerStub.Account self, Fights.Fight fight) throws JSONException {
		String chance = System.getProperty("game.server.chance");
		int draw = chance != null ? Integer.parseInt(chance.trim()) : new Random(fight.id * 7919).nextInt(100);
		if (draw >= server.content.get("Config").get(1).optInt("DRP"))
			return;
		List<Integer> chests = new ArrayList<Integer>();
		for (JSONObject lottery : server.content.get("Lottery").values())
			if (lottery.optInt("PRC") > 0)
				chests.add(lottery.getInt("ID"));
		String chest = "11:" + chests.get(draw % chests.size()) + ":1";
		MenuAnswers.gain(self, 0, 0, 0, Collections.singletonList(chest));
		MenuAnswers.mail(self, null, 14, new JSONArray().put(chest), "You found a chest.");
	}

	/** One arena fight for each key, as long as energy lasts; RSLT maps each key to its result. */
	private JSONObject autoFight(GameServerStub.Account self, JSONArray keys) throws JSONException, GameServerStub.Refused {
		JSONObject results = new JSONObject();
		for (int i = 0; i < keys.length() && self.ava.optInt("ENGY") > 0; i++)
			results.put(keys.getString(i), arenaFight(self, rival(self, keys.getString(i)), null));
		return new JSONObject().put("RSLT", results).put("AVA", self.ava);
	}

	/**
	 * A fight to make a rival my slave: a rival with a master is snatched by beating the master,
	 * one without by beating the rival. A win moves the slave to me (MAS, SLA on all three).
	 */
	private JSONObject conquest(GameServerStub.Account self, GameServerStub.Account slave)
			throws JSONException, GameServerStub.Refused {
		GameServerStub.Account master = server.accounts.get(slave.ava.optString("MAS"));
		if (master == self)
			throw new GameServerStub.Refused(614);
		JSONObject rslt = arenaFight(self, master != null ? master : slave, slave);
		if (new JSONObject(rslt.getString("CON")).getInt("WIN") == 1) {
			if (master != null)
				master.ava.put("SLA", without(master.ava.optJSONArray("SLA"), slave.key()));
			slave.ava.put("MAS", self.key());
			JSONArray mine = self.ava.optJSONArray("SLA");
			self.ava.put("SLA", (mine == null ? new JSONArray() : mine).put(slave.key()));
		}
		return new JSONObject().put("RSLT", rslt).put("AVA", self.ava);
	}

	static JSONArray without(JSONArray list, String key) {
		JSONArray rest = new JSONArray();
		for (int i = 0; list != null && i < list.length(); i++)
			if (!key.equals(list.optString(i)))
				rest.put(list.optString(i));
		return rest;
	}

	/** A kept fight by its id; 251 when there is none. */
	private JSONObject replay(long id) throws JSONException, GameServerStub.Refused {
		JSONObject rslt = server.fights.stored(id);
		if (rslt == null)
			throw new GameServerStub.Refused(251);
		return new JSONObject().put("RSLT", rslt);
	}

	/** The contest grade of a level, as the client's AppUtils.getLevelRange reads it back. */
	static int grade(int level) {
		if (level <= 10)
			return 2;
		if (level > 90)
			return 18;
		if (level > 80)
			return 17;
		return (level - 11) / 5 + 3;
	}

	private int contestNumber(int type) {
		Integer number = contestNumbers.get(type);
		return number == null ? 1 : number;
	}

	/** The players enrolled in the next contest of a type and grade, in the order they came. */
	private List<GameServerStub.Account> enrolled(int type, int grade) {
		List<GameServerStub.Account> list = new ArrayList<GameServerStub.Account>();
		for (GameServerStub.Account account : server.accounts.values())
			if (account.ava.optInt("CTST" + type) == contestNumber(type) && grade(account.ava.optInt("LV")) == grade)
				list.add(account);
		return list;
	}

	/** CTST: my enrollment (none when I am not enrolled), then LAST: the last bracket of my grade. */
	private JSONObject contest(GameServerStub.Account self, int type) throws JSONException {
		int grade = grade(self.ava.optInt("LV"));
		if (enrolled(type, grade).size() >= CONTEST_SIZE)
			hold(type, grade);
		JSONObject main = new JSONObject();
		if (self.ava.optInt("CTST" + type) == contestNumber(type))
			main.put("CTST", enrollment(type, grade));
		JSONObject last = lastContests.get(type + ":" + grade);
		if (last != null)
			main.put("LAST", last);
		return main;
	}

	private JSONObject enrollment(int type, int grade) throws JSONException {
		int size = enrolled(type, grade).size();
		return new JSONObject().put("ID", contestNumber(type)).put("GRD", grade).put("SZ", size)
				.put("TSZ", CONTEST_SIZE).put("TIME", System.currentTimeMillis() + (size >= CONTEST_SIZE ? 0 : 3600000L));
	}

	/** Enrolls me in the next contest; the kingdom contest takes a player with four slaves. */
	private JSONObject enroll(GameServerStub.Account self, int type) throws JSONException, GameServerStub.Refused {
		if (type == 2 && (self.ava.optJSONArray("SLA") == null || self.ava.optJSONArray("SLA").length() != 4))
			throw new GameServerStub.Refused(619);
		self.ava.put("CTST" + type, contestNumber(type));
		return new JSONObject().put("CTST", enrollment(type, grade(self.ava.optInt("LV"))));
	}

	/** One side of a contest match: the player, and in the kingdom contest its slaves. */
	private List<JSONObject> side(GameServerStub.Account account, int type) {
		List<JSONObject> side = new ArrayList<JSONObject>();
		side.add(account.ava);
		JSONArray slaves = account.ava.optJSONArray("SLA");
		for (int i = 0; type == 2 && slaves != null && i < slaves.length(); i++) {
			GameServerStub.Account slave = server.accounts.get(slaves.optString(i));
			if (slave != null)
				side.add(slave.ava);
		}
		return side;
	}

	/** A contest match kept for its replay; returns the winner. */
	private GameServerStub.Account match(JSONArray matches, GameServerStub.Account left, GameServerStub.Account right,
			int type) throws JSONException {
		Fights.Fight fight = server.fights.fight(type == 2 ? left.name() : "", side(left, type),
				type == 2 ? right.name() : "", side(right, type));
		server.fights.result(fight, left.ava, right.ava, 0, 0, 0);
		matches.put(new JSONObject().put("ATK", left.key()).put("DFS", right.key()).put("ID", fight.id));
		int mail = type == 2 ? 25 : 2;
		String number = "Contest " + contestNumber(type) + ": ";
		report(left, mail, right, fight.id, number + (fight.win ? "you beat " : "you lost to ") + right.name() + ".");
		report(right, mail, left, fight.id, number + (fight.win ? "you lost to " : "you beat ") + left.name() + ".");
		return fight.win ? left : right;
	}

	/** Holds the contest of a type and grade: semifinals of the first four enrolled, then the final. */
	private void hold(int type, int grade) throws JSONException {
		List<GameServerStub.Account> four = enrolled(type, grade).subList(0, CONTEST_SIZE);
		JSONObject finalists = new JSONObject();
		for (GameServerStub.Account account : four)
			finalists.put(account.key(), profile(account));
		JSONArray matches = new JSONArray();
		GameServerStub.Account first = match(matches, four.get(0), four.get(1), type);
		GameServerStub.Account second = match(matches, four.get(2), four.get(3), type);
		GameServerStub.Account winner = match(matches, first, second, type);
		int number = contestNumber(type);
		lastContests.put(type + ":" + grade, new JSONObject().put("ID", number).put("GRD", grade)
				.put("FRST", winner.key()).put("FNL4", finalists).put("MATCH", matches));
		JSONArray list = champions.get(type + ":" + grade);
		JSONArray latest = new JSONArray().put(new JSONObject().put("ID", number).put("FRST", profile(winner)));
		for (int i = 0; list != null && i < list.length(); i++)
			latest.put(list.get(i));
		champions.put(type + ":" + grade, latest);
		for (GameServerStub.Account account : four)
			account.ava.remove("CTST" + type);
		contestNumbers.put(type, number + 1);
	}

	/** The champions of the contests of a type held in my grade, latest first. */
	private JSONObject champions(GameServerStub.Account self, int type) throws JSONException {
		int grade = grade(self.ava.optInt("LV"));
		JSONArray list = champions.get(type + ":" + grade);
		return new JSONObject().put("GRD", grade).put("RANK", list == null ? new JSONArray() : list);
	}

	/** The players on a tower (field PRANK or KRANK), top first. */
	private List<GameServerStub.Account> ranked(final String field) {
		List<GameServerStub.Account> list = new ArrayList<GameServerStub.Account>();
		for (GameServerStub.Account account : server.accounts.values())
			if (account.ava.optInt(field) > 0)
				list.add(account);
		Collections.sort(list, new Comparator<GameServerStub.Account>() {
			public int compare(GameServerStub.Account a, GameServerStub.Account b) {
				return a.ava.optInt(field) - b.ava.optInt(field);
			}
		});
		return list;
	}

	/**
	 * RANK: my place (at the bottom when I first come), RVL: the three above me, or the top four
	 * but me when I am among them.
	 */
	private JSONObject ladder(GameServerStub.Account self, String field) throws JSONException {
		List<GameServerStub.Account> ranked = ranked(field);
		if (self.ava.optInt(field) <= 0) {
			self.ava.put(field, ranked.size() + 1);
			ranked.add(self);
		}
		int mine = self.ava.getInt(field);
		JSONArray list = new JSONArray();
		for (GameServerStub.Account account : ranked) {
			int rank = account.ava.getInt(field);
			if (account != self && (mine < 4 ? rank <= 4 : rank >= mine - 3 && rank < mine))
				list.put(onLadder(account));
		}
		return new JSONObject().put("RANK", mine).put("RVL", list);
	}

	/** A player on a tower's ladder: its profile with its slaves' profiles (SLA), as RankList reads them. */
	private JSONObject onLadder(GameServerStub.Account account) throws JSONException {
		JSONObject profile = profile(account);
		JSONArray keys = account.ava.optJSONArray("SLA"), slaves = new JSONArray();
		for (int i = 0; keys != null && i < keys.length(); i++)
			if (server.accounts.containsKey(keys.optString(i)))
				slaves.put(profile(server.accounts.get(keys.optString(i))));
		return keys == null ? profile : profile.put("SLA", slaves);
	}

	/** A challenge of the player at rank on a tower, for one energy; a win swaps our places. */
	private JSONObject challenge(GameServerStub.Account self, String field, int rank, String key)
			throws JSONException, GameServerStub.Refused {
		GameServerStub.Account rival = rival(self, key);
		if (rival.ava.optInt(field) != rank || self.ava.optInt(field) <= 0)
			throw new GameServerStub.Refused(11);
		if (self.ava.optInt("ENGY") < 1)
			throw new GameServerStub.Refused(351);
		self.ava.put("ENGY", self.ava.optInt("ENGY") - 1);
		int type = field.equals("KRANK") ? 2 : 1;
		Fights.Fight fight = server.fights.fight(type == 2 ? self.name() : "", side(self, type),
				type == 2 ? rival.name() : "", side(rival, type));
		int exp = fight.win ? 10 + 2 * rival.ava.optInt("LV", 1) : 2;
		if (fight.win) {
			rival.ava.put(field, self.ava.getInt(field));
			self.ava.put(field, rank);
		}
		GameServerStub.Account winner = fight.win ? self : rival, loser = fight.win ? rival : self;
		winner.ava.put("WIN", winner.ava.optInt("WIN") + 1);
		loser.ava.put("LOSE", loser.ava.optInt("LOSE") + 1);
		MenuAnswers.gain(self, 0, 0, exp, new ArrayList<String>());
		return new JSONObject().put("RSLT", server.fights.result(fight, self.ava, rival.ava, exp, 0, 0))
				.put("RANK", self.ava.getInt(field)).put("AVA", self.ava);
	}

	/** One page of a ranking from idx under RANK, and END when it is the last. */
	private static JSONObject page(List<JSONObject> rows, int idx) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = idx; i < rows.size() && i < idx + PAGE; i++)
			list.put(rows.get(i));
		return new JSONObject().put("RANK", list).put("END", idx + PAGE >= rows.size() ? 1 : 0);
	}

	/** Players by level, then exp; ME is my row with my place under RANK. */
	private JSONObject topLevels(GameServerStub.Account self, int idx) throws JSONException {
		List<GameServerStub.Account> players = new ArrayList<GameServerStub.Account>(server.accounts.values());
		Collections.sort(players, new Comparator<GameServerStub.Account>() {
			public int compare(GameServerStub.Account a, GameServerStub.Account b) {
				int byLevel = b.ava.optInt("LV") - a.ava.optInt("LV");
				return byLevel != 0 ? byLevel : b.ava.optInt("EXP") - a.ava.optInt("EXP");
			}
		});
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (GameServerStub.Account account : players)
			rows.add(profile(account));
		return page(rows, idx).put("ME", profile(self).put("RANK", String.valueOf(players.indexOf(self) + 1)));
	}

	/** The players on a tower by place. */
	private JSONObject towerBoard(GameServerStub.Account self, String field, int idx) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (GameServerStub.Account account : ranked(field))
			rows.add(profile(account));
		JSONObject board = page(rows, idx);
		if (self.ava.optInt(field) > 0)
			board.put("ME", profile(self));
		return board;
	}

	/** The guilds by honor (TYPE 32, HON) or by wealth (TYPE 16, MON). */
	private JSONObject guilds(int type, int idx) throws JSONException {
		final String value = type == 16 ? "MON" : "HON";
		Map<String, JSONObject> guilds = new HashMap<String, JSONObject>();
		for (GameServerStub.Account account : server.accounts.values()) {
			JSONObject group = account.ava.optJSONObject("GRP");
			if (group == null || group.optString("ID").isEmpty())
				continue;
			JSONObject guild = guilds.get(group.optString("ID"));
			if (guild == null) {
				guild = new JSONObject().put("ID", group.optString("ID")).put("NAME", group.optString("NAME")).put(value, 0);
				guilds.put(group.optString("ID"), guild);
			}
			guild.put(value, guild.getInt(value) + account.ava.optInt(type == 16 ? "GLD" : "LV"));
		}
		List<JSONObject> rows = new ArrayList<JSONObject>(guilds.values());
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt(value) - a.optInt(value);
			}
		});
		return page(rows, idx);
	}

	/** My earned achievements, each with the time it was first found earned. */
	private JSONArray achievements(GameServerStub.Account self) throws JSONException {
		JSONArray earned = self.ava.optJSONArray("ACHV");
		if (earned == null)
			earned = new JSONArray();
		boolean mine = false;
		JSONArray lands = self.ava.optJSONArray("LAND");
		for (int i = 0; lands != null && i < lands.length(); i++)
			mine |= lands.getJSONObject(i).optInt("CTYPE") == 13;
		boolean[] now = { false, self.ava.optInt("WIN") > 0, mine };
		for (int id = 1; id < now.length; id++) {
			boolean kept = false;
			for (int i = 0; i < earned.length(); i++)
				kept |= earned.getJSONObject(i).optInt("ID") == id;
			if (now[id] && !kept && server.content.get("Achievement").containsKey(id))
				earned.put(new JSONObject().put("ID", id).put("TS", System.currentTimeMillis()));
		}
		self.ava.put("ACHV", earned);
		return earned;
	}
}
