/*
 * Row view for one guild mail. setData stores the message, shows its sprite icon and rendered
 * text, and makes a tap open showMailDialog. The dialog repeats the text. For type 101 it parses
 * the first two params as JSON objects, shows the sender's skin avatar when one is set, and turns
 * the confirm button into a replay button; any other type hides that button.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.MailMessage;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GuildMailView extends RelativeLayout {

    Context context;
	private MailMessage mail;

	private static ArrayList mailTypes = new ArrayList(2);

	static {
		mailTypes.add(101);
		mailTypes.add(104);
	}

	public GuildMailView(Context context) {
		super(context);
		setupUi(context);
	}

	/**
	 * setData must have run first, since this reads mail for the title, the text and the type.
	 */
	final void showMailDialog() {
		View view = View.inflate(context, R.layout.view_group_mail_dialog, null);
		Dialog dialog = ViewHelper.createDialog(context, context.getString(mail.getTemplate().titleResId), true, view);
		dialog.show();

		ViewHelper.setRelativeMargins(view.findViewById(R.id.confirm), 0, 0, 0, BitmapCache.size50 + BitmapCache.size50);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.rl_content), BitmapCache.size50 * 2, 0, BitmapCache.size50 * 2, 0);
		ViewHelper.setLinearMargins(view.findViewById(R.id.txt), 0, BitmapCache.size20, 0, 0);

		TextView txt = (TextView) view.findViewById(R.id.txt);
		txt.setText(this.mail.render(context));
		SeparatedButton btn = (SeparatedButton) view.findViewById(R.id.confirm);

		if (mail.getType() == 101) {
			try {
				// Params 0 and 1 are JSON strings. The first gives KEY, NAME and SKIN; the second
				// goes to ClaimClickListener, which reads its ID.
				JSONObject lead = new JSONObject(mail.getParams().getString(0));
				JSONObject guild = new JSONObject(mail.getParams().getString(1));
				String key = lead.optString("KEY");
				String name = lead.optString("NAME");
				int skin = 0;
				if (this.mail.getType() == 101) {
					skin = lead.optInt("SKIN");
				} else {
					skin = 0;
				}
				bindPicture(skin, name, key, dialog, view, txt);

				btn.setImageResource(R.drawable.replay);
				btn.setOnClickListener(new ClaimClickListener(this, dialog, guild, name, key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			btn.setVisibility(View.INVISIBLE);
		}
	}

	private void bindPicture(int skin, String name, String key, Dialog dialog, View view, TextView txt) {
		// A skin of 0 or less leaves the picture untouched; optInt also gives 0 for a missing
		// SKIN.
		if (skin > 0) {
			ImageView pic = (ImageView) view.findViewById(R.id.pic);
			pic.setVisibility(View.VISIBLE);
			Bitmap avatar = BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(skin, true).getMiniImagePath());
			pic.setBackgroundDrawable(new BitmapDrawable(context.getResources(), avatar));
			pic.setOnClickListener(new ImageClickListener(this, key));
		}
	}

	private void setupUi(Context context) {
		inflate(context, R.layout.guild_mail_item, this);
		// The stored context is used for the dialog and string lookups, and the listeners reach it
		// through this field.
		this.context = context;
	}

	public void setData(MailMessage mail) {
		this.mail = mail;
		ImageView icon = (ImageView) this.findViewById(R.id.icon);
		TextView txt = (TextView) this.findViewById(R.id.msg);

		icon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_24_24, this.mail.getTemplate().spriteIndex));
		txt.setText(this.mail.render(context));
		View view = this.findViewById(R.id.view);
		view.setEnabled(true);
		view.setOnClickListener(new GuildMailClickListener(this));
	}
}
