/*
 * Shows up to six skill slots from the skill_list layout, each a child layout holding an icon, a
 * level text, a lock image and a learned mark. setupUI hides every slot and routes icon clicks to
 * this view. bindSkills sets the list that getSkill reads and shows one slot per entry, so it must
 * run before getSkill. A tap on an icon is mapped back to its slot index through the id of the
 * icon's parent and handed to the registered AdapterView listener.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.ItemSlot;
import com.dallevel.arenahd.model.Weapon;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

public class SkillList extends RelativeLayout implements View.OnClickListener {
    /**
     * The order of these ids fixes slot indexes: index i in bindSkills and in onClick both mean
     * skillIds[i].
     */
    private static final int skillIds[] = {
            R.id.skill1, R.id.skill2, R.id.skill3,
            R.id.skill4, R.id.skill5, R.id.skill6
    };
    /**
     * Raw list of ItemSlot. It is null until bindSkills runs, so getSkill throws if called
     * earlier.
     */
    private ArrayList skills;
    private AdapterView.OnItemClickListener itemClickListener;
    private RelativeLayout[] skillLayouts;

    public SkillList(Context context) {
        super(context);
        setupUI(context);
    }

    public SkillList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI(context);
    }

    public SkillList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupUI(context);
    }

    private void setupUI(Context context) {
        inflate(context, R.layout.skill_list, this);
        skillLayouts = new RelativeLayout[skillIds.length];
        for (int i = 0; i < skillLayouts.length; i++) {
            RelativeLayout rl = skillLayouts[i] = (RelativeLayout) findViewById(skillIds[i]);
            // Slots start hidden; bindSkills reveals only as many as there are skills.
            rl.setVisibility(View.INVISIBLE);
            // The icon's direct parent has to be the slot layout, because onClick reads the
            // parent's id to find the index.
            rl.findViewById(R.id.icon).setOnClickListener(this);

            ViewHelper.setScaledRelativeMargins(rl.findViewById(R.id.lv), 6, 0, 6, 5);
            ViewHelper.setFixedSize(rl.findViewById(R.id.lock), 45, 45);
            ViewHelper.setImage((ImageView) rl.findViewById(R.id.lock), R.drawable.icon_fb_lock);
            ImageView i2 = (ImageView) rl.findViewById(R.id.learned);
            ViewHelper.setImage(i2, R.drawable.skill_learned);
            ViewHelper.setRelativeMargins(i2, 0, 0, 0, BitmapCache.size20);
            ViewHelper.setRelativeMargins(rl.findViewById(R.id.lock), 0, 0, 0, BitmapCache.size10 / 2);

        }
    }

    public ItemSlot getSkill(int i) {
        return (ItemSlot) skills.get(i);
    }

    /**
     * Trims the given list in place to six entries, so the caller's list loses the extra items. A
     * null list is replaced by an empty one, which hides every slot.
     */
    public void bindSkills(ArrayList skills, int lv) {
        this.skills = skills;
        if (this.skills != null) {
            for (; this.skills.size() > skillIds.length; ) {
                // Removing at index 6 until the size is six drops the tail one item at a time;
                // e.g. a list of 8 loses its items at 6 and 7.
                this.skills.remove(skillIds.length);
            }
        } else {
            this.skills = new ArrayList();
        }
        int count = this.skills.size();
        for (int i = 0; i < count; i++) {
            ItemSlot slot = (ItemSlot) this.skills.get(i);
            RelativeLayout rl = skillLayouts[i];
            rl.setVisibility(View.VISIBLE);
            ((TextView) rl.findViewById(R.id.lv)).setText(String.valueOf(slot.getStackLimit()));
            ImageView learned = (ImageView) rl.findViewById(R.id.learned);
            ImageView skillSymbol = (ImageView) rl.findViewById(R.id.icon);
            String imagePath;
            // A slot counts as learned only when it is equipped and its stack limit, shown as the
            // level, is at most lv. Otherwise the item's mid image is used, and the item must be a
            // Weapon or the cast throws. The lock depends only on the level check: it shows
            // whenever the stack limit exceeds lv, even on an equipped slot.
            if (slot.isEquipped() && slot.getStackLimit() <= lv) {
                learned.setVisibility(View.VISIBLE);
                imagePath = slot.getMiniImagePath();
            } else {
                learned.setVisibility(View.INVISIBLE);
                imagePath = ((Weapon) slot.getItem()).getMidImagePath();
            }
            skillSymbol.setImageBitmap(BitmapCache.loadUiBitmap(imagePath));
            ((ImageView) rl.findViewById(R.id.lock)).setVisibility(slot.getStackLimit() <= lv ? View.INVISIBLE : View.VISIBLE);
        }
        // Hides slots left visible by an earlier, longer binding.
        for (int i = count; i < skillIds.length; ) {
            skillLayouts[i++].setVisibility(View.INVISIBLE);
        }
    }

    public void onClick(View v) {
        // The position passed on is the index into skillIds, and the parent's id is reused as the
        // row id. The AdapterView argument is null and this view is passed as the clicked view.
        int k = ((RelativeLayout) v.getParent()).getId();
        if (itemClickListener != null) {
            for (int i = 0; i < skillIds.length; ) {
                // i is incremented inside the comparison, so i - 1 is the matching index.
                if (k == skillIds[i++]) {
                    itemClickListener.onItemClick(null, this, i - 1, k);
                    break;
                }
            }
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
