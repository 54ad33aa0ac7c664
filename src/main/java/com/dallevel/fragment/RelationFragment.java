/*
 * Shows the user's relations as an expandable list grouped by type, with a search tab. onCreate
 * takes the service from getDataManager before initViews builds the header, footer, adapter and
 * tabs, and onViewCreated then loads the list with fetch set. Relation events refresh the list
 * while keeping collapsed groups collapsed, and a Search event retries a name not found before.
 * Button ids are tried here, then by the header fragment, then by the superclass.
 */
package com.dallevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.dallevel.app.TipType;
import com.dallevel.app.activity.DebugActivity;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.core.DallevelService;
import com.dallevel.data.DallevelUser;
import com.dallevel.resource.DrawableRes;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Layout;
import com.dallevel.resource.Strings;

import java.util.HashSet;
import java.util.List;

public class RelationFragment extends SocialFragment implements
		ExpandableListView.OnChildClickListener {
	private RelationListAdapter adapter;
	/**
	 * Set in onCreate, before initViews runs, and also read by the adapter, title holder and
	 * create-group listener.
	 */
	DallevelService userManager;
	LayoutInflater inflater;
	Dialog createGroupDialog;
	private ExpandableListView listView;
	private MyInfoHeaderFragment headerFragment;
	/**
	 * Name a new search failed to find locally; kept until a Search event finds the user, null
	 * when none is pending.
	 */
	private String pendingSearchName;
	private EditText searchInput;
	String userName;
	boolean allowSearch;

	private View footerView;

	/**
	 * Special names are checked first, then the account's own name, and only then is the user
	 * looked up.
	 */
	private void handleSearch(String name, boolean isNewSearch) {
		// Hidden code that opens the debug screen.
		if (name.equalsIgnoreCase("*#kaifamoshi#")) {
			getActivity().startActivity(
					new Intent(getActivity(), DebugActivity.class));
		} else if (name.equalsIgnoreCase(userManager.getRechargeTag())) {
			// A name matching the service's recharge tag logs the account out instead of
			// searching.
			userManager.logout(getActivity());
		} else if (name.equalsIgnoreCase(userManager.getAccount().getName())) {
			getDialogManager().showTip(getString(Strings.err_cannot_view_me), TipType.Error);
		} else {
			DallevelUser user = userManager.findUserByName(name);
			if (user == null) {
				// Only a new search calls quitGroup and remembers the name; a retry from a Search
				// event that still misses keeps pendingSearchName and does nothing more.
				if (isNewSearch) {
					pendingSearchName = name;
					userManager.quitGroup(name);
				}
			} else {
				pendingSearchName = null;
				getHost().openUserProfile(user, -1);
			}
		}
	}

	/**
	 * fetch true rebuilds with every group expanded and lets the adapter request missing friends;
	 * false keeps the current collapse state.
	 */
	private void refreshList(boolean fetch) {
		final HashSet<Integer> collapsedTypes;
		if(fetch){
			// If the service is not loaded yet, createUuid(false) is called and the list is left
			// untouched.
			if(!userManager.isLoaded()){
				userManager.createUuid(false);
				return;
			}
			collapsedTypes=null;
		}else{
			// Collapsed groups are remembered by type, not position, since reload can add or drop
			// groups: if the requests group at 0 disappears, a collapsed friends group moves from
			// 1 to 0 and stays collapsed.
			collapsedTypes = new HashSet<Integer>(4);
			int size = adapter.getGroupCount();
			List<Integer> types = adapter.getGroupTypes();
			for (int i = 0; i < size; i++) {
				if (!listView.isGroupExpanded(i)) {
					collapsedTypes.add(types.get(i));
				}
			}
		}
		adapter.reload(fetch);
		// Setting the adapter again rebuilds the list view, so expansion is reapplied below.
		listView.setAdapter(adapter);
		int size = adapter.getGroupCount();
		List<Integer> types = adapter.getGroupTypes();
		for (int i = 0; i < size; i++) {
			if (collapsedTypes==null||!collapsedTypes.contains(types.get(i))) {
				listView.expandGroup(i);
			}
		}
		if (footerView != null) {
			// Once a chat group exists the footer is removed for good; nothing here adds it back.
			if (!userManager.getGroupsByType("chat", true).isEmpty()) {
				listView.removeFooterView(footerView);
				footerView = null;
			}
		}
	}

	final RelationHost getHost() {
		return (RelationHost) getActivity();
	}

	private void showCreateGroupDialog() {
		if (createGroupDialog == null) {
			View view = inflater.inflate(Layout.create_group, null);
			EditText nameInput = (EditText) view.findViewById(IdRes.name);
			EditText desInput = (EditText) view.findViewById(IdRes.des);
			TextView cntView = (TextView) view.findViewById(IdRes.cnt);
			nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					20) });
			desInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					250) });
			View ok = view.findViewById(IdRes.ok);
			desInput.addTextChangedListener(new DescriptionLengthWatcher(this, cntView));
			// Setting empty text after attaching each watcher runs that watcher once on the empty
			// input.
			desInput.setText("");
			nameInput.addTextChangedListener(new GroupNameWatcher(this, ok));
			nameInput.setText("");
			ok.setOnClickListener(new CreateGroupClickListener(this, nameInput, desInput));
			createGroupDialog = getDialogManager()
					.createDialog(true, view, null);
		} else {
			createGroupDialog.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(Layout.relation_fragment, container, false);
		this.inflater = inflater;
		initViews(view);
		return view;
	}

	protected void initViews(View view) {
		headerFragment = (MyInfoHeaderFragment) getFragmentManager()
				.findFragmentById(IdRes.relation_my_info);
		headerFragment.getView().findViewById(IdRes.finish).setVisibility(View.VISIBLE);
		listView = (ExpandableListView) view.findViewById(IdRes.list);
		if (userManager.getGroupsByType("chat", true).isEmpty()) {
			footerView = inflater.inflate(Layout.relation_footer, null);
			listView.addFooterView(footerView);
		}
		adapter = new RelationListAdapter(this);
		listView.setOnChildClickListener(this);

		TabHost host = (TabHost) view.findViewById(IdRes.tab);
		host.setup();
		// The tag, content id and drawable arrays are read by the same index, so they must keep
		// the same length and order.
		String[] tabTags = new String[] { "social", "search" };
		int[] tabConts = new int[] { IdRes.list, IdRes.search };
		int[] tabDraws = new int[] { DrawableRes.img_btab_social,
				DrawableRes.img_btab_search };
		for (int i = 0; i < tabTags.length; i++) {
			ImageButton indicator = new ImageButton(getActivity());
			indicator.setImageResource(tabDraws[i]);
			indicator.setBackgroundResource(DrawableRes.relation_tab_selector);
			host.addTab(host.newTabSpec(tabTags[i]).setIndicator(indicator)
					.setContent(tabConts[i]));
		}

		searchInput = (EditText) view.findViewById(IdRes.search_name);
		View searchButton = view.findViewById(IdRes.btn_search);
		// Starts disabled and is passed to the SearchInputWatcher attached to the input.
		searchButton.setEnabled(false);
		searchInput.addTextChangedListener(new SearchInputWatcher(this, searchButton));

		userManager.clearNotifications(this);
		int tabIndex = getActivity().getIntent().getIntExtra("relation_tab", 0);
		// Tab 0 is already current, so only a positive index from the relation_tab extra switches
		// tabs.
		if (tabIndex > 0) {
			host.setCurrentTab(tabIndex);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		refreshList(true);
	}

	@Override
	public void onSocialEvent(DallevelEvent event) {
		headerFragment.onSocialEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userManager = getDataManager();
		userName = userManager.getSessionToken();
		allowSearch = getHost().isSearchAllowed();
	}

	@Override
	public void onRelationEvent(DallevelEvent event) {
		super.onRelationEvent(event);
		headerFragment.onRelationEvent(event);
		if (event.containsAny(DallevelEvent2.Relation,
				DallevelEvent2.NotificationCnt, DallevelEvent2.RecentSocialPeer)) {
			refreshList(false);
		}
		if (event.containsAny(DallevelEvent2.Search)) {
			// Retries the remembered name with isNewSearch false, so a second miss does not call
			// quitGroup again.
			if (pendingSearchName != null) {
				handleSearch(pendingSearchName, false);
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		openObject(adapter.getItem(groupPosition, childPosition));
		return true;
	}

	@Override
	public boolean onClick(int id) {
		boolean handled = true;
		if (id == IdRes.btn_search) {
			handleSearch(searchInput.getText().toString().trim(), true);
		} else if (id == IdRes.create_group) {
			showCreateGroupDialog();
		} else if (!headerFragment.onClick(id) && !super.onClick(id)) {
			handled = false;
		}
		return handled;
	}

}
