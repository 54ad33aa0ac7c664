/*
 * Shows a group's six land slots as a screen of mines and towers, and lets officers act on a slot
 * through a ring menu placed over it. onCreate sizes the screen and lays out the slots
 * (onSwipeDown, which in turn calls onSwipeUp). It then either draws the player's lands at once
 * through onSwipeRight and updateMineView, or asks gameService for fresh data and redraws in
 * onAdded when that data arrives. A click on a slot opens the ring menu in onMineClicked, which
 * wires its buttons to listener classes for building, upgrading or selling. The build checks
 * (onStep and the two showBuild methods) compare cached prices and requirements with the player's
 * holdings before a confirm dialog lets the purchase go on. A 500 ms IntervalTimer drives onTick,
 * which counts down the time left on a state-3 slot while its menu is open.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.dallevel.arenahd.model.PlayerProfile;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.RematchRecord;
import com.dallevel.arenahd.model.RewardSlot;
import com.dallevel.arenahd.request.BaseRequest;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.BloodBar;
import com.dallevel.arenahd.ui.CrystalAnimationView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;
import com.garvonor.android.timer.CountdownListener;
import com.garvonor.android.timer.IntervalTimer;

import java.util.ArrayList;

public class GroupMineActivity extends NavigationActivity implements CountdownListener{

	/**
	 * Slot layout ids; index i here is also slot i in mineViews, mineLeftMargins and the player's
	 * land list, while gatherMine is sent i+1.
	 */
	private static final int[] mineIds = {R.id.mine1,R.id.mine2,R.id.mine3,R.id.mine4
									     ,R.id.mine5,R.id.mine6};
	
	/**
	 * Intent extra key that onCreate reads into groupId; every gameService lookup on this screen
	 * is keyed by that id.
	 */
	public static String EXTRA_GROUP_ID = "Pass Group Id";
	String groupId;	
	
	/**
	 * Stays full of nulls until onSwipeDown fills it, so updateMineView and onSwipeRight may only
	 * run after onSwipeDown.
	 */
	View[] mineViews = new View[mineIds.length];
	
	/**
	 * Non-null only while the ring menu shows a state-3 countdown; its tag holds the finish time
	 * that onTick compares with server time.
	 */
	private TextView countdownView;
	/**
	 * holds the ring menu's views and, in position, the slot it is open on; -1 means it is closed.
	 */
	private MineViewHolder haloViews;
	private IntervalTimer countdownTimer;
	/**
	 * Screen height over 768 and width over 1024, set in onSwipeDown to map a 1024x768 design onto
	 * the real screen.
	 */
	private float scaleY;
	private float scaleX;
	/**
	 * Pixel x of each slot's centre, used to centre both the slot view and the ring menu on it.
	 */
	private int mineLeftMargins[] = new int[mineViews.length];
	/**
	 * Set when a gather request goes out, so that the next update event in onAdded shows the
	 * gather toast once; onRemoved clears it when a request fails.
	 */
	private boolean submitting;
	
	
	/**
	 * Draws one slot from its record; a null record shows an empty plot, ctype 14 picks a tower
	 * image by type, and states 4, 3 and 5 each get their own look; any other state sets the
	 * occupied image but hides it.
	 */
	private void updateMineView(int position,RematchRecord stake){
		int imgId = 0;
		View mineLayout = mineViews[position];
		CrystalAnimationView firm = (CrystalAnimationView) mineLayout.findViewById(R.id.crystal_mine);
		ImageView bonus = (ImageView) mineLayout.findViewById(R.id.gather);
		BloodBar blood = (BloodBar) mineLayout.findViewById(R.id.blood);
		// Views are reused between refreshes, so the health bar, the bonus icon and its animation
		// are reset first; otherwise a slot that left state 4 would keep its gather icon.
		blood.setVisibility(View.INVISIBLE);
		bonus.clearAnimation();
		bonus.setVisibility(View.GONE);		
		
		if(stake == null ){
			firm.setImageResource(R.drawable.unoccupied);		
			firm.setVisibility(View.VISIBLE);		
		}
		//type 14 is a tower
		else if(stake.getCtype() == 14){
			// Each known tower type maps to one image, e.g. type 3010 gives tower_301; any other
			// type leaves imgId at 0.
			switch(stake.getType()){
			case 10:
				imgId = R.drawable.tower_1;
				break;
			case 1010:
				imgId = R.drawable.tower_101;
				break;
			case 2010:
				imgId = R.drawable.tower_201;
				break;
			case 3010:
				imgId = R.drawable.tower_301;
				break;
			case 4010:
				imgId = R.drawable.tower_401;
				break;
			case 5010:
				imgId = R.drawable.tower_501;
				break;
			}		
			//unknown tower levels keep the current image
			if(imgId != 0) firm.setImageResource(imgId);	
			firm.setVisibility(View.VISIBLE);		
		}
		else if(stake.getState() ==4){
			bonus.setVisibility(View.VISIBLE);
			// Type 40 picks the crystal mine image and any other type the property mine image; the
			// bonus icon below uses the same test.
			imgId = (stake.getType() == 40)? R.drawable.crystal_mine_1:
				R.drawable.property_mine_1;			
			firm.setImageResource(imgId);			
			firm.setVisibility(View.VISIBLE);
			
			ViewHelper.setImage(bonus, (stake.getType() == 40)?
					R.drawable.crystal: R.drawable.property);
			
			// The health bar's maximum is the definition's max HP. Its current value is max HP
			// minus damage, e.g. 500 and 120 give 380.
			// A mine's data has no hit points (only the tower's has), so its bar shows only when
			// the slot carries a building with them.
			if (stake.getReward() != null) {
				blood.setProgress(
						stake.getReward().getMaxHp(),
						stake.getReward().getMaxHp() - stake.getDamage());
				blood.setVisibility(View.VISIBLE);
			}
			
			//animation
			Animation gatherAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.gather);
			// Restarted on every refresh because clearAnimation above stopped it.
			bonus.startAnimation(gatherAnimation);
		}
		else if(stake.getState() == 3){
			// A mine's data has no hit points (only the tower's has), so its bar shows only when
			// the slot carries a building with them.
			if (stake.getReward() != null) {
				blood.setProgress(
						stake.getReward().getMaxHp(),
						stake.getReward().getMaxHp() - stake.getDamage());
				blood.setVisibility(View.VISIBLE);
			}
			
		
			firm.setVisibility(View.VISIBLE);
			// The crystal view draws its own animation for the building type; no still image is
			// set in this state.
			firm.showAnimation(stake.getType());		
			
		}else if(stake.getState() == 5){
			// A mine's data has no hit points (only the tower's has), so its bar shows only when
			// the slot carries a building with them.
			if (stake.getReward() != null) {
				blood.setProgress(
						stake.getReward().getMaxHp(),
						stake.getReward().getMaxHp() - stake.getDamage());
				blood.setVisibility(View.VISIBLE);
			}
			// State 5 uses the reject images, again split by whether the type is 40.
			imgId = (stake.getType() == 40)?
						R.drawable.crystal_reject:
					R.drawable.property_reject;
			firm.setImageResource(imgId);			
			firm.setVisibility(View.VISIBLE);
		}
		else{
			firm.setImageResource(R.drawable.occupied);	
			firm.setVisibility(View.INVISIBLE);
		}
		
		
	}
	
	Dialog upgradeDialog;
	
	/**
	 * Builds the full-screen upgrade dialog for a tower: the grid lists the upgrade requirements
	 * against what the player holds, and the ok button goes to SkillUpgradeListener2 with the
	 * coins held, the coins needed and the slot position.
	 */
	void showUpgradeDialog(RewardSlot stake,
							 final int position) 
	{
		// While the field still holds a dialog, further calls return at once, so repeated taps
		// cannot stack dialogs.
		if(upgradeDialog != null) return;
		Context context = this;
		upgradeDialog = new Dialog(context,R.style.dialog);

		View dialog = View.inflate(context, R.layout.dialog_upgrade_tower, null);		
		upgradeDialog.setContentView(dialog);
		upgradeDialog.show();		
		// Not cancelable, so the back key does nothing; the dialog closes only through the close
		// button or the ok listener.
		upgradeDialog.setCancelable(false);	
		upgradeDialog.setOnDismissListener(new DialogDismissListener4(this));
		
		//set fullscreen msg
		Window window = upgradeDialog.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT, 
				WindowManager.LayoutParams.FILL_PARENT);	
		
		//the close btn.
		final View close = dialog.findViewById(R.id.close);
		close.setOnClickListener(new DismissCurrentDialogListener(this));
		
		
		final GridView grid = (GridView) dialog.findViewById(R.id.req_grid);
		//not define.
		dialog.findViewById(R.id.d_layout).setVisibility(View.GONE);
		
		TextView goldTxTv = (TextView) dialog.findViewById(R.id.need_gold);
		TextView haveGoldTxTv = (TextView) dialog.findViewById(R.id.have_gold);
		ImageView goldBtn = (ImageView) dialog.findViewById(R.id.gold_btn);
		goldBtn.setVisibility(View.INVISIBLE);
		
		
		//the ok button;
		
		final View ok = dialog.findViewById(R.id.ok);
		
		
		UpgradeRequirementAdapter adapter = new UpgradeRequirementAdapter(this);
		
		// The same list feeds the grid adapter and the gold cost search below.
		ArrayList<Requirement> reqList = stake.getReward().getDefaultUpgradeReqs();
		PlayerProfile player = gameService.getPlayer(groupId);
		adapter.setData(reqList,player);
		grid.setAdapter(adapter);
		
		final int haveCoins = player.getCoins();
		int needCoins = 0;
		
	
		//type 0 with sub type 0 is the gold cost
		for(Requirement req:reqList){
			if(req.getKind() == 0
					&& req.getId() == 0){		
				needCoins = req.getAmount();
				break;
			}	
		}
		
		// Wrapped in a one-element array so that SkillUpgradeListener2 and this method refer to
		// the same cell.
		final int needs[] = new int[1];
		needs[0] = needCoins;		
		
		haveGoldTxTv.setText("("+haveCoins+")");
		goldTxTv.setText(""+needs[0]);		
		// Red only when the player is short, e.g. 80 held against 100 needed; 100 against 100
		// keeps the normal text colour.
		goldTxTv.setTextColor((haveCoins < needs[0])?
				Color.rgb(0xff, 0x33, 0x00):getResources().getColor(R.color.text_info));
		
	
		ok.setOnClickListener(new SkillUpgradeListener2(this,haveCoins,needs,adapter,position));
		
		
		//size-adjust.
		View wBack = dialog.findViewById(R.id.dialog_layout);
		ViewHelper.setBackgroundWithSize(wBack, R.drawable.list_back,true);
		
		View topLayout = dialog.findViewById(R.id.title_layout);
		ViewHelper.setRelativeMargins(topLayout, 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);
		
		View bottomLayout = dialog.findViewById(R.id.cost_layout);
		ViewHelper.setRelativeMargins(ok, 0, 0, 0, BitmapCache.size30);		
		ViewHelper.setRelativeMargins(bottomLayout, 0, BitmapCache.size20, 0, BitmapCache.size20);
		bottomLayout.setPadding(BitmapCache.size40, 0, 0, 0);
		
		ViewHelper.setRelativeMargins(dialog.findViewById(R.id.cost_txt), 0, BitmapCache.size30, 0, 0);
		ViewHelper.setRelativeMargins(dialog.findViewById(R.id.g_layout), BitmapCache.size30, 0, 0, 0);
		ViewHelper.setRelativeMargins(dialog.findViewById(R.id.d_layout), BitmapCache.size50, 0, 0, 0);
		
		ViewHelper.setImage((ImageView) dialog.findViewById(R.id.gold_icon), R.drawable.icon_gold_item);
		ViewHelper.setImage((ImageView) dialog.findViewById(R.id.diamond_icon), R.drawable.icon_diamond_item);
		
		ViewHelper.setRelativeMargins(grid, BitmapCache.size40,0,BitmapCache.size40,0);
		
	}
	
	private int playerRank;
	
	/**
	 * Finds the slot views, sizes and places them from the screen size, wires each slot's click
	 * area to MineSelectListener, and fills haloViews; it must run after setContentView.
	 */
	private void onSwipeDown(){
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screenW;
		int screenH;
		
		// The larger side is always taken as width, so a portrait report of the metrics gives the
		// same values as landscape.
		if(metrics.widthPixels > metrics.heightPixels){
			screenW = metrics.widthPixels;
			screenH = metrics.heightPixels;			
		}else{
			screenW = metrics.heightPixels;
			screenH = metrics.widthPixels;	
		}
		
		// For a 1280x800 screen, scaleX is 1.25 and scaleY is 800/768, about 1.042.
		scaleY = (screenH*1.f)/768;
		scaleX = (screenW*1.f)/1024;
		
		//bottom of the upper and the lower row
		int rowBottomHigh = (int) ((405*scaleY) + 0.5);
		// On that screen the upper row's bottom is 405*800/768 = 421.875, rounded to 422, and the
		// lower row's is 93.75, rounded to 94.
		int rowBottomLow = (int) ((90*scaleY) + 0.5);
		
		//mine position.
		mineLeftMargins[0] = (int) ((190*scaleX) + 0.5);
		mineLeftMargins[1] = (int) ((516*scaleX) + 0.5);
		mineLeftMargins[2] = (int) ((816*scaleX) + 0.5);
		mineLeftMargins[3] = (int) ((206*scaleX) + 0.5);
		mineLeftMargins[4] = (int) ((524*scaleX) + 0.5);
		mineLeftMargins[5] = (int) ((826*scaleX) + 0.5);
		
		// The same 298 width that setFixedSize gives each slot view below, so subtracting half of
		// it centres the view on its x.
		int haloW = BitmapCache.toPixels(298);
	
		for(int i=0; i <mineViews.length; i++){			
			mineViews[i] = findViewById(mineIds[i]);			
			ViewHelper.setFixedSize(mineViews[i], 298, LayoutParams.WRAP_CONTENT);
			ViewHelper.setRelativeMargins(mineViews[i].findViewById(R.id.gather), 0, 0, 0, BitmapCache.size20);
			ViewHelper.setScaledRelativeMargins(mineViews[i].findViewById(R.id.blood), 0, -20, 0, 0);
			mineViews[i].findViewById(R.id.mine_click).setOnClickListener(new MineSelectListener(this, i));
			RelativeLayout.LayoutParams lps = (LayoutParams) mineViews[i].getLayoutParams();
			// Slots 0-2 form the upper row and slots 3-5 the lower row; both sit size30 below
			// their row line.
			lps.bottomMargin = (i < 3)?rowBottomHigh-BitmapCache.size30:rowBottomLow-BitmapCache.size30;
			lps.leftMargin = mineLeftMargins[i]-haloW/2;
			mineViews[i].setLayoutParams(lps);
		}
		
		// The ring menu's views are looked up once here and reused on every click.
		haloViews = new MineViewHolder(this);
		haloViews.root = findViewById(R.id.halo);
		haloViews.upper = findViewById(R.id.mode_mine);
		haloViews.upper1 = findViewById(R.id.choose);
		haloViews.bottom = findViewById(R.id.choose_3);
	
		
		haloViews.crystal = findViewById(R.id.crystal_mine2_3);
		haloViews.property = findViewById(R.id.property_mine_3);
		haloViews.tower = findViewById(R.id.tower);
		
		
		haloViews.timeView = findViewById(R.id.crystal_mine2);
		haloViews.loseView = findViewById(R.id.property_mine);
		haloViews.leftIcon = (ImageView) findViewById(R.id.upgrade);
		haloViews.rightIcon = (ImageView) findViewById(R.id.sell);
		haloViews.titleText = (TextView) findViewById(R.id.time_harvest);
		
		// Styles the ring menu only after haloViews has been filled above.
		onSwipeUp();
		
	}

	/**
	 * Hides the ring menu and resets the position, so the next click on any slot, including the
	 * same one, opens it again.
	 */
	public void showProfileDialog() {
		haloViews.root.setVisibility(View.GONE);		
		haloViews.position = -1;		
	}

	/**
	 * Checks whether the player can build the type-50 mine on a slot and shows a confirm dialog;
	 * only when every need is met is the confirm button shown, wired to PropertyMineBuyListener.
	 */
	void showBuildPropertyMineDialog(int position) {
		final int needCrystal[] = new int[1];
		final int needSlave[] = new int[1];
		final int needIron[] = new int[1];
		
		// Price and requirements come from the shared DataCache, not from the player.
		final int cost = DataCache.getInstance().getMine(50).getPrice();
		ArrayList<Requirement2>  reqs = DataCache.getInstance().getMine(50).getRequirements();
		//12: timber, 13: iron, 17: stone
		for(Requirement2 req:reqs){
			// An id absent from the list leaves its need at 0, so that resource never blocks the
			// build.
			switch (req.getId()){
			case 13:
				needCrystal[0] = req.getAmount();
				break;
			case 12:
				needSlave[0] = req.getAmount();
				break;
			case 17:
				needIron[0] = req.getAmount();
				break;
			}		
		}	
		
		
		// Holdings use the same ids 13, 12 and 17 as the requirement switch above.
		final int haveCoins = gameService.getPlayer(groupId).getCoins();
		final int haveCrystal = gameService.getPlayer(groupId).getQuantityByCategory(13);
		final int haveSlave = gameService.getPlayer(groupId).getQuantityByCategory(12);
		final int haveIron = gameService.getPlayer(groupId).getQuantityByCategory(17);
		
				
		
		// One shortfall is enough to refuse, e.g. 150 coins against a cost of 200; the message
		// still lists held/needed for all four.
		if(haveCoins < cost
				|| haveCrystal < needCrystal[0]
				 || haveSlave < needSlave[0]
				|| haveIron < needIron[0]){			
	
			String msg = getString(R.string.txt_msg_cannot_build_porpertyMine, 
					haveCoins+"/"+cost,
					(haveCrystal+"/"+needCrystal[0]),
					(haveSlave+"/"+needSlave[0]),
					(haveIron+"/"+needIron[0]));		
			
			showConfirmDialog2(getString(R.string.txt_cannot_build_propertyMine),
					msg,false,null);
		}else{
			
			String msg = getString(R.string.txt_msg_build_porpertyMine, 
					haveCoins+"/"+cost ,
					(haveCrystal+"/"+needCrystal[0]),
					(haveSlave+"/"+needSlave[0]),
					(haveIron+"/"+needIron[0]));
			showConfirmDialog2(getString(R.string.txt_build_propertyMine),
					msg,true,
					new PropertyMineBuyListener(this, position));
			
		}
		
	}

	/**
	 * Shows a long toast with the gathered item's small icon and its amount, built from a custom
	 * layout.
	 */
	private void showGatherToast(Requirement req) {
		View gatherLayout = View.inflate(this, R.layout.gather_toask, null);
		View bg = gatherLayout.findViewById(R.id.bg);
		ViewHelper.setBackgroundImage(bg,R.drawable.global_bottom_tip_bg);
		ViewHelper.setRelativeMargins(bg, 0, 0, 0, BitmapCache.size20);
		bg.setPadding(BitmapCache.size40, BitmapCache.size10, 
						BitmapCache.size40, BitmapCache.size10);
		
		TextView name = (TextView) gatherLayout.findViewById(R.id.txt2);
	
		ImageView icon = (ImageView) gatherLayout.findViewById(R.id.icon);
		ViewHelper.setFixedSize(icon, 45, 45);
		
		ViewHelper.setRelativeMargins(icon, BitmapCache.size10, 0,BitmapCache.size10, 0);
		// The icon path comes from the cached consumable whose id is the requirement's id.
		String rid = DataCache.getInstance().getConsumable(req.getId()).getMiniImagePath();
		Bitmap bitmap = BitmapCache.loadUiBitmap(rid);					
		icon.setImageBitmap(bitmap);
		
		name.setText(getString(R.string.txt_msg_multy)+req.getAmount());
	
		
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(gatherLayout);	
		toast.show();		
	
	}

	/**
	 * Same check as the mine build methods, for the type-10 tower, ending in TowerBuyListener when
	 * everything is met.
	 */
	void showBuildTowerDialog(int pos) {
		
		
		// Only the type-10 tower's price and required items are checked, whatever the slot.
		final int needCoins = DataCache.getInstance().getTower(10).getPrice();
		final int needCrystal[] = new int[1];
		final int needSlave[] = new int[1];
		final int needIron[] = new int[1];
		
	
		/*
		 * the resources the tower needs
		 */
		 ArrayList<Requirement2> req2s = DataCache.getInstance()
						.getTower(10).getRequiredItems();
		
		for (Requirement2 req2 : req2s) {
			switch(req2.getId()) {
			case 13:
				needCrystal[0] = req2.getAmount();			
				break;
			case 12:
				needSlave[0] = req2.getAmount();
				break;
			case 17:
				needIron[0] = req2.getAmount();
				break;
			default:
				break;
			}
				
		}
		
		
		final int haveCoins = gameService.getPlayer(groupId).getCoins();
		final int haveCrystal = gameService.getPlayer(groupId).getQuantityByCategory(13);
		final int haveSlave = gameService.getPlayer(groupId).getQuantityByCategory(12);
		final int haveIron = gameService.getPlayer(groupId).getQuantityByCategory(17);
		
		
			
		// Any single shortfall shows the not-enough dialog with its confirm button hidden.
		if(haveCoins < needCoins
				|| haveCrystal < needCrystal[0]
			    || haveSlave < needSlave[0]
			    || haveIron < needIron[0]){		
			
			String msg = getString(R.string.txt_msg_cannot_build_tower, 
					haveCoins+"/"+needCoins,
					(haveCrystal+"/"+needCrystal[0]),
					(haveSlave+"/"+needSlave[0]),
					(haveIron+"/"+needIron[0]));		
			
			showConfirmDialog2(getString(R.string.txt_not_enough_res),
					msg,false,null);
		}else{
			
			String msg = getString(R.string.txt_msg_build_tower, 
					haveCoins+"/"+needCoins ,
					(haveCrystal+"/"+needCrystal[0]),
					(haveSlave+"/"+needSlave[0]),
					(haveIron+"/"+needIron[0]));
			showConfirmDialog2(getString(R.string.txt_enough_res),
					msg,true,
					new TowerBuyListener(this, pos));
			
		}
		
	}
	
	/**
	 * Sizes the ring menu and sets the images of its icons; called once from onSwipeDown.
	 */
	private void onSwipeUp(){
		// The container gets 450*7/9 = 350 (integer math, 3150/9), the same 350 that onMineClicked
		// passes to toPixels when centring the menu.
		View root = findViewById(R.id.halo);
		//set container/
        ViewHelper.setFixedSize(root,450*7/9,450*7/9);
		//set back ground
		ImageView bg = (ImageView) root.findViewById(R.id.circle);
		ViewHelper.setImage(bg, R.drawable.menu_back_circle);
		
		//set icons.
		ImageView ironTurboIcon = (ImageView) root.findViewById(R.id.crystal_mine2_3);
		ImageView crystalTurboIcon = (ImageView) root.findViewById(R.id.tower);
		ImageView prosperTurboIcon = (ImageView) root.findViewById(R.id.property_mine_3);
		
		ViewHelper.setImage(ironTurboIcon, R.drawable.crystal_mine);
		ViewHelper.setImage(crystalTurboIcon, R.drawable.tower);
		ViewHelper.setImage(prosperTurboIcon, R.drawable.property_mine);
		
		ViewHelper.setRelativeMargins(crystalTurboIcon, BitmapCache.size20, 0, 0, BitmapCache.size50);
		ViewHelper.setRelativeMargins(prosperTurboIcon, 0, 0, BitmapCache.size20, BitmapCache.size50);
		
		View icon = root.findViewById(R.id.choose_3);
		icon.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		
		
		ImageView ironIcon = (ImageView) root.findViewById(R.id.crystal_mine2);
		ImageView prosperIcon = (ImageView) root.findViewById(R.id.property_mine);
		
		ImageView left = (ImageView)root.findViewById(R.id.upgrade);
		ImageView right = (ImageView)root.findViewById(R.id.sell);
		
		ViewHelper.setImage(ironIcon, R.drawable.crystal_mine);
		ViewHelper.setImage(prosperIcon, R.drawable.property_mine);
		ViewHelper.setImage(left, R.drawable.btn_tower_upgrade);
		ViewHelper.setImage(right, R.drawable.sell_mine);
		
	}

	/**
	 * Opens a full-screen dialog asking for a password; PasswordConfirmListener gets the dialog,
	 * the input field and the slot position.
	 */
	final void showPasswordDialog(int position) {
		Context context = this;
		final Dialog dialog = new Dialog(context,R.style.dialog);
		final View confirm = View.inflate(context, R.layout.verfiy_passward_dialog, null);
		dialog.setContentView(confirm);
		dialog.show();		

		Window window = dialog.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT, 
				WindowManager.LayoutParams.FILL_PARENT);


		View close = confirm.findViewById(R.id.close);
		close.setOnClickListener(new CloseDialogListener2(this, dialog));
		
		final View ok = confirm.findViewById(R.id.ok);
		final EditText pswV = (EditText)confirm.findViewById(R.id.psw);
		
		ok.setOnClickListener(new PasswordConfirmListener(this, dialog, pswV, position));
		
		View wBack = confirm.findViewById(R.id.dialog_layout);
		ViewHelper.setBackgroundWithSize(wBack, R.drawable.error_dialog_back,true);
	
		View line = confirm.findViewById(R.id.title_layout);
		ViewHelper.setRelativeMargins(line, 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);
		
		// The underline bitmap is the field's bottom drawable, and its width also fixes the
		// field's width below.
		Bitmap lineBp = BitmapCache.loadUiResource(R.drawable.input_line);
		pswV.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapCache.toPixels(28));
		ViewHelper.setRelativeMargins(pswV, BitmapCache.size10, 0, 0, 0);
		// Its target density is set from BitmapCache.rawOptions so that the underline is scaled
		// the same way as the other UI bitmaps.
		BitmapDrawable bd = new BitmapDrawable(lineBp);
		bd.setTargetDensity(BitmapCache.rawOptions.inDensity);
		pswV.setCompoundDrawablesWithIntrinsicBounds(null,
				null, null, bd);
		
		ViewHelper.setFixedSize(pswV, lineBp.getWidth(), LayoutParams.WRAP_CONTENT);
		
		ViewHelper.setRelativeMargins(pswV, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(ok, 0, 0, 0, BitmapCache.size30);
	}
	
	/**
	 * Redraws all six slots from the player's land list; slots past the end of the list are drawn
	 * as empty, e.g. with 4 lands, slots 4 and 5 get null.
	 */
	private void onSwipeRight(){
	
		ArrayList<RematchRecord> lands = gameService.getPlayer(groupId).getLands();

		for(int i=0; i<mineViews.length; i++){
			//refresh each land slot.
			updateMineView(i, i < lands.size()? lands.get(i):null);
		}
	}

	/**
	 * Build check for the type-40 mine; when everything is met, the confirm button runs
	 * CrystalMineBuyListener for this position.
	 */
	public void onStep(int position) {
		final int needCoins = DataCache.getInstance().getMine(40).getPrice();	
		
		final int needCrystal[] = new int[1];
		final int needSlave[] = new int[1];
		final int needIron[] = new int[1];
		
		ArrayList<Requirement2>  reqs = 
				DataCache.getInstance().getMine(40).getRequirements();
		for(Requirement2 req:reqs){
			switch(req.getId()){
			case 13:
				needCrystal[0] = req.getAmount();
				break;
			case 17:
				needIron[0] = req.getAmount();
				break;
			case 12:
				needSlave[0] = req.getAmount();
				break;				
			}
				
		}
		
		final int haveCoins = gameService.getPlayer(groupId).getCoins();
		final int haveCrystal = gameService.getPlayer(groupId).getQuantityByCategory(13);
		final int haveSlave = gameService.getPlayer(groupId).getQuantityByCategory(12);
		final int haveIron = gameService.getPlayer(groupId).getQuantityByCategory(17);
		
		
		
		// Needs default to 0 when the mine's requirement list lacks an id, so only listed items
		// and the price can block.
		if(haveCoins < needCoins
				|| haveCrystal < needCrystal[0]
				|| haveSlave < needSlave[0]
			    || haveIron < needIron[0]){		
			
			String msg = getString(R.string.txt_msg_cannot_build_crystalMine, 
					haveCoins+"/"+needCoins,
					(haveCrystal+"/"+needCrystal[0]),
					(haveSlave+"/"+needSlave[0]),
					(haveIron+"/"+needIron[0]));		
			showConfirmDialog2(getString(R.string.txt_cannot_build_crystalMine),
					msg,false,null);
		}else{
			
			String msg = getString(R.string.txt_msg_build_crystalMine, 
					haveCoins+"/"+needCoins,
					(haveCrystal+"/"+needCrystal[0]),
					(haveSlave+"/"+needSlave[0]),
					(haveIron+"/"+needIron[0]));
			showConfirmDialog2(getString(R.string.txt_build_crystalMine),
					msg,true,
					new CrystalMineBuyListener(this, position));			
	
		}
		
	}

	/**
	 * Timer callback; it only acts while countdownView is set. It shows hours, minutes and seconds
	 * left until the tagged finish time and closes the menu once the time reaches zero.
	 */
	@Override
	public void onTick(long tm1, long tm2, long tm3, long tm4) {
		if(countdownView != null) {
			long finishTime = (Long) countdownView.getTag();			
			long leftTime = finishTime - gameService.getServerTime();
			if(leftTime > 0){				
			    countdownView.setText(formatCountdown(leftTime));				
			}else{
				// Cleared before the menu is hidden, so later ticks do nothing until another
				// state-3 slot is opened.
				countdownView = null;
				showProfileDialog();
			}
		}		
	}

	/**
	 * Handles a click on a slot: it closes any open menu, then, by the slot's record and the
	 * player's rank, shows an error toast, sends a gather request, or reopens the ring menu with
	 * the buttons that fit the slot.
	 */
	public void onMineClicked(View val, int position){
		
		// The menu and countdown are always reset first; each branch below that opens the menu
		// sets them up again.
		haloViews.root.setVisibility(View.GONE);
		countdownView = null;
		
		// A second click on the slot the menu was open on only closes it.
		if(haloViews.position == position){
			haloViews.position = -1;
			return;
		}
		
		PlayerProfile player = gameService.getPlayer(groupId);
		ArrayList<RematchRecord> lands = player.getLands();
		RematchRecord stake = lands.get(position);				
		
		if(stake == null){
			// The message's number is (position+1)*5, e.g. 15 for slot 2.
			ViewHelper.showToast(this,
					getString(R.string.txt_error_possess_land,(position+1)*5));
			return;
		}
		
		//rank 16 always may act, rank 3 only with permission bit 1
		boolean isOfficer = playerRank == 16 
				|| (playerRank == 3
				&& (player.getProfile().getPoints() & 1) > 0);
		
		// E.g. rank 3 with points 5 (bit 1 set) passes, but points 2 does not; any other rank
		// returns silently.
		if(!isOfficer){
			return;
		}		

			// An empty plot needs maxLand*5+5 active buffs, e.g. 15 with 2 lands; fewer gives a
			// toast and no menu.
			if(stake.getState() == 0){
				int maxLand = gameService.getPlayer(groupId).getLandCount();
				int playerCount = gameService.getPlayer(groupId).countActiveBuffs();
				if( playerCount < (maxLand*5+5)){
					ViewHelper.showToast(this,getString(R.string.txt_error_not_enough_people));
					return;
				}
			}else if(stake.getState() == 4){
				// A state-4 slot is gathered straight away without a menu; submitting lets onAdded
				// show the gather toast when the update arrives.
				showLoadingMessage(getString(R.string.txt_msg_submitting));
				submitting = true;
				gameService.gatherMine(position+1, groupId);
				return;
			}
		
		// Stored before the layout so that a repeat click on this slot closes the menu.
		haloViews.position = position;
		
		
		int w = BitmapCache.toPixels(350);
		RelativeLayout.LayoutParams lps = (LayoutParams) haloViews.root.getLayoutParams();
		// Centres the 350-unit menu on the slot's x, in the same way onSwipeDown centres the
		// 298-unit slot.
		lps.leftMargin = mineLeftMargins[position] - w/2;				
		lps.addRule(RelativeLayout.ALIGN_BOTTOM,val.getId());
		// The negative margin lets the menu hang below the bottom of the clicked view it is
		// aligned to.
		lps.bottomMargin = BitmapCache.toPixels(-40);
		
		haloViews.root.setLayoutParams(lps);
			
		// Every section starts hidden; the branches below show only the ones that fit this slot.
		haloViews.upper.setVisibility(View.GONE);
		haloViews.upper1.setVisibility(View.GONE);
		haloViews.bottom.setVisibility(View.GONE);
		haloViews.titleText.setVisibility(View.GONE);
		
		haloViews.root.setVisibility(View.VISIBLE);
		// Tower menu: upgrade shows only if the building has an upgrade item, and sell is always
		// offered.
		if(stake.getCtype() == 14){
			haloViews.upper.setVisibility(View.VISIBLE);
			haloViews.leftIcon.setVisibility(stake.getReward().hasUpgradeItem()? View.VISIBLE:View.INVISIBLE);
			
			
			// Setting a listener again replaces the one from an earlier click, so the buttons
			// always act on the current slot.
			haloViews.rightIcon.setOnClickListener(new SellTowerListener(this, stake, position));
			
			haloViews.leftIcon.setOnClickListener(new UpgradeMineListener(this, stake, position));
			
		}else{
			
			// Empty plot: one of two menu layouts is picked by whether any of the player's slots
			// already holds a tower.
			if(stake.getState() == 0){
				 boolean  towerExist = false;
				 for(RematchRecord st:lands){
					  if(st!= null && st.getCtype() == 14){
						  towerExist = true;
						  break;
					  }
				 }
				 
				if(towerExist){
					haloViews.upper1.setVisibility(View.VISIBLE);					
				}
				else{
					haloViews.bottom.setVisibility(View.VISIBLE);					
				}
				
			    // One listener for all five build icons; it receives only the position.
			    OnClickListener listener = new MineTypeClickListener(this, position);
			    
			    haloViews.loseView.setOnClickListener(listener);
			    haloViews.property.setOnClickListener(listener);
			    haloViews.tower.setOnClickListener(listener);
			    haloViews.timeView.setOnClickListener(listener);
			    haloViews.crystal.setOnClickListener(listener);
			}
			else if(stake.getState() == 3){
				haloViews.upper.setVisibility(View.VISIBLE);
				haloViews.leftIcon.setVisibility(View.INVISIBLE);
				haloViews.rightIcon.setOnClickListener(
						new SellMineListener(this, stake, position));
				
				// The finish time is also kept as the view's tag, so onTick can keep counting down
				// without the record.
				long finishTime = stake.getTimestamp();
				long leftTime = finishTime - gameService.getServerTime();
				haloViews.titleText.setText(formatCountdown(leftTime));
				haloViews.titleText.setTag(stake.getTimestamp());					
				haloViews.titleText.setVisibility(View.VISIBLE);
				// Setting countdownView is what makes onTick start updating this text.
				countdownView = haloViews.titleText;
				
			}
			else if(stake.getState() == 5){
				// Unlike the permission test above, this one needs points exactly 3 or 1, so rank
				// 3 with points 5 may open the menu but sees no sell option here.
				if((playerRank == 16
						|| (playerRank == 3 
						&& (player.getProfile().getPoints() == 3
								|| player.getProfile().getPoints() == 1))))
				{
					haloViews.upper.setVisibility(View.VISIBLE);
					haloViews.leftIcon.setVisibility(View.INVISIBLE);
					haloViews.rightIcon.setOnClickListener(
							new SellPropertyMineListener(this, stake,position));
				}
			}		
		}	
		
	}
		
	/**
	 * Reacts to data events: on an event with 48 it redraws the slots when the land data is loaded
	 * and active, or else shows a loading message and asks for fresh data.
	 */
	@Override
	public void onAdded(CollectionEvent event) {
		super.onAdded(event);
		if(event.containsAny(48)){			
			PlayerProfile info = gameService.getPlayer(groupId);
			// The same loaded-and-active test as in onCreate decides between drawing now and
			// requesting again.
			if(info.getLands() != null && !info.isInactive(gameService.getServerTime())){
				onSwipeRight();
				// The event source is treated as the gathered Requirement only when a gather was
				// submitted from this screen.
				if(submitting){
					submitting = false;
					showGatherToast((Requirement)event.getSource());			
				}				
			}else{
				//need updated.
				showLoadingMessage(getString(R.string.txt_msg_loading));
				// After the request, the next event with 48 comes back through this method and
				// redraws the slots.
				gameService.requestAction(groupId,64);					
			}			
		}
	}

	/**
	 * Formats milliseconds as hh:mm:ss, e.g. 3725000 gives 01:02:05; hours are not wrapped, so 100
	 * hours gives 100:00:00.
	 */
	public String formatCountdown(long tm){
		int sec = (int) ((tm/1000)%60);
        int min = (int) ((tm/1000/60)%60);
        int hour = (int) (tm/1000/60/60);
        
        String secStr;
        String minStr;
        String hourStr;
        
        // A negative field is shown as "00", e.g. -1500 ms gives sec -1 and so 00:00:00.
        secStr = (sec < 10 && sec >= 0)?"0"+sec:
        	(sec >= 10)?sec+"":"00";
        minStr = (min < 10 && min >= 0)?"0"+min:
    	    (min >= 10)?min+"":"00";
        hourStr = (hour < 10 && hour >= 0)?"0"+hour:
    	    (hour >= 10)?hour+"":"00";
    	
        return hourStr + ":" + minStr + ":" + secStr;
	}


	/**
	 * Runs when a request fails; it always clears submitting so that no gather toast is shown
	 * later, and for error codes 804 or 6 it reloads the group's data.
	 */
	@Override
	public void onRemoved(CollectionEvent event) {
		super.onRemoved(event);
		submitting = false;
		BaseRequest req = (BaseRequest) event.getSource();
		int errCode = req.getErrorCode();
		if(errCode == 804
				|| errCode == 6){
			showLoadingMessage(getString(R.string.txt_msg_updating));		
			gameService.requestAction(groupId,64);
		}
	}

	/**
	 * Shows a cancelable full-screen message dialog; when enabled, the confirm button runs
	 * DismissThenClickListener2 with the given listener, otherwise the button is INVISIBLE, so it
	 * still takes its space in the layout.
	 */
	public void showConfirmDialog2(String title,String message,boolean enabled,
			OnClickListener confirm){
		Context context = this;
		final Dialog dialog = new Dialog(context,R.style.dialog);
		dialog.setCancelable(true);
		// The dialog is shown before its content is set; the window flags and layout are applied
		// after setContentView.
		dialog.show();
		View view = View.inflate(context, R.layout.cancelable_confirm_dialog, null);
		View viewBg = view.findViewById(R.id.bg);
		ViewHelper.setBackgroundWithSize(viewBg, R.drawable.error_dialog_back,true);
		
		dialog.setContentView(view);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT);
			
		View line = view.findViewById(R.id.rl_title);
		ViewHelper.setRelativeMargins(line, 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.controls), 0, 0, 0, BitmapCache.size30);

		View close = view.findViewById(R.id.close);
		ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);
	
		close.setOnClickListener(new DismissDialogListener3(this, dialog));
		
		// A null title leaves the title view as the layout defines it.
		if(title != null){
			TextView titleView = (TextView) view.findViewById(R.id.title);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		
		TextView txtView = (TextView) view.findViewById(R.id.txt);
		ViewHelper.setRelativeMargins(txtView, BitmapCache.size40, 0, BitmapCache.size40, 0);
		txtView.setText(message);
	
		
		View confirmBtn = view.findViewById(R.id.confirm);
		if(enabled){
			confirmBtn.setVisibility(View.VISIBLE);
			confirmBtn.setOnClickListener(
					new DismissThenClickListener2(this,dialog,confirm));
		}else{
			confirmBtn.setVisibility(View.INVISIBLE);
		}		
	}
	
	
	/**
	 * Sets up the screen: it reads the group id, lays out the slots, reads the player's rank,
	 * draws or requests the land data, and starts the countdown timer.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState);
		
		groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
		
		// Must come before onSwipeDown, whose findViewById calls need this layout.
		setContentView(R.layout.group_mine_activity);
		
		onSwipeDown();
		
		// playerRank is read here once; onMineClicked's permission checks use this stored value.
		playerRank = gameService.getPlayer().getRole(groupId);
		
		PlayerProfile info = gameService.getPlayer(groupId);
		
		// Lands that are missing or inactive at the current server time trigger a reload, and
		// onAdded draws them when they arrive.
		if(info.getLands() != null && !info.isInactive(gameService.getServerTime())){
			onSwipeRight();
		}else{
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.requestAction(groupId,64);
		}
		// The timer calls onTick every 500 ms; onTick does nothing until a state-3 menu sets
		// countdownView.
		countdownTimer = new IntervalTimer(500, 0L);
		countdownTimer.setListener(this);
		countdownTimer.start2();
	}
	
	/**
	 * Stops the timer before the activity is torn down, so onTick is not called on a destroyed
	 * screen.
	 */
	@Override
	protected void onDestroy() {
		if(countdownTimer!=null) countdownTimer.stop();
		super.onDestroy();
	}


}
