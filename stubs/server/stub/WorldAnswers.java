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
 * The system property game.server.pace (1 unless set) scales the waits: mining and the explore
 * cooldown last that many times as long (e.g. 0.05 makes a 60-second mining take 3 seconds).
 */
class WorldAnswers extends Area {
	/** How long a finished stage cools down. */
	static final long EXPLORE_COOLDOWN = 30 * 60 * 1000L;

	private final Random random = new Random();
	private final double pace = Double.parseDouble(System.getProperty("game.server.pace", "1"));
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
		return null;
	}

	@Override
	void heartbeat(GameServerStub.Account self, JSONObject hb) throws JSONException {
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
			JSONObject fight = landFight(self, occupant(self, lands.length() + 1));
			if (fight != null)
				main.put("RSLT", fight);
			return main.put("AVA", new JSONObject().put("LAND", lands));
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
	 * The fight with the land's occupant, as the RSLT that the client replays (and the land won
	 * when the player wins); null until the fight computation (the arena and fights part of the
	 * stand-in) is joined here.
	 */
	JSONObject landFight(GameServerStub.Account self, JSONObject occupant) {
		return null;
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
			JSONObject fight = bossFight(self, stage);
			if (fight != null)
				main.put("RSLT", fight);
			break;
		case 6:
			// Stage 1 ends with exp, stage 2 with gold (as the client's end box shows them), and
			// either with an energy potion.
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
	 * The fight with the stage's boss, as the RSLT that the client replays; null until the fight
	 * computation (the arena and fights part of the stand-in) is joined here.
	 */
	JSONObject bossFight(GameServerStub.Account self, JSONObject stage) {
		return null;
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
