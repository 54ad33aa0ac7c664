package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * For a test: a mail that the game-server stand-in sends to a player with its next reply (HB.ML),
 * as the server does when something happens to the player that another part of the game decides
 * (a level reached, say).
 */
public final class MailsForTest {
	private MailsForTest() {
	}

	public static void send(GameServerStub server, final GameServerStub.Account to, final JSONObject mail) {
		synchronized (server) {
			server.areas.add(new Area(server) {
				private boolean sent;

				@Override
				JSONObject answer(String call, JSONObject ctt, GameServerStub.Account self) {
					return null;
				}

				@Override
				void heartbeat(GameServerStub.Account self, JSONObject hb) throws JSONException {
					if (self == to && !sent) {
						sent = true;
						hb.put("ML", (hb.has("ML") ? hb.getJSONArray("ML") : new JSONArray()).put(mail));
					}
				}
			});
		}
	}
}
