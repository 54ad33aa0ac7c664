/*
 * Runs the friends screen with three tabs: the friend list, a search by name and friends grouped
 * by location. onCreate resolves the player's location, builds the views through
 * showWoodLotteryDialog and asks initMessageBar for the friend list. Server results come back
 * through onAdded, which checks event codes: 53 refreshes the location list, 28 shows search
 * results and 9 refreshes the friend list or reports the outcome of a friend request.
 * currentLocation is shared by the location label, the paging requests and the location dialog,
 * and it selects which cached city list is read from gameService.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.model.AvatarRecord;
import com.dallevel.arenahd.model.Product;
import com.dallevel.arenahd.model.TitledRankList;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.SocialKeyRequest2;
import com.dallevel.arenahd.ui.SeparatedButton;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.CityInfo;
import com.dallevel.arenahd.util.CountryList;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class FriendsActivity extends NavigationActivity implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, SwipeListener {

    ImageView tabImage;
    Bitmap titleBitmap;
    Bitmap rotatedTitleBitmap;
    ExpandableListView friendListView;
    /**
     * Number of entries with stat 2, recounted from zero on every rebuild in initMessageBar.
     */
    int applyCount;
    /**
     * Number of entries with stat 3, recounted the same way.
     */
    int blockedCount;
    private ListView locationList;
    private ListView searchResultList;
    View friendsTab;
    View addFriendTab;
    View locationTab;
    private TextView locationText;
    private View noFriendView;

    /**
     * Set from the current location's code each time the location dialog opens; -1 until then.
     */
    int selectedLocationIndex = -1;
    EditText searchInput;
    private View searchResultLayout;
    LocationFriendsAdapter cityAdapter;
    LocationListAdapter locationAdapter;
    private FriendListAdapter friendAdapter;
    private FriendsAdapter searchAdapter;
    CityInfo currentLocation;
    TitledRankList currentCityList;
    private SwipeDetector listScrollHelper;
    /**
     * True from a next-page request until onAdded receives event 53, so repeated swipes send only
     * one paging request at a time.
     */
    private boolean loadingMore;

    /**
     * Hides the keyboard and any earlier results, then either jumps to an entry already in the
     * player's friend data or starts a server search.
     */
    void searchFriend(String name, SeparatedButton btn) {
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        searchResultLayout.setVisibility(View.INVISIBLE);
        AvatarRecord st = gameService.getPlayer().findFriendByName(name);
        // A record with stat 8 is handled like no record, so that name goes to the server search
        // instead.
        if ((st != null) && (st.stat != 8)) {
            // Already known: switch to the friend list and select the matching entry.
            friendsTab.performClick();
            int count = friendAdapter.getGroupCount();
            int i = 0;
            // Scans every group and child for a case-insensitive name match; the inner break ends
            // only the current group, so later groups are still scanned and a match found there is
            // selected last.
            for (;;) {
                if (i >= count) {
                    break;
                }
                int n = friendAdapter.getChildrenCount(i);
                int j = 0;
                for (;;) {
                    if (j >= n) {
                        break;
                    }
                    Product data = friendAdapter.getChildData(i, j);
                    if ((data != null) && (data.getKey2().equalsIgnoreCase(name))) {
                        friendListView.setSelectedChild(i, j, true);
                        break;
                    }
                    j++;
                }
                i++;
            }
            // Clearing the input and returning here means a known name never starts a server
            // search or the button countdown.
            searchInput.getText().clear();
            return;
        }
        // The button countdown, with a SearchTextWatcher2 built from this activity and the button,
        // starts only when searchPlayer returns true.
        if (searchPlayer(name, false))
            btn.startCountdown(5, 1000, true, new SearchTextWatcher2(this, btn));
    }

    /**
     * Actions 2, 6 and 11 first ask for confirmation with a message naming the entry, and
     * FriendsSubmitClickListener keeps the data and action for the later submit. Any other action
     * leaves resId at 0 and is submitted at once under a loading message, using the entry's key
     * and name.
     */
    void handleFriendAction(Product data, int action) {
        int resId = 0;
        switch (action) {
            case 2:
                resId = R.string.txt_msg_confirm_delete_friend;
                break;
            case 6:
                resId = R.string.txt_msg_confirm_refuse_apply;
                break;
            case 11:
                resId = R.string.txt_msg_confirm_cancel_request;
                break;
        }
        if (resId > 0) {
            showOptionalDialog(getString(resId, new Object[] { data.getKey2() }), true,
                    new FriendsSubmitClickListener(this, data, action));
        } else {
            showLoadingMessage(getString(R.string.txt_msg_submitting));
            gameService.submitFriendAction((String) data.getKey(), data.getKey2(), action);
        }
    }

    /**
     * Maps the int code from req.getHttpClient() to a toast naming req.getLabel(): code 1 uses the
     * friend-success text, code 5 uses the request-success text and also hides the search results,
     * and other codes show nothing.
     */
    private void handleFriendEvent(SocialKeyRequest2 req) {
        int msgId = 0;
        switch (req.getHttpClient()) {
            case 1:
                msgId = R.string.txt_msg_friend_success;
                break;
            case 5:
                msgId = R.string.txt_msg_request_success;
                searchResultLayout.setVisibility(View.INVISIBLE);
                break;
        }
        // The toast appears only while gameService reports this activity as current, but the
        // result panel is hidden either way.
        if ((msgId > 0) && (gameService.isCurrentActivity(this)))
            ViewHelper.showToast(this, getString(msgId, new Object[] { req.getLabel() }));
    }

    /**
     * Rebuilds the grouped friend list from the player's cached map when gameService does not mark
     * it stale; otherwise asks gameService to load it, with a loading message only when loading is
     * true. onAdded calls back here with loading false when event 9 arrives without a source.
     */
    private void initMessageBar(boolean loading) {
        HashMap dataMap = gameService.getPlayer().getFriends();
        if ((!gameService.isFriendListStale()) && (dataMap != null)) {
            if (dataMap.isEmpty()) {
                // An empty map shows the no-friend view in place of the list.
                friendListView.setVisibility(View.GONE);
                noFriendView.setVisibility(View.VISIBLE);
            } else {
                friendListView.setVisibility(View.VISIBLE);
                noFriendView.setVisibility(View.GONE);
            }
            ArrayList black = new ArrayList();
            ArrayList requests = new ArrayList();
            ArrayList friends = new ArrayList();
            ArrayList others = new ArrayList();
            // Counters are reset before the pass so that repeated rebuilds do not add up.
            blockedCount = 0;
            applyCount = 0;
            // Stat 1 goes to friends, 2 to requests, 3 to the blocked group, and 4 or 12 to
            // others; any other stat is left out of every group. For example stats 1, 2, 2 and 7
            // give one friend, two requests and applyCount 2.
            for (AvatarRecord data : (Collection<AvatarRecord>) dataMap.values()) {
                if (data.stat == 1) {
                    friends.add(data);
                    continue;
                }
                if (data.stat == 2) {
                    applyCount += 1;
                    requests.add(data);
                    continue;
                }
                if (data.stat == 3) {
                    blockedCount += 1;
                    black.add(data);
                    continue;
                }
                if (data.stat != 4 && data.stat != 12) {
                    continue;
                }
                others.add(data);
            }
            // Groups are handed over in the order blocked, requests, friends, others.
            friendAdapter.setFriendData(black, requests, friends, others);
        } else {
            if (loading)
                showLoadingMessage(getString(R.string.txt_msg_loading));
            gameService.loadFriends();
        }
    }

    /**
     * Finds, sizes and wires the friend-list, location and search views. refreshWorldMessage and
     * showTaskCompleteDialog run first because they assign the tab views, searchInput and
     * searchResultList that later lines of this method use.
     */
    private void showWoodLotteryDialog() {
        refreshWorldMessage();
        showTaskCompleteDialog();
        locationText = (TextView) findViewById(R.id.location);
        noFriendView = findViewById(R.id.no_friend);
        friendListView = (ExpandableListView) findViewById(R.id.lv_friend_list);
        locationList = (ListView) findViewById(R.id.lv_location_list);
        locationText.setText(currentLocation != null ? currentLocation.getName() : getString(R.string.txt_set_location));
        locationText.setOnClickListener(new FriendsRefreshClickListener(this));
        findViewById(R.id.location_flag).setOnClickListener(new FriendsRefreshClickListenerAlt(this));
        friendAdapter = new FriendListAdapter(this);
        cityAdapter = new LocationFriendsAdapter(this);
        friendListView.setAdapter(friendAdapter);
        friendListView.setOnChildClickListener(this);
        locationList.setAdapter(cityAdapter);
        // Swipes on the location list reach onSwipeDown, which loads or pages that list.
        listScrollHelper = new SwipeDetector();
        listScrollHelper.setSwipeListener(this, locationList);
        locationList.setOnItemClickListener(new FriendItemClickListener2(this));

        findViewById(R.id.rl_activity).setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);

        ViewHelper.setFixedSize(friendsTab, 200, 60);
        ViewHelper.setFixedSize(addFriendTab, 200, 60);
        ViewHelper.setFixedSize(locationTab, 200, 60);

        ViewHelper.setImage((ImageView) friendsTab, R.drawable.icon_tab_friend);
        ViewHelper.setImage((ImageView) addFriendTab, R.drawable.icon_tab_search);
        ViewHelper.setImage((ImageView) locationTab, R.drawable.icon_tab_location);

        ViewHelper.setLinearMargins(addFriendTab, BitmapCache.size10, 0, 0, 0);
        ViewHelper.setLinearMargins(locationTab, BitmapCache.size10, 0, 0, 0);
        View content = findViewById(R.id.content);
        content.setPadding(BitmapCache.size20, BitmapCache.size20, BitmapCache.size20, BitmapCache.size20);
        ViewHelper.setRelativeMargins(content, 0, -1, 0, 0);
        friendListView.setDividerHeight(BitmapCache.size10);
        ViewHelper.setRelativeMargins(noFriendView, 0, BitmapCache.size50, 0, 0);
        ViewHelper.setRelativeMargins(findViewById(R.id.add_friend), 0, BitmapCache.size10, 0, 0);
        searchInput.setTextSize(0, BitmapCache.toPixels(28));
        ViewHelper.setFixedSize(searchInput, 360, -2);
        ViewHelper.setLinearMargins(searchInput, BitmapCache.size10, 0, BitmapCache.size10, 0);
        findViewById(R.id.ll_result).setPadding(0, BitmapCache.size20, 0, 0);
        searchResultList.setDividerHeight(BitmapCache.size10);

        ViewHelper.setRelativeMargins(findViewById(R.id.location), BitmapCache.size10, 0, BitmapCache.size10, 0);
        ViewHelper.setImage((ImageView) findViewById(R.id.location_flag), android.R.drawable.arrow_down_float);
        locationList.setDividerHeight(BitmapCache.size10);
    }

    /**
     * Wires the search panel: text changes and clicks go to listeners holding the search button,
     * and a tap on a result row reaches onItemClick, which opens that player's avatar.
     */
    private void showTaskCompleteDialog() {
        SeparatedButton searchBtn = (SeparatedButton) findViewById(R.id.search);

        searchInput = (EditText) findViewById(R.id.et_q);
        searchInput.addTextChangedListener(new SearchInputWatcher(this, searchBtn));
        searchBtn.setOnClickListener(new SearchClickListener(this, searchBtn));
        searchResultLayout = findViewById(R.id.ll_result);
        searchResultList = (ListView) findViewById(R.id.lv_result);
        searchAdapter = new FriendsAdapter(this);
        searchResultList.setAdapter(searchAdapter);
        searchResultList.setOnItemClickListener(this);
    }

    /**
     * One FriendsTabClickListener holding the three content views serves all three tabs, and the
     * click on the friends tab at the end makes it the tab shown first.
     */
    private void refreshWorldMessage() {
        friendsTab = findViewById(R.id.tab_friends);
        addFriendTab = findViewById(R.id.tab_add_friend);
        locationTab = findViewById(R.id.tab_location_friend);
        View friendsList = findViewById(R.id.friend_list);
        View addFriend = findViewById(R.id.add_friend);
        View cityFriends = findViewById(R.id.location_friend);
        FriendsTabClickListener listener = new FriendsTabClickListener(this, friendsList, addFriend, cityFriends);
        addFriendTab.setOnClickListener(listener);
        friendsTab.setOnClickListener(listener);
        locationTab.setOnClickListener(listener);
        friendsTab.performClick();
    }

    private void showWorldMessageDialog() {
        // Runs on event 28: the search box is cleared and gameService's current search results are
        // shown.
        searchInput.getText().clear();
        ArrayList data = gameService.getSearchResults();
        searchResultLayout.setVisibility(View.VISIBLE);
        searchAdapter.setFriends(data);
    }

    // Loads the location friend list, or the next page once the list is scrolled to its end.
    private void showAddMessageDialog() {
        // A null currentLocation reads the list cached under ALL. Without a cached list the first
        // page is requested; with one, the next page is requested only when no page is pending,
        // the last row is visible and the list is not ended. The offset is the number of entries
        // already loaded, so 20 loaded entries ask for more starting at 20.
        TitledRankList cityList = gameService.getLocationFriends(currentLocation == null ? "ALL" : currentLocation.getCode());
        if (cityList == null) {
            showLoadingMessage(getString(R.string.txt_msg_loading));
            gameService.requestLocationFriends(currentLocation.getCode());
        } else if ((!loadingMore) && (locationList.getLastVisiblePosition() == locationList.getCount() - 1)
                && (!cityList.isEnded())) {
            loadingMore = true;
            showLoadingMessage(getString(R.string.txt_msg_loading));
            if (currentLocation == null)
                gameService.requestMoreLocationFriends("ALL", cityList.getEntries().size());
            else
                gameService.requestMoreLocationFriends(currentLocation.getCode(), cityList.getEntries().size());
        }
    }

    /**
     * Opens a cancelable dialog listing the locations from locationAdapter, with
     * selectedLocationIndex taken from the current location's code before the list is attached.
     * Row taps go to FriendSelectItemListener, the set button to FriendConfirmClickListener and
     * the close button to DialogCancelClickListener.
     */
    protected void showProfileDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setCancelable(true);
        dialog.show();
        View view = View.inflate(this, R.layout.location_dialog, null);
        ViewHelper.setBackgroundBitmap(view.findViewById(R.id.bg), R.drawable.dialog_back, true);
        View setBtn = view.findViewById(R.id.set_location);
        dialog.setContentView(view);
        // Flag 1024 is the window's full-screen flag, and -1 by -1 makes the dialog fill the
        // screen.
        dialog.getWindow().setFlags(1024, 1024);
        dialog.getWindow().setLayout(-1, -1);
        selectedLocationIndex = locationAdapter.indexOfLocation(currentLocation.getCode());
        ListView listView = (ListView) view.findViewById(R.id.location_list);
        listView.setDividerHeight(2);
        listView.setCacheColorHint(0);
        listView.setAdapter(locationAdapter);
        listView.setOnItemClickListener(new FriendSelectItemListener(this));
        View closeBtn = view.findViewById(R.id.close);
        setBtn.setOnClickListener(new FriendConfirmClickListener(this, dialog));
        closeBtn.setOnClickListener(new DialogCancelClickListener(this, dialog));

        ViewHelper.setRelativeMargins(view.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
        ViewHelper.setRelativeMargins(closeBtn, 0, 0, BitmapCache.size20, 0);
        ViewHelper.setRelativeMargins(setBtn, 0, 0, 0, BitmapCache.size30);

        ViewHelper.setRelativeMargins(listView, BitmapCache.size50 + BitmapCache.size50, 0, BitmapCache.size50 + BitmapCache.size50, BitmapCache.size20);

        listView.setDividerHeight(BitmapCache.size10);
    }

    @Override
    public void onAdded(CollectionEvent p) {
        // Each code is checked on its own, so one event carrying several codes runs each matching
        // branch in turn.
        super.onAdded(p);
        // Event 53 updates the label, reads the city list again for the current location or ALL,
        // passes it to cityAdapter if present, and clears loadingMore so paging can resume.
        if (p.containsAny(53)) {
            if (currentLocation != null)
                locationText.setText(currentLocation.getName());
            currentCityList = gameService.getLocationFriends(currentLocation == null ? "ALL" : currentLocation.getCode());
            if (currentCityList != null)
                cityAdapter.setFriends(currentCityList.getEntries());
            loadingMore = false;
        }
        if (p.containsAny(28))
            showWorldMessageDialog();

        // Event 9 without a source refreshes the friend list; with a source it is cast to
        // SocialKeyRequest2 and reported by handleFriendEvent.
        if (p.containsAny(9))
            if (p.getSource() == null) {
                initMessageBar(false);
            } else {
                SocialKeyRequest2 req = (SocialKeyRequest2) p.getSource();
                handleFriendEvent(req);
            }
    }

    @Override
    public void onSwipeDown() {
        // Only a downward swipe does anything; the other directions are ignored.
        showAddMessageDialog();
    }

    @Override
    public void onSwipeUp() {
    }

    @Override
    public void onSwipeRight() {
    }

    @Override
    public void onSwipeLeft() {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Opens the tapped friend's avatar by key; returning false leaves the click unconsumed.
        openAvatar((String) friendAdapter.getChildData(groupPosition, childPosition).getKey());
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setupActivity(savedInstanceState);
        setContentView(R.layout.friend_activity);
        titleBitmap = BitmapCache.loadUiResource(R.drawable.icon_friends_list_title);
        Matrix mtx = new Matrix();
        // The title icon is rotated 90 degrees about its center into a new filtered bitmap, and
        // the source density is copied so that both scale the same way.
        mtx.setRotate(90.0F, titleBitmap.getWidth() / 2, titleBitmap.getHeight() / 2);
        rotatedTitleBitmap = Bitmap.createBitmap(titleBitmap, 0, 0, titleBitmap.getWidth(), titleBitmap.getHeight(), mtx, true);
        rotatedTitleBitmap.setDensity(titleBitmap.getDensity());
        locationAdapter = new LocationListAdapter(this);
        // When the player has no stored location, or CountryList finds no match, the first entry
        // of locationAdapter is used, before the views that read currentLocation are built.
        currentLocation = gameService.getPlayer().getLocation() != null ? CountryList.findCountryWithin(gameService.getPlayer().getLocation(), 20) : null;
        if (currentLocation == null)
            currentLocation = locationAdapter.getLocation(0);
        showWoodLotteryDialog();
        initMessageBar(true);
        // The task extra switches to the add-friend tab, which works only after the tabs were
        // wired above.
        if ((getIntent() != null) && (getIntent().getBooleanExtra("task", false)))
            addFriendTab.performClick();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        Product data = (Product) adapter.getItemAtPosition(position);
        openAvatar((String) data.getKey());
    }
}
