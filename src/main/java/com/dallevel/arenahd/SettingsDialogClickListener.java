/*
 * Builds and shows the full-screen settings dialog and wires its buttons. Close goes to
 * SettingsCloseListener, the two boxes to FirstOptionToggleListener and
 * SecondOptionToggleListener, and confirm to SaveSettingsClickListener. The activity's unreadCount
 * and unusedFlag are the shared state: the toggles change them, confirm sends them and close
 * restores them. The rest sizes the background and spaces the views with BitmapCache size
 * constants.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

// 监听器特殊处理
class SettingsDialogClickListener implements View.OnClickListener {
    final MsgWallActivity activity;

    SettingsDialogClickListener(MsgWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(activity,R.style.dialog);
        // Cancelable, so Back dismisses the dialog without running SettingsCloseListener, and
        // toggled values are then not restored.
        dialog.setCancelable(true);
        dialog.show();
        View settingsView = View.inflate(activity, R.layout.confirm_setting, null);
        dialog.setContentView(settingsView);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        dialog.getWindow().setLayout(-1, -1);
        View closeButton = settingsView.findViewById(R.id.close);

        // 取消
        closeButton.setOnClickListener(new SettingsCloseListener(this, dialog));

        // 勾选
        ImageButton checkBoxBtn = (ImageButton) settingsView.findViewById(R.id.msg_set_button);
        ImageButton checkBoxBtn2 = (ImageButton) settingsView.findViewById(R.id.msg_set_button2);
        // 拉取数据
        activity.unusedFlag = activity.gameService.getPlayer().isMann();
        // Exactly 1 shows checked; any other unreadCount, such as a larger period, shows
        // unchecked.
        if (activity.unreadCount == 1) {
            ViewHelper.setImage(checkBoxBtn, R.drawable.check_box_1);
        } else {
            ViewHelper.setImage(checkBoxBtn, R.drawable.check_box_0);
        }
        if (activity.unusedFlag) {
            ViewHelper.setImage(checkBoxBtn2, R.drawable.check_box_1);
        } else {
            ViewHelper.setImage(checkBoxBtn2, R.drawable.check_box_0);
        }
        checkBoxBtn.setOnClickListener(new FirstOptionToggleListener(this, checkBoxBtn));
        checkBoxBtn2.setOnClickListener(new SecondOptionToggleListener(this, checkBoxBtn2));

        View confirmBut = settingsView.findViewById(R.id.confirm);
        confirmBut.setOnClickListener(new SaveSettingsClickListener(this, dialog));
        
        // The layout tweaks from here on depend only on BitmapCache size constants and never touch
        // the shared settings state.
        ViewHelper.setBackgroundWithSize(settingsView.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
	    ViewHelper.setRelativeMargins(settingsView.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
	    ViewHelper.setRelativeMargins(closeButton, 0, 0, BitmapCache.size20, 0);
	    ViewHelper.setRelativeMargins(confirmBut, 0, 0, 0, BitmapCache.size30);
	    checkBoxBtn.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
	    ViewHelper.setLinearMargins(settingsView.findViewById(R.id.ll_notificcdion), 0, BitmapCache.size20, 0, 0);
	    ViewHelper.setImage((ImageView)settingsView.findViewById(R.id.hand), R.drawable.icon_hand);
	    ViewHelper.setImage((ImageView)settingsView.findViewById(R.id.hand2), R.drawable.icon_hand);
	    checkBoxBtn2.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
	    ViewHelper.setLinearMargins(settingsView.findViewById(R.id.hand), 0, 0, BitmapCache.size10, 0);
	    ViewHelper.setLinearMargins(settingsView.findViewById(R.id.hand2), 0, 0, BitmapCache.size10, 0);
	}
};
