/*
 * Shows one slave as a portrait button with its tax amount, or as an empty portrait when none is
 * set. setData fills or clears the shown player. Tapping the portrait calls showDialog, which
 * either forwards to the hosting RegionActivity when empty or opens a non-cancelable dialog with
 * the name, tax, skin and a release button. The dismiss and click listeners are given this view.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.RegionActivity;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class SlaveView extends RelativeLayout implements View.OnClickListener {
    private TextView goldText;
    private View goldLayout;
    private ImageButton pic;
    Player3 slave;
    RegionActivity activity;
    Dialog dialog;

    /**
     * Both constructors need attributes, and the context must be a RegionActivity or the cast in
     * setupUi throws.
     */
    public SlaveView(Context context, AttributeSet attr) {
        super(context, attr);
        inflate(context, R.layout.slave_view, this);
        setupUi(context);
    }

    public SlaveView(Context context, AttributeSet attr, int s) {
        super(context, attr, s);
        inflate(context, R.layout.slave_view, this);
        setupUi(context);
    }

    private void setupUi(Context context) {
        activity = (RegionActivity) context;
        pic = (ImageButton) findViewById(R.id.pic);
        goldText = (TextView) findViewById(R.id.slave_gold);
        goldLayout = (View) findViewById(R.id.rl_gold);
        pic.setOnClickListener(this);
        ((ImageView) findViewById(R.id.gold_icon)).setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4));
        ViewHelper.setBackgroundWithSize(pic, R.drawable.slave_back, true);
        ViewHelper.setRelativeMargins(goldLayout, 0, BitmapCache.size10, 0, 0);
        ViewHelper.setScaledRelativeMargins(goldText, 4, 0, 0, 0);
    }

    /**
     * With no slave set, the tap is forwarded to the activity instead of opening a dialog.
     */
    public void showDialog() {
        if (slave == null) {
            activity.onSwipeDown2();
        } else {
            // While the dialog field is non-null, a repeated tap builds nothing and shows nothing.
            if (dialog == null) {
                View layout = View.inflate(activity, R.layout.dialog_slave_show, null);
                dialog = ViewHelper.createDialog(activity, activity.getString(R.string.txt_msg_my_slaves), true, layout);
                dialog.show();
                // Not cancelable, so the dialog closes only through its own views or code that
                // dismisses it.
                dialog.setCancelable(false);
                dialog.setOnDismissListener(new SlaveViewDismissListener(this));
                TextView name = (TextView) layout.findViewById(R.id.name);
                TextView gold = (TextView) layout.findViewById(R.id.gold);
                ImageView skin = (ImageView) layout.findViewById(R.id.skin);
                name.setText(slave.getKey2());
                gold.setText(slave.getTax() + "");
                skin.setImageBitmap(BitmapCache.loadUiBitmap(slave.getSkin().getMiniImagePath()));
                View release = layout.findViewById(R.id.release);

                ((ImageView) layout.findViewById(R.id.gold_icon)).setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4));

                skin.setOnClickListener(new SlaveViewClickListener(this));
                release.setOnClickListener(new SlaveViewActionClickListener(this));
                release.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
                ViewHelper.setRelativeMargins(release, 0, 0, 0, BitmapCache.size30);
                ViewHelper.setRelativeMargins(name, 0, BitmapCache.size20, 0, BitmapCache.size20);
                ViewHelper.setScaledRelativeMargins(gold, 4, 0, 0, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Null clears the portrait and hides the gold row, and the next tap then goes to the activity
     * rather than to a dialog. An already built dialog is left untouched.
     */
    public void setData(Player3 player3) {
        if (player3 == null) {
            this.slave = null;
            pic.setImageBitmap(null);
            goldLayout.setVisibility(View.INVISIBLE);
        } else {
            goldLayout.setVisibility(View.VISIBLE);
            this.slave = player3;
            Bitmap b = BitmapCache.loadUiBitmap(player3.getSkin().getMiniImagePath());
            pic.setImageBitmap(b);
            goldText.setText(player3.getTax() + "");
        }
    }
}
