/*
 * Handles a tap on a ranking row according to RankActivity.mode. In the league list (negative
 * mode), a real row opens that player's name check, and the row past the loaded entries requests
 * the next guild ranking page. In other modes, a collapsed RankItem triggers onSwipeDown, and
 * modes 16 and 32 read the row as an honor or money entry. Any other mode reads it as a player
 * entry and opens that avatar.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

import com.dallevel.arenahd.model.HonorRankEntry;
import com.dallevel.arenahd.model.MoneyRankEntry;
import com.dallevel.arenahd.model.PlayerInfo;
import com.dallevel.arenahd.model.RankedPlayer;
import com.dallevel.arenahd.ui.RankItem;

class RankItemClickListener implements AdapterView.OnItemClickListener {

	final RankActivity activity;

	RankItemClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position,
			long id) {
		if (activity.mode < 0) {
			RankedPlayer rank = activity.leagueAdapter.getEntry(position);
			// A null entry is the extra row past the loaded entries. The loading flag keeps a
			// second request from starting while one is pending.
			if (rank == null) {
				if (!activity.loading) {
					activity.loading = true;
					boolean started = activity.gameService.requestGuildRankPage(true);
					// Saves the list's current scroll position in slot 2 before the page request.
					activity.savedPositions[2] = activity.rankList
							.getFirstVisiblePosition();
					if (started) {
						// 显示加载中字样
						activity.showLoadingMessage(activity.getString(R.string.txt_msg_loading));
					} else {
						// If no request was started, the flag is reset and onSwipeLeft runs
						// instead of the loading message.
						activity.loading = false;
						activity.onSwipeLeft();
					}
				}
			} else {
				activity.onNameChecked(rank.getId(), false);
			}
		} else if (((RankItem) view).isCollapsed()) {
			activity.onSwipeDown();
		} else if (activity.mode == 16) {
			HonorRankEntry entry = (HonorRankEntry) adapter
					.getItemAtPosition(position);
			activity.onNameChecked(entry.getId(), false);
		} else if (activity.mode == 32) {
			MoneyRankEntry entry = (MoneyRankEntry) adapter
					.getItemAtPosition(position);
			activity.onNameChecked(entry.getId(), false);
		} else {
			PlayerInfo entry = (PlayerInfo) adapter.getItemAtPosition(position);
			activity.openAvatar(entry.getKey3());
		}
	}
}
