/*
 * Checks whether the speaker dialog may open. It first checks the player's gag time, then, for
 * non-premium players, the bag item from findBagItem(9, 23) and that item's cooldown. The first
 * check that fails shows an error. speakerBusy blocks repeated clicks: it is set on entry and
 * never cleared here, so ResetBusyDismissListener clears it on dismissal.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Requirement2;

class SpeakerCooldownClickListener implements View.OnClickListener {
    final NavigationActivity outter;

    private final Player3 info;

    SpeakerCooldownClickListener(NavigationActivity navigationActivity, Player3 info) {
        outter = navigationActivity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (!outter.speakerBusy) {
            outter.speakerBusy = true;

            // Same gag rule as the compose dialog: whole days left plus one, so 2 hours left
            // reports 1 day.
            long cd = info.getGameAgeTime() - outter.gameService.getServerTime();
            if (cd > 0) {
                outter.showErrorDialog(
                        outter.getString(R.string.txt_error_gag, cd
                                / (24 * 60 * 60 * 1000) + 1
                                + outter.getString(R.string.txt_day)), false);
                return;
            }

            if (!info.isPremium()) {
                Requirement2 req = info.findBagItem(9, 23);
                if (req == null) {
                    outter.showErrorDialog(outter.getString(R.string.txt_err_no_speaker), false);
                    return;
                }

                cd = info.getCooldown(req.getTypeCode(), req.getId()) - outter.gameService.getServerTime();
                if (cd > 0) {
                    String message = "";
                    // Minutes are split greedily. For example, 1500 minutes gives 1 day with 60
                    // minutes left; 60 is not above 60, so the text reads 1 day then 60 minutes.
                    long minsleft = Math.abs(cd) / 60000;
                    if (minsleft > 60 * 24) {
                        message += minsleft / (60 * 24) + outter.getString(R.string.txt_days);
                        minsleft %= 60 * 24;
                    }

                    if (minsleft > 60) {
                        message += " " + minsleft / 60 + outter.getString(R.string.txt_hours);

                        minsleft %= 60;
                    }

                    // Under a minute left still yields 0 minutes, because message is then empty.
                    if (minsleft > 0)
                        message += " " + minsleft + outter.getString(R.string.txt_minutes);
                    else if (message.length() == 0)
                        message += minsleft + outter.getString(R.string.txt_minutes);

                    outter.showErrorDialog(outter.getString(R.string.txt_err_cd_speaker, message), false);
                    return;
                }
            }
            outter.showSpeakerDialog();
        }
    }
}
