/*
 * Shows the honor wall list: onCreate attaches a HonorWallAdapter, shows a loading message and
 * requests honors, and onAdded redraws the list when event 2 arrives.
 */
package com.dallevel.arenahd;

import android.os.Bundle;
import android.widget.ListView;

import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class HonorWallActivity extends NavigationActivity {
	
	private ListView honorList ;
	private HonorWallAdapter honorAdapter ;
	
	
	// --- NavigationActivity ---
	
	@Override
	public void onAdded(CollectionEvent event) {
		super.onAdded(event) ;
		
		if (event.containsAny(2)) {
			// The same adapter is kept and is only told that its data changed.
			if (honorAdapter != null) {
				honorAdapter.notifyDataSetChanged() ;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState) ;
		setContentView(R.layout.hornor_activity) ;
		
		honorList = (ListView) findViewById(R.id.lv) ;
		// The adapter is attached before the request goes out, so onAdded has one to notify.
		honorAdapter = new HonorWallAdapter(this);
		honorList.setAdapter(honorAdapter) ;
		
		showLoadingMessage(getString(R.string.txt_msg_loading)) ;
		
		gameService.requestHonors() ;
		
		ViewHelper.setScaledRelativeMargins(honorList, 30, 60, 30, 0) ;
		honorList.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		honorList.setDividerHeight(BitmapCache.size20) ;
	}
}
