package stub;

import org.json.JSONException;
import org.json.JSONObject;

/** The game-server stand-in's answers for the main menu, the menu bar, the shared dialogs, the settings and the region (their quests, rewards, mail, world chat, account settings, master and slaves). */
class MenuAnswers extends Area {
	MenuAnswers(GameServerStub server) {
		super(server);
	}

	@Override
	JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused {
		return null;
	}
}
