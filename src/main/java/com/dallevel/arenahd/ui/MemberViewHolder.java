/*
 * Looks up a member row's child views once and stores itself as the row's tag. GroupMemberAdapter
 * reads that tag to reuse the row, and a missing tag tells it to inflate a new one.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.R;

class MemberViewHolder {

    final GroupMemberAdapter adapter;
    TextView                 nameView;
    TextView                 levelView;
    TextView                 titleView;
    ImageView                addButton;
    ImageView                removeButton;
    ImageView                appointButton;
    ImageView                statusIcon;
    TextView                 posView;
    ImageView                crownIcon;

    MemberViewHolder(GroupMemberAdapter group, View view) {
        this.adapter = group;
        nameView = (TextView) view.findViewById(R.id.name);
        levelView = (TextView) view.findViewById(R.id.lv);
        titleView = (TextView) view.findViewById(R.id.title);
        addButton = (ImageView) view.findViewById(R.id.btn_1);
        removeButton = (ImageView) view.findViewById(R.id.btn_2);
        appointButton = (ImageView) view.findViewById(R.id.btn_3);
        statusIcon = (ImageView) view.findViewById(R.id.status);
        posView = (TextView) view.findViewById(R.id.pos);
        crownIcon = (ImageView) view.findViewById(R.id.icon_crown);
        view.setTag(this);
    }
}
