/*
 * Runs a two-tab guild league screen: tab 0 shows league groups in a grid, and tab 1 shows a paged
 * guild ranking list. initStep switches tabs, rendering cached data or requesting it from
 * gameService, and onAdded re-runs initStep for the current tab when event 42 or 43 arrives.
 * Swipes on the rank list ask for the next or previous rank page. loading, scrollMode and
 * savedPosition carry the scroll spot across the reload so showTaskCompleteDialog can restore it.
 * Picking a league cell opens GuildSubLeagueActivity, and picking a rank row goes to
 * onNameChecked.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dallevel.arenahd.model.BattleListener;
import com.dallevel.arenahd.model.RankedPlayer;
import com.dallevel.arenahd.model.ValueListener;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.ui.AvatarView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

public class GuildLeagueActivity extends NavigationActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ViewSwitcher.ViewFactory, BattleListener, ValueListener, SwipeListener {

	private View leagueTab, rankTab ;
	private GridView leagueGrid ;
	
	private RelativeLayout rankLayout ;
	private ListView rankList ;
	
	private SwipeDetector rankController ;
	
	/**
	 * Set only in onAdded once the guild league exists; while it is false, tab 0 always asks for
	 * the league again, so the first visit always requests.
	 */
	private boolean hasGuild ;
	
	private void showProfileDialog() {
		leagueTab = findViewById(R.id.league_btn_league) ;
		leagueTab.setOnClickListener(this) ;
		
		rankTab = findViewById(R.id.league_btn_rank) ;
		rankTab.setOnClickListener(this) ;
		
		leagueGrid = (GridView) findViewById(R.id.league_main) ;
		
		rankLayout = (RelativeLayout) findViewById(R.id.league_rank_main) ;
		
		TextView rankNameText = (TextView) findViewById(R.id.league_rank_name) ;
		rankNameText.setText(getString(R.string.txt_msg_guild_name)) ;
		
		rankList = (ListView) findViewById(R.id.league_rank_list) ;
		rankList.setOnItemClickListener(this) ;
		
		rankController.enableDirections(1) ;
		rankController.setSwipeListener(this, rankList) ;
		
		rankList.setLongClickable(true) ;

		ViewHelper.setFixedSize(findViewById(R.id.league_bar), -1, 60) ;
		
		ViewHelper.setRelativeMargins(
				findViewById(R.id.league_bar), BitmapCache.size10, BitmapCache.size10, 
				BitmapCache.size10, -1) ;
		
		ViewHelper.setFixedSize(leagueTab, 200, -1) ;
		ViewHelper.setFixedSize(rankTab, 200, -1) ;
		
		ViewHelper.setLinearMargins(
				rankTab, BitmapCache.size10, 0, 0, 0) ;
		
		ViewHelper.setRelativeMargins(
				findViewById(R.id.rl_content), BitmapCache.size10, 0, BitmapCache.size10, BitmapCache.size10) ;
		
		leagueGrid.setVerticalSpacing(BitmapCache.size30) ;

		ViewHelper.setRelativeMargins(
				rankLayout, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10) ;
		
		ViewHelper.setFixedSize(findViewById(R.id.league_rank_title), -1, 60) ;
		
		View rankText = findViewById(R.id.league_rank_title_rank) ;
		ViewHelper.setFixedSize(rankText, 140, -1) ;
		rankText.setPadding(BitmapCache.size10, 0, 0, 0) ;
		ViewHelper.setRelativeMargins(rankText, 0, 0, BitmapCache.size30, 0) ;
		
		ViewHelper.setFixedSize(findViewById(R.id.league_rank_title_change), 140, -1) ;
		
		rankList.setDividerHeight(BitmapCache.size10) ;
		ViewHelper.setRelativeMargins(rankList, 0, BitmapCache.size10, 0, 0) ;
		rankList.setPadding(0, 0, 0, 0) ;
	}
	
	private int tabIndex ;
	/**
	 * Both tabs are re-enabled and both panels hidden first, then only the chosen tab is disabled
	 * and its panel shown, so the active tab cannot be pressed again.
	 */
	private void initStep(int index) {
		tabIndex = index ;
		
		leagueTab.setEnabled(true) ;
		rankTab.setEnabled(true) ;

		leagueGrid.setVisibility(View.INVISIBLE) ;
		rankLayout.setVisibility(View.INVISIBLE) ;
		
		switch (index) {
		case 0:
			leagueTab.setEnabled(false) ;
			leagueGrid.setVisibility(View.VISIBLE) ;
			
			if (gameService.getGuildLeague() == null || gameService.isGuildLeagueStale() || !hasGuild) {
				showLoadingMessage(getString(R.string.txt_msg_loading)) ;
				gameService.requestGuildLeague() ;
			} else {
				showWoodLotteryDialog() ;
			}
			break ;
		case 1:
			rankTab.setEnabled(false) ;
			rankLayout.setVisibility(View.VISIBLE) ;
			// rankEntries stays null until the first rank event reaches onAdded.
			if (rankEntries == null) {
				showLoadingMessage(getString(R.string.txt_msg_loading)) ;
				gameService.requestGuildRank() ;
			} else {
				showTaskCompleteDialog() ;
			}
			break ;
		}
	}
	
	private LeagueAdapter leagueAdapter ;
	
	/**
	 * Rebuilds the grid adapter from the cached guild league on each call, with this activity as
	 * its listener.
	 */
	private void showWoodLotteryDialog() {
		leagueAdapter = new LeagueAdapter(this, this, gameService.getGuildLeague()) ;
		leagueAdapter.setListener(this) ;
		leagueGrid.setAdapter(leagueAdapter) ;
		leagueAdapter.notifyDataSetChanged() ;
	}
	
	private ArrayList rankEntries ;
	
	/**
	 * Its meaning depends on scrollMode: for mode 1 it is the first visible row before loading,
	 * and for mode 2 it is the row count before loading.
	 */
	private int savedPosition ;
	private boolean loading ;
	private int scrollMode ;
	
	/**
	 * Clears loading and rebuilds the rank adapter, then restores the scroll spot unless the list
	 * starts at rank 1 with nothing saved. Mode 1 selects one row past the saved first row, so 12
	 * gives 13. Mode 2 counts back from the end: 50 rows with 20 saved selects 50 - 20 - 1 = 29,
	 * and Math.max keeps the result at 0 or more.
	 */
	private void showTaskCompleteDialog() {
		loading = false ;
		LeagueRankAdapter adapter = new LeagueRankAdapter(this, rankEntries) ;
		rankList.setAdapter(adapter) ;
		if (rankEntries.size() != 0) {
			RankedPlayer firstPlayer = (RankedPlayer) rankEntries.get(0) ;
			if (!(firstPlayer.getRank() == 1 && savedPosition == 0)) {
				if (scrollMode == 1) {
					rankList.setSelection(savedPosition + 1) ;
				} else if (scrollMode == 2) {
					rankList.setSelection(Math.max(0, rankEntries.size() - savedPosition - 1)) ;
				}
			}
		}
	}
	
	private void refreshWorldMessage() {
		// Fires only when idle, on the rank tab and scrolled to the last row; state changes only
		// if gameService accepts the page request.
		if (!loading && tabIndex == 1 && rankList.getLastVisiblePosition() == rankList.getCount() - 1) {
			if (gameService.requestGuildRankPage(true)) {
				scrollMode = 1 ;
				loading = true ;
				savedPosition = rankList.getFirstVisiblePosition() ;
				showLoadingMessage(getString(R.string.txt_msg_loading)) ;
			}
		}
	}
	
	private void showWorldMessageDialog() {
		// Fires only at the top of a non-empty list whose first row has a rank greater than 1, so
		// there are earlier ranks to fetch.
		if (!loading && tabIndex == 1 && rankList.getFirstVisiblePosition() == 0 && rankList.getCount() > 0 && (
			(RankedPlayer) rankList.getItemAtPosition(0)).getRank() > 1) {
			if (gameService.requestGuildRankPage(false)) {
				scrollMode = 2 ;
				loading = true ;
				savedPosition = rankList.getCount() ;
				showLoadingMessage(getString(R.string.txt_msg_loading)) ;
			}
		}
	}
	
	// --- BattleListener ---
	
	@Override
	public void onBattle(long userId, String name, String userKey, String enermyKey) {
		fightOrLoad(userId,name, userKey, enermyKey, 3) ;
	}
	
	// --- NavigationActivity ---
	
	@Override
	public void onAdded(CollectionEvent event) {
		super.onAdded(event) ;
		
		if (event.containsAny(42, 43)) {
			
			// Either event refreshes the rank list and, if the league exists, sets hasGuild, then
			// redraws whichever tab is showing.
			rankEntries = gameService.getGuildRank() ;
			if (gameService.getGuildLeague() != null) {
				hasGuild= true ;
			}
			
			initStep(tabIndex) ;
		}
	}
	
	@Override
	public void onRemoved(CollectionEvent event) {
		super.onRemoved(event) ;
	}
	
	@Override
	public void onValue(String value, int type) {
		// TYPE and ID are the extras GuildSubLeagueActivity reads for its title and its
		// collection.
		Intent i = new Intent(this, GuildSubLeagueActivity.class) ;
		i.putExtra("TYPE", type) ;
		i.putExtra("ID", value) ;
		startActivity(i) ;
	}

	@Override
	public void onMessage(String message) {
		openAvatar(message) ;
	}
	
	// --- SwipeListener ---
	
	@Override
	public void onSwipeDown() {
		refreshWorldMessage() ;
	}

	@Override
	public void onSwipeLeft() {}

	@Override
	public void onSwipeRight() {}

	@Override
	public void onSwipeUp() {
		showWorldMessageDialog() ;
	}
	
	// --- ViewFactory ---
	
	@Override
	public View makeView() {
		AvatarView v = new AvatarView(this) ;
		// -1 for both sizes is MATCH_PARENT, so each AvatarView fills its frame.
		v.setLayoutParams(new FrameLayout.LayoutParams(-1, -1)) ;
		return v ;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.league_btn_league:
			initStep(0);
			break;
		case R.id.league_btn_rank:
			initStep(1);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState) ;
		setContentView(R.layout.league_activity) ;
		
		// Must exist before showProfileDialog, which wires it to the rank list.
		rankController = new SwipeDetector() ;
		
		showProfileDialog() ;
		initStep(0) ;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked row's RankedPlayer id is passed on to onNameChecked.
		RankedPlayer entry = (RankedPlayer) parent.getAdapter().getItem(position) ;
		onNameChecked(entry.getId(), false) ;
	}
}
