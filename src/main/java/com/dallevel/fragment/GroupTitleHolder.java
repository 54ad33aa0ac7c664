/*
 * Holds the views of one group header row in the relation list, fills in its child count and type
 * icon, and clears strangers when the row's clear button is pressed. The holder is stored as the
 * row's tag, so the adapter can reuse it with recycled views instead of finding the views again.
 */
package com.dallevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.resource.DrawableRes;
import com.dallevel.resource.IdRes;

class GroupTitleHolder implements View.OnClickListener {
	final RelationListAdapter owner;

	private final ImageView icon;
	private final TextView countView;
	private final View clearButton;

	GroupTitleHolder(RelationListAdapter owner, View view) {
		this.owner = owner;
		icon = (ImageView) view.findViewById(com.dallevel.R.id.icon);
		countView = (TextView) view.findViewById(IdRes.cnt);
		clearButton = view.findViewById(IdRes.clear);
		clearButton.setOnClickListener(this);
		// RelationListAdapter.getGroupView reads this tag back whenever it is handed a recycled
		// view.
		view.setTag(this);
	}

	final void bind(int groupPosition, boolean isExpanded) {
		countView
				.setText(new StringBuilder(String.valueOf(owner
						.getChildrenCount(groupPosition)))
				.toString());
		// Hidden first because row views are recycled; a type missing from the switch keeps the
		// icon from the row's earlier use.
		clearButton.setVisibility(View.INVISIBLE);
		// Only the strangers group can be cleared.
		switch ((Integer) owner.groupTypes.get(groupPosition)) {
		case 2:
			clearButton.setVisibility(View.VISIBLE);
			icon.setImageResource(DrawableRes.bg_ul_strangers);
			break;
		case 8:
			icon.setImageResource(DrawableRes.bg_ul_blacklist);
			break;
		case 1:
			icon.setImageResource(DrawableRes.bg_ul_requests);
			break;
		case 4:
			icon.setImageResource(DrawableRes.bg_ul_friends);
			break;
		case 16:
			icon.setImageResource(DrawableRes.bg_ul_groups);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.clear) {
			owner.owner.userManager
					.clearRelations(owner.owner.getActivity());
		}
	}
}
