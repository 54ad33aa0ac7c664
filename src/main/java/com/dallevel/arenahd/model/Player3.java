/*
 * Holds one player's profile as the client knows it. parseProfile walks the keys of a server JSON
 * object, updates the matching fields or collections through the load helpers and DataCache
 * lookups, and returns a set of integer codes for the kinds of data that changed. The stat getters
 * combine the base values with equipped gear, slot enhancements and buffs still active at server
 * time. Group members and rivals are further Player3 objects filled by the same parseProfile.
 * Rival maps are keyed by player key: parseProfile only updates which keys are present, while
 * loadRivals fills them with parsed players.
 */
package com.dallevel.arenahd.model;

import android.text.TextUtils;

import com.dallevel.arenahd.request.AccountManager;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.MessageKeys;
import com.dallevel.arenahd.request.ServerRequests;
import com.jz.billing.BillingDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields used here but not declared here, such as key, name, strength, agility, speed and maxHp,
 * are inherited. As a Product, its key is the player key (getKey), its tier is always 0 and
 * isStackable reports the crown flag.
 */
public final class Player3
  extends Entity
  implements Product
{
  /**
   * Integer stats stored under their raw JSON key by parseProfile's fallback branch; getStat reads
   * them and gives 0 for a key never received.
   */
  private HashMap statMap = new HashMap();
  private ArrayList weapons = new ArrayList();
  /**
   * Equipped gear keyed by Gear.getType(), so at most one piece is held per type.
   */
  private HashMap equips = new HashMap();
  /**
   * Slot number starting at 1, mapped to the LevelStats parsed for that slot by loadEnhances.
   */
  private HashMap enhances = new HashMap();
  /**
   * pexCards and rpexCards are filled from PEX and RPEX; getPexList(true) returns the first and
   * getPexList(false) the second.
   */
  private ArrayList pexCards = new ArrayList();
  private ArrayList rpexCards = new ArrayList();
  private ArrayList bag = new ArrayList();
  /**
   * Quests keyed by Quest.getKey(); quests of category 100 are left out when TSK is loaded.
   */
  private HashMap tasks = new HashMap();
  private ArrayList repIds = new ArrayList();
  /**
   * Stays null until a profile carries FRD, so getFriends can return null.
   */
  private HashMap friends = null;
  private ArrayList groups = new ArrayList();
  private ArrayList buffs = new ArrayList();
  /**
   * Expiry value from CD keyed by 100000 * TYPE + ID; type 3 with id 42 is stored under 300042,
   * and getCooldown builds its key the same way.
   */
  private HashMap cooldowns = new HashMap();
  /**
   * masters and slaves map a player key to a loaded Player3. A value is null when only the key
   * came from MAS or SLA, which is what isSlaveInfoStale checks.
   */
  private HashMap masters = new HashMap();
  private HashMap slaves = new HashMap();
  /**
   * Stays null until LAND arrives; getLands then returns null and adds no slots.
   */
  private HashMap lands = null;
  private int towerWins = 0;
  private float taxRate = 0.0f;
  private String email = null;
  private int osType = 0;
  private Player2 mainGroup = null;
  private Player2 group = null;
  private long lastActive = 0;
  private long lastSeen = 0;
  private String wallFeed = null;
  private String lastFeed = null;
  private String location = "";
  private String presenter = null;
  private String profileName = null;
  private long presentTimestamp = 0;
  private int gtaxRate = 0;
  private long gameAgeTime = 0;
  /**
   * Set from PT; isPremium is true only when this is 1.
   */
  private int status;
  private long nextFeatureTime = 0;
  private long lastSetTime = 0;
  private UserProfile profileInfo = null;
  private HashMap achievements = new HashMap();
  private int pointRank;
  private int killRank;
  private HashMap instances = new HashMap();
  private long firstTrainTime;
  private ArrayList events = new ArrayList();
  private boolean isFragment = false;
  private boolean crown = false;
  private CharacterSkin skin;
  private int effect = 10101;
  private int levelBonus;
  private boolean mannFlag;
  private int dailyDay;
  private int dailyMonster;
  private long tlpValue;

  /**
   * Reads a colon-separated list of equipment ids. It walks from the last id to the first, so when
   * two ids give gear of the same type, the one earlier in the string is put last and stays. Ids
   * of 0 or less and ids DataCache doesn't know are skipped. For "12:0:7" it looks up 7, skips 0,
   * then looks up 12. A non-numeric piece, including the single empty piece that "" splits into,
   * makes Integer.parseInt throw NumberFormatException.
   */
  private void loadItems(String paramString, DataCache paramDataCache)
  {
    // Clearing first makes the string a full replacement of the equipped set.
    this.equips.clear();
    String[] arrayOfString = paramString.split(":");
    for (int i = -1 + arrayOfString.length; ; i--)
    {
      if (i < 0)
        return;
      int j = Integer.parseInt(arrayOfString[i]);
      if (j <= 0)
        continue;
      Gear localGear = paramDataCache.getEquipment(j);
      if (localGear == null)
        continue;
      this.equips.put(Integer.valueOf(localGear.getType()), localGear);
    }
  }

  /**
   * Fills the given list with the pets named by each element's ID. The same JSON element is then
   * passed to loadStats on the object getPet returned. Ids the cache doesn't know are dropped, so
   * the list can be shorter than the array.
   */
  private void loadPets(ArrayList paramArrayList, JSONArray paramJSONArray, DataCache paramDataCache)
  {
    int i = paramJSONArray.length();
    paramArrayList.clear();
    for (int j = 0; j < i; j++)
    {
      Hero localHero = paramDataCache.getPet(paramJSONArray.optJSONObject(j).optInt("ID"));
      if (localHero == null)
        continue;
      localHero.loadStats(paramJSONArray.optJSONObject(j));
      paramArrayList.add(localHero);
    }
  }

  /**
   * Replaces the list with the weapons for the integer ids in the array. Unknown ids are dropped,
   * and a non-integer entry makes getInt throw JSONException out of parseProfile.
   */
  private void loadCards(JSONArray paramJSONArray, ArrayList paramArrayList, DataCache paramDataCache)
    throws JSONException
  {
    int i = paramJSONArray.length();
    paramArrayList.clear();
    for (int j = 0; j < i; j++)
    {
      ArenaMonster localArenaMonster = paramDataCache.getWeapon(paramJSONArray.getInt(j));
      if (localArenaMonster == null)
        continue;
      paramArrayList.add(localArenaMonster);
    }
  }

  /**
   * Builds the bag from item strings, walking the array from its end, so the bag holds the items
   * in reverse of their JSON order. An UnknownItemException only drops that one item and the rest
   * still load.
   */
  private void loadBag(JSONArray paramJSONArray, DataCache paramDataCache)
    throws JSONException
  {
    this.bag.clear();
    for (int i = -1 + paramJSONArray.length(); i >= 0; i--)
    {
      String str = paramJSONArray.getString(i);
      try
      {
        Requirement2 localRequirement2 = new Requirement2(str, paramDataCache);
        this.bag.add(localRequirement2);
      }
      catch (UnknownItemException localUnknownItemException)
      {
        localUnknownItemException.printStackTrace();
      }
    }
  }

  /**
   * Position i in the colon-separated string becomes slot i + 1. For "3:0:5" slot 1 gets 3, slot 2
   * gets 0 and slot 3 gets 5, each wrapped in a LevelStats built from the slot number and the
   * value. Unlike loadItems, zeros are kept.
   */
  private void loadEnhances(String paramString)
  {
    this.enhances.clear();
    String[] arrayOfString = paramString.split(":");
    for (int i = -1 + arrayOfString.length; ; i--)
    {
      if (i < 0)
        return;
      int j = Integer.parseInt(arrayOfString[i]);
      this.enhances.put(Integer.valueOf(1 + i), new LevelStats(1 + i, j));
    }
  }

  /**
   * Missing stats read as 0, so every getter built on this returns 0 before the first profile that
   * carries its key.
   */
  private int getStat(String paramString)
  {
    if (!this.statMap.containsKey(paramString))
      return 0;
    return ((Integer)this.statMap.get(paramString)).intValue();
  }

  public ArrayList getWeapons()
  {
    return this.weapons;
  }

  public int getGold()
  {
    return getStat("GLD");
  }

  public int getDiamond()
  {
    return getStat("DMND");
  }

  public int getWin()
  {
    return getStat("WIN");
  }

  public int getLose()
  {
    return getStat("LOSE");
  }

  public int getVip()
  {
    return getStat("VIP");
  }

  public int getExp()
  {
    return getStat("EXP");
  }

  public int getLevelUp()
  {
    return getStat("LVUP");
  }

  public int getEnergy()
  {
    return getStat("ENGY");
  }

  public CharacterSkin getSkin()
  {
    return this.skin;
  }

  public String getKey5()
  {
    return this.key;
  }

  public HashMap getTasks()
  {
    return this.tasks;
  }

  public String getKeyName()
  {
    return getKey5();
  }

  public HashMap getFriends()
  {
    return this.friends;
  }

  /**
   * Returns the skin's id, or 1 while no skin has been set from SKIN.
   */
  public int getSkinLevel()
  {
    if (this.skin == null)
      return 1;
    return this.skin.getId();
  }

  @Override
  public int getTier()
  {
    return 0;
  }

  /**
   * Removes, for good, each buff whose timeStatus at the current server time is 2, then returns
   * the stored list itself rather than a copy. Every stat getter that calls this therefore also
   * prunes expired buffs.
   */
  public ArrayList getActiveBuffs()
  {
    long l = ServerRequests.getInstance().getServerTime();
    Iterator localIterator = this.buffs.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return this.buffs;
      if (((TimedCard)localIterator.next()).timeStatus(l) != 2)
        continue;
      localIterator.remove();
    }
  }

  /**
   * Returns four flags in the order strength, agility, speed, hp, which a caller can use to mark
   * boosted stats.
   */
  public int[] getStatBonuses()
  {
    int[] arrayOfInt = new int[4];
    // weight per buff status; status 1 counts so high that it wins over the others
    HashMap localHashMap = new HashMap();
    localHashMap.put(Integer.valueOf(3), Integer.valueOf(1));
    localHashMap.put(Integer.valueOf(2), Integer.valueOf(0));
    localHashMap.put(Integer.valueOf(1), Integer.valueOf(1000));
    long l = ServerRequests.getInstance().getServerTime();
    Iterator localIterator = this.buffs.iterator();
    while (localIterator.hasNext())
    {
      TimedCard localTimedCard = (TimedCard)localIterator.next();
      // The status of each buff picks its weight from the map above.
      int j = ((Integer)localHashMap.get(Integer.valueOf(localTimedCard.timeStatus(l)))).intValue();
      Character localCharacter = localTimedCard.getCard();
      if (localCharacter != null)
      {
        // The weight is added only when the card's stat and the weight are both positive or both
        // negative, so a card with 0 in a stat adds nothing to it. A status-1 buff with strength 5
        // adds 1000 to slot 0, and a status-3 buff with strength 5 adds 1.
        arrayOfInt[0] += (localCharacter.getStrength() * j > 0 ? j : 0);
        arrayOfInt[1] += (localCharacter.getAgility() * j > 0 ? j : 0);
        arrayOfInt[2] += (localCharacter.getSpeed() * j > 0 ? j : 0);
        arrayOfInt[3] += (localCharacter.getHp() * j > 0 ? j : 0);
      }
    }
    // per stat: 1 if a status-1 buff affects it, 2 if only other counted buffs do, else 0
    for (int i = 0; i < arrayOfInt.length; i++)
    {
      if (arrayOfInt[i] >= 1000)
      {
        arrayOfInt[i] = 1;
        continue;
      }
      if (arrayOfInt[i] <= 0)
        continue;
      arrayOfInt[i] = 2;
    }
    return arrayOfInt;
  }

  // true when a master or slave key has no loaded player behind it
  public boolean isSlaveInfoStale()
  {
    // Masters are checked before slaves; the first null value found is enough.
    Iterator localIterator1 = this.masters.values().iterator();
    while (localIterator1.hasNext())
    {
      if (localIterator1.next() == null)
        return true;
    }
    Iterator localIterator2 = this.slaves.values().iterator();
    while (localIterator2.hasNext())
    {
      if (localIterator2.next() == null)
        return true;
    }
    return false;
  }

  public Player2 getMainGroup()
  {
    return this.mainGroup;
  }

  public Player2 getGroup()
  {
    return this.group;
  }

  public String getPresenter()
  {
    return this.presenter;
  }

  public String getProfileName()
  {
    return this.profileName;
  }

  public long getPresentTimestamp()
  {
    return this.presentTimestamp;
  }

  public String getLocation()
  {
    return this.location;
  }

  public boolean isPremium()
  {
    return this.status == 1;
  }

  /**
   * Checks in a fixed order and returns the first code that applies. Target already a master gives
   * -1, already a slave gives -2, and target level more than 2 below this player's gives -3: at
   * own level 10, level 7 gives -3 and level 8 passes. The target being this player gives -4, four
   * or more slaves gives 0, and otherwise 1. The self check can't give -3 first, since a player's
   * level equals itself.
   */
  public int getConquestState(Player3 paramPlayer3)
  {
    String str = paramPlayer3.getKeyName();
    if (this.masters.containsKey(str))
      return -1;
    if (this.slaves.containsKey(str))
      return -2;
    if (paramPlayer3.getQuality() < -2 + getQuality())
      return -3;
    if (str.equals(this.key))
      return -4;
    if (this.slaves.size() >= 4)
      return 0;
    return 1;
  }

  /**
   * Linear search; returns the first bag entry whose type code and id both match, or null.
   */
  public Requirement2 findBagItem(int paramInt1, int paramInt2)
  {
    Iterator localIterator = this.bag.iterator();
    while (true)
      if (!localIterator.hasNext())
        return null;
      else
      {
        Requirement2 localRequirement2 = (Requirement2)localIterator.next();
        if ((localRequirement2.getTypeCode() != paramInt1) || (localRequirement2.getId() != paramInt2))
          continue;
        return localRequirement2;
      }
  }

  public String getEmail()
  {
    return this.email;
  }

  /**
   * A negative category returns the bag list itself, so changes to the result change the bag. Any
   * other value returns a new filtered list.
   */
  public ArrayList getItemsByCategory(int paramInt)
  {
    if (paramInt < 0)
      return this.bag;
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(Integer.valueOf(paramInt));
    return getItemsByCategories(localArrayList);
  }

  /**
   * Keeps bag order and includes an item when its type code is any of the given integers; an empty
   * category list gives an empty result.
   */
  public ArrayList getItemsByCategories(ArrayList paramArrayList)
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = this.bag.iterator();
    while (localIterator.hasNext())
    {
      Requirement2 localRequirement2 = (Requirement2)localIterator.next();
      if (paramArrayList.contains(Integer.valueOf(localRequirement2.getTypeCode())))
        localArrayList.add(localRequirement2);
    }
    return localArrayList;
  }

  public ArrayList getPexList(boolean paramBoolean)
  {
    if (paramBoolean)
      return this.pexCards;
    return this.rpexCards;
  }

  /**
   * Processes each key of the object once, in the JSON library's key order, and only touches the
   * state for keys that are present, so a partial object updates only part of the player. The
   * returned set holds one code per kind of data changed. Many simple fields share code 2, so a
   * caller can't tell which of them changed. Some keys (LOC, CROWN, FRAG, ENH, DDAY, DMON, EFF,
   * LVB, MNN, TLP, GJ) update state without adding any code.
   */
  public HashSet parseProfile(JSONObject paramJSONObject)
    throws JSONException
  {
    DataCache localDataCache = DataCache.getInstance();
    HashSet localHashSet = new HashSet();
    // Set by the TLP branch; checked after the loop so markTlpShown runs at most once per call.
    int i = 0;
    Iterator localIterator1 = paramJSONObject.keys();
    while (localIterator1.hasNext())
    {
      String str = (String)localIterator1.next();
      // A JSON null clears only the main or secondary group; for every other key a null leaves the
      // old value in place.
      if (paramJSONObject.isNull(str))
      {
        if (str.equals("MGRP"))
        {
          this.mainGroup = null;
          continue;
        }
        if (!str.equals("GRP"))
          continue;
        this.group = null;
        continue;
      }
      if (str.equals("KEY"))
      {
        this.key = paramJSONObject.getString(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("AGL"))
      {
        this.agility = paramJSONObject.getInt(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("BAG"))
      {
        loadBag(paramJSONObject.getJSONArray(str), localDataCache);
        localHashSet.add(Integer.valueOf(6));
        continue;
      }
      if (str.equals("ITEM"))
      {
        loadItems(paramJSONObject.getString(str), localDataCache);
        localHashSet.add(Integer.valueOf(5));
        continue;
      }
      if (str.equals("HP"))
      {
        this.maxHp = paramJSONObject.getInt(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("PEX"))
      {
        JSONArray localJSONArray4 = paramJSONObject.getJSONArray(str);
        loadPets(this.pexCards, localJSONArray4, localDataCache);
        localHashSet.add(Integer.valueOf(7));
        continue;
      }
      if (str.equals("RPEX"))
      {
        JSONArray localJSONArray3 = paramJSONObject.getJSONArray(str);
        loadPets(this.rpexCards, localJSONArray3, localDataCache);
        localHashSet.add(Integer.valueOf(7));
        continue;
      }
      if (str.equals("SKIN"))
      {
        this.skin = localDataCache.getSkin(paramJSONObject.getInt(str), true);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("SKL"))
      {
        JSONArray localJSONArray2 = paramJSONObject.getJSONArray(str);
        loadSkills(localJSONArray2, localDataCache);
        localHashSet.add(Integer.valueOf(4));
        continue;
      }
      if (str.equals("SPD"))
      {
        this.speed = paramJSONObject.getInt(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("STR"))
      {
        this.strength = paramJSONObject.getInt(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("NAME"))
      {
        this.name = paramJSONObject.getString(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("WPN"))
      {
        JSONArray localJSONArray1 = paramJSONObject.getJSONArray(str);
        loadCards(localJSONArray1, this.weapons, localDataCache);
        localHashSet.add(Integer.valueOf(3));
        continue;
      }
      // RWPN is recognised but deliberately left unparsed, so it never falls through to the
      // integer stat branch.
      if (str.equals("RWPN"))
        continue;
      // PWD changes no field; it only reports code 2.
      if (str.equals("PWD"))
      {
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("TSK"))
      {
        // TSK fully replaces the task map; quests of category 100 are skipped.
        this.tasks.clear();
        JSONArray localJSONArray8 = paramJSONObject.getJSONArray(str);
        for (int i12 = 0; i12 < localJSONArray8.length(); i12++)
        {
          Quest localQuest = new Quest(localJSONArray8.getJSONObject(i12));
          if (localQuest.getCategory() == 100)
            continue;
          this.tasks.put(localQuest.getKey(), localQuest);
        }
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("REP"))
      {
        JSONArray localJSONArray7 = paramJSONObject.getJSONArray(str);
        this.repIds.clear();
        for (int i11 = 0; i11 < localJSONArray7.length(); i11++)
          this.repIds.add(Integer.valueOf(localJSONArray7.getInt(i11)));
        localHashSet.add(Integer.valueOf(8));
        continue;
      }
      if (str.equals("FRD"))
      {
        JSONArray localJSONArray6 = paramJSONObject.getJSONArray(str);
        if (this.friends == null)
          this.friends = new HashMap();
        else
          this.friends.clear();
        // Each friend record is built against the session's current player from ServerRequests,
        // which need not be this object.
        Player3 localPlayer33 = ServerRequests.getInstance().getPlayer();
        for (int i10 = 0; i10 < localJSONArray6.length(); i10++)
        {
          AvatarRecord localAvatarRecord = new AvatarRecord(localJSONArray6.getJSONObject(i10), localPlayer33);
          this.friends.put(localAvatarRecord.getKey(), localAvatarRecord);
        }
        localHashSet.add(Integer.valueOf(9));
        continue;
      }
      if (str.equals("LAND"))
      {
        JSONArray localJSONArray5 = paramJSONObject.getJSONArray(str);
        if (this.lands == null)
          this.lands = new HashMap();
        else
          this.lands.clear();
        for (int i9 = 0; i9 < localJSONArray5.length(); i9++)
        {
          RewardSlot localRewardSlot = new RewardSlot(localJSONArray5.getJSONObject(i9));
          // Lands are keyed by the string form of their index, the same string keys getLands adds
          // its padding slots under.
          this.lands.put(String.valueOf(localRewardSlot.getIdx()), localRewardSlot);
        }
        localHashSet.add(Integer.valueOf(40));
        continue;
      }
      if (str.equals("BUFF"))
      {
        JSONArray localJSONArray4 = paramJSONObject.getJSONArray(str);
        this.buffs.clear();
        for (int i8 = 0; i8 < localJSONArray4.length(); i8++)
        {
          TimedCard localTimedCard = new TimedCard(localJSONArray4.getJSONObject(i8));
          this.buffs.add(localTimedCard);
        }
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      // Each group entry becomes a fresh Player3 filled by a recursive parseProfile call, which
      // can in turn mark TLP for that entry's own key.
      if (str.equals("GD"))
      {
        this.groups.clear();
        JSONArray localJSONArray3 = paramJSONObject.getJSONArray(str);
        for (int i7 = 0; i7 < localJSONArray3.length(); i7++)
        {
          Player3 localPlayer32 = new Player3();
          localPlayer32.parseProfile(localJSONArray3.getJSONObject(i7));
          this.groups.add(localPlayer32);
        }
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("CD"))
      {
        this.cooldowns.clear();
        JSONArray localJSONArray2 = paramJSONObject.getJSONArray(str);
        for (int i6 = 0; i6 < localJSONArray2.length(); i6++)
        {
          JSONObject localJSONObject5 = localJSONArray2.getJSONObject(i6);
          int i4 = localJSONObject5.getInt("TYPE");
          int i5 = localJSONObject5.getInt("ID");
          long l5 = localJSONObject5.getLong("EX");
          // Packs type and id into one integer key: TYPE 3 with ID 42 becomes 300042, which
          // getCooldown rebuilds from its two arguments.
          this.cooldowns.put(Integer.valueOf(100000 * i4 + i5), Long.valueOf(l5));
        }
        localHashSet.add(Integer.valueOf(6));
        continue;
      }
      if (str.equals("MAS"))
      {
        // An empty string clears the master. Otherwise only this key is kept, reusing the loaded
        // player already stored under it (null if none), and any other master is dropped.
        String str4 = paramJSONObject.getString(str);
        if (TextUtils.isEmpty(str4))
        {
          this.masters.clear();
        }
        else
        {
          Player3 localPlayer31 = (Player3)this.masters.get(str4);
          this.masters.clear();
          this.masters.put(str4, localPlayer31);
        }
        localHashSet.add(Integer.valueOf(10));
        continue;
      }
      if (str.equals("SLA"))
      {
        // A fresh map is built so that slaves missing from the list disappear. Listed keys keep
        // their already loaded player, and new keys map to null until loadRivals fills them.
        HashMap localHashMap = new HashMap();
        JSONArray localJSONArray1 = paramJSONObject.getJSONArray(str);
        for (int i3 = 0; i3 < localJSONArray1.length(); i3++)
        {
          String str3 = localJSONArray1.getString(i3);
          localHashMap.put(str3, (Player3)this.slaves.get(str3));
        }
        this.slaves = localHashMap;
        localHashSet.add(Integer.valueOf(10));
        continue;
      }
      if (str.equals("EM"))
      {
        this.email = paramJSONObject.getString(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("OS"))
      {
        // A value of 2 is kept and any other value is stored as 1, so osType is only ever 1 or 2
        // once OS has arrived.
        this.osType = (paramJSONObject.getInt(str) == 2 ? 2 : 1);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("MGRP"))
      {
        // A value that isn't a JSON object is caught and stored as no group, instead of failing
        // the whole parse.
        try
        {
          this.mainGroup = new Player2(paramJSONObject.getJSONObject(str));
        }
        catch (JSONException localJSONException9)
        {
          this.mainGroup = null;
        }
        localHashSet.add(Integer.valueOf(38));
        continue;
      }
      if (str.equals("GRP"))
      {
        try
        {
          this.group = new Player2(paramJSONObject.getJSONObject(str));
        }
        catch (JSONException localJSONException8)
        {
          this.group = null;
        }
        localHashSet.add(Integer.valueOf(38));
        continue;
      }
      if (str.equals("TW"))
      {
        this.towerWins = paramJSONObject.optInt(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("TXR"))
      {
        this.taxRate = (float)paramJSONObject.optDouble(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("WFS"))
      {
        this.wallFeed = paramJSONObject.optString(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("LFS"))
      {
        this.lastFeed = paramJSONObject.optString(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("LST"))
      {
        this.lastSeen = paramJSONObject.optLong(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      // Keys listed in MessageKeys.keys stop here, so they never reach the later branches or the
      // integer stat fallback. Keys matched above are handled even if they are in that list.
      if (MessageKeys.keys.contains(str))
        continue;
      if (str.equals("LOC"))
      {
        this.location = paramJSONObject.optString(str);
        continue;
      }
      if (str.equals("PRIF"))
      {
        JSONObject localJSONObject4 = paramJSONObject.optJSONObject("PRIF");
        this.presenter = localJSONObject4.optString("PRSN");
        this.presentTimestamp = localJSONObject4.optLong("PRTS");
        this.gtaxRate = localJSONObject4.optInt("GTAX");
        this.profileName = localJSONObject4.optString("NAME");
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("GAGT"))
      {
        this.gameAgeTime = paramJSONObject.optLong(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("PT"))
      {
        this.status = paramJSONObject.optInt(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("NFT"))
      {
        this.nextFeatureTime = paramJSONObject.optLong(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("LSET"))
      {
        this.lastSetTime = paramJSONObject.optLong(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      // EVE is an object whose values are arrays of event names. Names are appended without
      // duplicates, and events is never cleared, so names from earlier profiles remain.
      if (str.equals("EVE"))
      {
        localHashSet.add(Integer.valueOf(2));
        JSONObject localJSONObject3 = paramJSONObject.optJSONObject("EVE");
        JSONArray localJSONArray9 = localJSONObject3.names();
        if (localJSONArray9 != null)
        {
          int n = localJSONArray9.length();
          for (int i13 = 0; i13 < n; i13++)
          {
            JSONArray localJSONArray10 = localJSONObject3.optJSONArray(localJSONArray9.optString(i13));
            int i1 = localJSONArray10.length();
            for (int i2 = 0; i2 < i1; i2++)
            {
              String str2 = localJSONArray10.optString(i2);
              if (this.events.contains(str2))
                continue;
              this.events.add(str2);
            }
          }
        }
        continue;
      }
      // EVENT adds names from a flat array with the same duplicate check as EVE.
      if (str.equals("EVENT"))
      {
        localHashSet.add(Integer.valueOf(2));
        JSONArray localJSONArray8 = paramJSONObject.optJSONArray(str);
        int k = localJSONArray8.length();
        for (int m = 0; m < k; m++)
        {
          String str1 = localJSONArray8.optString(m);
          if (this.events.contains(str1))
            continue;
          this.events.add(str1);
        }
        continue;
      }
      if ((str.equals("GJ")) && (!paramJSONObject.isNull(str)))
      {
        this.profileInfo = new UserProfile(paramJSONObject.optJSONObject(str));
        continue;
      }
      if (str.equals("ACHV"))
      {
        // The old achievements are cleared only when an array is present; each entry maps its ID
        // to its TS value.
        JSONArray localJSONArray6 = paramJSONObject.optJSONArray(str);
        if (localJSONArray6 != null)
        {
          int i14 = localJSONArray6.length();
          this.achievements.clear();
          for (int i15 = 0; i15 < i14; i15++)
          {
            JSONObject localJSONObject2 = localJSONArray6.optJSONObject(i15);
            this.achievements.put(Integer.valueOf(localJSONObject2.optInt("ID")), Long.valueOf(localJSONObject2.optLong("TS")));
          }
        }
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("PRANK"))
      {
        this.pointRank = paramJSONObject.optInt(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("KRANK"))
      {
        this.killRank = paramJSONObject.optInt(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("INST"))
      {
        // INST swaps in a new map, so a map obtained before this call keeps the old progress
        // entries.
        this.instances = new HashMap();
        JSONArray localJSONArray5 = paramJSONObject.optJSONArray(str);
        int i4 = localJSONArray5.length();
        for (int i5 = 0; i5 < i4; i5++)
        {
          JSONObject localJSONObject1 = localJSONArray5.optJSONObject(i5);
          Progress localProgress = new Progress(localJSONObject1);
          this.instances.put(Integer.valueOf(localProgress.getId()), localProgress);
        }
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("FTT"))
      {
        this.firstTrainTime = paramJSONObject.optLong(str);
        localHashSet.add(Integer.valueOf(2));
        continue;
      }
      if (str.equals("CROWN"))
      {
        this.crown = paramJSONObject.optBoolean(str);
        continue;
      }
      if (str.equals("FRAG"))
      {
        this.isFragment = paramJSONObject.optBoolean(str);
        continue;
      }
      if (str.equals("ENH"))
      {
        // ENH goes through loadEnhances, which rebuilds every slot from the string.
        loadEnhances(paramJSONObject.getString(str));
        continue;
      }
      if (str.equals("DDAY"))
      {
        this.dailyDay = paramJSONObject.getInt(str);
        continue;
      }
      if (str.equals("DMON"))
      {
        this.dailyMonster = paramJSONObject.getInt(str);
        continue;
      }
      if (str.equals("EFF"))
      {
        this.effect = paramJSONObject.getInt(str);
        continue;
      }
      if (str.equals("LVB"))
      {
        this.levelBonus = paramJSONObject.getInt(str);
        continue;
      }
      if (str.equals("MNN"))
      {
        this.mannFlag = (paramJSONObject.getInt(str) > 0);
        continue;
      }
      if (str.equals("TLP"))
      {
        // The value is read with getInt and widened to long. The flag for the end of the loop
        // follows whether it is positive.
        this.tlpValue = paramJSONObject.getInt(str);
        i = this.tlpValue > 0L ? 1 : 0;
        continue;
      }
      // any other key is stored as a plain integer stat
      try
      {
        // Values that aren't integers throw JSONException, are caught here and are only logged
        // when BillingDebug.enabled is set; the key is then skipped.
        this.statMap.put(str, Integer.valueOf(paramJSONObject.getInt(str)));
        localHashSet.add(Integer.valueOf(2));
      }
      catch (JSONException localJSONException10)
      {
        if (BillingDebug.enabled)
          localJSONException10.printStackTrace();
      }
    }
    // Runs after the loop, once per call and only if the TLP value last seen was positive, with
    // this player's getKey2().
    if (i != 0)
      AccountManager.markTlpShown(getKey2());
    return localHashSet;
  }

  public void setLastActive(long paramLong)
  {
    this.lastActive = paramLong;
  }

  public void setWallFeed(String paramString)
  {
    this.wallFeed = paramString;
  }

  public void setExtraInfo(String paramString1, String paramString2)
  {
    // UserProfile is built only when the player already has a non-empty key, so calling this
    // before the first profile with KEY has no effect.
    if ((this.key != null) && (this.key.length() > 0))
      this.profileInfo = new UserProfile(paramString1, paramString2);
  }

  /**
   * A non-null object replaces the master: an empty object leaves no master, and otherwise one
   * fully parsed Player3 is stored under its key. A non-null array replaces all slaves the same
   * way. A null argument leaves that side as it was. Returns true when either argument was
   * non-null, telling the caller the rival data changed.
   */
  public boolean loadRivals(JSONObject paramJSONObject, JSONArray paramJSONArray)
    throws JSONException
  {
    boolean bool = false;
    if (paramJSONObject != null)
    {
      this.masters.clear();
      if (paramJSONObject.length() > 0)
      {
        Player3 localPlayer33 = new Player3();
        localPlayer33.parseProfile(paramJSONObject);
        this.masters.put(localPlayer33.getKeyName(), localPlayer33);
      }
      bool = true;
    }
    if (paramJSONArray != null)
    {
      this.slaves.clear();
      for (int i = 0; i < paramJSONArray.length(); i++)
      {
        JSONObject localJSONObject = paramJSONArray.getJSONObject(i);
        Player3 localPlayer32 = new Player3();
        localPlayer32.parseProfile(localJSONObject);
        this.slaves.put(localPlayer32.getKeyName(), localPlayer32);
      }
      return true;
    }
    return bool;
  }

  public long getNextFeatureTime()
  {
    return this.nextFeatureTime;
  }

  public long getLastSetTime()
  {
    return this.lastSetTime;
  }

  public HashMap getAchievements()
  {
    return this.achievements;
  }

  public int getPointRank()
  {
    return this.pointRank;
  }

  public int getKillRank()
  {
    return this.killRank;
  }

  public long getFirstTrainTime()
  {
    return this.firstTrainTime;
  }

  @Override
  public boolean isStackable()
  {
    return this.crown;
  }

  public boolean isFragment()
  {
    return this.isFragment;
  }

  public int getDailyMonster()
  {
    return this.dailyMonster;
  }

  public int getDailyDay()
  {
    return this.dailyDay;
  }

  public int getLevelBonus()
  {
    return this.levelBonus;
  }

  public int getEffect()
  {
    return this.effect;
  }

  /**
   * The TLP value of the last profile that carried one; 0 for a player who has never topped up.
   */
  public long getTopupTotal()
  {
    return this.tlpValue;
  }

  public boolean isMann()
  {
    return this.mannFlag;
  }

  @Override
  public Object getKey()
  {
    return getKeyName();
  }

  /**
   * Rebuilds the same 100000 * type + id key used by the CD branch; returns 0 when no cooldown is
   * stored.
   */
  public long getCooldown(int paramInt1, int paramInt2)
  {
    int i = 100000 * paramInt1 + paramInt2;
    if (this.cooldowns.containsKey(Integer.valueOf(i)))
      return ((Long)this.cooldowns.get(Integer.valueOf(i))).longValue();
    return 0L;
  }

  public String getWallFeed()
  {
    return this.wallFeed;
  }

  public void setPointRank(int paramInt)
  {
    this.pointRank = paramInt;
  }

  public void setLastFeed(String paramString)
  {
    this.lastFeed = paramString;
  }

  /**
   * True only when lastActive has been set above 0 and the given time is more than 480000 past it.
   * With lastActive 1000000, 1480000 gives false and 1480001 gives true.
   */
  public boolean isInactive(long paramLong)
  {
    return (this.lastActive > 0L) && (paramLong - this.lastActive > 480000L);
  }

  public int getBagValue(int paramInt1, int paramInt2)
  {
    Requirement2 localRequirement2 = findBagItem(paramInt1, paramInt2);
    if (localRequirement2 == null)
      return 0;
    return localRequirement2.getAmount();
  }

  public long getLastSeen()
  {
    return this.lastSeen;
  }

  /**
   * Compares names after lowercasing both sides and returns the first match. It returns null both
   * when nothing matches and when no FRD list has been loaded.
   */
  public AvatarRecord findFriendByName(String paramString)
  {
    if (this.friends != null)
    {
      Iterator localIterator = this.friends.values().iterator();
      while (true)
      {
        if (!localIterator.hasNext())
          return null;
        AvatarRecord localAvatarRecord = (AvatarRecord)localIterator.next();
        if (!localAvatarRecord.getName().toLowerCase().equals(paramString.toLowerCase()))
          continue;
        return localAvatarRecord;
      }
    }
    return null;
  }

  public void setKillRank(int paramInt)
  {
    this.killRank = paramInt;
  }

  /**
   * The main group is checked first and always gives 16; the other group gives its getRank(); no
   * match gives 0.
   */
  public int getRole(String paramString)
  {
    if ((this.mainGroup != null) && (this.mainGroup.getId().equals(paramString)))
      return 16;
    if ((this.group != null) && (this.group.getId().equals(paramString)))
      return this.group.getRank();
    return 0;
  }

  public Progress findProgress(int paramInt)
  {
    return (Progress)this.instances.get(Integer.valueOf(paramInt));
  }

  public String getLastFeed()
  {
    return this.lastFeed;
  }

  /**
   * Builds a percentage that starts at 100 and adds each gear's HP, each slot's health bonus and
   * each active buff card's HP, then scales the base maxHp by it. With maxHp 500, gear +20, slots
   * +10 and buffs +5 the percentage is 135, giving 675. The multiply and divide are integer
   * arithmetic, so 333 * 135 / 100 gives 449 before Math.round sees it.
   */
  @Override
  public int getMaxHp()
  {
    int i = 100;
    // Calling getActiveBuffs below also removes expired buffs from the player.
    for (Gear localGear : (Collection<Gear>)this.equips.values())
      i = localGear.getHp() + i;
    for (LevelStats localLevelStats : (Collection<LevelStats>)this.enhances.values())
      i += localLevelStats.getHealthBonus();
    for (TimedCard localTimedCard : (ArrayList<TimedCard>)getActiveBuffs())
    {
      Character localCharacter = localTimedCard.getCard();
      if (localCharacter != null)
        i += localCharacter.getHp();
    }
    return Math.round(this.maxHp * i / 100);
  }

  /**
   * Returns the first key of the map; MAS and loadRivals each leave at most one master. Null when
   * there is none.
   */
  public String getMasterKey()
  {
    if (this.masters.isEmpty())
      return null;
    return (String)this.masters.keySet().iterator().next();
  }

  public void setDailyMonster(int paramInt)
  {
    this.dailyMonster = paramInt;
  }

  public void setLocation(String paramString)
  {
    this.location = paramString;
  }

  /**
   * Scales the base agility field by 100 plus gear agility, slot defense bonuses and active buff
   * agility, in percent. With agility 40 and a total of 150 it returns 60.
   */
  @Override
  public int getSpeed()
  {
    int i = 100;
    for (Gear localGear : (Collection<Gear>)this.equips.values())
      i = localGear.getAgility() + i;
    for (LevelStats localLevelStats : (Collection<LevelStats>)this.enhances.values())
      i += localLevelStats.getDefenseBonus();
    for (TimedCard localTimedCard : (ArrayList<TimedCard>)getActiveBuffs())
    {
      Character localCharacter = localTimedCard.getCard();
      if (localCharacter != null)
        i += localCharacter.getAgility();
    }
    return Math.round(this.agility * i / 100);
  }

  /**
   * Can return null even when a master key exists, if MAS stored the key before loadRivals loaded
   * the player.
   */
  public Player3 getMasterPlayer()
  {
    if (this.masters.isEmpty())
      return null;
    return (Player3)this.masters.values().iterator().next();
  }

  public void setDailyDay(int paramInt)
  {
    this.dailyDay = paramInt;
  }

  /**
   * Returns a live view of the slave map's values, so it reflects later SLA or loadRivals updates
   * and can contain null entries.
   */
  public Collection getSlaves()
  {
    return this.slaves.values();
  }

  public void setLevelBonus(int paramInt)
  {
    this.levelBonus = paramInt;
  }

  // fills the land map up to six slots: one placeholder slot, then empty ones
  public HashMap getLands()
  {
    // Padding positions come from the current size. With 3 lands, slot "4" gets the placeholder
    // RewardSlot and "5" and "6" get null. The map now has 6 entries, so later calls add nothing.
    // With 5 lands only slot "6" gets the placeholder.
    if (this.lands == null)
      return null;
    int i = this.lands.size();
    if (i < 6)
    {
      int j = i + 1;
      this.lands.put(String.valueOf(j), new RewardSlot(j, -1, 13, 0, null, null, null, 0L));
      int k = j + 1;
      if (j < 6)
        while (k <= 6)
        {
          this.lands.put(String.valueOf(k), null);
          k++;
        }
    }
    return this.lands;
  }

  /**
   * The player's level is the LV stat, and getConquestState compares two players by it.
   */
  @Override
  public final int getQuality()
  {
    return getStat("LV");
  }

  public int getTax()
  {
    return getStat("TAX");
  }

  public float getTaxRate()
  {
    return this.taxRate;
  }

  public int getGtaxRate()
  {
    return this.gtaxRate;
  }

  public long getGameAgeTime()
  {
    return this.gameAgeTime;
  }

  /**
   * Raw base HP from the profile, without the gear, slot and buff scaling that getMaxHp applies.
   */
  public int getHp()
  {
    return this.maxHp;
  }

  /**
   * Same percentage scheme as getMaxHp: the base strength times 100 plus gear strength, slot
   * attack bonuses and active buff strength, divided by 100.
   */
  @Override
  public int getStrength()
  {
    int i = 100;
    for (Gear localGear : (Collection<Gear>)this.equips.values())
      i = localGear.getStrength() + i;
    for (LevelStats localLevelStats : (Collection<LevelStats>)this.enhances.values())
      i += localLevelStats.getAttackBonus();
    for (TimedCard localTimedCard : (ArrayList<TimedCard>)getActiveBuffs())
    {
      Character localCharacter = localTimedCard.getCard();
      if (localCharacter != null)
        i += localCharacter.getStrength();
    }
    return Math.round(this.strength * i / 100);
  }

  public int getBaseStrength()
  {
    return this.strength;
  }

  public int getBaseAgility()
  {
    return this.agility;
  }

  /**
   * Scales the base speed field by 100 plus gear speed, slot speed bonuses and active buff speed,
   * in percent. With speed 20 and a total of 125 it returns 25.
   */
  @Override
  public int getAgility()
  {
    int i = 100;
    for (Gear localGear : (Collection<Gear>)this.equips.values())
      i = localGear.getSpeed() + i;
    for (LevelStats localLevelStats : (Collection<LevelStats>)this.enhances.values())
      i += localLevelStats.getSpeedBonus();
    for (TimedCard localTimedCard : (ArrayList<TimedCard>)getActiveBuffs())
    {
      Character localCharacter = localTimedCard.getCard();
      if (localCharacter != null)
        i += localCharacter.getSpeed();
    }
    return Math.round(this.speed * i / 100);
  }

  public int getBaseSpeed()
  {
    return this.speed;
  }

  public HashMap<Integer, Gear> getEquippedGear()
  {
    return this.equips;
  }

  public HashMap<Integer, LevelStats> getSlotStats()
  {
    return this.enhances;
  }

  /**
   * Builds a display list of copied Requirement entries from the bag. Type 2 and 3 items are all
   * kept, type 9 items only when their id is in the list above, and type 17 items only for ids
   * 30000 to 30004. Each entry's count is set to its required level, the list is sorted with
   * ItemComparator, and a gold entry built from getGold() is put first.
   */
  public ArrayList getSortedBag()
  {
    ArrayList localArrayList1 = new ArrayList();
    localArrayList1.add(Integer.valueOf(13));
    localArrayList1.add(Integer.valueOf(12));
    localArrayList1.add(Integer.valueOf(17));
    localArrayList1.add(Integer.valueOf(14));
    localArrayList1.add(Integer.valueOf(15));
    localArrayList1.add(Integer.valueOf(16));
    localArrayList1.add(Integer.valueOf(18));
    localArrayList1.add(Integer.valueOf(19));
    localArrayList1.add(Integer.valueOf(20));
    localArrayList1.add(Integer.valueOf(21));
    localArrayList1.add(Integer.valueOf(22));
    localArrayList1.add(Integer.valueOf(34));
    ArrayList localArrayList2 = new ArrayList();
    Iterator localIterator1 = this.bag.iterator();
    while (localIterator1.hasNext())
    {
      Requirement2 localRequirement2 = (Requirement2)localIterator1.next();
      switch (localRequirement2.getTypeCode())
      {
      case 2:
      case 3:
        localArrayList2.add(new Requirement(localRequirement2.getRaw()));
        break;
      case 9:
        // Matching type-9 entries are inserted at the front, so they come out in reverse bag
        // order.
        if (localArrayList1.contains(Integer.valueOf(localRequirement2.getId())))
          localArrayList2.add(0, new Requirement(localRequirement2.getRaw()));
        break;
      case 17:
        if ((localRequirement2.getId() == 30000) || (localRequirement2.getId() == 30001) || (localRequirement2.getId() == 30002) || (localRequirement2.getId() == 30003) || (localRequirement2.getId() == 30004))
          localArrayList2.add(new Requirement(localRequirement2.getRaw()));
        break;
      default:
        break;
      }
    }
    // move selected type-9 entries to the front, the second group ending up first
    for (int i = 0; i < localArrayList2.size(); i++)
    {
      Requirement localRequirement1 = (Requirement)localArrayList2.get(i);
      if ((localRequirement1.getKind() == 9) && ((localRequirement1.getId() == 14) || (localRequirement1.getId() == 15) || (localRequirement1.getId() == 16) || (localRequirement1.getId() == 18)))
      {
        localArrayList2.remove(i);
        localArrayList2.add(0, localRequirement1);
      }
    }
    for (int i2 = 0; i2 < localArrayList2.size(); i2++)
    {
      Requirement localRequirement3 = (Requirement)localArrayList2.get(i2);
      if ((localRequirement3.getKind() == 9) && ((localRequirement3.getId() == 13) || (localRequirement3.getId() == 12) || (localRequirement3.getId() == 17)))
      {
        localArrayList2.remove(i2);
        localArrayList2.add(0, localRequirement3);
      }
    }
    for (int i3 = 0; i3 < localArrayList2.size(); i3++)
    {
      Requirement2 localRequirement2;
      try
      {
        // Each copied entry is parsed again from its text so its required level can be read from
        // the item data.
        localRequirement2 = new Requirement2(((Requirement)localArrayList2.get(i3)).getText(), DataCache.getInstance());
      }
      catch (UnknownItemException localUnknownItemException)
      {
        localUnknownItemException.printStackTrace();
        localRequirement2 = null;
      }
      ((Requirement)localArrayList2.get(i3)).setCount(localRequirement2.getRequiredLevel());
    }
    // Collections.sort is stable, so entries ItemComparator treats as equal keep the order set by
    // the front moves above.
    Collections.sort(localArrayList2, new ItemComparator(this));
    // Added after sorting so the gold entry always stays at index 0.
    localArrayList2.add(0, new Requirement(0, 0, getGold()));
    return localArrayList2;
  }

  /**
   * Wraps each PEX pet in a StatCalculator together with this player and the flag true, keeping
   * list order; getRpexCards does the same for RPEX pets with false.
   */
  public StatCalculator[] getPexCards()
  {
    StatCalculator[] arrayOfStatCalculator = new StatCalculator[this.pexCards.size()];
    for (int i = 0; ; i++)
    {
      if (i >= this.pexCards.size())
        return arrayOfStatCalculator;
      arrayOfStatCalculator[i] = new StatCalculator(this, (Hero)this.pexCards.get(i), true);
    }
  }

  public StatCalculator[] getRpexCards()
  {
    StatCalculator[] arrayOfStatCalculator = new StatCalculator[this.rpexCards.size()];
    for (int i = 0; ; i++)
    {
      if (i >= this.rpexCards.size())
        return arrayOfStatCalculator;
      arrayOfStatCalculator[i] = new StatCalculator(this, (Hero)this.rpexCards.get(i), false);
    }
  }
}
