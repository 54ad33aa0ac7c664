/*
 * Builds the message-compose dialog for a group, and the member picker used to insert @mentions
 * into it. onClick will not open the form while the current player's gag time is still running.
 * Otherwise it inflates the form, lays it out and wires each control to a small listener that
 * holds this object as owner. Those listeners share state through this object and through view:
 * the picker reads contentInput, view.initState carries the private choice, and a one-element int
 * array carries the pin choice into SubmitMsgListener. showAiteDialog reads contentInput, so it
 * can only run after onClick has built the form, which is also where its trigger is attached.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.BaseActivity;
import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.ArenaStanding;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;

class AddMsgListener implements View.OnClickListener {
	/**
	 * Reassigned on each onClick to the newest form's text box; the picker both reads and rewrites
	 * it.
	 */
	EditText contentInput;
	/**
	 * Cached picker dialog, set when one is built and cleared by AiteDialogDismissListener, so the
	 * next tap rebuilds it with fresh members.
	 */
	Dialog aiteDialog;
	final GroupMsgView view;

	AddMsgListener(final GroupMsgView view) {
		this.view = view;
	}
	
	/**
	 * Builds a picker only when none is cached, so further taps do nothing while one exists.
	 */
	public void showAiteDialog() {
		if (aiteDialog == null) {
			final ArrayList<ArenaStanding> members = view.groupData.getPlayer(view.groupId)
			    .getBuffs();
			// With one member or fewer there is nobody to mention, so a toast is shown instead and
			// nothing is cached.
			if (members.size() <= 1) {
				ViewHelper.showToast(view.context, view.context
				    .getString(R.string.txt_msg_aite_nothing));
				return;
			}
			// Refreshes view.mentionedNames from the text typed so far before that list is handed
			// to the adapter.
			view.parseMentions(contentInput.getText().toString());
			final View content = View.inflate(view.getContext(),
			    R.layout.select_aite_dialog, null);
			aiteDialog = ViewHelper.createDialog(view.getContext(), view.getContext()
			    .getString(R.string.txt_msg_title_select_aite), true, content);
			aiteDialog.setOnDismissListener(new AiteDialogDismissListener(this));

			final View okBtn = content.findViewById(R.id.ok);
			final ListView list = (ListView) content.findViewById(R.id.list);

			// Sorts the member list in place, highest getRank first, and the picker rows follow
			// this order.
			Collections.sort(members, new AuctionComparator(this));

			final ArrayList<String> aites = new ArrayList<String>();
			for (final ArenaStanding member : members) {
				// Only members with a level above 1 are listed, and the current player is left out
				// by comparing getKey3 with the player's key name.
				if (member.getLevel() > 1
				    && !member.getKey3().equals(
				        view.groupData.getPlayer().getKeyName())) {
					aites.add(member.getName());
				}
			}
			final AiteListAdapter adapter = new AiteListAdapter(view, aites,
			    view.mentionedNames);
			list.setAdapter(adapter);
			okBtn.setOnClickListener(new AiteConfirmListener(this, aiteDialog, adapter,
			    aites));
			ViewHelper.setRelativeMargins(okBtn, 0, 0, 0, BitmapCache.size30);
			ViewHelper.setRelativeMargins(list, BitmapCache.size50, 0,
			    BitmapCache.size50, BitmapCache.size10);

		}
	}

	/**
	 * A new Dialog, form and pin flag are created on every click; only state held in view carries
	 * over.
	 */
	@Override
	public void onClick(View v){
		// remaining gag time of the current user
		final long muteleft = view.groupData.getPlayer().getGameAgeTime()
		    - view.groupData.getServerTime();
		// Worked day count: the remaining time is divided by 86400000 and 1 is added, so 1
		// remaining gives 1 and 86400000 gives 2. No form is built while the value is positive.
		if (muteleft > 0) {
			((BaseActivity) view.context).showErrorDialog(
			    view.context.getString(
			        R.string.txt_error_gag,
			        (muteleft / 86400000L + 1)
			            + view.context
			                .getString(R.string.txt_day)), false);
			return;
		}
		final Dialog d = new Dialog(view.context, R.style.dialog);
		d.setCancelable(true);
		d.show();
		final View content = View.inflate(view.getContext(),
		    R.layout.group_addmsg, null);
		final ImageView privateMsg = (ImageView) content
		    .findViewById(R.id.addmsg_private);
		final ImageView addmsg_aite = (ImageView) content
		    .findViewById(R.id.aite);
		final ImageView topImage = (ImageView) content
		    .findViewById(R.id.addmsg_top);

		contentInput = (EditText) content
		    .findViewById(R.id.addmsg_content);
		ViewHelper.setBackgroundWithSize(content.findViewById(R.id.bg),
		    R.drawable.dialog_back, true);
		ViewHelper.setRelativeMargins(addmsg_aite, BitmapCache.size50
		    + BitmapCache.size30, BitmapCache.size30, 0, 0);
		ViewHelper.setStateBackground(addmsg_aite, R.drawable.btn_msg_at1,
		    R.drawable.btn_msg_at2);

		ViewHelper.setRelativeMargins(content.findViewById(R.id.close),
		    0, BitmapCache.size20, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(content.findViewById(R.id.confirm),
		    0, 0, BitmapCache.size50 + BitmapCache.size30, BitmapCache.size30);
		ViewHelper.setRelativeMargins(content.findViewById(R.id.addmsg_to),
		    BitmapCache.size20, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(content
		    .findViewById(R.id.addmsg_count), 0, BitmapCache.size40
		    + BitmapCache.size20, BitmapCache.size10, 0);

		ViewHelper.setImage(privateMsg, R.drawable.check_box_0);
		ViewHelper.setImage(topImage, R.drawable.check_box_0);
		privateMsg.setPadding(BitmapCache.size10, BitmapCache.size10,
		    BitmapCache.size10, BitmapCache.size10);
		topImage.setPadding(BitmapCache.size10, BitmapCache.size10,
		    BitmapCache.size10, BitmapCache.size10);

		ViewHelper.setRelativeMargins(privateMsg, 0, 0, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(topImage, BitmapCache.size50,
		    0, 0, BitmapCache.size30);
		contentInput.setPadding(BitmapCache.size10, BitmapCache.size10,
		    BitmapCache.size10, BitmapCache.size10);
		contentInput.setTextSize(0, BitmapCache.toPixels(24));
		ViewHelper.setRelativeMargins(contentInput, 0, BitmapCache.size10,
		    0, BitmapCache.size20);

		final View closeBtn = content.findViewById(R.id.close);
		d.setContentView(content);
		// The second setLayout call replaces the first with the display's pixel width and height.
		d.getWindow().setLayout(-1, -1);
		d.getWindow().setLayout(
		    view.getResources().getDisplayMetrics().widthPixels,
		    view.getResources().getDisplayMetrics().heightPixels);
		closeBtn.setOnClickListener(new DismissDialogListener2(this, d));
		((TextView) content.findViewById(R.id.addmsg_to))
		    .setText(view.groupData.getPlayer(
		        view.groupId).getProfile().getName());
		final ImageButton privateBtn = (ImageButton) content
		    .findViewById(R.id.addmsg_private);
		// Resets the private flag to 1 to match the unchecked box drawn above;
		// PrivateToggleListener flips it.
		view.initState = 1;
		privateBtn.setOnClickListener(new PrivateToggleListener(this, privateBtn));
		final ImageButton addmsgTopBtn = (ImageButton) content
		    .findViewById(R.id.addmsg_top);
		
		// A one-element array lets the toggle and submit listeners share the pin value. It starts
		// at 0 for every new dialog.
		int[] topFlag = new int[1];

		// only roles 16 and 3 may pin a message
		if (view.groupData.getPlayer().getRole(
		    view.groupId) == 16
		    || view.groupData.getPlayer().getRole(
		        view.groupId) == 3) {
			addmsgTopBtn.setVisibility(View.VISIBLE);
			content.findViewById(R.id.addmsg_txt_top).setVisibility(
			    View.VISIBLE);
			ViewHelper.setImage(addmsgTopBtn, R.drawable.check_box_0);
		} else {
			// For other roles the pin controls leave the layout and cannot be tapped, so the flag
			// stays 0.
			addmsgTopBtn.setVisibility(View.GONE);
			content.findViewById(R.id.addmsg_txt_top).setVisibility(
			    View.GONE);
		}
		addmsgTopBtn.setOnClickListener(new TopToggleListener(this, topFlag, addmsgTopBtn));

		final TextView addmsgCount = (TextView) content
		    .findViewById(R.id.addmsg_count);
		final EditText addmsgContent = (EditText) content
		    .findViewById(R.id.addmsg_content);
		addmsgContent.setTextColor(Color.WHITE);
		// Caps input at 200 characters, the same limit the counter displays and the mention
		// inserter respects.
		addmsgContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
		    200) });
		addmsgContent.addTextChangedListener(new MsgCountWatcher(this, addmsgCount,
		    addmsgContent));
		content.findViewById(R.id.confirm).setOnClickListener(new SubmitMsgListener(
		    this, addmsgContent, d, topFlag));

		// The @ button is wired only after contentInput is set, because showAiteDialog reads it.
		addmsg_aite.setOnClickListener(new AiteClickListener(this));
	}
}
