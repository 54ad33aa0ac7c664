/*
 * Base screen for shop pages that show one reusable item dialog for buying or upgrading an item,
 * plus separate auction and skill-unlock dialogs. prepareShopDialog builds the item dialog once
 * and resets its quantity row; showItem and onItemClicked then fill it for purchase or upgrade and
 * attach listener objects that keep a reference to this activity. The quantity is held as text in
 * countText, which the click, long-click and touch listeners and the two repeat tasks read through
 * showProfileDialog and rewrite, sharing handler and repeating to start and stop a long-press
 * repeat. onDestroy stops the countdown of the last auction view shown.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.AuctionBid;
import com.dallevel.arenahd.model.Hero;
import com.dallevel.arenahd.model.ItemSlot;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Team;
import com.dallevel.arenahd.model.Weapon;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.AuctionViewItem;
import com.dallevel.arenahd.ui.SeparatedButton;
import com.dallevel.arenahd.ui.ViewItem;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

public abstract class AbstractShopActivity extends NavigationActivity implements AdapterView.OnItemClickListener {

	/**
	 * Index of the selected entry, -1 when none; onRemoved puts it back to -1.
	 */
	protected int selectedIndex = -1;
	protected Dialog auctionDialog;
	/**
	 * Non-null only while the unlock dialog is open; UnlockDialogDismissListener clears it so
	 * showUnlockSkillDialog can open another.
	 */
	protected Dialog unlockDialog;
	/**
	 * Quantity field of the item dialog, null until prepareShopDialog first runs; its text is the
	 * purchase count.
	 */
	TextView countText;
	private View countLayout;
	/**
	 * Price watcher currently attached to countText; showItem swaps it so only one is attached at
	 * a time.
	 */
	private TotalPriceWatcher priceWatcher;
	protected View dialogView;
	/**
	 * Built once by prepareShopDialog and reused by showItem and onItemClicked, so any view state
	 * one of them sets persists into the next showing.
	 */
	protected DialogHolder2 itemDialog;

	private AuctionViewItem auctionItemView;

	/**
	 * Handler on which the long-press repeat tasks are posted; CountTouchListener removes them
	 * again.
	 */
	Handler handler = new Handler();
	/**
	 * True while a long press on plus or minus is repeating; CountTouchListener stops the repeat
	 * only when this is set.
	 */
	boolean repeating;

	Runnable increaseTask = new CountIncrementTask(this);
	Runnable decreaseTask = new CountdownTask(this);

	/**
	 * Fills the shared dialog with the upgrade offer for a weapon slot: the item view shows what
	 * the upgrade leads to, and the costs come from the weapon's requirements. The upgrade button
	 * is visible only when the slot's stack limit is at most the player's quality, and it is
	 * disabled when any cost is unmet.
	 */
	void onItemClicked(ItemSlot item) {
		Player3 player = gameService.getPlayer();

		prepareShopDialog(item);

		// Requires an upgrade item; its id is looked up as a skill, and that skill is the item
		// displayed.
		Weapon result = DataCache.getInstance().getSkill(item.getItem().getUpgradeItem().getId());
		((ViewItem) itemDialog.anchorView.findViewById(R.id.item_view)).bindItem(result, gameService.getPlayer(), false);
		ImageView goldIcon = ((ImageView) itemDialog.anchorView.findViewById(R.id.gold_ic));
		TextView priceView = ((TextView) itemDialog.anchorView.findViewById(R.id.price));
		SeparatedButton button = (SeparatedButton) itemDialog.anchorView.findViewById(R.id.buy);
		View need = itemDialog.anchorView.findViewById(R.id.need);
		itemDialog.anchorView.findViewById(R.id.money_left).setVisibility(View.VISIBLE);
		need.setVisibility(View.VISIBLE);
		final Weapon weapon = (Weapon) item.getItem();

		button.setImageResource(R.drawable.btn_upgrade);
		button.setVisibility(item.getStackLimit() <= player.getQuality() ? View.VISIBLE : View.INVISIBLE);
		{
			ImageView imageView = (ImageView) itemDialog.anchorView.findViewById(R.id.need_ic);
			TextView tv = (TextView) itemDialog.anchorView.findViewById(R.id.need_count);
			priceView.setVisibility(View.VISIBLE);
			itemDialog.anchorView.findViewById(R.id.gold_ic).setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			tv.setVisibility(View.VISIBLE);

			Requirement goldMaterial = null;
			Requirement diamondMaterial = null;
			Requirement product = null;
			// Sorts requirements: kind 0 with id 1 is the diamond cost, other kind 0 entries the
			// gold cost, any other kind the consumed item; a later entry of the same group
			// replaces an earlier one.
			ArrayList requirements = weapon.getDependItems();
			for (int i = 0; i < requirements.size(); i++) {
				Requirement r = (Requirement) requirements.get(i);
				if (r.getKind() == 0) {
					if (r.getId() == 1) {
						diamondMaterial = r;
					} else {
						goldMaterial = r;
					}
				} else {
					product = r;
				}
			}
			// Needs at least one requirement of a kind other than 0, since product is dereferenced
			// here.
			imageView.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getConsumable(product.getId()).getMiniImagePath()));
			tv.setText(new StringBuilder(String.valueOf(product.getAmount())).toString());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapCache.toPixels(28));
			priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapCache.toPixels(28));

			// Single flag cleared by any unmet cost. Example: requirements kind 0 id 1 amount 50
			// and kind 1 id 7 amount 3, with the player owning 2 of resource 7, turn the count red
			// and leave the button disabled.
			boolean enoughMaterials[] = { true };
			if (gameService.getResourceCount(product.getId()) < product.getAmount()) {
				tv.setTextColor(0xFFff0000);
				enoughMaterials[0] = false;
			} else {
				tv.setTextColor(getResources().getColor(R.color.text_contest));
			}

			// A diamond cost takes precedence; the gold cost is shown only when no diamond cost
			// exists. Sprite cell 8 accompanies diamond prices and cell 4 gold prices throughout
			// this class.
			if (diamondMaterial != null) {
				goldIcon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 8));
				if (gameService.getPlayer().getDiamond() < diamondMaterial.getAmount()) {
					priceView.setTextColor(0xFFff0000);
					enoughMaterials[0] = false;
				} else {
					priceView.setTextColor(getResources().getColor(R.color.text_contest));
				}
				priceView.setText(diamondMaterial.getAmount() + "");
			} else if (goldMaterial != null) {
				goldIcon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4));
				if (gameService.getPlayer().getGold() < goldMaterial.getAmount()) {
					priceView.setTextColor(0xFFff0000);
					enoughMaterials[0] = false;
				} else {
					priceView.setTextColor(getResources().getColor(R.color.text_contest));
				}
				priceView.setText(new StringBuilder(String.valueOf(goldMaterial.getAmount())).toString());
			}

			if (enoughMaterials[0]) {
				button.setOnClickListener(new ConfirmListener(this, weapon));
			} else {
				// showItem re-enables this button because the dialog is shared.
				button.setEnabled(false);
			}
		}
	}

	/**
	 * Returns the current quantity parsed from countText, or 1 before the dialog exists; the text
	 * must be a decimal integer or parseInt throws NumberFormatException.
	 */
	protected int showProfileDialog() {
		if (countText == null)
			return 1;
		return Integer.parseInt(countText.getText().toString());
	}

	/**
	 * Fills the shared dialog for buying an item or, for an equipped weapon that has an upgrade
	 * item, for upgrading it. The price uses diamonds when the base level is positive and gold
	 * otherwise, shown in red when the player has less.
	 */
	protected void showItem(final ItemSlot item) {
		Player3 player = gameService.getPlayer();
		prepareShopDialog(item);

		((ViewItem) itemDialog.anchorView.findViewById(R.id.item_view)).bindItem(item.getItem(), gameService.getPlayer(), false);
		TextView priceView = (TextView) itemDialog.anchorView.findViewById(R.id.price);
		ImageView goldIcon = (ImageView) itemDialog.anchorView.findViewById(R.id.gold_ic);
		TextView needCount = (TextView) itemDialog.anchorView.findViewById(R.id.need_count);
		ImageView needIcon = (ImageView) itemDialog.anchorView.findViewById(R.id.skill_icon);

		needIcon.setVisibility(View.GONE);

		// prepareShopDialog has already reset the count to 1, so that reset reaches the previous
		// watcher; the price text for quantity 1 is set directly below instead.
		if (priceWatcher != null) {
			countText.removeTextChangedListener(priceWatcher);
		}
		priceWatcher = new TotalPriceWatcher(this, item, priceView);
		countText.addTextChangedListener(priceWatcher);

		// Example: base level 2 shows getScaledLevel() as a diamond price; base level 0 shows
		// getScaledValue() as a gold price.
		if (item.getBaseLevel() > 0) {
			goldIcon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 8));
			priceView.setText(new StringBuilder(String.valueOf(item.getScaledLevel())).toString());
			if (item.getScaledLevel() > gameService.getPlayer().getDiamond()) {
				priceView.setTextColor(0xFFff0000);
			} else {
				priceView.setTextColor(getResources().getColor(R.color.text_contest));
			}
		} else {
			goldIcon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4));
			priceView.setText(new StringBuilder(String.valueOf(item.getScaledValue())).toString());
			if (item.getScaledValue() > gameService.getPlayer().getGold()) {
				priceView.setTextColor(0xFFff0000);
			} else {
				priceView.setTextColor(getResources().getColor(R.color.text_contest));
			}
		}

		final SeparatedButton button = (SeparatedButton) itemDialog.anchorView.findViewById(R.id.buy);
		// Re-enabled because onItemClicked may have disabled this button on the shared dialog.
		button.setEnabled(true);
		final View need = itemDialog.anchorView.findViewById(R.id.need);
		// Equipped and locked weapons hide the remaining-money view; only weapons change it here,
		// so for other items it keeps whatever an earlier showing set.
		if (item.getItem() instanceof Weapon) {
			if (item.isEquipped() && item.isLocked()) {
				itemDialog.anchorView.findViewById(R.id.money_left).setVisibility(View.INVISIBLE);
			} else {
				itemDialog.anchorView.findViewById(R.id.money_left).setVisibility(View.VISIBLE);
			}
		}

		// Equipped weapons hide their price and currency icon.
		if (item.getItem() instanceof Weapon) {
			if (item.isEquipped()) {
				itemDialog.anchorView.findViewById(R.id.gold_ic).setVisibility(View.INVISIBLE);
				priceView.setVisibility(View.INVISIBLE);
			} else {
				itemDialog.anchorView.findViewById(R.id.gold_ic).setVisibility(View.VISIBLE);
				priceView.setVisibility(View.VISIBLE);
			}
		}

		// Purchase branch: everything except an equipped weapon that has an upgrade item.
		if (!(item.getItem() instanceof Weapon) || !item.isEquipped() || !item.getItem().hasUpgradeItem()) {

			need.setVisibility(View.GONE);
			if (item.getItem() instanceof Weapon) {
				button.setImageResource(R.drawable.learn);
			}
			int stackLimit;
			{
				// For non-weapons the player's level bonus lowers the limit. Example: stack limit
				// 10 and bonus 3 give 7; with quality 8 the buy button is visible, with quality 6
				// hidden.
				stackLimit = item.getStackLimit();
				if (!(item.getItem() instanceof Weapon)) {
					stackLimit -= gameService.getPlayer().getLevelBonus();
				}
			}
			// Heroes whose skill is found in the cache show its icon, which opens
			// HalfAmountListener on click.
			if (item.getItem() instanceof Hero) {
				Hero hero = (Hero) item.getItem();
				if (hero.getSkillId() > 0) {
					Weapon skill = DataCache.getInstance().getSkill(hero.getSkillId());
					if (skill != null) {
						needIcon.setVisibility(View.VISIBLE);
						needIcon.setImageBitmap(BitmapCache.loadUiBitmap(skill.getMiniImagePath()));
						needIcon.setOnClickListener(new HalfAmountListener(this, skill, hero));
					}
				}
			}
			button.setVisibility((stackLimit > player.getQuality()) || item.isEquipped() ? View.INVISIBLE : View.VISIBLE);

			button.setOnClickListener(new PurchaseListener(this, item, player));
		} else {
			need.setVisibility(View.VISIBLE);
			button.setImageResource(R.drawable.btn_upgrade);
			button.setVisibility(item.getStackLimit() <= player.getQuality() ? View.VISIBLE : View.INVISIBLE);
			{
				ImageView imageView = (ImageView) itemDialog.anchorView.findViewById(R.id.need_ic);
				imageView.setVisibility(View.INVISIBLE);
				needCount.setVisibility(View.INVISIBLE);
				button.setOnClickListener(new ItemActionListener(this, item));
			}
		}
	}

	/**
	 * Builds a new full-screen auction dialog for the team on each call and shows bid buttons
	 * according to the player's gold and who bid last.
	 */
	protected void showAuctionDialog(Team team) {
		{
			Player3 player = gameService.getPlayer();

			auctionDialog = new Dialog(this, R.style.dialog);
			auctionDialog.show();
			dialogView = View.inflate(this, R.layout.view_auction_item, null);
			auctionDialog.setContentView(dialogView);
			auctionDialog.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
			auctionDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			// Kept so onDestroy can stop its countdown.
			final AuctionViewItem av = auctionItemView = ((AuctionViewItem) dialogView.findViewById(R.id.auction_view_item));
			av.setCloseDialog(auctionDialog);

			// The last bundle holds the latest bid; with no bids the name stays empty.
			String name = "";
			int size = team.getBundles().size();
			if (size > 0) {
				name = ((AuctionBid) team.getBundles().get(size - 1)).getBidderName();
			}
			av.bindAuction(team, gameService);

			ImageView bid1 = (ImageView) dialogView.findViewById(R.id.auction_bid_btn_one);
			ImageView bid5 = (ImageView) dialogView.findViewById(R.id.auction_bid_btn_five);

			// The current top bidder cannot outbid themselves. Otherwise gold must reach price
			// plus 1000 for the 1k bid and price plus 5000 for the 5k bid. Example: price 20000
			// and gold 23000 show only the 1k button.
			if (player.getKeyName().equals(name)) {
				bid1.setVisibility(View.INVISIBLE);
				bid5.setVisibility(View.INVISIBLE);
			} else if (player.getGold() < team.getPrice() + 1000) {
				bid1.setVisibility(View.INVISIBLE);
				bid5.setVisibility(View.INVISIBLE);
			} else {
				if (player.getGold() < team.getPrice() + 5000) {
					bid1.setVisibility(View.VISIBLE);
					bid5.setVisibility(View.GONE);
				} else {
					bid1.setVisibility(View.VISIBLE);
					bid5.setVisibility(View.VISIBLE);
				}
			}

			bid1.setOnClickListener(new Topup1000Listener(this, team));
			bid5.setOnClickListener(new Topup5000Listener(this, team));
			bid1.setImageResource(R.drawable.btn_bid_1k);
			bid5.setImageResource(R.drawable.btn_bid_5k);
			ViewHelper.setBackgroundWithSize(dialogView.findViewById(R.id.bg), R.drawable.dialog_back, true);
			bid1.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
			bid5.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
			ViewHelper.setLinearMargins(bid1, 0, 0, BitmapCache.size50, 0);
			ViewHelper.setRelativeMargins(dialogView.findViewById(R.id.auction_bid_standard), 0, 0, 0, BitmapCache.size30 + BitmapCache.size30);
		}
	}

	/**
	 * Opens at most one unlock dialog at a time; further calls do nothing until it is dismissed.
	 */
	public void showUnlockSkillDialog(Weapon skill, int threshold) {
		if (unlockDialog == null) {
			unlockDialog = ViewHelper.showTextDialog(this, skill.getKey2(), skill.getDescription()
					+ "\n\n" + getString(R.string.txt_msg_pet_unlock_skill_des, threshold));
			unlockDialog.show();
			unlockDialog.setOnDismissListener(new UnlockDialogDismissListener(this));
		}
	}

	/**
	 * Empty here; subclasses may override it.
	 */
	protected void onCountChanged(String countStr, int countInt) {
	}

	/**
	 * Formats milliseconds as HH:MM:SS, dropping whole days. Example: 90061000 leaves 1 h, 1 min,
	 * 1 s after removing one day, giving 01:01:01. Negative input yields negative parts, which
	 * padTwoDigits turns into 00.
	 */
	public String formatDuration(long duration) {
		long hh = duration % (24 * 3600 * 1000) / (3600 * 1000);
		long mm = duration % (3600 * 1000) / (60 * 1000);
		long ss = duration % (60 * 1000) / (1000);
		return new StringBuilder(String.valueOf(padTwoDigits(hh))).append(":").append(padTwoDigits(mm)).append(":")
		.append(padTwoDigits(ss)).toString();
	}

	/**
	 * Builds the item dialog and its quantity controls on the first call and only reshows it
	 * afterward, then resets the quantity row for the given item. Must run before countText,
	 * countLayout or itemDialog.anchorView are used.
	 */
	protected void prepareShopDialog(ItemSlot item) {
		if (itemDialog == null) {
			itemDialog = new DialogHolder2(this);

			View view = View.inflate(this, R.layout.view_shop_item, null);

			itemDialog.dialog = ViewHelper.createDialog(this, "", true, view);
			itemDialog.dialog.show();
			itemDialog.anchorView = view;

			// 初始化按钮的检测
			ViewItem vi = (ViewItem) view.findViewById(R.id.item_view);
			// Moves the title view stored as a tag onto the ViewItem, then clears the tag.
			vi.setTitleView((TextView) view.getTag(R.id.title));
			view.setTag(R.id.title, null);
			View btnPlus = view.findViewById(R.id.add);
			final View btnMinus = view.findViewById(R.id.minus);

			view.setPadding(0, BitmapCache.size10, 0, BitmapCache.size40);
			view.findViewById(R.id.rl_item).setPadding(BitmapCache.toPixels(70), 0, BitmapCache.toPixels(70), 0);

			ViewHelper.setImage((ImageView) btnMinus, R.drawable.btn_buy_minus);
			ViewHelper.setLinearMargins(btnMinus, 0, 0, BitmapCache.size20, 0);
			ViewHelper.setImage((ImageView) btnPlus, R.drawable.btn_buy_plus);
			ViewHelper.setLinearMargins(btnPlus, BitmapCache.size20, 0, 0, 0);

			ViewHelper.setRelativeMargins(view.findViewById(R.id.rl_btn), 0, BitmapCache.size20, 0, 0);
			ViewHelper.setScaledRelativeMargins(view.findViewById(R.id.money_left), 100, 0, 0, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.need), BitmapCache.size30, 0, 0, 0);
			ViewHelper.setFixedSize(view.findViewById(R.id.need_ic), 40, 40);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.buy), 0, 0, BitmapCache.size50, 0);
			view.findViewById(R.id.buy).setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);

			// 监听数量的变化
			countText = (TextView) view.findViewById(R.id.cnt);
			// Attached once with the minus button, unlike the price watcher, which showItem
			// replaces for every item.
			countText.addTextChangedListener(
					new CountTextWatcher(this, btnMinus));

			CountClickListener clickListener = new CountClickListener(this);
			btnPlus.setOnClickListener(clickListener);
			btnMinus.setOnClickListener(clickListener);
			countLayout = view.findViewById(R.id.ll_cnt);
		} else {
			itemDialog.dialog.show();
		}

		View btnPlus = itemDialog.anchorView.findViewById(R.id.add);
		View btnMinus = itemDialog.anchorView.findViewById(R.id.minus);
		// Long-press repeat only for item type 9 with subtype 12, 13 or 17; for other items the
		// listeners are removed because the same buttons are reused across items.
		if ((item.getItemType() == 9) && ((item.getSubtype() == 12) || (item.getSubtype() == 13) || (item.getSubtype() == 17))) {
			CountTouchListener touchListener = new CountTouchListener(this);
			CountLongClickListener longClickListener = new CountLongClickListener(this);
			btnPlus.setOnTouchListener(touchListener);
			btnMinus.setOnTouchListener(touchListener);
			btnPlus.setOnLongClickListener(longClickListener);
			btnMinus.setOnLongClickListener(longClickListener);
		} else {
			btnPlus.setOnTouchListener(null);
			btnMinus.setOnTouchListener(null);
			btnPlus.setOnLongClickListener(null);
			btnMinus.setOnLongClickListener(null);
		}

		// Setting the text to 1 fires the attached text watchers; the count row is shown only for
		// item type 9.
		repeating = false;
		countText.setText("1");
		countLayout.setVisibility(item.getItemType() == 9 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onRemoved(CollectionEvent ce) {
		super.onRemoved(ce);
		// The selection is cleared on any removal.
		this.selectedIndex = -1;
	}

	/**
	 * Pads 1 to 9 with a leading zero, returns 00 for zero or negatives, and the plain number
	 * otherwise, so 100 stays 100.
	 */
	public String padTwoDigits(long value) {

		return (value > 0) && (value < 10) ? "0" + String.valueOf(value) :
		value <= 0 ? "00" : String.valueOf(value);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown of the latest auction view before the activity goes away.
		if (this.auctionItemView != null) {
			this.auctionItemView.stopCountdown();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
