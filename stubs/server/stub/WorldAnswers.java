package stub;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game-server stand-in's answers for exploring, mines, pets, message walls, friends and a
 * player's page, and the state they keep.
 *
 * Explore ("explore" ACT 11 {ID, STEP}): the wheel gives 1..6 (random, or the next of the system
 * property game.server.rolls, e.g. "2,3,1"), the move stops at the stage's last step; the step
 * reached gives its reward by type (1 gold, 2 diamonds, 3 energy, 4 a track one step on, 5 the
 * boss, 6 the end reward and the cooldown); each roll costs one energy. A level reached by exp is
 * told to the player as a level-up mail (type 5) with the next heartbeat.
 *
 * Lands ("land" ACT 0 list, 1 start mining {IDX, CAT: the mode}, 2 the occupant of the next land,
 * 4 harvest, 5 build the magic tower, 8 sell, 9 build a mine {IDX, TYPE: 1 wood, 2 stone, 3 iron},
 * 10 upgrade the tower {IDX, TYPE: 0 gold, 1 diamonds}, 11 challenge the occupant): a player starts
 * with two empty lands; the avatar's LAND holds each owned land as {IDX, CTYPE: 13 mine or 14
 * tower, TYPE: its content id, STA: the mining mode, TS: when the mining ends}. A mode mines for
 * EX seconds (the Mine data) and gathers CNT of the mine's TARGET.
 *
 * Pets ("avatar" ACT 3 to fight, 4 to rest {PET}, 13 sell {ID}, 15 upgrade {PET, CAT: 1 strength,
 * 2 agility, 3 speed, 4 hp, DMND}, 18 reset {PET}): the avatar's PEX holds the pets that fight (at
 * most MAX_FIGHTING), RPEX those that rest, each as {ID, QUA, STR, AGL, SPD, HP} (QUA the upgrades
 * made, the others the bonus points). An upgrade takes one stone (consumable 18 + CAT) and the
 * diamonds given, and succeeds with the client's rate, 100 - 10 QUA + 5 DMND (in %; the draw is
 * random, or the system property game.server.chance, 0..99, when set): 10 points on
 * the attribute and one quality more. A reset costs RESET_PRICE diamonds and gives the stones back.
 * A pet sells for a fifth of its price.
 *
 * A player's page and friends ("check_avatar" ACT 3/4 {KEY or NAME}: the player as FRD;
 * "social" ACT 0 my friends, 5 ask, 1 accept, 6 refuse, 11 cancel, 2 delete, 18 refuse all, 19
 * blacklist, 20 take off the blacklist {KEY}, 25 players by location {LOC, IDX}; "account" ACT 4 my
 * location {LOC}): the answer is my FRD; the asked player gets a mail (type 7, 8 on accepting). At
 * most MAX_FRIENDS friends each.
 *
 * Message walls ("social" ACT 21 a wall's page {KEY, IDX}, 30 write {KEY, MSG, TYPE: 0 private,
 * 1 public}, 7 a GM's message, 9 delete {KEY}, 10 my settings {MPER, MNN}): see wallPage and post;
 * the wall's owner gets a mail (type 11) for a message from someone else.
 *
 * The system property game.server.pace (1 unless set) scales the waits: mining and the explore
 * cooldown last that many times as long (e.g. 0.05 makes a 60-second mining take 3 seconds).
 */
class WorldAnswers extends Area {
	/** How long a finished stage cools down. */
	static final long EXPLORE_COOLDOWN = 30 * 60 * 1000L;

	private final Random random = new Random();
	private final Deque<Integer> rolls = new ArrayDeque<Integer>();
	/** Mails waiting for each player's next heartbeat, by key. */
	private final Map<String, List<JSONObject>> mails = new HashMap<String, List<JSONObject>>();

	WorldAnswers(GameServerStub server) {
		super(server);
		for (String roll : System.getProperty("game.server.rolls", "").split(","))
			if (!roll.trim().isEmpty())
				rolls.add(Integer.parseInt(roll.trim()));
	}

	@Override
	JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused {
		if (call.equals("explore:11"))
			return explore(self, ctt.getInt("ID"), ctt.getInt("STEP"));
		if (call.startsWith("land:"))
			return land(self, Integer.parseInt(call.substring(5)), ctt);
		if (call.equals("avatar:3") || call.equals("avatar:4"))
			return petState(self, ctt.getInt("PET"), call.equals("avatar:3"));
		if (call.equals("avatar:13"))
			return sellPet(self, ctt.getInt("ID"));
		if (call.equals("avatar:15"))
			return upgradePet(self, ctt.getInt("PET"), ctt.getInt("CAT"), ctt.optInt("DMND"));
		if (call.equals("avatar:18"))
			return resetPet(self, ctt.getInt("PET"));
		switch (call) {
		case "check_avatar:3":
		case "check_avatar:4":
			return findPlayer(ctt.has("NAME") ? ctt.getString("NAME") : ctt.getString("KEY"));
		case "account:4":
			self.ava.put("LOC", ctt.optString("LOC"));
			return new JSONObject().put("AVA", new JSONObject().put("LOC", ctt.optString("LOC")));
		case "social:0":
			return new JSONObject().put("AVA", new JSONObject().put("FRD", friends(self)));
		case "social:1":
		case "social:2":
		case "social:5":
		case "social:6":
		case "social:11":
		case "social:18":
		case "social:19":
		case "social:20":
			return friendAction(self, Integer.parseInt(call.substring(7)), ctt.optString("KEY"));
		case "social:21":
			return wallPage(self, ctt.getString("KEY"), ctt.optInt("IDX"));
		case "social:7":
		case "social:30":
			return post(self, ctt.getString("KEY"), ctt.getString("MSG"), ctt.optInt("TYPE", 1), call.equals("social:7"));
		case "social:9":
			return deleteMessage(self, ctt.getString("KEY"));
		case "social:10":
			return wallSettings(self, ctt);
		case "social:25":
			return locationPage(self, ctt.optString("LOC"), ctt.optInt("IDX"));
		}
		return null;
	}

	@Override
	void heartbeat(GameServerStub.Account self, JSONObject hb) throws JSONException {
		lastSeen.put(self.key(), System.currentTimeMillis());
		List<JSONObject> waiting = mails.remove(self.key());
		if (waiting == null)
			return;
		JSONArray ml = hb.optJSONArray("ML");
		if (ml == null)
			hb.put("ML", ml = new JSONArray());
		for (JSONObject mail : waiting)
			ml.put(mail);
	}

	/** Queues a mail for the player's next heartbeat, in the shape that model/Mail reads. */
	void mail(GameServerStub.Account to, String from, int type, JSONArray params, String text) throws JSONException {
		List<JSONObject> waiting = mails.get(to.key());
		if (waiting == null)
			mails.put(to.key(), waiting = new ArrayList<JSONObject>());
		waiting.add(new JSONObject().put("FROM", from).put("TO", to.key()).put("TYPE", type)
				.put("PRM", params.toString()).put("MSG", text).put("DATE", System.currentTimeMillis()));
	}

	/** Adds exp; each level reached raises the stats a little and sends the level-up mail. */
	void gainExp(GameServerStub.Account self, int exp) throws JSONException {
		JSONObject ava = self.ava;
		ava.put("EXP", ava.optInt("EXP") + exp);
		while (ava.optInt("EXP") >= ava.optInt("LVUP")) {
			int level = ava.optInt("LV") + 1;
			ava.put("EXP", ava.optInt("EXP") - ava.optInt("LVUP")).put("LV", level).put("LVUP", 100 * level);
			ava.put("STR", ava.optInt("STR") + 1).put("AGL", ava.optInt("AGL") + 1).put("SPD", ava.optInt("SPD") + 1)
					.put("HP", ava.optInt("HP") + 10);
			mail(self, "", 5, new JSONArray().put(level).put(1).put(1).put(1).put(10), "");
		}
	}

	// ---------------------------------------------------------------- a player's page, friends

	/** When each player last made a request, by key. */
	private final Map<String, Long> lastSeen = new HashMap<String, Long>();
	/** What each player is to each other player (the ST of a friend record), by key and key. */
	private final Map<String, Map<String, Integer>> relations = new HashMap<String, Map<String, Integer>>();

	static final int MAX_FRIENDS = 600;
	static final int MAX_REQUESTS = 100;

	/** The profile of a player as others see it (FRD, a friend record's or a message's sender). */
	JSONObject profile(GameServerStub.Account account) throws JSONException {
		JSONObject profile = new JSONObject();
		for (String key : new String[] { "KEY", "NAME", "LV", "EXP", "LVUP", "SKIN", "STR", "AGL", "SPD", "HP", "WIN",
				"LOSE", "VIP", "PT", "PEX", "WPN", "ACHV", "GRP", "MGRP", "LOC", "CROWN", "FRAG", "MAS", "SLA", "BUFF" })
			if (account.ava.has(key))
				profile.put(key, account.ava.get(key));
		Long seen = lastSeen.get(account.key());
		return profile.put("LST", seen != null ? seen : System.currentTimeMillis());
	}

	/** check_avatar: the player by name or key as FRD, or no FRD when there is none. */
	private JSONObject findPlayer(String nameOrKey) throws JSONException {
		GameServerStub.Account found = server.byName(nameOrKey);
		if (found == null)
			found = server.accounts.get(nameOrKey);
		return found == null ? new JSONObject() : new JSONObject().put("FRD", profile(found));
	}

	private int relation(String a, String b) {
		Map<String, Integer> of = relations.get(a);
		Integer st = of == null ? null : of.get(b);
		return st == null ? 0 : st;
	}

	private void relate(String a, String b, int st) {
		Map<String, Integer> of = relations.get(a);
		if (of == null)
			relations.put(a, of = new HashMap<String, Integer>());
		if (st == 0)
			of.remove(b);
		else
			of.put(b, st);
	}

	private int count(String a, int st) {
		int n = 0;
		Map<String, Integer> of = relations.get(a);
		for (int value : of == null ? new ArrayList<Integer>() : of.values())
			if (value == st)
				n++;
		return n;
	}

	/**
	 * The player's FRD: each record {ST, AVA}, ST 1 asks me, 2 I asked, 3 friends, 4 I blacklisted,
	 * 8 blacklisted me, 12 both.
	 */
	private JSONArray friends(GameServerStub.Account self) throws JSONException {
		JSONArray frd = new JSONArray();
		Map<String, Integer> of = relations.get(self.key());
		if (of != null)
			for (Map.Entry<String, Integer> relation : of.entrySet())
				frd.put(new JSONObject().put("ST", relation.getValue())
						.put("AVA", profile(server.accounts.get(relation.getKey()))));
		return frd;
	}

	private JSONObject friendAction(GameServerStub.Account self, int act, String key)
			throws JSONException, GameServerStub.Refused {
		String me = self.key();
		GameServerStub.Account other = server.accounts.get(key);
		if (act != 18 && (other == null || other == self))
			throw new GameServerStub.Refused(601);
		int mine = act == 18 ? 0 : relation(me, key);
		switch (act) {
		case 5:
			if ((mine & 8) != 0 || mine == 2 || mine == 3)
				throw new GameServerStub.Refused(601);
			if (count(me, 3) >= MAX_FRIENDS)
				throw new GameServerStub.Refused(610);
			if (count(key, 3) >= MAX_FRIENDS)
				throw new GameServerStub.Refused(611);
			if (mine == 1) {
				// They asked me first: we are friends.
				relate(me, key, 3);
				relate(key, me, 3);
			} else {
				relate(me, key, 2);
				relate(key, me, 1);
				mail(other, me, 7, new JSONArray().put(self.name()), self.name() + " asks to be your friend.");
			}
			break;
		case 1:
			if (mine != 1)
				throw new GameServerStub.Refused(601);
			if (count(me, 3) >= MAX_FRIENDS)
				throw new GameServerStub.Refused(610);
			relate(me, key, 3);
			relate(key, me, 3);
			mail(other, me, 8, new JSONArray().put(self.name()), self.name() + " is now your friend.");
			break;
		case 2:
		case 6:
		case 11:
			if (mine != (act == 2 ? 3 : act == 6 ? 1 : 2))
				throw new GameServerStub.Refused(601);
			relate(me, key, 0);
			relate(key, me, 0);
			break;
		case 18:
			Map<String, Integer> of = relations.get(me);
			for (String asker : of == null ? new ArrayList<String>() : new ArrayList<String>(of.keySet()))
				if (of.get(asker) == 1) {
					relate(me, asker, 0);
					relate(asker, me, 0);
				}
			break;
		case 19:
			relate(me, key, 4 | (mine & 8));
			relate(key, me, 8 | (relation(key, me) & 4));
			break;
		case 20:
			if ((mine & 4) == 0)
				throw new GameServerStub.Refused(601);
			relate(me, key, mine & 8);
			relate(key, me, relation(key, me) & 4);
			break;
		}
		return new JSONObject().put("AVA", new JSONObject().put("FRD", friends(self)));
	}

	/** Players at a location ("ALL": anywhere), ten a page from idx, without me; END when it is the last page. */
	private JSONObject locationPage(GameServerStub.Account self, String location, int idx) throws JSONException {
		List<GameServerStub.Account> there = new ArrayList<GameServerStub.Account>();
		for (GameServerStub.Account account : server.accounts.values())
			if (account != self && (location.equals("ALL") || location.equals(account.ava.optString("LOC"))))
				there.add(account);
		JSONArray rank = new JSONArray();
		for (int i = idx; i < there.size() && i < idx + PAGE; i++)
			rank.put(profile(there.get(i)));
		return new JSONObject().put("RANK", rank).put("END", idx + PAGE >= there.size() ? 1 : 0);
	}

	// ---------------------------------------------------------------- message walls

	static final int PAGE = 10;
	private int nextMessage = 1;
	/** Each player's wall, newest first. */
	private final Map<String, List<JSONObject>> walls = new HashMap<String, List<JSONObject>>();

	private List<JSONObject> wall(String key) {
		List<JSONObject> wall = walls.get(key);
		if (wall == null)
			walls.put(key, wall = new ArrayList<JSONObject>());
		return wall;
	}

	/** A player's wall settings, kept in the avatar: MPER (1: only friends write) and MNN (notify me). */
	private JSONObject settings(String key) {
		return server.accounts.get(key).ava;
	}

	/**
	 * A page of a wall as AVA {MPER, MSG, END} (and MNN on my own): private messages only for the
	 * wall's owner and their writer; END when it is the last page.
	 */
	private JSONObject wallPage(GameServerStub.Account self, String owner, int idx) throws JSONException {
		List<JSONObject> shown = new ArrayList<JSONObject>();
		for (JSONObject message : wall(owner))
			if (message.optInt("TYPE", 1) != 0 || owner.equals(self.key())
					|| message.getJSONObject("FROM").optString("KEY").equals(self.key()))
				shown.add(message);
		JSONArray page = new JSONArray();
		for (int i = idx; i < shown.size() && i < idx + PAGE; i++)
			page.put(shown.get(i));
		JSONObject ava = new JSONObject().put("MPER", settings(owner).optInt("MPER")).put("MSG", page)
				.put("END", idx + PAGE >= shown.size() ? 1 : 0);
		if (owner.equals(self.key()))
			ava.put("MNN", settings(owner).optInt("MNN"));
		return new JSONObject().put("AVA", ava);
	}

	/**
	 * A message on owner's wall (TYPE 0 private, 1 public); a GM's is shown on top (OH 1). Only
	 * friends may write where the owner allows only friends, and no one the owner blacklisted.
	 */
	private JSONObject post(GameServerStub.Account self, String owner, String text, int type, boolean gm)
			throws JSONException, GameServerStub.Refused {
		GameServerStub.Account to = server.accounts.get(owner);
		if (to == null)
			throw new GameServerStub.Refused(101);
		if (gm && self.ava.optInt("PT") != 1)
			throw new GameServerStub.Refused(612);
		if (self.ava.optLong("GAGT") > System.currentTimeMillis())
			throw new GameServerStub.Refused(114);
		if (!gm && to != self && ((relation(owner, self.key()) & 4) != 0
				|| settings(owner).optInt("MPER") == 1 && relation(owner, self.key()) != 3))
			throw new GameServerStub.Refused(612);
		String key = "m" + nextMessage++;
		wall(owner).add(0, new JSONObject().put("KEY", key).put("MSG", text).put("DATE", System.currentTimeMillis())
				.put("TYPE", type).put("OH", gm ? 1 : 0).put("FROM", profile(self)));
		if (to != self)
			mail(to, self.key(), 11, new JSONArray().put(self.name()), self.name() + " wrote on your wall.");
		return new JSONObject().put("KEY", key);
	}

	/** Deletes a message from my wall; my wall's first page comes back. */
	private JSONObject deleteMessage(GameServerStub.Account self, String key) throws JSONException, GameServerStub.Refused {
		for (JSONObject message : wall(self.key()))
			if (message.optString("KEY").equals(key)) {
				wall(self.key()).remove(message);
				return wallPage(self, self.key(), 0);
			}
		throw new GameServerStub.Refused(609);
	}

	private JSONObject wallSettings(GameServerStub.Account self, JSONObject ctt) throws JSONException {
		JSONObject settings = settings(self.key());
		if (ctt.has("MPER"))
			settings.put("MPER", ctt.getInt("MPER"));
		if (ctt.has("MNN"))
			settings.put("MNN", ctt.getInt("MNN"));
		return new JSONObject().put("AVA", new JSONObject().put("MPER", settings.optInt("MPER")).put("MNN", settings.optInt("MNN")));
	}

	// ---------------------------------------------------------------- pets

	static final int MAX_FIGHTING = 1;
	static final int RESET_PRICE = 40;
	static final String[] PET_STATS = { "STR", "AGL", "SPD", "HP" };

	/** The pet with this id in PEX or RPEX, or a refusal with the client's code. */
	private JSONObject pet(GameServerStub.Account self, int id) throws JSONException, GameServerStub.Refused {
		for (String list : new String[] { "PEX", "RPEX" }) {
			JSONArray pets = self.ava.optJSONArray(list);
			for (int i = 0; pets != null && i < pets.length(); i++)
				if (pets.getJSONObject(i).optInt("ID") == id)
					return pets.getJSONObject(i);
		}
		throw new GameServerStub.Refused(301);
	}

	/** Moves the pet from one list to the other. */
	private static void movePet(GameServerStub.Account self, JSONObject pet, String from, String to) throws JSONException {
		JSONArray kept = new JSONArray();
		JSONArray pets = self.ava.optJSONArray(from);
		for (int i = 0; pets != null && i < pets.length(); i++)
			if (pets.getJSONObject(i) != pet)
				kept.put(pets.getJSONObject(i));
		self.ava.put(from, kept);
		if (to != null) {
			if (self.ava.optJSONArray(to) == null)
				self.ava.put(to, new JSONArray());
			self.ava.getJSONArray(to).put(pet);
		}
	}

	private JSONObject pets(GameServerStub.Account self) throws JSONException {
		return new JSONObject().put("PEX", self.ava.optJSONArray("PEX") == null ? new JSONArray() : self.ava.getJSONArray("PEX"))
				.put("RPEX", self.ava.optJSONArray("RPEX") == null ? new JSONArray() : self.ava.getJSONArray("RPEX"))
				.put("BAG", self.ava.optJSONArray("BAG")).put("GLD", self.ava.optInt("GLD")).put("DMND", self.ava.optInt("DMND"));
	}

	private JSONObject petState(GameServerStub.Account self, int id, boolean fight) throws JSONException, GameServerStub.Refused {
		JSONObject pet = pet(self, id);
		String from = fight ? "RPEX" : "PEX";
		boolean there = false;
		JSONArray list = self.ava.optJSONArray(from);
		for (int i = 0; list != null && i < list.length(); i++)
			there |= list.getJSONObject(i) == pet;
		if (!there)
			throw new GameServerStub.Refused(302);
		if (fight && self.ava.optJSONArray("PEX") != null && self.ava.getJSONArray("PEX").length() >= MAX_FIGHTING)
			throw new GameServerStub.Refused(303);
		movePet(self, pet, from, fight ? "PEX" : "RPEX");
		return new JSONObject().put("AVA", pets(self));
	}

	private JSONObject sellPet(GameServerStub.Account self, int id) throws JSONException, GameServerStub.Refused {
		JSONObject pet = pet(self, id);
		movePet(self, pet, "PEX", null);
		movePet(self, pet, "RPEX", null);
		JSONObject data = server.content.get("Pet").get(id);
		self.ava.put("GLD", self.ava.optInt("GLD") + (data == null ? 0 : data.optInt("PRC") / 5));
		return new JSONObject().put("AVA", pets(self));
	}

	private JSONObject upgradePet(GameServerStub.Account self, int id, int attr, int diamonds)
			throws JSONException, GameServerStub.Refused {
		JSONObject pet = pet(self, id);
		if (attr < 1 || attr > 4)
			throw new GameServerStub.Refused(315);
		if (countInBag(self, 9, 18 + attr) < 1)
			throw new GameServerStub.Refused(304);
		pay(self, 0, diamonds);
		addToBag(self, 9, 18 + attr, -1);
		int rate = Math.min(100, 100 - 10 * pet.optInt("QUA") + 5 * diamonds);
		String chance = System.getProperty("game.server.chance");
		boolean success = (chance != null ? Integer.parseInt(chance) : random.nextInt(100)) < rate;
		if (success) {
			String stat = PET_STATS[attr - 1];
			pet.put(stat, pet.optInt(stat) + 10).put("QUA", pet.optInt("QUA") + 1);
		}
		return new JSONObject().put("OPR", success ? 1 : 0).put("AVA", pets(self));
	}

	private JSONObject resetPet(GameServerStub.Account self, int id) throws JSONException, GameServerStub.Refused {
		JSONObject pet = pet(self, id);
		pay(self, 0, RESET_PRICE);
		for (int i = 0; i < PET_STATS.length; i++) {
			int stones = pet.optInt(PET_STATS[i]) / 10;
			if (stones > 0)
				addToBag(self, 9, 19 + i, stones);
			pet.put("QUA", Math.max(0, pet.optInt("QUA") - stones)).put(PET_STATS[i], 0);
		}
		return new JSONObject().put("AVA", pets(self));
	}

	// ---------------------------------------------------------------- lands

	private JSONObject land(GameServerStub.Account self, int act, JSONObject ctt)
			throws JSONException, GameServerStub.Refused {
		JSONArray lands = self.ava.optJSONArray("LAND");
		if (lands == null)
			self.ava.put("LAND", lands = new JSONArray().put(new JSONObject().put("IDX", 1))
					.put(new JSONObject().put("IDX", 2)));
		JSONObject main = new JSONObject();
		if (act == 2)
			return main.put("FRD", occupant(self, lands.length() + 1));
		if (act == 11) {
			main.put("RSLT", landFight(self, occupant(self, lands.length() + 1)));
			return main.put("AVA", new JSONObject().put("LAND", lands).put("EXP", self.ava.optInt("EXP"))
					.put("LV", self.ava.optInt("LV")).put("LVUP", self.ava.optInt("LVUP")));
		}
		if (act != 0) {
			JSONObject land = null;
			for (int i = 0; i < lands.length(); i++)
				if (lands.getJSONObject(i).optInt("IDX") == ctt.optInt("IDX"))
					land = lands.getJSONObject(i);
			if (land == null)
				throw new GameServerStub.Refused(804);
			JSONObject mine = land.optInt("CTYPE") == 13 ? server.content.get("Mine").get(land.optInt("TYPE")) : null;
			JSONObject tower = land.optInt("CTYPE") == 14 ? server.content.get("Tower").get(land.optInt("TYPE")) : null;
			long now = System.currentTimeMillis();
			switch (act) {
			case 1:
				JSONObject mode = null;
				for (int i = 0; mine != null && i < mine.getJSONArray("MODES").length(); i++)
					if (mine.getJSONArray("MODES").getJSONObject(i).optInt("ID") == ctt.optInt("CAT"))
						mode = mine.getJSONArray("MODES").getJSONObject(i);
				if (mode == null || land.optInt("STA") > 0)
					throw new GameServerStub.Refused(804);
				land.put("STA", mode.optInt("ID")).put("TS", now + (long) (pace * 1000 * mode.optInt("EX")));
				break;
			case 4:
				if (mine == null || land.optInt("STA") <= 0 || land.optLong("TS") > now)
					throw new GameServerStub.Refused(802);
				String[] target = mine.getString("TARGET").split(":");
				for (int i = 0; i < mine.getJSONArray("MODES").length(); i++)
					if (mine.getJSONArray("MODES").getJSONObject(i).optInt("ID") == land.optInt("STA"))
						addToBag(self, Integer.parseInt(target[0]), Integer.parseInt(target[1]),
								mine.getJSONArray("MODES").getJSONObject(i).optInt("CNT"));
				land.remove("STA");
				land.remove("TS");
				break;
			case 5:
				if (land.optInt("CTYPE") != 0)
					throw new GameServerStub.Refused(801);
				for (int i = 0; i < lands.length(); i++)
					if (lands.getJSONObject(i).optInt("CTYPE") == 14)
						throw new GameServerStub.Refused(801);
				JSONObject first = server.content.get("Tower").get(1);
				if (self.ava.optInt("GLD") < first.optInt("PRC"))
					throw new GameServerStub.Refused(202);
				payItems(self, first.optJSONArray("REQITEMS"));
				pay(self, first.optInt("PRC"), 0);
				land.put("CTYPE", 14).put("TYPE", 1);
				break;
			case 8:
				JSONObject sold = mine != null ? mine : tower;
				if (sold == null)
					throw new GameServerStub.Refused(804);
				self.ava.put("GLD", self.ava.optInt("GLD") + sold.optInt("PRC") / 10);
				for (String key : new String[] { "CTYPE", "TYPE", "STA", "TS" })
					land.remove(key);
				break;
			case 9:
				JSONObject built = server.content.get("Mine").get(ctt.optInt("TYPE"));
				if (land.optInt("CTYPE") != 0 || ctt.optInt("CTYPE") != 13 || built == null)
					throw new GameServerStub.Refused(801);
				pay(self, built.optInt("PRC"), 0);
				land.put("CTYPE", 13).put("TYPE", ctt.optInt("TYPE"));
				break;
			case 10:
				if (tower == null || !tower.has("UPITEMS"))
					throw new GameServerStub.Refused(315);
				int currency = ctt.optInt("TYPE");
				JSONArray items = tower.getJSONArray("UPREQMODES").getJSONArray(0);
				JSONArray price = tower.getJSONArray("UPREQMODES").getJSONArray(Math.min(currency, 1));
				int cost = 0;
				for (int i = 0; i < price.length(); i++)
					if (price.getString(i).startsWith("0:" + currency + ":"))
						cost = Integer.parseInt(price.getString(i).split(":")[2]);
				JSONArray materials = new JSONArray();
				for (int i = 0; i < items.length(); i++)
					if (!items.getString(i).startsWith("0:"))
						materials.put(items.getString(i));
				if (self.ava.optInt(currency == 0 ? "GLD" : "DMND") < cost)
					throw new GameServerStub.Refused(currency == 0 ? 202 : 207);
				payItems(self, materials);
				pay(self, currency == 0 ? cost : 0, currency == 0 ? 0 : cost);
				land.put("TYPE", Integer.parseInt(tower.getJSONArray("UPITEMS").getString(0).split(":")[1]));
				break;
			default:
				return null;
			}
		}
		return main.put("AVA", new JSONObject().put("LAND", lands).put("GLD", self.ava.optInt("GLD"))
				.put("DMND", self.ava.optInt("DMND")).put("BAG", self.ava.optJSONArray("BAG")));
	}

	/** Takes the items kind:id:count of the list from the bag, or refuses when one is short. */
	static void payItems(GameServerStub.Account self, JSONArray items) throws JSONException, GameServerStub.Refused {
		for (int i = 0; items != null && i < items.length(); i++) {
			String[] item = items.getString(i).split(":");
			if (countInBag(self, Integer.parseInt(item[0]), Integer.parseInt(item[1])) < Integer.parseInt(item[2]))
				throw new GameServerStub.Refused(802);
		}
		for (int i = 0; items != null && i < items.length(); i++) {
			String[] item = items.getString(i).split(":");
			addToBag(self, Integer.parseInt(item[0]), Integer.parseInt(item[1]), -Integer.parseInt(item[2]));
		}
	}

	/** The guard who holds the land idx, at the player's level: the avatar in the shape a profile reads. */
	private JSONObject occupant(GameServerStub.Account self, int idx) throws JSONException {
		int level = self.ava.optInt("LV");
		return new JSONObject().put("KEY", "guard" + idx).put("NAME", "Guard " + idx).put("LV", level).put("SKIN", 1)
				.put("STR", 8 + level).put("AGL", 8 + level).put("SPD", 8 + level).put("HP", 80 + 10 * level);
	}

	/**
	 * The fight with the land's occupant, as the RSLT that the client replays: the player fights
	 * with the magic towers of its lands summoned at its side; a win takes the land (a new empty
	 * land of the player) and gives exp.
	 */
	JSONObject landFight(GameServerStub.Account self, JSONObject occupant) throws JSONException, GameServerStub.Refused {
		JSONArray lands = self.ava.getJSONArray("LAND");
		if (lands.length() >= 6)
			throw new GameServerStub.Refused(804);
		JSONObject fighter = new JSONObject(self.ava.toString());
		JSONArray towers = new JSONArray();
		for (int i = 0; i < lands.length(); i++)
			if (lands.getJSONObject(i).optInt("CTYPE") == 14)
				towers.put(lands.getJSONObject(i).optInt("TYPE"));
		fighter.put("TWR", towers);
		Fights.Fight fight = server.fights.fight(fighter, occupant);
		int exp = fight.win ? 10 * occupant.optInt("LV", 1) : 0;
		if (fight.win) {
			lands.put(new JSONObject().put("IDX", lands.length() + 1));
			gainExp(self, exp);
		}
		return server.fights.result(fight, self.ava, occupant, exp, 0, 0);
	}

	// ---------------------------------------------------------------- explore

	private JSONObject explore(GameServerStub.Account self, int id, int step)
			throws JSONException, GameServerStub.Refused {
		JSONObject stage = server.content.get("Explore").get(id);
		if (stage == null)
			throw new GameServerStub.Refused(311);
		if (self.ava.optInt("LV") < stage.optInt("REQLV"))
			throw new GameServerStub.Refused(11);
		JSONObject progress = progress(self, id);
		if (progress.optLong("NTS") > System.currentTimeMillis())
			throw new GameServerStub.Refused(309);
		if (self.ava.optInt("ENGY") <= 0)
			throw new GameServerStub.Refused(351);
		JSONArray steps = stage.getJSONArray("STEP");
		int last = steps.length() - 1;
		int from = Math.min(progress.optInt("STEP"), last);
		int moved = Math.min(rolls.isEmpty() ? 1 + random.nextInt(6) : rolls.poll(), last - from);
		int at = from + moved;
		self.ava.put("ENGY", self.ava.optInt("ENGY") - 1);
		JSONArray rewards = new JSONArray();
		JSONObject main = new JSONObject().put("RD", moved).put("RWD", rewards);
		int level = self.ava.optInt("LV");
		switch (steps.getJSONObject(at).optInt("TYPE")) {
		case 1:
			rewards.put("201:" + 50 * level);
			self.ava.put("GLD", self.ava.optInt("GLD") + 50 * level);
			break;
		case 2:
			rewards.put("202:2");
			self.ava.put("DMND", self.ava.optInt("DMND") + 2);
			break;
		case 3:
			self.ava.put("ENGY", self.ava.optInt("ENGY") + 2);
			break;
		case 4:
			// The track leads one step on.
			at = Math.min(at + 1, last);
			break;
		case 5:
			main.put("RSLT", bossFight(self, stage));
			break;
		case 6:
			// Stage 1 ends with exp, stage 2 with gold (as the client's end box shows them), and
			// either with a timber.
			if (id == 1)
				gainExp(self, 250);
			else
				self.ava.put("GLD", self.ava.optInt("GLD") + 1200);
			rewards.put("9:12:1");
			addToBag(self, 9, 12, 1);
			progress.put("NTS", System.currentTimeMillis() + (long) (pace * EXPLORE_COOLDOWN));
			at = 0;
			break;
		}
		progress.put("STEP", at);
		main.put("AVA", new JSONObject(self.ava.toString()));
		return main;
	}

	/**
	 * The fight with the stage's boss, as the RSLT that the client replays: a guard of the stage's
	 * level (or the player's, when higher); a win gives exp.
	 */
	JSONObject bossFight(GameServerStub.Account self, JSONObject stage) throws JSONException {
		int level = Math.max(stage.optInt("REQLV", 1), self.ava.optInt("LV"));
		JSONObject boss = new JSONObject().put("KEY", "boss" + stage.optInt("ID")).put("NAME", "Boss " + stage.optInt("ID"))
				.put("LV", level).put("SKIN", 3).put("STR", 8 + level).put("AGL", 8 + level).put("SPD", 8 + level)
				.put("HP", 80 + 10 * level);
		Fights.Fight fight = server.fights.fight(self.ava, boss);
		int exp = fight.win ? 20 * level : 0;
		gainExp(self, exp);
		return server.fights.result(fight, self.ava, boss, exp, 0, 0);
	}

	/** The player's progress in an explore stage, in the INST list of the avatar. */
	private JSONObject progress(GameServerStub.Account self, int id) throws JSONException {
		JSONArray inst = self.ava.optJSONArray("INST");
		if (inst == null)
			self.ava.put("INST", inst = new JSONArray());
		for (int i = 0; i < inst.length(); i++)
			if (inst.getJSONObject(i).optInt("ID") == id)
				return inst.getJSONObject(i);
		JSONObject progress = new JSONObject().put("ID", id).put("STEP", 0).put("NTS", 0);
		inst.put(progress);
		return progress;
	}

	/** Adds count (or takes it, when negative) of an item kind:id in the bag, in the BAG shape. */
	static void addToBag(GameServerStub.Account self, int kind, int id, int count) throws JSONException {
		JSONArray bag = self.ava.optJSONArray("BAG");
		JSONArray kept = new JSONArray();
		int have = 0;
		for (int i = 0; bag != null && i < bag.length(); i++) {
			if (bag.getString(i).startsWith(kind + ":" + id + ":"))
				have += Integer.parseInt(bag.getString(i).split(":")[2]);
			else
				kept.put(bag.getString(i));
		}
		if (have + count > 0)
			kept.put(kind + ":" + id + ":" + (have + count));
		self.ava.put("BAG", kept);
	}

	/** How many of the item kind:id the bag holds. */
	static int countInBag(GameServerStub.Account self, int kind, int id) throws JSONException {
		JSONArray bag = self.ava.optJSONArray("BAG");
		int have = 0;
		for (int i = 0; bag != null && i < bag.length(); i++)
			if (bag.getString(i).startsWith(kind + ":" + id + ":"))
				have += Integer.parseInt(bag.getString(i).split(":")[2]);
		return have;
	}
}
