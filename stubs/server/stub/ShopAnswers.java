package stub;

import org.json.JSONException;
import org.json.JSONObject;

/** The game-server stand-in's answers for the shop, skills, the auction house, the backpack, upgrades, forging and top-up records. */
class ShopAnswers extends Area {
	ShopAnswers(GameServerStub server) {
		super(server);
	}

	@Override
	JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused {
		return null;
	}
}
