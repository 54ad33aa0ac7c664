/*
 * Shows the list of matches for one battle, picked by the intent's ID and KEY extras and titled
 * with NAME. onCreate looks up the stage collection for ID; if it has no matches for KEY, it shows
 * a loading message and requests the data. When a type 33 server message arrives, the collection
 * is fetched again and the list is built. The adapter reports back through onBattleUpdate, which
 * opens the battle.
 */
package com.dallevel.arenahd;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.model.StageCollection;
import com.dallevel.arenahd.model.BattleListener;
import com.dallevel.arenahd.core.ServerMessage;

import java.util.ArrayList;

public class BattleActivity extends NavigationActivity implements BattleListener {
	private TextView titleView;
	private ListView listView; 
	
	private String battleId;
	private String battleKey;
	private StageCollection battleData;
	
	private void initViews() {
		this.titleView = (TextView) findViewById(R.id.battle_title);
		this.listView = (ListView) findViewById(R.id.battle_list);
		
		String name = getIntent().getStringExtra("NAME");
		
		titleView.setText(getString(R.string.txt_group_battle_title, name));
	}
	
	private void loadBattleList() {
		// Looks the matches up again instead of taking them from the caller, so each caller checks
		// for null first.
		ArrayList lp_list = battleData.findMatches(battleKey);
			
		BattleListAdapter adapter = new BattleListAdapter(this, gameService.getPlayer(), lp_list, true);
			adapter.setListener(this);
			listView.setAdapter(adapter);
	}
	
	@Override
	public void onBattleUpdate(long round, String attacker, String defender, String result) {
		openBattle(round, attacker, defender, result, 3);
	}
	
	// @override NavigationActivity
	@Override
	public void onServerMessage(ServerMessage message) {
		super.onServerMessage(message);
		
		// 33: battle data has arrived
		if (message.isType(33)) {
			battleData = gameService.getStageCollection(battleId);
			
			ArrayList lp_list = battleData.findMatches(battleKey);
			if (lp_list != null) loadBattleList();
		}
	}
	
	@Override
	public void showMessage(String message) {
		displayMessage(message);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState);
		
		setContentView(R.layout.battle_activity);
		
		// Must follow setContentView, since both views are found in the inflated layout.
		initViews();
		
		battleId = getIntent().getStringExtra("ID");
		battleKey = getIntent().getStringExtra("KEY");
		
		// A null match list leads to a request, and the list is then built in onServerMessage.
		battleData = gameService.getStageCollection(battleId);
		ArrayList lp_list = battleData.findMatches(battleKey);
		if (lp_list == null) {
			showProgress(getString(R.string.txt_msg_loading));
			gameService.requestStageCollection(battleId);
		}
		else loadBattleList();
	}
}
