package stub;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game-server stand-in's answers for billing orders and the push token. A store purchase that
 * the client records (the market receipt, or the Amazon order) credits the purse with what its
 * product id names: "gold_N" gives N gold, "diamond_N" N diamonds; another product is refused as
 * a good that does not exist. The push token is taken and nothing is pushed.
 *
 * The system property game.server.sale ("50") runs a store-wide sale for an hour from the
 * stand-in's start: each product credits that much more (+50%); the client learns of it at
 * login (CFG.PAY.GLB).
 */
class StoreAnswers extends Area {
	private final long started = System.currentTimeMillis();

	StoreAnswers(GameServerStub server) {
		super(server);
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
		self.ava.put(key, self.ava.optInt(key) + (int) Math.round(Integer.parseInt(kind[1]) * sale()));
		return new JSONObject().put("AVA", new JSONObject().put("GLD", self.ava.optInt("GLD")).put("DMND", self.ava.optInt("DMND")));
	}
}
