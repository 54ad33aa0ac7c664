/*
 * Pages through the explore stages listed by DataCache, one at a time, with left and right arrows
 * and a page indicator. Each page shows the stage image greyed out when the player's quality is
 * below the stage's required level or while the stage's progress is still cooling down against
 * server time. A timer created in onCreate drives onTick, which updates the countdown text and
 * restores the colour when the cooldown ends. Tapping enters ExploreMapActivity for the stage only
 * if it is unlocked and not cooling down, and the launching flag blocks a second launch until
 * onResume.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Progress;
import com.dallevel.arenahd.model.Stage;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.PagerBottomView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;
import com.garvonor.android.timer.CountdownListener;
import com.garvonor.android.timer.IntervalTimer;

import java.util.ArrayList;

public class ExploreActivity extends NavigationActivity implements CountdownListener {

    private PagerBottomView pagerBottom;
    private TextView levelText;
    private ImageView itemImage;

    private ArrayList missions;
    /**
     * True while the current page shows a countdown, so onTick only does work in that case.
     */
    private boolean inCooldown;
    private IntervalTimer timer;
	/**
	 * Index of the page on screen; onStep keeps it between 0 and size - 1 whenever the list is not
	 * empty.
	 */
	private int currentIndex;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private TextView nameText;
	/**
	 * Static so that other code can reuse it. It is rebuilt in each onCreate from a
	 * zero-saturation matrix, which renders colours as greyscale.
	 */
	public static ColorMatrixColorFilter grayFilter;

    private void showProfileDialog() {

        setContentView(R.layout.explore_activity);
        pagerBottom=(PagerBottomView) findViewById(R.id.bottom);
        leftArrow = (ImageView) findViewById(R.id.left);
        rightArrow = (ImageView) findViewById(R.id.right);
        nameText=(TextView) findViewById(R.id.name);
        levelText = (TextView) findViewById(R.id.lv);

    	// The left arrow is the same bitmap mirrored horizontally by scaling x by -1.
    	Bitmap bitmap = BitmapCache
				.loadUiResource(R.drawable.icon_xinshouyindao_jiantou);
		Matrix mtx = new Matrix();
		mtx.setScale(-1, 1);
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), mtx, false);

		leftArrow
				.setImageBitmap(bitmap2);
		rightArrow.setImageBitmap(bitmap);
		itemImage = (ImageView) findViewById(R.id.img);
		leftArrow.setEnabled(false);

        missions = DataCache.getInstance().getExplores();
        leftArrow.setEnabled(false);
        pagerBottom.setCount(missions.size());
        
        
        ViewHelper.setRelativeMargins(itemImage, 0, BitmapCache.size10, 0, 0);
        ViewHelper.setRelativeMargins(levelText, 0, BitmapCache.size10, 0, 0);
        ViewHelper.setRelativeMargins(pagerBottom, 0, BitmapCache.size10, 0, 0);
    }
    
    /**
     * Clamps the requested page and redraws it. For example, with 3 stages a step of 3 becomes 2
     * and a step of -1 becomes 0, which is what keeps onClick's ++ and -- in range. An empty list
     * leaves the view untouched. The arrows are disabled at each end.
     */
    private void onStep(int step){
    	currentIndex=step;

        if (!missions.isEmpty()) {
        	if (currentIndex<0) {
        		currentIndex=0;
			}else if (currentIndex >= missions.size()){
        		currentIndex = missions.size()-1;
        	}

            Player3 player = gameService.getPlayer();
            pagerBottom.setCurrunt(currentIndex);

            Stage stage = (Stage) missions.get(currentIndex);
            BitmapDrawable background = new BitmapDrawable(getResources(),
					BitmapCache.loadUiBitmap(stage.getMiniImagePath()));
            background.setTargetDensity(BitmapCache.rawOptions.inDensity);
            itemImage.setBackgroundDrawable(background);
            leftArrow.setEnabled(currentIndex > 0);
            rightArrow.setEnabled(currentIndex < missions.size() - 1);
            nameText.setText(stage.getKey2());

            // The previous page's lock icon is cleared and the filter is reset, so a page only
            // shows grey or the lock when its own checks below call for it.
            itemImage.setImageBitmap(null);
            Drawable backgroundDrawable = itemImage.getBackground();

			if (backgroundDrawable != null) {
				backgroundDrawable.clearColorFilter();
			}
            
            if (player.getQuality() < stage.getLevelNeeded()) {
            	if (backgroundDrawable != null) {
					backgroundDrawable.setColorFilter(grayFilter);
				}
			
				
            	itemImage.setImageResource(R.drawable.icon_fb_lock);
			}

            Progress explore = player.findProgress(stage.getId());
            // The countdown is the progress's next time minus server time, in the units
            // TimeFormat.formatDuration takes. A stage with no progress, or one whose time has
            // passed, shows its level requirement instead.
            if (explore != null && explore.getNextTime() > gameService.getServerTime()) {
            	inCooldown=true;
            	long nextTime = explore.getNextTime() - gameService.getServerTime();
            	levelText.setText(getString(R.string.txt_msg_mission_cooldown)+TimeFormat.formatDuration(nextTime, true));
                if (backgroundDrawable != null) {
					backgroundDrawable.setColorFilter(grayFilter);
				}
                
                if (nextTime > 0) {
                    levelText.setText(getString(R.string.txt_msg_mission_cooldown) + " "
                                + TimeFormat.formatDuration(nextTime, true));
                } else {
                    levelText.setText("");
                    inCooldown=false;
                }
            } else {
                levelText.setText(getString(R.string.txt_msg_mission_req_lv, stage.getLevelNeeded()));
            }
		}
    }
    
	/**
	 * While a countdown is showing, recomputes the remaining time for the current stage. Once it
	 * reaches zero or less, this drops the grey filter, switches back to the level text and stops
	 * further updates.
	 */
	@Override
	public void onTick(long remainMilliSecond, long remainHours,
			long remainMinutes, long remainSeconds) {
		if (inCooldown) {
			Stage stage = (Stage) missions.get(currentIndex);
			if (stage != null) {
				Progress explore= gameService.getPlayer().findProgress(stage.getId());
				if (explore!=null) {
					long nextTime=explore.getNextTime() - gameService.getServerTime();
					if (nextTime > 0) {
								levelText.setText(getString(R.string.txt_msg_mission_cooldown)
										+ " "
										+ TimeFormat.formatDuration(
												nextTime, true));

					} else {
						inCooldown = false;
						Drawable background = itemImage.getBackground();

						if (background != null) {
							background.clearColorFilter();
						}
						levelText.setText(getString(R.string.txt_msg_mission_req_lv, stage.getLevelNeeded()));
					}
				}
			}
		}
		
	}
	private boolean launching;

	/**
	 * Repeats onStep's lock and cooldown checks so that a tap on a greyed page does nothing. The
	 * stage id goes to ExploreMapActivity in the EXPLORE extra.
	 */
	public void enterExplor(View v) {
		if (!launching && !missions.isEmpty()) {
		

        Stage stage = (Stage) missions.get(currentIndex);
        Player3 player = gameService.getPlayer();

		if (player.getQuality() < stage.getLevelNeeded()) {
			return;
		}

        Progress explore = player.findProgress(stage.getId());
        if (explore != null && explore.getNextTime() > gameService.getServerTime()) {
            return;
        }
        
        launching = true;
        Intent intent = new Intent(ExploreActivity.this,
                ExploreMapActivity.class);
        intent.putExtra("EXPLORE", stage.getId());
        startActivityForResult(intent, 1);
        
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A result carrying needlv=true is passed on to gameService as event 11.
		if (data != null && data.getBooleanExtra("needlv", false)) {
			gameService.notifyEvent(11, this);
		}
	}

	/**
	 * Changes currentIndex by one for an arrow, or leaves it unchanged for any other view, and
	 * lets onStep clamp and redraw.
	 */
	public void onClick(View v){
    	switch (v.getId()) {
		case R.id.left:
			currentIndex--;
			break;
		case R.id.right:
			currentIndex++;
			break;
		}
    	onStep(currentIndex);
    }

    /**
     * grayFilter must exist before onStep(0) draws the first page, and the layout must be built
     * before it too.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setupActivityWithMessages(savedInstanceState, false);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		grayFilter=new ColorMatrixColorFilter(cm) ;
        showProfileDialog();
        onStep(0);
        timer = new IntervalTimer(1000, 0L);
        timer.setListener(this);
        timer.start2();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // The timer is stopped here so it does not keep calling onTick after the screen is gone.
        if (timer != null) {
            timer.stop();
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After returning from a launched map, the page is redrawn so that new progress or
		// cooldown shows, and then launching is cleared so the next tap can enter again.
		if (launching) {
			onStep(currentIndex);
		}
		launching=false;
	}
}
