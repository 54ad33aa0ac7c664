/*
 * Turns the list position of a history row into an index within the history section and passes it
 * to onSlotSelected.
 */
package com.dallevel.arenahd;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
	final WarListAdapter adapter;
	private final int position;
	
	ReplayClickListener(WarListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		int index = position;
		if(!adapter.myChallenges.isEmpty()) 
			index -= adapter.myChallenges.size() + 1;
		if(!adapter.otherChallenges.isEmpty()) 
			index -= adapter.otherChallenges.size() + 1;
		// Removes the history header itself. Example: two my challenges, no others, position 4
		// gives 4 - 3 - 1 = 0.
		index-=1;
		
		adapter.clickListener.onSlotSelected(index);
	}
	
}
