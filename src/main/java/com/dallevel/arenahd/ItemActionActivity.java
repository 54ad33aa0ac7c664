/*
 * Lets the player act on inventory items: a list tap either runs an action at once or fills a
 * reusable item panel whose buttons get listener objects built with this activity. Actions check
 * cooldowns, requirements and weapon limits, then show a submitting spinner and send a request
 * through gameService. Results come back through onAdded, which shows toasts and opens any pending
 * gift dialog. A running cooldown is shown on the panel and refreshed by onTick until it ends.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.model.ArenaMonster;
import com.dallevel.arenahd.model.AvatarRecord;
import com.dallevel.arenahd.model.Gear;
import com.dallevel.arenahd.model.ItemRequirementSet;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Purchasable;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.RestrictedItem;
import com.dallevel.arenahd.model.UnknownItemException;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.SeparatedButton;
import com.dallevel.arenahd.ui.ViewItem;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;
import com.garvonor.android.timer.CountdownListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public abstract class ItemActionActivity extends NavigationActivity 
	implements AdapterView.OnItemClickListener, CountdownListener {

	/**
	 * Created once by showProfileDialog and reused for every item, so bindItemActions has to reset
	 * every button it touches; null until the first item is shown.
	 */
	protected DialogHolder itemPanel;
	/**
	 * Label that counts down a cooldown; its tag holds the absolute end time as a Long, set in
	 * bindItemActions. It is null when no cooldown is running, which makes onTick return early.
	 */
	TextView cooldownView;

	/**
	 * When set, the next onAdded opens the gift dialog for this item after the default handling
	 * (which hides the loading spinner).
	 */
	Purchasable pendingGiftItem;
	/**
	 * When true, the next onAdded shows the gift success toast and clears the flag; onRemoved
	 * clears it too.
	 */
	boolean giftSuccessPending;
	
	/**
	 * Follows the upgrade chain to its end: while a weapon has an upgrade item, it is replaced by
	 * the cached weapon with that item's id. Weapons from one chain therefore resolve to the same
	 * final weapon, which hasSameWeapon relies on.
	 */
	private ArenaMonster resolveContainer(ArenaMonster container){
		while(container.hasUpgradeItem()){
			Requirement reqBase = container.getUpgradeItem();
			container= DataCache.getInstance().getWeapon(reqBase.getId());
		}
		return container;
	}
	
	/**
	 * Shows the submitting spinner before sending the item's raw string. SellClickListener calls
	 * this after the sell prompt is accepted.
	 */
	void submitDecompose(Requirement2 item){
		showLoadingMessage(getString(R.string.txt_msg_submitting));
		gameService.decompose(item.getRaw());
	}
	
	/**
	 * Has three outcomes. With 8 or more weapons equipped it refuses with a toast. With none it
	 * equips straight to the front without asking. Otherwise it refuses a weapon from an already
	 * equipped chain, or opens a dialog where a check box chooses front placement.
	 */
	private void equipWeapon(String template){
		if(gameService.getPlayer().getWeapons().size()>=8){
			ViewHelper.showToast(this, getString(R.string.txt_error_too_many_weapon));
			return;
		}else if(gameService.getPlayer().getWeapons().isEmpty()){
			showLoadingMessage(getString(R.string.txt_msg_submitting));
			gameService.equipWeapon(template, true);
		}else{
			if(hasSameWeapon(template)){
				ViewHelper.showToast(this, getString(R.string.txt_error_item_cannot_equip_same_weapon));
				return;
			}
			// define variable
			final Dialog dialog =new Dialog(this, R.style.dialog);
			dialog.show();
			View view=View.inflate(this, R.layout.equip_weapon,null);
			// set background
			ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
			// 	title
			ViewHelper.setRelativeMargins(view.findViewById(R.id.rl_title), 0, BitmapCache.size20, 0, 0);
			// set layout
			dialog.setContentView(view);
			// The full-screen flags plus a -1 (match parent) size let the dialog cover the whole
			// window; both are applied after setContentView.
			dialog.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);        
			dialog.getWindow().setLayout(-1,-1);
			// check box
			final ImageView check= (ImageView)view.findViewById(R.id.put_front);
			ViewHelper.setImage(check, R.drawable.check_box_0);
			check.setPadding(BitmapCache.size10,BitmapCache.size10,BitmapCache.size10,BitmapCache.size10);
			// A one-element array lets the toggle and equip listeners share a mutable counter.
			// Starting at odd 1 matches the check_box_0 image set above and means not in front;
			// one click makes it 2, which shows check_box_1 and means front.
			final int[] i={1};
			check.setOnClickListener(new CheckBoxToggleListener(this,i, check));
			// 	equip button
			View equip=view.findViewById(R.id.equip);
			ViewHelper.setRelativeMargins(equip, 0, 0, 0, BitmapCache.size30);
			equip.setOnClickListener(new EquipConfirmListener(this,dialog, i, template));
			// 	close button
			View close=view.findViewById(R.id.close_equip);
			ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);
			close.setOnClickListener(new DialogDismissListener(this,dialog));
			
		}
	}
	
	/**
	 * Compares final chain ids, so a base or upgraded form of an equipped weapon counts as the
	 * same weapon. The template's weapon is looked up and resolved on every pass; with no weapons
	 * the result is false.
	 */
	private boolean hasSameWeapon(String template){
		boolean flag=false;
		ArrayList<ArenaMonster> weapons=gameService.getPlayer().getWeapons();
		for(int i=0;i< weapons.size();i++){
			ArenaMonster weapon=weapons.get(i);
			weapon=resolveContainer(weapon);
			ArenaMonster newWeapon=DataCache.getInstance().getWeaponByRef(template);
			newWeapon=resolveContainer(newWeapon);
			if(weapon.getId()==newWeapon.getId()){
				flag=true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Builds the panel only on the first call; later calls just reshow the dialog, so the paddings
	 * and the dismiss listener are set once. The title view is moved from the panel view's tag
	 * into the ViewItem, and the tag is then cleared.
	 */
	protected final void showProfileDialog() {
		if (itemPanel != null) {
			itemPanel.dialog.show();
			return;
		}
		
		itemPanel = new DialogHolder(this);
		
		itemPanel.view = View.inflate(this, R.layout.view_backpack_item, null);
		itemPanel.dialog = ViewHelper.createDialog(this, "", true, itemPanel.view);
		ViewItem viewItem = (ViewItem) itemPanel.view.findViewById(R.id.item_view);
		viewItem.setTitleView((TextView) itemPanel.view.getTag(R.id.title));
		itemPanel.view.setTag(R.id.title, null);

		itemPanel.dialog.show();
		itemPanel.dialog.setOnDismissListener(new DismissStateListener(this));
		
		// set several views
		itemPanel.view.setPadding(BitmapCache.toPixels(70), BitmapCache.size20, BitmapCache.toPixels(70), BitmapCache.size40);
		itemPanel.view.findViewById(R.id.ll_btn).setPadding(BitmapCache.size50, 0, BitmapCache.size50, 0);
		itemPanel.view.findViewById(R.id.sell).setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);
		itemPanel.view.findViewById(R.id.bn).setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);
		itemPanel.view.findViewById(R.id.gift).setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);

	}
	
	/**
	 * Each tick refreshes the remaining time while the stored end time is after server time. Once
	 * it is reached, the label is hidden, cooldownView is dropped so later ticks return early, and
	 * the main button bn is shown again.
	 */
	@Override
	public void onTick(long day, long hour, long minute, long second) {
		if (itemPanel == null || !itemPanel.dialog.isShowing() || cooldownView == null)
			return;
		
		Long cooldownTime = (Long) cooldownView.getTag();
		if (cooldownTime > gameService.getServerTime())
			cooldownView.setText(TimeFormat.formatDuration(cooldownTime - gameService.getServerTime(), true));
		else {
			cooldownView.setVisibility(View.GONE);
			cooldownView = null;
			
			if (itemPanel.view != null) {
				View button = itemPanel.view.findViewById(R.id.bn);
				button.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The prompt shows the sell price and the getKey2 text; accepting it runs SellClickListener.
	 */
	protected void confirmSell(Purchasable item) {
		String message = getString(R.string.txt_msg_confirm_sell_item, item.getSellPrice(), item.getKey2());
		showOptionalDialog(message, true, new SellClickListener(this,item));
	}
	
	/**
	 * Panel state is reset for each item because the panel is reused. proceed selects the
	 * not-in-use actions (equip, open, use, sell, decompose, upgrade). From onItemClick it is
	 * false only for an equipped weapon, whose main button becomes takeoff.
	 */
	protected void bindItemActions(Purchasable item, final boolean proceed) {
		showProfileDialog();

		TextView cdTextView = (TextView) itemPanel.view.findViewById(R.id.cdTime);
		View buttonLeft = itemPanel.view.findViewById(R.id.bn_l);
		SeparatedButton buttonRight = (SeparatedButton) itemPanel.view.findViewById(R.id.bn);
		View decompose = itemPanel.view.findViewById(R.id.decompose);
		View upgrade = itemPanel.view.findViewById(R.id.upgrade);
		View giftLeft = itemPanel.view.findViewById(R.id.gift_l);
		ImageButton gift = (ImageButton) itemPanel.view.findViewById(R.id.gift);
		
		cdTextView.setVisibility(View.GONE);
		buttonRight.setVisibility(View.VISIBLE);
		buttonRight.setOnClickListener(new ProceedClickListener(this,item, proceed));
		
		ViewItem viewItem = (ViewItem) itemPanel.view.findViewById(R.id.item_view);
		
		// For a Requirement2, the panel shows and tests its source item, while the actions still
		// receive the wrapper.
		Purchasable baseItem = item instanceof Requirement2 ? ((Requirement2) item).getSource() : item;
		
		View sellLeft = itemPanel.view.findViewById(R.id.sell_l);
		View sellButton = itemPanel.view.findViewById(R.id.sell);
		// Selling is offered only on BackpackActivity, for purchasable items in proceed mode.
		if (baseItem.isPurchasable() && proceed && this instanceof BackpackActivity) {
			sellLeft.setVisibility(View.VISIBLE);
			sellButton.setOnClickListener(new ItemClickListener(this,item));
		}
		else
			sellLeft.setVisibility(View.GONE);
 
		viewItem.bindItem(baseItem, gameService.getPlayer(), true);
		if (proceed)
			viewItem.updateTitle(baseItem, gameService.getPlayer());
		
		// Example: required level 20 with a bonus of 5 gives 15. At quality 12 the multiplier
		// below is 0, so the switch takes the default branch and hides the left button.
		int levelRequired = item.getRequiredLevel() - gameService.getPlayer().getLevelBonus();
		// a type code of 0 (level too high) falls through to the default branch
		switch (item.getTypeCode() * (levelRequired > gameService.getPlayer().getQuality() ? 0 : 1)) {
		case 2:
		case 3:
			buttonRight.setImageResource(proceed ? R.drawable.equip : R.drawable.takeoff);
			buttonLeft.setVisibility(View.VISIBLE);
			break;

		case 4:
			buttonRight.setImageResource(proceed ? R.drawable.equip : R.drawable.takeoff);
			buttonLeft.setVisibility(View.VISIBLE);
			break;
			
		case 11:
			buttonRight.setImageResource(R.drawable.open);
			buttonLeft.setVisibility(View.VISIBLE);
			break;
			
		case 12:
			buttonRight.setImageResource(R.drawable.open);
			buttonLeft.setVisibility(View.VISIBLE);
			break;
			
		case 9:
			// baseItem must be a RestrictedItem for type 9; without the flag, no use button is
			// offered.
			if (((RestrictedItem) baseItem).isFlag()) {
				buttonRight.setImageResource(R.drawable.use);
				buttonLeft.setVisibility(View.VISIBLE);
				
				// The cooldown is an absolute time. The view keeps it as a tag so onTick
				// can count it down.
				long cooldown = gameService.getPlayer().getCooldown(item.getTypeCode(), item.getId());
				// Example: an end time of 900 at server time 300 hides the use button (INVISIBLE
				// keeps its space) and shows a duration of 600.
				if (cooldown > gameService.getServerTime()) {
					buttonRight.setVisibility(View.INVISIBLE);
					cdTextView.setVisibility(View.VISIBLE);
					cdTextView.setText(TimeFormat.formatDuration(cooldown - gameService.getServerTime(), true));
					cdTextView.setTag(cooldown);
					cooldownView = cdTextView;
				}
			}
			else
				buttonLeft.setVisibility(View.GONE);
			break;
			
		default:
			buttonLeft.setVisibility(View.GONE);
		}
		
		// Decompose needs dependent items and an item in proceed mode.
		if (item.hasDependItems() && proceed) {
			decompose.setVisibility(View.VISIBLE);
			decompose.setOnClickListener(new RetryClickListener(this,item));
		}
		else
			decompose.setVisibility(View.GONE);
		
		if (item.hasUpgradeItem() && proceed) {
			upgrade.setVisibility(View.VISIBLE);
			upgrade.setOnClickListener(new UpgradeClickListener(this,item));
		}
		else
			if (!proceed && item.hasUpgradeItem() && (item.getTypeCode()==3 || item.getTypeCode()==2)) {
				// A type 3 or type 2 item that is in use and has an upgrade still shows the
				// button, but it is bound to CannotUpgradeListener.
				upgrade.setVisibility(View.VISIBLE);
				upgrade.setOnClickListener(new CannotUpgradeListener(this));
			}
			else
				upgrade.setVisibility(View.GONE);
		
		// The gift slot is hidden and unbound first, because neither branch below may apply.
		giftLeft.setVisibility(View.GONE);
		gift.setOnClickListener(null);
		
		if (item.isGift()) {
			giftLeft.setVisibility(View.VISIBLE);
			gift.setImageResource(R.drawable.btn_gift);
			gift.setOnClickListener(new OrderClickListener(this,item));
		}
		else
			if (item.getTypeCode() == 11 &&
					gameService.getPlayer().getQuality() >= 5 && ((Requirement2) item).getAmount() > 1) {
				// Bulk open appears only for type 11 stacks of more than 1 at quality 5 or higher;
				// the amount check casts the item to Requirement2.
				giftLeft.setVisibility(View.VISIBLE);
				gift.setImageResource(R.drawable.btn_bulk_open);
				gift.setOnClickListener(new SubmitClickListener(this,item));
			}
	}

	/**
	 * After the base handling, a pending gift dialog and the success toast each fire once and are
	 * then cleared. Result toasts for event codes 4102, 4103 and 4104 show only while this
	 * activity is current.
	 */
	@Override
	public void onAdded(CollectionEvent e) {
		super.onAdded(e);
		if (pendingGiftItem != null) {
			showGiftDialog(pendingGiftItem);
			pendingGiftItem = null;
		}
		
		if (giftSuccessPending) {
			ViewHelper.showToast(this, getString(R.string.txt_msg_gift_friend_success));
			giftSuccessPending = false;
		}
		
		if (gameService.isCurrentActivity(this)) {
			if (e.containsAny(4102))
				ViewHelper.showToast(this, getString(R.string.txt_msg_sell_succed));
			
			if(e.containsAny(4103))
				ViewHelper.showToast(this, getString(R.string.txt_msg_usepotion_succed));
			if(e.containsAny(4104))//decompose
				ViewHelper.showToast(this, getString(R.string.txt_msg_disassemble_item_succeed));
		}
	}
	
	/**
	 * Previews a decompose: the item's mini image sits beside the consumables with ids 17, 12 and
	 * 13, each labelled with the amount its entry lists. The item must be a Requirement2;
	 * confirming hands its raw string to DecomposeConfirmListener.
	 */
	public void showDecomposeDialog(Purchasable item){
		View view=View.inflate(this, R.layout.confirm_decompose, null);
		Dialog di=ViewHelper.createDialog(this, getString(R.string.txt_decompose), true, view);
		ImageView content=(ImageView)view.findViewById(R.id.addmsg_content);
		ViewHelper.setImage(content, R.drawable.decompose_lines);
		ViewHelper.setRelativeMargins(content, 0, BitmapCache.size40, 0, 0);
		
		View confirm=view.findViewById(R.id.confirm);
		ViewHelper.setRelativeMargins(confirm, 0, BitmapCache.size20, 0, BitmapCache.size30);
		String raw = ((Requirement2) item).getRaw();
		confirm.setOnClickListener(new DecomposeConfirmListener(this,di,raw));
		
		ImageView bg1=(ImageView)view.findViewById(R.id.decompose_main);
		ImageView bg2=(ImageView)view.findViewById(R.id.decompose_item1);
		TextView num1=(TextView)view.findViewById(R.id.decompose_item1_cnt);
		ImageView bg3=(ImageView)view.findViewById(R.id.decompose_item2);
		TextView num2=(TextView)view.findViewById(R.id.decompose_item2_cnt);
		ImageView bg4=(ImageView)view.findViewById(R.id.decompose_item3);
		TextView num3=(TextView)view.findViewById(R.id.decompose_item3_cnt);
		bg1.setImageBitmap(BitmapCache.loadUiBitmap(item.getMiniImagePath()));
		ViewHelper.setRelativeMargins(bg2, 0, 0, BitmapCache.size40, 0);
		ViewHelper.setRelativeMargins(bg3, BitmapCache.size40, 0, BitmapCache.size40, 0);
		ViewHelper.setRelativeMargins(bg4, BitmapCache.size40, 0, 0, 0);
		
		ArrayList<Requirement2> depends=new ArrayList<Requirement2>();
		ArrayList<Requirement> sources=new ArrayList<Requirement>();
		// If the raw string can't be parsed, sources stays empty and no count is set. Entries that
		// fail to parse below are logged and skipped.
		try {
			sources=new Requirement2(raw,DataCache.getInstance()).getSourceList();
		} catch (UnknownItemException e1) {
			e1.printStackTrace();
		}
		
		for(int i=0;i<sources.size();i++){
			String stringRaw=sources.get(i).getText();
			Requirement2 depend=null;
			try {
				depend=new Requirement2(stringRaw,DataCache.getInstance());
			} catch (UnknownItemException e) {
				e.printStackTrace();
			}
			if(depend!=null)
				depends.add(depend);
		}
		RestrictedItem ticket = DataCache.getInstance().getConsumable(17);
		RestrictedItem money = DataCache.getInstance().getConsumable(12);
		RestrictedItem comText = DataCache.getInstance().getConsumable(13);
		bg2.setImageBitmap(BitmapCache.loadUiBitmap (ticket.getMiniImagePath()));
		bg3.setImageBitmap(BitmapCache.loadUiBitmap (money.getMiniImagePath()));
		bg4.setImageBitmap(BitmapCache.loadUiBitmap (comText.getMiniImagePath()));
		// Each entry fills the label for its matching id. Other ids are ignored, and a later
		// duplicate overwrites the earlier count.
		for(int i=0;i<depends.size();i++){
			int type=depends.get(i).getId();
			if(type==17){
				num1.setText("x"+depends.get(i).getAmount());
			}else if(type==12){
				num2.setText("x"+depends.get(i).getAmount());
			}else if(type==13){
				num3.setText("x"+depends.get(i).getAmount());
			}
		}
	}
	
	/**
	 * With proceed, checks run first, in this order: cooldown, type 11 requirements, then type 9
	 * stats and active buffs. Any failure shows a message and returns before a request is sent.
	 * After that, types 2, 4, 9 and 11 go to useItem, type 3 to equipWeapon and type 12 to the
	 * forge screen. Without proceed, types 2, 3 and 4 send take-off requests and other types do
	 * nothing.
	 */
	protected void performItemAction(Purchasable item, boolean proceed) {
		int messageId = 0;
	
		if (proceed) {
			long cooldown = gameService.getPlayer().getCooldown(item.getTypeCode(), item.getId());
			// Example: an end time of 500 at server time 200 leaves 300, so the cooldown error is
			// shown.
			cooldown -= gameService.getServerTime();
			
			// A positive remainder until the cooldown's end means the item is still cooling down.
			if (cooldown > 0) {
				String when = TimeFormat.formatRelativeTime(cooldown, this);
				String message = getString(R.string.txt_error_item_cool_down, when);
				showErrorDialog(message, false);
				return;
			}
			
			if (item.getTypeCode() == 11) {
				ItemRequirementSet set = (ItemRequirementSet) (item instanceof Requirement2 ? 
						((Requirement2) item).getSource() : item);
				boolean requirementMeet = true;
				// The names of all required items are joined, met or not, for the toast.
				String str = "";
				for (Requirement2 i : (ArrayList<Requirement2>) set.getItems()) {
					str+=i.getKey2();
					if (!gameService.meetsRequirement(i.getSource()))
						requirementMeet = false;
				}
				if (!requirementMeet){
					ViewHelper.showToast(this,getString(R.string.txt_error_need_requirement,str));
					return;
				}
			}
			
			if (item.getTypeCode() == 9) {
				Player3 player = gameService.getPlayer();
				RestrictedItem heroItem = (RestrictedItem) (item instanceof RestrictedItem ? item : ((Requirement2) item).getSource());
				if (!heroItem.meetsMinStats(player)) {
					showErrorDialog(getString(R.string.txt_error_potion_unavailable), false);
					return;
				}
				if(heroItem.hasActiveHero(player)){// if same buff point is active,cannot be used
					ViewHelper.showToast(this, getString(R.string.txt_error_use_same_buff_point));
					return;
				}
			}
			
			switch (item.getTypeCode()) {
			case 2:
			case 4:
				messageId = R.string.txt_msg_submitting;
				break;
	
			case 3:
				equipWeapon(((Requirement2) item).getRaw());
				break;
	
			case 9:
				messageId = R.string.txt_msg_submitting;
				break;
			
			case 11:
				messageId = R.string.txt_msg_submitting;
				break;
				
			case 12:
				Intent forgeOpen = new Intent(this, ForgeActivity.class);
				String raw = ((Requirement2) item).getRaw();
				forgeOpen.putExtra(ForgeActivity.FORGE_ID_EXTRA, raw);
				startActivity(forgeOpen);
				break;
				
			default:
				break;
			
			}
			
			// messageId stays 0 for types 3 and 12 and for other types, so they skip useItem; the
			// item must be a Requirement2 here.
			if (messageId > 0) {
				showLoadingMessage(getString(messageId));
				Requirement2 requirement = (Requirement2) item;
				String raw = requirement.getRaw();
				gameService.useItem(raw);
			}
		}
		else {
			switch (item.getTypeCode()) {
			case 2:
				showLoadingMessage(getString(R.string.txt_msg_submitting));
				gameService.takeOffGear(((Gear) item).getType());
				break;
			case 3:
				showLoadingMessage(getString(R.string.txt_msg_submitting));
				gameService.unloadWeapon(item.getId());
				break;
			case 4:
				showLoadingMessage(getString(R.string.txt_msg_submitting));
				gameService.takeOffAll();
				break;
			}
		}
	}

	/**
	 * A removal event cancels any pending gift dialog and success toast.
	 */
	@Override
	public void onRemoved(CollectionEvent e) {
		super.onRemoved(e);
		pendingGiftItem = null;
		giftSuccessPending = false;
	}
	
	/**
	 * Offers only friends whose tier is 3, sorted highest level first; with none, or with no
	 * friend map, an error dialog is shown instead. The dialog can't be cancelled with back or
	 * outside taps, and row 0 is preselected so a friend is always chosen.
	 */
	protected void showGiftDialog(Purchasable item) {
		HashMap<String, AvatarRecord> map = gameService.getPlayer().getFriends();
		ArrayList<AvatarRecord> friends = new ArrayList<AvatarRecord>();
		
		if (map != null) {
			for (String identifier:map.keySet()) {
				AvatarRecord friend = map.get(identifier);
				if (friend.getTier() == 3)
					friends.add(friend);
			}
		}
		
		if (friends != null && !friends.isEmpty()) {
			
			Collections.sort(friends, new FriendScoreComparator(this));
			
			final View view = View.inflate(this, R.layout.gift_friend_dialog, null);
			final Dialog dialog = ViewHelper.createDialog(this, 
					getString(R.string.txt_msg_choose_friend), true, view);
			dialog.setCancelable(false);
			
			ListView list = (ListView) view.findViewById(R.id.friend_list);
			GiftFriendAdapter adapter = new GiftFriendAdapter(this);
			adapter.setItems(friends);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new FriendItemClickListener(this,adapter));
			
			View button = view.findViewById(R.id.gift);
			button.setOnClickListener(new ConfirmUploadListener(this,adapter, dialog, item));
			
			adapter.setSelectedIndex(0);
			
			ViewHelper.setRelativeMargins(button, 0, 0, 0, BitmapCache.size30);
			ViewHelper.setRelativeMargins(list, BitmapCache.size50, 0, BitmapCache.size50, BitmapCache.size10);
			list.setPadding(BitmapCache.size20, 0, BitmapCache.size20,0 );
			list.setDividerHeight(BitmapCache.size20);
			
		}// end of if
		else {
			showErrorDialog(getString(R.string.txt_msg_have_not_friend_cannot_gift), false);
		}
	}
	
	/**
	 * A weapon is in proceed mode only if the player hasn't equipped it. Type 11 with id 6 skips
	 * the panel and runs its action at once.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Adapter adapter = (Adapter) parent.getAdapter();
		Purchasable item = (Purchasable) adapter.getItem(position);
		boolean proceed = item.getTypeCode() == 3 ? !gameService.getPlayer().getWeapons().contains(item) : true;
		if (item.getTypeCode() == 11 && item.getId() == 6)
			performItemAction(item, true);
		else
			bindItemActions(item, proceed);
	}

}
