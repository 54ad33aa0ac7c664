/*
 * Submits the create-group form: hides the dialog, then sends the trimmed name and description
 * through the fragment's service with sendCommand.
 */
package com.dallevel.fragment;

import android.view.View;
import android.widget.EditText;

class CreateGroupClickListener implements View.OnClickListener {
	final RelationFragment owner;

	private final EditText nameInput;
	private final EditText descInput;

	CreateGroupClickListener(RelationFragment owner, EditText name, EditText desc) {
		this.owner = owner;
		nameInput = name;
		descInput = desc;
	}

	@Override
	public void onClick(View v) {
		// The inputs are not cleared here, so the cached dialog reopens showing this text.
		owner.createGroupDialog.dismiss();
		String name = nameInput.getText().toString().trim();
		String des = descInput.getText().toString().trim();
		owner.userManager.sendCommand(name, des, true);
	}
}
