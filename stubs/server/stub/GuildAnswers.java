package stub;

import org.json.JSONException;
import org.json.JSONObject;

/** The game-server stand-in's answers for the guild: its screen, wars, league, storage, auction, shop and mines. */
class GuildAnswers extends Area {
	GuildAnswers(GameServerStub server) {
		super(server);
	}

	@Override
	JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused {
		return null;
	}
}
