/*
 * Builds and drives a full-screen item dialog with three panels in one layout: an info panel with
 * title, icon, text, four bonus rows and action buttons; an auction confirmation panel; and a sell
 * panel that is inflated on demand. Callers construct it, call setSellTarget, call bindItem to
 * fill the info panel and choose the buttons, then call show. The helper listener classes read and
 * write this object's package-private fields. Their clicks swap panels by visibility and reassign
 * the first of the three sellButtons. The handler, repeating flag and count tasks implement
 * press-and-hold counting between minCount and maxCount.
 */
package com.dallevel.arenahd.ui;

import static com.dallevel.arenahd.util.BitmapCache.loadUiBitmap;
import static com.dallevel.arenahd.util.BitmapCache.size10;
import static com.dallevel.arenahd.util.BitmapCache.size20;
import static com.dallevel.arenahd.util.BitmapCache.size30;
import static com.dallevel.arenahd.util.BitmapCache.size50;
import static com.dallevel.arenahd.util.ViewHelper.setBackgroundWithSize;
import static com.dallevel.arenahd.util.ViewHelper.setFixedSize;
import static com.dallevel.arenahd.util.ViewHelper.setImage;
import static com.dallevel.arenahd.util.ViewHelper.setLinearMargins;
import static com.dallevel.arenahd.util.ViewHelper.setRelativeMargins;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.ViewGroupActivity;
import com.dallevel.arenahd.model.ArenaMonster;
import com.dallevel.arenahd.model.Gear;
import com.dallevel.arenahd.model.ItemRequirements;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.UnknownItemException;
import com.dallevel.arenahd.request.DataCache;

public class GuildAuctionDialog {

	/**
	 * View ids of the four PropertyView rows in display order; bindItem looks them up by index.
	 */
	private static final int[] propertyViewIds = {R.id.pro_1, R.id.pro_2, R.id.pro_3, R.id.pro_4};

	/**
	 * A plus sign is added only for positive values: 5 gives "+5%", -3 gives "-3%" and 0 gives
	 * "0%".
	 */
	private static String formatBonus(int val) {
		return (val > 0 ? "+" : "") + val + "%";
	}

	/**
	 * Always prefixed with a plus, so 3 and 8 give "+3~8%".
	 */
	private static String formatBonusRange(int left, int right) {
		return "+" + left + "~" + right + "%";
	}

	/**
	 * Fills rows from the top with only the non-zero bonuses, each passing its slot index 0 to 3
	 * to setProperty, then clears the remaining rows. Example: hp 0, attack 3 to 8, defense 0 and
	 * speed 5 put slot 1 "+3~8%" in row 0 and slot 3 "+5%" in row 1, then clear rows 2 and 3. At
	 * most four rows are filled, matching the four-element array.
	 */
	private static void fillProperties(final int extraHp, final int extraMinAttack, final int extraMaxAttack, final int extraDefense, final int extraSpeed, final PropertyView[] properties) {
		int i = 0;
		if (extraHp != 0) {
			properties[i++].setProperty(0, formatBonus(extraHp));
		}
		// A range shows only when both ends are non-zero and differ. Otherwise only the max value
		// is shown, so a bonus whose max is 0 adds no attack row.
		if (extraMinAttack != 0 && extraMaxAttack != 0 && extraMinAttack != extraMaxAttack) {
			properties[i++].setProperty(1, formatBonusRange(extraMinAttack, extraMaxAttack));
		} else if (extraMaxAttack != 0) {
			properties[i++].setProperty(1, formatBonus(extraMaxAttack));
		}
		if (extraDefense != 0) {
			properties[i++].setProperty(2, formatBonus(extraDefense));
		}
		if (extraSpeed != 0) {
			properties[i++].setProperty(3, formatBonus(extraSpeed));
		}
		// Clearing the leftover rows keeps an earlier item's bonuses from staying visible when the
		// dialog is bound again.
		for (; i < properties.length; i++) {
			properties[i].clear();
		}
	}

	Dialog dialog;
	ViewGroupActivity activity;

	TextView titleText;

	View dialogView;
	View auctionView;
	View auctionConfirmView;

	private View decomposeButton;
	private TextView synopsisText;

	private View auctionShowButton;

	/**
	 * The three action buttons of the info panel. bindItem fills them from index 0, while the sell
	 * and auction flows reuse index 0 as their confirm button and hide indexes 1 and 2.
	 */
	ImageView[] sellButtons;
	private RelativeLayout sellConfirmLayout;

	/**
	 * The value shown in countText; showSellPanel sets the range and starts the count at minCount,
	 * and the count tasks keep it within minCount and maxCount.
	 */
	int count;
	int minCount;
	int maxCount;

	/**
	 * Key used for the profile lookup on sell and sent with the sell request; set by
	 * setSellTarget.
	 */
	String sellerKey;
	Requirement item;
	/**
	 * actionType and actionFlags come from setSellTarget and decide in bindItem which buttons
	 * appear.
	 */
	private int actionType;
	private int actionFlags;

	/**
	 * Stays null until showSellPanel runs; the count tasks check it before changing count.
	 */
	TextView countText;
	/**
	 * A no-argument Handler is bound to the constructing thread's Looper, so the count tasks run
	 * on that thread.
	 */
	Handler handler = new Handler();

	/**
	 * Set by a long press and cleared by CountTouchListener; the touch listener stops the tasks
	 * only while it is true.
	 */
	boolean repeating;

	/**
	 * The tasks are created once and reused, because removeCallbacks removes only the same
	 * Runnable instance that was posted.
	 */
	Runnable increaseTask = new AmountIncrementer(this);

	Runnable decreaseTask = new AmountDecrementer(this);

	View.OnClickListener sellListener = new AuctionSellClickListener(this);

	View.OnClickListener auctionListener = new AuctionButtonClickListener(this);

	View.OnClickListener fusionListener = new FusionClickListener(this);

	/**
	 * The view tree is built immediately, so the Dialog and all cached views exist before any bind
	 * or show.
	 */
	public GuildAuctionDialog(final ViewGroupActivity activity) {
		this.activity = activity;
		initViews();
	}

	/**
	 * Parses the bound item's text into a Requirement2. If that fails, the stack trace is printed
	 * and nothing on screen changes. On success it hides the info panel, adds a newly inflated
	 * sell view to the confirm layout and wires its filter, count and confirm controls. Each call
	 * inflates and adds another sell view.
	 */
	final void showSellPanel() {
		Requirement2 sourceItem = null;
		try {
			sourceItem = new Requirement2(item.getText(), DataCache.getInstance());
		} catch (UnknownItemException e) {
			e.printStackTrace();
		}
		if (sourceItem != null) {
			auctionView.setVisibility(View.GONE);
			View sellView = View.inflate(activity, R.layout.guild_sell_view, null);
			RelativeLayout.LayoutParams sellViewParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			sellConfirmLayout.addView(sellView, sellViewParam);
			titleText.setText(activity.getString(R.string.txt_msg_guild_sell_title, sourceItem.getKey2()));
			ImageView captainBox = (ImageView) sellView.findViewById(R.id.auction_captain);
			ImageView colonelBox = (ImageView) sellView.findViewById(R.id.auction_colonel);
			ImageView generalBox = (ImageView) sellView.findViewById(R.id.auction_general);
			ImageView allBox = (ImageView) sellView.findViewById(R.id.auction_all);
			// A one-element array passed to both the filter listener and the confirm listener, so
			// both share the same selection slot.
			int[] selectedIndices = new int[1];
			AuctionFilterListener filterListener = new AuctionFilterListener(this, allBox, captainBox, colonelBox, generalBox, selectedIndices);
			captainBox.setOnClickListener(filterListener);
			colonelBox.setOnClickListener(filterListener);
			generalBox.setOnClickListener(filterListener);
			allBox.setOnClickListener(filterListener);
			// Example: source level 15 gives minCount 7 by integer division and maxCount 15, and
			// the count starts at 7.
			minCount = sourceItem.getSourceLevel() / 2;
			maxCount = sourceItem.getSourceLevel();
			count = minCount;
			View plusButton = sellView.findViewById(R.id.add);
			View minusButton = sellView.findViewById(R.id.minus);
			countText = (TextView) sellView.findViewById(R.id.cnt);
			countText.setText("" + count);
			QuantityClickListener countListener = new QuantityClickListener(this);
			plusButton.setOnClickListener(countListener);
			minusButton.setOnClickListener(countListener);
			// Touch and long-click listeners together provide press-and-hold counting alongside
			// the click listener.
			CountTouchListener touchListener = new CountTouchListener(this);
			CountLongClickListener longClickListener = new CountLongClickListener(this);
			plusButton.setOnTouchListener(touchListener);
			minusButton.setOnTouchListener(touchListener);
			plusButton.setOnLongClickListener(longClickListener);
			minusButton.setOnLongClickListener(longClickListener);
			sellButtons[1].setVisibility(View.GONE);
			sellButtons[2].setVisibility(View.GONE);
			// The first button becomes the sell confirm, reading the shared filter array when it
			// is clicked.
			sellButtons[0].setOnClickListener(new SellConfirmClickListener(this, selectedIndices));
			sellButtons[0].setImageResource(R.drawable.sell);
			setRelativeMargins(sellView, size20, 0, size20, 0);
			View sellTitleLayout = sellView.findViewById(R.id.auction_rank);
			setLinearMargins(sellTitleLayout, size50, size10, 0, size10);
			sellTitleLayout.setPadding(0, size10, 0, size10);
			setLinearMargins(sellView.findViewById(R.id.auction_general_view), 0, 0, size10, 0);
			setLinearMargins(sellView.findViewById(R.id.auction_colonel_view), 0, 0, size10, 0);
			setLinearMargins(sellView.findViewById(R.id.auction_captain_view), 0, 0, size10, 0);
			setRelativeMargins(captainBox, 0, 0, size10, 0);
			setRelativeMargins(colonelBox, 0, 0, size10, 0);
			setRelativeMargins(generalBox, 0, 0, size10, 0);
			setRelativeMargins(allBox, 0, 0, size10, 0);
			setFixedSize(countText, 160, LayoutParams.WRAP_CONTENT);
			plusButton.setPadding(size30, size10, size30, size10);
			setLinearMargins(plusButton, size20, 0, 0, 0);
			setImage((ImageView) plusButton, R.drawable.btn_buy_plus);
			minusButton.setPadding(size30, size10, size30, size10);
			setLinearMargins(minusButton, 0, 0, size20, 0);
			setImage((ImageView) minusButton, R.drawable.btn_buy_minus);
			setImage(allBox, R.drawable.check_box_1);
			setImage(captainBox, R.drawable.check_box_1);
			setImage(colonelBox, R.drawable.check_box_1);
			setImage(generalBox, R.drawable.check_box_1);
			setLinearMargins(sellView.findViewById(R.id.gsv_txt1), size50, size50, 0, 0);
			setLinearMargins(sellView.findViewById(R.id.gsv_txt2), size50, size10, 0, 0);
			setLinearMargins(sellView.findViewById(R.id.gsv_rl_cnt), 0, size20, 0, 0);
		}
	}

	/**
	 * Inflates the dialog layout, caches every view the helper listeners use and applies
	 * size-based margins and padding. bindItem and setFirstButton dereference the cached views, so
	 * this must run first.
	 */
	public void initViews() {
		Dialog dialog = new Dialog(activity, R.style.dialog);
		this.dialog = dialog;
		dialog.setCancelable(true);

		View dialogView = View.inflate(activity, R.layout.auction_guild_choose, null);
		this.dialogView = dialogView;
		dialog.setContentView(dialogView);
		// The fullscreen flag together with the MATCH_PARENT layout makes the dialog cover the
		// whole window.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View close = dialogView.findViewById(R.id.close);
		close.setOnClickListener(new DismissClickListener4(this, dialog));
		auctionView = dialogView.findViewById(R.id.guild_auction_view);
		titleText = (TextView) dialogView.findViewById(R.id.title);
		auctionShowButton = dialogView.findViewById(R.id.guild_auction_show_btn);
		// Exactly three buttons; other code indexes 0 to 2 directly.
		sellButtons = new ImageView[3];
		sellButtons[0] = (ImageView) dialogView.findViewById(R.id.guild_sell_btn1);
		sellButtons[1] = (ImageView) dialogView.findViewById(R.id.guild_sell_btn2);
		sellButtons[2] = (ImageView) dialogView.findViewById(R.id.guild_sell_btn3);
		sellConfirmLayout = (RelativeLayout) dialogView.findViewById(R.id.guild_sell_confirm);
		auctionConfirmView = dialogView.findViewById(R.id.guild_auction_confirm);

		setBackgroundWithSize(dialogView.findViewById(R.id.bg), R.drawable.dialog_back, true);
		setRelativeMargins(dialogView.findViewById(R.id.title_layout), 0, size20, 0, 0);
		setRelativeMargins(close, 0, 0, size20, 0);

		setRelativeMargins(auctionShowButton, 0, 0, 0, size30);
		setLinearMargins(sellButtons[1], size50, 0, 0, 0);
		setLinearMargins(sellButtons[2], size50, 0, 0, 0);
		setLinearMargins(dialogView.findViewById(R.id.auction_confirm_name), size10, 0, 0, 0);

		// Must come after auctionView is looked up, because it searches inside that view.
		initDecomposeViews();

		sellButtons[0].setPadding(size10, 0, size10, 0);
		sellButtons[1].setPadding(size10, 0, size10, 0);
		sellButtons[2].setPadding(size10, 0, size10, 0);

	}

	/**
	 * Only stores the values. Call it before bindItem, since bindItem reads them when choosing
	 * buttons.
	 */
	public void setSellTarget(final int sellerType, final int filterFlag, final String sellerKey) {
		this.actionType = sellerType;
		this.actionFlags = filterFlag;
		this.sellerKey = sellerKey;
	}

	/**
	 * Overrides the first button's image and action and makes it visible; a later bindItem with
	 * hide false can reassign this button.
	 */
	public void setFirstButton(final int drawableId, final View.OnClickListener listener) {
		sellButtons[0].setImageResource(drawableId);
		sellButtons[0].setOnClickListener(listener);
		sellButtons[0].setVisibility(View.VISIBLE);
	}

	/**
	 * Stores the item and, if its text parses, fills the title, icon, description and bonus rows.
	 * Unless hide is true, it also sets up the action buttons. A null item or a parse failure
	 * leaves the views unchanged apart from the stored item.
	 */
	public void bindItem(final Requirement item, final boolean hide) {
		this.item = item;
		if (item != null) {
			Requirement2 sourceItem = null;
			try {
				sourceItem = new Requirement2(this.item.getText(), DataCache.getInstance());
			} catch (UnknownItemException e) {
				e.printStackTrace();
			}
			if (sourceItem != null) {
				// Example: amount 3 gives a title of the name followed by "(x3)", while amounts of
				// 1 or less show the name alone.
				if (sourceItem.getAmount() > 1) {
					titleText.setText(sourceItem.getKey2() + "(x" + sourceItem.getAmount() + ")");
				} else {
					titleText.setText(sourceItem.getKey2());
				}
				((ImageView) dialogView.findViewById(R.id.auction_icon)).setImageBitmap(loadUiBitmap(sourceItem.getMiniImagePath()));
				((TextView) dialogView.findViewById(R.id.auction_synopsis)).setText(sourceItem.getDescription());
				PropertyView[] properties = new PropertyView[4];
				for (int i = 0; i < properties.length; i++) {
					properties[i] = (PropertyView) dialogView.findViewById(propertyViewIds[i]);
				}
				// Code 2 shows hp, strength, agility and speed with no min attack. Code 3 shows a
				// min-to-max strength range with no hp. Codes 4, 9 and 11 clear every row. Code 12
				// unwraps the inner requirement and reads its Gear or ArenaMonster from DataCache.
				// Any other code leaves the rows as they were.
				switch (sourceItem.getTypeCode()) {
					case 2:
						Gear equipment = (Gear) sourceItem.getSource();
						fillProperties(equipment.getHp(), 0, equipment.getStrength(), equipment.getAgility(), equipment.getSpeed(), properties);
						break;
					case 3:
						ArenaMonster weapon = (ArenaMonster) sourceItem.getSource();
						fillProperties(0, weapon.getMinStrength(), weapon.getMaxStrength(), weapon.getAgility(), weapon.getSpeed(), properties);
						break;
					case 4:
					case 9:
					case 11:
						fillProperties(0, 0, 0, 0, 0, properties);
						break;
					case 12:
						ItemRequirements itemReq = (ItemRequirements) sourceItem.getSource();
						Requirement2 mReq = itemReq.getItem();
						// Inner type codes other than 2 and 3 leave the rows as they were.
						switch (mReq.getTypeCode()) {
							case 2:
								Gear equipment2 = DataCache.getInstance().getEquipment(mReq.getId());
								fillProperties(equipment2.getHp(), 0, equipment2.getStrength(), equipment2.getAgility(), equipment2.getSpeed(), properties);
								break;
							case 3:
								ArenaMonster weapon2 = DataCache.getInstance().getWeapon(mReq.getId());
								fillProperties(0, weapon2.getMinStrength(), weapon2.getMaxStrength(), weapon2.getAgility(), weapon2.getSpeed(), properties);
								break;
						}
						break;
				}
				if (!hide) {
					// Button bits: 4 = sell, 2 = auction, 1 = fusion
					int buttonFlags = 0;
					// Type 3 gives sell only when flag bit 1 is set, plus auction for kind 9. Type
					// 16 always gives sell; for kind 9 it adds auction, and adds fusion when
					// DataCache has forges for the item. Example: type 16, kind 9 with forges
					// gives flags 7 and three buttons.
					if (actionType == 3) {
						if ((actionFlags & 1) > 0) {
							buttonFlags |= 4;
							if (this.item.getKind() == 9) {
								buttonFlags |= 2;
							}
						}
					} else if (actionType == 16) {
						// Decompose visibility is set only for type 16, where it shows only for
						// kinds 2 and 3.
						decomposeButton.setVisibility(this.item.getKind() == 2 || this.item.getKind() == 3
								? View.VISIBLE : View.GONE);
						buttonFlags |= 4;
						if (this.item.getKind() == 9) {
							if (!DataCache.getInstance().getForgesByRequirement(this.item.getKind(), this.item.getId()).isEmpty()) {
								buttonFlags |= 1;
							}
							buttonFlags |= 2;
						}
					}
					// Buttons fill from index 0 in the order sell, auction, fusion, so missing
					// actions leave no gaps. Buttons past the last one filled keep their earlier
					// visibility.
					int index = 0;
					if ((buttonFlags & 4) > 0) {
						sellButtons[index].setOnClickListener(sellListener);
						sellButtons[index].setVisibility(View.VISIBLE);
						sellButtons[index].setImageResource(R.drawable.sell);
						index++;
					}
					if ((buttonFlags & 2) > 0) {
						sellButtons[index].setOnClickListener(auctionListener);
						sellButtons[index].setVisibility(View.VISIBLE);
						sellButtons[index].setImageResource(R.drawable.btn_auction);
						index++;
					}
					if ((buttonFlags & 1) > 0) {
						sellButtons[index].setVisibility(View.VISIBLE);
						sellButtons[index].setOnClickListener(fusionListener);
						sellButtons[index].setImageResource(R.drawable.btn_fusion);
						index++;
					}
					// With exactly two buttons, the second one gets a wider left margin.
					if (index == 2) {
						setLinearMargins(sellButtons[1], size30 * 3, 0, 0, 0);
					}
				}
				// Attached on every successful bind, even when hide is true.
				decomposeButton.setOnClickListener(new DecomposeClickListener(this));
			}
		}
	}

	/**
	 * Looks up the decompose button and synopsis inside auctionView and sets their margins.
	 * bindItem dereferences decomposeButton, so this must have run first.
	 */
	public void initDecomposeViews() {
		View view = auctionView;
		decomposeButton = view.findViewById(R.id.decompose);
		synopsisText = (TextView) view.findViewById(R.id.auction_synopsis);
		setRelativeMargins(view.findViewById(R.id.auction_icon), size50 + size50, size10, 0, 0);
		setRelativeMargins(decomposeButton, 0, 0, size50, 0);
		setRelativeMargins(synopsisText, size10, 0, size10, 0);
		setRelativeMargins(view.findViewById(R.id.pro_3), 0, size10, 0, 0);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
