/*
 * Lists the entries of one guild league stage collection and opens GuildBattleActivity for the
 * tapped entry. The title comes from the TYPE extra and the collection id from the ID extra.
 * onCreate renders at once on its first branch; otherwise it shows a loading message and requests
 * the collection. onAdded renders once event 44 arrives with the collection present, and sets
 * ready.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.model.ArenaPlayer;
import com.dallevel.arenahd.model.StageCollection;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

public class GuildSubLeagueActivity extends NavigationActivity implements AdapterView.OnItemClickListener {
	
	private ListView subList ;
	private TextView subTitle ;
	
	private String leagueId ;
	private StageCollection league ;
	
	/**
	 * Set to true only in onAdded, once the collection has been received.
	 */
	private boolean ready ;
	
	private void showProfileDialog() {
		subList = (ListView) findViewById(R.id.subleague_league_list) ;
		
		subTitle = (TextView) findViewById(R.id.subleague_title) ;
		
		TextView name = (TextView) findViewById(R.id.subleague_league_title_name) ;
		name.setText(getString(R.string.txt_msg_guild_name)) ;
		
		TextView level = (TextView) findViewById(R.id.subleague_league_title_level) ;
		// The level column is hidden here but is still sized further down.
		level.setVisibility(View.GONE) ;
		
		// TYPE values 0 to 5 pick one of six title strings; any other value leaves the title as
		// laid out.
		int leagueType = getIntent().getIntExtra("TYPE", 0) ;
		switch (leagueType) {
		case 0:
			subTitle.setText(getString(R.string.txt_league_a)) ;
			break ;
		case 1:
			subTitle.setText(getString(R.string.txt_league_b)) ;
			break ;
		case 2:
			subTitle.setText(getString(R.string.txt_league_c)) ;
			break ;
		case 3:
			subTitle.setText(getString(R.string.txt_league_d)) ;
			break ;
		case 4:
			subTitle.setText(getString(R.string.txt_league_e)) ;
			break ;
		case 5:
			subTitle.setText(getString(R.string.txt_league_f)) ;
			break ;
		}
		
		ViewHelper.setFixedSize(findViewById(R.id.subleague_league_title), -1, 60) ;
		
		ViewHelper.setRelativeMargins(subTitle, 0, BitmapCache.size10, 0, BitmapCache.size10) ;
		
		ViewHelper.setRelativeMargins (
				findViewById(R.id.rl_content), BitmapCache.size20, 0, BitmapCache.size20, BitmapCache.size20) ;
		
		findViewById(R.id.rl_content).setPadding(
				BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10) ;
		
		View title1 = findViewById(R.id.subleague_league_title_rank) ;
		ViewHelper.setFixedSize(title1, 100, -2) ;
		title1.setPadding(BitmapCache.size10, 0, 0, 0) ;
		ViewHelper.setRelativeMargins(title1, 0, 0, BitmapCache.size50, 0) ;
		
		ViewHelper.setFixedSize(findViewById(R.id.subleague_league_title_win), 100, -2) ;
		
		ViewHelper.setFixedSize(findViewById(R.id.subleague_league_title_lose), 100, -2) ;
		
		ViewHelper.setFixedSize(level, 200, -2) ;
		
		subList.setDividerHeight(BitmapCache.size10) ;
		subList.setPadding(0, BitmapCache.size10, 0, 0) ;
	}
	
	/**
	 * Builds a SubLeagueAdapter over getStages and attaches the click listener only now, so no
	 * taps reach onItemClick before league is set.
	 */
	private void onSwipeDown() {
		ArrayList<ArenaPlayer> players = league.getStages() ;
		SubLeagueAdapter adapter = new SubLeagueAdapter(this, this) ;
		adapter.setItems(players) ;
		subList.setAdapter(adapter) ;
		subList.setOnItemClickListener(this) ;
	}
	
	// --- NavigationActivity ---
	
	@Override
	public void onAdded(CollectionEvent event) {
		super.onAdded(event) ;
		
		if (event.containsAny(44)) {
			league = gameService.getStageCollection(leagueId) ;
			if (league != null) {
				ready = true ;
				onSwipeDown() ;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState) ;
		setContentView(R.layout.subleague_activity) ;
		
		showProfileDialog() ;
		
		leagueId = getIntent().getStringExtra("ID") ;
		
		// The list is rendered either directly here or through onAdded after the request.
		league = gameService.getStageCollection(leagueId) ;
		if (league != null && ready) {
			onSwipeDown() ;
		} else {
			showLoadingMessage(getString(R.string.txt_msg_loading)) ;
			gameService.requestStageCollection(leagueId) ;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The name is read from the tapped row's own view, while the key is taken from getStages
		// at the same position as the tapped row.
		TextView nameText = (TextView) view.findViewById(R.id.subleague_league_name) ;
		
		// ID, NAME and KEY are the three extras GuildBattleActivity reads in onCreate and
		// showProfileDialog.
		Intent i = new Intent(this, GuildBattleActivity.class) ;
		i.putExtra("ID", leagueId) ;
		i.putExtra("NAME", nameText.getText()) ;
		i.putExtra("KEY", ((ArenaPlayer) league.getStages().get(position)).getId()) ;
		
		startActivity(i) ;
	}
}
