/*
 * Row view for one mail in the navigation activity's list. setData shows the mail's sprite icon
 * and display text and wires a tap to showDetailDialog. The dialog picks its button by mail type:
 * picTypes read key, name and skin and offer a replay button, detailTypes also read an id and
 * offer a detail button, and other types hide the button. In both listed cases a positive skin
 * adds an avatar whose tap goes to TaskDetailClickListener with the key.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.NavigationActivity;
import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.Mail;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class MailItemView extends RelativeLayout {

	NavigationActivity activity;
	Mail mail;

	/**
	 * Type codes checked in showDetailDialog. picTypes is tested first, so a code in both lists
	 * would take the replay path.
	 */
	private static ArrayList picTypes = new ArrayList(7);
	private static ArrayList detailTypes = new ArrayList(3);

	static {
		picTypes.add(2);
		picTypes.add(1);
		picTypes.add(21);
		
		picTypes.add(18);
		picTypes.add(19);
		picTypes.add(25);
		picTypes.add(31);
		picTypes.add(38);
		picTypes.add(39);
		picTypes.add(40);

		detailTypes.add(23);
		detailTypes.add(24);
		detailTypes.add(22);
	}


	public MailItemView(NavigationActivity activity) {
		super(activity);
		setupUi(activity);
	}

	/**
	 * Reads the mail stored by setData, so setData must run before a tap reaches here.
	 */
	final void showDetailDialog() {
		View view = View.inflate(activity, R.layout.view_group_mail_dialog, null);
		Dialog dialog = ViewHelper.createDialog(activity, activity.getString(mail.getTypeInfo().titleResId), true, view);
		dialog.show();

		ViewHelper.setRelativeMargins(view.findViewById(R.id.confirm), 0, 0, 0, BitmapCache.size50 + BitmapCache.size50);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.rl_content), BitmapCache.size50, 0, BitmapCache.size50, BitmapCache.size30);
		ViewHelper.setLinearMargins(view.findViewById(R.id.txt), 0, BitmapCache.size20, 0, 0);

		TextView txt = (TextView) view.findViewById(R.id.txt);
		txt.setText(this.mail.getDisplayText(activity));

		ImageView btn = (ImageView) view.findViewById(R.id.confirm);

		if (picTypes.contains(mail.getType())) {
			try {
				String key = mail.getParamArray().getString(0);
				String name = mail.getParamArray().getString(1);
				// the skin sits at index 4 for types 2 and 25, at index 3 otherwise
				int skin = mail.getParamArray().optInt(mail.getType() != 2 && mail.getType() != 25 ? 3 : 4);
				bindPicture(skin, name, key, dialog, view, txt);

				btn.setImageResource(R.drawable.replay);
				btn.setOnClickListener(new TaskConfirmClickListener(this, dialog, name, key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (detailTypes.contains(mail.getType())) {
			try {
				String key = mail.getParamArray().getString(0);
				String name = mail.getParamArray().getString(1);
				// Unlike the picTypes branch, getInt and getString throw JSONException on a
				// missing entry, so a short param array skips the button setup.
				int skin = mail.getParamArray().getInt(2);
				String id = mail.getParamArray().getString(3);

				bindPicture(skin, name, key, dialog, view, txt);

				btn.setImageResource(R.drawable.detail);
				((SeparatedButton) btn).setWidth(0);
				btn.setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);
				btn.setOnClickListener(new DialogCancelClickListener(this, dialog, id));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Other types keep the button's layout space but hide it.
			btn.setVisibility(View.INVISIBLE);
		}
	}

	private void bindPicture(int skin, String name, String key, Dialog dialog, View view, TextView txt) {
		// A skin of 0 or less draws no avatar, and optInt returns 0 for a missing entry.
		if (skin > 0) {
			ImageView pic = (ImageView) view.findViewById(R.id.pic);
			pic.setVisibility(View.VISIBLE);
			Bitmap avatar = BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(skin, true).getMiniImagePath());
			pic.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), avatar));
			pic.setOnClickListener(new TaskDetailClickListener(this, key));
		}
	}

	private void setupUi(NavigationActivity activity) {
		inflate(activity, R.layout.mail_item, this);
		this.activity = activity;
		// Gives the message text a left margin of size10.
		ViewHelper.setRelativeMargins(this.findViewById(R.id.msg), BitmapCache.size10, 0, 0, 0);
	}
	
	public void setData(Mail mail, boolean edit) {
		this.mail = mail;
		ImageView icon = (ImageView) this.findViewById(R.id.icon);
		TextView txt = (TextView) this.findViewById(R.id.msg);
		
		icon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_24_24, mail.getTypeInfo().spriteIndex));
		txt.setText(mail.getDisplayText(activity));
		View mailItemView = this.findViewById(R.id.view);
		// Each setData attaches a new listener that replaces the previous one, so a reused row
		// opens the dialog for its latest mail.
		mailItemView.setOnClickListener(new MailClickListener(this));
	}
}
