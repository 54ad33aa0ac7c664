package stub;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game-server stand-in's answers for billing orders and the push token. A store purchase that
 * the client records (the market receipt, or the Amazon order) credits the purse with what its
 * product id names: "gold_N" gives N gold, "diamond_N" N diamonds; another product is refused as
 * a good that does not exist. The push token is taken and nothing is pushed.
 */
class StoreAnswers extends Area {
	StoreAnswers(GameServerStub server) {
		super(server);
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

	private static JSONObject credit(GameServerStub.Account self, String product) throws JSONException, GameServerStub.Refused {
		String[] kind = product.split("_");
		String key = kind[0].equals("gold") ? "GLD" : kind[0].equals("diamond") ? "DMND" : null;
		if (key == null || kind.length != 2 || !kind[1].matches("[0-9]+"))
			throw new GameServerStub.Refused(203);
		self.ava.put(key, self.ava.optInt(key) + Integer.parseInt(kind[1]));
		return new JSONObject().put("AVA", new JSONObject().put("GLD", self.ava.optInt("GLD")).put("DMND", self.ava.optInt("DMND")));
	}
}
