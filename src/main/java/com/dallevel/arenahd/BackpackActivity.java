/*
 * Shows the player's carried weapons, equipped gear and stored items in four tabs, and opens
 * dialogs to inspect, take off or upgrade an item or the level of its slot. onCreate first runs
 * onSwipeDown, which looks up every view, creates the four tab adapters and picks the starting
 * tab. It then calls each refresh method once to fill the weapon slots, the gear slots with their
 * star labels, the four tab item lists and the avatar. onAdded later reruns only the refreshes
 * whose event codes arrive, and opens result dialogs for gift and upgrade events. Tab switches all
 * go through onStep, which swaps the grid adapter and the visible panel.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.model.ArenaMonster;
import com.dallevel.arenahd.model.Commodity;
import com.dallevel.arenahd.model.Gear;
import com.dallevel.arenahd.model.LevelStats;
import com.dallevel.arenahd.model.Purchasable;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.RestrictedItem;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.AvatarView;
import com.dallevel.arenahd.ui.FuseCrownView;
import com.dallevel.arenahd.ui.ImgButton;
import com.dallevel.arenahd.ui.PropertyView;
import com.dallevel.arenahd.ui.RotateView;
import com.dallevel.arenahd.ui.StarView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;
import com.garvonor.android.timer.IntervalTimer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Item clicks on the grid come to this activity through the listener registered in onSwipeDown,
 * and bindItemActions below intercepts some of them before the inherited handling runs.
 */
public class BackpackActivity extends ItemActionActivity {

	/**
	 * Skin preview; it is visible only while tab 3 is selected, and showWorldMessageDialog fills
	 * it with the skin and active buffs.
	 */
	private AvatarView avatarView;
	/**
	 * Index of the selected tab, 0 to 3, used to index both tabViews and tabAdapters; onSwipeDown
	 * sets it to 0 before the first onStep call.
	 */
	private int currentTab;
	/**
	 * Click handler for a gear slot view. It finds the array index whose id matches the clicked
	 * view and opens the gear dialog for that slot number. The loop stops before index 0 because
	 * that entry is never assigned and stays 0.
	 */
	public void unload(View v) {
		// Ids are compared so that any view carrying a slot id opens that slot, for example
		// R.id.ring gives slot 5.
		int id = v.getId();
		for (int i = equipSlotIds.length - 1; i > 0; --i)
			if (id == equipSlotIds[i]) {
				showEquipUpgradeDialog(i,false);
				break;
			}
	}
	
	/**
	 * Click handler for a weapon slot. It compares view objects rather than ids, so only the
	 * ImageView instances stored by onSwipeDown match, and the array position becomes the weapon
	 * index.
	 */
	public void unloadWeapon(View v){
		for (int i = 0;i < weaponSlots.length;++i)
			if (v.equals(weaponSlots[i])) {
				showEquipUpgradeDialog(i,true);
				break;
			}
	}

	private View weaponLayout;
	/**
	 * Eight weapon slot images in weapon list order; they are created in onSwipeDown and must
	 * exist before onSwipeUp or unloadWeapon run.
	 */
	private ImageView[] weaponSlots;
	/**
	 * Shows the star level of slot stats key 8, the same key that the weapon dialog reads.
	 */
	private TextView weaponStarText;
	
	private View equipLayout;
	/**
	 * Star label ids indexed by gear slot number 1 to 8. Entries left at 0, index 0 and index 7,
	 * are skipped by the > 0 test in onSwipeLeft.
	 */
	private static final int[] equipStarIds = new int[9];

	private View customView;
	/**
	 * Gear slot view ids indexed by slot number. The same number is used as the key into the
	 * equipped gear map and as the argument to LevelStats.lookupRank.
	 */
	private static final int[] equipSlotIds = new int[9];

	/**
	 * The four tab buttons; the selected one is disabled, so its state background shows it as
	 * chosen.
	 */
	private View[] tabViews;
	private GridView itemGrid;
	/**
	 * One adapter per tab, swapped into the single grid by onStep: 0 for category 3, 1 for
	 * category 2, 2 for categories 17, 9, 11 and 12, and 3 for category 4.
	 */
	private BackpackAdapter[] tabAdapters;
	/**
	 * Ticks every 1000 ms with this activity as its listener; it is started in onCreate and
	 * stopped in onDestroy.
	 */
	private IntervalTimer countdownTimer;

	static {
		// Slot number to view id table; index 0 is left unassigned so that a slot number can be
		// used directly as the index.
		equipSlotIds[1] = R.id.armet;
		equipSlotIds[2] = R.id.necklace;
		equipSlotIds[3] = R.id.stone;
		equipSlotIds[4] = R.id.armor;
		equipSlotIds[5] = R.id.ring;
		equipSlotIds[6] = R.id.glove;
		equipSlotIds[7] = R.id.sash;
		equipSlotIds[8] = R.id.boot;
		equipStarIds[1] = R.id.armet_star;
		equipStarIds[2] = R.id.necklace_star;
		equipStarIds[3] = R.id.stone_star;
		equipStarIds[4] = R.id.armor_star;
		equipStarIds[5] = R.id.ring_star;
		equipStarIds[6] = R.id.glove_star;
		equipStarIds[8] = R.id.boot_star;
	}

	/**
	 * Builds a signed percent label. Positive values get an explicit plus sign and negatives keep
	 * their own minus, so 5 gives "+5%", -3 gives "-3%" and 0 gives "0%".
	 */
	private static String formatPercent(int value) {
		StringBuilder sb = new StringBuilder();  
		sb.append(value > 0 ? "+" : "").append(value).append("%");
 
		return sb.toString();
	}

	
	/**
	 * Always prefixes a plus sign, so (3, 7) gives "+3~7%".
	 */
	private static String formatRange(int min, int max) {
		StringBuilder sb = new StringBuilder();  
		sb.append("+").append(min).append("~").append(max).append("%");
 
		return sb.toString();
	}

	/**
	 * Fills the property rows top to bottom, skipping zero values so that filled rows stay packed.
	 * Each row gets a type code: 0 for base, 1 for the main range or value, 2 for second and 3 for
	 * third. At most four rows can be filled, which matches the four views passed in. Example: (0,
	 * 3, 7, 0, 5) gives row 0 type 1 "+3~7%" and row 1 type 3 "+5%", and rows 2 and 3 are cleared.
	 */
	private void showProperties(int base, int min, int max, int second, int third, PropertyView[] pros) {
		int index = 0;
		if (base != 0) {
			pros[0].setProperty(0, formatPercent(base));
			index = 1;
		}
		// A range is shown only when both ends are set and they differ; when min equals max, or
		// min is 0, max alone is shown as a single value.
		if (min != 0 && max != 0 && min != max) {
			pros[index++].setProperty(1, formatRange(min, max));
		} else if (max != 0) {
			pros[index++].setProperty(1, formatPercent(max));
		}
		if (second != 0)
			pros[index++].setProperty(2, formatPercent(second));
		if (third != 0)
			pros[index++].setProperty(3, formatPercent(third));
		// clear the rows that were not filled
		for (; index < pros.length; ++index)
			pros[index].clear();
	}

	/**
	 * Opens the detail dialog for a weapon index or a gear slot number. The slot-level section is
	 * filled from the player's slot stats, then the item section from the weapon list or the
	 * equipped gear map. The null check means a second call while the dialog is open does nothing.
	 */
	protected void showEquipUpgradeDialog(int slot, boolean isWeapon) {
		if(equipUpgradeDialog == null){
			Dialog d = equipUpgradeDialog = new Dialog(this, R.style.dialog);
			// Clearing the field on dismiss is what lets the next call build a new dialog.
			d.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					equipUpgradeDialog = null;
				}
			});
			View contentView = View.inflate(this, R.layout.equip_upgrade_dialog,null );
			ViewHelper.setBackgroundWithSize(contentView.findViewById(R.id.bg), R.drawable.equipment_board, true);
			d.setContentView(contentView);
			d.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去除标题栏
			d.getWindow().setLayout(-1, -1);// 全屏

			// The dialog is shown before most views are sized and filled, so the early returns
			// below still leave a visible dialog.
			d.show();
			ViewHelper.setRelativeMargins(contentView.findViewById(R.id.rl_title), 0, BitmapCache.size10, 0, 0);
			ViewHelper.setRelativeMargins(contentView.findViewById(R.id.close), 0, 0, BitmapCache.size10, 0);
			contentView.findViewById(R.id.close).setOnClickListener(new ConfirmCloseListener(this,d));
			
			// The tag encodes the slot, with 10 added for weapons: weapon 2 gives 12, and gear
			// slot 2 gives 2.
			contentView.setTag(slot + (isWeapon?10:0));
			
			// Weapons all share slot stats key 8; a gear slot is mapped to its key through
			// lookupRank.
			int levelRank = isWeapon?8:LevelStats.lookupRank(slot);
			
			LevelStats levelStats = null;
			if(gameService.getPlayer().getSlotStats().containsKey(levelRank))
				levelStats = gameService.getPlayer().getSlotStats().get(levelRank);
			
			
			StarView quality = (StarView)contentView.findViewById(R.id.quality);
			// Without stats for this key the quality is shown as 0 stars and the attribute icon
			// and number are hidden.
			quality.setQuality(levelStats != null ? levelStats.getStars() : 0);
			ViewHelper.setRelativeMargins(quality, BitmapCache.size20, 0, 0, 0);
			
			ImageView attrIcon = (ImageView) contentView.findViewById(R.id.attr_icon);
			TextView attrNum = (TextView) contentView.findViewById(R.id.attr_num);
			
			ViewHelper.setRelativeMargins(attrIcon, BitmapCache.size40, 0, 0, 0);
			ViewHelper.setScaledRelativeMargins(attrNum, 2, 0, 0, 0);
			
			if (levelStats != null) {
				// Category codes 1 to 4 select strength, speed, agility and hp icons; any other
				// code leaves the icon as inflated.
				switch (levelStats.getCategory()) {
				case 1:
					ViewHelper.setImage(attrIcon, R.drawable.strength);
					break;
				case 2:
					ViewHelper.setImage(attrIcon, R.drawable.speed);
					break;
				case 3:
					ViewHelper.setImage(attrIcon, R.drawable.agility);
					break;
				case 4:
					ViewHelper.setImage(attrIcon, R.drawable.hp);
					break;
				}
				attrNum.setText("+" + levelStats.getLevel() + "%");
			}else{
				attrIcon.setVisibility(View.GONE);
				attrNum.setVisibility(View.GONE);
			}

			View upgradeAttrBtn =  contentView.findViewById(R.id.upgrade_attr);
			// INVISIBLE rather than GONE keeps the button's space when the slot is maxed; the
			// listener still receives levelStats, which may be null here.
			upgradeAttrBtn.setVisibility(levelStats!=null&&levelStats.isMaxed()?View.INVISIBLE:View.VISIBLE);
			ViewHelper.setRelativeMargins(upgradeAttrBtn, BitmapCache.size10, 0, 0, 0);
			upgradeAttrBtn.setOnClickListener(new SelectItemListener(this, d,levelStats));
			
			Commodity equip = null;
			if (isWeapon) {
				ArrayList<ArenaMonster> weapons = gameService.getPlayer().getWeapons();
				// An index past the end of the weapon list, or a gear slot with no entry in the
				// map, returns with only the slot-level section filled.
				if (slot < weapons.size())
					equip = weapons.get(slot);
				else 
					return;
			} else {
				if (gameService.getPlayer().getEquippedGear().containsKey(slot))
					equip = gameService.getPlayer().getEquippedGear().get(slot);
				else 
					return;				
			}

			View weaponLayout = contentView.findViewById(R.id.rl_item);
			ViewHelper.setRelativeMargins(weaponLayout,BitmapCache.size20, BitmapCache.size20, BitmapCache.size40, BitmapCache.size50);
			weaponLayout.setVisibility(View.VISIBLE);
			
			ImageView weaponAvatar = (ImageView) weaponLayout.findViewById(R.id.icon);
			ViewHelper.setRelativeMargins(weaponAvatar, BitmapCache.size20, 0, BitmapCache.size20, 0);
			TextView weaponName = (TextView) weaponLayout.findViewById(R.id.name);
			ViewHelper.setRelativeMargins(weaponName, BitmapCache.size20, 0, BitmapCache.size10, 0);
			TextView weaponLevel = (TextView) weaponLayout.findViewById(R.id.txt_lv);
			ViewHelper.setRelativeMargins(weaponLevel, BitmapCache.size20, 0, 0, 0);

			weaponAvatar.setImageBitmap(BitmapCache.loadUiBitmap(equip.getMiniImagePath()));

			weaponName.setText(equip.getKey2());

			ViewHelper.setRelativeMargins(contentView.findViewById(R.id.layout_pro),0, BitmapCache.size20, BitmapCache.size50, 0);
			ViewHelper.setRelativeMargins(contentView.findViewById(R.id.pro_3),0, BitmapCache.size10, 0, 0);//第三行属性
			int[] proIds = {R.id.pro_1,R.id.pro_2,R.id.pro_3,R.id.pro_4};
			PropertyView[] pros = new PropertyView[4];
			for(int i = 0; i < pros.length; ++i){
				pros[i] = (PropertyView) weaponLayout.findViewById(proIds[i]);
			}
			View taskeOffBtn = weaponLayout.findViewById(R.id.take_off);
			ViewHelper.setRelativeMargins(taskeOffBtn, 0, 0, BitmapCache.size20, 0);
			taskeOffBtn.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);

			if (isWeapon) {
				ArenaMonster monster = (ArenaMonster)equip;
				// Weapons pass base 0 and a strength range. Gear passes hp as base and 0 as min,
				// so its strength never takes the range form.
				showProperties(0, monster.getMinStrength(),monster.getMaxStrength(),monster.getAgility(), monster.getSpeed(), pros);
				taskeOffBtn.setOnClickListener(new UnloadWeaponListener(this, monster));
			} else {
				Gear gear = (Gear) equip;
				showProperties(gear.getHp(), 0, gear.getStrength(), gear.getAgility(), gear.getSpeed(), pros);
				taskeOffBtn.setOnClickListener(new UseItemListener(this, slot));
			}
			
			View upgradeBtn = weaponLayout.findViewById(R.id.upgrade);
			// The upgrade button appears only for items that report an upgrade item.
			upgradeBtn.setVisibility(equip.hasUpgradeItem()?View.VISIBLE:View.GONE);
			ViewHelper.setRelativeMargins(upgradeBtn, BitmapCache.size10, 0, 0, 0);
			upgradeBtn.setOnClickListener(new UpgradeBlockedListener(this));
	
			int reqLvParam = equip.getRequiredLevel();
			
			// Required levels of 0 or below are shown as 1.
			weaponLevel.setText(getString(R.string.txt_required_lv) + (reqLvParam >0?reqLvParam:1));

		}
	}

	/**
	 * Non-null only while the detail dialog is open; set in showEquipUpgradeDialog and cleared by
	 * its dismiss listener.
	 */
	Dialog equipUpgradeDialog;
	
	/**
	 * Opens the fuse dialog for the items listed by forge entry 1000. Each listed item is looked
	 * up in the player's bag under type 17. Items held with a positive amount go to the crown
	 * view, and any missing item hides the fuse button, so the button stays visible only when
	 * every listed item is held. An empty list leaves it visible with no items.
	 */
	private void showNavMenu() {

		View v = View.inflate(this, R.layout.fuse_crown, null);

		Dialog d = ViewHelper.createDialog(this, getString(R.string.txt_crown), true, v);
		FuseCrownView crownView = (FuseCrownView) v.findViewById(R.id.crown_view);

		d.show();

		View fuseBtn = v.findViewById(R.id.fuse);
		
		fuseBtn.setOnClickListener(new LoadingDialogListener(this, d));
		

		ArrayList<Requirement2> l = DataCache.getInstance().getForge(1000).getItems();
		ArrayList<Requirement2> owned = new ArrayList<Requirement2>();
		for(int i = 0;i < l.size();++i){
			Requirement2 r = l.get(i);
			Requirement2 other = gameService.getPlayer().findBagItem(17, r.getId());
			if(other != null && other.getAmount() > 0)
				owned.add(other);
			else
				fuseBtn.setVisibility(View.INVISIBLE);
		}
		crownView.setData(owned);
		
		ViewHelper.setRelativeMargins(fuseBtn, 0, 0, 0, BitmapCache.size50);
		ViewHelper.setRelativeMargins(crownView, 0, 0, 0, BitmapCache.size30);
		
	}

	/**
	 * Shows the full-screen dialog built from the upgrade_pet_fail layout; onAdded calls it when
	 * event 4100 carries source 0.
	 */
	private void selectCurrentMenuItem() {

		View v = View.inflate(this, R.layout.upgrade_pet_fail, null);
		
		
		ImgButton btn_close = (ImgButton) v.findViewById(R.id.iv_close);
		
		
		final Dialog t = new Dialog(this, R.style.dialog);
		// The dialog is shown before its content is set; the margins below are applied after both.
		t.show();
		t.setContentView(v);
		t.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去除标题栏
		t.getWindow().setLayout(-1, -1);// 全屏
		
		btn_close.setOnClickListener(new CloseDialogListener(this, t));
		
		ViewHelper.setBackgroundWithSize(v.findViewById(R.id.bg),
				R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.title_layout),
				0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.content),
				BitmapCache.size50,0,BitmapCache.size50,BitmapCache.size50);
		ViewHelper.setRelativeMargins(btn_close,
				0, 0,BitmapCache.size20, 0);
		
	}
	
	/**
	 * Switches tabs: the old tab button is re-enabled, the new one disabled, and the grid takes
	 * the new tab's adapter. All four panels are hidden first; then tab 0 shows the weapon panel,
	 * tab 1 the gear panel, tab 3 the custom view with the avatar, and tab 2 shows none. The step
	 * must be 0 to 3, since it indexes both arrays directly.
	 */
	private void onStep(int step) {
		tabViews[currentTab].setEnabled(true);
		currentTab = step;
		tabViews[currentTab].setEnabled(false);

		itemGrid.setAdapter(tabAdapters[currentTab]);

		avatarView.setVisibility(View.INVISIBLE);
		customView.setVisibility(View.INVISIBLE);
		equipLayout.setVisibility(View.INVISIBLE);
		weaponLayout.setVisibility(View.INVISIBLE);

		if (currentTab == 0)
			weaponLayout.setVisibility(View.VISIBLE);
		else if (currentTab == 1)
			equipLayout.setVisibility(View.VISIBLE);
		else if (currentTab == 3){
			customView.setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Type 17 items with ids 30000 to 30004 open the fuse dialog instead of the inherited item
	 * action; every other item goes to the superclass.
	 */
	@Override
	protected void bindItemActions(Purchasable purchasable, boolean auto) {
		if (purchasable.getTypeCode() == 17) {
			int id = purchasable.getId();
			switch (id) {
			case 30000:
			case 30001:
			case 30002:
			case 30003:
			case 30004:
				showNavMenu();
				return;
			}
		}
		super.bindItemActions(purchasable, auto);
	}
	
	/**
	 * One-time setup run first in onCreate. It looks up and sizes the slot views, panels, tab
	 * buttons and grid, and creates the four adapters, all of which the other refresh methods use.
	 * It ends by selecting the tab named by the "selection" intent extra, default 0.
	 */
	private void onSwipeDown() {
		findViewById(R.id.bg_bp).setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		ViewHelper.setScaledRelativeMargins(findViewById(R.id.rl_weapon_layout), 0, 0, 0, 60);
		
		int[] weaponSlotIds = {
				R.id.weapon1,
				R.id.weapon2,
				R.id.weapon3,
				R.id.weapon4,
				R.id.weapon5,
				R.id.weapon6,
				R.id.weapon7,
				R.id.weapon8,
		};
		weaponSlots = new ImageView[weaponSlotIds.length];
		for (int i = 0; i < weaponSlotIds.length; ++i) {
			weaponSlots[i] = (ImageView) findViewById(weaponSlotIds[i]);
			// Fixed 92 by 92 size for each slot image; the equipment slots below get the same
			// size.
			ViewHelper.setFixedSize(weaponSlots[i], 92, 92);
		}
		
		for (int equipSlotId : equipSlotIds)
			ViewHelper.setFixedSize(findViewById(equipSlotId), 92, 92);
		
		weaponStarText = (TextView)findViewById(R.id.weapon_star);

		avatarView = (AvatarView) findViewById(R.id.avatar_view);

		customView = findViewById(R.id.view_cus);
		customView.setOnClickListener(new EquipItemListener(this));
		equipLayout = findViewById(R.id.rl_equip);
		weaponLayout = findViewById(R.id.rl_weapon);
		tabViews = new View[4];
		tabViews[0] = findViewById(R.id.weapon);
		tabViews[1] = findViewById(R.id.equipment);
		tabViews[2] = findViewById(R.id.others);
		tabViews[3] = findViewById(R.id.skin);
		ViewHelper.setStateBackground(tabViews[0],
				R.drawable.tab_shop_weapon_0, R.drawable.tab_shop_weapon_1);
		ViewHelper.setStateBackground(tabViews[1],
				R.drawable.tab_shop_equipment_0, R.drawable.tab_shop_equipment_1);
		ViewHelper.setStateBackground(tabViews[2],
				R.drawable.tab_shop_medicine_0, R.drawable.tab_shop_medicine_1);
		ViewHelper.setStateBackground(tabViews[3],
				R.drawable.tab_shop_clothing_0, R.drawable.tab_shop_clothing_1);
		ViewHelper.setLinearMargins(tabViews[0], 0, 0, BitmapCache.size20, 0);
		ViewHelper.setLinearMargins(tabViews[1], 0, 0, BitmapCache.size20, 0);
		ViewHelper.setLinearMargins(tabViews[3], 0, 0, BitmapCache.size20, 0);
		// currentTab must be valid before onStep runs, because onStep re-enables
		// tabViews[currentTab] first.
		this.currentTab = 0;

		// initialize adapters
		itemGrid = (GridView) findViewById(R.id.items);
		ViewHelper.setFixedSize(itemGrid, 560, -1);
		ViewHelper.setBackgroundImage(itemGrid, R.drawable.bg_dialog_1);
		ViewHelper.setRelativeMargins(itemGrid, 0, 0, 0, BitmapCache.size10);
		itemGrid.setHorizontalSpacing(BitmapCache.size10);
		itemGrid.setVerticalSpacing(BitmapCache.size10);
		itemGrid.setPadding(BitmapCache.size20, BitmapCache.size20, BitmapCache.size20, BitmapCache.size20);

		tabAdapters = new BackpackAdapter[4];
		// Four separate adapters, one per tab, so that switching tabs does not reload any item
		// list.
		for (int i = (tabAdapters.length - 1); i >= 0; --i)
			tabAdapters[i] = new BackpackAdapter(this);

		itemGrid.setOnItemClickListener(this);
		
		int	selection = getIntent().getIntExtra("selection", 0);
			
		//weapon frame
		ViewHelper.setImage((ImageView)weaponLayout.findViewById(R.id.weapon_bg), R.drawable.weapon_frame);
		ViewHelper.setRelativeMargins(weaponLayout.findViewById(R.id.ll_weapon), 0,0,0, BitmapCache.size20);
		ViewHelper.setScaledRelativeMargins(weaponLayout.findViewById(R.id.weapon_star), 0,0,0,-5);
		
		// equipments bg
		ViewHelper.setImage((ImageView)equipLayout.findViewById(R.id.bg), R.drawable.my_equipment_back);
		ViewHelper.setScaledRelativeMargins(equipLayout.findViewById(R.id.armet), 0, 2, 0, 0);
		ViewHelper.setScaledRelativeMargins(equipLayout.findViewById(R.id.necklace), 0, 37, 0, 0);
		ViewHelper.setScaledRelativeMargins(equipLayout.findViewById(R.id.stone), 0, 58, 0, 0);
		ViewHelper.setScaledRelativeMargins(equipLayout.findViewById(R.id.ring), 0, 68, 0, 0);
		
		// Frame images drawn behind the gear slot views; the list has one entry fewer than the
		// slot table because there is no sash frame.
		int[] boxIds = {
				R.id.b_armet_star,
				R.id.b_armor_star,
				R.id.b_boot_star,
				R.id.b_glove_star,
				R.id.b_necklace_star,
				R.id.b_ring_star,
				R.id.b_stone_star,
		};
		for(int i :boxIds){
			ViewHelper.setImage((ImageView)equipLayout.findViewById(i), R.drawable.equipment_frame);
			ViewHelper.setScaledRelativeMargins(equipLayout.findViewById(i), -2, -4, -2, -2);
		}
		for (int s : equipStarIds) {
			ViewHelper.setScaledRelativeMargins(equipLayout.findViewById(s), 0, 0, 0, -2);
		}
		// The extra value is passed to onStep without a range check.
		onStep(selection);
	}

	/**
	 * Refreshes the weapon slots from the player's weapon list. Filled slots show the weapon image
	 * and hide their placeholder label; the remaining slots are cleared and show it. Example: 3
	 * weapons fill slots 0 to 2 and clear slots 3 to 7 with their labels visible. At most 8
	 * weapons are drawn.
	 */
	private void onSwipeUp() {
		//weapon bind
		int[] appellations = {R.id.w_num_1,R.id.w_num_2,R.id.w_num_3,R.id.w_num_4,
				R.id.w_num_5,R.id.w_num_6,R.id.w_num_7,R.id.w_num_8,};
		
		ArrayList<ArenaMonster> weapons = gameService.getPlayer().getWeapons();
		int i = 0;
		// i is declared outside the loop so the second loop continues from the first empty slot.
		for (i = 0; i < weaponSlots.length && i < weapons.size(); ++i) {
			Bitmap b = BitmapCache.loadUiBitmap(weapons.get(i).getMiniImagePath());
			weaponSlots[i].setImageBitmap(b);
			findViewById(appellations[i]).setVisibility(View.GONE);
		}

		for (; i < weaponSlots.length; ++i){
			weaponSlots[i].setImageBitmap(null);
			findViewById(appellations[i]).setVisibility(View.VISIBLE);
		}

		
		// Without stats under key 8 the weapon star text falls back to "★0.0".
		if(gameService.getPlayer().getSlotStats().containsKey(8)){
			LevelStats weaponStats = gameService.getPlayer().getSlotStats().get(8);
			weaponStarText.setText("★" + weaponStats.getLevelText());
		}else{
			weaponStarText.setText("★0.0");
		}
		
	}
	/**
	 * Reloads tab 0 with the player's category 3 items.
	 */
	private void onSwipeRight() {
		tabAdapters[0].setItems(gameService.getPlayer().getItemsByCategory(3));
	}

	/**
	 * Refreshes the eight gear slot images from the equipped gear map keyed by slot number,
	 * clearing slots with no entry. It then sets each star label from the slot stats at that
	 * slot's lookupRank key.
	 */
	private void onSwipeLeft() {
		HashMap<Integer, Gear> equips = gameService.getPlayer().getEquippedGear();
		
		for (int i = equipSlotIds.length - 1; i > 0; --i) {
			ImageView slot = (ImageView) findViewById(equipSlotIds[i]);
			
			if (equips.get(i) != null) {
				Gear e = equips.get(i);
				Bitmap b = BitmapCache.loadUiBitmap(e.getMiniImagePath());
				slot.setImageBitmap(b);
			} else
				slot.setImageBitmap(null);
		}
		
		HashMap<Integer, LevelStats> levelStats = gameService.getPlayer().getSlotStats();
		
		for (int i = equipStarIds.length - 1; i > 0; --i) {
			if (equipStarIds[i] > 0) {
				// 默认显示0颗星
				String text = "0.0";
				TextView star = (TextView)findViewById(equipStarIds[i]);
				int rank = LevelStats.lookupRank(i);
				if(levelStats.get(rank) != null){
					LevelStats levelStat = levelStats.get(rank);
					text = levelStat.getLevelText();
				}
				star.setVisibility(View.VISIBLE);
				star.setText("\u2605" + text);
			}
		}
	}

	/**
	 * Reloads tab 1 with category 2 items.
	 */
	private void showWoodLotteryDialog() {
		tabAdapters[1].setItems(gameService.getPlayer().getItemsByCategory(2));
	}

	/**
	 * Reloads tab 3 with category 4 items.
	 */
	private void showTaskCompleteDialog() {
		tabAdapters[3].setItems(gameService.getPlayer().getItemsByCategory(4));
	}
	
	/**
	 * Tab 2 combines categories 17, 9, 11 and 12 into one list.
	 */
	private void refreshWorldMessage() {
		ArrayList<Integer> cat = new ArrayList<Integer>();
		cat.add(17);
		cat.add(9);
		cat.add(11);
		cat.add(12);
		tabAdapters[2].setItems(gameService.getPlayer().getItemsByCategories(cat));
	}

	/**
	 * Passes null as the second avatar argument, with the skin and active buffs.
	 */
	private void showWorldMessageDialog() {
		avatarView.setAvatarData(gameService.getPlayer().getSkin(), null, gameService.getPlayer().getActiveBuffs());
	}

	
	/**
	 * 获得礼包
	 */
	private void showAddMessageDialog() {
		// Shows the gift dialog with a rotating background. The dialog cannot be cancelled with
		// the back key and closes through the click listener on the whole content view. The
		// rotation is started when the dialog is shown and stopped when it is dismissed.
		View contentView = View.inflate(this, R.layout.topup_gift_dialog, null);
		RotateView bg = (RotateView)contentView.findViewById(R.id.bg);
		Dialog d = new Dialog(this, R.style.dialog);
		
		ViewHelper.setFixedSize((RelativeLayout) contentView.findViewById(R.id.rl_content), 576, 460);
		d.setContentView(contentView);
		d.setCancelable(false);
		d.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去除标题栏
		d.getWindow().setLayout(-1, -1);// 全屏
		
		bg.setVisibility(View.VISIBLE);
		d.setOnShowListener(new RotateStartListener(this, bg));
        d.setOnDismissListener(new RotateStopListener(this, bg));
		d.show();
		
		contentView.setOnClickListener(new OkDialogListener(this, d));
		ViewHelper.setRelativeMargins(contentView.findViewById(R.id.txt),0, 0, 0, BitmapCache.size40);//文字
		ViewHelper.setScaledRelativeMargins(contentView.findViewById(R.id.rl_reward),0, 120, 0, 0);
		
		
		TextView txt = (TextView)contentView.findViewById(R.id.txt);
		txt.setText(getString(R.string.txt_congratulations));
		
		ImageView[] imgs = new ImageView[5];
		TextView[] nums = new TextView[5];
		imgs[0] =(ImageView)contentView.findViewById(R.id.item1);
		imgs[1] =(ImageView)contentView.findViewById(R.id.item2);
		imgs[2] =(ImageView)contentView.findViewById(R.id.item3);
		imgs[3] =(ImageView)contentView.findViewById(R.id.item4);
		imgs[4] =(ImageView)contentView.findViewById(R.id.item5);
		for(ImageView img:imgs){
			ViewHelper.setFixedSize(img, 100,100);
		}
		ViewHelper.setScaledRelativeMargins(imgs[1], 70,0,0,0);
		ViewHelper.setScaledRelativeMargins(imgs[2], 70,0,0,0);
		ViewHelper.setScaledRelativeMargins(imgs[4], 70,0,0,0);
		
		nums[0] =(TextView)contentView.findViewById(R.id.cnt1);
		nums[1] =(TextView)contentView.findViewById(R.id.cnt2);
		nums[2] =(TextView)contentView.findViewById(R.id.cnt3);
		nums[3] =(TextView)contentView.findViewById(R.id.cnt4);
		nums[4] =(TextView)contentView.findViewById(R.id.cnt5);
		for(TextView v:nums){
			ViewHelper.setScaledRelativeMargins(v, 0,0,4,0);//文字
		}
		
		final DataCache dc = DataCache.getInstance();
		

		ArrayList<Requirement> topUpRewards =  dc.getPrimaryConfig().getFreeItems();
	
		// Reward i fills image and count slot i, and only five slots exist. A count is shown only
		// for amounts above 1.
		int rewardSize = topUpRewards.size();
		for(int i = 0;i < rewardSize;++i){
			Requirement r = topUpRewards.get(i);
			if(r.getAmount() > 1) {
				nums[i].setVisibility(View.VISIBLE);
				nums[i].setText(""+r.getAmount());
			}else{
				nums[i].setVisibility(View.GONE);
			}
			int kind = r.getKind();
			// Only kind 9 rewards get an image, loaded from the consumable of the same id; other
			// kinds leave the slot image empty.
			switch(kind){
			
			case 9:
				RestrictedItem item = dc.getConsumable(r.getId());
				imgs[i].setImageBitmap(BitmapCache.loadUiBitmap(item.getMiniImagePath()));
				break;
			}
			
		}
		
		ViewHelper.setRelativeMargins(contentView.findViewById(R.id.ll2), 0, BitmapCache.size20, 0, 0);
	}

	/**
	 * The call order matters: onSwipeDown must run first, because every refresh after it uses the
	 * views and adapters it sets up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setupActivityWithMessages(savedInstanceState, false);
		setContentView(R.layout.backpack_activity);

		onSwipeDown();
		onSwipeUp();
		onSwipeRight();
		onSwipeLeft();
		showWoodLotteryDialog();
		refreshWorldMessage();
		showTaskCompleteDialog();
		showWorldMessageDialog();

		// 1000 ms interval with a 0 second argument; the activity itself receives the ticks.
		countdownTimer = new IntervalTimer(1000, 0L);
		countdownTimer.setListener(this);
		countdownTimer.start2();
	}

	/**
	 * 显示强化等级提升界面
	 * @param position 被穿戴的位置
	 */
	private void showUpgradeEquipSuccess(int position) {
		// The position is used as a key into the slot stats map; with no entry for it, nothing is
		// shown.
		if(gameService.getPlayer().getSlotStats().containsKey(position)){
			View v = View.inflate(this, R.layout.upgrade_equip_success,null );
			Dialog t = new Dialog(this, R.style.dialog);
			t.show();
			t.setContentView(v);
			
			t.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去除标题栏
			
			t.getWindow().setLayout(-1, -1);// 全屏
			
			
			ImgButton btn_canel = (ImgButton) v.findViewById(R.id.iv_close);
			btn_canel.setOnClickListener(new CancelDialogListener(this, t));
		
			LevelStats stats = gameService.getPlayer().getSlotStats().get(position);
			ImageView attributeImg = (ImageView)v.findViewById(R.id.upgrade_attr_img);
			StarView quality_after = (StarView)v.findViewById(R.id.upgrade_after_quality);
			TextView qua = (TextView)v.findViewById(R.id.qua);
			TextView attrUpgradeTxt = (TextView)v.findViewById(R.id.attr_upgrade_txt);
			
			qua.setText(stats.getLevelText());
			quality_after.setQuality(stats.getStars());
			// Shows the new level as a percent bonus; level 6 gives "+6%".
			attrUpgradeTxt.setText("+" + stats.getLevel() + "%");
			
			switch (stats.getCategory()) {
			case 1:
				ViewHelper.setImage(attributeImg, R.drawable.strength);
				break;
			case 2:
				ViewHelper.setImage(attributeImg, R.drawable.speed);
				break;
			case 3:
				ViewHelper.setImage(attributeImg, R.drawable.agility);
				break;
			case 4:
				ViewHelper.setImage(attributeImg, R.drawable.hp);
				break;
			}
			
			//样式
			ViewHelper.setBackgroundWithSize(v.findViewById(R.id.bg),
					R.drawable.error_dialog_back, true);
			
			ViewHelper.setRelativeMargins(v.findViewById(R.id.title_layout),
					0, BitmapCache.size20, 0, 0);
			
			ViewHelper.setRelativeMargins(v.findViewById(R.id.content),
					BitmapCache.size50,0,BitmapCache.size50,BitmapCache.size50);
			
			ViewHelper.setRelativeMargins(btn_canel,
					0, 0,BitmapCache.size20, 0);
			
			
			ViewHelper.setRelativeMargins(v.findViewById(R.id.rl_content),
					0, 0,0, BitmapCache.size40);
			
			ViewHelper.setRelativeMargins(qua,BitmapCache.size10, 0, 0, 0);
			
			ViewHelper.setRelativeMargins(attrUpgradeTxt,BitmapCache.size10, 0, 0, 0);
			
			ViewHelper.setRelativeMargins(v.findViewById(R.id.rl_attr),0, BitmapCache.size40, 0, 0);
			
			
		}
	}

	/**
	 * Maps each tab button id to its tab index; unknown ids are ignored.
	 */
	public void onTabClick(View v) {
		switch (v.getId()) {
		case R.id.skin:
			onStep(3);
			break;
		case R.id.weapon:
			onStep(0);
			break;
		case R.id.equipment:
			onStep(1);
			break;
		case R.id.others:
			onStep(2);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is stopped before super.onDestroy so that it cannot tick into a destroyed
		// activity.
		if (countdownTimer != null)
			countdownTimer.stop();
		super.onDestroy();
	}

	/**
	 * Runs the inherited handling first, then reacts to each event code on its own, so one event
	 * can trigger several refreshes. Code 5 refreshes the gear slots, 6 all four tab lists, 2 the
	 * avatar, 3 the weapon slots, 275 may open the gift dialog, and 4100 opens an upgrade result
	 * dialog.
	 */
	@Override
	public void onAdded(CollectionEvent event) {
		super.onAdded(event);
		if (event.containsAny(5))
			onSwipeLeft();
		if (event.containsAny(6)) {
			onSwipeRight();
			showWoodLotteryDialog();
			refreshWorldMessage();
			showTaskCompleteDialog();
		}
		if (event.containsAny(2))
			showWorldMessageDialog();
		
		if (event.containsAny(3))
			onSwipeUp();
		if (event.containsAny(275)){
			// For code 275 the source is cast to String and parsed into a Requirement; only kind
			// 11 with id 6 opens the gift dialog.
			String id = (String) event.getSource();
			Requirement r  = new Requirement(id);
			if(r.getKind() == 11 && r.getId() == 6){
				showAddMessageDialog();
			}
		}
		
		if(event.containsAny(4100)){//装备强化
			// Source 0 opens the upgrade_pet_fail dialog, a positive source opens the success
			// dialog for that slot stats key, and negative or non-Integer sources are ignored.
			if(event.getSource() instanceof Integer){
				if((Integer) event.getSource() == 0){
					selectCurrentMenuItem();
				}else if((Integer) event.getSource() > 0){
					showUpgradeEquipSuccess((Integer) event.getSource());
				}
			}
		}
	}
	
	/**
	 * Non-null only while the slot upgrade dialog is open; cleared by its dismiss listener.
	 */
	Dialog slotUpgradeDialog;

	/**
	 * Opens the slot level upgrade dialog for the given stats. The call is ignored while one is
	 * already open or when the stats are null. It shows the current and next bonus and the cost
	 * item, and wires the rate add and lessen buttons and the upgrade button to a score array
	 * shared between their listeners.
	 */
	public void showSlotUpgradeDialog(LevelStats levelStats) {
		if(slotUpgradeDialog == null && levelStats != null){
			Dialog d = slotUpgradeDialog = new Dialog(this, R.style.dialog);
			d.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface arg0) {
					slotUpgradeDialog = null;
				}
			});
			View v = View.inflate(this, R.layout.upgrade_slot_dialog, null);
			
			
			
			d.setContentView(v);
			
			d.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去除标题栏
			
			d.getWindow().setLayout(-1, -1);// 全屏
			
			
			d.show();
			
			View cancelBtn = v.findViewById(R.id.close);
			cancelBtn.setOnClickListener(new DismissDialogListener(this, d));
	
			StarView quality = (StarView) v.findViewById(R.id.quality);
			quality.setQuality(levelStats.getStars());
			
			ImageView icon1 = (ImageView) v.findViewById(R.id.icon_1);
			ImageView icon2 = (ImageView) v.findViewById(R.id.icon_2);
			TextView num1 = (TextView) v.findViewById(R.id.num_1);
			TextView num2 = (TextView) v.findViewById(R.id.num_2);
			
			int attr = levelStats.getCategory();
			
			ImageView costIcon = (ImageView) v.findViewById(R.id.cost_icon);
			
			int iconId  = R.drawable.strength;
			RestrictedItem constItem =  null;
			// Category picks both the cost consumable and the icon: 1 uses 19, 2 uses 21, 3 uses
			// 20 and 4 uses 22. Any other category falls back to consumable 19 and keeps the
			// strength icon.
			switch (attr) {
			case 1:
				constItem = DataCache.getInstance().getConsumable(19);
				iconId = R.drawable.strength;
				break;
			case 2:
				constItem = DataCache.getInstance().getConsumable(21);
				iconId = R.drawable.speed;
				break;
			case 3:
				constItem = DataCache.getInstance().getConsumable(20);
				iconId = R.drawable.agility;
				break;
			case 4:
				constItem = DataCache.getInstance().getConsumable(22);
				iconId = R.drawable.hp;
				break;
			default:
				constItem = DataCache.getInstance().getConsumable(19);
				break;
			}
			icon1.setImageResource(iconId);
			icon2.setImageResource(iconId);
			int attr1 = levelStats.getLevel();
			// The next level shown is always the current one plus 2, so level 6 gives "+6%" and
			// then "+8%".
			int attr2 = levelStats.getLevel()+2;
			
			num1.setText("+"+attr1+"%");
			num2.setText("+"+attr2+"%");
			
			costIcon.setImageBitmap(BitmapCache.loadUiBitmap(constItem.getMiniImagePath()));
			
			final TextView rate = (TextView) v.findViewById(R.id.rote);
			final View rateAdd = v.findViewById(R.id.rote_add);
			
			final View rateLessen = v.findViewById(R.id.rote_lessen);
			final View costLayout = v.findViewById(R.id.cost_layout);
			final TextView cost = (TextView) v.findViewById(R.id.cost);
			ImageView costDiamondIcon = (ImageView) v.findViewById(R.id.cost_diamond_icon);
			costDiamondIcon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 8));
			
			final int originalScore = levelStats.getScore();
			// shared with the listeners below, starts at 0
			final int[] score = new int[1];
			
			
			rate.setText(originalScore+"%");
			// The cost row stays hidden and the lessen button disabled until the rate listener
			// changes the shared score.
			costLayout.setVisibility(View.INVISIBLE);
			rateLessen.setEnabled(false);
			
			// At a score of 100 or more both rate buttons are removed from the layout, so a score
			// of 100 shows "100%" and no adjusters.
			if(originalScore < 100){
				rateAdd.setVisibility(View.VISIBLE);
				rateLessen.setVisibility(View.VISIBLE);
			}else{
				rateAdd.setVisibility(View.GONE);
				rateLessen.setVisibility(View.GONE);
			}
				
			rateAdd.setEnabled(originalScore < 100 ? true:false);
			
			RotateAdjustListener rotateAdjustListener = new RotateAdjustListener(this, levelStats,score, rate, rateLessen,rateAdd, costLayout, cost);
			rateAdd.setOnClickListener(rotateAdjustListener);
			rateLessen.setOnClickListener(rotateAdjustListener);
			
			View btn_upgrade = v.findViewById(R.id.upgrade);
			// The upgrade listener gets the same score array as the rate listener, so it sees
			// whatever the rate buttons last set.
			btn_upgrade.setOnClickListener(new SkillUpgradeListener(this, levelStats,score, d));
			
			//样式
			ViewHelper.setBackgroundWithSize(v.findViewById(R.id.bg),
					R.drawable.upgrade_board, true);
			
			ViewHelper.setRelativeMargins(cancelBtn,
					0, BitmapCache.size10,BitmapCache.size10, 0);
			
			ViewHelper.setRelativeMargins(v.findViewById(R.id.title),
					0, BitmapCache.size10, 0, 0);
			
			ViewHelper.setRelativeMargins(quality,
					BitmapCache.size20, BitmapCache.size10,0, 0);
			
			ViewHelper.setRelativeMargins(v.findViewById(R.id.ll_content),
					0, BitmapCache.size20, 0, 0);
			
			ViewHelper.setRelativeMargins(v.findViewById(R.id.layout_attr),
					0, BitmapCache.size30, 0, 0);
			
			ViewHelper.setRelativeMargins(num1,BitmapCache.size10, 0, 0, 0);
			ViewHelper.setRelativeMargins(num2,BitmapCache.size10, 0, 0, 0);
			ImageView arrow = (ImageView) v.findViewById(R.id.arrow);
			ViewHelper.setImage(arrow, R.drawable.equipment_arrow);
			ViewHelper.setLinearMargins(arrow, 0, BitmapCache.size10, 0, BitmapCache.size10);
			
			ViewHelper.setRelativeMargins(v.findViewById(R.id.rl_cost),
					0, 0,0, BitmapCache.size20);
			
			ViewHelper.setLinearMargins(costIcon,BitmapCache.size10, 0, 0, 0);
			ViewHelper.setLinearMargins(v.findViewById(R.id.cost_num),BitmapCache.size10, 0, 0, 0);
			
			ViewHelper.setRelativeMargins(v.findViewById(R.id.rate_title),
					0, BitmapCache.size20, 0, 0);
			
			View rateLayout = v.findViewById(R.id.rote_layout);
			rateLayout.setPadding(BitmapCache.size40, 0, BitmapCache.size40, 0);
			
			ViewHelper.setRelativeMargins(rateLayout, 0, BitmapCache.size20, 0, 0);
			ViewHelper.setRelativeMargins(costLayout, 0, BitmapCache.size20, 0, 0);
			
			ViewHelper.setRelativeMargins(costDiamondIcon, BitmapCache.size10, 0, 0, 0);
			
			ViewHelper.setRelativeMargins(v.findViewById(R.id.rl_btn), 0, 0, 0, BitmapCache.size40);
			
			btn_upgrade.setPadding(BitmapCache.size10, 0,BitmapCache.size10, 0);
		}
	}
}
