/*
 * Lists Team entries as log rows, each showing an icon, an internal or public label, the winner, a
 * date and a price. setItems stores the given list, sorts it with RankComparator and refreshes the
 * view. getView reuses row views through a PropertyHolder kept in each view's tag.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.AuctionBid;
import com.dallevel.arenahd.model.Team;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class AuctionLogAdapter extends BaseAdapter{
  
  /**
   * Holds Team objects; setItems replaces this list rather than copying into it.
   */
  private ArrayList items=new ArrayList();
  
  private Context context;
  private boolean showType;
  
  public AuctionLogAdapter(Context context,boolean showType){
    this.context=context;
    this.showType=showType;
  }
  
  /**
   * Returns null for any index at or past the end.
   */
  public Team getLog(int index){
    return index<items.size()?(Team)items.get(index):null;
  }
  
  public void setItems(ArrayList items){
    this.items=items==null?new ArrayList():items;
    // Sorts the caller's own list in place, since the reference itself is stored.
    Collections.sort(this.items, new RankComparator(this));
    
    this.notifyDataSetChanged();
  }
  
  public int getCount() {
    return items.size();
  }

  public Object getItem(int index) {
    return getLog(index);
  }

  public long getItemId(int pos) {
    return pos;
  }

  public View getView(int pos, View convertView, ViewGroup parent) {
    PropertyHolder item=null;
    // On a new row view, the children are looked up once, stored in the holder and given fixed
    // sizes and margins; recycled views skip this step.
    if(convertView==null){
      convertView=View.inflate(context, R.layout.auction_log_item, null);
      item=new PropertyHolder(this);
      convertView.setTag(item);
      item.icon=(ImageView)convertView.findViewById(R.id.icon);
      item.firstText=(TextView)convertView.findViewById(R.id.type);
      item.secondText=(TextView)convertView.findViewById(R.id.winner);
      item.thirdText=(TextView)convertView.findViewById(R.id.date);
      item.fourthText=(TextView)convertView.findViewById(R.id.price);
      
      // The type label is made visible only when showType is set; otherwise it keeps its layout
      // default.
      if(showType)item.firstText.setVisibility(View.VISIBLE);
      
      convertView.findViewById(R.id.ll_content).setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
      ((ImageView)convertView.findViewById(R.id.gold_icon)).setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4));
      
      ViewHelper.setFixedSize(convertView.findViewById(R.id.ll_content), -1, 80);
      ViewHelper.setFixedSize(item.icon, 72, 72);
      ViewHelper.setLinearMargins(item.firstText, BitmapCache.size10,0,0,0);
      
    }else{
      item=(PropertyHolder)convertView.getTag();
    }
    final Team log=getLog(pos);
    final Bitmap bitmap=BitmapCache.loadUiBitmap(log.getTargetIcon());
    item.icon.setImageBitmap(bitmap);
    
    String winner=null;
    // The winner is the bidder on the last bundle entry; with no entries it stays null.
    int count=log.getBundles().size();
    if(count>0){
      winner=((AuctionBid)log.getBundles().get(count-1)).getBidderName();
    }
    
    // Joined entries get the internal label and color_5 text, and fall back to the entry's own
    // name when nobody bid. Other entries get the public label and white text.
    if(log.isJoined()){
      item.firstText.setText(context.getString(R.string.txt_msg_aucs_log_internal));
      item.setTextColors(context.getResources().getColor(R.color.color_5));
      winner=winner==null?log.getName():winner;
    }else{
      item.firstText.setText(context.getString(R.string.txt_msg_aucs_log_public));
      item.setTextColors(Color.WHITE);
    }
    // Only a non-joined entry with no bids reaches the no-bidder text.
    if(winner==null){
      item.secondText.setText(context.getString(R.string.txt_msg_auction_log_no_bidder));
    }else{
      item.secondText.setText(winner);
    }
    // Formats the timestamp with the yyyy-MM-dd pattern, using a new formatter on each bind.
    String date=new SimpleDateFormat("yyyy-MM-dd").format(log.getTimestamp());
    item.thirdText.setText(date);
    item.fourthText.setText(log.getPrice()+"");
    return convertView;
  }
}
