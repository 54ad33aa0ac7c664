/*
 * Base for group pages that embed the group header fragment and forward social events, relation
 * events and clicks to it.
 */
package com.dallevel.fragment;

import android.view.View;
import android.widget.TextView;

import com.dallevel.R;
import com.dallevel.core.DallevelEvent;

public abstract class GroupInfoContainerFragment extends SocialFragment {

	private GroupInfoHeaderFragment infoFragment;

	/**
	 * Must run before any event or click arrives, because it looks up the header that the handlers
	 * below forward to.
	 */
	protected final void bindTitle(View view, int titleRes, boolean editable) {

		infoFragment = (GroupInfoHeaderFragment) getFragmentManager()
				.findFragmentById(R.id.group_info_header_fragment);

		((TextView) view.findViewById(R.id.title)).setText(titleRes);

		infoFragment.setEditable(editable);
	}

	@Override
	public void onSocialEvent(DallevelEvent event) {
		infoFragment.onSocialEvent(event);
	}

	@Override
	public void onRelationEvent(DallevelEvent event) {
		super.onRelationEvent(event);
		infoFragment.onRelationEvent(event);
	}

	@Override
	public boolean onClick(int id) {
		// The header handles the click first; super sees only the ids the header declines.
		return infoFragment.onClick(id) || super.onClick(id);
	}
	
	public GroupPageHost getHost() {
		return (GroupPageHost) getActivity();
	}
}
