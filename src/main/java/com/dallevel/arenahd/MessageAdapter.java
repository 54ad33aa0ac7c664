/*
 * Turns a list of ChatMessage objects into chat rows. Each row is one inflated layout holding a
 * right-side ("me") half and a left-side ("other") half, and getView shows one of them. The
 * constructor builds the shared top-icon bitmaps and reorders the list through sortItems, so row
 * positions follow that order. getView chooses the half, and which avatar and delete controls stay
 * visible, from mode, role and whether the sender is the current user, then attaches listeners
 * that forward clicks to callback. setCallback must run before a row can be clicked.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.model.ArenaEventListener;
import com.dallevel.arenahd.model.ChatMessage;
import com.dallevel.arenahd.model.ChatTarget;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.DescendingComparator;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class MessageAdapter extends BaseAdapter {
    /**
     * Package-visible so the row click listeners can reach it; it stays null until setCallback,
     * and a click before then throws NullPointerException inside the listener.
     */
    ArenaEventListener callback;
    private Context context;
    private ChatTarget currentUser;
    /**
     * True only when role is 0 and the player's game age time lies after the server time at
     * construction. It is never recomputed, so for this adapter's lifetime the delete button stays
     * hidden wherever mode 0 would show it.
     */
    private boolean hideDelete;
    private ArrayList items;
    private Bitmap icon;
    /**
     * Horizontally flipped copy of icon, built once here so getView can pick either bitmap without
     * creating one per row.
     */
    private Bitmap mirroredIcon;
    private Matrix matrix;
    /**
     * Layout selector: 0 places each row by sender identity; any other value uses the per-role
     * rules in getView.
     */
    private int mode;
    private Bitmap privateMark;
    /**
     * Second selector: 0 keeps the avatar and delete controls where mode allows them; any other
     * value hides both in every mode.
     */
    private int role;

    /**
     * The caller's list is not reordered, because sortItems assigns a new list to items; later
     * changes the caller makes to arrayList do not show up in this adapter.
     */
    public MessageAdapter(Context context, ArrayList arrayList, int i, int i2, ChatTarget chatTarget) {
        this.context = context;
        this.items = arrayList;
        this.mode = i;
        this.role = i2;
        this.currentUser = chatTarget;
        this.matrix = new Matrix();
        this.matrix.setScale(-1.0f, 1.0f);
        if (this.role == 0) {
            Player3 u = ServerRequests.getInstance().getPlayer();
            if (u.getGameAgeTime() > ServerRequests.getInstance().getServerTime() || u.getGameAgeTime() > ServerRequests.getInstance().getServerTime()) {
                this.hideDelete = true;
            }
        }
        this.icon = BitmapCache.loadUiResource(R.drawable.icon_top);
        Matrix matrix = new Matrix();
        matrix.setScale(-1.0f, 1.0f);
        // Scaling x by -1 mirrors the image left to right; filter=true smooths the transformed
        // pixels.
        this.mirroredIcon = Bitmap.createBitmap(this.icon, 0, 0, this.icon.getWidth(), this.icon.getHeight(), matrix, true);
        // Copies the source density so the mirrored bitmap is drawn at the same size as icon.
        this.mirroredIcon.setDensity(this.icon.getDensity());
        this.privateMark = BitmapCache.loadUiResource(R.drawable.icon_private_mark);
        sortItems();
    }

    /**
     * Styles the right-hand half once per inflated row; the view parameter is rebound to rl_me, so
     * every lookup below searches only that half. Margins and paddings mirror styleOtherLayout:
     * bubble margins are 0,16,110 here against 110,16,0 there, and the size40 padding moves from
     * the left edge to the right.
     */
    private void styleMeLayout(View view) {
        view = view.findViewById(R.id.rl_me);
        ViewHelper.setScaledRelativeMargins(view.findViewById(R.id.msg_icon), 10, 16, 20, 0);
        ViewHelper.setImage((ImageView) view.findViewById(R.id.icon_lock), R.drawable.icon_private_mark);
        ViewHelper.setFixedSize(view.findViewById(R.id.icon_crown), 32, 32);
        ((TextView) view.findViewById(R.id.msg_content)).setMinHeight(BitmapCache.size50);
        ImageView imageView = (ImageView) view.findViewById(R.id.msg_del);
        ViewHelper.setImage(imageView, R.drawable.btn_delete_message);
        imageView.setPadding(BitmapCache.size10, BitmapCache.toPixels(4), BitmapCache.toPixels(4), BitmapCache.size10);
        View topView = view.findViewById(R.id.msg_top);
        ViewHelper.setScaledRelativeMargins(topView, -10, 0, 0, 0);
        topView.setPadding(BitmapCache.size10, 0, 0, BitmapCache.size10);
        View findViewById = view.findViewById(R.id.msg_bg);
        ViewHelper.setScaledRelativeMargins(findViewById, 0, 16, 110, 0);
        ViewHelper.setBackgroundImage(findViewById, R.drawable.bubble_dialog_back_me);
        findViewById.setPadding(BitmapCache.size40, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
    }

    /**
     * Left-hand counterpart of styleMeLayout, run on the same inflated row; only margins, paddings
     * and the bubble image differ.
     */
    private void styleOtherLayout(View view) {
        view = view.findViewById(R.id.rl_other);
        ViewHelper.setScaledRelativeMargins(view.findViewById(R.id.msg_icon), 20, 16, 10, 0);
        ViewHelper.setImage((ImageView) view.findViewById(R.id.icon_lock), R.drawable.icon_private_mark);
        ViewHelper.setFixedSize(view.findViewById(R.id.icon_crown), 32, 32);
        ((TextView) view.findViewById(R.id.msg_content)).setMinHeight(BitmapCache.size50);
        ImageView imageView = (ImageView) view.findViewById(R.id.msg_del);
        ViewHelper.setImage(imageView, R.drawable.btn_delete_message);
        imageView.setPadding(BitmapCache.size10, BitmapCache.toPixels(4), BitmapCache.toPixels(4), BitmapCache.size10);
        View topView = view.findViewById(R.id.msg_top);
        ViewHelper.setScaledRelativeMargins(topView, -10, 0, 0, 0);
        topView.setPadding(0, 0, BitmapCache.size10, BitmapCache.size10);
        View findViewById = view.findViewById(R.id.msg_bg);
        ViewHelper.setScaledRelativeMargins(findViewById, 110, 16, 0, 0);
        ViewHelper.setBackgroundImage(findViewById, R.drawable.bubble_dialog_back);
        findViewById.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size40, BitmapCache.size10);
    }

    /**
     * Puts messages with status 1 first and the rest after, each group ordered by
     * DescendingComparator. For statuses [0,1,0,1] the result holds both status-1 messages, then
     * both others. A null items list is left null and getCount would then throw, so a non-null
     * list must be supplied. Observers are not notified, so a caller that re-sorts a displayed
     * list must call notifyDataSetChanged itself.
     */
    public void sortItems() {
        if (this.items != null) {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                ChatMessage chatMessage = (ChatMessage) it.next();
                if (chatMessage.getStatus() == 1) {
                    arrayList.add(chatMessage);
                } else {
                    arrayList2.add(chatMessage);
                }
            }
            Collections.sort(arrayList, new DescendingComparator());
            Collections.sort(arrayList2, new DescendingComparator());
            arrayList.addAll(arrayList2);
            this.items = arrayList;
        }
    }

    public void setCallback(ArenaEventListener arenaEventListener) {
        this.callback = arenaEventListener;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * A recycled convertView already carries both styled halves, so styling runs only on inflate.
     * Every branch below sets the visibility of both halves again, because the recycled row may
     * show the other side from its previous message.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(this.context, R.layout.msg_item_me, null);
            styleMeLayout(view);
            styleOtherLayout(view);
        }
        ChatMessage chatMessage = (ChatMessage) getItem(i);
        String key = chatMessage.getKey();
        Player3 sender = chatMessage.getSender();
        ChatTarget chatTarget = new ChatTarget(sender.getKeyName(), sender.getSkinLevel(), sender.getKey2());
        // Sender's mini skin image, used unflipped only in the branch for a mode other than 0 with
        // role 0.
        Bitmap loadUiBitmap = BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(chatTarget.getSkin(), true).getMiniImagePath());
        ChatTarget currentUser = this.currentUser;
        int isMe = 0;
        View findViewById;
        ImageButton imageButton;
        ImageButton deleteButton;
        // In mode 0 the half follows sender identity, other senders get a mirrored avatar, and
        // role decides whether avatar and delete remain. In other modes, role 0 puts every message
        // on the right with the plain avatar; otherwise the half follows identity with no avatar,
        // and delete is always hidden.
        if (this.mode == 0) {
            // Compares ids rather than ChatTarget instances, since chatTarget is freshly built for
            // each row.
            if (chatTarget.getId().equals(this.currentUser.getId())) {
                findViewById = view.findViewById(R.id.rl_me);
                view.findViewById(R.id.rl_other).setVisibility(View.GONE);
                findViewById.setVisibility(View.VISIBLE);
                imageButton = (ImageButton) findViewById.findViewById(R.id.msg_icon);
                imageButton.setVisibility(View.GONE);
                isMe = 1;
            } else {
                findViewById = view.findViewById(R.id.rl_other);
                view.findViewById(R.id.rl_me).setVisibility(View.GONE);
                findViewById.setVisibility(View.VISIBLE);
                // Left-half avatars use the flipped load of the same mini image path.
                Bitmap flippedBitmap = BitmapCache.loadFlippedUi(DataCache.getInstance().getSkin(chatTarget.getSkin(), true).getMiniImagePath());
                imageButton = (ImageButton) findViewById.findViewById(R.id.msg_icon);
                imageButton.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), flippedBitmap));
                isMe = 0;
            }
            if (this.role == 0) {
                deleteButton = (ImageButton) findViewById.findViewById(R.id.msg_del);
                if (this.hideDelete) {
                    deleteButton.setVisibility(View.GONE);
                }
            } else {
                imageButton = (ImageButton) findViewById.findViewById(R.id.msg_icon);
                imageButton.setVisibility(View.GONE);
                deleteButton = (ImageButton) findViewById.findViewById(R.id.msg_del);
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            if (this.role == 0) {
                findViewById = view.findViewById(R.id.rl_me);
                view.findViewById(R.id.rl_other).setVisibility(View.GONE);
                findViewById.setVisibility(View.VISIBLE);
                imageButton = (ImageButton) findViewById.findViewById(R.id.msg_icon);
                imageButton.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), loadUiBitmap));
                isMe = 1;
            } else {
                if (chatTarget.getId().equals(this.currentUser.getId())) {
                    findViewById = view.findViewById(R.id.rl_me);
                    view.findViewById(R.id.rl_other).setVisibility(View.GONE);
                    findViewById.setVisibility(View.VISIBLE);
                    isMe = 1;
                } else {
                    findViewById = view.findViewById(R.id.rl_other);
                    view.findViewById(R.id.rl_me).setVisibility(View.GONE);
                    findViewById.setVisibility(View.VISIBLE);
                }
                imageButton = (ImageButton) findViewById.findViewById(R.id.msg_icon);
                imageButton.setVisibility(View.GONE);
            }
            deleteButton = (ImageButton) findViewById.findViewById(R.id.msg_del);
            deleteButton.setVisibility(View.GONE);
        }
        ImageView topView = (ImageView) findViewById.findViewById(R.id.msg_top);
        // These checks must come after the branches above, which decide visibility. Hidden buttons
        // get no listener, and a visible one gets a fresh listener bound to this row's sender and
        // key.
        if (deleteButton.getVisibility() == View.VISIBLE) {
            deleteButton.setOnClickListener(new DeleteMessageListener(this, chatTarget, key));
        }
        if (imageButton.getVisibility() == View.VISIBLE) {
            imageButton.setOnClickListener(new AvatarClickListener(this, chatTarget));
        }
        RelativeLayout bubbleLayout = (RelativeLayout) findViewById.findViewById(R.id.msg_bg);
        int background;
        // Type 0 marks a private message: it gets the private bubble here and the lock icon at the
        // end. isMe selects the right-side variant of each bubble.
        if (chatMessage.getType() == 0) {
            background = R.drawable.bubble_private_dialog_back;
            if (isMe != 0) {
                background = R.drawable.bubble_private_dialog_back_me;
            }
        } else {
            background = R.drawable.bubble_dialog_back;
            if (isMe != 0) {
                background = R.drawable.bubble_dialog_back_me;
            }
        }
        // Status 1 is the same test sortItems uses to put messages first; those rows show the top
        // icon, mirrored on the left half.
        if (chatMessage.getStatus() == 1) {
            topView.setImageBitmap(isMe != 0 ? this.icon : this.mirroredIcon);
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
        bubbleLayout.setBackgroundResource(background);
        TextView titleView = (TextView) findViewById.findViewById(R.id.msg_title);
        ImageView imageView = (ImageView) findViewById.findViewById(R.id.icon_crown);
        ViewHelper.setImage(imageView, R.drawable.crown);
        imageView.setVisibility(sender.isStackable() ? View.VISIBLE : View.GONE);
        TextView textView = (TextView) findViewById.findViewById(R.id.msg_content);
        String c = chatTarget.getName();
        // Names wider than 300 units, converted by BitmapCache.toPixels, are cut and end with
        // "..". The title paint is copied so that measuring never changes the view's own paint.
        int maxWidth = BitmapCache.toPixels(300);
        TextPaint textPaint = new TextPaint(titleView.getPaint());
        textPaint.setTextSize(titleView.getPaint().getTextSize());
        float measureText = textPaint.measureText(c);
        // The first measure excludes "..", so a name that fits on its own keeps its full text. For
        // a 320-pixel name against a 300-pixel limit, the loop drops the last character and
        // remeasures with ".." until the width is 300 or less, or one character is left.
        if (measureText > ((float) maxWidth)) {
            // shorten the name until it fits together with the ellipsis
            while (measureText > ((float) maxWidth) && c.length() > 1) {
                c = c.substring(0, c.length() - 1);
                measureText = textPaint.measureText(c + "..");
            }
            StringBuilder stringBuilder = new StringBuilder();
            c = stringBuilder.append(c).append("..").toString();
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        // The relative time is built from the message time minus the current server time,
        // formatted by TimeFormat into the txt_msg_wall_ago string after the name.
        titleView.setText(stringBuilder2.append(c).append(" ").append(this.context.getString(R.string.txt_msg_wall_ago, TimeFormat.formatRelativeTime(chatMessage.getTime() - ServerRequests.getInstance().getServerTime(), this.context))).toString());
        // Messages that carry a group name get a first line naming that guild before the text.
        if (chatMessage.getFromGroup() != null) {
            textView.setText("From guild " + chatMessage.getFromGroup() + "\n" + chatMessage.getText());
        } else {
            textView.setText(chatMessage.getText());
        }
        // Title and content both report the same pair (current user, sender) through onPair, so
        // either tap has the same effect.
        titleView.setOnClickListener(new TitleClickListener(this, currentUser, chatTarget));
        textView.setOnClickListener(new ContentClickListener(this, currentUser, chatTarget));
        // Uses the same type-0 test as the private bubble and sets VISIBLE or GONE on every call,
        // so a recycled row never keeps a stale lock icon.
        findViewById.findViewById(R.id.icon_lock).setVisibility(chatMessage.getType() == 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
