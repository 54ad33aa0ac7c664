/*
 * Binds a group's chat messages to list rows. Each row shows the sender's skin icon, a header with
 * the sender's quality and how long ago the message was sent, the message text, and markers for
 * pinned, private and crowned messages. Row views are inflated and sized once, then reused through
 * the GroupMsgViewHolder kept in their tag. Clicking the icon opens the sender's avatar through
 * the owning GroupMsgView's activity. The delete button starts a confirm-then-delete chain keyed
 * by the message's getKey() value.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dallevel.arenahd.R;

import java.util.ArrayList;

class GroupMsgAdapter extends BaseAdapter {

    final GroupMsgView msgView;
    /**
     * Holds the list reference passed to the constructor, not a copy, so the caller's changes
     * appear after the adapter is notified.
     */
    private ArrayList  messages;
    private Bitmap     privateMark;

    public GroupMsgAdapter(GroupMsgView groupMsgView, ArrayList chatMessages) {
        this.msgView = groupMsgView;
        messages = chatMessages;
        privateMark = com.dallevel.arenahd.util.BitmapCache.loadResource(R.drawable.icon_private_mark);
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(int position) {
        return messages.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Guard for an empty list: it returns whatever view was passed in.
        if (getCount() == 0)
            return convertView;
        com.dallevel.arenahd.model.ChatMessage chatMessage = (com.dallevel.arenahd.model.ChatMessage) getItem(position);
        GroupMsgViewHolder holder;
        // One-time sizing and image setup for a newly inflated row; recycled rows skip it and take
        // their holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(msgView.context, R.layout.groupmsg_item, null);
            holder = new GroupMsgViewHolder(this, convertView);
            com.dallevel.arenahd.util.ViewHelper.setScaledRelativeMargins(convertView.findViewById(R.id.groupmsg_icon), 10, 16, 20, 0);
            com.dallevel.arenahd.util.ViewHelper.setScaledRelativeMargins(convertView.findViewById(R.id.groupmsg_bg), 0, 16, 20, 0);
            com.dallevel.arenahd.util.ViewHelper.setImage((ImageView) holder.lockIcon, R.drawable.icon_private_mark);
            com.dallevel.arenahd.util.ViewHelper.setFixedSize(holder.crownIcon, 32, 32);
            com.dallevel.arenahd.util.ViewHelper.setImage((ImageView) holder.crownIcon, R.drawable.crown);
            holder.contentView.setMinHeight(com.dallevel.arenahd.util.BitmapCache.size50);
            com.dallevel.arenahd.util.ViewHelper.setImage(holder.deleteButton, R.drawable.btn_delete_message);
            holder.deleteButton.setPadding(com.dallevel.arenahd.util.BitmapCache.size10, com.dallevel.arenahd.util.BitmapCache.toPixels(4), com.dallevel.arenahd.util.BitmapCache.toPixels(4), com.dallevel.arenahd.util.BitmapCache.size10);
            ImageView topIcon = (ImageView) convertView.findViewById(R.id.groupmsg_top);
            topIcon.setPadding(com.dallevel.arenahd.util.BitmapCache.size10, 0, 0, com.dallevel.arenahd.util.BitmapCache.size10);
            com.dallevel.arenahd.util.ViewHelper.setScaledRelativeMargins(topIcon, 0, 0, -8, 0);
            com.dallevel.arenahd.util.ViewHelper.setImage(topIcon, R.drawable.icon_top);
        } else {
            holder = (GroupMsgViewHolder) convertView.getTag();
        }
        // The message key is what the delete chain sends to the server, and the sender key name is
        // used to open the avatar and check ownership.
        String content = chatMessage.getKey();
        String sender = chatMessage.getSender().getKeyName();
        Bitmap skinIcon = com.dallevel.arenahd.util.BitmapCache.loadUiBitmap(com.dallevel.arenahd.request.DataCache.getInstance().getSkin(chatMessage.getSender().getSkinLevel(), true)
                .getMiniImagePath());
        android.graphics.drawable.BitmapDrawable drawable = new android.graphics.drawable.BitmapDrawable(skinIcon);
        // Giving the drawable the density stored in BitmapCache.rawOptions keeps the skin icon
        // from being rescaled by the screen density.
        drawable.setTargetDensity(com.dallevel.arenahd.util.BitmapCache.rawOptions.inDensity);
        holder.iconButton.setBackgroundDrawable(drawable);
        holder.iconButton.setOnClickListener(new MsgContentClickListener(this, sender));
        // The relative-time value is message time minus server time, so a message from the past
        // gives a negative span.
        holder.titleView.setText(new StringBuilder(String.valueOf(chatMessage.getSender().getQuality())).append(" ")
                .append(msgView.context.getString(R.string.txt_msg_wall_ago,
                        new Object[] { com.dallevel.arenahd.util.TimeFormat.formatRelativeTime(chatMessage.getTime() - com.dallevel.arenahd.request.ServerRequests.getInstance().getServerTime(),
                                msgView.context) }))
                .toString());
        holder.contentView.setText(chatMessage.getText());
        ImageView topIcon = (ImageView) convertView.findViewById(R.id.groupmsg_top);
        // The delete button shows for managers, or when the sender matches the current player's
        // key name.
        if (msgView.canManage || sender.equals(msgView.groupData.getPlayer().getKeyName()))
            holder.deleteButton.setVisibility(View.VISIBLE);
        else
            holder.deleteButton.setVisibility(View.GONE);
        // Listeners are replaced on each bind, so a recycled row always acts on the message it now
        // shows.
        holder.deleteButton.setOnClickListener(new MsgDeleteClickListener(this, content));
        android.widget.RelativeLayout layout = (android.widget.RelativeLayout) convertView.findViewById(R.id.groupmsg_bg);
        // Status 1 marks a pinned message and shows the top icon.
        if (chatMessage.getStatus() == 1)
            topIcon.setVisibility(View.VISIBLE);
        else
            topIcon.setVisibility(View.GONE);

        int bg;
        // Type 1 uses the plain bubble. Type 0 uses the private bubble with the lock icon. Any
        // other type uses the private bubble without the lock.
        if (chatMessage.getType() == 1) {
            holder.lockIcon.setVisibility(View.GONE);
            bg = R.drawable.bubble_dialog_back_me;
        } else if (chatMessage.getType() == 0) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            bg = R.drawable.bubble_private_dialog_back_me;
        } else {
            holder.lockIcon.setVisibility(View.GONE);
            bg = R.drawable.bubble_private_dialog_back_me;
        }
        com.dallevel.arenahd.util.ViewHelper.setBackgroundImage(layout, bg);
        layout.setPadding(com.dallevel.arenahd.util.BitmapCache.size40, com.dallevel.arenahd.util.BitmapCache.size10, com.dallevel.arenahd.util.BitmapCache.size10, com.dallevel.arenahd.util.BitmapCache.size10);
        // The crown follows the sender's isStackable flag.
        holder.crownIcon.setVisibility(chatMessage.getSender().isStackable() ? View.VISIBLE : View.GONE);
        return convertView;
    }

}
