/*
 * List adapter that holds a filtered copy of a mailbox's mails and renders each in a MailItemView.
 * loadEntries rebuilds the list and notifies the view; getView then reads rows by position.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallevel.arenahd.model.Mail;
import com.dallevel.arenahd.model.MailBox;
import com.dallevel.arenahd.ui.MailItemView;

import java.util.ArrayList;
import java.util.List;

class ItemListAdapter extends BaseAdapter {
    final NavigationActivity activity;
    private ArrayList<Mail> items = new ArrayList<Mail>();

    ItemListAdapter(NavigationActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null for positions at or past the end instead of throwing; a negative position still
     * reaches ArrayList.get and throws.
     */
    public Mail getEntryAt(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    /**
     * A category of zero or less keeps every type, while a positive one keeps only that type.
     * Types 13 and 14 are dropped either way, so category 0 with mail types 1, 13, 2 gives 1, 2. A
     * null box leaves the list empty but still notifies.
     */
    public void loadEntries(MailBox box, int category) {
        items.clear();
        if (box != null)
            for (Mail m : (List<Mail>) box.getMessages())
                if (category <= 0 || m.getType() == category)
                    if (m.getType() == 14 || m.getType() == 13)
                        continue;
                    else
                        items.add(m);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntryAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = new MailItemView(activity);
        MailItemView miv = (MailItemView) convertView;
        // The second argument is true only for the final row.
        miv.setData(getEntryAt(position), position == getCount() - 1);
        return convertView;
    }
}
