/*
 * Shows the game's ranking boards in one ListView and switches among six of them: top level, tower
 * players, tower guilds, guild honor, guild wealth and guild leagues. onCreate calls onSwipeRight
 * to bind the views and build one adapter per board. It then calls onStep with the intent's
 * "selection" tab index, which sets tabs, title and own-rank row and calls onSwipeLeft.
 * onSwipeLeft renders the board from the gameService cache or, when it is absent or stale, shows a
 * loading message and requests it; onAdded runs it again when an event carries id 21 or 43.
 * onSwipeDown pages further entries from the list's end, and savedPositions keeps one scroll slot
 * per board group across reloads.
 */
package com.dallevel.arenahd;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.model.ArenaBoard;
import com.dallevel.arenahd.model.ArenaRank;
import com.dallevel.arenahd.model.HonorRankList;
import com.dallevel.arenahd.model.MoneyRankList;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.RankEntry;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.ui.RankItem;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class RankActivity extends NavigationActivity{
    /**
     * Tab indexes given to onStep, including the intent's "selection" extra; the value held in
     * mode is the board id looked up from modeByIndex, not one of these.
     */
    static final int MODE_EXP = 0, MODE_PK = 1, MODE_TD = 2, MODE_CL = 3,MODE_TG=4,MODE_LG=5;
    // Tab index -> rank list mode: 0 top level, 254 tower players, 255 tower guilds, 16 guild honor, 32 guild wealth, -1 leagues
    private static final HashMap modeByIndex = new HashMap();
    static{
    	modeByIndex.put(MODE_EXP, 0);
    	modeByIndex.put(MODE_PK, 254);
    	modeByIndex.put(MODE_TD, 255);
    	modeByIndex.put(MODE_CL, 16);
    	modeByIndex.put(MODE_TG, 32);
    	modeByIndex.put(MODE_LG, -1);
    }
    
    private TextView titleView;
    private View switchBar;
	/**
	 * One adapter per board, all created in onSwipeRight; onStep only swaps which one the list
	 * shows, and setItems or setData is called on a board's own adapter alone, so each keeps its
	 * items while another board is on screen.
	 */
	private RankListAdapter2 expAdapter;
	private RankPrimaryAdapter guildAdapter;
	private RankSecondaryAdapter guildWealthAdapter;
	private RankAdapter towerPlayerAdapter;
	private RankAdapter towerGuildAdapter;
	RankListAdapter leagueAdapter;

	/**
	 * Saved first-visible position per board group, -1 for none: slot 0 top level, 1 both tower
	 * boards, 2 guild honor and leagues, 3 guild wealth. A board is restored with
	 * setSelection(slot + 1), so -1 lands at the top and a saved 42 lands on 43.
	 */
	int[] savedPositions;
    /**
     * Set while a page request from onSwipeDown is outstanding and cleared when onSwipeLeft
     * renders cached data; onSwipeDown will not page again while it is set.
     */
    boolean loading;
    /**
     * Board id from modeByIndex; onSwipeLeft, onSwipeDown, onSwipeUp and showProfileDialog branch
     * on this value, not on the tab index.
     */
    int mode;
    /**
     * Own-rank row; onStep makes it visible only on the top-level board, and the tower branches of
     * onSwipeLeft show it again when the player holds a rank above 0.
     */
    private RankItem meItem;
    
	View tabExp;

	View tabLuck;

	View tabGuild;

	ListView rankList;

	/**
	 * Sets up the screen for tab index i, then loads the board through onSwipeLeft. The tab of the
	 * active group is disabled so it cannot be clicked again. The switch bar is visible only on
	 * the four boards that onSwipeUp pairs: tower players with tower guilds, and honor with
	 * leagues.
	 */
	void onStep(final int i){
		// An index missing from modeByIndex gives mode 0.
		mode=modeByIndex.containsKey(i)?(Integer)modeByIndex.get(i):0;
		// An index outside 0..5 matches no case, so tabs, title and adapter keep their previous
		// state.
		switch(i){
		case MODE_EXP:
			tabExp.setEnabled(false);
			tabLuck.setEnabled(true);
			tabGuild.setEnabled(true);
			switchBar.setVisibility(View.GONE);
			meItem.setVisibility(View.VISIBLE);
			rankList.setAdapter(expAdapter);
			titleView.setText(getString(R.string.txt_msg_title_top_player));
			break;
		case MODE_PK:
			tabExp.setEnabled(true);
			tabLuck.setEnabled(false);
			tabGuild.setEnabled(true);
			meItem.setVisibility(View.INVISIBLE);
			switchBar.setVisibility(View.VISIBLE);
			rankList.setAdapter(towerPlayerAdapter);
			titleView.setText(getString(R.string.txt_msg_title_top_tower_p));
			break;
		case MODE_TD:
			tabExp.setEnabled(true);
			tabLuck.setEnabled(false);
			tabGuild.setEnabled(true);
			switchBar.setVisibility(View.VISIBLE);
			meItem.setVisibility(View.INVISIBLE);
			rankList.setAdapter(towerGuildAdapter);
			titleView.setText(getString(R.string.txt_msg_title_top_tower_k));
			break;
		case MODE_CL:
			tabExp.setEnabled(true);
			tabLuck.setEnabled(true);
			tabGuild.setEnabled(false);
			switchBar.setVisibility(View.VISIBLE);
			meItem.setVisibility(View.INVISIBLE);
			rankList.setAdapter(guildAdapter);
			titleView.setText(getString(R.string.txt_msg_title_top_guild));
			break;
		// Guild wealth enables all three tabs, so any of them can be clicked from here.
		case MODE_TG:
			tabExp.setEnabled(true);
			switchBar.setVisibility(View.GONE);
			tabLuck.setEnabled(true);
			tabGuild.setEnabled(true);
			meItem.setVisibility(View.INVISIBLE);
			rankList.setAdapter(guildWealthAdapter);
			titleView.setText(getString(R.string.txt_msg_title_top_guild_wealth));
			break;
		case MODE_LG:
			tabExp.setEnabled(true);
			tabLuck.setEnabled(true);
			tabGuild.setEnabled(false);
			switchBar.setVisibility(View.VISIBLE);
			meItem.setVisibility(View.INVISIBLE);
			rankList.setAdapter(leagueAdapter);
			titleView.setText(getString(R.string.txt_msg_title_top_guild_league));
			break;
		}
		onSwipeLeft();
	}
	
	/**
	 * Renders the current board from the service cache or requests it. On a request path the
	 * group's slot is reset to -1, so the fresh board opens at its top. On a render path loading
	 * is cleared and the list returns to the saved slot plus one. onAdded calls this method again
	 * on ids 21 or 43.
	 */
	final void onSwipeLeft() {
		if (mode == 0) {
			final ArenaRank tops = gameService.getTopLevelRank();
			if (tops == null) {
				savedPositions[0]=-1;
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestTopLevelRank();
			} else {
				loading=false;
				final String s = getString(R.string.txt_msg_exp);
				// The top-level board carries its own self entry, while the tower branches take
				// the player's rank from getPlayer().
				final RankEntry me = tops.getSelf();
				meItem.bind(new StringBuilder(String.valueOf(me.getRankTitle()))
						.toString(), me.getName(), me.getLevel(), s, me.getScore(),
						2, me.isCrown());
				final ArrayList items = tops.getRanks();
				expAdapter.setItems(items, s);
				rankList.setSelection(savedPositions[0]+1);
			}
		} else if (mode == 254) {
			ArenaBoard pkBoard = gameService.getTowerPlayerBoard();
			// needsRefresh weighs the server time and the player's current point rank to decide
			// whether the cached board can still be shown; the tower guild branch passes the kill
			// rank instead.
			if (pkBoard == null
					|| pkBoard.needsRefresh(gameService.getServerTime(),
							gameService.getPlayer().getPointRank())) {
				savedPositions[1]=-1;
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestTowerPlayerBoard(0);
			} else {
				loading=false;
				final Player3 me =gameService.getPlayer();
				final ArrayList items = pkBoard.getRanks();
				// A rank of 0 or below leaves meItem invisible, as onStep left it.
				if (me.getPointRank() > 0) {
					meItem.setVisibility(View.VISIBLE);
					meItem.bind(
							new StringBuilder(String.valueOf(me.getPointRank())).toString(),
							me.getKey2(), me.getQuality(), null, 0, 2,
							me.isStackable());
				}
				towerPlayerAdapter.setItems(items);
				rankList.setSelection(savedPositions[1]+1);
			}
		}else if (mode == 255) {
			ArenaBoard tdBoard = gameService.getTowerGuildBoard();

			if (tdBoard != null && !tdBoard.needsRefresh(gameService.getServerTime(), gameService.getPlayer().getKillRank())) {
				loading=false;
				final Player3 me = gameService.getPlayer();
				final ArrayList items = tdBoard.getRanks();
				if (me.getKillRank() > 0) {
					meItem.setVisibility(View.VISIBLE);
					meItem.bind(new StringBuilder(String.valueOf(me.getKillRank()))
							.toString(), me.getKey2(), me.getQuality(), null, 0,
							2, me.isStackable());
				}
				towerGuildAdapter.setItems(items);
				// Uses slot 1 like the tower player board, so the two tower boards share one
				// restored position.
				rankList.setSelection(savedPositions[1]+1);
			} else {
				savedPositions[1]=-1;
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestTowerGuildBoard(0);
			}
		} else if(mode==16){
			HonorRankList honorRankList=gameService.getHonorRank();
			if(honorRankList==null||honorRankList.isExpired(gameService.getServerTime())){
				savedPositions[2]=-1;
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestHonorRank();
			}else{
				loading=false;
				final String s = getString(R.string.txt_group_honor);
				ArrayList list=honorRankList.getEntries();
				guildAdapter.setData(list, s);
				rankList.setSelection(savedPositions[2]+1);
			}
		}else if(mode==-1){
			ArrayList unionRanks=gameService.getGuildLeague();
			// Leagues have no expiry check and keep slot 2 on request; they restore from the slot
			// honor uses, which onSwipeUp clears before switching between the two.
			if(unionRanks==null){
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestGuildLeague();
			}else{
				loading=false;
				leagueAdapter.setEntries(unionRanks);
				rankList.setSelection(savedPositions[2]+1);
			}
		}else{
			MoneyRankList moneyRankList=gameService.getMoneyRank();
			if(moneyRankList==null||moneyRankList.isExpired(gameService.getServerTime())){
				savedPositions[3]=-1;
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestMoneyRank();
			}else{
				loading=false;
				final String s = getString(R.string.txt_group_gold);
				ArrayList wealths=moneyRankList.getEntries();
				guildWealthAdapter.setData(wealths, s);
				rankList.setSelection(savedPositions[3]+1);
			}
		}
	}

	/**
	 * Binds and sizes the views from BitmapCache units and creates the adapters and listeners. The
	 * top-level adapter and both tower adapters are built with the player's key name, while the
	 * guild and league adapters take none.
	 */
	private void onSwipeRight() {
		ViewHelper.setRelativeMargins(findViewById(R.id.tab_buttons), 0, 0, BitmapCache.size10, BitmapCache.size10);
		rankList = (ListView) findViewById(R.id.rank);
		rankList.setPadding(BitmapCache.size20, BitmapCache.size10, BitmapCache.size20,
				BitmapCache.toPixels(4));
		rankList.setDividerHeight(BitmapCache.toPixels(4));
		meItem = (RankItem) findViewById(R.id.me);
		ViewHelper.setFixedSize(meItem, -1, 62);
		ViewHelper.setRelativeMargins(meItem, BitmapCache.size20, 0, BitmapCache.size20, 0);
		titleView = (TextView) findViewById(R.id.title);
		ViewHelper.setBackgroundWithSize(titleView, R.drawable.img_top_title, true);
		titleView.setPadding(BitmapCache.toPixels(88), 0, 0,
				BitmapCache.toPixels(14));
		switchBar=findViewById(R.id.swtich);
		switchBar.setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(switchBar, 0, 0, BitmapCache.size30, 0);
		String keyName = gameService.getPlayer().getKeyName();
		expAdapter=new RankListAdapter2(this,keyName);
		guildAdapter = new RankPrimaryAdapter(this);
		guildWealthAdapter=new RankSecondaryAdapter(this);
		towerPlayerAdapter=new RankAdapter(this,keyName);
		towerGuildAdapter=new RankAdapter(this,keyName);
		leagueAdapter=new RankListAdapter(this);
		rankList.setOnItemClickListener(new RankItemClickListener(this));
		View.OnClickListener mListener = new RankTabClickListener(this);
		switchBar.setOnClickListener(new RankRefreshListener(this));
		tabExp = findViewById(R.id.tab_exp);
		tabLuck = findViewById(R.id.tab_luck);
		tabGuild = findViewById(R.id.tab_guild);
		ViewHelper.setStateBackground(tabExp, R.drawable.tab_top_exp_0,R.drawable.tab_top_exp_1);
		ViewHelper.setStateBackground(tabLuck, R.drawable.tab_top_tower_0, R.drawable.tab_top_tower_1);
		ViewHelper.setLinearMargins(tabLuck, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setStateBackground(tabGuild, R.drawable.tab_top_guild_0, R.drawable.tab_top_guild_1);
		ViewHelper.setLinearMargins(tabGuild, BitmapCache.size10, 0, 0, 0);
		tabExp.setOnClickListener(mListener);
		tabLuck.setOnClickListener(mListener);
		tabGuild.setOnClickListener(mListener);
		savedPositions=new int[]{-1,-1,-1,-1};
		// Fills the own-rank row from the player with the text "1" until a board render rebinds
		// it.
		meItem.bind("1",gameService.getPlayer().getKey2(),gameService.getPlayer().getQuality(),null,0,2,gameService.getPlayer().isStackable());
	}

	@Override
	public void onAdded(CollectionEvent c) {
		super.onAdded(c);
		// An event carrying id 21 or 43 re-renders whichever board mode selects, from the cache.
		if(c.containsAny(21,43)){
			onSwipeLeft();
		}
	}
	/**
	 * Load more when scrolling to end 
	 */
	public void onSwipeDown(){
		// Pages only when no request is in flight, the last item is on screen and the board has
		// not ended; the offset is the count already held. Example: with 50 entries and item 49
		// visible, the request starts at offset 50, and a first visible position of 42 is saved so
		// the re-render selects 43.
		if(mode==0){
			ArenaRank arenaRank=gameService.getTopLevelRank();
			if(arenaRank==null){
				savedPositions[0]=-1;
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestTopLevelRank();
			}else if(!loading&&rankList.getLastVisiblePosition()==rankList.getCount()-1&&!arenaRank.isEnded()){
				loading=true;
				savedPositions[0]=rankList.getFirstVisiblePosition();
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestMoreTopLevelRank(arenaRank.getRanks().size());
			}
		}else if(mode==254){
			ArenaBoard arenaBoard=gameService.getTowerPlayerBoard();
			if(arenaBoard==null){
				// Unlike the top-level branch, a missing tower board also sets loading here, which
				// stays set until onSwipeLeft renders that board.
				loading=true;
				savedPositions[1]=-1;
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestTowerPlayerBoard(0);
			}else if(!loading&&rankList.getLastVisiblePosition()==rankList.getCount()-1&&!arenaBoard.isEnded()){
				loading=true;
				savedPositions[1]=rankList.getFirstVisiblePosition();
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestTowerPlayerBoard(arenaBoard.getRanks().size());
			}
		}else if(mode==255){
			ArenaBoard arenaBoard=gameService.getTowerGuildBoard();
			if(arenaBoard==null){
				loading=true;
				savedPositions[1]=-1;
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestTowerGuildBoard(0);
			}else if(!loading&&rankList.getLastVisiblePosition()==rankList.getCount()-1&&!arenaBoard.isEnded()){
				loading=true;
				savedPositions[1]=rankList.getFirstVisiblePosition();
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestTowerGuildBoard(arenaBoard.getRanks().size());
			}
		}else if(mode==16){
			HonorRankList honorRankList=gameService.getHonorRank();
			// Honor and wealth boards are only paged here; a missing list is left for onSwipeLeft
			// to request. Mode -1 matches no branch, so leagues never page.
			if(honorRankList!=null&&!loading&&rankList.getLastVisiblePosition()==rankList.getCount()-1&&!honorRankList.isEnded()){
				loading=true;
				savedPositions[2]=rankList.getFirstVisiblePosition();
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestMoreHonorRank(honorRankList.getEntries().size());
			}
		}else if(mode==32){
			MoneyRankList moneyRankList=gameService.getMoneyRank();
			if(moneyRankList!=null&&!loading&&rankList.getLastVisiblePosition()==rankList.getCount()-1&&!moneyRankList.isEnded()){
				loading=true;
				savedPositions[3]=rankList.getFirstVisiblePosition();
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestMoreMoneyRank(moneyRankList.getEntries().size());
			}
		}
	}

	/**
	 * Flips between paired boards: tower players and tower guilds both ways, guild honor to
	 * leagues, and any other mode, leagues included, to guild honor. Honor and leagues share slot
	 * 2, so it is cleared first to keep one board from opening at the other's position.
	 */
	public void onSwipeUp(){
		if(mode==254)
			onStep(MODE_TD);
		else if(mode==255)
			onStep(MODE_PK);
		else if(mode==16){
			savedPositions[2]=-1;
			onStep(MODE_LG);
		}else{
			savedPositions[2]=-1;
			onStep(MODE_CL);
		}
	}
	/**
	 * Returns true when the current list is absent, or when its isEnded is
	 * false. Every other mode returns false.
	 */
	public boolean showProfileDialog(){
		if (mode == 0) {
			ArenaRank arenaRank= gameService.getTopLevelRank();
			return arenaRank==null||!arenaRank.isEnded();
		}
		if(mode==254){
			ArenaBoard arenaBoard=gameService.getTowerPlayerBoard();
			return arenaBoard==null||!arenaBoard.isEnded();
		}
		if(mode==255){
			ArenaBoard arenaBoard=gameService.getTowerGuildBoard();
			return arenaBoard==null||!arenaBoard.isEnded();
		}
		if(mode==16){
			HonorRankList honorRankList=gameService.getHonorRank();
			return honorRankList==null||!honorRankList.isEnded();
		}
		if(mode==32){
			MoneyRankList moneyRankList=gameService.getMoneyRank();
			return moneyRankList==null|| !moneyRankList.isEnded();
		}
		return false;
	}
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.setupActivityWithMessages(savedInstanceState, false);
		setContentView(R.layout.rank_activity);
		onSwipeRight();
		// onSwipeRight runs first because onStep uses its views and adapters; a missing
		// "selection" extra opens the top-level board.
		onStep(getIntent().getIntExtra("selection",0));
	}
}
