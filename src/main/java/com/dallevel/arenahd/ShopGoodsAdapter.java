/*
 * Feeds the shop grid. setGoods sorts item slots into lists by item type, with key -1 holding all
 * of them, and sets the level limit. activity.category chooses which list getCount, getGoodsAt and
 * getView read, so changing the category needs a refresh. getView shows each slot's price in
 * diamonds or gold with an optional struck-through figure, or the required level when the slot's
 * limit is above the threshold. notifyDataSetChanged also shows or hides the activity's no-goods
 * text.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.model.ItemSlot;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class ShopGoodsAdapter extends BaseAdapter {

    
    final ShopActivity activity;
    /**
     * Maps an item type (boxed Integer) to an ArrayList of ItemSlot; key -1 holds every slot.
     */
    private HashMap goodsByType = new HashMap();

    /**
     * Threshold set by setGoods; a slot is priced only when its getStackLimit value is at or below
     * it.
     */
    private int maxLevel;

    ShopGoodsAdapter(ShopActivity activity) {
        super();
        this.activity = activity;
    }

    private void addGoods(int itemType, ItemSlot itemSlot) {
        // The list for a type is created the first time that type is seen.
        if (!goodsByType.containsKey(itemType)) {
            goodsByType.put(itemType, new ArrayList());
        }
        ((ArrayList) goodsByType.get(itemType)).add(itemSlot);
    }

    public ItemSlot getGoodsAt(int index) {
        // Expects a list for the current category; getCount returns 0 when none exists, so no
        // position is asked for then. A position past the end gives null.
        return index < ((ArrayList) goodsByType.get(activity.category)).size()
                ? (ItemSlot) ((ArrayList) goodsByType.get(activity.category))
                        .get(index) : null;
    }

    public void setGoods(ArrayList slots, int scaledLevel) {
        // Example: a level bonus of 3 and scaledLevel 10 give maxLevel 13.
        this.maxLevel = activity.gameService.getPlayer().getLevelBonus() + scaledLevel;
        // Clearing first keeps slots from an earlier call out of the new grouping.
        goodsByType.clear();
        for (Iterator i = slots.iterator(); i.hasNext();) {
            ItemSlot itemSlot = (ItemSlot) i.next();
            // -1 collects every item; type 12 is listed together with type 9
            addGoods(-1, itemSlot);
            if (itemSlot.getItemType() == 12) {
                addGoods(9, itemSlot);
            } else {
                addGoods(itemSlot.getItemType(), itemSlot);
            }
        }
        // Uses this class's override, so the no-goods text is updated as well.
        notifyDataSetChanged();
    }

    public int getCount() {
        // A category with no list counts as empty rather than failing.
        return goodsByType.containsKey(activity.category) ? ((ArrayList) goodsByType
                .get(activity.category)).size() : 0;
    }

    public Object getItem(int position) {
        return getGoodsAt(position);
    }

    public long getItemId(int position) {
        ItemSlot itemSlot = getGoodsAt(position);
        // The slot's quantity serves as the id; for an empty position the position itself is used.
        return itemSlot == null ? position : (long) itemSlot.getQuantity();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ShopItemViewHolder holder;
        ItemSlot itemSlot = getGoodsAt(position);
        // New rows get their layout parameters, padding, holder, margins and the struck-through
        // style once; recycled rows reuse them through the tag.
        if (convertView == null) {
            convertView = RelativeLayout.inflate(activity, R.layout.shop_item,
                    null);
            // The row is inflated without a parent, so list layout params are set by hand.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView.setPadding(BitmapCache.size10, BitmapCache.size10,
                    BitmapCache.size10, BitmapCache.size10);
            holder = new ShopItemViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.priceIcon = (ImageView) convertView.findViewById(R.id.prc_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            ViewHelper.setRelativeMargins(holder.priceView, BitmapCache.size10, 0, 0, 0);
            holder.nativePriceView = (TextView) convertView
                    .findViewById(R.id.natvie_prc);
            ViewHelper.setRelativeMargins(holder.nativePriceView,
                    BitmapCache.size10, 0, BitmapCache.size20, 0);
            holder.levelView = (TextView) convertView.findViewById(R.id.lv);
            holder.priceLayout = convertView.findViewById(R.id.l_price);
            // Paint flags 16|1 are Android's strike-through and anti-alias flags, which draw the
            // second price crossed out.
            holder.nativePriceView.getPaint().setFlags(16|1);
            holder.nativePriceView.getPaint().setStrokeWidth(2);
            holder.nativePriceView.setTextColor(0xFF999999);
            convertView.setTag(holder);
            // Starts with the same sprite cell the gold branch uses; each priced row sets its own
            // icon again below.
            holder.priceIcon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4));
            ViewHelper.setRelativeMargins(holder.icon, 0, 0, BitmapCache.size10, 0);
        } else {
            holder = (ShopItemViewHolder) convertView.getTag();
        }
        // A missing slot hides the row but keeps its space in the grid.
        if (itemSlot == null) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            Bitmap ui = BitmapCache.loadUiBitmap(itemSlot.getMiniImagePath());
            holder.icon.setImageBitmap(ui);
            holder.nameView.setText(itemSlot.getTitle());
            if (itemSlot.getStackLimit() <= maxLevel) {
                int price,
                originalPrice, playerMoney;
                // A base level above 0 selects diamond pricing from the level fields; otherwise
                // gold pricing uses the value fields. Each branch also reads the matching player
                // balance and icon.
                if (itemSlot.getBaseLevel() > 0) {
                    price = itemSlot.getBaseLevel();
                    originalPrice = itemSlot.getScaledLevel();
                    playerMoney = activity.gameService.getPlayer()
                            .getDiamond();
                    holder.priceIcon.setImageBitmap(BitmapCache
                            .loadSpriteCell(R.drawable.icon_40_40, 8));
                } else {
                    price = itemSlot.getBaseValue();
                    originalPrice = itemSlot.getScaledValue();
                    playerMoney = activity.gameService.getPlayer()
                            .getGold();
                    holder.priceIcon.setImageBitmap(BitmapCache
                            .loadSpriteCell(R.drawable.icon_40_40, 4));
                }
                // originalPrice is the figure shown and compared with the player's balance.
                holder.priceView.setText(originalPrice + "");
                // Example: originalPrice 120 against 100 gold draws the price in red; 80 uses
                // color_5.
                if (originalPrice > playerMoney) {
                    holder.priceView
                            .setTextColor(0xFFFF0000);
                } else {
                    holder.priceView.setTextColor(activity.getResources().getColor(R.color.color_5));
                }
                // Example: price 100 and originalPrice 80 show 80 and a struck-through 100; equal
                // values hide the second view.
                if (originalPrice < price) {
                    holder.nativePriceView.setVisibility(View.VISIBLE);
                    holder.nativePriceView.setText(price + "");
                } else {
                    holder.nativePriceView.setVisibility(View.GONE);
                }
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.levelView.setVisibility(View.INVISIBLE);
            } else {
                // The text is the level string, a dot and the limit, such as "<level text>.15".
                holder.levelView.setText(activity
                        .getString(R.string.txt_msg_level)
                        + "." + itemSlot.getStackLimit());
                holder.priceLayout.setVisibility(View.INVISIBLE);
                holder.levelView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * super runs first, so the list refreshes before the empty text is updated;
     * activity.noGoodsText must exist when this is called.
     */
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (getCount() == 0) {
            activity.noGoodsText.setText(activity.getString(R.string.txt_msg_no_goods));
            activity.noGoodsText.setVisibility(View.VISIBLE);
        } else {
            activity.noGoodsText.setVisibility(View.INVISIBLE);
        }
    }

}
