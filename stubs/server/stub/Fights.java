package stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fights of the game-server stand-in: a plain exchange of blows computed from the two sides'
 * stats, written as the battle record (RSLT.CON) that com.battle.log.data.BattleRecord and the
 * client's decode/ classes read, and kept under its id for the replays that ask for it later.
 * <p>
 * A fighter is a JSONObject in the AVA shape (or any object with these keys): KEY, NAME, SKIN
 * (default 1), HP (default 100), STR, AGL, SPD, WPN (weapon ids), SKL (skill ids), PEX (the pets in
 * the fight, each {"ID":..} with optional HP, STR, AGL, SPD added to the pet's own), TWR (the ids of
 * the magic towers summoned on its side: unit type 6, which shoot as the fighter's pets strike but
 * are never aimed at). A side is one or more fighters; the left side is the one whose player watches the fight (the attacker). Every
 * fighter and pet of a side steps onto the field first; each round every standing hero, then its pets,
 * strikes a standing hero of the other side (hits, blocks and dodges from STR and AGL, weapons and
 * skills from the content), until one side has no hero standing or 30 rounds have passed (then the
 * side with the larger share of its hit points left wins). The same id gives the same fight.
 */
public class Fights {
	/** One computed fight: its id, whether the left side won, and the record. */
	public static final class Fight {
		public final long id;
		public final boolean win;
		/** The record in the shape BattleRecord reads; con() is its text as RSLT.CON carries it. */
		public final JSONObject record;

		Fight(long id, boolean win, JSONObject record) {
			this.id = id;
			this.win = win;
			this.record = record;
		}

		public String con() {
			return record.toString();
		}
	}

	/** Skills that the decoder plays at the target's place, and those it plays where the caster stands. */
	static final List<Integer> SKILLS_AT_TARGET = Arrays.asList(107, 116, 216, 118, 120);
	static final List<Integer> SKILLS_IN_PLACE = Arrays.asList(117, 119, 123, 218, 223, 1006);

	private final GameServerStub server;
	private final Map<Long, JSONObject> results = new HashMap<Long, JSONObject>();
	private long nextId = 1;

	Fights(GameServerStub server) {
		this.server = server;
	}

	/** A fight of one fighter against another. */
	public synchronized Fight fight(JSONObject left, JSONObject right) throws JSONException {
		return fight("", Arrays.asList(left), "", Arrays.asList(right));
	}

	/**
	 * A fight of two sides of one or more fighters; the names are those of the sides (a guild, a
	 * kingdom), "" for a fight of single players.
	 */
	public synchronized Fight fight(String leftName, List<JSONObject> left, String rightName, List<JSONObject> right)
			throws JSONException {
		long id = nextId++;
		return new Battle(id, leftName, left, rightName, right).play();
	}

	/**
	 * The RSLT part of a reply for a fight, as BaseResultRequest and ArenaMatchRequest read it: CON,
	 * ID, the rewards of the left side and both sides' taunts (their AVA WFS and LFS); kept under
	 * the fight's id for stored(id).
	 */
	public synchronized JSONObject result(Fight fight, JSONObject attacker, JSONObject defender, int exp, int gold,
			int tax) throws JSONException {
		JSONObject rslt = new JSONObject().put("CON", fight.con()).put("ID", fight.id).put("EXP", exp)
				.put("GLD", gold).put("TAX", tax).put("GTAX", 0);
		rslt.put("EXA", new JSONObject().put("WFS", attacker.optString("WFS")).put("LFS", attacker.optString("LFS")));
		rslt.put("EXD", new JSONObject().put("WFS", defender.optString("WFS")).put("LFS", defender.optString("LFS")));
		results.put(fight.id, rslt);
		return rslt;
	}

	/** The RSLT of a fight kept by result(), or null. */
	public synchronized JSONObject stored(long id) {
		return results.get(id);
	}

	/** One unit on the field: a hero (type 1) or a pet (type 2). */
	private static final class Unit {
		final String id;
		final int type;
		final JSONObject fighter;
		final boolean left;
		final int data;
		int hp;
		final int maxHp;
		final int str;
		final int agl;
		final int spd;
		final List<Integer> weapons = new ArrayList<Integer>();
		final List<Integer> skills = new ArrayList<Integer>();
		final List<Unit> pets = new ArrayList<Unit>();
		final List<Unit> towers = new ArrayList<Unit>();
		int held = -1;
		int turns;

		Unit(String id, int type, JSONObject fighter, boolean left, int data, int hp, int str, int agl, int spd) {
			this.id = id;
			this.type = type;
			this.fighter = fighter;
			this.left = left;
			this.data = data;
			this.hp = Math.max(1, hp);
			this.maxHp = this.hp;
			this.str = str;
			this.agl = agl;
			this.spd = spd;
		}
	}

	private final class Battle {
		final long id;
		final Random random;
		final JSONObject record = new JSONObject();
		final JSONArray actions = new JSONArray();
		final List<Unit> leftHeroes = new ArrayList<Unit>();
		final List<Unit> rightHeroes = new ArrayList<Unit>();

		Battle(long id, String leftName, List<JSONObject> left, String rightName, List<JSONObject> right)
				throws JSONException {
			this.id = id;
			this.random = new Random(id * 7919 + left.get(0).optString("KEY").hashCode() * 31
					+ right.get(0).optString("KEY").hashCode());
			record.put("LN", leftName).put("RN", rightName);
			record.put("LP", left.get(0).optString("NAME")).put("RP", right.get(0).optString("NAME"));
			record.put("LF", side(left, true, leftHeroes, "L")).put("RF", side(right, false, rightHeroes, "R"));
			record.put("LU", units(leftHeroes)).put("RU", units(rightHeroes));
		}

		private JSONArray side(List<JSONObject> fighters, boolean left, List<Unit> heroes, String prefix)
				throws JSONException {
			JSONArray list = new JSONArray();
			int n = 1;
			for (JSONObject f : fighters) {
				Unit hero = new Unit(prefix + n++, 1, f, left, 0, f.optInt("HP", 100), f.optInt("STR", 10),
						f.optInt("AGL", 10), f.optInt("SPD", 10));
				JSONArray wpn = f.optJSONArray("WPN");
				for (int i = 0; wpn != null && i < wpn.length(); i++)
					if (server.content.get("Weapon").containsKey(wpn.optInt(i)))
						hero.weapons.add(wpn.optInt(i));
				JSONArray skl = f.optJSONArray("SKL");
				for (int i = 0; skl != null && i < skl.length(); i++)
					if (server.content.get("Skill").containsKey(skl.optInt(i))
							&& (SKILLS_AT_TARGET.contains(skl.optInt(i)) || SKILLS_IN_PLACE.contains(skl.optInt(i))))
						hero.skills.add(skl.optInt(i));
				JSONArray pex = f.optJSONArray("PEX");
				for (int i = 0; pex != null && i < pex.length(); i++) {
					JSONObject mine = pex.optJSONObject(i);
					JSONObject pet = mine == null ? null : server.content.get("Pet").get(mine.optInt("ID"));
					if (pet == null)
						continue;
					hero.pets.add(new Unit(prefix + n++, 2, f, left, pet.optInt("ID"), pet.optInt("HP") + mine.optInt("HP"),
							pet.optInt("STR") + mine.optInt("STR"), pet.optInt("AGL") + mine.optInt("AGL"),
							pet.optInt("SPD") + mine.optInt("SPD")));
				}
				JSONArray twr = f.optJSONArray("TWR");
				for (int i = 0; twr != null && i < twr.length(); i++) {
					JSONObject tower = server.content.get("Tower").get(twr.optInt(i));
					if (tower != null)
						hero.towers.add(new Unit(prefix + n++, 6, f, left, tower.optInt("ID"), tower.optInt("HP"),
								tower.optInt("STR"), tower.optInt("AGL"), tower.optInt("SPD")));
				}
				heroes.add(hero);
				list.put(new JSONObject().put("KEY", f.optString("KEY")).put("NAME", f.optString("NAME"))
						.put("SKIN", f.optInt("SKIN", 1)).put("HP", hero.maxHp).put("ST", 0));
			}
			return list;
		}

		private JSONArray units(List<Unit> heroes) throws JSONException {
			JSONArray list = new JSONArray();
			for (Unit hero : heroes) {
				list.put(unit(hero));
				for (Unit pet : hero.pets)
					list.put(unit(pet));
				for (Unit tower : hero.towers)
					list.put(unit(tower));
			}
			return list;
		}

		private JSONObject unit(Unit u) throws JSONException {
			return new JSONObject().put("ID", u.id).put("TYPE", u.type).put("DATA", String.valueOf(u.data))
					.put("SKIN", u.type == 1 ? u.fighter.optInt("SKIN", 1) : 0).put("CNT", u.type == 1 ? u.maxHp : 0)
					.put("NAME", u.fighter.optString("KEY"));
		}

		Fight play() throws JSONException {
			int speedLeft = 0, speedRight = 0;
			for (Unit u : leftHeroes)
				speedLeft += u.spd;
			for (Unit u : rightHeroes)
				speedRight += u.spd;
			// Every unit first steps onto the field (type 20, no text), the decoder pairing the sides.
			for (List<Unit> side : Arrays.asList(leftHeroes, rightHeroes))
				for (Unit hero : side) {
					act(hero, 20, null, null);
					for (Unit pet : hero.pets)
						act(pet, 20, null, null);
				}
			List<Unit> first = speedLeft >= speedRight ? leftHeroes : rightHeroes;
			List<Unit> second = first == leftHeroes ? rightHeroes : leftHeroes;
			for (int round = 0; round < 30 && standing(leftHeroes) && standing(rightHeroes); round++) {
				strike(first, second);
				strike(second, first);
			}
			boolean win;
			if (!standing(rightHeroes))
				win = true;
			else if (!standing(leftHeroes))
				win = false;
			else
				win = share(leftHeroes) >= share(rightHeroes);
			record.put("WIN", win ? 1 : 0).put("ACT", actions);
			return new Fight(id, win, record);
		}

		private boolean standing(List<Unit> heroes) {
			for (Unit u : heroes)
				if (u.hp > 0)
					return true;
			return false;
		}

		private double share(List<Unit> heroes) {
			int hp = 0, max = 0;
			for (Unit u : heroes) {
				hp += u.hp;
				max += u.maxHp;
			}
			return (double) hp / max;
		}

		private Unit target(List<Unit> heroes) {
			List<Unit> up = new ArrayList<Unit>();
			for (Unit u : heroes)
				if (u.hp > 0)
					up.add(u);
			return up.isEmpty() ? null : up.get(random.nextInt(up.size()));
		}

		/** Each standing hero of the side, then its pets, strikes a standing hero of the other side. */
		private void strike(List<Unit> side, List<Unit> other) throws JSONException {
			for (Unit hero : side) {
				if (hero.hp <= 0)
					continue;
				Unit target = target(other);
				if (target == null)
					return;
				heroStrike(hero, target);
				for (Unit pet : hero.pets) {
					target = target(other);
					if (target == null)
						return;
					act(pet, 4, target, null);
					answer(pet, target, pet.str / 2 + 1 + random.nextInt(3));
					act(pet, 9, null, null);
				}
				for (Unit tower : hero.towers) {
					target = target(other);
					if (target == null)
						return;
					act(tower, 14, target, null);
					answer(tower, target, tower.str / 2 + 1 + random.nextInt(3));
				}
			}
		}

		/** A skill every third turn when the hero has one, else a blow with a weapon (or the fists). */
		private void heroStrike(Unit hero, Unit target) throws JSONException {
			hero.turns++;
			if (!hero.skills.isEmpty() && hero.turns % 3 == 0) {
				int skill = hero.skills.get(random.nextInt(hero.skills.size()));
				JSONObject data = server.content.get("Skill").get(skill);
				act(hero, skill, SKILLS_AT_TARGET.contains(skill) ? target : null, null);
				answer(hero, target, roll(data.optInt("MINSTR", 5), data.optInt("MAXSTR", 10)) + hero.str / 2);
				return;
			}
			JSONObject weapon = null;
			if (!hero.weapons.isEmpty()) {
				int id = hero.weapons.get(random.nextInt(hero.weapons.size()));
				weapon = server.content.get("Weapon").get(id);
				if (hero.held != id) {
					act(hero, 2, null, String.valueOf(id));
					hero.held = id;
				}
			}
			int damage = hero.str / 2 + (weapon == null ? roll(1, 3) : roll(weapon.optInt("MINSTR"), weapon.optInt("MAXSTR")));
			if (weapon != null && weapon.optInt("ACT") == 3) {
				act(hero, 14, target, null);
				answer(hero, target, damage);
			} else {
				act(hero, 4, target, null);
				answer(hero, target, damage);
				act(hero, 9, null, null);
			}
		}

		/** The target dodges, blocks (half) or takes the blow; at no hit points left it falls. */
		private void answer(Unit by, Unit target, int damage) throws JSONException {
			int dodge = Math.max(3, Math.min(40, 5 + (target.agl - by.agl) * 2));
			int chance = random.nextInt(100);
			if (chance < dodge) {
				act(target, 5, null, null);
				return;
			}
			damage = Math.max(1, Math.min(damage, target.hp));
			if (chance < dodge + 10) {
				damage = Math.max(1, damage / 2);
				act(target, 11, null, String.valueOf(damage));
			} else {
				act(target, 10, null, String.valueOf(damage));
			}
			target.hp -= damage;
			if (target.hp <= 0)
				act(target, 12, null, null);
		}

		private int roll(int min, int max) {
			return min + random.nextInt(Math.max(1, max - min + 1));
		}

		private void act(Unit by, int type, Unit to, String data) throws JSONException {
			JSONObject action = new JSONObject().put("BY", by.id).put("TYPE", type);
			if (to != null)
				action.put("TO", to.id);
			if (data != null)
				action.put("DATA", data);
			actions.put(action);
		}
	}
}
