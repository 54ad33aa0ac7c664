/*
 * Shows the result screen for a newly obtained item: onCreate loads the layout, then
 * showProfileDialog looks up the item from the intent's key through Requirement2 and DataCache,
 * shows its mini image and name, and fills up to four PropertyView slots via fillProperties. The
 * item's type code chooses the cast and which stats are shown: code 2 is read as Gear and code 3
 * as ArenaMonster, and any other code leaves the info text and property slots as the layout set
 * them.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.ArenaMonster;
import com.dallevel.arenahd.model.Commodity;
import com.dallevel.arenahd.model.Gear;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.UnknownItemException;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.PropertyView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class ForgeSuccessActivity extends NavigationActivity {

    /**
     * View ids of the four property slots, in fill order; fillProperties writes at most one slot
     * for each of its four stat groups, so four slots always suffice.
     */
    private static final int[] propertyViewIds = { R.id.pro_1, R.id.pro_2, R.id.pro_3, R.id.pro_4 };
    private TextView infoText;
    private TextView nameText;
    private ImageView iconView;
    /**
     * Intent extra name under which the starting activity passes the item key that
     * showProfileDialog reads.
     */
    public static String extraKey = "KEY";

    /**
     * Formats a signed percentage: positive values get a leading plus and negative values keep
     * their own minus, so 5 gives +5% and -3 gives -3%.
     */
    private static String onStep(int value) {
        return new StringBuilder(String.valueOf(value > 0 ? "+" : "")).append(value).append("%").toString();
    }

    /**
     * Formats a damage range with one leading plus for the whole range, so 5 and 10 give +5~10%.
     */
    private static String formatRangePercent(int value1, int value2) {
        return "+" + value1 + "~" + value2 + "%";
    }

    // Fills the property views in order with the non-zero values and clears the remaining ones.
    private static void fillProperties(int hp, int damageMin, int damageMax, int attackSpeed, int speed, PropertyView[] propertyViews) {
        // count is the next free slot, and each stat that is shown takes it, so shown stats stay
        // packed at the front. For example hp 0, damage 5 to 10, attack speed 0 and speed 3 put
        // the range in slot 0 and +3% in slot 1, and clear slots 2 and 3.
        int count = 0;
        if (hp != 0) {
            propertyViews[0].setProperty(0, onStep(hp));
            count++;
        }
        // A range is shown only when both bounds are non-zero and differ; equal bounds, or a zero
        // minimum as passed for Gear, fall through to a single value taken from the maximum, and a
        // zero maximum shows no damage at all.
        if (damageMin != 0 && damageMax != 0 && damageMin != damageMax) {
            propertyViews[count].setProperty(1, formatRangePercent(damageMin, damageMax));
            count++;
        } else if (damageMax != 0) {
            propertyViews[count].setProperty(1, onStep(damageMax));
            count++;
        }
        if (attackSpeed != 0) {
            propertyViews[count].setProperty(2, onStep(attackSpeed));
            count++;
        }
        if (speed != 0) {
            propertyViews[count].setProperty(3, onStep(speed));
            count++;
        }
        for (int i = count; i < propertyViews.length; i++)
            propertyViews[i].clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setupActivity(savedInstanceState);
        setContentView(R.layout.forgesuccess_activity);
        showProfileDialog();
    }

    private void showProfileDialog() {
        ViewHelper.setRelativeMargins(findViewById(R.id.fs_title), 0, BitmapCache.size40, 0, 0);
        ViewHelper.setRelativeMargins(findViewById(R.id.layout_propertys), 0, BitmapCache.size40, 0, 0);
        ViewHelper.setFixedSize(findViewById(R.id.layout_propertys), 600, -2);
        infoText = (TextView)findViewById(R.id.fs_info);
        nameText = (TextView) findViewById(R.id.fs_name);
        iconView = (ImageView) findViewById(R.id.fs_icon);
        
        ViewHelper.setRelativeMargins(infoText, 0, BitmapCache.size40, 0, 0);
        ViewHelper.setRelativeMargins(iconView, 0, BitmapCache.size40, 0, 0);
        ViewHelper.setRelativeMargins(nameText, 0, BitmapCache.size40, 0, 0);
        ViewHelper.setRelativeMargins(findViewById(R.id.pro_2), BitmapCache.size20, 0, 0, 0);
        ViewHelper.setRelativeMargins(findViewById(R.id.pro_3), 0, BitmapCache.size10, 0, 0);
        
        String key = getIntent().getStringExtra(extraKey);
        Commodity src = null;
        try {
            // A key unknown to DataCache makes Requirement2 throw UnknownItemException, which is
            // only printed here.
            Requirement2 r = new Requirement2(key, DataCache.getInstance());
            src = r.getSource();
        } catch (UnknownItemException e) {
            e.printStackTrace();
        }

        Bitmap miniBitmap = BitmapCache.loadUiBitmap(src.getMiniImagePath());

        iconView.setImageBitmap(miniBitmap);
        nameText.setText(src.getKey2());

        PropertyView propertyViews[] = new PropertyView[4];
        for (int i = 0; i < propertyViews.length; i++) {
            propertyViews[i] = ((PropertyView) findViewById(propertyViewIds[i]));
            // Every slot gets the same text color before filling, including slots that
            // fillProperties will later clear.
            propertyViews[i].setTextColor(getResources().getColor(R.color.text_contest));
        }

        switch (src.getTypeCode()) {
            case 2:
                Gear gear = (Gear) src;
                infoText.setText(getString(R.string.txt_msg_you_get_new) + getString(R.string.txt_msg_equip) + " : " + gear.getKey2());
                // Gear has no minimum strength here, so 0 is passed as the damage minimum and
                // strength always shows as a single value.
                fillProperties(gear.getHp(), 0, gear.getStrength(), gear.getAgility(), gear.getSpeed(), propertyViews);
                break;
            case 3:
                ArenaMonster arenaItem = (ArenaMonster) src;
                infoText.setText(getString(R.string.txt_msg_you_get_new) + getString(R.string.txt_msg_weapon) + " : "
                        + arenaItem.getKey2());
                // hp is passed as 0, so no hp slot is shown for this type, while damage can show
                // as a range when the two strengths differ.
                fillProperties(0, arenaItem.getMinStrength(), arenaItem.getMaxStrength(), arenaItem.getAgility(), arenaItem.getSpeed(),
                        propertyViews);
                break;
            default:
                break;
        }
    }
}
