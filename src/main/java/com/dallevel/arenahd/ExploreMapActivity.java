/*
 * Runs one exploration map. A roll spins the disk and asks the game service to explore from the
 * player's saved step, the server's answer arrives through onAdded, and the disk's selection moves
 * the map. When the move ends, its type picks a reward message, a boss fight or the end-of-mission
 * dialog. The loaded flag is the shared gate: it is false only while an explore request is
 * outstanding, and onRoll and finish do nothing until it is true again. A roll needs onAdded with
 * code 274 before the disk calls onSelected, or onSelected abandons it.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.ArenaMonster;
import com.dallevel.arenahd.model.BonusTask;
import com.dallevel.arenahd.model.Gear;
import com.dallevel.arenahd.model.ItemRequirementSet;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Progress;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.RestrictedItem;
import com.dallevel.arenahd.model.Stage;
import com.dallevel.arenahd.model.UnknownItemException;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ExploreRequest;
import com.dallevel.arenahd.ui.CopyOfExploreMapView;
import com.dallevel.arenahd.ui.DiskView;
import com.dallevel.arenahd.ui.OnSelectedListener;
import com.dallevel.arenahd.ui.RotateView;
import com.dallevel.arenahd.ui.StepListener;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class ExploreMapActivity extends NavigationActivity implements OnSelectedListener, StepListener
{
	CopyOfExploreMapView exploreMap;
	Stage explore;
	View rewardLayout;
	private TextView rewardNumView;
	private ImageView rewardIconView;
	
	private TextView engText;
	private TextView stepText;
	private DiskView disk;
	/**
	 * Cleared by onRoll and set again by onRemoved, onSelected, the end of a move, or just before
	 * any finish call, since finish is ignored while it is false.
	 */
	private boolean loaded;
	/**
	 * Set when a level change arrives during a roll; it is passed on once the roll has ended.
	 */
	private boolean needLevelUp;
	/**
	 * Set from the start of a roll until the move it produced has ended.
	 */
	private boolean rolling;
	/**
	 * Energy last read from the player; onSelected shows one less than this as the move begins,
	 * before the player is reloaded.
	 */
	private int engValue;
	/**
	 * Set only by an event carrying code 274; onSelected moves the map only when it is set, and
	 * otherwise resets the roll.
	 */
	private boolean moveStarted;
	TextView rewardText;
	/**
	 * Receives numbered messages from the end of a move and from onResume; ExploreMapHandler
	 * decides what each code does.
	 */
	Handler handler = new ExploreMapHandler(this);
	private String bossName;
	/**
	 * Win flag copied from the last explore request's result.
	 */
	boolean bossFlag;
	/**
	 * Result id of the last explore request; a type 5 move end posts the delayed message 3 only
	 * when it is non-null.
	 */
	Long bossId;
	/**
	 * Reward from the last explore result, cleared at each roll; it drives the reward strip after
	 * a move and the end dialog.
	 */
	private Requirement pendingReward;
	/**
	 * When set, the next onResume clears it and posts message 4.
	 */
	boolean pendingResume;
	boolean showingReward;

	@Override
	public void onAdded(CollectionEvent event)
	{
		// A code 11 event during an outstanding request is only remembered, without calling super;
		// onSwipeDown or onSwipeRight passes it on later.
		if (event.containsAny(11) && !loaded) {
			needLevelUp = true;
		}
		else {
			// A code 11 event while loaded is handled by super now, so the deferred flag is
			// dropped.
			if (event.containsAny(11)) {
				needLevelUp = false;
			}
			
			super.onAdded(event);
			// Code 2 reloads energy and step only when no request is outstanding.
			if (event.containsAny(2) && loaded) {
				showProfileDialog();
			}

			if (event.containsAny(274)) {
				moveStarted = true;
				
				// Copies the explore request's result for the move end to read, and stops the disk
				// with the value the request reports.
				if (event.getSource() instanceof ExploreRequest) {
					ExploreRequest resume = (ExploreRequest) event.getSource();
					
					bossFlag = resume.isWon();
					pendingReward = resume.getRewardItem();
					
					disk.stop(resume.getHttpClient());
					
					bossId = resume.getResultId();
					bossName = resume.getResultName();
				}
			}
		}
	}

	@Override
	public void onRemoved(CollectionEvent event)
	{
		super.onRemoved(event);
		
		// A removal event while a request is outstanding ends the roll: the gate is reopened, the
		// disk stopped with 1, and the player reloaded behind a loading message.
		if (!loaded) {
			loaded = true;
			disk.stop(1);
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.refreshPlayer();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.setupActivity(savedInstanceState);
		
		// The explore comes from the EXPLORE intent extra, or 1 when the extra is absent.
		explore = DataCache.getInstance().getExplore(getIntent().getIntExtra("EXPLORE", 1));
		
		if (explore == null) {
			// loaded is set before finish, which is ignored while loaded is false.
			loaded = true;
			finish();
		}
		else {
			onSwipeUp ();
			showCloseButtonVisible();
			loaded = true;
		}
	}

	/**
	 * Builds the map screen, routes the map's move callbacks and the disk's callbacks to this
	 * activity, and shows the player's energy and saved step.
	 */
	private void onSwipeUp ()
	{
		setContentView(R.layout.explore_map_activity);
		findViewById(R.id.rl_lt).setPadding(BitmapCache.toPixels(4), BitmapCache.toPixels(4), BitmapCache.toPixels(4), BitmapCache.toPixels(4));
		
		ViewHelper.setActivityImage(this, R.id.eng_icon, R.drawable.icon_eng);
		ViewHelper.setActivityImage(this, R.id.step_icon, R.drawable.icon_fb_step);
		ViewHelper.setRelativeMargins(findViewById(R.id.step_icon), BitmapCache.size10, 0, 0, 0);
		
		exploreMap = (CopyOfExploreMapView) findViewById(R.id.explore);
		engText = (TextView) findViewById(R.id.eng);
		stepText = (TextView) findViewById(R.id.step);
		disk = (DiskView) findViewById(R.id.disk);
		rewardLayout = findViewById(R.id.reward_layout);
		ViewHelper.setFixedSize(rewardLayout, LayoutParams.FILL_PARENT, 100);
		rewardText = (TextView) findViewById(R.id.reward_txt);
		rewardNumView = (TextView) findViewById(R.id.reward_num);
		rewardIconView = (ImageView) findViewById(R.id.reward_icon);
		ViewHelper.setRelativeMargins(rewardIconView, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setScaledRelativeMargins(rewardNumView, 4, 0, 0, 0);
		exploreMap.setOnMoveListener(this);
		exploreMap.setExplore(explore);
		exploreMap.setStep(0);
		disk.setListener(this);
		stepText.setText("0 / " + (explore.getSteps().size() - 1));

		ViewHelper.setScaledRelativeMargins(engText, 4, 0, 0, 0);
		ViewHelper.setScaledRelativeMargins(stepText, 4, 0, 0, 0);
		
		showProfileDialog();
	}
			
	/**
	 * Reloads energy and the explore's saved step from the player. An explore whose next time is
	 * still ahead on the server clock closes the screen, with loaded set first so the close is not
	 * ignored.
	 */
	public void showProfileDialog ()
	{
		final Player3 player = gameService.getPlayer();
		
		engValue = player.getEnergy();
		engText.setText(engValue + "");
		
		final Progress progress = player.findProgress(explore.getId());
		
		if (progress == null) {
			exploreMap.setStep(0);
		}
		else if (progress.getNextTime() > gameService.getServerTime()) {
			loaded = true;
			finish();
		}
		else {
			exploreMap.setStep(progress.getStep());
		}
	}

	@Override
	public void onSelected(int direction)
	{
		if (moveStarted) {
			// Shows the energy reduced by one, e.g. 12 shows 11, without changing engValue.
			engText.setText((engValue - 1) + "");
			exploreMap.moveBy(direction, true);
		}
		else {
			// Without a result event there is no move to show, so the roll state is reset and the
			// service is no longer busy.
			rolling = false;
			bossId = null;
			loaded = true;
			
			gameService.setBusy(false);
		}
	}
	
	/**
	 * Ends the explore. A deferred level change is handed back as result code 1 with a needlv
	 * extra. The screen then closes at once when there is no reward, or a full-screen dialog shows
	 * the reward icon and a fixed bonus.
	 */
	private void onSwipeRight ()
	{
		if (needLevelUp) {
			needLevelUp = false;

			Intent intent = new Intent();
			intent.putExtra("needlv", true);
			setResult(1, intent);
		}

		if (pendingReward == null) {
			finish();
		}
		else {
			View dialogView = View.inflate(this, R.layout.explore_end_dialog, null);
			
			ViewHelper.setBackgroundWithSize(dialogView.findViewById(R.id.bg_content), R.drawable.lottery_back, true);
			ViewHelper.setScaledRelativeMargins(dialogView.findViewById(R.id.ll_reward), 60, 0, 60, 0);
			ViewHelper.setScaledRelativeMargins(dialogView.findViewById(R.id.bottom_layout), 80, 20, 80, 0);
			ViewHelper.setImage((ImageView) dialogView.findViewById(R.id.exp_icon), R.drawable.task_icon_exp);
			ViewHelper.setImage((ImageView) dialogView.findViewById(R.id.gold_icon), R.drawable.task_icon_gold);

			final RotateView bg = (RotateView) dialogView.findViewById(R.id.bg);
			final Dialog dialog = new Dialog(this, R.style.dialog);
			
			dialog.setContentView(dialogView);
			dialog.setOnShowListener(new RotateViewShowListener(this, bg));
			dialog.show();
			dialog.getWindow().setFlags(
		    		WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			dialog.setOnDismissListener(new RotateViewDismissListener(this, bg));
		    
			final TextView textView = (TextView) dialogView.findViewById(R.id.title);
			ViewHelper.setScaledRelativeMargins(textView, 0, 180, 0, 0);
			textView.setText(getString(R.string.txt_msg_mission_end));

			final View expLayout = dialogView.findViewById(R.id.rl_exp);
			final View goldLayout = dialogView.findViewById(R.id.rl_gold);
			final TextView reward_exp = (TextView) dialogView.findViewById(R.id.exp_num);
			final TextView reward_gold = (TextView) dialogView.findViewById(R.id.gold_num);
			final ImageView rewardIcon = (ImageView) dialogView.findViewById(R.id.icon);
			ViewHelper.setRelativeMargins(reward_exp, BitmapCache.size20, 0, 0, 0);
			ViewHelper.setRelativeMargins(reward_gold, BitmapCache.size20, 0, 0, 0);

			// Icon by reward kind: 2, 3, 9, 11 and 17 load an item's mini image from the data
			// cache, 201 and 202 use bundled gold and diamond icons, and other kinds change
			// nothing.
			switch (pendingReward.getKind())
			{
			case 2:
				final Gear gear = DataCache.getInstance().getEquipment(pendingReward.getId());
				rewardIcon.setVisibility(View.VISIBLE);
				rewardIcon.setImageBitmap(BitmapCache.loadUiBitmap(gear.getMiniImagePath()));
				break;
			case 3:
				final ArenaMonster monster = DataCache.getInstance().getWeapon(pendingReward.getId());
				rewardIcon.setVisibility(View.VISIBLE);
				rewardIcon.setImageBitmap(BitmapCache.loadUiBitmap(monster.getMiniImagePath()));

				break;
			case 9:
				final RestrictedItem consumable = DataCache.getInstance().getConsumable(pendingReward.getId());
				rewardIcon.setVisibility(View.VISIBLE);
				rewardIcon.setImageBitmap(BitmapCache.loadUiBitmap(consumable.getMiniImagePath()));

				break;
			case 11:
				final ItemRequirementSet set = DataCache.getInstance().getLottery(pendingReward.getId());
				// A lottery missing from the cache leaves the icon as it is.
				if (set != null) {
					rewardIcon.setVisibility(View.VISIBLE);
					rewardIcon.setImageBitmap(BitmapCache.loadUiBitmap(set.getMiniImagePath()));
				}
				break;
			case 17:
				final BonusTask bonusTask = DataCache.getInstance().getMaterial(pendingReward.getId());
				rewardIcon.setVisibility(View.VISIBLE);
				rewardIcon.setImageBitmap(BitmapCache.loadUiBitmap(bonusTask.getMiniImagePath()));

				break;
			case 201:
				ViewHelper.setImage(rewardIcon, R.drawable.icon_gold_item);
				
				break;
			case 202:
				ViewHelper.setImage(rewardIcon, R.drawable.icon_diamond_item);
				
				break;
			}

			// The fixed bonus depends only on the explore id: 1 shows +250 experience, 2 shows
			// +1200 gold, and other ids show neither.
			switch (explore.getId())
			{
			case 1:
				expLayout.setVisibility(View.VISIBLE);
				reward_exp.setText("+250");
				break;
			case 2:
				goldLayout.setVisibility(View.VISIBLE);
				reward_gold.setText("+1200");
				
			}
	
	        dialogView.setOnClickListener(new DialogDismissClickListener(this, dialog));
		}
	}

	/**
	 * Starts a roll only when no request is outstanding and checkEnergy passes. It clears the last
	 * result, hides the reward strip and requests the explore from the saved step, which is 0 when
	 * the player has no progress for it.
	 */
	public void onRoll(View view)
	{
		if (loaded) {
			rewardLayout.setVisibility(View.GONE);
			rewardIconView.setVisibility(View.GONE);
			rewardNumView.setVisibility(View.GONE);
	
			if (checkEnergy()) {
				gameService.setBusy(true);

				pendingReward = null;
				loaded = false;
				rolling = true;
				bossId = null;
				moveStarted = false;
				bossName = null;
				disk.start();
				
				final Progress progress = gameService.getPlayer().findProgress(explore.getId());
				final int delta;
				
				if (progress == null) {
					delta = 0;
				}
				else {
					delta = progress.getStep();
				}
				gameService.requestExplore(explore.getId(), delta);
			}
		}
	}

	@Override
	public void onSwipeDown()
	{
		// While rolling, the map's move end type picks the message: types 1 to 5 show reward or
		// boss text, and type 6 shows the end dialog and returns early. Otherwise the activity
		// goes back to idle: message 1 is posted, the gate reopens, a deferred level change is
		// notified and the profile is reloaded.
		if (rolling) {
			rolling = false;
			
			final int type = exploreMap.getMoveEndType();
			
			String text = null;
		
			switch (type)
			{
			case 1:
				text = getString(R.string.txt_msg_mission_reward_txt_small);
				break;
			case 2:
				text = getString(R.string.txt_msg_mission_reward_txt_largel);
				break;
			case 3:
				text = getString(R.string.txt_msg_explore_get_eng);
				break;
			case 4:
				text = getString(R.string.txt_msg_mission_track_txt);
				break;
			case 5:
				text = getString(R.string.txt_emsg_explore_fight_boss, bossName);
				
				break;
			case 6:
				// loaded is reopened before onSwipeRight, because that may call finish, which is
				// ignored while loaded is false.
				loaded = true;
				onSwipeRight();
				gameService.setBusy(false);
	
				return;
			}
	
			if (text != null) {
				showingReward = true;
				rewardText.setText(text + "  ");
		
				// Kind 0 uses the gold icon when the id is 0 and the diamond icon otherwise; 201
				// and 202 are gold and diamond. Any other kind is looked up as an item from the
				// reward text, and an UnknownItemException from that lookup leaves the text
				// without an icon.
				if (pendingReward != null) {
					try {
						switch (pendingReward.getKind())
						{
						case 0:
							if (pendingReward.getId() == 0) {
								rewardIconView.setVisibility(View.VISIBLE);
								ViewHelper.setImage(rewardIconView, R.drawable.task_icon_gold);
								rewardNumView.setVisibility(View.VISIBLE);
								rewardNumView.setText(" +" + pendingReward.getAmount());
							}
							else {
								rewardIconView.setVisibility(View.VISIBLE);
								ViewHelper.setImage(rewardIconView, R.drawable.icon_task_diamond_2);
								rewardNumView.setVisibility(View.VISIBLE);
								rewardNumView.setText(" +" + pendingReward.getAmount());
							}
							break;
						case 201:
		
							rewardIconView.setVisibility(View.VISIBLE);
							ViewHelper.setImage(rewardIconView, R.drawable.icon_gold_item);
							rewardNumView.setVisibility(View.VISIBLE);
							rewardNumView.setText(" +" + pendingReward.getAmount());
							
							break;
						case 202:
							rewardIconView.setVisibility(View.VISIBLE);
							ViewHelper.setImage(rewardIconView, R.drawable.icon_task_diamond_2);
							rewardNumView.setVisibility(View.VISIBLE);
							rewardNumView.setText(" +" + pendingReward.getAmount());
							
							break;
						default:
							final Requirement2 req = new Requirement2(pendingReward.getText(), DataCache.getInstance());
		
							rewardIconView.setVisibility(View.VISIBLE);
							rewardIconView.setImageBitmap(BitmapCache.loadUiBitmap(req.getMiniImagePath()));
							
							break;
						}
					}
					catch (UnknownItemException e) {
						e.printStackTrace();
					}
				}
			}
			
			// A boss result with an id posts message 1 and then message 3 two seconds later; type
			// 4 posts 1 and then 2 after two seconds; the remaining types post 2 at once.
			if (type == 5 && bossId != null) {
				handler.sendEmptyMessage(1);
				handler.sendEmptyMessageDelayed(3, 2000);
			}
			else if (type == 4) {
				handler.sendEmptyMessage(1);
				handler.sendEmptyMessageDelayed(2, 2000);
			}
			else if (type != 6) {
				handler.sendEmptyMessage(2);
			}
		}
		else {
			handler.sendEmptyMessage(1);
			loaded = true;
			
			if (needLevelUp) {
			    gameService.notifyEvent(11, this);
			}
			gameService.setBusy(false);
			showProfileDialog();
		}
	}
	
	@Override
	public void onStep(int value)
	{
		// The total is the number of steps minus one, so value 3 on an explore with 11 steps reads
		// "3 / 10".
		stepText.setText(new StringBuilder().append(value).append(" / ").append(explore.getSteps().size() - 1).toString());
	}
	
	@Override
	public void finish()
	{
		// Closing is ignored while a request is outstanding; otherwise the busy state is cleared
		// first.
		if (loaded) {
			gameService.setBusy(false);
			super.finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// A flagged resume posts message 4 once; clearing the flag keeps later resumes from
		// repeating it.
		if (pendingResume) {
			pendingResume = false;
			
			handler.sendEmptyMessage(4);
		}
	}
}
