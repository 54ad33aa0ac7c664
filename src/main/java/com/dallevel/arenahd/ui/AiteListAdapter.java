/*
 * Backs the mention picker list: one row per candidate name, with a checkbox showing whether that
 * name is in the selected list. When the group view's isAdmin is set, an extra All row sits at
 * position 0 and every name shifts down by one. AiteItemClickListener, created for each bound row,
 * changes the selection, and this adapter redraws the rows from it.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class AiteListAdapter extends BaseAdapter {
  final GroupMsgView view;
  /**
   * The adapter's own copy of the candidate names. The constructor copies the caller's list into
   * it and treats null as empty.
   */
  ArrayList aites=new ArrayList();
  ArrayList selected=new ArrayList();
  /**
   * Checkbox of the row last bound at position 0. Its tag is rechecked before use because list
   * rows are recycled.
   */
  ImageView allCheckBox;
  
  public AiteListAdapter(GroupMsgView view, ArrayList aites, ArrayList selected){
    this.view=view;
    
    aites=aites==null?new ArrayList():aites;
    this.aites.clear();
    this.aites.addAll(aites);

  }
  
  /**
   * Example with isAdmin set and names [A, B]: index 0 gives All, 1 gives A, 2 gives B and 3 gives
   * null.
   */
  public String getAite(int index) {
    String result=null;
    if(view.isAdmin){
      if(index==0){
        result="All";
      }else{
        index--;
      }
    }
    if(result==null){
      result=index<aites.size()?(String)aites.get(index):null;
    }
    return result;
  }
  
  public ArrayList getSelected(){
    return selected;
  }

  public int getCount() {
    int count = aites.size();
    if(view.isAdmin)count++;
    return count;
  }

  public Object getItem(int arg0) {
    return getAite(arg0);
  }

  public long getItemId(int arg0) {
    return arg0;
  }

  public View getView(int index, View convertView, ViewGroup arg2) {
    // Inflation and margin setup happen once per view; everything below is redone on each bind.
    if (convertView == null) {
      convertView = View.inflate(view.getContext(), R.layout.select_aite_item, null);
      ViewHelper.setBackgroundWithSize(convertView.findViewById(R.id.bg), R.drawable.msg_select_aite_list, true);
      ViewHelper.setRelativeMargins(convertView.findViewById(R.id.check), BitmapCache.size20, 0, 0, 0);
      ViewHelper.setRelativeMargins(convertView.findViewById(R.id.name), BitmapCache.size20, 0, 0, 0);
    }
    final String aite = getAite(index);
    final ImageView checkBox = (ImageView) convertView.findViewById(R.id.check);
    final TextView name = (TextView) convertView.findViewById(R.id.name);
    
    boolean checked = false;
    if(view.isAdmin && index == 0){
      allCheckBox=checkBox;
      // The All box is checked exactly when the selection size equals the candidate count.
      checked = selected.size() == aites.size();
    }else{
      for (Object element : selected) {
        if (((String) element).equalsIgnoreCase(aite)) {
          checked = true;
          break;
        }
      }
    }
    
    // Even positions hide the background strip and odd ones show it, so rows alternate.
    convertView.findViewById(R.id.bg).setVisibility(
        index % 2 == 0 ? View.INVISIBLE : View.VISIBLE);
    ViewHelper.setImage(checkBox, checked ? R.drawable.check_box_1
        : R.drawable.check_box_0);
    name.setText(aite);

    convertView.setOnClickListener(new AiteItemClickListener(this, index, checkBox, aite));
    // The tag lets click handling tell whether a cached checkbox still belongs to the All row.
    checkBox.setTag(aite);
    return convertView;
  }
}
