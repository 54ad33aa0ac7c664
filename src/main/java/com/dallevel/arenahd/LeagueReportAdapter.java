/*
 * Lists match reports for the activity's group, one row each, showing the opposing group's name
 * and a win or lose icon. Both values are found by comparing the report's attacker and defender
 * ids with activity.groupId. setReports swaps the list and refreshes it. Rows are inflated once
 * with a fixed height, padding, replay icon and margins, and are then refilled on reuse.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.MatchResult;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

/**
 * league report adapter class
 * 
 */
class LeagueReportAdapter extends BaseAdapter
{
	private ArrayList items;

	final ViewGroupActivity activity;

	public LeagueReportAdapter(ViewGroupActivity activity, Context context)
	{
		this.items = new ArrayList();
		this.activity = activity;
	}

	public MatchResult getReport(int index)
	{
		// An index outside the list throws IndexOutOfBoundsException from ArrayList.
		return (MatchResult) this.items.get(index);
	}

	public void setReports(ArrayList items)
	{
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int index)
	{
		return getReport(index);
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public View getView(int index, View anView, ViewGroup parent)
	{
		if (this.getCount() == 0)
			return anView;

		if (anView == null)
		{
			anView = View.inflate(activity.getApplicationContext(),
					R.layout.league_report_item, null);
			// AbsListView.LayoutParams is used because the rows sit in a list view parent. The row
			// height is 60 converted through BitmapCache.toPixels.
			android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					BitmapCache.toPixels(60));
			anView.setLayoutParams(params);

			int padding = BitmapCache.size10;
			anView.setPadding(padding, 0, padding, 0);

			ViewHelper.setImage((ImageView) anView.findViewById(R.id.replayt_icon),
					R.drawable.icon_guild_replay);

			ViewHelper.setRelativeMargins(anView.findViewById(R.id.tv_vs),
					BitmapCache.size10, 0, 0, 0);
			ViewHelper.setRelativeMargins(anView.findViewById(R.id.name_obj), 
					BitmapCache.size10, 0, BitmapCache.size10, 0);
		}

		TextView name = (TextView) anView.findViewById(R.id.name_obj);
		ImageView winLose = (ImageView) anView.findViewById(R.id.win_lose);

		MatchResult r = getReport(index);

		// When the group is the attacker the defender's name is shown, and when it is the defender
		// the attacker's name is shown.
		if (r.getAttackerId().equals(activity.groupId))
		{
			name.setText(r.getDefenderName());
		}
		if (r.getDefenderId().equals(activity.groupId))
		{
			name.setText(r.getAttackerName());
		}

		// A win needs isWon true with the group as attacker, or isWon false with the group as
		// defender. For example, if the group defends and isWon is false, the win icon is shown.
		boolean win = false;
		if (r.isWon())
		{
			if (r.getAttackerId().equals(activity.groupId))
				win = true;
		}
		else
		{
			if (r.getDefenderId().equals(activity.groupId))
				win = true;
		}
		ViewHelper.setImage(winLose, win ? R.drawable.icon_guild_war_win
				: R.drawable.icon_guild_war_lose);
		return anView;
	}
}
