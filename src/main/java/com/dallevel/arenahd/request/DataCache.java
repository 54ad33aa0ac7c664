/*
 * Holds one in-memory map per content category, each keyed by item id, filled from a bundled asset
 * manifest and from per-item folders under a cache directory on disk. init must run after
 * setCacheRoot: it may wipe the cache once, creates the category folders, parses the manifest,
 * builds every category by reflection, and then lets lotteries, forges, mines, towers and pets
 * finish loading through this cache. Single-id getters mostly return clones, while list getters
 * return the shared entries. collectUpdates compares versions from a JSON object with cached ones
 * and queues downloads in pendingTasks, and loadAsync keeps its arguments for reloadPending and
 * hands them to an ArenaLoadTask on a new thread.
 */
package com.dallevel.arenahd.request;

import android.content.Context;
import android.content.res.AssetManager;

import com.dallevel.arenahd.model.AppAccount;
import com.dallevel.arenahd.model.ArenaMonster;
import com.dallevel.arenahd.model.ArenaUnit;
import com.dallevel.arenahd.model.BonusTask;
import com.dallevel.arenahd.model.CharacterSkin;
import com.dallevel.arenahd.model.Character;
import com.dallevel.arenahd.model.Gear;
import com.dallevel.arenahd.model.GameConfig;
import com.dallevel.arenahd.model.Hero;
import com.dallevel.arenahd.model.Identifiable;
import com.dallevel.arenahd.model.ItemRequirementSet;
import com.dallevel.arenahd.model.ItemRequirements;
import com.dallevel.arenahd.model.MissionTask;
import com.dallevel.arenahd.model.RankRequest;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.RestrictedItem;
import com.dallevel.arenahd.model.ResourceLoader;
import com.dallevel.arenahd.model.Stage;
import com.dallevel.arenahd.model.UnknownItemException;
import com.dallevel.arenahd.model.Weapon;
import com.dallevel.arenahd.util.DeletePreferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCache {

	/**
	 * Each category map is keyed by the id the loaded object reports through getId and holds one
	 * shared instance per id; a later put with the same id replaces the earlier one.
	 */
	HashMap skills = new HashMap();

	HashMap weapons = new HashMap();

	HashMap pets = new HashMap();

	HashMap equipments = new HashMap();

	HashMap skins = new HashMap();

	HashMap configs = new HashMap();

	HashMap consumables = new HashMap();

	HashMap lotteries = new HashMap();

	HashMap buffs = new HashMap();

	HashMap forges = new HashMap();

	HashMap mines = new HashMap();

	HashMap towers = new HashMap();

	HashMap achievements = new HashMap();

	HashMap explores = new HashMap();

	HashMap games = new HashMap();

	HashMap materials = new HashMap();

	private static DataCache instance;

	/**
	 * Category names are used as manifest keys and as folder names under both cacheRoot and the
	 * AllInOne asset folder; init walks them in this order.
	 */
	private static final String[] categories = { "Skin", // 0
			"Equipment", // 1
			"Skill", // 2
			"Weapon", // 3
			"Pet", // 4
			"Config", // 5
			"Consumable", // 6
			"Buff", // 7
			"Lottery",// 8
			"Forge", // 9
			"Mine", // 10
			"Tower", // 11
			"Achievement", // 12
			"Explore", // 13
			"Material", // 14
			"Game", // 15
	};

	Context context;

	/**
	 * Root of the on-disk cache; setCacheRoot must run before init, since init, loadCategory and
	 * collectUpdates all build paths from it.
	 */
	public static String cacheRoot;

	// Reference kind for weapons
	private static int WEAPON = 3;

	/**
	 * Parsed from AllInOne/info.dat in the assets; it stays null if that read or parse fails, and
	 * loadCategory reads it only when isFirstTime is false.
	 */
	private JSONObject manifest;

	int versionCode, revision;

	private boolean initialized = false;

	JSONObject pendingInfo;

	JSONObject pendingExtra;

	/**
	 * Filled by loadCategory: the key is the asset-relative item path, the value is that item's
	 * "file" array from the manifest, or null when it has none.
	 */
	private HashMap fileUrls = new HashMap();

	/**
	 * Filled by collectUpdates with one PackageDownloader per item that is missing or out of date.
	 */
	ArrayList pendingTasks = new ArrayList();

	/**
	 * Creates the single shared cache on the first call; later calls return that same object.
	 */
	public static DataCache getInstance() {
		if (instance == null) {
			instance = new DataCache();
		}
		return instance;
	}

	/**
	 * Deletes depth-first, removing children before their parent, because File.delete fails on a
	 * directory that still has entries.
	 */
	public static final void deleteRecursively(File dir) {
		if (dir.isDirectory()) {
			File[] childFileList = dir.listFiles();
			for (File childFile : childFileList) {
				deleteRecursively(childFile);
			}
			dir.delete();
		} else {
			dir.delete();
		}
	}

	public static void setCacheRoot(String cacheDir) {
		cacheRoot = new StringBuilder(String.valueOf(cacheDir)).append(File.separator).append(
				"AllInOne").toString();
	}

	/**
	 * Fills one category map in two passes. Unless isFirstTime, the map is cleared and rebuilt
	 * from the manifest array for the category, each item built through the type's String
	 * constructor from the path AllInOne/<category>/<name>. Then every non-empty subfolder of
	 * cacheRoot/<category>/ is built the same way from its folder path. Because that pass runs
	 * second, a downloaded item replaces a manifest item with the same id. When isFirstTime is
	 * true, existing entries stay and only the folder pass runs. A reflection failure ends the
	 * manifest pass but skips only one item in the folder pass.
	 */
	@SuppressWarnings("unchecked")
	private void loadCategory(HashMap map, String category, Class type,
			boolean isFirstTime) {
		if (!isFirstTime) {
			map.clear();
			try {
				String rootPath = new StringBuilder("AllInOne").append(
						File.separator).append(category).toString();
				JSONArray array = manifest.optJSONArray(category);
				int length = array.length();
				for (int i = 0; i < length; ++i) {
					Constructor constructor = type
							.getConstructor(new Class[] { String.class });
					JSONObject item = array.optJSONObject(i);
					String name = item.optString("name");
					String fullPath = new StringBuilder(rootPath).append(
							File.separator).append(name).toString();
					// Recorded before the object is built, so the file list is kept even if
					// construction then fails.
					fileUrls.put(fullPath, item.optJSONArray("file"));
					Identifiable itemObj = (Identifiable) constructor
							.newInstance(new Object[] { fullPath });
					if (itemObj != null) {
						map.put(itemObj.getId(), itemObj);
					}
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		String categoryDir = new StringBuilder(cacheRoot).append(File.separator)
				.append(category).append(File.separator).toString();
		File dir = new File(categoryDir);
		// list returns null when the folder is missing or unreadable, and the folder pass is then
		// skipped.
		String[] children = dir.list();
		if (children != null) {
			for (String child : children) {
				try {
					String childDir = new StringBuilder(categoryDir).append(
							child).append(File.separator).toString();
					File dir1 = new File(childDir);
					if (dir1.isDirectory()) {
						String[] files = dir1.list();
						// An empty item folder has nothing to build from and is left in place.
						if (files.length == 0) {
							continue;
						}
						Constructor<?> constructor = type
								.getConstructor(new Class[] { String.class });
						Identifiable itemObj = (Identifiable) constructor
								.newInstance(new Object[] { childDir });
						if (itemObj != null) {
							map.put(itemObj.getId(), itemObj);
						}
					} else {
						// Plain files inside a category folder are removed, since only folders are
						// loaded as items.
						dir1.delete();
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads extra under the category number as a string key, e.g. category 3 reads the object at
	 * "3", whose keys are item ids and values are versions. It makes sure cacheRoot/<dirName>/
	 * exists, then queues a PackageDownloader for each id that is absent from map or whose listed
	 * version exceeds the cached getVersion. Example: {"12": 5} against cached item 12 at version
	 * 4 queues item 12, while version 5 queues nothing. A missing category key queues nothing.
	 */
	void collectUpdates(JSONObject extra, HashMap map, int category,
			String dirName) throws JSONException {
		JSONObject configExtra = extra.optJSONObject(new StringBuilder()
				.append(category).toString());
		if (configExtra != null) {
			String fullDirName = new StringBuilder(String.valueOf(cacheRoot)).append(
					File.separator).append(dirName).append(File.separator)
					.toString();
			ensureDirectory(fullDirName);
			for (Iterator i = configExtra.keys(); i.hasNext();) {
				// Keys are parsed back to int so the Integer.valueOf lookups match the map's boxed
				// ids; a non-numeric key throws NumberFormatException.
				int id = Integer.parseInt((String) i.next());
				if (!map.containsKey(Integer.valueOf(id))
						|| (configExtra.getInt(new StringBuilder().append(id)
								.toString()) > ((Identifiable) map.get(Integer
								.valueOf(id))).getVersion())) {
					pendingTasks.add(new PackageDownloader(category, id,
							fullDirName));
					// Category 4 queues at most one update
					if (category == 4) {
						return;
					}
				}
			}
		}
	}

	/**
	 * Ensures the path is a directory: a plain file in the way is deleted first, and mkdir creates
	 * only the last path element, so the parent must already exist, which is why init creates
	 * cacheRoot before its subfolders.
	 */
	static final void ensureDirectory(String category) {
		File dir = new File(category);
		if (!dir.isDirectory()) {
			if (dir.isFile()) {
				dir.delete();
			}
			dir.mkdir();
		}
	}

	/**
	 * With retrieveDefault, a missing id falls back to a clone of skin 1; without it, a missing id
	 * gives null. A found skin is returned as a clone, so callers can change it without touching
	 * the cached one; if cloning fails, the uncloned lookup result is returned.
	 */
	public CharacterSkin getSkin(int id, boolean retrieveDefault) {
		CharacterSkin skin = (CharacterSkin) skins.get(id);
		try {
			if (retrieveDefault) {
				if (skins.containsKey(id)) {
					skin = (CharacterSkin) skin.clone();
				} else {
					skin = (CharacterSkin) ((CharacterSkin) skins.get(1))
							.clone();
				}
			} else if (skin != null) {
				skin = (CharacterSkin) skin.clone();
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return skin;
	}

	/**
	 * Returns a clone so callers can modify it, null for an unknown id, and the shared instance if
	 * cloning fails. getPet, getWeapon, getMine, getTower, getAchievement, getSkill, getLottery,
	 * getForge, getBuff, getExplore and getMaterial follow this same pattern.
	 */
	public Gear getEquipment(int id) {
		Gear equipment = (Gear) equipments.get(id);
		if (equipment != null) {
			try {
				equipment = (Gear) equipment.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return equipment;
	}

	/**
	 * Keeps only forges whose item list contains the target typeCode and id and has no other entry
	 * with a non-zero type code; entries with type code 0 are ignored. Example: items (2,5) and
	 * (0,9) match a search for type 2 id 5, but (2,5) with (3,1) do not. The results are the
	 * shared map entries, not clones, sorted by RankComparator.
	 */
	public ArrayList getForgesByRequirement(int typeCode, int id) {
		ArrayList results = new ArrayList();
		Iterator iterator = forges.values().iterator();
		while (iterator.hasNext()) {
			ItemRequirements requirements = (ItemRequirements) iterator.next();
			ArrayList itemRequirements2 = requirements.getItems();
			boolean hasOthers = false, hasTarget = false;
			for (int i = 0; i < itemRequirements2.size(); ++i) {
				Requirement2 itemRequirement2 = (Requirement2) itemRequirements2
						.get(i);
				if (itemRequirement2.getTypeCode() == typeCode
						&& itemRequirement2.getId() == id)
					hasTarget = true;
				else if (itemRequirement2.getTypeCode() != 0)
					hasOthers = true;
			}
			if (hasTarget && !hasOthers)
				results.add(requirements);
		}
		Collections.sort(results, new RankComparator(this, typeCode, id));
		return results;
	}

	/**
	 * Returns clones of every skin except those dropped by either test: targetGender set and the
	 * skin not elite, or allowExtra set and the skin not standard. With both flags false, every
	 * skin is returned.
	 */
	public ArrayList getSkins(boolean targetGender, boolean allowExtra) {
		ArrayList list = new ArrayList();
		Iterator iterator = skins.values().iterator();
		while (iterator.hasNext()) {
			try {
				CharacterSkin skin = (CharacterSkin) ((CharacterSkin) iterator
						.next()).clone();
				if (targetGender && !skin.isElite() || allowExtra
						&& !skin.isStandard())
					continue;
				list.add(skin);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * First keeps only skins whose isFemale equals targetGender, then drops non-elite skins when
	 * allowExtra is set and non-standard skins when preserveOriginality is set; each kept skin is
	 * a clone.
	 */
	public ArrayList getSkinsFiltered(boolean targetGender, boolean allowExtra,
			boolean preserveOriginality) {
		ArrayList list = new ArrayList();
		Iterator iterator = skins.values().iterator();
		while (iterator.hasNext()) {
			try {
				CharacterSkin skin = (CharacterSkin) ((CharacterSkin) iterator
						.next()).clone();
				if (skin.isFemale() != targetGender)
					continue;
				if (allowExtra && !skin.isElite()
						|| preserveOriginality && !skin.isStandard())
					continue;
				list.add(skin);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * The order of steps matters here. The optional wipe comes first, so the folders created next
	 * survive it. cacheRoot is made before its subfolders because ensureDirectory creates only one
	 * level. The manifest is parsed before any category loads, and the link-resolving passes at
	 * the end run only after every map is filled.
	 */
	public void init(Context context, boolean isFirstTime) {
		this.context = context;
		// The cache tree is wiped only while the DeletePreferences flag is false, and the flag is
		// then set, so later runs keep downloaded files.
		if (!DeletePreferences.getInstance().getDelete()) {
			File file = new File(cacheRoot);
			if (file.exists()) {
				deleteRecursively(file);
			}
			DeletePreferences.getInstance().setDelete(true);
		}
		ensureDirectory(cacheRoot);
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Skin").toString());
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Equipment").toString());
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Weapon").toString());
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Config").toString());
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Consumable").toString());
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Buff").toString());
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Lottery").toString());
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Forge").toString());
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Mine").toString());
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Tower").toString());
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Achievement").toString());
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Explore").toString());
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Material").toString());
		ensureDirectory(new StringBuilder(cacheRoot).append(File.separator)
				.append("Game").toString());

		AssetManager am = this.context.getAssets();
		try {
			String path = new StringBuilder("AllInOne").append(File.separator)
					.append("info.dat").toString();
			InputStream is = am.open(path);
			String response = ResourceLoader.readStream(is);
			manifest = new JSONObject(response);
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Every entry of categories has a branch below, so all 16 maps are loaded; a new category
		// needs both an array entry and a branch here.
		for (int i = 0; i < categories.length; ++i) {
			String category = categories[i];
			if (category.equals("Skin")) {
				loadCategory(skins, category, CharacterSkin.class, isFirstTime);
			} else if (category.equals("Skill")) {
				loadCategory(skills, category, Weapon.class, isFirstTime);
			} else if (category.equals("Pet")) {
				loadCategory(pets, category, Hero.class, isFirstTime);
			} else if (category.equals("Config")) {
				loadCategory(configs, category, GameConfig.class, isFirstTime);
			} else if (category.equals("Consumable")) {
				loadCategory(consumables, category, RestrictedItem.class,
						isFirstTime);
			} else if (category.equals("Lottery")) {
				loadCategory(lotteries, category, ItemRequirementSet.class,
						isFirstTime);
			} else if (category.equals("Buff")) {
				loadCategory(buffs, category, Character.class, isFirstTime);
			} else if (category.equals("Forge")) {
				loadCategory(forges, category, ItemRequirements.class,
						isFirstTime);
			} else if (category.equals("Equipment")) {
				loadCategory(equipments, category, Gear.class, isFirstTime);
			} else if (category.equals("Weapon")) {
				loadCategory(weapons, category, ArenaMonster.class, isFirstTime);
			} else if (category.equals("Mine")) {
				loadCategory(mines, category, MissionTask.class, isFirstTime);
			} else if (category.equals("Tower")) {
				loadCategory(towers, category, ArenaUnit.class, isFirstTime);
			} else if (category.equals("Achievement")) {
				loadCategory(achievements, category, RankRequest.class,
						isFirstTime);
			} else if (category.equals("Explore")) {
				loadCategory(explores, category, Stage.class, isFirstTime);
			} else if (category.equals("Material")) {
				loadCategory(materials, category, BonusTask.class, isFirstTime);
			} else if (category.equals("Game")) {
				loadCategory(games, category, AppAccount.class, isFirstTime);
			}
		}
		// Lotteries, forges, mines, towers and pets receive this cache to finish loading, and this
		// runs only once every map is complete. Each item's JSON or IO failure is caught
		// separately, so one bad item does not stop the others from loading.
		Iterator<ItemRequirementSet> iterator = lotteries.values().iterator();
		while (iterator.hasNext()) {
			try {
				ItemRequirementSet itemRequirements = (ItemRequirementSet) iterator
						.next();
				itemRequirements.load(this);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Iterator<ItemRequirements> iter2 = forges.values().iterator();
		while (iter2.hasNext()) {
			try {
				ItemRequirements itemRequirements = iter2.next();
				itemRequirements.load(this);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Iterator<MissionTask> iter3 = mines.values().iterator();
		while (iter3.hasNext()) {
			try {
				MissionTask missionTask = iter3.next();
				missionTask.load(this);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Iterator<ArenaUnit> iter4 = towers.values().iterator();
		while (iter4.hasNext()) {
			try {
				ArenaUnit attStation = iter4.next();
				attStation.loadRequirements(this);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Iterator<Hero> iter5 = pets.values().iterator();
		while (iter5.hasNext()) {
			try {
				Hero pet = iter5.next();
				pet.loadSkills(this);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps info and extra so reloadPending can repeat the call, then starts a new thread running
	 * ArenaLoadTask and returns at once; each call starts another thread.
	 */
	public void loadAsync(JSONObject info, JSONObject extra) {
		this.pendingInfo = info;
		this.pendingExtra = extra;
		new Thread(new ArenaLoadTask(this, info, extra)).start();
	}

	public Hero getPet(int id) {
		Hero pet = (Hero) pets.get(id);
		if (pet != null) {
			try {
				pet = (Hero) pet.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return pet;
	}

	/**
	 * Parses ref into a Requirement and looks in weapons only when its kind is WEAPON (3); any
	 * other kind or an unknown id gives null, and a found entry is cloned.
	 */
	public ArenaMonster getWeaponByRef(String ref) {
		ArenaMonster weapon = null;
		Requirement reference = new Requirement(ref);
		if (reference.getKind() == WEAPON) {
			weapon = (ArenaMonster) weapons.get(reference.getId());
			if (weapon != null) {
				try {
					weapon = (ArenaMonster) weapon.clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return weapon;
	}

	/**
	 * Returns the live map, not a copy, so any change a caller makes is seen here.
	 */
	public HashMap getFileUrls() {
		return fileUrls;
	}

	public Context getContext() {
		return context;
	}

	public ArenaMonster getWeapon(int id) {
		ArenaMonster weapon = (ArenaMonster) weapons.get(id);
		if (weapon != null) {
			try {
				weapon = (ArenaMonster) weapon.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return weapon;
	}

	/**
	 * Resolves ref through Requirement2 using this cache, then uses its source's id to pick the
	 * forge. An unknown item or a failed clone is logged and gives null, and so does a missing
	 * forge.
	 */
	public ItemRequirements getForgeByRequirement(String ref) {
		try {
			Requirement2 requirement = new Requirement2(ref, this);
			int id = requirement.getSource().getId();
			ItemRequirements forge = (ItemRequirements) forges.get(id);
			if (forge != null)
				return (ItemRequirements) forge.clone();
		} catch (UnknownItemException ex) {
			ex.printStackTrace();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}

	public MissionTask getMine(int id) {
		MissionTask mine = (MissionTask) mines.get(id);
		if (mine != null) {
			try {
				mine = (MissionTask) mine.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return mine;
	}

	/**
	 * Returns the shared achievement objects, not clones, in ascending id order.
	 */
	public ArrayList getAchievements() {
		ArrayList results = new ArrayList();
		Iterator iterator = achievements.values().iterator();
		while (iterator.hasNext()) {
			results.add((RankRequest) iterator.next());
		}
		Collections.sort(results, new AchievementComparator(this));
		return results;
	}

	public ArenaUnit getTower(int id) {
		ArenaUnit attStation = (ArenaUnit) towers.get(id);
		if (attStation != null) {
			try {
				attStation = (ArenaUnit) attStation.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return attStation;
	}

	/**
	 * Config id 1; gives null both when no configs are loaded and when id 1 is absent. The result
	 * is the shared object, not a clone.
	 */
	public GameConfig getPrimaryConfig() {
		if (configs.isEmpty()) {
			return null;
		}
		return (GameConfig) configs.get(1);
	}

	public RankRequest getAchievement(int id) {
		RankRequest achievement = (RankRequest) achievements.get(id);
		if (achievement != null) {
			try {
				achievement = (RankRequest) achievement.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return achievement;
	}

	/**
	 * Same as getPrimaryConfig, but for config id 2.
	 */
	public GameConfig getSecondaryConfig() {
		if (configs.isEmpty()) {
			return null;
		}
		return (GameConfig) configs.get(2);
	}

	public Weapon getSkill(int id) {
		Weapon skill = (Weapon) skills.get(id);
		if (skill != null) {
			try {
				skill = (Weapon) skill.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return skill;
	}

	public ArrayList getExplores() {
		ArrayList results = new ArrayList();
		Iterator iterator = explores.values().iterator();
		while (iterator.hasNext()) {
			results.add((Stage) iterator.next());
		}
		Collections.sort(results, new ExploreComparator(this));
		return results;
	}

	/**
	 * Returns versionCode as stored; this class never assigns it, so it reads 0 unless another
	 * class in the package sets it.
	 */
	public int getTotalCount() {
		return versionCode;
	}

	/**
	 * Unlike the other clone getters, a failed clone gives null here rather than the shared
	 * instance.
	 */
	public RestrictedItem getConsumable(int id) {
		RestrictedItem consumable = (RestrictedItem) consumables.get(id);
		if (consumable != null) {
			try {
				return (RestrictedItem) consumable.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public int getLoadedCount() {
		return revision;
	}

	public ItemRequirementSet getLottery(int id) {
		ItemRequirementSet lottery = (ItemRequirementSet) lotteries.get(id);
		if (lottery != null) {
			try {
				lottery = (ItemRequirementSet) lottery.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return lottery;
	}

	public ItemRequirements getForge(int id) {
		ItemRequirements forge = (ItemRequirements) forges.get(id);
		if (forge != null) {
			try {
				forge = (ItemRequirements) forge.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return forge;
	}

	/**
	 * The map is filled with AppAccount objects. Order
	 * follows the HashMap and is unspecified.
	 */
	public ArrayList getGames() {
		ArrayList results = new ArrayList();
		Iterator iterator = games.values().iterator();
		while (iterator.hasNext()) {
			results.add((AppAccount) iterator.next());
		}
		return results;
	}

	public Character getBuff(int id) {
		Character buff = (Character) buffs.get(id);
		if (buff != null) {
			try {
				buff = (Character) buff.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return buff;
	}

	/**
	 * Does nothing until loadAsync has stored two non-null objects; after that, it starts another
	 * load thread with the same arguments.
	 */
	public void reloadPending() {
		if (pendingInfo != null && pendingExtra != null) {
			loadAsync(pendingInfo, pendingExtra);
		}
	}

	public Stage getExplore(int id) {
		Stage explore = (Stage) explores.get(id);
		if (explore != null) {
			try {
				explore = (Stage) explore.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return explore;
	}

	public BonusTask getMaterial(int id) {
		BonusTask material = (BonusTask) materials.get(id);
		if (material != null) {
			try {
				material = (BonusTask) material.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return material;
	}
}
