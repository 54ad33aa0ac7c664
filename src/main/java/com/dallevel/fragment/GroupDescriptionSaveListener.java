/*
 * Save handler for the description dialog: it closes the fragment's dialog, then sends the trimmed
 * text as the group's new description.
 */
package com.dallevel.fragment;

import android.view.View;
import android.widget.EditText;

import com.dallevel.data.Group;

class GroupDescriptionSaveListener implements View.OnClickListener {

	final GroupInfoHeaderFragment fragment;
	private final Group group;
	private final EditText descriptionInput;

	GroupDescriptionSaveListener(GroupInfoHeaderFragment fragment,
			Group group, EditText descriptionInput) {
		this.fragment = fragment;
		this.group = group;
		this.descriptionInput = descriptionInput;
	}

	@Override
	public void onClick(View v) {
		fragment.editDialog.dismiss();
		// Surrounding whitespace is trimmed, so "  hi " is sent as "hi".
		fragment.getDataManager().updateGroupDescription(
				group.getId(),
				descriptionInput.getText().toString().trim());
	}

}
