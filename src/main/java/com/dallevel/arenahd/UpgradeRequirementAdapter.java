/*
 * Lists the items an upgrade needs, with each row showing the amount needed and the amount owned,
 * and the needed amount in red when the player has too few. Owned counts come from the profile
 * passed to setData when it is non-null, and otherwise from the player held by the ServerRequests
 * singleton. isSatisfied uses the same source to decide whether every requirement is met. Until
 * setData runs, the list is empty, so no rows are shown and isSatisfied returns true.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.PlayerProfile;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.RestrictedItem;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class UpgradeRequirementAdapter extends BaseAdapter {

	private Context context;
	private ArrayList requirements = new ArrayList();
	private ServerRequests serverRequests = ServerRequests.getInstance();
	/**
	 * When null, owned counts are read from the ServerRequests player instead.
	 */
	private PlayerProfile profile;

	public UpgradeRequirementAdapter(Context c) {
		context = c;
	}

	/**
	 * Returns null for positions at or past the end.
	 */
	public Requirement getRequirement(int position) {
		return position < requirements.size() ? (Requirement) requirements
				.get(position) : null;
	}

	public void setData(ArrayList requires, PlayerProfile playerProfile) {
		requirements = new ArrayList();
		profile = playerProfile;
		if (requires != null) {
			for (int i = 0, s = requires.size(); i < s; ++i) {
				Requirement r = (Requirement) requires.get(i);
				// Requirements of kind 0 are dropped, so they are never shown and never checked by
				// isSatisfied.
				if (r.getKind() != 0) {
					requirements.add(r);
				}
			}
		}

		// items with a higher priority are listed first
		HashMap priorities = new HashMap();
		// Ids 13, 12 and 17 lead the list in that order; every other id gets priority 0 and
		// follows in ascending id order.
		priorities.put(13, 1000);
		priorities.put(12, 999);
		priorities.put(17, 998);
		Collections.sort(requirements, new RequirementComparator(this, priorities));

		notifyDataSetChanged();
	}

	/**
	 * Returns true for an empty list, and false at the first requirement whose owned count is
	 * below its amount.
	 */
	public boolean isSatisfied() {
		if (profile != null) {
			for (Iterator i = requirements.iterator(); i.hasNext();) {
				Requirement r = (Requirement) i.next();
				int num = profile.getItemCount(r.getKind(), r.getId());
				if (num < r.getAmount()) {
					return false;
				}
			}
		} else {
			Player3 player = serverRequests.getPlayer();
			for (Iterator i = requirements.iterator(); i.hasNext();) {
				Requirement r = (Requirement) i.next();
				if (player.getBagValue(r.getKind(), r.getId()) < r.getAmount()) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public int getCount() {
		return requirements.size();
	}

	@Override
	public Object getItem(int position) {
		return getRequirement(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RequirementHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.upgrade_tower_req_item, null);
			holder = new RequirementHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.need = (TextView) convertView.findViewById(R.id.need_num);
			holder.have = (TextView) convertView.findViewById(R.id.have_num);
			convertView.setTag(holder);
		} else {
			holder = (RequirementHolder) convertView.getTag();
		}

		Requirement requirement = getRequirement(position);
		if (requirement != null) {
			switch (requirement.getKind()) {
			// Only kind 9 sets an icon here, looking the id up as a consumable.
			case 9:
				RestrictedItem itembase = DataCache.getInstance()
						.getConsumable(requirement.getId());
				if (itembase != null) {
					holder.icon.setImageBitmap(BitmapCache.loadUiBitmap(itembase
							.getMiniImagePath()));
				}
				break;
			}

			int num;
			if (profile != null) {
				num = profile.getItemCount(requirement.getKind(),
						requirement.getId());
			} else {
				num = serverRequests.getPlayer().getBagValue(
						requirement.getKind(), requirement.getId());
			}
			holder.have.setText("(" + num + ")");
			holder.need.setText("" + requirement.getAmount());

			if (num < requirement.getAmount()) {
				// 0xFFFF3300 is an opaque orange-red, used when fewer are owned than needed, for
				// example 3 owned against 5 needed.
				holder.need.setTextColor(0xFFFF3300);
			} else {
				holder.need.setTextColor(context.getResources().getColor(
						R.color.text_info));
			}
		}
		return convertView;
	}
}
