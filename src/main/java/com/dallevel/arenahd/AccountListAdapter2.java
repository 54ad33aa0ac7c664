/*
 * Backs the saved-account list in the login dialog. setAccounts takes account names and pairs each
 * with its stored password from AccountManager, then refreshes the list. getView shows only the
 * name of each pair. Rows are inflated and styled once and then recycled, with the name TextView
 * kept as the row's tag. AccountSelectClickListener reads the chosen pair back through
 * getAccountAt.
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

class AccountListAdapter2 extends BaseAdapter {

    final StartActivity activity;
    /**
     * Holds NameValuePair entries whose name is the account name and whose value is that account's
     * stored password.
     */
    private ArrayList accounts = new ArrayList();

    AccountListAdapter2(StartActivity activity) {
        super();
        this.activity = activity;
    }

    public NameValuePair getAccountAt(int index) {
        // A position at or past the end yields null instead of throwing; getView and the selection
        // listener receive that null.
        return index < accounts.size() ? ((NameValuePair) accounts.get(index))
                : null;
    }

    public void setAccounts(ArrayList list) {
        // A fresh list replaces the old one, so earlier entries are dropped even when the new list
        // is null or empty.
        accounts = new ArrayList();
        if (list != null) {
            for (int i = 0, size = list.size(); i < size; i++) {
                String account = (String) list.get(i);
                NameValuePair pair = new BasicNameValuePair(account,
                        AccountManager.getPassword(activity, account));
                accounts.add(pair);
            }
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return getAccountAt(position);
    }

    public long getItemId(int position) {
        // Rows have no own key, so the position doubles as the id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView = null;
        // Background, icon and margins are applied only when a row is first inflated; recycled
        // rows keep them.
        if (convertView == null) {
            convertView = View.inflate(activity,
                    R.layout.start_game_account_list_item, null);
            nameView = (TextView) convertView.findViewById(R.id.name);
            // Storing the name view as the tag lets recycled rows skip findViewById.
            convertView.setTag(nameView);
            ViewHelper.setBackgroundWithSize(convertView.findViewById(R.id.bg),
                    R.drawable.bg_dallevel_account_list, true);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            ViewHelper.setImage(icon, R.drawable.label_login_id);
            ViewHelper.setRelativeMargins(icon, BitmapCache.size20, 0, 0, 0);
            ViewHelper.setRelativeMargins(convertView
                    .findViewById(R.id.name),
                    BitmapCache.size10, 0, 0, 0);
        } else {
            nameView = (TextView) convertView.getTag();
        }
        NameValuePair nv = getAccountAt(position);
        // With no pair at this position the row's text is not changed.
        if (nv != null) {
            nameView.setText(nv.getName());
        }
        return convertView;
    }

}
