/*
 * Lets the player upgrade one attribute of a pet and raise the chance of success by adding to
 * roteCount, which is checked against the player's diamonds. onCreate reads the pet id and
 * attribute type from the intent, builds the views in onSwipeRight, then onSwipeLeft finds the
 * pet, fills the views and finishes the activity if no pet matches. The add and lessen buttons
 * change roteCount, and showProfileDialog redraws the percent and cost. The upgrade button checks
 * diamonds and items, saves the current bonus, and sends the request (asking first when the
 * percent is under 100). onAdded then shows a fail dialog or a success dialog, while the
 * submitting flag blocks repeat sends until an event arrives.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.Hero;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.RestrictedItem;
import com.dallevel.arenahd.model.StatCalculator;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.ImgButton;
import com.dallevel.arenahd.ui.SeparatedButton;
import com.dallevel.arenahd.ui.StarView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

public class UpgradePetActivity extends NavigationActivity {
	/**
	 * Read from the intent extra "id" (default 0) and matched against Hero.getId() in both pet
	 * lists.
	 */
	private int petId;
	private StatCalculator petUpgrade;
	private StarView qualityStars;
	private TextView qualityNum;
	private TextView roteText;
	private TextView costText;
	private View roteAddButton;
	private View roteLessenButton;
	private View costLayout;
	private ImageView petPic;
	private TextView attrNum;
	/**
	 * Values 1 to 4 select strength, agility, speed and hp, and map to consumable ids 19 to 22.
	 * Any other value leaves the icon and cost item unset.
	 */
	private int attrType;
	private ImageView attrIcon;
	/**
	 * Extra amount added to the upgrade; it is compared with the player's diamonds and passed to
	 * getBaseStat to get the success percent. The buttons keep it at 0 or above and stop raising
	 * it once the percent reaches 100.
	 */
	private int roteCount;
	private ImageView costItem;
	/**
	 * Bonus of the chosen attribute saved just before submitting; onSwipeDown subtracts it from
	 * the new bonus to show the gain.
	 */
	private int preUpgradeAttr;
	/**
	 * Set when the request is sent and cleared in onAdded or onRemoved; while true, the upgrade
	 * button does nothing.
	 */
	private boolean submitting;

	/**
	 * Inflates the layout, sizes backgrounds and margins using BitmapCache size constants, and
	 * binds the view fields. It must run before onSwipeLeft, which writes into these views.
	 */
	private void onSwipeRight() {
		setContentView(R.layout.upgrade_pet_activity);
		View contentLayout = findViewById(R.id.marterial_layout);
		ViewHelper.setBackgroundWithSize(contentLayout, R.drawable.compose_scene_lback, true);
		ViewHelper.setRelativeMargins(contentLayout, 0, 0, BitmapCache.size40, 0);

		ImageView costIcon = (ImageView) findViewById(R.id.cost_icon);
		costIcon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 8));
		ViewHelper.setRelativeMargins(costIcon, BitmapCache.size10, 0, 0, 0);

		ImageView costBg = (ImageView) findViewById(R.id.cost_bg);
		ViewHelper.setImage(costBg, R.drawable.compose_scene_rback_bottom);
		ViewHelper.setRelativeMargins(costBg, 0, 0, 0, -BitmapCache.size20);

		qualityStars = (StarView) findViewById(R.id.star);
		qualityNum = (TextView) findViewById(R.id.pet_quality_num);
		roteText = (TextView) findViewById(R.id.rote);
		costText = (TextView) findViewById(R.id.cost);
		attrNum = (TextView) findViewById(R.id.attr_num);
		petPic = (ImageView) findViewById(R.id.pet_pic);
		attrIcon = (ImageView) findViewById(R.id.attr_icon);
		costItem = (ImageView) findViewById(R.id.cost_item);
		roteAddButton = findViewById(R.id.rote_add);
		roteLessenButton = findViewById(R.id.rote_lessen);
		costLayout = findViewById(R.id.cost_layout);

		ViewHelper.setBackgroundWithSize(petPic, R.drawable.compose_scene_rback, true);
		ViewHelper.setBackgroundWithSize(costItem, R.drawable.compose_scene_trough, true);
		ViewHelper.setRelativeMargins(costItem, 0, 0, 0, -BitmapCache.size20);
		ViewHelper.setRelativeMargins(qualityStars, 0, BitmapCache.size20, 0, 0);
		qualityNum.setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(qualityNum, 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.attr_layout), 0, BitmapCache.size50, 0, 0);
		ViewHelper.setRelativeMargins(attrNum, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.upgrade), 0, 0, 0, BitmapCache.size20);
		ViewHelper.setRelativeMargins(findViewById(R.id.rote_layout), BitmapCache.size40, BitmapCache.size20, BitmapCache.size40, 0);
		ViewHelper.setRelativeMargins(costLayout, 0, BitmapCache.size20, 0, 0);
		findViewById(R.id.upgrade).setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
	}

	private void onSwipeLeft() {
		// Searches the list returned for true first and falls back to the list for false, passing
		// the same flag to StatCalculator; with duplicate ids, the last match wins.
		Player3 user = gameService.getPlayer();
		Hero pet = null;
		ArrayList<Hero> pex = user.getPexList(true);
		for (Hero h : pex) {
			if (h.getId() == petId) {
				petUpgrade = new StatCalculator(user, h, true);
				pet = h;
			}
		}
		if (pet == null) {
			pex = user.getPexList(false);
			for (Hero h : pex) {
				if (h.getId() == petId) {
					petUpgrade = new StatCalculator(user, h, false);
				}
			}
		}
		if (petUpgrade == null) {
			finish();
		} else {
			petPic.setImageBitmap(BitmapCache.loadUiBitmap(petUpgrade.getHeadImage()));
			qualityStars.setQuality(petUpgrade.getRank());
			DataCache dc = DataCache.getInstance();
			RestrictedItem item = null;
			switch (attrType) {
				case 1:
					item = dc.getConsumable(19);
					ViewHelper.setImage(attrIcon, R.drawable.strength);
					break;
				case 2:
					item = dc.getConsumable(20);
					ViewHelper.setImage(attrIcon, R.drawable.agility);
					break;
				case 3:
					item = dc.getConsumable(21);
					ViewHelper.setImage(attrIcon, R.drawable.speed);
					break;
				case 4:
					item = dc.getConsumable(22);
					ViewHelper.setImage(attrIcon, R.drawable.hp);
					break;
			}
			if (item != null) {
				costItem.setImageBitmap(BitmapCache.loadUiBitmap(item.getMiniImagePath()));
			}
			// Shown as " +N", the extra stat for the chosen attribute.
			int extraStat = petUpgrade.getExtraStat(attrType);
			attrNum.setText(" +" + extraStat);

			qualityNum.setText("+" + petUpgrade.getNextPowerText());

			// roteCount is still 0 here, so this shows the base percent with no cost.
			showProfileDialog();
		}
	}

	/**
	 * Sends the upgrade request with roteCount clamped to 0 or above; the answer arrives through
	 * onAdded or onRemoved.
	 */
	final void showWoodLotteryDialog() {
		submitting = true;
		showLoadingMessage(getString(R.string.txt_msg_submitting));
		gameService.upgradePet(petId, attrType, roteCount < 0 ? 0 : roteCount);
	}

	public void showProfileDialog() {
		if (petUpgrade != null) {
			if (roteCount > 0) {
				costLayout.setVisibility(View.VISIBLE);
				costText.setText(" " + roteCount);
			} else {
				costLayout.setVisibility(View.INVISIBLE);
			}
			// Percent for the current roteCount. If it is already 100 with roteCount 0, both
			// buttons are hidden because nothing can be added. Otherwise lessen is enabled only
			// above 0 and add only below 100, so with 60% at roteCount 2 both are enabled.
			int notRote = petUpgrade.getBaseStat(roteCount);
			roteText.setText(notRote + "%");
			if (roteCount == 0 && notRote >= 100) {
				roteLessenButton.setVisibility(View.GONE);
				roteAddButton.setVisibility(View.GONE);
			} else {
				roteLessenButton.setEnabled(roteCount > 0);
				roteAddButton.setEnabled(notRote < 100);
			}
		}
	}

	@Override
	public void onAdded(CollectionEvent evt) {
		super.onAdded(evt);
		// When this check holds, roteCount resets to 0 and an Integer source picks the dialog: 0
		// shows the fail dialog, a positive value shows the success dialog, and a negative or
		// non-Integer source shows nothing.
		if (evt.containsAny(256)) {
			roteCount = 0;
			if (evt.getSource() instanceof Integer) {
				if (((Integer) evt.getSource()) == 0) {
					onSwipeUp();
				} else if (((Integer) evt.getSource()) > 0) {
					onSwipeDown();
				}
			}

		}
		// Cleared for every event, whether or not it was the upgrade result.
		submitting = false;
	}

	/**
	 * Rebuilds petUpgrade from the player's current pet lists so the bonuses are the post-upgrade
	 * values, then shows a full-screen success dialog with the portrait, rank, power text and stat
	 * gain.
	 */
	public void onSwipeDown() {
		Player3 user = gameService.getPlayer();
		Hero pet = null;
		ArrayList<Hero> pex = user.getPexList(true);
		for (Hero h : pex) {
			if (h.getId() == petId) {
				petUpgrade = new StatCalculator(user, h, true);
				pet = h;
			}
		}
		if (pet == null) {
			pex = user.getPexList(false);
			for (Hero h : pex) {
				if (h.getId() == petId) {
					petUpgrade = new StatCalculator(user, h, false);
				}
			}
		}

		View v = View.inflate(this, R.layout.upgrade_pet_success, null);
		ViewHelper.setBackgroundWithSize(v.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.qua_layout_1), 0, BitmapCache.size10, 0, 0);
		final Dialog d = new Dialog(this, R.style.dialog);
		d.show();
		d.setContentView(v);
		d.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		d.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		d.setOnDismissListener(new PetUpgradeExitListener(this));
		ImgButton closeButton = (ImgButton) v.findViewById(R.id.iv_close);
		ViewHelper.setRelativeMargins(closeButton, 0, 0, BitmapCache.size20, 0);
		ImageView petPic = (ImageView) v.findViewById(R.id.pet_avatar);
		ViewHelper.setRelativeMargins(petPic, 0, BitmapCache.size30, 0, 0);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.qua_layout), 0, 0, BitmapCache.size30, 0);
		ImageView attrIcon = (ImageView) v.findViewById(R.id.upgrade_attr_img);
		TextView attrNum = (TextView) v.findViewById(R.id.attr_upgrade_txt);
		StarView quality = (StarView) v.findViewById(R.id.upgrade_after_quality);
		TextView qualityNum = (TextView) v.findViewById(R.id.qua);
		ViewHelper.setRelativeMargins(attrNum, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(qualityNum, BitmapCache.size10, 0, 0, 0);
		closeButton.setOnClickListener(new PetUpgradeCloseListener(this, d));
		petPic.setImageBitmap(BitmapCache.loadUiBitmap(petUpgrade.getPortrait()));
		qualityNum.setText(petUpgrade.getMaxPowerText() + "");
		quality.setQuality(petUpgrade.getRank());
		// Gain is the new bonus minus the one saved in onClick; for example, preUpgradeAttr 40 and
		// getFirstBonus 45 show "+5". An attrType outside 1 to 4 shows "+0".
		int addedStat = 0;
		switch (attrType) {
			case 1:
				ViewHelper.setImage(attrIcon, R.drawable.strength);
				addedStat = petUpgrade.getFirstBonus() - preUpgradeAttr;
				break;
			case 2:
				ViewHelper.setImage(attrIcon, R.drawable.agility);
				addedStat = petUpgrade.getMainBonus() - preUpgradeAttr;
				break;
			case 3:
				ViewHelper.setImage(attrIcon, R.drawable.speed);
				addedStat = petUpgrade.getSecondBonus() - preUpgradeAttr;
				break;
			case 4:
				ViewHelper.setImage(attrIcon, R.drawable.hp);
				addedStat = petUpgrade.getFourthBonus() - preUpgradeAttr;
				break;
		}
		attrNum.setText("+" + addedStat);

	}

	@Override
	public void onRemoved(CollectionEvent evt) {
		super.onRemoved(evt);
		submitting = false;
	}

	/**
	 * Shows a full-screen failure dialog; closing it goes through PetDialogCloseListener, and
	 * dismissing it runs PetUpgradeFinishListener.
	 */
	public void onSwipeUp() {
		View v = View.inflate(this, R.layout.upgrade_pet_fail, null);
		ImgButton closeButton = (ImgButton) v.findViewById(R.id.iv_close);
		final Dialog d = new Dialog(this, R.style.dialog);
		d.show();
		d.setContentView(v);
		d.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		d.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		d.setOnDismissListener(new PetUpgradeFinishListener(this));
		closeButton.setOnClickListener(new PetDialogCloseListener(this, d));
		ViewHelper.setBackgroundWithSize(v.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.content), BitmapCache.size50, 0, BitmapCache.size50, BitmapCache.size50);
		ViewHelper.setRelativeMargins(closeButton, 0, 0, BitmapCache.size20, 0);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.upgrade:
				if (!submitting) {
					// With fewer diamonds than roteCount, the top-up flow opens instead of an
					// upgrade.
					if (gameService.getPlayer().getDiamond() < roteCount) {
						onTopup(false, false);
					} else {
						((SeparatedButton) v).startCountdown(2, 1000, true, new PetUpgradeTask(this, v));

						// Maps attrType to the same consumable ids 19 to 22 used in onSwipeLeft.
						// It also saves the current bonus for onSwipeDown's difference.
						int attr = 0;

						switch (attrType) {
							case 1:
								attr = 19;
								preUpgradeAttr = petUpgrade.getFirstBonus();
								break;
							case 2:
								attr = 20;
								preUpgradeAttr = petUpgrade.getMainBonus();
								break;
							case 3:
								attr = 21;
								preUpgradeAttr = petUpgrade.getSecondBonus();
								break;
							case 4:
								attr = 22;
								preUpgradeAttr = petUpgrade.getFourthBonus();
								break;
						}
						// at least one item of the chosen attribute is needed
						if (gameService.getItemCount("9:" + attr + ":1") < 1) {
							// For attrType 1 the key checked is "9:19:1"; an attrType outside 1 to
							// 4 leaves attr 0.
							showErrorDialog(getString(R.string.err_cannot_update_skill), false);
							return;
						}

						// At 100% or more the request goes straight out. Below that, a
						// confirmation quoting the percent is shown, with PetUpgradeClickListener
						// as its handler.
						if (petUpgrade.getBaseStat(roteCount) >= 100) {
							showWoodLotteryDialog();
						} else {
							showOptionalDialog(getString(R.string.txt_msg_tip_upgrade_pet, petUpgrade.getBaseStat(roteCount)), true, new PetUpgradeClickListener(this));
						}
					}
				}
				break;
			case R.id.rote_lessen:
				if (roteCount > 0) {
					roteCount--;
					showProfileDialog();
				}
				break;
			case R.id.rote_add:
				// Adding stops once the percent for the current count reaches 100.
				if (petUpgrade.getBaseStat(roteCount) < 100) {
					roteCount++;
					showProfileDialog();
				}
				break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState);
		Intent i = getIntent();
		// Defaults are pet id 0 and attrType 1 (strength).
		petId = i.getIntExtra("id", 0);
		attrType = i.getIntExtra("attr", 1);
		// The layout must be built before onSwipeLeft fills it with pet data.
		onSwipeRight();
		showCloseButton(true);
		onSwipeLeft();
	}
}
