/*
 * Tests BattleRecord's parsing of a JSON battle log built by log(): the winner flag, player names,
 * fighters, units on both sides, and actions whose BY and TO ids are resolved to unit objects. It
 * also checks that an action naming an unknown unit id fails the whole parse.
 */
package com.battle.log.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.junit.Test;

/**
 * The battle string of a reply (RSLT.CON): sides, fighters, units and actions, each action tied to
 * the very unit objects of the side lists.
 */
public class BattleRecordTest {

	/**
	 * The log always holds one left fighter and unit and two right units, the second of TYPE 2
	 * with DATA "7"; only the ACT array changes per test.
	 */
	private static String log(String actions) {
		return "{\"WIN\":1,\"LP\":\"alice\",\"RP\":\"bob\","
				+ "\"LF\":[{\"KEY\":\"alice\",\"NAME\":\"Alice\",\"SKIN\":3,\"HP\":120,\"ST\":0}],"
				+ "\"RF\":[{\"KEY\":\"bob\",\"NAME\":\"Bob\",\"SKIN\":4,\"HP\":90,\"ST\":6}],"
				+ "\"LU\":[{\"ID\":\"a1\",\"TYPE\":1,\"DATA\":\"0\",\"SKIN\":3,\"CNT\":120,\"NAME\":\"alice\"}],"
				+ "\"RU\":[{\"ID\":\"b1\",\"TYPE\":1,\"DATA\":\"0\",\"SKIN\":4,\"CNT\":90,\"NAME\":\"bob\"},"
				+ "{\"ID\":\"b2\",\"TYPE\":2,\"DATA\":\"7\",\"SKIN\":0,\"CNT\":0,\"NAME\":\"bob\"}],"
				+ "\"ACT\":" + actions + "}";
	}

	@Test
	public void readsBothSidesAndTiesEachActionToItsUnits() throws Exception {
		// The first action links units across sides (a1 to b2) and has no DATA; the second has
		// DATA "30" and no TO.
		BattleRecord record = new BattleRecord(log(
				"[{\"BY\":\"a1\",\"TYPE\":3,\"TO\":\"b2\"},{\"BY\":\"b1\",\"TYPE\":10,\"DATA\":\"30\"}]"));

		assertTrue(record.isWin());
		assertEquals("alice", record.getSecondaryName());
		// With this log, the value of LP is expected back as the secondary name and the primary
		// name as an empty string.
		assertEquals("", record.getPrimaryName());
		assertEquals(6, ((FighterEntry) record.getRightFighters().get(0)).getState());
		BattleUnit left = (BattleUnit) record.getLeftUnits().get(0);
		BattleUnit tower = (BattleUnit) record.getRightUnits().get(1);
		assertTrue(left.isPlayerSide());
		assertFalse(tower.isPlayerSide());
		assertEquals("7", tower.getDataId());

		BattleAction hit = (BattleAction) record.getActions().get(0);
		// assertSame requires the action to hold the same unit objects as the side lists, not new
		// ones built from the ids.
		assertSame(left, hit.getActor());
		assertSame(tower, hit.getTarget());
		assertNull(hit.getData());
		BattleAction answer = (BattleAction) record.getActions().get(1);
		assertSame(record.getRightUnits().get(0), answer.getActor());
		assertNull(answer.getTarget());
		assertEquals("30", answer.getData());
	}

	/**
	 * "c9" is in neither unit list, so the constructor must throw JSONException instead of leaving
	 * the target null.
	 */
	@Test(expected = JSONException.class)
	public void refusesAnActionByAUnitThatIsNotOnTheField() throws Exception {
		new BattleRecord(log("[{\"BY\":\"a1\",\"TYPE\":3,\"TO\":\"c9\"}]"));
	}
}
