/*
 * When the game service has an event URL, closes the menu dialog and opens GameEventActivity with
 * that URL under the OPEN_URL extra; the result comes back to the activity with request code 4097.
 * With no URL the click does nothing.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.view.View;

class OpenUrlListener implements View.OnClickListener {
    final NavigationActivity activity;

    OpenUrlListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.gameService.getEventUrl() != null) {
            activity.menuDialog.dismiss();

            Intent intent = new Intent(activity, GameEventActivity.class);
            intent.putExtra("OPEN_URL", activity.gameService.getEventUrl());
            activity.startActivityForResult(intent, 4097);
        }
    }
}
