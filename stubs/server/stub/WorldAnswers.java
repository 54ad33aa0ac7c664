package stub;

import org.json.JSONException;
import org.json.JSONObject;

/** The game-server stand-in's answers for exploring, mines, pets, message walls, friends and a player's page. */
class WorldAnswers extends Area {
	WorldAnswers(GameServerStub server) {
		super(server);
	}

	@Override
	JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused {
		return null;
	}
}
