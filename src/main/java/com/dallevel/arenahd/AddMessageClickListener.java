/*
 * Checks several gates and then opens the full-screen compose dialog for the message wall. The
 * gates are: terms accepted, player quality at least 10, no active gag, and then either premium
 * status or the activity's canSend. The dialog's listeners share state through this object.
 * PrivateToggleListener flips activity.pendingLoads, GmToggleListener flips the one-element gmFlag
 * array, and SendMessageClickListener reads both on confirm.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.util.ViewHelper;

// 监听处理
class AddMessageClickListener implements View.OnClickListener{
    final MsgWallActivity activity;

    AddMessageClickListener(MsgWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.checkTermsAccepted())
            return;
        Player3 player = activity.gameService.getPlayer();
        if(player.getQuality() < 10) {//等级要求
            activity.showErrorDialog(activity.getString(R.string.txt_err_lv_not_msg), false);
            return;
        }
        // Remaining gag time in milliseconds. Whole days plus one are shown, so 90 minutes left
        // reads 1 day and exactly 24 hours reads 2.
        long cd = player.getGameAgeTime() - activity.gameService.getServerTime();
        if(cd > 0)
        {
            activity.showErrorDialog(activity.getString(R.string.txt_error_gag, cd/(24*60*60*1000)+1+activity.getString(R.string.txt_day)), false);
            return;
        }
        if(!activity.gameService.getPlayer().isPremium() && !activity.canSend)
        {
            activity.showOptionalDialog(activity.getString(R.string.txt_msg_can_not_addMsg), false, null);
            return;
        }

        // Reset to 1 on each open. PrivateToggleListener pairs 1 with the check_box_0 image, and
        // the send call receives the value unchanged.
        activity.pendingLoads = 1;//加入私有留言

        final Dialog dialog = new Dialog(activity,R.style.dialog);
        dialog.setCancelable(true);
        dialog.show();

        View view = ViewHelper.createAddMessageView(activity);
        final TextView mTxtTop= (TextView)view.findViewById(R.id.addmsg_txt_top);
        final ImageButton mBtnTop= (ImageButton)view.findViewById(R.id.addmsg_top);
        View closeButton = view.findViewById(R.id.close);
        dialog.setContentView(view);

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sized to the display's full pixel width and height so the dialog covers the screen.
        dialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);

        closeButton.setOnClickListener(new DialogDismissListener6(this, dialog));

        TextView mTxtTo = (TextView)view.findViewById(R.id.addmsg_to);
        //玩家昵称
        String targetName;
        // Recipient rule: target 0 means owner, or other when type is 1; any other target means
        // owner. SendMessageClickListener repeats this rule with getId(), so change both together.
        if (activity.target == 0) {
        	targetName = activity.owner.getName();
        	if (activity.type == 1)
        		targetName = activity.other.getName();
        } else {
        	targetName = activity.owner.getName();
        }
		mTxtTo.setText(activity.getString(R.string.txt_msg_confirm_addmsg_to,targetName));
        final ImageButton mSecretBtn = (ImageButton)view.findViewById(R.id.addmsg_private);
        mSecretBtn.setOnClickListener(new PrivateToggleListener(this, mSecretBtn));

        TextView mAddMsgCount= (TextView)view.findViewById(R.id.addmsg_count);
        final EditText content = (EditText) view.findViewById(R.id.addmsg_content);
        content.setTextColor(Color.WHITE);
        content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200)});
        // 设置数据监听
        CharCountWatcher2 charCountWatcher= new CharCountWatcher2(this, mAddMsgCount, content);
        content.addTextChangedListener(charCountWatcher);

        // One-element array so the toggle can change it and the confirm handler can still read it
        // after this method returns; non-premium players keep 0.
        final int gmFlag[] = new int[1];
        if(activity.gameService.getPlayer().isPremium()) {
            // 设置管理员留言的按钮
            mTxtTop.setVisibility(View.VISIBLE);
            mTxtTop.setText(activity.getString(R.string.txt_msg_gm_msg));
            mBtnTop.setVisibility(View.VISIBLE);
            mBtnTop.setOnClickListener(new GmToggleListener(this, gmFlag, mBtnTop));
            // A premium player who cannot send normally is locked into the GM path: the toggle is
            // disabled, preset to 1 and shown checked.
            if (!activity.canSend) {
                mBtnTop.setEnabled(false);
                gmFlag[0] = 1;
                ViewHelper.setImage(mBtnTop, R.drawable.check_box_1);
            }
        }

        view.findViewById(R.id.confirm).setOnClickListener(new SendMessageClickListener(this, content, dialog, gmFlag));
    }
};
