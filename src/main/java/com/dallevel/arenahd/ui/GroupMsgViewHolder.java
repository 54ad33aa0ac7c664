/*
 * Looks up a message row's child views once and stores itself as the row's tag, so GroupMsgAdapter
 * can recover the views from a recycled row without searching again.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dallevel.arenahd.R;

class GroupMsgViewHolder {

    final GroupMsgAdapter adapter;
    ImageButton           iconButton;
    TextView              titleView;
    TextView              contentView;
    ImageButton           deleteButton;
    View                  lockIcon;
    View                  crownIcon;

    GroupMsgViewHolder(GroupMsgAdapter msgAdapter, View view) {
        this.adapter = msgAdapter;
        iconButton = (ImageButton) view.findViewById(R.id.groupmsg_icon);
        titleView = (TextView) view.findViewById(R.id.groupmsg_title);
        contentView = (TextView) view.findViewById(R.id.groupmsg_content);
        deleteButton = (ImageButton) view.findViewById(R.id.groupmsg_del);
        lockIcon = view.findViewById(R.id.icon_lock);
        crownIcon = view.findViewById(R.id.crown);
        view.setTag(this);
    }
}
