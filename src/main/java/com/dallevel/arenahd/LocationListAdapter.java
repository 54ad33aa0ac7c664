/*
 * Adapter for the location picker on the friends screen. It holds the list from
 * CountryList.getCountriesUpTo(20) with an "ALL" entry put first, and draws each entry as a row
 * whose check box is checked only at the activity's selectedLocationIndex. It writes the checked
 * row's image back into tabImage so FriendSelectItemListener can uncheck it on the next tap.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.CityInfo;
import com.dallevel.arenahd.util.CountryList;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class LocationListAdapter extends BaseAdapter {
	final FriendsActivity activity;
	private ArrayList locations;

	public LocationListAdapter(FriendsActivity activity) {
		this.locations = new ArrayList();
		this.activity = activity;
		this.locations = CountryList.getCountriesUpTo(20);
		// Inserting at index 0 shifts every country down by one place, so position 0 is "ALL" and
		// indexOfLocation("ALL") returns 0.
		this.locations.add(0, new CityInfo("ALL", activity.getString(R.string.txt_all_location)));
	}
	/**
	 * Linear search by code. It returns the first match, or -1 when no entry has that code.
	 */
	public int indexOfLocation(String code){
		for(int i = 0; i < this.locations.size(); i ++){
			if(((CityInfo)this.locations.get(i)).getCode().equals(code)){
				return i;
			}
		}
		return -1;
	}
	/**
	 * FriendConfirmClickListener checks that selectedLocationIndex is above -1 before calling
	 * this, since getLocation(-1) throws.
	 */
	public CityInfo getSelectedLocation() {
		return getLocation(this.activity.selectedLocationIndex);
	}

	public CityInfo getLocation(int index) {
		return (CityInfo) this.locations.get(index);
	}

	@Override
	public int getCount() {
		return this.locations.size();
	}

	@Override
	public Object getItem(int position) {
		return getLocation(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Padding and the country margin are applied only on inflation. Recycled rows keep them.
		if (convertView == null) {
			view = View.inflate(this.activity.getApplicationContext(),
					R.layout.location_item, null);
			view.setPadding(BitmapCache.size10, BitmapCache.size10,
					BitmapCache.size10, BitmapCache.size10);
			View country = view.findViewById(R.id.country);
			ViewHelper.setRelativeMargins(country, BitmapCache.size20, 0, 0, 0);
		} else {
			view = convertView;
		}
		ImageView select = (ImageView) view.findViewById(R.id.select);
		TextView country = (TextView) view.findViewById(R.id.country);
		TextView other = (TextView) view.findViewById(R.id.other);
		CityInfo loc = getLocation(position);
		country.setText(loc.getName());
		// Visibility is set on every bind, so each row shows the check box and name and hides the
		// other text.
		select.setVisibility(View.VISIBLE);
		country.setVisibility(View.VISIBLE);
		other.setVisibility(View.GONE);
		// Drawing the selected row also points tabImage at its current image, so after recycling
		// it stays pointed at the visible checked box.
		if (this.activity.selectedLocationIndex == position) {
			ViewHelper.setImage(select, R.drawable.check_box_1);
			this.activity.tabImage = select;
		} else {
			ViewHelper.setImage(select, R.drawable.check_box_0);
		}
		return view;
	}
}
