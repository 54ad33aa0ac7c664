package stub;

import org.json.JSONException;
import org.json.JSONObject;

/** The game-server stand-in's answers for billing orders, offers and the push token. */
class StoreAnswers extends Area {
	StoreAnswers(GameServerStub server) {
		super(server);
	}

	@Override
	JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused {
		return null;
	}
}
