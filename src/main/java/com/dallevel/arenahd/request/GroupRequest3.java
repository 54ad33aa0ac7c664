/*
 * Loads one section of a group, chosen by category, and stores each part in the ServerRequests
 * session keyed by groupId. buildParams sends action 10 with CAT, or action 24 with a message
 * index when category is 4. handleResponse reads the GRP object and switches on category to store
 * members, chat messages, fighters with results and own rank, money and shop data, the ladder, a
 * combined info view, rewards, wall posts or persons, with the private loaders shared between
 * cases. Most cases end by raising an event number for that section.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.arenahd.model.ArenaStanding;
import com.dallevel.arenahd.model.ChatMessage;
import com.dallevel.arenahd.model.InvalidItemException;
import com.dallevel.arenahd.model.MailMessage;
import com.dallevel.arenahd.model.MatchResult;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.PlayerProfile2;
import com.dallevel.arenahd.model.Profile;
import com.dallevel.arenahd.model.ProfileInfo;
import com.dallevel.arenahd.model.RankedPlayer;
import com.dallevel.arenahd.model.RematchRecord;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.ShopItem;
import com.dallevel.arenahd.model.UnknownItemException;

public class GroupRequest3 extends GroupLoadRequest {

  private String groupId;
  /**
   * category picks both the request parameters and the branch that reads the reply; index is sent
   * only when category is 4.
   */
  private int category;
  private int index;

  /**
   * index stays 0 with this constructor, so it suits every category except the message page.
   */
  GroupRequest3(String groupId, int category) {
    this.groupId = groupId;
    this.category = category;
  }

  GroupRequest3(String groupId, int category, int index) {
    this.groupId = groupId;
    this.category = category;
    this.index = index;
  }

  /**
   * Expects an LD array in groupData; each entry becomes a RematchRecord and the list is stored
   * with setGroupRecords.
   */
  private void loadLadder(ServerRequests requests, JSONObject groupData) {
    JSONArray content = groupData.optJSONArray("LD");
    ArrayList ladder = new ArrayList();
    for (int i = 0; i < content.length(); ++i)
      ladder.add(new RematchRecord(content.optJSONObject(i)));
    requests.setGroupRecords(this.groupId, ladder);
  }

  /**
   * A person whose profile fails to parse is still added, holding whatever parseProfile set before
   * the error, so the list has one entry for every PRSN element.
   */
  private void loadPersons(ServerRequests requests, JSONObject groupData) {
    JSONArray personsArray = groupData.optJSONArray("PRSN");
    ArrayList persons = new ArrayList();
    for (int i = 0; i < personsArray.length(); ++i) {
      Player3 player = new Player3();
      try {
        player.parseProfile(personsArray.optJSONObject(i));
      } catch (JSONException e) {
        e.printStackTrace();
      }
      persons.add(player);
    }
    requests.setGroupPersons(this.groupId, persons);
  }

  /**
   * Expects a WALL array in groupData; each entry becomes a MailMessage and the list is stored as
   * the group wall.
   */
  private void loadWalls(ServerRequests requests, JSONObject groupData) {
    JSONArray wallsArray = groupData.optJSONArray("WALL");
    ArrayList walls = new ArrayList();
    for (int i = 0; i < wallsArray.length(); ++i)
      walls.add(new MailMessage(wallsArray.optJSONObject(i)));
    requests.setGroupWall(this.groupId, walls);
  }

  /**
   * MON is stored as the group's money, 0 when absent since optInt is used; each SH string becomes
   * a Requirement stored as the group's offers, and SH must be present.
   */
  private void loadMonsters(ServerRequests requests, JSONObject groupData) {
    int monstersCount = groupData.optInt("MON");
    requests.setGroupMoney(this.groupId, monstersCount);
    JSONArray monstersArray = groupData.optJSONArray("SH");
    ArrayList requirements = new ArrayList();
    for (int i = 0; i < monstersArray.length(); ++i)
      requirements.add(new Requirement(monstersArray.optString(i)));
    requests.setGroupOffers(this.groupId, requirements);
  }

  private void loadRewards(ServerRequests requests, JSONObject groupData) {
    JSONArray rewardsArray = groupData.optJSONArray("RR");
    ArrayList rewards = new ArrayList();
    for (int i = 0; i < rewardsArray.length(); ++i)
      rewards.add(new Profile(rewardsArray.optJSONObject(i)));
    requests.setGroupRewards(this.groupId, rewards);
  }

  /**
   * Unlike the other loaders, a missing or empty STORE array returns without calling setGroupStore
   * at all.
   */
  private void loadStore(ServerRequests requests, JSONObject groupData) {
    JSONArray storeArray = groupData.optJSONArray("STORE");
    if ((storeArray == null) || (storeArray.length() == 0))
      return;
    ArrayList storeItems = new ArrayList();
    for (int i = 0; i < storeArray.length(); ++i) {
      JSONObject itemObject = storeArray.optJSONObject(i);
      try {
        ShopItem item = new ShopItem(itemObject);
        storeItems.add(item);
      } catch (UnknownItemException e) {
        e.printStackTrace();
      } catch (InvalidItemException e) {
        e.printStackTrace();
      }
    }
    requests.setGroupStore(this.groupId, storeItems);
  }

  @Override
  protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
    // Action 10 with CAT is the default; category 4 switches to action 24 and sends IDX instead of
    // CAT, e.g. GroupRequest3(id, 4, 30) sends ID and IDX 30 with action 24.
    int i = 10;
    params.put("ID", this.groupId);
    if (this.category == 4) {
      i = 24;
      params.put("IDX", this.index);
    } else {
      params.put("CAT", this.category);
    }
    this.response = sendRequest("group", i, params);
  }

  @Override
  protected void handleResponse(JSONObject json, ServerRequests requests) throws JSONException {
    // i serves the member and message loops; only one case runs per call, so it starts at 0 in
    // either.
    int i = 0;
    super.handleResponse(json, requests);
    Player3 player3 = requests.getPlayer();
    JSONObject groupData = json.getJSONObject("GRP");
    switch (this.category) {
      // getJSONArray throws JSONException if MEM is missing; members and messages raise no event
      // after storing.
      case 2: {
        JSONArray membersArray = groupData.getJSONArray("MEM");
        int length = membersArray.length();
        ArrayList standings = new ArrayList(length);
        for (; i < length; i++) {
          JSONObject memberObject = membersArray.getJSONObject(i);
          standings.add(new ArenaStanding(memberObject, player3));
        }
        requests.setGroupMembers(this.groupId, standings);
        break;
      }
      // Category 4, sent as action 24, stores the message page with the index that was sent and
      // the END value, which is 0 when absent.
      case 4: {
        JSONArray messagesArray = groupData.getJSONArray("MSG");
        int end = groupData.optInt("END");
        int length = messagesArray.length();
        ArrayList messages = new ArrayList(length);
        for (; i < length; i++) {
          JSONObject messageObject = messagesArray.getJSONObject(i);
          messages.add(new ChatMessage(messageObject, player3));
        }
        requests.setGroupMessages(this.groupId, messages, this.index, end);
        break;
      }
      // FTR and RSLT are read with optJSONArray and must be present; fighters and results are
      // stored before the own rank and event 42.
      case 24: {
        JSONArray fightersArray = groupData.optJSONArray("FTR");
        ArrayList profiles2 = new ArrayList();
        for (int j = 0; j < fightersArray.length(); j++) {
          profiles2.add(new PlayerProfile2(fightersArray.optJSONObject(j)));
        }
        requests.setGroupFighters(this.groupId, profiles2);
        JSONArray resultsArray = groupData.optJSONArray("RSLT");
        ArrayList results = new ArrayList();
        for (int j = 0; j < resultsArray.length(); j++) {
          results.add(new MatchResult(resultsArray.optJSONObject(j)));
        }
        requests.setGroupResults(this.groupId, results);
        // the own rank is read from the top level of the response
        JSONArray rankArray = json.optJSONArray("RNK");
        RankedPlayer me;
        // No RNK, or an empty one, stores a null rank; otherwise only the first entry is used.
        if ((rankArray != null) && (rankArray.length() > 0)) {
          JSONObject rankObject = rankArray.getJSONObject(0);
          me = new RankedPlayer(rankObject);
        } else {
          me = null;
        }
        requests.setGroupRank(this.groupId, me);
        requests.notifyEvent(42, null);
        break;
      }
      // Money and offers are always stored here, the store only when STORE has entries.
      case 32:
        loadMonsters(requests, groupData);
        loadStore(requests, groupData);
        requests.notifyEvent(46, null);
        break;
      case 64:
        loadLadder(requests, groupData);
        requests.notifyEvent(48, null);
        break;
      // Combined view: money, offers, store and ladder are loaded, then a ProfileInfo built from
      // the whole GRP object; unlike most cases, no event is raised.
      case 97: {
        loadMonsters(requests, groupData);
        loadStore(requests, groupData);
        loadLadder(requests, groupData);
        ProfileInfo profileInfo = new ProfileInfo(groupData, player3);
        requests.setGroupInfo(this.groupId, profileInfo);
        break;
      }
      case 128:
        loadRewards(requests, groupData);
        requests.notifyEvent(51, null);
        break;
      case 256:
        loadWalls(requests, groupData);
        requests.notifyEvent(258, null);
        break;
      case 512:
        loadPersons(requests, groupData);
        requests.notifyEvent(259, null);
        break;
      // Any category without a case reads GRP and stores nothing.
      default:
        break;
    }
  }
}
