/*
 * List adapter for the upgrade screen's material rows, each showing the needed and owned amounts
 * of one requirement. setMaterials and setMaterialsWithCurrency rebuild the whole row list,
 * reading owned amounts through the activity's gameService at that moment, and getView draws each
 * row with an icon chosen by the requirement's kind.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class MaterialAdapter extends BaseAdapter {

	final UpgradeActivity2 activity;

	private ArrayList items = new ArrayList();

	MaterialAdapter(UpgradeActivity2 activity2) {
		super();
		this.activity = activity2;
	}

	/**
	 * Returns null for a position past the end of the list.
	 */
	public MaterialItem getMaterial(int position) {
		return position < items.size() ? (MaterialItem) items.get(position) : null;
	}

	public void setMaterials(ArrayList list) {
		items.clear();
		if (list != null) {
			for (Requirement r : (ArrayList<Requirement>) list) {
				int needed = r.getAmount();
				// The owned count is read once here; rows do not change until the list is set
				// again.
				int owned = activity.gameService.getItemCount(r.getText());
				items.add(new MaterialItem(this, r, needed, owned));
			}
		}
		notifyDataSetChanged();
	}

	public void setMaterialsWithCurrency(ArrayList list, int gold, int diamond) {
		items.clear();
		if (list != null) {
			for (Requirement2 r2 : (ArrayList<Requirement2>) list) {
				// Requirement2 is converted through the type:id:amount text form that the
				// Requirement constructor parses.
				Requirement r = new Requirement(r2.getTypeCode() + ":" + r2.getId() + ":" + r2.getAmount());
				int needed = r.getAmount();
				int owned = activity.gameService.getItemCount(r.getText());
				items.add(new MaterialItem(this, r, needed, owned));
			}
		}
		// At most one currency row is appended: gold when positive, else diamond when positive,
		// none when both are zero or less.
		if (gold > 0) {
			Requirement r = new Requirement("201:" + gold + ":0");
			int owned = activity.gameService.getItemCount(r.getText());
			items.add(new MaterialItem(this, r, gold, owned));
		} else if (diamond > 0) {
			Requirement r = new Requirement("202:" + diamond + ":0");
			int owned = activity.gameService.getItemCount(r.getText());
			items.add(new MaterialItem(this, r, diamond, owned));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getMaterial(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cnvtView, ViewGroup prnt) {
		MaterialViewHolder holder;
		// Recycled rows reuse the holder stored as their tag.
		if (cnvtView == null) {
			cnvtView = View.inflate(activity, R.layout.upgrade_material_item, null);
			holder = new MaterialViewHolder(this);
			holder.icon = (ImageView) cnvtView.findViewById(R.id.icon);
			holder.num  = (TextView) cnvtView.findViewById(R.id.num);
			
			ViewHelper.setFixedSize(holder.icon,  60, 60);
			cnvtView.setTag(holder);
		} else {
			holder = (MaterialViewHolder) cnvtView.getTag();
		}
		
		MaterialItem item = getMaterial(position);
		if (item != null) {
			// Shows needed/owned, e.g. 5/3 in red when 3 of 5 are owned, green once owned reaches
			// needed.
			holder.num.setText(new StringBuilder(String.valueOf(item.needed)).append("/").append(item.owned).toString());
			holder.num.setTextColor(item.owned < item.needed ? 0xFFff0000 : 0xFF0C9909);
			// Kind 0 uses sprite cell 4 for id 0 and cell 8 for other ids; other kinds load the
			// consumable's mini image.
			switch (item.material.getKind()) {
			case 0:
				if (item.material.getId() == 0) {
					holder.icon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4));
				} else {
					holder.icon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 8));
				}
				break;
			default:
				holder.icon.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getConsumable(item.material.getId())
					.getMiniImagePath()));
				break;
			}
		}
		return cnvtView;
	}
}
