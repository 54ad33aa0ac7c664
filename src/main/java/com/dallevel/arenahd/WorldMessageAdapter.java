/*
 * Adapter for the world chat list. Each row shows the sender's skin, name and a relative time,
 * plus the message text, and a delete button only for premium players. Rows are inflated and
 * styled once, with their child views kept in a MessageViewHolder stored as the row's tag;
 * recycled rows skip that setup and are only rebound. Clicks on the skin or delete button go to
 * MessageSkinClickListener and DeleteMessageListener2, which reach back to the activity through
 * this adapter.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dallevel.arenahd.model.Message2;
import com.dallevel.arenahd.model.PlayerInfo;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class WorldMessageAdapter extends BaseAdapter {
    final NavigationActivity activity;
    /**
     * Package-visible and replaced as a whole by setMessages.
     */
    ArrayList<Message2> messages = new ArrayList<Message2>();

    public WorldMessageAdapter(NavigationActivity activity) {
        this.activity = activity;
    }

    /**
     * Relies on ArrayList.get, so an out-of-range position throws.
     */
    public Message2 getMessageAt(int position) {
        return messages.get(position);
    }

    /**
     * Keeps the caller's list reference as is, so changes the caller makes later show up at the
     * next getView; notifyDataSetInvalidated then tells the list the old data is no longer valid.
     */
    public void setMessages(ArrayList<Message2> messages) {
        this.messages = messages;
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessageAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder viewHolder;
        // Setup in this branch runs once per inflated row: sizes, margins, padding and backgrounds
        // stay on the view when it is recycled.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.world_msg_item, null);

            viewHolder = new MessageViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.msg_title);

            viewHolder.contentView = (TextView) convertView.findViewById(R.id.msg_content);

            viewHolder.skinButton = (ImageButton) convertView.findViewById(R.id.skin);

            viewHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.del);

            convertView.setTag(viewHolder);

            convertView.setPadding(0, BitmapCache.size10, 0, 0);

            ViewHelper.setScaledRelativeMargins(viewHolder.skinButton, 10, 16, 20, 0);
            ViewHelper.setRelativeMargins(convertView.findViewById(R.id.rl_msg), 0, 16, 20, 0);

            viewHolder.contentView.setMinHeight(BitmapCache.size50);

            ViewHelper.setImage(viewHolder.deleteButton, R.drawable.btn_delete_message);

            viewHolder.deleteButton.setPadding(BitmapCache.size10, BitmapCache.toPixels(4),
                    BitmapCache.toPixels(4), BitmapCache.size10);

            ViewHelper.setBackgroundImage(convertView.findViewById(R.id.rl_msg),
                    R.drawable.bubble_dialog_back_me);

            convertView.findViewById(R.id.rl_msg).setPadding(BitmapCache.size40, BitmapCache.size10,
                    BitmapCache.size10, BitmapCache.size10);
        } else
            viewHolder = (MessageViewHolder) convertView.getTag();

        // The binding below runs on every call, for new and recycled rows alike.
        Message2 msg = getMessageAt(position);
        PlayerInfo player = msg.getSender();

        Bitmap ava = BitmapCache.loadUiBitmap(
                DataCache.getInstance().getSkin(player.getSkin(), true).getMiniImagePath());

        // The time shown is formatted from the message date minus the current server time.
        viewHolder.titleView.setText(new StringBuilder(String.valueOf(player.getName())).append(" ")
                .append(TimeFormat.formatTimeMessage(msg.getDate() - activity.gameService.getServerTime(),
                        activity)).toString());
        viewHolder.contentView.setText(msg.getMessage());
        BitmapDrawable drawable = new BitmapDrawable(ava);
        drawable.setTargetDensity(BitmapCache.rawOptions.inDensity);
        viewHolder.skinButton.setBackgroundDrawable(drawable);
        // A new listener is set on each bind so a recycled row opens the avatar of the sender it
        // now shows.
        viewHolder.skinButton.setOnClickListener(new MessageSkinClickListener(this, player));

        // Both branches set visibility because a recycled row may still carry the state left by
        // its previous message.
        if (activity.gameService.getPlayer().isPremium()) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setOnClickListener(new DeleteMessageListener2(this, msg));
        } else
            viewHolder.deleteButton.setVisibility(View.GONE);

        return convertView;
    }
}
