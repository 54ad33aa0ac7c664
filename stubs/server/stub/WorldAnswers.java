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
			progress.put("NTS", System.currentTimeMillis() + EXPLORE_COOLDOWN);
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
