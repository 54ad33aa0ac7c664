/*
 * Lists a tower and its slaves as rows of the kingdom tower screen. setTowerTree flattens one
 * Player3 into the backing list, with the tower first and its slaves after it, then refreshes the
 * view. getView inflates or recycles a kingdom_tower_slv_item row. It shows the icon and a
 * level-and-name line, and feeds four attribute counts to the row's own AttrItemAdapter grid.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Collection;

class KingdomTowerAdapter extends BaseAdapter {

   final KingdomTowerActivity activity;
   ArrayList towers = new ArrayList();
   
   KingdomTowerAdapter(KingdomTowerActivity activity){
      this.activity = activity;
   }
   
   /**
    * Returns null for an index past the end instead of throwing. A negative index still throws.
    */
   public Player3 getTower(int index){
      return index < towers.size() ? (Player3) towers.get(index) : null;
   }
   
   /**
    * The list is cleared first, so a null tower leaves the adapter empty. For example, a tower
    * with two slaves gives three rows, at positions 0, 1 and 2.
    */
   public void setTowerTree(Player3 tower){
      towers.clear();
      
      if (tower != null){
         towers.add(tower);
         
         if (tower.getSlaves() != null){
            
            // The slaves collection is cast without a check. An element that is not a Player3
            // fails here with ClassCastException.
            for (Player3 slave : (Collection<Player3>) tower.getSlaves()){
               towers.add(slave);
            }
         }
      }
      
      notifyDataSetChanged();
   }
   
   @Override
   public int getCount() {
      return towers.size();
   }
   
   @Override
   public Object getItem(int position) {
      return getTower(position);
   }
   
   @Override
   public long getItemId(int position) {
      return position;
   }
   
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      KingdomTowerViewHolder holder;
      
      if (view == null){
         view = View.inflate(activity, R.layout.kingdom_tower_slv_item, null);
         holder = new KingdomTowerViewHolder(this);
         
         holder.icon = (ImageView) view.findViewById(R.id.icon);
         holder.name = (TextView) view.findViewById(R.id.name);
         holder.attrGrid = (GridView) view.findViewById(R.id.attr_grid);
         
         // Each inflated row owns one AttrItemAdapter attached to its grid, and it is reused
         // whenever the row is recycled.
         holder.attrAdapter = new AttrItemAdapter(activity);
         holder.attrGrid.setAdapter(holder.attrAdapter);
         
         ViewHelper.setRelativeMargins(holder.icon, 0, 0, BitmapCache.size10, 0);
         view.setTag(holder);
      } else {
         holder = (KingdomTowerViewHolder) view.getTag();
      }
      
      Player3 tower = getTower(position);
      
      // If the tower is null, a recycled row keeps the values from its previous binding.
      if (tower != null){
         holder.icon.setImageBitmap(BitmapCache.loadUiBitmap(tower.getSkin().getMiniImagePath()));
         // For example, quality 3 shows as "Lv.3", then two spaces, then the getKey2 value.
         holder.name.setText("Lv." + tower.getQuality() + "  " + tower.getKey2());

         // A new list is built on every bind and handed to the row's attribute adapter.
         ArrayList attributes = new ArrayList();
         // Attribute ids 0 to 3 are strength, speed, agility and max HP, as in the screen's rows.
         attributes.add(new ItemCount(0, tower.getStrength()));
         attributes.add(new ItemCount(1, tower.getSpeed()));
         attributes.add(new ItemCount(2, tower.getAgility()));
         attributes.add(new ItemCount(3, tower.getMaxHp()));
         holder.attrAdapter.setItems(attributes);
      }
      
      return view;
   }
}
