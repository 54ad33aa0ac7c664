/*
 * Shows the player's master and slaves: the master's portrait, name and level, the tax the player
 * pays, up to four slave views and the summed income. onCreate binds views through onSwipeDown,
 * then calls initMessageBar, which requests slave info on first use or when stale and otherwise
 * fills the panel. onAdded drives later updates: id 10 refreshes the rate label after a rate
 * change or rebuilds the panel, and id 9 resumes a rebellion that was waiting for friends.
 * onSwipeUp opens the tax-rate dialog, onSwipeRight gathers eligible friends as rebellion helpers,
 * and sendRebel sends the request.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.model.AvatarRecord;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.ui.SlaveView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class RegionActivity extends NavigationActivity{
	/**
	 * When true, the next id 10 event only rewrites the rate label and clears this flag instead of
	 * rebuilding the panel.
	 */
	boolean ratePending;
	private View dominatorLayout;
	private View slaveRuleView;

	private TextView rulerName;

	private TextView dominatorLevel;

	private TextView outgoText;

	private TextView slaveRateText;

	private TextView incomeText;

	/**
	 * Four views, filled in slave order by initMessageBar; the ones left over are given null.
	 */
	private SlaveView[] slaveViews;
	private ImageView rulerPic;

	/**
	 * Key name of the master last shown; while it is empty or null a portrait click opens nothing.
	 */
	private String rulerId;

	/**
	 * False until the first initMessageBar call, which then requests slave info even when it is
	 * not stale.
	 */
	private boolean hasLoaded;

	/**
	 * True while a rebellion waits for the friend list; an added id 9 resumes it and a removed id
	 * 9 drops it.
	 */
	private boolean awaitingRebels=false;

    /**
     * Keeps the rate within 0..10 by disabling the button that would leave that range. Only the
     * middle case re-enables both, so stepping from 9 to 10 disables plus while minus stays
     * enabled from the pass at 9.
     */
    void updateRateButtons(final int value, final View inc, final View dec) {
        if (value >= 10) {
            inc.setEnabled(false);
        } else if (value <= 0) {
            dec.setEnabled(false);
        } else {
            inc.setEnabled(true);
            dec.setEnabled(true);
        }
    }



    /**
     * Rebel to a player
     */
    void confirmHelper(final String player) {
        sendRebel(player);
    }
    private void showHelperDialog(ArrayList helpers, Player3 player){
    	// Sorts the caller's list in place; the item listener and the confirm listener then get
    	// the same adapter instance.
    	Collections.sort(helpers, new HelperRankComparator(this));
    	View view=View.inflate(this, R.layout.select_helper_dialog, null);
    	Dialog dialog=ViewHelper.createDialog(this, getString(R.string.txt_select_helper),true,view);
    	dialog.show();
    	View confirmBtn=view.findViewById(R.id.confirm);
    	ListView listView=(ListView)view.findViewById(R.id.friends);
    	HelperListAdapter adapter=new HelperListAdapter(this, helpers);
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(new HelperItemClickListener(this, adapter));
    	confirmBtn.setOnClickListener(new RegionConfirmListener(this, dialog, adapter));
    	ViewHelper.setRelativeMargins(confirmBtn, 0, 0, 0,BitmapCache.size30);
    	listView.setDividerHeight(BitmapCache.size10);
    	ViewHelper.setRelativeMargins(listView, BitmapCache.size50, BitmapCache.size10, BitmapCache.size50, BitmapCache.size10);
    	listView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
    }
    
    /**
     * Fills the master panel, slave views and income from the player's cached slave data. The
     * first call, and any call while isSlaveInfoStale holds, only requests slave info and returns,
     * showing a loading message when asked; a later call, such as onAdded's on id 10, fills the
     * views.
     */
    private void initMessageBar(boolean isShowProgressDialog){
    	Player3 me=gameService.getPlayer();
    	if(me.isSlaveInfoStale()||!hasLoaded){
    		hasLoaded=true;
    		if(isShowProgressDialog)
        		showLoadingMessage(getString(R.string.txt_msg_loading));
    		gameService.requestSlaveInfo();
    		return;
    	}
    	Player3 master = me.getMasterPlayer();
    	Collection slaves = me.getSlaves();
    	if(master==null){
    		dominatorLayout.setVisibility(View.GONE);
    	}else{
    		rulerId=master.getKeyName();
    		Bitmap bitmap=BitmapCache.loadUiBitmap(master.getSkin().getMiniImagePath());
        	rulerPic.setImageBitmap(bitmap);
        	dominatorLayout.setVisibility(View.VISIBLE);
        	rulerName.setText(master.getKey2());
        	dominatorLevel.setText(new StringBuilder(String.valueOf(getString(R.string.txt_msg_level))).append(".").append(master.getQuality()).toString());
        	// Outgo is the player's own tax, written only when a master exists.
        	outgoText.setText(new StringBuilder(String.valueOf(gameService.getPlayer().getTax())).toString());
    	}
    	// Income is the sum of the slaves' taxes: two slaves taxed 30 and 20 give 50, and views 2
    	// and 3 are set to null.
    	int income=0;
    	int index=0;
    	Iterator iterator=slaves.iterator();
    	while(iterator.hasNext()){
    		Player3 slave=(Player3)iterator.next();
    		income+=slave.getTax();
    		slaveViews[index].setData(slave);
    		index++;
    	}
    	while(index<slaveViews.length){
    		slaveViews[index].setData(null);
    		index++;
    	}
    	incomeText.setText(new StringBuilder(String.valueOf(income)).toString());
    	// Attached only when the method reaches its end, so not while the first request is
    	// pending.
    	slaveRuleView.setOnClickListener(new RegionRefreshListener(this));
    }

	private void onSwipeDown() {
		dominatorLayout = findViewById(R.id.ll_dominator);
		slaveRuleView = findViewById(R.id.slave_rule);
		rulerName = (TextView) findViewById(R.id.name_ruler);
		dominatorLevel = (TextView) findViewById(R.id.dominator_lv);
		outgoText = (TextView) findViewById(R.id.my_outgo);
		rulerPic = (ImageView) findViewById(R.id.pic_ruler);
		incomeText = (TextView) findViewById(R.id.my_income);
		slaveRateText = (TextView) findViewById(R.id.slave_rule_rate);
		// The label shows the tax rate times 100, rounded, followed by a percent sign, so 0.05
		// reads 5%.
		slaveRateText.setText(new StringBuilder(String.valueOf(getString(R.string.txt_msg_slave_rule, Math.round(gameService.getPlayer().getTaxRate()*100)))).append("%").toString());
		slaveViews=new SlaveView[4];
		slaveViews[0] = (SlaveView) findViewById(R.id.slave_1);
		slaveViews[1] = (SlaveView) findViewById(R.id.slave_2);
		slaveViews[2] = (SlaveView) findViewById(R.id.slave_3);
		slaveViews[3] = (SlaveView) findViewById(R.id.slave_4);
		ImageView myIncomeIcon = (ImageView) findViewById(R.id.my_income_icon);
        ImageView myOutgoIcon = (ImageView)findViewById(R.id.my_outgo_icon);
        myIncomeIcon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40,4));
        myOutgoIcon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4));
		findViewById(R.id.rl_content).setPadding(BitmapCache.size10, BitmapCache.size30, BitmapCache.size10, BitmapCache.size10);
		dominatorLayout.setPadding(BitmapCache.size20, BitmapCache.size20,BitmapCache.size20, BitmapCache.size20);
		ViewHelper.setFixedSize(rulerPic, 116, 116);
		View rebel=findViewById(R.id.rebel);
		rebel.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(rebel, 0, 0, BitmapCache.size10, BitmapCache.size20);
		ViewHelper.setRelativeMargins(dominatorLevel, BitmapCache.size10, BitmapCache.size10, 0,BitmapCache.size10);
		ViewHelper.setRelativeMargins(rulerName,BitmapCache.size10,0,0,0);
		ViewHelper.setRelativeMargins(findViewById(R.id.ll_my_outgo),0,0,0,BitmapCache.size10);
		ViewHelper.setLinearMargins(findViewById(R.id.tv_outgo), 0, 0, BitmapCache.size10, 0);
		ViewHelper.setLinearMargins(findViewById(R.id.tv_outgo), 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(myIncomeIcon,BitmapCache.size10,0,BitmapCache.toPixels(4),0);
		slaveRuleView.setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(slaveRuleView, BitmapCache.size10, 0, 0,0);
		ViewHelper.setRelativeMargins(findViewById(R.id.rl_slave),0,BitmapCache.size20,0,BitmapCache.size10);
		View bgSlave=findViewById(R.id.bg_slave);
		ViewHelper.setRelativeMargins(bgSlave, 0, BitmapCache.size30, 0, 0);
		bgSlave.setPadding(BitmapCache.size20, BitmapCache.size40, BitmapCache.size20, 0);
		View titleView=findViewById(R.id.title_2);
		ViewHelper.setBackgroundWithSize(titleView, R.drawable.bg_reign_scene_title_1, true);
		titleView.setPadding(0, 0, 0,BitmapCache.size10);
	}

	/**
	 * Opens the tax-rate dialog. value holds the rate as a whole number in two slots, both set to
	 * the current rate. The close, plus, minus and OK listeners get this same array, so a change
	 * one makes is seen by the others. The buttons and label start from value[0].
	 */
	final void onSwipeUp() {
        // Init dialog
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setCancelable(true);
        dialog.show();
        final View view = View.inflate(this, R.layout.slave_rate_view, null);
        // Content is set after show(); the full-screen flag and FILL_PARENT layout then make the
        // dialog cover the screen.
        dialog.setContentView(view);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        // init views
        final View addButton = view.findViewById(R.id.rate_add);
        final View subButton = view.findViewById(R.id.rate_sub);
        final View okButton = view.findViewById(R.id.rate_ok_btn);
        final View closeButton = view.findViewById(R.id.rate_close);
        final TextView txtRate = (TextView)view.findViewById(R.id.rate_txt);

        // init data
        final int[] value = new int[] {Math.round(gameService.getPlayer().getTaxRate() * 100),
                Math.round(gameService.getPlayer().getTaxRate() * 100)};
        updateRateButtons(value[0], addButton, subButton);
        txtRate.setText(value[0] + "%");

        // init events
        closeButton.setOnClickListener(new RegionCancelListener(this, dialog));
        addButton.setOnClickListener(new RegionIncreaseListener(this, value, addButton, subButton, txtRate));
        subButton.setOnClickListener(new RegionDecreaseListener(this, value, addButton, subButton, txtRate));
        okButton.setOnClickListener(new RegionApplyListener(this, value, dialog));
        
        //init style
        ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
        ViewHelper.setRelativeMargins(view.findViewById(R.id.rate_title_info), 0, BitmapCache.size20, 0, 0);
        ViewHelper.setRelativeMargins(closeButton, 0, 0, BitmapCache.size20, 0);
        ViewHelper.setRelativeMargins(okButton, 0, 0, 0, BitmapCache.size30);
        ViewHelper.setRelativeMargins(addButton, BitmapCache.size40, 0, 0, 0);
        ViewHelper.setRelativeMargins(subButton, 0, 0, BitmapCache.size40, 0);
    }

    final void sendRebel(final String player) {
        showLoadingMessage(getString(R.string.txt_msg_loading));
        gameService.requestRebel(player);
    }

    /**
     * Starts a rebellion, offering the eligible friends as helpers
     */
    private void onSwipeRight() {
		// A stale or missing friend list is loaded first; awaitingRebels lets onAdded call this
		// method again on id 9 once friends exist.
		if(gameService.isFriendListStale()||gameService.getPlayer().getFriends()==null){
			showLoadingMessage(getString(R.string.txt_msg_loading));
			awaitingRebels=true;
			gameService.loadFriends();
			return;
		}
    	awaitingRebels=false;
        Player3 master = gameService.getPlayer().getMasterPlayer();
        Collection friends=gameService.getPlayer().getFriends().values();
        ArrayList helpers=new ArrayList();
        Iterator iterator=friends.iterator();
        AvatarRecord record;
        while(iterator.hasNext()){
        	record=(AvatarRecord)iterator.next();
        	// Helpers are friends whose stat is 3 and who are not the current master.
        	if(record.stat==3&&!record.getKey3().equals(master.getKeyName())){
        		helpers.add(record);
        	}
        }
        // With no eligible helper the player gets a plain confirmation through RegionClearListener
        // instead of a helper list.
        if(helpers.isEmpty()){
        	showOptionalDialog(getString(R.string.txt_msg_confirm_rebel), true, new RegionClearListener(this));
        }else{
        	showHelperDialog(helpers, master);
        }
    }

    public void onSwipeDown2() {
    	openActivity(ArenaActivity.class, true);
    }

    public void selectSlave(Player3 slave) {
        // Asks for confirmation, naming the slave; RegionSubmitListener keeps the slave for the
        // follow-up.
        showOptionalDialog(getString(R.string.txt_msg_confirm_release_slave, slave.getKey2()), true, new RegionSubmitListener(this ,slave));
    }

    @Override
    public void onAdded(final CollectionEvent c) {
        super.onAdded(c);
        // Id 10 either rewrites only the rate label after a rate change, or rebuilds the whole
        // panel without a loading message.
        if(c.containsAny(10)){
        	if(ratePending){
        		ratePending=false;
        		slaveRateText.setText(new StringBuilder(String.valueOf(getString(R.string.txt_msg_slave_rule, Math.round(gameService.getPlayer().getTaxRate()*100)))).append("%").toString());
        	}else{
        		initMessageBar(false);
        	}
        }
		// Resumes only when a rebellion is waiting and friends are present; if the list is still
		// stale, onSwipeRight requests it again and keeps waiting.
		if(c.containsAny(9)&&awaitingRebels&&gameService.getPlayer().getFriends()!=null){
			onSwipeRight();
		}
    }
    
    @Override
    public void onRemoved(CollectionEvent c) {
    	super.onRemoved(c);
    	// Clearing the flag stops a later added id 9 from resuming the rebellion.
    	if(c.containsAny(9)){
    		awaitingRebels=false;
    	}
    }
    
    public void onButtonClick(View clickedButton){
    	switch(clickedButton.getId()){
    	case R.id.pic_ruler:
    		if(!TextUtils.isEmpty(rulerId)){
    			openAvatar(rulerId);
    		}
    		break;
    	case R.id.rebel:
    		// checkEnergy gates the rebellion; when it returns false nothing starts.
    		if(checkEnergy()){
        		onSwipeRight();
        	}
    		break;
    	}
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.setupActivityWithMessages(savedInstanceState, false);
        setContentView(R.layout.slave_activity);
        onSwipeDown();
        // onSwipeDown must bind the views before this call writes to them; true shows the loading
        // message for the first request.
        initMessageBar(true);
    }
}
