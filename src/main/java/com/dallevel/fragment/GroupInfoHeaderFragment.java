/*
 * Header showing a group's name, owner, member count and description, with an edit button for the
 * owner. Views are bound in onCreateView and filled by updateInfo when the view is created and
 * again on group info, account or relation events. The group always comes from the host activity.
 * The edit button opens a dialog that is built once and reused; its save listener dismisses it
 * through the package-private editDialog field.
 */
package com.dallevel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dallevel.R;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.Group;

public class GroupInfoHeaderFragment extends SocialFragment {

	/**
	 * Package-visible so that GroupDescriptionSaveListener can dismiss it.
	 */
	Dialog editDialog;
	private View editButton;

	private TextView nameView;

	private TextView descView;
	private View descScrollView;

	private TextView ownerView;
	private TextView countView;

	/**
	 * Starts true, so calling setEditable(true) on a fresh fragment changes nothing.
	 */
	private boolean editable = true;

	private void bindViews(View view) {

		final View contentView = view.findViewById(R.id.content);

		descView = (TextView) contentView.findViewById(R.id.desc);

		nameView = (TextView) contentView.findViewById(R.id.name);

		ownerView = (TextView) contentView.findViewById(R.id.owner);

		countView = (TextView) contentView.findViewById(R.id.cnt);

		editButton = contentView.findViewById(R.id.edit);

		descScrollView = view.findViewById(R.id.holder).findViewById(
				R.id.sv_desc);
	}

	private void updateInfo() {

		final Group group = ((GroupPageHost) getActivity()).getGroup();

		boolean isSelf = getDataManager().getAccount().getId()
				.equals(group.getOwnerId());

		editButton.setVisibility(isSelf && editable ? View.VISIBLE : View.GONE);

		nameView.setText(group.getName());

		final BasicDallevelUser owner2 = group.getOwner();
		// For the owner, the account itself is used. Otherwise the copy from the user map is
		// preferred, falling back to the group's own owner object when the map lacks that id.
		BasicDallevelUser owner = isSelf ? getDataManager().getAccount()
				: getDataManager().getUserMap().get(owner2.getId());
		if (owner == null)
			owner = owner2;

		ownerView.setText(owner.getDisplayName());

		// Shown as member count over the limit; for example, 12 members of 50 gives "12/50".
		countView.setText(new StringBuilder().append(group.getMemberCount())
				.append("/").append(group.getMaxMembers()).toString());

		// When not editable, the description view is hidden and its text is left untouched.
		if (editable)
			descView.setText(group.getDescription());

	}

	private void showEditDialog() {
		// The first call builds the dialog from the create-group layout with the name row hidden;
		// later calls show that same instance again.
		if (editDialog == null) {
			final View view = View.inflate(getActivity(),
					R.layout.create_group, null);
			// Title.
			final TextView titleView = (TextView) view
					.findViewById(R.id.title);
			titleView.setText(R.string.txt_edit_description);

			view.findViewById(R.id.ll_name).setVisibility(View.GONE);

			final EditText descriptionInput = (EditText) view
					.findViewById(R.id.des);
			InputFilter[] filterArrays = { new InputFilter.LengthFilter(250) };
			descriptionInput.setFilters(filterArrays);

			final TextView countView = (TextView) view.findViewById(R.id.cnt);
			descriptionInput.addTextChangedListener(new DescriptionLengthWatcher(this,
					countView));

			final Group group = ((GroupPageHost) getActivity()).getGroup();
			// The text is prefilled from the group only when the dialog is built, so reopening it
			// keeps whatever was last typed.
			descriptionInput.setText(group.getDescription());

			final View ok = view.findViewById(R.id.ok);
			editDialog = getDialogManager().createDialog(true, view, null);
			ok.setOnClickListener(new GroupDescriptionSaveListener(this, group,
					descriptionInput));
		} else {
			editDialog.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.group_info_header_fragment,
				container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		updateInfo();
	}

	@Override
	public void onSocialEvent(DallevelEvent event) {
	}

	@Override
	public void onRelationEvent(DallevelEvent event) {
		if (event.containsAny(DallevelEvent2.GroupInfo, DallevelEvent2.Account,
				DallevelEvent2.Relation))
			updateInfo();
	}

	@Override
	public boolean onClick(int id) {
		if (id == R.id.edit) {
			showEditDialog();
			return true;
		}
		return false;
	}

	public void setEditable(boolean editable) {
		// Visibility is touched only when the flag changes; the views must already be bound, so
		// call this after onCreateView.
		if (this.editable != editable) {
			this.editable = editable;

			final int visibility = editable ? View.VISIBLE : View.GONE;

			descView.setVisibility(visibility);
			descScrollView.setVisibility(visibility);
			editButton.setVisibility(visibility);
		}
	}
}
