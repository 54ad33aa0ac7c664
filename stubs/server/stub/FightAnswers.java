package stub;

import org.json.JSONException;
import org.json.JSONObject;

/** The game-server stand-in's answers for the arena, the fights and their records, contests, towers, ranks and the honor wall. */
class FightAnswers extends Area {
	FightAnswers(GameServerStub server) {
		super(server);
	}

	@Override
	JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused {
		return null;
	}
}
