package stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game-server stand-in's answers for the main menu, the menu bar, the shared dialogs, the
 * settings and the region: the daily reward, quests and level gifts, world chat and mail, the
 * account settings (name, password, e-mail, location, taunts, outfit, message settings, top-up
 * history, terms) and the master, slaves and tax rate.
 *
 * What a player has is kept in its avatar (self.ava, the AVA shape): DDAY/DMON (the daily reward's
 * day and table), TSK (quests with KEY, CLS, TTL, PRG and their GLD/EXP/DMND rewards), LVB (the
 * last level gift claimed), EM, LOC, WFS/LFS, TXR, MAS (the master's key) and SLA (the slaves'
 * keys), TAX (what a slave pays), MPER (friends-only messages), PAY (top-up records), BAG and CD.
 * ML (mails not yet sent), PRG (quest progress not yet sent). A slave's rebellion (social ACT 31) is a fight computed by server.fights. World messages are kept here; they and the mails go out with each
 * reply's HB (NWM, ML, PRG).
 */
class MenuAnswers extends Area {
	/** The speaker item that a world message costs a non-premium player, and its cooldown. */
	static final int SPEAKER_KIND = 9, SPEAKER_ID = 23;

	/** World messages, oldest first: KEY, MSG, DATE, FROM (the sender's profile). */
	private final List<JSONObject> worldMessages = new ArrayList<JSONObject>();
	/** The number of the last world message sent to each player (by key); messages are numbered from 1 (KEY "w1"). */
	private final Map<String, Integer> worldSent = new HashMap<String, Integer>();
	private int nextMessage = 1;

	MenuAnswers(GameServerStub server) {
		super(server);
	}

	@Override
	JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused {
		JSONObject ava = self.ava;
		if (call.equals("task:6"))
			return claimDailyReward(self);
		if (call.equals("task:0"))
			return completeQuest(self, ctt.optString("TSK"));
		if (call.equals("task:7"))
			return claimLevelGift(self);
		if (call.equals("social:26"))
			return postWorldMessage(self, ctt);
		if (call.equals("social:28")) {
			if (ava.optInt("PT") != 1)
				throw new GameServerStub.Refused(609);
			for (int i = 0; i < worldMessages.size(); i++)
				if (worldMessages.get(i).optString("KEY").equals(ctt.optString("KEY")))
					worldMessages.remove(i--);
			return new JSONObject();
		}
		if (call.equals("social:12"))
			return new JSONObject().put("MAS", master(self)).put("SLA", slaves(self));
		if (call.equals("social:22")) {
			double rate = ctt.getDouble("TXR");
			if (rate < 0 || rate > 0.1001)
				throw new GameServerStub.Refused(6);
			ava.put("TXR", rate);
			return changed(ava, "TXR");
		}
		if (call.equals("social:16"))
			return releaseSlave(self, ctt.optString("SLA"));
		if (call.equals("social:31"))
			return rebel(self, ctt.optString("FRD"));
		if (call.equals("account:0"))
			return rename(self, ctt.optString("NNAME"), ctt.optString("PWD"));
		if (call.equals("account:1")) {
			if (!samePassword(self, ctt.optString("PWD")))
				throw new GameServerStub.Refused(102);
			self.pwd = ctt.getString("NPWD");
			return new JSONObject().put("AVA", new JSONObject().put("PWD", ""));
		}
		if (call.equals("account:3"))
			return bindEmail(self, ctt.optString("EM"), ctt.optString("PWD"));
		if (call.equals("account:6")) {
			if (ava.optString("EM").isEmpty())
				throw new GameServerStub.Refused(107);
			ava.put("LSET", System.currentTimeMillis());
			return changed(ava, "LSET");
		}
		if (call.equals("account:4")) {
			ava.put("LOC", ctt.optString("LOC"));
			return changed(ava, "LOC");
		}
		if (call.equals("account:5")) {
			ava.put("VIP", ava.optInt("VIP") | 4);
			return changed(ava, "VIP");
		}
		if (call.equals("avatar:14")) {
			if (ctt.has("WFS"))
				ava.put("WFS", ctt.getString("WFS"));
			if (ctt.has("LFS"))
				ava.put("LFS", ctt.getString("LFS"));
			return new JSONObject();
		}
		if (call.equals("avatar:6"))
			return changeSkin(self, ctt.getInt("SKIN"));
		if (call.equals("avatar:20"))
			return clearEventItems(self);
		if (call.equals("store:4"))
			return new JSONObject().put("AVA",
					new JSONObject().put("PAY", ava.has("PAY") ? ava.getJSONArray("PAY") : new JSONArray()));
		if (call.equals("social:0") || call.equals("social:21") || call.startsWith("check_avatar:"))
			return others(call, ctt, self);
		return null;
	}

	/** A login's reply carries all the world messages kept: the client starts its world chat empty at each login. */
	@Override
	void session(GameServerStub.Account self, JSONObject main) {
		worldSent.remove(self.key());
	}

	/** The world messages that self has not been sent yet, and the mails waiting for it. */
	@Override
	void heartbeat(GameServerStub.Account self, JSONObject hb) throws JSONException {
		int last = worldSent.containsKey(self.key()) ? worldSent.get(self.key()) : 0;
		JSONArray fresh = new JSONArray();
		for (JSONObject message : worldMessages)
			if (Integer.parseInt(message.getString("KEY").substring(1)) > last)
				fresh.put(message);
		if (fresh.length() > 0)
			hb.put("NWM", fresh);
		worldSent.put(self.key(), nextMessage - 1);
		Object waiting = self.ava.remove("ML");
		if (waiting != null)
			hb.put("ML", waiting);
		Object moved = self.ava.remove("PRG");
		if (moved != null)
			hb.put("PRG", moved);
	}

	/**
	 * Moves on by one each unfinished quest of class cls in TSK (1: a win in the arena); the new
	 * progress goes to the player with its next reply, as PRG (parked in its avatar until then).
	 */
	static void progress(GameServerStub.Account self, int cls) throws JSONException {
		JSONArray tasks = self.ava.optJSONArray("TSK");
		for (int i = 0; tasks != null && i < tasks.length(); i++) {
			JSONObject task = tasks.getJSONObject(i);
			if (task.optInt("CLS") != cls || task.optInt("PRG") >= task.optInt("TTL"))
				continue;
			task.put("PRG", task.optInt("PRG") + 1);
			if (!self.ava.has("PRG"))
				self.ava.put("PRG", new JSONArray());
			self.ava.getJSONArray("PRG").put(new JSONObject().put("KEY", task.optString("KEY")).put("PRG", task.getInt("PRG")));
		}
	}

	/**
	 * Queues a mail of type with its params for the player to: the mails waiting for a player are
	 * its avatar's ML (any area may add to it), sent with its next reply.
	 */
	static void mail(GameServerStub.Account to, GameServerStub.Account from, int type, JSONArray params, String msg)
			throws JSONException {
		if (!to.ava.has("ML"))
			to.ava.put("ML", new JSONArray());
		to.ava.getJSONArray("ML").put(new JSONObject().put("FROM", from == null ? "" : from.key()).put("TO", to.key())
				.put("TYPE", type).put("PRM", params.toString()).put("MSG", msg).put("DATE", System.currentTimeMillis()));
	}

	/** A reply whose AVA holds these keys of the avatar. */
	private static JSONObject changed(JSONObject ava, String... keys) throws JSONException {
		JSONObject part = new JSONObject();
		for (String key : keys)
			if (ava.has(key))
				part.put(key, ava.get(key));
		return new JSONObject().put("AVA", part);
	}

	/**
	 * Adds gold, diamonds, experience and items ("kind:id:amount") to self; experience past LVUP
	 * raises the level (the stats grow, energy refills) and sends the level-up mail. Returns the
	 * keys it changed.
	 */
	static List<String> gain(GameServerStub.Account self, int gold, int diamonds, int exp, List<String> items)
			throws JSONException {
		JSONObject ava = self.ava;
		List<String> keys = new ArrayList<String>();
		if (gold != 0) {
			ava.put("GLD", ava.optInt("GLD") + gold);
			keys.add("GLD");
		}
		if (diamonds != 0) {
			ava.put("DMND", ava.optInt("DMND") + diamonds);
			keys.add("DMND");
		}
		for (String item : items) {
			addToBag(ava, item);
			keys.add("BAG");
		}
		if (exp != 0) {
			ava.put("EXP", ava.optInt("EXP") + exp);
			keys.add("EXP");
			while (ava.optInt("EXP") >= ava.optInt("LVUP")) {
				int lv = ava.optInt("LV") + 1;
				ava.put("EXP", ava.optInt("EXP") - ava.optInt("LVUP")).put("LV", lv).put("LVUP", 100 * lv);
				ava.put("STR", ava.optInt("STR") + 2).put("AGL", ava.optInt("AGL") + 2)
						.put("SPD", ava.optInt("SPD") + 1).put("HP", ava.optInt("HP") + 10);
				mail(self, null, 5, new JSONArray().put(lv).put(2).put(2).put(1).put(10), "Level " + lv);
				keys.add("LV");
				keys.add("LVUP");
				keys.add("STR");
				keys.add("AGL");
				keys.add("SPD");
				keys.add("HP");
			}
		}
		return keys;
	}

	private static void addToBag(JSONObject ava, String item) throws JSONException {
		String[] part = item.split(":");
		JSONArray bag = ava.has("BAG") ? ava.getJSONArray("BAG") : new JSONArray();
		int amount = Integer.parseInt(part[2]);
		JSONArray kept = new JSONArray();
		for (int i = 0; i < bag.length(); i++) {
			String[] held = bag.getString(i).split(":");
			if (held[0].equals(part[0]) && held[1].equals(part[1]))
				amount += Integer.parseInt(held[2]);
			else
				kept.put(bag.getString(i));
		}
		if (amount > 0)
			kept.put(part[0] + ":" + part[1] + ":" + amount);
		ava.put("BAG", kept);
	}

	/** The reward of a reward entry ("201:gold", "202:diamonds", "203:exp" or "kind:id:amount") times n. */
	private List<String> gainReward(GameServerStub.Account self, String reward, int n) throws JSONException {
		String[] part = reward.split(":");
		int amount = Integer.parseInt(part[1]) * n;
		if (part[0].equals("201"))
			return gain(self, amount, 0, 0, new ArrayList<String>());
		if (part[0].equals("202"))
			return gain(self, 0, amount, 0, new ArrayList<String>());
		if (part[0].equals("203"))
			return gain(self, 0, 0, amount, new ArrayList<String>());
		List<String> items = new ArrayList<String>();
		items.add(reward);
		return gain(self, 0, 0, 0, items);
	}

	/**
	 * Today's login reward: entry DDAY of the daily table DMON in the config, gold, diamonds and
	 * experience multiplied by the player's EFF (gold x10000, diamonds x100, exp x1 digits).
	 */
	private JSONObject claimDailyReward(GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		JSONObject ava = self.ava;
		int day = ava.optInt("DDAY");
		JSONArray table = server.content.get("Config").get(2).getJSONObject("LST")
				.optJSONArray("DEAILYREWARD" + ava.optInt("DMON"));
		if (day < 1 || table == null || day > table.length())
			throw new GameServerStub.Refused(305);
		JSONObject entry = table.getJSONObject(day - 1);
		int effect = ava.optInt("EFF", 10101);
		List<String> keys;
		if (entry.has("GOLD"))
			keys = gain(self, entry.getInt("GOLD") * (effect / 10000), 0, 0, new ArrayList<String>());
		else if (entry.has("DMD"))
			keys = gain(self, 0, entry.getInt("DMD") * (effect % 10000 / 100), 0, new ArrayList<String>());
		else if (entry.has("EXP"))
			keys = gain(self, 0, 0, entry.getInt("EXP") * (effect % 100), new ArrayList<String>());
		else
			keys = gainReward(self, entry.getString("ITEM"), 1);
		ava.put("DDAY", 0).put("DMON", 0);
		keys.add("DDAY");
		keys.add("DMON");
		return changed(ava, keys.toArray(new String[0]));
	}

	/** A completed quest's reward; the quest is then gone from TSK. */
	private JSONObject completeQuest(GameServerStub.Account self, String key) throws JSONException, GameServerStub.Refused {
		JSONObject ava = self.ava;
		JSONArray tasks = ava.optJSONArray("TSK");
		JSONArray left = new JSONArray();
		JSONObject done = null;
		for (int i = 0; tasks != null && i < tasks.length(); i++) {
			JSONObject task = tasks.getJSONObject(i);
			if (done == null && task.optString("KEY").equals(key))
				done = task;
			else
				left.put(task);
		}
		if (done == null || done.optInt("PRG") < done.optInt("TTL"))
			throw new GameServerStub.Refused(305);
		ava.put("TSK", left);
		List<String> keys = gain(self, done.optInt("GLD"), done.optInt("DMND"), done.optInt("EXP"),
				new ArrayList<String>());
		keys.add("TSK");
		return changed(ava, keys.toArray(new String[0]));
	}

	/**
	 * The next level gift (LVRWD in the config: level -> lottery) above LVB that the player's
	 * level has reached: the lottery's fixed rewards; LVB becomes that level.
	 */
	private JSONObject claimLevelGift(GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		JSONObject ava = self.ava;
		JSONObject gifts = server.content.get("Config").get(2).getJSONObject("LST").getJSONObject("LVRWD");
		int level = Integer.MAX_VALUE;
		for (java.util.Iterator<?> names = gifts.keys(); names.hasNext();) {
			int lv = Integer.parseInt((String) names.next());
			if (lv > ava.optInt("LVB") && lv < level)
				level = lv;
		}
		if (level == Integer.MAX_VALUE || level > ava.optInt("LV"))
			throw new GameServerStub.Refused(305);
		JSONObject lottery = server.content.get("Lottery").get(gifts.getInt(String.valueOf(level)));
		List<String> keys = new ArrayList<String>();
		JSONArray fixed = lottery == null ? null : lottery.optJSONArray("FIXED");
		for (int i = 0; fixed != null && i < fixed.length(); i++)
			keys.addAll(gainReward(self, fixed.getString(i), 1));
		ava.put("LVB", level);
		keys.add("LVB");
		return changed(ava, keys.toArray(new String[0]));
	}

	/**
	 * A world message: a non-premium player pays one speaker item (the ITEM the client names) and
	 * waits the item's cooldown before the next one.
	 */
	private JSONObject postWorldMessage(GameServerStub.Account self, JSONObject ctt)
			throws JSONException, GameServerStub.Refused {
		JSONObject ava = self.ava;
		List<String> keys = new ArrayList<String>();
		if (ava.optInt("PT") != 1) {
			String item = ctt.optString("ITEM");
			String[] part = item.split(":");
			if (part.length < 3 || !part[0].equals(String.valueOf(SPEAKER_KIND))
					|| !part[1].equals(String.valueOf(SPEAKER_ID)) || !hasInBag(ava, item))
				throw new GameServerStub.Refused(304);
			long now = System.currentTimeMillis();
			JSONArray cooldowns = ava.has("CD") ? ava.getJSONArray("CD") : new JSONArray();
			JSONArray kept = new JSONArray();
			for (int i = 0; i < cooldowns.length(); i++) {
				JSONObject cd = cooldowns.getJSONObject(i);
				if (cd.optInt("TYPE") == SPEAKER_KIND && cd.optInt("ID") == SPEAKER_ID) {
					if (cd.optLong("EX") > now)
						throw new GameServerStub.Refused(309);
				} else
					kept.put(cd);
			}
			int seconds = server.content.get("Consumable").get(SPEAKER_ID).optInt("CD");
			kept.put(new JSONObject().put("TYPE", SPEAKER_KIND).put("ID", SPEAKER_ID).put("EX", now + 1000L * seconds));
			ava.put("CD", kept);
			addToBag(ava, SPEAKER_KIND + ":" + SPEAKER_ID + ":-1");
			keys.add("BAG");
			keys.add("CD");
		}
		JSONObject from = new JSONObject();
		for (String key : new String[] { "KEY", "NAME", "SKIN", "LV", "OS", "VIP", "LOC" })
			if (ava.has(key))
				from.put(key, ava.get(key));
		worldMessages.add(new JSONObject().put("KEY", "w" + nextMessage++).put("MSG", ctt.getString("WMM"))
				.put("DATE", System.currentTimeMillis()).put("FROM", from));
		return changed(ava, keys.toArray(new String[0]));
	}

	private static boolean hasInBag(JSONObject ava, String item) throws JSONException {
		JSONArray bag = ava.optJSONArray("BAG");
		for (int i = 0; bag != null && i < bag.length(); i++)
			if (bag.getString(i).equals(item))
				return true;
		return false;
	}

	/** A profile of another player as the region and the lists show it. */
	private static JSONObject profile(GameServerStub.Account other) throws JSONException {
		JSONObject p = new JSONObject();
		for (String key : new String[] { "KEY", "NAME", "SKIN", "LV", "STR", "AGL", "SPD", "HP", "WIN", "LOSE",
				"VIP", "TAX", "MAS", "LOC" })
			if (other.ava.has(key))
				p.put(key, other.ava.get(key));
		return p;
	}

	private JSONObject master(GameServerStub.Account self) throws JSONException {
		GameServerStub.Account master = server.accounts.get(self.ava.optString("MAS"));
		return master == null ? new JSONObject() : profile(master);
	}

	private JSONArray slaves(GameServerStub.Account self) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray keys = self.ava.optJSONArray("SLA");
		for (int i = 0; keys != null && i < keys.length(); i++) {
			GameServerStub.Account slave = server.accounts.get(keys.getString(i));
			if (slave != null)
				list.put(profile(slave));
		}
		return list;
	}

	/** Sets a slave free: gone from self's SLA, without a master itself. */
	private JSONObject releaseSlave(GameServerStub.Account self, String key) throws JSONException, GameServerStub.Refused {
		JSONArray keys = self.ava.optJSONArray("SLA");
		JSONArray left = new JSONArray();
		boolean found = false;
		for (int i = 0; keys != null && i < keys.length(); i++) {
			if (keys.getString(i).equals(key))
				found = true;
			else
				left.put(keys.getString(i));
		}
		if (!found)
			throw new GameServerStub.Refused(613);
		self.ava.put("SLA", left);
		GameServerStub.Account slave = server.accounts.get(key);
		if (slave != null)
			slave.ava.put("MAS", "");
		return changed(self.ava, "SLA");
	}

	/**
	 * A slave rises against its master for one energy, alone or with a friend (FRD) at its side: a
	 * win sets it free (gone from the master's SLA, no MAS); the master gets a report of the fight.
	 */
	private JSONObject rebel(GameServerStub.Account self, String helperKey) throws JSONException, GameServerStub.Refused {
		GameServerStub.Account master = server.accounts.get(self.ava.optString("MAS"));
		if (master == null)
			throw new GameServerStub.Refused(613);
		if (self.ava.optInt("ENGY") < 1)
			throw new GameServerStub.Refused(351);
		self.ava.put("ENGY", self.ava.optInt("ENGY") - 1);
		List<JSONObject> side = new ArrayList<JSONObject>();
		side.add(self.ava);
		GameServerStub.Account helper = server.accounts.get(helperKey);
		if (helper != null && helper != self && helper != master)
			side.add(helper.ava);
		List<JSONObject> masters = new ArrayList<JSONObject>();
		masters.add(master.ava);
		Fights.Fight fight = server.fights.fight("", side, "", masters);
		int exp = fight.win ? 10 + 5 * master.ava.optInt("LV", 1) : 2;
		if (fight.win) {
			master.ava.put("SLA", FightAnswers.without(master.ava.optJSONArray("SLA"), self.key()));
			self.ava.put("MAS", "");
		}
		List<String> keys = gain(self, 0, 0, exp, new ArrayList<String>());
		keys.add("ENGY");
		keys.add("MAS");
		mail(master, self, 1, new JSONArray().put(self.key()).put(self.name()).put(fight.id).put(self.ava.optInt("SKIN")),
				self.name() + (fight.win ? " rose against you and is free." : " rose against you and lost."));
		JSONObject main = changed(self.ava, keys.toArray(new String[0]));
		return main.put("RSLT", server.fights.result(fight, self.ava, master.ava, exp, 0, 0));
	}

	/**
	 * Takes the items of past events from the bag: materials but 30000-30004, and the event
	 * consumables (9:31-43 but 34 and 40).
	 */
	private static JSONObject clearEventItems(GameServerStub.Account self) throws JSONException {
		JSONArray bag = self.ava.optJSONArray("BAG");
		JSONArray kept = new JSONArray();
		for (int i = 0; bag != null && i < bag.length(); i++) {
			String[] part = bag.getString(i).split(":");
			int kind = Integer.parseInt(part[0]), id = Integer.parseInt(part[1]);
			boolean event = kind == 17 && (id < 30000 || id > 30004)
					|| kind == 9 && id >= 31 && id <= 43 && id != 34 && id != 40;
			if (!event)
				kept.put(bag.getString(i));
		}
		self.ava.put("BAG", kept);
		return changed(self.ava, "BAG");
	}

	private static boolean samePassword(GameServerStub.Account self, String pwd) {
		return pwd.equals(self.pwd) || pwd.equalsIgnoreCase(GameServerStub.md5(self.pwd));
	}

	/** A guest's first name and password (VIP bit 1 marks the profile made); the name must be free. */
	private JSONObject rename(GameServerStub.Account self, String name, String pwd)
			throws JSONException, GameServerStub.Refused {
		if ((self.ava.optInt("VIP") & 1) != 0)
			throw new GameServerStub.Refused(6);
		GameServerStub.Account holder = server.byName(name);
		if (holder != null && holder != self)
			throw new GameServerStub.Refused(104);
		self.ava.put("NAME", name).put("VIP", self.ava.optInt("VIP") | 1);
		self.pwd = pwd;
		return changed(self.ava, "NAME", "VIP");
	}

	/** Binds or changes the e-mail, with the account's password; a verified one (VIP bit 8) stays. */
	private JSONObject bindEmail(GameServerStub.Account self, String email, String pwd)
			throws JSONException, GameServerStub.Refused {
		if (!samePassword(self, pwd))
			throw new GameServerStub.Refused(102);
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			throw new GameServerStub.Refused(107);
		for (GameServerStub.Account other : server.accounts.values())
			if (other != self && other.ava.optString("EM").equalsIgnoreCase(email))
				throw new GameServerStub.Refused(108);
		self.ava.put("EM", email);
		return changed(self.ava, "EM");
	}

	/** The outfit: a standard skin of the content. */
	private JSONObject changeSkin(GameServerStub.Account self, int skin) throws JSONException, GameServerStub.Refused {
		if (!server.content.get("Skin").containsKey(skin))
			throw new GameServerStub.Refused(109);
		self.ava.put("SKIN", skin);
		return changed(self.ava, "SKIN");
	}

	/**
	 * Calls that other parts of the game answer too (a player's wall, looking up a player): their
	 * area's answer when it has one, else the part these screens need.
	 */
	private JSONObject others(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused {
		for (Area area : server.areas) {
			if (area == this)
				continue;
			JSONObject main = area.answer(call, ctt, self);
			if (main != null)
				return main;
		}
		if (call.equals("social:0"))
			return new JSONObject().put("AVA",
					new JSONObject().put("FRD", self.ava.has("FRD") ? self.ava.getJSONArray("FRD") : new JSONArray()));
		if (call.equals("social:21")) {
			GameServerStub.Account owner = server.accounts.get(ctt.optString("KEY"));
			if (owner == null)
				throw new GameServerStub.Refused(101);
			return new JSONObject().put("AVA",
					new JSONObject().put("MPER", owner.ava.optInt("MPER")).put("MSG", new JSONArray()));
		}
		// ACT 4 looks a player up by the name or the key that the client sends as NAME.
		GameServerStub.Account found = call.equals("check_avatar:3") ? server.accounts.get(ctt.optString("KEY"))
				: server.byName(ctt.optString("NAME"));
		if (found == null && call.equals("check_avatar:4"))
			found = server.accounts.get(ctt.optString("NAME"));
		if (found == null)
			return new JSONObject();
		JSONObject frd = profile(found);
		for (String key : new String[] { "WPN", "ACHV", "LST", "GRP", "MGRP", "WFS", "LFS" })
			if (found.ava.has(key))
				frd.put(key, found.ava.get(key));
		return new JSONObject().put("FRD", frd);
	}
}
