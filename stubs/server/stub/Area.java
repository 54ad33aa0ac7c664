package stub;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One area of the game-server stand-in: the answers to its requests and the state they keep. The
 * stand-in asks each area in turn; an area answers the calls ("path:ACT") that are its own.
 */
abstract class Area {
	final GameServerStub server;
	/** The system property game.server.pace (1 unless set) scales the waits: mining, explore's, a war's. */
	final double pace = Double.parseDouble(System.getProperty("game.server.pace", "1"));

	Area(GameServerStub server) {
		this.server = server;
	}

	/** The MAIN part of the reply to call from the signed-in player self, or null when not its call. */
	abstract JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self)
			throws JSONException, GameServerStub.Refused;

	/** Adds what this area sends to self with every reply (mails, world messages...) to its HB part. */
	void heartbeat(GameServerStub.Account self, JSONObject hb) throws JSONException {
	}

	/** Adds what this area sends with a reply that opens a session (sign-up, login) to its MAIN part. */
	void session(GameServerStub.Account self, JSONObject main) throws JSONException {
	}

	/** Takes gold and diamonds from the purse, or refuses with the client's code when short. */
	static void pay(GameServerStub.Account self, int gold, int diamonds) throws JSONException, GameServerStub.Refused {
		if (self.ava.optInt("GLD") < gold)
			throw new GameServerStub.Refused(202);
		if (self.ava.optInt("DMND") < diamonds)
			throw new GameServerStub.Refused(207);
		self.ava.put("GLD", self.ava.optInt("GLD") - gold).put("DMND", self.ava.optInt("DMND") - diamonds);
	}
}
