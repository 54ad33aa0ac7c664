/*
 * Backs the saved-account list in the launcher dialog. setAccounts turns a list of account names
 * into name/password pairs, looking up each password through AccountManager. getView shows only
 * the name of each pair. Rows are inflated once and then reused, with the name TextView kept in
 * the row's tag. The position also serves as the item id.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.request.AccountManager;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class AccountListAdapter extends BaseAdapter {
	
	final GameLuncherActivity activity;
	
	AccountListAdapter(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Holds BasicNameValuePair entries whose name is the account name and whose value is the
	 * stored password; setAccounts replaces the whole list.
	 */
	private ArrayList accountPairs = new ArrayList();
	
	/**
	 * A position at or past the end returns null rather than throwing; with three pairs, position
	 * 3 gives null.
	 */
	public NameValuePair getPairAt(int position) {
		return position < accountPairs.size() ? 
				(NameValuePair) accountPairs.get(position) : null;
	}
	
	/**
	 * A null list leaves the adapter empty. A fresh list is built each time, and
	 * notifyDataSetChanged then makes the list rebind.
	 */
	public void setAccounts(ArrayList names) {
		accountPairs = new ArrayList();
		if (names != null) {
			for (int i = 0, count = names.size(); i < count; i++) {
				String name = (String) names.get(i);
				BasicNameValuePair pair = new BasicNameValuePair(name, 
						AccountManager.getPassword(activity, name));
				accountPairs.add(pair);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return accountPairs.size();
	}

	@Override
	public Object getItem(int position) {
		return getPairAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView nameText;
		if (view == null) {
			view = View.inflate(activity,
					R.layout.start_game_account_list_item, null);
			nameText = (TextView) view
					.findViewById(R.id.name);
			// Caches the name view for the recycled branch below, which reads it back instead of
			// searching the layout again.
			view.setTag(nameText);
			ViewHelper.setBackgroundWithSize(
					view.findViewById(R.id.bg), 
					R.drawable.bg_dallevel_account_list, true);
			ImageView iconImage = (ImageView) view.findViewById(R.id.icon);
			ViewHelper.setImage(iconImage, R.drawable.label_login_id);
			ViewHelper.setRelativeMargins(iconImage, BitmapCache.size20, 0, 0, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.name), BitmapCache.size10, 0, 0, 0);
		} else {
			nameText = (TextView) view.getTag();
		}
		NameValuePair pair = getPairAt(position);
		if (pair != null) {
			nameText.setText(pair.getName());
		}
		return view;
	}
}
