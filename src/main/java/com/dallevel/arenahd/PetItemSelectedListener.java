/*
 * Fills the pet detail panel whenever the selection changes and hides it when nothing is selected.
 * onItemSelected reads the adapter's selected StatCalculator, writes its name, rank and four bonus
 * values into the activity's views, loads its head image, and updates the fight check, reset and
 * upgrade buttons. If the pet has a skill, it also shows the skill icon, name and lock state and
 * binds a PetLevelUpListener.
 */
package com.dallevel.arenahd;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.dallevel.arenahd.model.StatCalculator;
import com.dallevel.arenahd.model.Weapon;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

class PetItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PetActivity activity;

    PetItemSelectedListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.changeStateView.setVisibility(View.VISIBLE);
        // The selection is read from the adapter, not derived from position.
        StatCalculator cal = activity.petAdapter.getSelected();
        activity.qualityStars.setQuality(cal.getRank());
        // The max power text is shown over a fixed 5.00, as in 3.20/5.00.
        activity.qualityNumText.setText(cal.getMaxPowerText() + "/5.00");
        activity.nameText.setText(cal.getUnitName());
        activity.strengthText.setText(cal.getFirstBonus() + "");
        activity.agilityText.setText(cal.getMainBonus() + "");
        activity.speedText.setText(cal.getSecondBonus() + "");
        activity.hpText.setText(cal.getFourthBonus() + "");
        // Target density is set to the density the bitmap was decoded at, so the drawable is sized
        // for that density.
        BitmapDrawable headbg = new BitmapDrawable(BitmapCache.loadUiBitmap(cal.getHeadImage()));
        headbg.setTargetDensity(BitmapCache.rawOptions.inDensity);
        activity.petPicSwitcher.setImageDrawable(headbg);
        ViewHelper.setImage(activity.fightCheck,
                cal.isEnabled() ? R.drawable.check_box_1 : R.drawable.check_box_0);
        activity.resetButton.setVisibility(cal.hasAnyBonus() ? View.VISIBLE : View.INVISIBLE);
        activity.updateUpgradeButtons(cal);

        // Both skill views are hidden first, so a pet without a skill, or whose skill id is not in
        // the cache, shows neither.
        activity.skillLayout.setVisibility(View.GONE);
        activity.skillLock.setVisibility(View.GONE);
        if (cal.getCostA() > 0) {
            // Rank below costB picks the mid image and shows the lock; otherwise the mini image is
            // used with no lock. With rank 2 and costB 4 the skill appears locked.
            Weapon i = DataCache.getInstance().getSkill(cal.getCostA());
            if (i != null) {
                activity.skillLayout.setVisibility(View.VISIBLE);
                activity.skillIcon.setImageBitmap(BitmapCache.loadUiBitmap(
                        cal.getRank() < cal.getCostB() ? i.getMidImagePath() : i.getMiniImagePath()));
                activity.skillName.setText(i.getKey2());
                activity.skillLock.setVisibility(cal.getRank() >= cal.getCostB() ? View.GONE : View.VISIBLE);
            }

            final Weapon levelItem = i;
            // Rebound on each selection so a click acts on the pet selected now.
            activity.skillLayout.setOnClickListener(new PetLevelUpListener(this, levelItem, cal));
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        activity.changeStateView.setVisibility(View.GONE);
    }
}
