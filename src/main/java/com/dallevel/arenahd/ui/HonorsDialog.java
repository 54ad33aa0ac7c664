/*
 * A full-screen dialog with two tabs that lists a player's contributions and donations from the
 * PlayerProfile held by ServerRequests. The constructor builds and shows the dialog at once. If
 * contributions are not loaded yet, it shows a loading message, sets awaitingData and requests the
 * data, and onDataLoaded fills the list once it arrives. refreshContributions filters and sorts
 * the profile's buff entries and rebinds the four column sort listeners to that list.
 * refreshDonations sorts the wishlist into the donate adapter.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ListView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.ViewGroupActivity;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.model.ArenaStanding;
import com.dallevel.arenahd.model.PlayerProfile;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;

public class HonorsDialog implements View.OnClickListener {

	ViewGroupActivity activity;
	private ListView contributionList;
	private boolean loaded;
	private boolean awaitingData;
	private View layoutView;
	private Dialog dialog;
	ServerRequests honorManager;
	View tabContribute;
	View tabDonate;
	View contentContribute;
	View contentDonate;
	String playerName;
	ListView donateList;
	ContributeAdapter contributionAdapter;
	DonateAdapter donateAdapter;
	View ironView;
	View woodView;
	View stoneView;
	View goldView;

	/**
	 * myFbId is stored as playerName, the key for every getPlayer lookup in this class.
	 */
	public HonorsDialog(ViewGroupActivity activity, String myFbId,
			boolean contributionLoaded) {
		this.activity = activity;
		this.playerName = myFbId;
		honorManager = ServerRequests.getInstance();
		this.loaded = contributionLoaded;
		setupView();
	}

	private void setupView() {
		contributionAdapter = new ContributeAdapter(this, activity.getApplicationContext());
		donateAdapter = new DonateAdapter(this, activity.getApplicationContext());
		// The profile fetched here is the one handed to the donate tab's listener below.
		PlayerProfile profile = honorManager.getPlayer(playerName);
		View view = View.inflate(activity, R.layout.honors, null);
		layoutView = view;
		Dialog dialog = new Dialog(activity,R.style.dialog);
		this.dialog = dialog;
		dialog.setCancelable(true);
		dialog.setContentView(view);
		// The window is resized to full screen only after show(); show() below repeats the same
		// three steps.
		dialog.show();
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);// show full screen
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		view.findViewById(R.id.close_honor).setOnClickListener(new DismissDialogListener(this,dialog));
		tabContribute = view.findViewById(R.id.tab_contribute);
		tabDonate = view.findViewById(R.id.tab_donateDetails);
		contentContribute = view.findViewById(R.id.content_contribute);
		contentDonate = view.findViewById(R.id.content_donateDetails);
		contributionList = (ListView)view.findViewById(R.id.contributions);
		donateList = (ListView)view.findViewById(R.id.donateDetails);
		ironView = view.findViewById(R.id.tv_iron);
		woodView = view.findViewById(R.id.tv_wood);
		stoneView = view.findViewById(R.id.tv_stone);
		goldView = view.findViewById(R.id.tv_gold);
		{
			
			View titleLayout = view.findViewById(R.id.tabs);
			ViewHelper.setFixedSize(titleLayout, LayoutParams.WRAP_CONTENT, 60);
			ViewHelper.setRelativeMargins(titleLayout, BitmapCache.size20, BitmapCache.size10, 0, 0);
			ViewHelper.setFixedSize(tabContribute, 200, LayoutParams.MATCH_PARENT);
			ViewHelper.setFixedSize(tabDonate, 200, LayoutParams.MATCH_PARENT);
			ViewHelper.setLinearMargins(tabContribute, 0, 0,BitmapCache.size10, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.content), BitmapCache.size20, 0, BitmapCache.size20, BitmapCache.size20);
			
			int spaceBtms = BitmapCache.size20;// space between top and title
			view.findViewById(R.id.content_contribute).setPadding(BitmapCache.size10, spaceBtms, BitmapCache.size10, BitmapCache.size10);
			contentDonate.setPadding(BitmapCache.size10, spaceBtms, BitmapCache.size10, BitmapCache.size10);
			ViewHelper.setFixedSize(view.findViewById(R.id.titles), LayoutParams.WRAP_CONTENT, 60);
			view.findViewById(R.id.titles).setPadding(0, 0, BitmapCache.size10, 0);
			ViewHelper.setFixedSize(ironView,140,LayoutParams.MATCH_PARENT);
			ViewHelper.setFixedSize(woodView,140,LayoutParams.MATCH_PARENT);
			ViewHelper.setFixedSize(stoneView,140,LayoutParams.MATCH_PARENT);
			ViewHelper.setFixedSize(goldView,140,LayoutParams.MATCH_PARENT);
			ViewHelper.setRelativeMargins(ironView, 0, BitmapCache.size10, BitmapCache.size10, 0);
			ViewHelper.setRelativeMargins(woodView, 0, BitmapCache.size10, BitmapCache.size10, 0);
			ViewHelper.setRelativeMargins(stoneView, 0, BitmapCache.size10, BitmapCache.size10, 0);
			ViewHelper.setRelativeMargins(goldView, 0, BitmapCache.size10, 0, 0);
			contributionList.setPadding(0, BitmapCache.size10, 0, 0);
			contributionList.setDividerHeight(BitmapCache.size10);
		}
		// The contribution tab starts as the current tab: it is disabled so it takes no clicks,
		// while the donate tab stays enabled.
		tabContribute.setEnabled(false);
		tabDonate.setEnabled(true);
		contributionList.setAdapter(contributionAdapter);
		tabContribute.setOnClickListener(new ShowPanelListener(this));
		tabDonate.setOnClickListener(new SortedListClickListener(this, profile));
		ironView.setEnabled(true);
		woodView.setEnabled(true);
		stoneView.setEnabled(true);
		// setupView runs only from the constructor, where awaitingData still has its default
		// false, so this branch depends on loaded alone.
		if(awaitingData || loaded) {
			refreshContributions();
		} else {
			activity.showLoadingMessage(activity
					.getString(R.string.txt_msg_loading));
			awaitingData =true;
			// After this request, onDataLoaded must be called for the list to fill; until then the
			// adapter stays empty.
			honorManager.requestAction(playerName,2);
		}
	}

	public void refreshContributions(){
		ArrayList<ArenaStanding> contributions = new ArrayList<ArenaStanding>();
		PlayerProfile profile = honorManager.getPlayer(playerName);
		// With no buffs the method returns early, leaving the adapter's items and the sort
		// listeners from any earlier call unchanged.
		if(profile.getBuffs() == null) {
			return;
		}
		for (ArenaStanding buff : (ArrayList<ArenaStanding>) profile.getBuffs()) {
			// skip entries whose four values are all zero
			if(buff.getRivalId() != 0 || 
					buff.getRemaining() != 0 || 
					buff.getReward() !=0 ||
					buff.getRewardStage() != 0) {
			contributions.add(buff);
			}
		}
		// The listeners are rebuilt on each refresh so they sort the newest filtered list rather
		// than one from an earlier call.
		Collections.sort(contributions,new RemainingComparator(this));
		contributionAdapter.setItems(contributions);
		ironView.setOnClickListener(new SortByIronListener(this,contributions));
		woodView.setOnClickListener(new SortByWoodListener(this,contributions));
		stoneView.setOnClickListener(new SortByStoneListener(this,contributions));
		goldView.setOnClickListener(new SortByGoldListener(this,contributions));
	}
	
	public void setOnDismissListener(DialogInterface.OnDismissListener dl) {
		dialog.setOnDismissListener(dl);
	}


	/**
	 * Acts only while a request from setupView is pending; awaitingData is cleared first, so
	 * repeated calls refresh just once.
	 */
	public void onDataLoaded() {
		if(this.awaitingData) {
			this.awaitingData=false;
			loaded = true;
			refreshContributions();
		}
	}

	/**
	 * Left empty: clicks in this dialog go to the listener objects attached in setupView.
	 */
	@Override
	public void onClick(View view) {
	}

	/**
	 * Collections.sort reorders the list that getWishlist returns, in place, before it is passed
	 * to donateAdapter.
	 */
	public void refreshDonations() {
		PlayerProfile profile = honorManager.getPlayer(playerName);
		ArrayList donations = profile.getWishlist();
		Collections.sort(donations,new ProfileTimeComparator(this));
		this.donateAdapter.setItems(donations);
	}

	/**
	 * Shows the dialog again, for example after a dismiss, and reapplies the full-screen size and
	 * flag after show() as setupView does.
	 */
	public void show() {
		dialog.show();
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);// show full screen
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
}
