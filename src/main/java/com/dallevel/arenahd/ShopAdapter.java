/*
 * Lists guild shop items and, for each item the user's guild rank does not yet reach, hides the
 * price and shows the rank requirement instead. setItems and setUserLevel both refresh the list.
 * isUnlocked applies the same rule the rows display, comparing each item's required rank with the
 * stored user level. Rows keep a ShopViewHolder in their tag and bind fresh item data on every
 * call.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.ShopItem;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

public class ShopAdapter extends BaseAdapter {

	private ArrayList items = new ArrayList();
	private Context context;
	private int userLevel;

	public ShopAdapter(Context context, int userLevel) {
		super();
		this.context = context;
		this.userLevel = userLevel;
	}

	public void setItems(ArrayList items) {
		// A null list is replaced by an empty one, so getCount and getShopItem never see null.
		this.items = (null == items) ? new ArrayList() : items;
		notifyDataSetChanged();
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
		notifyDataSetChanged();
	}

	public boolean isUnlocked(int position) {
		ShopItem item = this.getShopItem(position);
		// Example: an item with rank 2 is unlocked at user level 2 or 3 and locked at 1. A
		// position past the list is never unlocked.
		return null != item && item.getRank() <= this.userLevel;
	}

	public ShopItem getShopItem(int position) {
		// Positions past the end return null instead of throwing.
		return (position < this.items.size()) ? (ShopItem) items.get(position)
				: null;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return this.getShopItem(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ShopViewHolder holder = null;
		if (null == view) {
			view = View.inflate(this.context, R.layout.guild_shop_item, null);
			holder = new ShopViewHolder(this);
			view.setTag(holder);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.goldIcon = (ImageView) view.findViewById(R.id.gold_icon);
			holder.priceText = (TextView) view.findViewById(R.id.price);
			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.levelText = (TextView) view.findViewById(R.id.lv);
			holder.priceLayout = view.findViewById(R.id.ll_price);
			// Loads one fixed cell of a sprite sheet into the price icon once at inflation, since
			// it is the same for every item.
			holder.goldIcon.setImageBitmap(BitmapCache.loadSpriteCell(
					R.drawable.icon_40_40, 4));
			view.setPadding(BitmapCache.size10, BitmapCache.size10,
					BitmapCache.size10, BitmapCache.size10);
			ViewHelper.setRelativeMargins(holder.nameText, BitmapCache.size10,
					0, 0, 0);
			ViewHelper.setLinearMargins(holder.priceText, BitmapCache.size10,
					0, 0, 0);
		} else {
			holder = (ShopViewHolder) view.getTag();
		}
		ShopItem item = this.getShopItem(position);
		if (null != item) {
			holder.icon.setImageBitmap(BitmapCache.loadUiBitmap(item.getItem()
					.getMiniImagePath()));
			holder.nameText.setText(item.getItem().getKey2());
			holder.priceText.setText(item.getPrice() + "");
			// Ranks 1 to 3 map to the captain, colonel and general title strings. Any other rank
			// leaves the title blank in the requirement text.
			String name = "";
			switch (item.getRank()) {
			case 1:
				name = this.context.getString(R.string.txt_title_captain);
				break;
			case 2:
				name = this.context.getString(R.string.txt_title_colonel);
				break;
			case 3:
				name = this.context.getString(R.string.txt_title_general);
				break;
			}
			holder.levelText
					.setText(this.context.getString(
							R.string.txt_msg_group_sell_require, name));
			// Same comparison as isUnlocked: a locked item loses its price row and shows the
			// requirement. Both visibilities are set each time because rows are recycled.
			if (this.userLevel < item.getRank()) {
				holder.priceLayout.setVisibility(View.GONE);
				holder.levelText.setVisibility(View.VISIBLE);
			} else {
				holder.priceLayout.setVisibility(View.VISIBLE);
				holder.levelText.setVisibility(View.GONE);
			}
		}
		return view;
	}

}
