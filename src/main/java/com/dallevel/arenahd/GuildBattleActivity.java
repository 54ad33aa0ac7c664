/*
 * Shows the matches of one entry in a guild league stage collection and lets the player start a
 * fight from that list. onCreate reads the league id, the entry key and a display name from the
 * launching intent, and finds the matching ArenaPlayer for the win/lose line. It then either
 * renders the matches at once or requests the collection and waits for onAdded with event 44.
 * Rendering goes through onSwipeDown, which needs the views that showProfileDialog binds.
 */
package com.dallevel.arenahd;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.model.ArenaPlayer;
import com.dallevel.arenahd.model.BattleListener;
import com.dallevel.arenahd.model.Player2;
import com.dallevel.arenahd.model.StageCollection;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class GuildBattleActivity extends NavigationActivity implements
		BattleListener {
	
	private String leagueId, battleKey ;
	private StageCollection  league ;
	
	/**
	 * Binds the title and list views and sets their margins and padding; it must run after
	 * setContentView and before onSwipeDown, which uses battleList.
	 */
	private void showProfileDialog() {
		titleView = (TextView) findViewById(R.id.battle_title) ;
		
		battleList = (ListView) findViewById(R.id.battle_list) ;
		
		String name = getIntent().getStringExtra("NAME") ;
		titleView.setText(getString(R.string.txt_group_battle_title, name)) ;
		
		ViewHelper.setRelativeMargins(
				titleView, 0, BitmapCache.size10, 0, BitmapCache.size10) ;
		
		ViewHelper.setRelativeMargins(
				findViewById(R.id.rl_content), BitmapCache.size10, 0, BitmapCache.size10, BitmapCache.size10) ;
		
		findViewById(R.id.rl_content).setPadding(
				BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10) ;
		
		battleList.setPadding(0, 0, 0, 0) ;
		
		ViewHelper.setFixedSize(findViewById(R.id.rl_title), -1, 60) ;
		
		ViewHelper.setRelativeMargins(findViewById(R.id.txt_battles), BitmapCache.size20, 0, 0, 0) ;
		
		ViewHelper.setRelativeMargins(findViewById(R.id.txt), 0, 0, BitmapCache.size20, 0) ;
	}
	
	private TextView titleView ;
	private ListView battleList ;
	private ArenaPlayer myBattle ;
	
	/**
	 * Builds a BattleAdapter over the matches for battleKey, keyed by the player's group id, with
	 * this activity as its battle listener; the win/lose line is filled only when onCreate found
	 * the entry.
	 */
	private void onSwipeDown() {
		ArrayList battles = league.findMatches(battleKey) ;
		// A leader who joined no other guild has no group, only her own (main) one.
		Player2 group = gameService.getPlayer().getGroup() != null ? gameService.getPlayer().getGroup() : gameService.getPlayer().getMainGroup() ;
		BattleAdapter adapter = new BattleAdapter(this, this, group.getId(), battles, true) ;
		adapter.setListener(this) ;
		battleList.setAdapter(adapter) ;
		
		TextView wlText = (TextView) findViewById(R.id.txt) ;
		if (myBattle != null) {
			wlText.setText("Win " + myBattle.getWins() + "   Lose " + myBattle.getLoses()) ;
		}
	}
	
	// --- BattleListener ---
	
	@Override
	public void onBattle(long userId, String name, String userKey, String enermyKey) {
		// Battle taps from the adapter go to fightOrLoad with the ids and keys unchanged.
		fightOrLoad(userId,name, userKey, enermyKey, 3) ;
	}

	// --- NavigationActivity ---
	
	@Override
	public void onAdded(CollectionEvent event) {
		super.onAdded(event) ;
		
		if (event.containsAny(44)) {
			// Re-reads the collection after event 44 and renders only when matches for battleKey
			// now exist.
			league = gameService.getStageCollection(leagueId) ;
			ArrayList battles = league.findMatches(battleKey) ;
			if (battles != null) {
				onSwipeDown() ;
			}
		}
	}
	
	@Override
	public void onMessage(String message) {
		onNameChecked(message, false) ;
	}
	
	// --- NavigationActivity ---
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState) ;
		setContentView(R.layout.battle_activity) ;
		showProfileDialog() ;
		
		leagueId = getIntent().getStringExtra("ID") ;
		battleKey = getIntent().getStringExtra("KEY") ;
		
		league = gameService.getStageCollection(leagueId) ;
		// Linear scan for the stage whose id equals battleKey; if none matches, myBattle stays
		// null and the win/lose text keeps its layout value.
		Iterator<ArenaPlayer> iter = league.getStages().iterator() ;
		while (iter.hasNext()) {
			ArenaPlayer p = iter.next() ;
			if (p.getId().equals(battleKey)) {
				myBattle = p ;
				break ;
			}
		}

		// A null match list means the collection is not loaded yet, so a request goes out and
		// onAdded renders once it arrives.
		ArrayList battles = league.findMatches(battleKey) ;
		if (battles == null) {
			showLoadingMessage(getString(R.string.txt_msg_loading)) ;
			
			gameService.requestStageCollection(leagueId) ;
		} else {
			onSwipeDown() ;
		}
	}
}
