package stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game-server stand-in's answers for the shop, skills, the auction house, the backpack,
 * upgrades, forging and the top-up records. Prices, materials, products and what an item breaks
 * down into come from each item's data; the player's bag holds "type:id:amount" entries as
 * Player3 reads them. The top-up records are the player's PAY list (AVA.PAY, as the client reads
 * it), which stays empty while no purchase goes through.
 */
class ShopAnswers extends Area {
	/** The content categories by the type code that the client's ItemSlot, Team and bag entries use. */
	static final String[][] TYPES = { { "1", "Skill" }, { "2", "Equipment" }, { "3", "Weapon" }, { "4", "Skin" },
			{ "6", "Pet" }, { "9", "Consumable" }, { "11", "Lottery" }, { "12", "Forge" }, { "17", "Material" } };
	/** The types the shop sells (the skill screen sells type 1). */
	static final int[] GOODS = { 2, 3, 4, 6, 9, 12 };
	/** Auctions on one page of the auction house. */
	static final int PAGE = 3;

	/** The auction house: each auction in the Team shape (KEY, TYPE, ID, PRC, NAME, TS, BDLS). */
	final List<JSONObject> auctions = new ArrayList<JSONObject>();
	/** The skin each player wore before an outfit from the bag, by player key. */
	final Map<String, Integer> baseSkins = new HashMap<String, Integer>();

	ShopAnswers(GameServerStub server) {
		super(server);
	}

	@Override
	JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused {
		if (call.equals("store:0"))
			return new JSONObject().put("ITEMS", goods(GOODS));
		if (call.equals("store:3"))
			return new JSONObject().put("ITEMS", goods(new int[] { 1 }));
		if (call.equals("store:4"))
			return new JSONObject().put("AVA", new JSONObject().put("PAY", list(self, "PAY")));
		if (call.equals("store:2") || call.equals("store:7"))
			return buy(self, ctt.getInt("ID"), ctt.optInt("CNT", 1));
		if (call.equals("use_item:0"))
			return use(self, ctt.getString("ITEM"), Math.max(1, ctt.optInt("CNT")));
		if (call.equals("use_item:8"))
			return equipWeapon(self, ctt.getString("ITEM"), ctt.getInt("WAY") == 0);
		if (call.equals("avatar:2"))
			return takeOffGear(self, ctt.getInt("TYPE"));
		if (call.equals("avatar:9"))
			return unloadWeapon(self, ctt.getInt("WPN"));
		if (call.equals("avatar:17"))
			return takeOffOutfit(self);
		if (call.equals("avatar:7"))
			return sell(self, ctt.getString("ITEM"));
		if (call.equals("avatar:10"))
			return breakDown(self, ctt.getString("ITEM"));
		if (call.equals("avatar:11"))
			return upgrade(self, ctt.getString("ITEM"));
		if (call.equals("avatar:12"))
			return upgradeSkill(self, ctt.getInt("SKL"));
		if (call.equals("avatar:16"))
			return gift(self, ctt.getString("KEY"), ctt.getString("ITEM"));
		if (call.equals("avatar:19"))
			return raiseSlot(self, ctt.getInt("IDX"), ctt.getInt("DMND"));
		if (call.equals("auction:2"))
			return auctionPage(ctt.has("CUR") ? Integer.parseInt(ctt.getString("CUR")) : 0);
		if (call.equals("auction:4") && auction(ctt.optString("ID")) != null)
			return new JSONObject().put("AUC", auction(ctt.optString("ID")));
		if (call.equals("auction:5") && auction(ctt.optString("ID")) != null)
			return bid(self, auction(ctt.optString("ID")), ctt.getInt("PRC"));
		if (call.equals("auction:7") && !ctt.has("CUR"))
			return auctionLog(self);
		return null;
	}

	/** The item's data, by its type code and id, or null. */
	JSONObject item(int type, int id) {
		for (String[] category : TYPES)
			if (category[0].equals(String.valueOf(type)))
				return server.content.get(category[1]).get(id);
		return null;
	}

	/** The item's data for a "type:id[:amount]" entry, or the client's code for an item that is not there. */
	JSONObject item(String entry) throws GameServerStub.Refused {
		String[] parts = entry.split(":");
		JSONObject item = item(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
		if (item == null)
			throw new GameServerStub.Refused(311);
		return item;
	}

	/**
	 * The goods of the given types: each content item with a price in its data (PRC gold, or DMND
	 * diamonds instead), under the id type * 100000 + item id.
	 */
	JSONArray goods(int[] types) throws JSONException {
		JSONArray items = new JSONArray();
		for (int type : types)
			for (String[] category : TYPES)
				if (category[0].equals(String.valueOf(type)))
					for (JSONObject item : server.content.get(category[1]).values()) {
						int gold = item.optInt("PRC", -1), diamonds = item.optInt("DMND");
						if (gold < 0 && diamonds <= 0)
							continue;
						items.put(new JSONObject().put("ID", type * 100000 + item.getInt("ID")).put("TYPE", type)
								.put("IID", item.getInt("ID")).put("CST", diamonds > 0 ? 0 : gold).put("DMND", diamonds));
					}
		return items;
	}

	/**
	 * A purchase of count goods: their price leaves the purse, the item goes to the bag (a skill to
	 * SKL, a pet with no bonus points to PEX, or to RPEX once the fighting limit is reached).
	 */
	JSONObject buy(GameServerStub.Account self, int goodsId, int count) throws JSONException, GameServerStub.Refused {
		int type = goodsId / 100000, id = goodsId % 100000;
		JSONObject item = item(type, id);
		if (item == null || count < 1 || (item.optInt("PRC", -1) < 0 && item.optInt("DMND") <= 0))
			throw new GameServerStub.Refused(203);
		int diamonds = item.optInt("DMND");
		pay(self, diamonds > 0 ? 0 : item.optInt("PRC") * count, diamonds * count);
		JSONObject changed = purse(self);
		if (type == 1) {
			list(self, "SKL").put(id);
			changed.put("SKL", list(self, "SKL"));
		} else if (type == 6) {
			String pets = list(self, "PEX").length() < WorldAnswers.MAX_FIGHTING ? "PEX" : "RPEX";
			list(self, pets).put(new JSONObject().put("ID", id));
			changed.put("PEX", list(self, "PEX")).put("RPEX", list(self, "RPEX"));
		} else {
			addToBag(self, type + ":" + id, count);
			changed.put("BAG", list(self, "BAG"));
		}
		return new JSONObject().put("AVA", changed);
	}

	/**
	 * Uses count of a bag item: gear and an outfit are put on (what they replace goes back to the
	 * bag), a consumable adds the stats its data name, chests (as many as the bag holds, up to
	 * count) give their fixed rewards (the gift pack, the first top-up gift of the config) and send
	 * them in the reward mail, a forge recipe takes its materials and gives its product; the crown
	 * recipe (forge 1000) is used without being in the bag.
	 */
	JSONObject use(GameServerStub.Account self, String entry, int count) throws JSONException, GameServerStub.Refused {
		JSONObject item = item(entry);
		int type = Integer.parseInt(entry.split(":")[0]), id = item.getInt("ID");
		JSONObject changed = new JSONObject();
		if (type == 12 && id == 1000) {
			take(self, item.optJSONArray("REQITEMS"), 1);
			give(self, item.optJSONArray("ITEMS"), 1);
			self.ava.put("CROWN", true);
			return new JSONObject().put("AVA", purse(self).put("BAG", list(self, "BAG")).put("CROWN", true));
		}
		if (type == 11)
			count = Math.min(count, amountInBag(self, "11:" + id));
		removeFromBag(self, type + ":" + id, count);
		if (type == 2) {
			Map<Integer, Integer> gear = equippedGear(self);
			Integer replaced = gear.put(item.getInt("TYPE"), id);
			if (replaced != null)
				addToBag(self, "2:" + replaced, 1);
			changed.put("ITEM", gearText(self, gear));
		} else if (type == 4) {
			if (!baseSkins.containsKey(self.key()))
				baseSkins.put(self.key(), self.ava.getInt("SKIN"));
			else
				addToBag(self, "4:" + self.ava.getInt("SKIN"), 1);
			self.ava.put("SKIN", id);
			changed.put("SKIN", id);
		} else if (type == 9) {
			if (item.optInt("FLAG") == 1)
				throw new GameServerStub.Refused(313);
			for (String stat : new String[] { "STR", "AGL", "SPD", "HP" })
				if (item.has(stat)) {
					self.ava.put(stat, self.ava.optInt(stat) + item.getInt(stat) * count);
					changed.put(stat, self.ava.getInt(stat));
				}
		} else if (type == 11) {
			take(self, item.optJSONArray("REQITEMS"), count);
			give(self, id == 6 ? server.content.get("Config").get(1).optJSONArray("FRW") : item.optJSONArray("FIXED"), count);
			// The gift pack shows its own rewards; a chest's come in the mail (type 13) that the client pops up.
			JSONArray fixed = item.optJSONArray("FIXED"), got = new JSONArray();
			for (int n = 0; id != 6 && fixed != null && n < count; n++)
				for (int i = 0; i < fixed.length(); i++)
					got.put(fixed.getString(i));
			if (got.length() > 0)
				MenuAnswers.mail(self, null, 13, got, "You opened " + (count > 1 ? count + " chests." : "a chest."));
		} else if (type == 12) {
			take(self, item.optJSONArray("REQITEMS"), count);
			give(self, item.optJSONArray("ITEMS"), count);
		} else {
			throw new GameServerStub.Refused(313);
		}
		return new JSONObject().put("AVA", changed.put("GLD", self.ava.getInt("GLD")).put("DMND", self.ava.getInt("DMND"))
				.put("BAG", list(self, "BAG")));
	}

	/** Puts a weapon of the bag among the equipped ones, in front (first) or after them. */
	JSONObject equipWeapon(GameServerStub.Account self, String entry, boolean front) throws JSONException, GameServerStub.Refused {
		int id = item(entry).getInt("ID");
		JSONArray weapons = list(self, "WPN");
		if (weapons.length() >= 8)
			throw new GameServerStub.Refused(306);
		removeFromBag(self, "3:" + id, 1);
		JSONArray now = new JSONArray();
		if (front)
			now.put(id);
		for (int i = 0; i < weapons.length(); i++)
			now.put(weapons.getInt(i));
		if (!front)
			now.put(id);
		self.ava.put("WPN", now);
		return new JSONObject().put("AVA", new JSONObject().put("WPN", now).put("BAG", list(self, "BAG")));
	}

	/** Takes off the gear of one slot type; it goes back to the bag. */
	JSONObject takeOffGear(GameServerStub.Account self, int slot) throws JSONException, GameServerStub.Refused {
		Map<Integer, Integer> gear = equippedGear(self);
		Integer id = gear.remove(slot);
		if (id == null)
			throw new GameServerStub.Refused(310);
		addToBag(self, "2:" + id, 1);
		return new JSONObject().put("AVA", new JSONObject().put("ITEM", gearText(self, gear)).put("BAG", list(self, "BAG")));
	}

	/** Takes off an equipped weapon; it goes back to the bag. */
	JSONObject unloadWeapon(GameServerStub.Account self, int id) throws JSONException, GameServerStub.Refused {
		JSONArray weapons = list(self, "WPN"), now = new JSONArray();
		boolean found = false;
		for (int i = 0; i < weapons.length(); i++)
			if (weapons.getInt(i) == id && !found)
				found = true;
			else
				now.put(weapons.getInt(i));
		if (!found)
			throw new GameServerStub.Refused(310);
		self.ava.put("WPN", now);
		addToBag(self, "3:" + id, 1);
		return new JSONObject().put("AVA", new JSONObject().put("WPN", now).put("BAG", list(self, "BAG")));
	}

	/** Takes off the outfit: the skin worn before it comes back, the outfit goes to the bag. */
	JSONObject takeOffOutfit(GameServerStub.Account self) throws JSONException, GameServerStub.Refused {
		Integer base = baseSkins.remove(self.key());
		if (base == null)
			throw new GameServerStub.Refused(308);
		addToBag(self, "4:" + self.ava.getInt("SKIN"), 1);
		self.ava.put("SKIN", base);
		return new JSONObject().put("AVA", new JSONObject().put("SKIN", base).put("BAG", list(self, "BAG")));
	}

	/** Sells one of a bag item for a fifth of its price. */
	JSONObject sell(GameServerStub.Account self, String entry) throws JSONException, GameServerStub.Refused {
		JSONObject item = item(entry);
		if (item.optInt("PRC", -1) < 0)
			throw new GameServerStub.Refused(312);
		removeFromBag(self, entry.split(":")[0] + ":" + item.getInt("ID"), 1);
		self.ava.put("GLD", self.ava.getInt("GLD") + (int) (item.getInt("PRC") * 0.2f));
		return new JSONObject().put("AVA", purse(self).put("BAG", list(self, "BAG")));
	}

	/** Breaks one of a bag item down into what its data list (DEITEMS). */
	JSONObject breakDown(GameServerStub.Account self, String entry) throws JSONException, GameServerStub.Refused {
		JSONObject item = item(entry);
		if (item.optJSONArray("DEITEMS") == null)
			throw new GameServerStub.Refused(314);
		removeFromBag(self, entry.split(":")[0] + ":" + item.getInt("ID"), 1);
		give(self, item.getJSONArray("DEITEMS"), 1);
		return new JSONObject().put("AVA", purse(self).put("BAG", list(self, "BAG")));
	}

	/** Upgrades one of a bag item: its materials (UPREQITEMS) are taken and it becomes its upgrade (UPITEMS). */
	JSONObject upgrade(GameServerStub.Account self, String entry) throws JSONException, GameServerStub.Refused {
		JSONObject item = item(entry);
		if (item.optJSONArray("UPITEMS") == null)
			throw new GameServerStub.Refused(315);
		String type = entry.split(":")[0];
		if (amountInBag(self, type + ":" + item.getInt("ID")) < 1)
			throw new GameServerStub.Refused(304);
		take(self, item.optJSONArray("UPREQITEMS"), 1);
		removeFromBag(self, type + ":" + item.getInt("ID"), 1);
		give(self, item.getJSONArray("UPITEMS"), 1);
		return new JSONObject().put("AVA", purse(self).put("BAG", list(self, "BAG")));
	}

	/** Upgrades a learned skill to its upgrade (UPITEMS), paying its price and materials (DEITEMS). */
	JSONObject upgradeSkill(GameServerStub.Account self, int id) throws JSONException, GameServerStub.Refused {
		JSONObject skill = item(1, id);
		if (skill == null || skill.optJSONArray("UPITEMS") == null)
			throw new GameServerStub.Refused(315);
		JSONArray skills = list(self, "SKL");
		int at = -1;
		for (int i = 0; i < skills.length(); i++)
			if (skills.getInt(i) == id)
				at = i;
		if (at < 0)
			throw new GameServerStub.Refused(304);
		take(self, skill.optJSONArray("DEITEMS"), 1);
		skills.put(at, Integer.parseInt(skill.getJSONArray("UPITEMS").getString(0).split(":")[1]));
		return new JSONObject().put("AVA", purse(self).put("BAG", list(self, "BAG")).put("SKL", skills));
	}

	/** Gives one of a bag item that can be given (GIFT) to another player. */
	JSONObject gift(GameServerStub.Account self, String key, String entry) throws JSONException, GameServerStub.Refused {
		JSONObject item = item(entry);
		GameServerStub.Account friend = server.accounts.get(key);
		if (item.optInt("GIFT") <= 0 || friend == null)
			throw new GameServerStub.Refused(319);
		String thing = entry.split(":")[0] + ":" + item.getInt("ID");
		removeFromBag(self, thing, 1);
		addToBag(friend, thing, 1);
		return new JSONObject().put("AVA", new JSONObject().put("BAG", list(self, "BAG")));
	}

	/**
	 * Raises the star level of an equipment slot (ENH position idx) by one step, taking one of the
	 * elixir of its stat and the diamonds offered. The rate is the client's: 100 less 10 a star,
	 * plus 5 a diamond; the stand-in raises it when the rate is full and fails it otherwise.
	 */
	JSONObject raiseSlot(GameServerStub.Account self, int idx, int diamonds) throws JSONException, GameServerStub.Refused {
		String[] levels = self.ava.getString("ENH").split(":");
		int[] weights = { 0, 4, 4, 4, 3, 3, 2, 2, 1 };
		int[] elixirs = { 0, 19, 21, 20, 22 };
		if (idx < 1 || idx > levels.length)
			throw new GameServerStub.Refused(2);
		int level = Integer.parseInt(levels[idx - 1]);
		String elixir = "9:" + elixirs[weights[idx]];
		if (amountInBag(self, elixir) < 1)
			throw new GameServerStub.Refused(304);
		pay(self, 0, diamonds);
		removeFromBag(self, elixir, 1);
		boolean raised = Math.min(100 - level / 4 * 10 + diamonds * 5, 100) >= 100;
		if (raised)
			levels[idx - 1] = String.valueOf(Math.min(40, level + 2));
		self.ava.put("ENH", String.join(":", levels));
		return new JSONObject().put("OPR", raised ? 1 : 0)
				.put("AVA", purse(self).put("BAG", list(self, "BAG")).put("ENH", self.ava.getString("ENH")));
	}

	/**
	 * The auction house opens with one auction of each weapon and equipment that has a price,
	 * put up by the house for ten times that price and ending a day later.
	 */
	void openAuctions() throws JSONException {
		if (!auctions.isEmpty())
			return;
		for (int type : new int[] { 3, 2 })
			for (JSONObject item : server.content.get(type == 3 ? "Weapon" : "Equipment").values())
				if (item.optInt("PRC", -1) > 0)
					auctions.add(new JSONObject().put("KEY", "auc" + (auctions.size() + 1)).put("TYPE", type)
							.put("ID", item.getInt("ID")).put("PRC", item.getInt("PRC") * 10).put("NAME", "Auctioneer")
							.put("SLL", "Auctioneer").put("TS", System.currentTimeMillis() + 24 * 3600 * 1000L)
							.put("TTL", 24).put("BDLS", new JSONArray()));
	}

	JSONObject auction(String key) throws JSONException {
		openAuctions();
		for (JSONObject auction : auctions)
			if (auction.getString("KEY").equals(key))
				return auction;
		return null;
	}

	/** One page of the auction house from the given position; CUR is where the next page starts, END 1 on the last page. */
	JSONObject auctionPage(int from) throws JSONException {
		openAuctions();
		JSONArray page = new JSONArray();
		for (int i = from; i < auctions.size() && i < from + PAGE; i++)
			page.put(auctions.get(i));
		boolean last = from + PAGE >= auctions.size();
		return new JSONObject().put("AULS", page).put("END", last ? 1 : 0).put("CUR", String.valueOf(from + PAGE))
				.put("QTS", from == 0 ? System.currentTimeMillis() : 0);
	}

	/** A bid: above the current price, before the end; its gold is held and the bidder it outbids gets theirs back. */
	JSONObject bid(GameServerStub.Account self, JSONObject auction, int price) throws JSONException, GameServerStub.Refused {
		if (auction.getLong("TS") < System.currentTimeMillis())
			throw new GameServerStub.Refused(1003);
		if (price <= auction.getInt("PRC"))
			throw new GameServerStub.Refused(1004);
		pay(self, price, 0);
		JSONArray bids = auction.getJSONArray("BDLS");
		if (bids.length() > 0) {
			JSONObject last = bids.getJSONObject(bids.length() - 1);
			GameServerStub.Account outbid = server.accounts.get(last.optString("KEY"));
			if (outbid != null)
				outbid.ava.put("GLD", outbid.ava.getInt("GLD") + last.getInt("PRC"));
		}
		bids.put(new JSONObject().put("NAME", self.name()).put("KEY", self.key()).put("PRC", price)
				.put("TS", System.currentTimeMillis()));
		auction.put("PRC", price);
		return new JSONObject().put("AUC", auction).put("AVA", purse(self));
	}

	/** The player's auction history: the auctions they bid on. */
	JSONObject auctionLog(GameServerStub.Account self) throws JSONException {
		openAuctions();
		JSONArray log = new JSONArray();
		for (JSONObject auction : auctions) {
			JSONArray bids = auction.getJSONArray("BDLS");
			for (int i = 0; i < bids.length(); i++)
				if (bids.getJSONObject(i).optString("KEY").equals(self.key())) {
					log.put(auction);
					break;
				}
		}
		return new JSONObject().put("AULS", log).put("END", 1).put("CUR", "");
	}

	/** The player's purse, as the changed keys of a reply. */
	static JSONObject purse(GameServerStub.Account self) throws JSONException {
		return new JSONObject().put("GLD", self.ava.getInt("GLD")).put("DMND", self.ava.getInt("DMND"));
	}

	/** Takes what a list of requirements names, count times: "201:n" gold, "202:n" diamonds, "type:id:amount" bag items. */
	void take(GameServerStub.Account self, JSONArray needs, int count) throws JSONException, GameServerStub.Refused {
		if (needs == null)
			return;
		int gold = 0, diamonds = 0;
		for (int i = 0; i < needs.length(); i++) {
			String[] need = needs.getString(i).split(":");
			if (need[0].equals("201"))
				gold += Integer.parseInt(need[1]) * count;
			else if (need[0].equals("202"))
				diamonds += Integer.parseInt(need[1]) * count;
			else if (amountInBag(self, need[0] + ":" + need[1]) < Integer.parseInt(need[2]) * count)
				throw new GameServerStub.Refused(304);
		}
		pay(self, gold, diamonds);
		for (int i = 0; i < needs.length(); i++) {
			String[] need = needs.getString(i).split(":");
			if (!need[0].equals("201") && !need[0].equals("202"))
				removeFromBag(self, need[0] + ":" + need[1], Integer.parseInt(need[2]) * count);
		}
	}

	/** Gives what a list of rewards names, count times. */
	void give(GameServerStub.Account self, JSONArray rewards, int count) throws JSONException {
		if (rewards == null)
			return;
		for (int i = 0; i < rewards.length(); i++) {
			String[] reward = rewards.getString(i).split(":");
			if (reward[0].equals("201"))
				self.ava.put("GLD", self.ava.getInt("GLD") + Integer.parseInt(reward[1]) * count);
			else if (reward[0].equals("202"))
				self.ava.put("DMND", self.ava.getInt("DMND") + Integer.parseInt(reward[1]) * count);
			else
				addToBag(self, reward[0] + ":" + reward[1], Integer.parseInt(reward[2]) * count);
		}
	}

	/** The equipped gear by slot type, from the ITEM text ("id:id:..."). */
	Map<Integer, Integer> equippedGear(GameServerStub.Account self) throws JSONException {
		Map<Integer, Integer> gear = new HashMap<Integer, Integer>();
		for (String id : self.ava.optString("ITEM").split(":"))
			if (!id.isEmpty() && Integer.parseInt(id) > 0)
				gear.put(item(2, Integer.parseInt(id)).getInt("TYPE"), Integer.parseInt(id));
		return gear;
	}

	/** Writes the equipped gear back as the ITEM text ("0" when none). */
	static String gearText(GameServerStub.Account self, Map<Integer, Integer> gear) throws JSONException {
		StringBuilder text = new StringBuilder("0");
		for (Integer id : gear.values())
			text.append(":").append(id);
		self.ava.put("ITEM", text.toString());
		return text.toString();
	}

	/** The player's list under key, made empty the first time. */
	static JSONArray list(GameServerStub.Account self, String key) throws JSONException {
		if (!self.ava.has(key))
			self.ava.put(key, new JSONArray());
		return self.ava.getJSONArray(key);
	}

	/** How many of "type:id" the bag holds. */
	static int amountInBag(GameServerStub.Account self, String item) throws JSONException {
		JSONArray bag = list(self, "BAG");
		for (int i = 0; i < bag.length(); i++)
			if (bag.getString(i).startsWith(item + ":"))
				return Integer.parseInt(bag.getString(i).substring(item.length() + 1));
		return 0;
	}

	/** Takes count of "type:id" from the bag, or refuses with the client's code when it holds fewer. */
	static void removeFromBag(GameServerStub.Account self, String item, int count) throws JSONException, GameServerStub.Refused {
		if (amountInBag(self, item) < count)
			throw new GameServerStub.Refused(304);
		addToBag(self, item, -count);
	}

	/** Adds count (or takes it, when negative) of the item "type:id" to the bag's "type:id:amount" entries. */
	static void addToBag(GameServerStub.Account self, String item, int count) throws JSONException {
		JSONArray bag = list(self, "BAG");
		for (int i = 0; i < bag.length(); i++) {
			String entry = bag.getString(i);
			if (entry.startsWith(item + ":")) {
				int amount = Integer.parseInt(entry.substring(item.length() + 1)) + count;
				if (amount > 0)
					bag.put(i, item + ":" + amount);
				else
					bag.remove(i);
				return;
			}
		}
		if (count > 0)
			bag.put(item + ":" + count);
	}
}
