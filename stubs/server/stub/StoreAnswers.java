package stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game-server stand-in's answers for billing orders and the push token. A store purchase that
 * the client records (the market receipt, or the Amazon order) credits the purse with what its
 * product id names: "gold_N" gives N gold, "diamond_N" N diamonds, and N is added to the player's
 * top-up total (TLP, which no start setting gives); another product is refused as a good that does
 * not exist. The push token is taken and nothing is pushed.
 *
 * The system property game.server.sale ("50") runs a store-wide sale for an hour from the
 * stand-in's start: each product credits that much more (+50%); the client learns of it at
 * login (CFG.PAY.GLB).
 *
 * While the stores' receipt check is behind (checkBehind, a test's setting), an order is recorded
 * and held: the answer is 201 (recorded, the credit to come), and the held orders are credited
 * with the player's first reply after the check has caught up.
 */
public class StoreAnswers extends Area {
	private final long started = System.currentTimeMillis();
	/** Whether the stores' receipt check is behind: orders are held, not yet credited. */
	public volatile boolean checkBehind;
	/** The products of the held orders, by player key. */
	private final Map<String, List<String>> held = new HashMap<String, List<String>>();

	StoreAnswers(GameServerStub server) {
		super(server);
	}

	/** The store area of server, for a test that sets the receipt check behind. */
	public static StoreAnswers of(GameServerStub server) {
		for (Area area : server.areas)
			if (area instanceof StoreAnswers)
				return (StoreAnswers) area;
		return null;
	}

	/** The sale's factor while it runs, else 1. */
	private double sale() {
		String sale = System.getProperty("game.server.sale", "").trim();
		long now = System.currentTimeMillis();
		return sale.isEmpty() || now >= started + 3600000 ? 1 : 1 + Integer.parseInt(sale) / 100.0;
	}

	@Override
	void session(GameServerStub.Account self, JSONObject main) throws JSONException {
		double factor = sale();
		if (factor == 1)
			return;
		JSONObject config = main.has("CFG") ? main.getJSONObject("CFG") : new JSONObject();
		config.put("PAY", new JSONObject().put("GLB", new JSONObject().put("PRO", "GLB").put("GC", factor)
				.put("DC", factor).put("ST", started).put("OT", started + 3600000)));
		main.put("CFG", config);
	}

	@Override
	void heartbeat(GameServerStub.Account self, JSONObject hb) throws JSONException {
		List<String> orders = held.get(self.key());
		if (checkBehind || orders == null)
			return;
		held.remove(self.key());
		for (String product : orders)
			add(self, product);
	}

	@Override
	JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused {
		if (call.equals("iab:10"))
			return credit(self, new JSONObject(new JSONObject(ctt.getString("RPT")).getString("DATA")).getString("productId"));
		if (call.equals("store:9"))
			return credit(self, ctt.getString("PRD"));
		if (call.equals("account:2"))
			return new JSONObject();
		return null;
	}

	private JSONObject credit(GameServerStub.Account self, String product) throws JSONException, GameServerStub.Refused {
		String[] kind = product.split("_");
		String key = kind[0].equals("gold") ? "GLD" : kind[0].equals("diamond") ? "DMND" : null;
		if (key == null || kind.length != 2 || !kind[1].matches("[0-9]+"))
			throw new GameServerStub.Refused(203);
		if (checkBehind) {
			if (!held.containsKey(self.key()))
				held.put(self.key(), new ArrayList<String>());
			held.get(self.key()).add(product);
			throw new GameServerStub.Refused(201);
		}
		add(self, product);
		return new JSONObject().put("AVA", new JSONObject().put("GLD", self.ava.optInt("GLD")).put("DMND", self.ava.optInt("DMND"))
				.put("TLP", self.ava.optInt("TLP")));
	}

	/** Credits the purse with what the (checked) product id names, and counts it in the top-up total (TLP). */
	private void add(GameServerStub.Account self, String product) throws JSONException {
		String[] kind = product.split("_");
		String key = kind[0].equals("gold") ? "GLD" : "DMND";
		self.ava.put(key, self.ava.optInt(key) + (int) Math.round(Integer.parseInt(kind[1]) * sale()));
		self.ava.put("TLP", self.ava.optInt("TLP") + Integer.parseInt(kind[1]));
	}
}
