/*
 * Runs the mine screen, where six land slots are drawn over a background and the player builds
 * resource mines or a tower on them, picks a gathering mode, harvests, upgrades and sells. Taps
 * and menu buttons send requests through gameService, and the results come back as CollectionEvent
 * callbacks that redraw the slots and the resource counts. Two flags, pendingBuild and submitting,
 * carry what the user asked for across that gap, so the challenge dialog or the gather toast
 * appears only once the data has arrived. A repeating IntervalTimer drives onTick, which rewrites
 * the countdown of a slot still being mined. Slot and menu positions are computed once from the
 * screen size against a 1024 by 768 layout.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallevel.arenahd.model.ChallengeMode;
import com.dallevel.arenahd.model.MissionTask;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.RewardSlot;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.AnimationView;
import com.dallevel.arenahd.ui.SeparatedButton;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;
import com.garvonor.android.timer.CountdownListener;
import com.garvonor.android.timer.IntervalTimer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements CountdownListener so that the countdownTimer created in onCreate calls onTick on this
 * activity.
 */
public class MineActivity extends NavigationActivity implements CountdownListener {

  /**
   * Text view whose countdown is currently shown, or null when none is. Its tag holds the harvest
   * timestamp as a Long, which onTick compares with the server time. onMineTapped and onTick set
   * it back to null.
   */
  private TextView countdownView;
  private View timeLayout;
  private MineMenuViews mineMenu;
  /**
   * Consumable ids indexed by resourceIndex for the gather toast icon. The order 13, 12, 17
   * matches the mapping the listeners use, 13 to 0, 12 to 1 and 17 to 2, so
   * resourceIds[resourceIndex] gives back the tapped mine's target id.
   */
  private int[] resourceIds = new int[] { 13, 12, 17 };
  private TextView ironCountView;
  private TextView stoneCountView;
  private TextView woodCountView;

  /**
   * 是否正在等待占领者数据，如果是，那么数据更新后显示挑战对话框
   */
  private boolean pendingBuild;
  /**
   * Zero-based slot index saved while the occupant is loading. onAdded passes it to onStep once
   * getOccupant() is non-null and pendingBuild is still set.
   */
  private int pendingMineIndex;

  /**
   * Set after a mode selection or harvest request is sent. The next kind-40 event that reaches the
   * plain refresh branch clears it and shows the gather toast once. onRemoved also clears it.
   */
  private boolean submitting;
  /**
   * Amount shown in the gather toast. It is taken from the chosen ChallengeMode when mining
   * starts, or from the slot's stage when harvesting.
   */
  private int gatherCount;
  /**
   * Index into resourceIds (0, 1 or 2) that picks the toast icon. It is set together with
   * gatherCount.
   */
  private int resourceIndex;

  /**
   * 倒计时计时器
   */
  private IntervalTimer countdownTimer;

  /**
   * 矿场视图列表
   */
  View[] mineViews = new View[6];

  /**
   * 根据屏幕大小计算的缩放比例
   */
  private float heightScale;

  /**
   * 根据屏幕大小计算的缩放比例
   */
  private float widthScale;

  /**
   * 矿场视图的ID
   */
  private static final int[] mineIds = { R.id.mine1, R.id.mine2, R.id.mine3,
      R.id.mine4, R.id.mine5, R.id.mine6 };

  /**
   * 各矿场中心的水平位置
   */
  private int[] mineLeftMargins = new int[6];

  /**
   * initViews must run before refreshMines, because refreshMines draws into mineViews and needs
   * the layout parameters set there. When lands are missing or marked dirty, nothing is drawn
   * here: the load request is sent, and onAdded draws the slots when its event arrives. The timer
   * starts last, after the views it updates exist.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.setupActivity(savedInstanceState);
    setContentView(R.layout.mine_activity);
    initViews();
    if (gameService.getPlayer().getLands() == null || gameService.isLandsDirty()) {
      showLoadingMessage(getString(R.string.txt_msg_loading));
      gameService.loadLands();
    } else {
      refreshMines();
    }
    // Counts come from gameService's resource store rather than the lands map, so they are shown
    // right away in both branches.
    refreshResourceCounts();
    // Each tick recomputes the remaining time from the server clock rather than counting down, so
    // a late or missed tick does not shift the display.
    countdownTimer = new IntervalTimer(500, 0);
    countdownTimer.setListener(this);
    countdownTimer.start2();
  }

  /**
   * Stops the timer before teardown so that onTick is no longer called on views of a destroyed
   * activity.
   */
  @Override
  protected void onDestroy() {
    if (countdownTimer != null) {
      countdownTimer.stop();
    }
    super.onDestroy();
  }

  /**
   * 数据更新时，刷新页面
   */
  @Override
  public void onAdded(CollectionEvent event) {
    // Only events that contain kind 40 are handled. The branches are tried in order: reload lands
    // if they are missing or dirty, then resume a pending challenge, otherwise redraw the slots
    // and show a pending gather toast.
    super.onAdded(event);
    if (event.containsAny(40)) {
      if (gameService.getPlayer().getLands() == null || gameService.isLandsDirty()) {
        showLoadingMessage(getString(R.string.txt_msg_loading));
        gameService.loadLands();
        // The early return also skips refreshResourceCounts below. The counts are refreshed by the
        // next kind-40 event, which arrives after the reload.
        return;
      } else if (pendingBuild) {
        if (gameService.getOccupant() == null) {
          showLoadingMessage(getString(R.string.txt_msg_loading));
          gameService.loadOccupant();
          pendingBuild = true;
        } else {
          pendingBuild = false;
          onStep(pendingMineIndex);
        }
      } else {
        refreshMines();
        // The toast is shown after refreshMines, so it appears over the updated slots. Clearing
        // the flag first makes sure a second event does not repeat it.
        if (submitting) {
          submitting = false;
          showGatherToast();
        }
      }
    }
    // Runs for every kind-40 event that did not return early, including the pending-challenge
    // branch.
    if (event.containsAny(40)) {
      refreshResourceCounts();
    }
  }

  @Override
  public void onRemoved(CollectionEvent event) {
    // Clearing both flags means the next kind-40 event takes the plain refresh path, with no
    // challenge dialog and no gather toast.
    super.onRemoved(event);
    pendingBuild = false;
    submitting = false;
  }

  /**
   * 隐藏矿场菜单和倒计时
   */
  public void hideMenu() {
    mineMenu.halo.setVisibility(View.GONE);
    mineMenu.selectedIndex = -1;
    timeLayout.setVisibility(View.GONE);
  }

    /**
   * 显示可取消的确认对话框
   * 
   * @param title
   *          标题，为null时不显示
   * @param message
   *          对话框中的消息
   * @param isOK
   *          是否显示确认按钮
   * @param listener
   *          确认按钮的监听器
   */
  public void showConfirmDialog3(String title, String message, boolean isOK,
      final View.OnClickListener listener) {

    // The dialog is shown before its content is set. The window is then made full screen and
    // stretched to fill its parent, so the dialog background covers the whole screen.
    final Dialog dialog = new Dialog(this,R.style.dialog);
    dialog.setCancelable(true);
    dialog.show();
    View searchView = View.inflate(MineActivity.this,
        R.layout.cancelable_confirm_dialog, null);
    ViewHelper.setBackgroundWithSize(searchView.findViewById(R.id.bg),
        R.drawable.error_dialog_back, true);
    dialog.setContentView(searchView);
    Window searchDialogWindow = dialog.getWindow();
    searchDialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    searchDialogWindow.setLayout(LayoutParams.FILL_PARENT,
        LayoutParams.FILL_PARENT);

    ViewHelper.setRelativeMargins(searchView.findViewById(R.id.rl_title), 0,
        BitmapCache.size20, 0, 0);
    ViewHelper.setRelativeMargins(searchView.findViewById(R.id.controls), 0, 0,
        0, BitmapCache.size30);

    // The close button and the confirm button each get a listener that receives this dialog, so
    // either can close it.
    View close = searchView.findViewById(R.id.close);
    ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);

    close.setOnClickListener(new DialogCloseListener2(this, dialog));

    // With a null title, the title view keeps whatever visibility the layout gives it.
    if (title != null) {
      TextView titleView = (TextView) searchView.findViewById(R.id.title);
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(title);
    }

    TextView msgTextView = (TextView) searchView.findViewById(R.id.txt);
    ViewHelper.setRelativeMargins(msgTextView, BitmapCache.size40, 0,
        BitmapCache.size40, 0);
    msgTextView.setText(message);

    View confirmView = searchView.findViewById(R.id.confirm);

    // When isOK is false, the confirm button is made INVISIBLE, so it still takes its place in the
    // layout, and the listener argument is not used. Callers pass null in that case.
    if (isOK) {
      confirmView.setVisibility(View.VISIBLE);
      // The caller's listener is handed to DismissThenClickListener3 together with the dialog,
      // rather than being set on the button directly.
      confirmView.setOnClickListener(new DismissThenClickListener3(this, dialog,
          listener));
    } else {
      confirmView.setVisibility(View.INVISIBLE);
    }

  }

  /**
   * 显示挑战占领者的对话框
   * 
   * @param step
   *          矿场下标，从0开始
   */

  public void onStep(int step) {
    // Uses the same quality threshold of 20 as building on an empty slot in onMineTapped, and the
    // same error message.
    if (gameService.getPlayer().getQuality() < 20) {
      String message = getString(R.string.txt_error_can_not_build_mine);
      showErrorDialog(message, false);
      return;
    }
    final Dialog dialog = new Dialog(this,R.style.dialog);
    dialog.setCancelable(true);
    dialog.show();
    View searchView = View.inflate(getApplicationContext(),
        R.layout.fight_boss_dialog, null);
    ImageView boss = (ImageView)searchView.findViewById(R.id.pic_boss);
    SeparatedButton fightboss = (SeparatedButton)searchView.findViewById(R.id.fight_boss);
    View close = searchView.findViewById(R.id.close_fight);

    // Requires a loaded occupant; callers open this only after gameService.getOccupant() is
    // non-null. The portrait is taken from the occupant's skin.
    Player3 player = gameService.getOccupant();
    // The portrait is the skin looked up in DataCache by the occupant's skin id. Its mini image
    // path is loaded through BitmapCache.
    boss.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance()
        .getSkin(player.getSkin().getId(), true).getMiniImagePath()));
    
    dialog.setContentView(searchView);
    Window searchDialogWindow = dialog.getWindow();
    searchDialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    searchDialogWindow.setLayout(LayoutParams.FILL_PARENT,
        LayoutParams.FILL_PARENT);
    // The fight button gets a RefreshClickListener bound to this activity and dialog. The close
    // button gets DialogDismissListener5.
    fightboss.setOnClickListener(new RefreshClickListener(this, dialog));
    close.setOnClickListener(new DialogDismissListener5(this, dialog));
    ViewHelper.setBackgroundWithSize(searchView.findViewById(R.id.bg),
        R.drawable.error_dialog_back, true);
    ViewHelper.setRelativeMargins(searchView.findViewById(R.id.title_layout), 0,
        BitmapCache.size20, 0, 0);
    ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);
    ViewHelper.setRelativeMargins(fightboss, 0, 0, 0, BitmapCache.size30);
    ViewHelper.setScaledRelativeMargins(searchView.findViewById(R.id.boss), 100, 0, 100, 0);
    ViewHelper.setLinearMargins(searchView.findViewById(R.id.txt),
            BitmapCache.size10, 0, 0, 0);
  }

  /**
   * 刷新倒计时时间文字
   */
  @Override
  public void onTick(long currentMillis, long durationMillis, long elapsedMillis,
      long remainingMillis) {
    // The remaining time is the Long tag minus the current server time. For example, a tag of
    // 1,000,000 and a server time of 996,500 leave 3,500 ms, shown as "00:00:03". Once it reaches
    // zero or below, countdownView is nulled first, so later ticks do nothing, and then the menu
    // and countdown are hidden.
    if (countdownView != null) {
      long left = ((Long) (countdownView.getTag()) - gameService.getServerTime());
      if (left > 0) {
        countdownView.setText(formatTime(left));
      } else {
        countdownView = null;
        hideMenu();
      }
    }
  }

  /**
   * 将毫秒数转换为 hh:mm:ss 的时间格式字符串
   * 
   * @param millis
   *          时间的毫秒数
   * @return hh:mm:ss 格式的字符串
   */
  public String formatTime(long millis) {
    // Works on whole seconds, and hours are not wrapped. For example, 3,723,000 ms gives 3723
    // seconds, so s = 3, m = 62 % 60 = 2 and h = 1, which returns "01:02:03". 360,000,000 ms gives
    // "100:00:00".
    int s = (int) (millis / 1000 % 60);
    int m = (int) (millis / 1000 / 60 % 60);
    int h = (int) (millis / 1000 / 60 / 60);

    // Values 0 to 9 get a leading zero and 10 or more are printed as is. A negative value, which a
    // timestamp already in the past produces, prints "00", so -5,000 ms becomes "00:00:00".
    String sStr = s < 10 && s >= 0 ? "0" + s : s >= 10 ? String.valueOf(s)
        : "00";

    String mStr = m < 10 && m >= 0 ? "0" + m : m >= 10 ? String.valueOf(m)
        : "00";

    String hStr = h < 10 && h >= 0 ? "0" + h : h >= 10 ? String.valueOf(h)
        : "00";
    return "" + hStr + ":" + mStr + ":" + sStr + "";
  }

  /**
   * showUpgradeDialog builds and shows a dialog only when this is null. A call while it holds a
   * dialog does nothing.
   */
  Dialog upgradeDialog;

  /**
   * 显示升级魔法塔对话框
   * 
   * @param slot
   *          魔法塔所在的土地
   * @param position
   *          矿场下标，0~5
   */
  private void showUpgradeDialog(RewardSlot slot, int position) {
    // Building, showing, wiring the listeners and sizing all happen inside this check. The dialog
    // also gets a PopupDismissListener for when it is dismissed.
    if (upgradeDialog == null) {
      upgradeDialog = new Dialog(this, R.style.dialog);
      View upDialogView = View.inflate(MineActivity.this,
          R.layout.dialog_upgrade_tower, null);
      upgradeDialog.setContentView(upDialogView);
      upgradeDialog.show();
      // With cancelable set to false, the back key does not close the dialog. It closes through
      // its own buttons.
      upgradeDialog.setCancelable(false);
      upgradeDialog.setOnDismissListener(new PopupDismissListener(this));
      Window upDialogWindow = upgradeDialog.getWindow();
      upDialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
      upDialogWindow.setLayout(LayoutParams.FILL_PARENT,
          LayoutParams.FILL_PARENT);

      /**
       * 弹出框控件
       */
      View close = upDialogView.findViewById(R.id.close);
      close.setOnClickListener(new PopupCloseListener(this));
      GridView rgv = (GridView) upDialogView.findViewById(R.id.req_grid);
      View gLayout = upDialogView.findViewById(R.id.gold_layout);
      View dLayout = upDialogView.findViewById(R.id.diamond_layout);
      TextView gNText = (TextView) upDialogView.findViewById(R.id.need_gold);
      TextView dNText = (TextView) upDialogView.findViewById(R.id.need_diamond);
      TextView gHText = (TextView) upDialogView.findViewById(R.id.have_gold);
      TextView dHText = (TextView) upDialogView
          .findViewById(R.id.have_diamond);
      ImageView gBtn = (ImageView) upDialogView.findViewById(R.id.gold_btn);
      ImageView dBtn = (ImageView) upDialogView.findViewById(R.id.diamond_btn);
      View confirmView = upDialogView.findViewById(R.id.ok);

      UpgradeRequirementAdapter costAdapter = new UpgradeRequirementAdapter(this);

      // List 0 fills the requirement grid and supplies the gold cost. List 1 is read only for the
      // diamond cost.
      ArrayList<Requirement> reqs = slot.getReward().getUpgradeReqs(0);

      ArrayList<Requirement> reqs2 = slot.getReward().getUpgradeReqs(1);

      costAdapter.setData(reqs, null);

      rgv.setAdapter(costAdapter);
      Player3 player = gameService.getPlayer();

      int gHave = player.getGold();
      int dHave = player.getDiamond();
      // needs[0] is the gold cost and needs[1] the diamond cost. The same array is passed to the
      // radio and confirm listeners, so all of them use these values.
      int[] needs = new int[2];

      // Takes the amount of the first kind-0, id-0 entry in list 0, and below the first kind-0,
      // id-1 entry in list 1. If no entry matches, the cost stays 0, is shown as "0" and is never
      // drawn in red.
      for (Requirement r : reqs) {
        if (r.getKind() == 0 && r.getId() == 0) {
          needs[0] = r.getAmount();
          break;
        }
      }

      for (Requirement r : reqs2) {
        if (r.getKind() == 0 && r.getId() == 1) {
          needs[1] = r.getAmount();
          break;
        }
      }

      gHText.setText("(" + gHave + ")");
      dHText.setText("(" + dHave + ")");
      gNText.setText("" + needs[0]);
      dNText.setText("" + needs[1]);

      // A cost the player cannot cover is drawn in a fixed red-orange colour. Otherwise the
      // text_info colour is used.
      gNText.setTextColor(gHave < needs[0] ? 0xFFFF3300 : getResources()
          .getColor(R.color.text_info));
      dNText.setTextColor(dHave < needs[1] ? 0xFFFF3300 : getResources()
          .getColor(R.color.text_info));

      // 0 金币，1钻石
      int[] selected = new int[1];

      // Gold is the default. Diamonds are preselected only when gold is short and diamonds are
      // enough. For example, gold 50 of 100 with diamonds 10 of 5 selects diamonds. When both are
      // short, gold stays selected.
      if (gHave < needs[0] && dHave >= needs[1]) {
        selected[0] = 1;
        ViewHelper.setImage(gBtn, R.drawable.game_radio_0);
        ViewHelper.setImage(dBtn, R.drawable.game_radio_1);
      } else {
        ViewHelper.setImage(gBtn, R.drawable.game_radio_1);
        ViewHelper.setImage(dBtn, R.drawable.game_radio_0);
      }

      gLayout.setOnClickListener(new RadioSelectZeroListener(this, selected, gHave,
          needs, gBtn, dBtn));

      dLayout.setOnClickListener(new RadioSelectOneListener(this, selected, dHave,
          needs, gBtn, dBtn));

      // The confirm listener gets the shared selection, both balances, the costs, the adapter and
      // the zero-based slot position.
      confirmView.setOnClickListener(new TopupOrUpgradeListener(this, selected,
          gHave, needs, dHave, costAdapter, position));

      ViewHelper.setBackgroundWithSize(
          upDialogView.findViewById(R.id.dialog_layout), R.drawable.list_back,
          true);
      ViewHelper.setRelativeMargins(upDialogView.findViewById(R.id.title_layout),
          0, BitmapCache.size20, 0, 0);
      ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);

      View cLayout = upDialogView.findViewById(R.id.cost_layout);
      ViewHelper.setRelativeMargins(confirmView, 0, 0, 0, BitmapCache.size30);
      ViewHelper.setRelativeMargins(cLayout, 0, BitmapCache.size20, 0,
          BitmapCache.size20);
      cLayout.setPadding(BitmapCache.size40, 0, 0, 0);

      ViewHelper.setScaledRelativeMargins(upDialogView.findViewById(R.id.cost_txt),
          0, 25, 0, 0);

      ViewHelper.setRelativeMargins(upDialogView.findViewById(R.id.g_layout),
          BitmapCache.size30, 0, 0, 0);
      ViewHelper.setRelativeMargins(upDialogView.findViewById(R.id.d_layout),
          BitmapCache.size50, 0, 0, 0);

      ViewHelper.setRelativeMargins(gBtn, 0, BitmapCache.size20, BitmapCache.size30,
          0);
      ViewHelper.setRelativeMargins(dBtn, 0, BitmapCache.size20, BitmapCache.size30,
          0);

      ViewHelper.setImage((ImageView) upDialogView.findViewById(R.id.gold_icon),
          R.drawable.icon_gold_item);
      ViewHelper.setImage((ImageView) upDialogView.findViewById(R.id.diamond_icon),
          R.drawable.icon_diamond_item);

      ViewHelper.setRelativeMargins(rgv, BitmapCache.size40, 0, BitmapCache.size40,
          0);

    }

  }

  /**
   * 初始化界面
   */
  private void initViews() {
    // The long and short sides are taken whatever the orientation, so the scales stay the same
    // when the device is rotated. For 1920 by 1080, widthScale = 1920 / 1024 = 1.875 and
    // heightScale = 1080 / 768 = 1.40625.
    DisplayMetrics dm = getResources().getDisplayMetrics();
    int longWidth, shortWidth;

    if (dm.widthPixels > dm.heightPixels) {
      longWidth = dm.widthPixels;
      shortWidth = dm.heightPixels;
    } else {
      longWidth = dm.heightPixels;
      shortWidth = dm.widthPixels;
    }
    heightScale = (float) shortWidth * 1.0f / 768;
    widthScale = (float) longWidth * 1.0f / 1024;

    // Adding 0.5 before the int cast rounds positive values to the nearest pixel. With heightScale
    // 1.40625, 396 becomes 556.875, plus 0.5 is 557.375, stored as 557.
    int pMarginTower = (int) (396 * heightScale + 0.5);
    int pMarginMine = (int) (108 * heightScale + 0.5);

    // Horizontal centres of the six slots on the 1024-wide layout. Indices 0 to 2 form the row
    // placed higher and 3 to 5 the lower row. With widthScale 1.875, slot 0's centre is
    // (int)(356.25 + 0.5) = 356.
    mineLeftMargins[0] = (int) (190 * widthScale + 0.5);
    mineLeftMargins[1] = (int) (516 * widthScale + 0.5);
    mineLeftMargins[2] = (int) (816 * widthScale + 0.5);
    mineLeftMargins[3] = (int) (206 * widthScale + 0.5);
    mineLeftMargins[4] = (int) (524 * widthScale + 0.5);
    mineLeftMargins[5] = (int) (826 * widthScale + 0.5);

    // The same 298 width is given to setFixedSize below. Subtracting half of it from each centre
    // puts the slot's middle on mineLeftMargins.
    int mineWidth = BitmapCache.toPixels(298);

    for (int i = 0; i < 6; i++) {
      mineViews[i] = findViewById(mineIds[i]);
      ViewHelper.setFixedSize(mineViews[i], 298, LayoutParams.WRAP_CONTENT);
      ViewHelper.setRelativeMargins(mineViews[i].findViewById(R.id.gather), 0,
          0, 0, BitmapCache.size20);
      // Each slot view gets its own listener holding its zero-based index. onMineTapped relies on
      // that index to find the land and position the menu.
      mineViews[i].setOnClickListener(new SlotClickListener(i));
      android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) mineViews[i]
          .getLayoutParams();
      // The first three slots get the larger bottom margin, 396 against 108 on the reference
      // height, which lifts them above the other row.
      params.bottomMargin = (i < 3) ? pMarginTower : pMarginMine;
      params.leftMargin = mineLeftMargins[i] - mineWidth / 2;
      mineViews[i].setLayoutParams(params);
    }

    ironCountView = (TextView) findViewById(R.id.mine_num_iron);
    woodCountView = (TextView) findViewById(R.id.mine_num_wood);
    stoneCountView = (TextView) findViewById(R.id.mine_num_stone);

    // Collects the menu views once, so onMineTapped can show and hide them without looking them up
    // again. selectedIndex starts at -1.
    mineMenu = new MineMenuViews();
    mineMenu.halo = findViewById(R.id.halo);
    mineMenu.modeMenu = findViewById(R.id.mode_mine);
    mineMenu.chooseLayout = findViewById(R.id.choose);
    mineMenu.chooseLayout3 = findViewById(R.id.choose_3);
    mineMenu.ironMine = findViewById(R.id.iron_mine);
    mineMenu.stoneMine = findViewById(R.id.stone_mine);
    mineMenu.woodMine = findViewById(R.id.wood_mine);
    mineMenu.tower = findViewById(R.id.tower);

    mineMenu.ironMine3 = findViewById(R.id.iron_mine_3);
    mineMenu.stoneMine3 = findViewById(R.id.stone_mine_3);
    mineMenu.woodMine3 = findViewById(R.id.wood_mine_3);

    mineMenu.mode1 = (ImageView) findViewById(R.id.mode1);
    mineMenu.mode2 = (ImageView) findViewById(R.id.mode2);
    mineMenu.mode3 = (ImageView) findViewById(R.id.mode3);
    mineMenu.sell = (ImageView) findViewById(R.id.sell);

    // The countdown container starts under the layout's own visibility. onMineTapped moves it
    // beside a slot in the mining state.
    timeLayout = findViewById(R.id.time_layout);
    findViewById(R.id.time_harvest).setPadding(BitmapCache.size10, 0,
        BitmapCache.size10, 0);

    // 资源列表
    View infoLayout = findViewById(R.id.ll_info);
    ViewHelper.setFixedSize(infoLayout, 560, LayoutParams.WRAP_CONTENT);
    ViewHelper.setRelativeMargins(infoLayout, 0, 0, 0, BitmapCache.size10);
    infoLayout.setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);
    ViewHelper.setActivityImage(this, R.id.icon_info_iron,
        R.drawable.icon_small_iron);
    ViewHelper.setActivityImage(this, R.id.icon_info_wood,
        R.drawable.icon_small_wood);
    ViewHelper.setActivityImage(this, R.id.icon_info_stone,
        R.drawable.icon_small_stone);

    // initHalo looks up the halo itself and only sets images, sizes and margins. It does not
    // depend on the mineMenu fields assigned above.
    initHalo();
  }

  /**
   * 初始化矿场菜单的图片和边距
   */
  private void initHalo() {
    // The 350 size matches the length onMineTapped uses to centre the halo over a slot.
    View halo = findViewById(R.id.halo);
    ViewHelper.setFixedSize(halo, 350, 350);
    ViewHelper.setImage((ImageView) halo.findViewById(R.id.circle),
        R.drawable.menu_back_circle);
    ImageView iron3 = (ImageView) halo.findViewById(R.id.iron_mine_3);
    ImageView stone3 = (ImageView) halo.findViewById(R.id.stone_mine_3);
    ImageView wood3 = (ImageView) halo.findViewById(R.id.wood_mine_3);
    ViewHelper.setImage(iron3, R.drawable.tab_iron_mine);
    ViewHelper.setImage(stone3, R.drawable.tab_stone_mine);
    ViewHelper.setImage(wood3, R.drawable.tab_wood_mine);
    ViewHelper.setRelativeMargins(stone3, BitmapCache.size20, 0, 0,
        BitmapCache.size50);
    ViewHelper.setRelativeMargins(wood3, 0, 0, BitmapCache.size20,
        BitmapCache.size50);
    halo.findViewById(R.id.choose_3).setPadding(BitmapCache.size10,
        BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
    ViewHelper.setImage((ImageView) halo.findViewById(R.id.iron_mine),
        R.drawable.tab_iron_mine);
    ViewHelper.setImage((ImageView) halo.findViewById(R.id.stone_mine),
        R.drawable.tab_stone_mine);
    ViewHelper.setImage((ImageView) halo.findViewById(R.id.wood_mine),
        R.drawable.tab_wood_mine);
    ViewHelper.setImage((ImageView) halo.findViewById(R.id.tower),
        R.drawable.tower);
  }

  /**
   * 点击矿场的事件监听器
   */
  private class SlotClickListener implements View.OnClickListener {
    /**
     * Zero-based slot index that onClick passes to onMineTapped.
     */
    int index;

    public SlotClickListener(int index) {
      this.index = index;
    }

    public void onClick(View v) {
      onMineTapped(v, index);
    }
  }

  /**
   * Costs are read from tower entry 1: its price in gold and its required items, matched by id 12,
   * 13 and 17. Ids not listed are ignored, and a missing id leaves its amount at 0. If any balance
   * is short, an information dialog with no confirm button is shown. Otherwise the confirm button
   * calls buildTower through ResetAndSubmitListener.
   */
  private void showTowerBuildDialog(final int index) {
    int goldNeed = DataCache.getInstance().getTower(1).getPrice();

    final int[] needs = new int[1];
    final int[] needw = new int[1];
    final int[] needstone = new int[1];
    ArrayList<Requirement2> reqs = DataCache.getInstance().getTower(1)
        .getRequiredItems();

    for (Requirement2 req : reqs) {
      switch (req.getId()) {
      case 12:
        needw[0] = req.getAmount();
        break;
      case 13:
        needs[0] = req.getAmount();
        break;
      case 17:
        needstone[0] = req.getAmount();
        break;
      }
    }

    int gHave = gameService.getPlayer().getGold();
    // hHave counts id 13 and is paired with needs[0], and wHave counts id 12 and is paired with
    // needw[0]. The message lists them in the order gold, 13, 12, 17.
    int hHave = gameService.getResourceCount(13);
    int wHave = gameService.getResourceCount(12);
    int stoneHave = gameService.getResourceCount(17);

    if (gameService.getPlayer().getGold() < goldNeed || hHave < needs[0]
        || wHave < needw[0] || stoneHave < needstone[0]) {
      // Each message argument is a "have/need" string. For example, 300 gold with a price of 500
      // gives "300/500".
      String message = getString(R.string.txt_msg_cannot_build_tower, gHave
          + "/" + goldNeed, hHave + "/" + needs[0], wHave + "/" + needw[0],
          stoneHave + "/" + needstone[0]);

      showConfirmDialog3(getString(R.string.txt_not_enough_res), message, false,
          null);
    } else {
      String message = getString(R.string.txt_msg_build_tower, gHave + "/"
          + goldNeed, hHave + "/" + needs[0], wHave + "/" + needw[0], stoneHave
          + "/" + needstone[0]);
      showConfirmDialog3(getString(R.string.txt_enough_res), message, true,
          new ResetAndSubmitListener(index));
    }
  }

  /**
   * index is already one-based, since SellTowerListener3 passes position + 1. It goes unchanged to
   * sellMine once the password matches.
   */
  private void showPasswordDialog(int index) {
    Dialog outDialog = new Dialog(this, R.style.dialog);
    View dialogView = View.inflate(MineActivity.this,
        R.layout.verfiy_passward_dialog, null);
    outDialog.setContentView(dialogView);
    outDialog.show();

    Window outDialogWindow = outDialog.getWindow();
    outDialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    outDialogWindow.setLayout(LayoutParams.FILL_PARENT,
        LayoutParams.FILL_PARENT);

    View close = dialogView.findViewById(R.id.close);
    close.setOnClickListener(new DialogCancelListener(this, outDialog));
    View confirmView = dialogView.findViewById(R.id.ok);

    EditText password = (EditText) dialogView.findViewById(R.id.psw);
    // The confirm listener reads the EditText when the button is clicked, not when the dialog is
    // built.
    confirmView.setOnClickListener(new PasswordConfirmListener2(outDialog,
        password, index));
    ViewHelper.setBackgroundWithSize(dialogView.findViewById(R.id.dialog_layout),
        R.drawable.error_dialog_back, true);
    ViewHelper.setRelativeMargins(dialogView.findViewById(R.id.title_layout), 0,
        BitmapCache.size20, 0, 0);
    ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);

    Bitmap input = BitmapCache.loadUiResource(R.drawable.input_line);

    // The text size is set in raw pixels (COMPLEX_UNIT_PX) from toPixels(28), so it is not
    // rescaled again by the system font density.
    password.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapCache.toPixels(28));
    ViewHelper.setRelativeMargins(password, BitmapCache.size10, 0, 0, 0);

    BitmapDrawable d = new BitmapDrawable(input);

    // Setting the target density to the density BitmapCache decodes with makes the drawable's
    // intrinsic size follow the bitmap's pixel size. The input field width is then set to that
    // same bitmap width, so the underline spans the field.
    d.setTargetDensity(BitmapCache.rawOptions.inDensity);
    password.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d);
    ViewHelper.setFixedSize(password, input.getWidth(),
        LayoutParams.WRAP_CONTENT);
    ViewHelper.setRelativeMargins(password, BitmapCache.size10, 0, 0, 0);
    ViewHelper.setRelativeMargins(confirmView, 0, 0, 0, BitmapCache.size30);
  }

  /**
   * 点击矿场按钮<br/>
   * 1、空地：弹出建造矿场或魔法塔的菜单<br/>
   * 2、开采中显示倒计时
   * 
   * @param v
   *          被点击的矿场视图
   * @param position
   *          矿场下标，0~5
   */
  public void onMineTapped(final View v, final int position) {
    // The menu, the countdown and countdownView are all cleared first, so at most one slot's menu
    // or countdown is shown at a time.
    mineMenu.halo.setVisibility(View.GONE);
    countdownView = null;
    timeLayout.setVisibility(View.GONE);

    // Tapping the slot whose menu is open only closes it, because the menu was already hidden
    // above.
    if (mineMenu.selectedIndex == position) {
      mineMenu.selectedIndex = -1;
    } else {
      HashMap<String, RewardSlot> rs = gameService.getPlayer().getLands();
      // Lands are keyed by the one-based slot number as a string, so index 0 looks up "1". A
      // missing key stops here and shows nothing.
      RewardSlot slot = rs.get("" + (position + 1));
      if (slot == null) {
        return;
      } else if (slot.getState() == -1) {
        if (gameService.getOccupant() == null) {
          showLoadingMessage(getString(R.string.txt_msg_loading));
          gameService.loadOccupant();
          pendingBuild = true;
          pendingMineIndex = position;
        } else {
          onStep(position);
        }
        return;
      } else if (slot.getState() == 0) {
		if (gameService.getPlayer().getQuality() < 20) {
			String message = getString(R.string.txt_error_can_not_build_mine);
			showErrorDialog(message, false);
			return;
		} else if ((gameService.getPlayer().getVip() & 0x1) == 0) {
			showOptionalDialog(getString(R.string.txt_modifyName3), true,
					new EditFocusedListener(this));

			return;
		}
      }

      // Recorded before the menu is shown, so that a second tap on this slot takes the closing
      // branch above.
      mineMenu.selectedIndex = position;

      // The halo is centred on the slot's centre and aligned to the bottom of the tapped view,
      // then pushed down by 40 units. With heightScale 1.40625 this is -56.25 + 0.5 = -55.75,
      // which the int cast truncates to -55.
      int length = BitmapCache.toPixels(350);
      RelativeLayout.LayoutParams mIndicatorLayoutParams = (android.widget.RelativeLayout.LayoutParams) mineMenu.halo
          .getLayoutParams();
      mIndicatorLayoutParams.leftMargin = mineLeftMargins[position] - length
          / 2;
      mIndicatorLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, v.getId());
      mIndicatorLayoutParams.bottomMargin = (int) (-40 * heightScale + 0.5);
      mineMenu.halo.setLayoutParams(mIndicatorLayoutParams);

      /**
       * 菜单项按实际需要显示及隐藏
       */
      mineMenu.modeMenu.setVisibility(View.GONE);
      mineMenu.chooseLayout.setVisibility(View.GONE);
      mineMenu.chooseLayout3.setVisibility(View.GONE);

      mineMenu.halo.setVisibility(View.VISIBLE);

      // Building type 14 is checked before the slot state, so a tower slot takes this branch
      // whatever its state. The mode1 and sell buttons are hidden, mode2 serves as upgrade (only
      // when the reward has an upgrade item) and mode3 serves as sell.
      if (slot.getCtype() == 14) {
        /**
         * 已有建筑，显示魔法塔升级/出售
         */
        ViewHelper.setImage(mineMenu.mode2, R.drawable.btn_upgrade_tower);
        ViewHelper.setImage(mineMenu.mode3, R.drawable.btn_sell_mine);

        mineMenu.mode1.setVisibility(View.INVISIBLE);
        mineMenu.mode2.setVisibility(slot.getReward().hasUpgradeItem() ? View.VISIBLE
            : View.INVISIBLE);
        mineMenu.mode3.setVisibility(View.VISIBLE);
        mineMenu.sell.setVisibility(View.INVISIBLE);

        mineMenu.modeMenu.setVisibility(View.VISIBLE);

        mineMenu.mode2.setOnClickListener(new SlotUpgradeListener(slot, position));
        mineMenu.mode3.setOnClickListener(new SellTowerListener2(slot, position));
      } else if (slot.getState() == 0) {
        /**
         * 空地，显示可建造的图标
         */

        boolean hasTower = false;

        // If any land already holds a type-14 building, the choose_3 container is used instead of
        // choose.
        for (String position2 : rs.keySet()) {
          RewardSlot s = rs.get(position2);
          if (s != null && s.getCtype() == 14) {
            hasTower = true;
            break;
          }
        }

        if (hasTower) {
          mineMenu.chooseLayout3.setVisibility(View.VISIBLE);
        } else {
          mineMenu.chooseLayout.setVisibility(View.VISIBLE);
        }

        // A single router is set on the buttons of both containers. It tells the buttons apart by
        // view id, so the same handler works whichever container is showing.
        MineClickRouter mClickRouter = new MineClickRouter(position);
        mineMenu.ironMine.setOnClickListener(mClickRouter);
        mineMenu.ironMine3.setOnClickListener(mClickRouter);
        mineMenu.woodMine.setOnClickListener(mClickRouter);
        mineMenu.woodMine3.setOnClickListener(mClickRouter);
        mineMenu.stoneMine.setOnClickListener(mClickRouter);
        mineMenu.stoneMine3.setOnClickListener(mClickRouter);
        mineMenu.tower.setOnClickListener(mClickRouter);
      } else if (slot.getState() == 2) {
        /**
         * 已有矿场，未在开采，可以选择开采方式或出售
         */
        mineMenu.modeMenu.setVisibility(View.VISIBLE);
        mineMenu.mode1.setVisibility(View.VISIBLE);
        mineMenu.mode2.setVisibility(View.VISIBLE);
        mineMenu.mode3.setVisibility(View.VISIBLE);
        mineMenu.sell.setVisibility(View.VISIBLE);

        ViewHelper.setImage(mineMenu.sell, R.drawable.btn_sell_mine);

        MissionTask target = slot.getGroup();

        switch (target.getTarget().getId()) {
        case 13:
          ViewHelper.setImage(mineMenu.mode1, R.drawable.btn_plant_3_1);
          ViewHelper.setImage(mineMenu.mode2, R.drawable.btn_plant_3_2);
          ViewHelper.setImage(mineMenu.mode3, R.drawable.btn_plant_3_3);
          break;
        case 17:
          ViewHelper.setImage(mineMenu.mode1, R.drawable.btn_plant_2_1);
          ViewHelper.setImage(mineMenu.mode2, R.drawable.btn_plant_2_2);
          ViewHelper.setImage(mineMenu.mode3, R.drawable.btn_plant_2_3);
          break;
        case 12:
          ViewHelper.setImage(mineMenu.mode1, R.drawable.btn_plant_1_1);
          ViewHelper.setImage(mineMenu.mode2, R.drawable.btn_plant_1_2);
          ViewHelper.setImage(mineMenu.mode3, R.drawable.btn_plant_1_3);
          break;
        }

        // Each mode listener holds the zero-based position and the task, and sends the mode at its
        // own index in task.getModes().
        mineMenu.mode1.setOnClickListener(new SubmitFirstItemListener(position,
                target));
        mineMenu.mode2.setOnClickListener(new SubmitSecondItemListener(position,
                target));
        mineMenu.mode3.setOnClickListener(new SubmitThirdItemListener(position,
                target));
        mineMenu.sell.setOnClickListener(new SellMineListener2(target,
                position));
      } else if (slot.getState() == 3) {
        /**
         * 已有矿场，还在开采，显示倒计时。
         */
        MissionTask target = slot.getGroup();
        // A slot in state 3 shows a countdown instead of the halo. The countdown is aligned to the
        // tapped view's bottom, left and right edges.
        mineMenu.halo.setVisibility(View.GONE);

        TextView shouhuoText = (TextView) timeLayout.findViewById(R.id.time_harvest);
        ImageView shouhuoIcon = (ImageView) timeLayout.findViewById(R.id.shouhuo_icon);

        RelativeLayout.LayoutParams iparams = (android.widget.RelativeLayout.LayoutParams) timeLayout.getLayoutParams();

        iparams.addRule(RelativeLayout.ALIGN_BOTTOM, v.getId());
        iparams.addRule(RelativeLayout.ALIGN_LEFT, v.getId());
        iparams.addRule(RelativeLayout.ALIGN_RIGHT, v.getId());

        timeLayout.setLayoutParams(iparams);

        timeLayout.setVisibility(View.VISIBLE);
        int ires = 0;

        // The icon is the one whose mode id equals the slot's stage id, checked against modes 0, 1
        // and 2. If the target is not 13, 17 or 12, or no mode matches, ires stays 0.
        ArrayList<ChallengeMode> modes = target.getModes();

        int mid = slot.getStage().getId();

        if (target.getTarget().getId() == 13) {
          if (mid == modes.get(0).getId()) {
            ires = R.drawable.btn_plant_3_1;
          } else if (mid == modes.get(1).getId()) {
            ires = R.drawable.btn_plant_3_2;
          } else if (mid == modes.get(2).getId()) {
            ires = R.drawable.btn_plant_3_3;
          }
        } if (target.getTarget().getId() == 17) {
          if (mid == modes.get(0).getId()) {
        	  ires = R.drawable.btn_plant_2_1;
          } else if (mid == modes.get(1).getId()) {
              ires = R.drawable.btn_plant_2_2;
            } else if (mid == modes.get(2).getId()) {
              ires = R.drawable.btn_plant_2_3;
            }
        }
        if (target.getTarget().getId() == 12) {
          if (mid == modes.get(0).getId()) {
              ires = R.drawable.btn_plant_1_1;
            } else if (mid == modes.get(1).getId()) {
              ires = R.drawable.btn_plant_1_2;
            } else if (mid == modes.get(2).getId()) {
              ires = R.drawable.btn_plant_1_3;
            }
        }

        ViewHelper.setImage(shouhuoIcon, ires);
        // The first text is set here so it is visible before the next tick. After that, onTick
        // updates it.
        shouhuoText.setText(formatTime(slot.getTimestamp()
            - gameService.getServerTime()));
        // It must be a Long, because onTick casts the tag to Long. Assigning countdownView right
        // after starts the updates.
        shouhuoText.setTag(Long.valueOf(slot.getTimestamp()));
        countdownView = shouhuoText;
      } else if (slot.getState() == 4) {
        /**
         * 已有矿场，可以直接收获
         */
        hideMenu();

        // In state 4 the slot is harvested directly, using the one-based slot number. gatherCount
        // and resourceIndex prepare the toast, which onAdded shows when submitting is set.
        MissionTask target = slot.getGroup();
        showLoadingMessage(getString(R.string.txt_msg_submitting));
        gameService.harvestLand(position + 1);
        submitting = true;
        gatherCount = slot.getStage().getAmount();

        // A target id other than 13, 17 or 12 leaves resourceIndex at its previous value.
        if (target.getTarget().getId() == 13) {
          resourceIndex = 0;
        } else if (target.getTarget().getId() == 17) {
          resourceIndex = 2;
        } else if (target.getTarget().getId() == 12) {
          resourceIndex = 1;
        }
      }
    }
  }

  /**
   * Opens the upgrade dialog for the tower slot it was created with.
   */
  private class SlotUpgradeListener implements View.OnClickListener {
    RewardSlot slot;
    private int position;

    private SlotUpgradeListener(RewardSlot slot, int position) {
      this.slot = slot;
      this.position = position;
    }

    public void onClick(View v) {
      showUpgradeDialog(slot, position);
    }
  }

  /**
   * Starts mining with the first mode of the task. The halo is hidden and the loading message
   * shown before the size check. The slot index is sent one-based, and the toast data and
   * submitting flag are set for onAdded.
   */
  private class SubmitFirstItemListener implements View.OnClickListener {
    private int i;
    MissionTask task;

    private SubmitFirstItemListener(int i, MissionTask task) {
      this.i = i;
      this.task = task;
    }

    public void onClick(View v) {
      mineMenu.halo.setVisibility(View.GONE);
      showLoadingMessage(getString(R.string.txt_msg_submitting));

      // Guards get(0) below. With no modes, nothing is sent.
      if (task.getModes().size() < 1) {
        return;
      }

      gameService.selectMineMode((i + 1),
          ((ChallengeMode) task.getModes().get(0)).getId());
      gatherCount = ((ChallengeMode) task.getModes().get(0)).getAmount();
      submitting = true;
      // resourceIndex is reset to 0 before the switch, so a target id other than 13, 17 or 12 ends
      // at 0.
      resourceIndex = 0;

      switch (task.getTarget().getId()) {
      case 13:
        resourceIndex = 0;
        break;
      case 17:
        resourceIndex = 2;
        break;
      case 12:
        resourceIndex = 1;
        break;
      }
    }
  }

  /**
   * Same steps as SubmitFirstItemListener, using the mode at index 1.
   */
  private class SubmitSecondItemListener implements View.OnClickListener {
    MissionTask task;
    private int i;

    private SubmitSecondItemListener(int i, MissionTask task) {
      this.i = i;
      this.task = task;
    }

    public void onClick(View v) {
      mineMenu.halo.setVisibility(View.GONE);
      showLoadingMessage(getString(R.string.txt_msg_submitting));

      // Guards get(1). It needs at least two modes.
      if (task.getModes().size() < 2) {
        return;
      }

      gameService.selectMineMode((i + 1),
          ((ChallengeMode) task.getModes().get(1)).getId());
      gatherCount = ((ChallengeMode) task.getModes().get(1)).getAmount();
      submitting = true;
      resourceIndex = 0;

      switch (task.getTarget().getId()) {
      case 13:
        resourceIndex = 0;
        break;
      case 17:
        resourceIndex = 2;
        break;
      case 12:
        resourceIndex = 1;
        break;
      }
    }
  }

  /**
   * Same steps as SubmitFirstItemListener, using the mode at index 2.
   */
  private class SubmitThirdItemListener implements View.OnClickListener {
    private int i;
    MissionTask task;

    private SubmitThirdItemListener(int i, MissionTask task) {
      this.i = i;
      this.task = task;
    }

    public void onClick(View arg0) {
      mineMenu.halo.setVisibility(View.GONE);
      showLoadingMessage(getString(R.string.txt_msg_submitting));

      // Guards get(2). It needs at least three modes.
      if (task.getModes().size() < 3) {
        return;
      }

      gameService.selectMineMode((i + 1),
          ((ChallengeMode) task.getModes().get(2)).getId());
      gatherCount = ((ChallengeMode) task.getModes().get(2)).getAmount();
      submitting = true;

      resourceIndex = 0;

      switch (task.getTarget().getId()) {
      case 13:
        resourceIndex = 0;
        break;
      case 17:
        resourceIndex = 2;
        break;
      case 12:
        resourceIndex = 1;
        break;
      }
    }
  }

  /**
   * Sells the mine at the one-based slot number as soon as it is clicked, with no confirmation or
   * password step, and hides the halo.
   */
  private class SellMineListener2 implements View.OnClickListener {
    MissionTask target;
    private int i;

    private SellMineListener2(MissionTask target, int i) {
      this.target = target;
      this.i = i;
    }

    public void onClick(View v) {
      showLoadingMessage(getString(R.string.txt_msg_submitting));
      gameService.sellMine(i + 1);
      mineMenu.halo.setVisibility(View.GONE);
    }
  }

  /**
   * Bound to the tower confirm dialog. It sends buildTower with the one-based slot number after
   * showing the building message.
   */
  private class ResetAndSubmitListener implements View.OnClickListener {
    private int i;

    private ResetAndSubmitListener(int i) {
      this.i = i;
    }

    public void onClick(View v) {
      showLoadingMessage(getString(R.string.txt_msg_building_tower));
      mineMenu.halo.setVisibility(View.GONE);
      gameService.buildTower(i + 1);
    }
  }

  /**
   * Holds the zero-based slot index. Wood, stone and iron buttons in both containers map to build
   * types 1, 2 and 3, and are given the one-based slot number. The tower button passes the
   * zero-based index, which ResetAndSubmitListener later adds one to.
   */
  private class MineClickRouter implements View.OnClickListener {
    private int i;

    private MineClickRouter(int i) {
      this.i = i;
    }

    public void onClick(View v) {
      switch (v.getId()) {
      case R.id.tower:
        showTowerBuildDialog(i);
        break;
      case R.id.iron_mine_3:
        showBuildConfirm(3, (i + 1));
        break;
      case R.id.stone_mine_3:
        showBuildConfirm(2, (i + 1));
        break;
      case R.id.wood_mine_3:
        showBuildConfirm(1, (i + 1));
        break;
      case R.id.wood_mine:
        showBuildConfirm(1, (i + 1));
        break;
      case R.id.stone_mine:
        showBuildConfirm(2, (i + 1));
        break;
      case R.id.iron_mine:
        showBuildConfirm(3, (i + 1));
        break;
      }
    }
  }

  /**
   * 显示确认创建对话框
   * @param type  土地类型 1 木 2 石 3 铁
   * @param tag  土地槽 1-6
   */
  private void showBuildConfirm(int type, int tag) {
    // Each type compares the player's gold with getMine(type).getPrice(). Short gold gives an
    // information-only dialog, otherwise a confirm dialog whose listener class depends on the type
    // and carries the slot number. A type other than 1, 2 or 3 shows nothing. The messages are
    // formatted with the current gold only.
    String message;
    switch (type) {
    case 1:
      if (gameService.getPlayer().getGold() < DataCache
          .getInstance().getMine(1).getPrice()) {
        message = getString(
            R.string.txt_msg_cannot_build_wood,
            gameService.getPlayer().getGold());
        showConfirmDialog3(
            getString(R.string.txt_title_cannot_build_mine),
            message, false, null);
      } else {
        message = getString(
            R.string.txt_msg_confirm_build_wood,
            gameService.getPlayer().getGold());
        showConfirmDialog3(
            getString(R.string.txt_title_build_mine),
            message, true,
            new UpgradeSubmitOneListener(this, tag));
      }
      break;
    case 2:
      if (gameService.getPlayer().getGold() < DataCache
          .getInstance().getMine(2).getPrice()) {
        message = getString(
            R.string.txt_msg_cannot_build_stone,
            gameService.getPlayer().getGold());
        showConfirmDialog3(
            getString(R.string.txt_title_cannot_build_mine),
            message, false, null);
      } else {
        message = getString(
            R.string.txt_msg_confirm_build_stone,
            gameService.getPlayer().getGold());
        showConfirmDialog3(
            getString(R.string.txt_title_build_mine),
            message, true,
            new UpgradeSubmitTwoListener(this, tag));
      }
      break;
    case 3:
      if (gameService.getPlayer().getGold() < DataCache
          .getInstance().getMine(3).getPrice()) {
        message = getString(
            R.string.txt_msg_cannot_build_iron,
            gameService.getPlayer().getGold());
        showConfirmDialog3(
            getString(R.string.txt_title_cannot_build_mine),
            message, false, null);
      } else {
        message = getString(
            R.string.txt_msg_confirm_build_iron,
            gameService.getPlayer().getGold());
        showConfirmDialog3(
            getString(R.string.txt_title_build_mine),
            message, true,
            new UpgradeSubmitThreeListener(this, tag));
      }
      break;
    }
    
  }

  /**
   * Asks for confirmation before a tower is sold. Close and cancel dismiss the dialog, and OK goes
   * on to SellTowerListener3 with the same slot and position.
   */
  private class SellTowerListener2 implements View.OnClickListener {
    RewardSlot slot;
    private int position;

    public SellTowerListener2(RewardSlot slot, int position) {
      this.slot = slot;
      this.position = position;
    }

    public void onClick(View v) {

      final Dialog dialog = new Dialog(MineActivity.this, R.style.dialog);
      dialog.setCancelable(true);
      dialog.show();
      View searchView = View.inflate(MineActivity.this,
          R.layout.sell_tower_dialog, null);
      dialog.setContentView(searchView);
      Window searchDialogWindow = dialog.getWindow();
      searchDialogWindow
          .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
      searchDialogWindow.setLayout(LayoutParams.FILL_PARENT,
          LayoutParams.FILL_PARENT);

      ViewHelper.setRelativeMargins(
          searchView.findViewById(R.id.title_layout), 0, BitmapCache.size20,
          0, 0);

      TextView msgTextView = (TextView) searchView.findViewById(R.id.txt);
      msgTextView.setText(getString(R.string.txt_msg_sell_tower));

      // These BitmapCache sizes are passed to setScaledRelativeMargins as the top and bottom
      // margins of the message.
      int left  = 0;
      int top = BitmapCache.size20;
      int right = 0;
      int bottom =BitmapCache.size20;

      ViewHelper.setScaledRelativeMargins(searchView.findViewById(R.id.txt),
          left, top, right, bottom);

      View close = searchView.findViewById(R.id.close);
      ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);

      close.setOnClickListener(new DialogCloseListener2(MineActivity.this, dialog));
      searchView.findViewById(R.id.cancel).setOnClickListener(
          new DialogCancelListener(MineActivity.this, dialog));
      searchView.findViewById(R.id.ok).setOnClickListener(
          new SellTowerListener3(dialog, slot,
              position));

    }
  }

  /**
   * Holds the confirmation dialog, which is dismissed before the password dialog opens.
   */
  private class SellTowerListener3 implements View.OnClickListener {
    Dialog dialog;
    RewardSlot slot;
    private int position;

    private SellTowerListener3(Dialog dialog, RewardSlot slot, int position) {
      this.dialog = dialog;
      this.slot = slot;
      this.position = position;
    }

    public void onClick(View v) {
      dialog.dismiss();
      // The sale goes through the password dialog, with the one-based land number.
      showPasswordDialog(position + 1);
    }
  }

    /**
     * Looks up keys "1" to "6" for the six views. A missing key gives null, which updateMineView
     * draws as unoccupied land.
     */
    private void refreshMines() {
        HashMap<String, RewardSlot> lands = gameService.getPlayer().getLands();

        for (int i = 0; i < 6; i++) {
            RewardSlot slot = lands.get("" + (i + 1));
            updateMineView(i, slot);
        }

    }

    /**
     * 显示采集结果的Toast
     */
    private void showGatherToast() {
        // The toast uses a custom view. The icon is the consumable at resourceIds[resourceIndex],
        // and the text is built from gatherCount. txt1 keeps whatever text the layout gives it.
        View toastView = View.inflate(MineActivity.this, R.layout.gather_toask,
                null);
        View bg = toastView.findViewById(R.id.bg);
        ViewHelper.setBackgroundImage(bg, R.drawable.global_bottom_tip_bg);

        bg.setPadding(BitmapCache.size40, BitmapCache.size10, BitmapCache.size40,
                BitmapCache.size10);
        TextView message1 = (TextView) toastView.findViewById(R.id.txt1);
        TextView message2 = (TextView) toastView.findViewById(R.id.txt2);
        ImageView iconView = (ImageView) toastView.findViewById(R.id.icon);
        ViewHelper.setFixedSize(iconView, 45, 45);
        ViewHelper.setRelativeMargins(iconView, BitmapCache.size10, 0,
                BitmapCache.size10, 0);

        iconView.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance()
                .getConsumable(resourceIds[resourceIndex]).getMiniImagePath()));
        message2.setText(getString(R.string.txt_msg_mine_num, gatherCount));
        ViewHelper.setRelativeMargins(bg, 0, 0, 0, BitmapCache.size20);

        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Ids 13, 17 and 12 fill the iron, stone and wood views. The leading space is part of the
     * shown text.
     */
    private void refreshResourceCounts() {
        ironCountView.setText(" " + gameService.getResourceCount(13));
        stoneCountView.setText(" " + gameService.getResourceCount(17));
        woodCountView.setText(" " + gameService.getResourceCount(12));
    }

    /**
     * 更新矿场地区
     * 
     * @param position
     *          矿场下标，0~5
     * @param slot
     *          该位置的土地，为null时显示为空地
     */
    private void updateMineView(int position, RewardSlot slot) {
        // Branches are tried in order: no slot (unoccupied image), state -1 (occupied image),
        // building type 14 (tower image by type), then the mine states. The gather icon is visible
        // only in state 4, and otherwise its animation is cleared before it is hidden.
        View v = mineViews[position];
        AnimationView mine = (AnimationView) v.findViewById(R.id.mine);

        ImageView gather = (ImageView) v.findViewById(R.id.gather);
        if (slot != null && slot.getState() == 4) {
            gather.setVisibility(View.VISIBLE);
        } else {
          gather.clearAnimation();
          gather.setVisibility(View.GONE);
        }

        if (slot == null) {
          ViewHelper.setBackgroundImage(mine, R.drawable.unoccupied);
          mine.setVisibility(View.VISIBLE);
        } else if (slot.getState() == -1) {
          ViewHelper.setBackgroundImage(mine, R.drawable.occupied);
          mine.setVisibility(View.VISIBLE);
        } else if (slot.getCtype() == 14) {
            /**
             * 魔法塔图标
             */
            switch (slot.getType()) {
			// Tower images exist for types 1, 101, 201, 301, 401 and 501. Any other type keeps the
			// background the view already had.
			case 1:
		            ViewHelper.setBackgroundImage(mine, R.drawable.tower_1);
			    break;
			case 101:
		            ViewHelper.setBackgroundImage(mine, R.drawable.tower_101);
			    break;
			case 201:
		            ViewHelper.setBackgroundImage(mine, R.drawable.tower_201);
			    break;
			case 301:
		            ViewHelper.setBackgroundImage(mine, R.drawable.tower_301);
			    break;
			case 401:
		            ViewHelper.setBackgroundImage(mine, R.drawable.tower_401);
			    break;
			case 501:
		            ViewHelper.setBackgroundImage(mine, R.drawable.tower_501);
			    break;
			default:
				break;
			}          
            mine.setVisibility(View.VISIBLE);
        } else {
            MissionTask group = slot.getGroup();

            // States 2 and 4 show the mine image for the target id. State 4 also picks the gather
            // icon by matching the stage id against modes 0 to 2, then starts the gather
            // animation.
            if (slot.getState() == 2 || slot.getState() == 4) {
                if (slot.getState() == 4)   {
                    ArrayList<ChallengeMode> modes = group.getModes();
                    int mid = slot.getStage().getId();

                    if (group.getTarget().getId() == 13) {
                      if (mid == modes.get(0).getId()) {
                        ViewHelper.setImage(gather, R.drawable.btn_plant_3_1);
                      } else if (mid == modes.get(1).getId()) {
                        ViewHelper.setImage(gather, R.drawable.btn_plant_3_2);
                      } else if (mid == modes.get(2).getId()) {
                        ViewHelper.setImage(gather, R.drawable.btn_plant_3_3);
                      }
                    } else if (group.getTarget().getId() == 17) {
                      if (mid == modes.get(0).getId()) {
                        ViewHelper.setImage(gather, R.drawable.btn_plant_2_1);
                      } else if (mid == modes.get(1).getId()) {
                        ViewHelper.setImage(gather, R.drawable.btn_plant_2_2);
                      } else if (mid == modes.get(2).getId()) {
                        ViewHelper.setImage(gather, R.drawable.btn_plant_2_3);
                      }
                    } else if (group.getTarget().getId() == 12) {
                      if (mid == modes.get(0).getId()) {
                        ViewHelper.setImage(gather, R.drawable.btn_plant_1_1);
                      } else if (mid == modes.get(1).getId()) {
                        ViewHelper.setImage(gather, R.drawable.btn_plant_1_2);
                      } else if (mid == modes.get(2).getId()) {
                        ViewHelper.setImage(gather, R.drawable.btn_plant_1_3);
                      }
                    }
                    // The animation is loaded fresh each time. The clearAnimation call above stops
                    // it once the slot leaves state 4.
                    gather.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.gather));
                }

                if (group.getTarget().getId() == 13) {
                    ViewHelper.setBackgroundImage(mine, R.drawable.iron_mine);
                    mine.setVisibility(View.VISIBLE);
                } else if (group.getTarget().getId() == 17) {
                    ViewHelper.setBackgroundImage(mine, R.drawable.stone_mine);
                    mine.setVisibility(View.VISIBLE);
                } else if (group.getTarget().getId() == 12) {
                    ViewHelper.setBackgroundImage(mine, R.drawable.wood_mine);
                    mine.setVisibility(View.VISIBLE);
                }
            } else if (slot.getState() == 3) {
                mine.setVisibility(View.VISIBLE);
              int rstype = group.getTarget().getId();
              // This is AnimationView's own startAnimation taking the target id as an int, not
              // View.startAnimation, which takes an Animation. A slot in state 3 is animated
              // rather than given a fixed image.
              mine.startAnimation(rstype);
            } else {
                // Any other state gets the occupied image but is made INVISIBLE, so the slot area
                // keeps its space and shows nothing.
                ViewHelper.setBackgroundImage(mine, R.drawable.occupied);
                mine.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * index is the one-based slot number passed in by showPasswordDialog.
     */
    private class PasswordConfirmListener2 implements View.OnClickListener {
        Dialog outDialog;
        EditText password;
        private int index;

        private PasswordConfirmListener2(Dialog outDialog,
                EditText password, int index) {
            this.outDialog = outDialog;
            this.password = password;
            this.index = index;
        }

        public void onClick(View v) {
            // The typed text, hashed, must equal the player's stored password. On a match the
            // dialog closes before the sell request is sent.
            String typed = password.getText().toString();
            try {
                typed = com.dallevel.arenahd.request.AppUtils.md5(typed);
            } catch (java.security.NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // The hash is compared with the value of AccountManager's current pair. On a mismatch
            // an optional dialog is shown, whose listener receives the password dialog so it can
            // dismiss it.
            if (typed.equals(com.dallevel.arenahd.request.AccountManager.getCurrentPair().getValue())) {
                outDialog.dismiss();
                gameService.sellMine(index);
                mineMenu.halo.setVisibility(View.GONE);
            } else {
                showOptionalDialog(getString(R.string.txt_msg_out_of_rsc), false,
                    new DismissOnlyListener(MineActivity.this, outDialog));
            }

        }
    }

    /**
     * 矿场菜单的所有视图<br>
     * 1、菜单容器<br>
     * 2、建造选择容器（无魔法塔时用R.id.choose，有魔法塔时用R.id.choose_3）<br>
     * 3、资源地选择按钮<br>
     * 4、魔法塔选择按钮<br>
     * 5、开采方式、升级、出售按钮
     */
    private class MineMenuViews {

        /**
         * 外层容器
         */
        View halo;
        /**
         * 模式菜单容器（开采、升级、出售）
         */
        View modeMenu;
        /**
         * 未建造时的选择容器
         */
        View chooseLayout;

        /**
         * 已有魔法塔时的选择容器
         */
        View chooseLayout3;
        /**
         * 资源地图标：铁矿
         */
        View ironMine;
        /**
         * 资源地图标：石矿
         */
        View stoneMine;
        /**
         * 资源地图标：木矿
         */
        View woodMine;
        /**
         * 魔法塔图标
         */
        View tower;

        /**
         * 资源地图标：铁矿3
         */
        View ironMine3;
        /**
         * 资源地图标：石矿3
         */
        View stoneMine3;
        /**
         * 资源地图标：木矿3
         */
        View woodMine3;

        /**
         * 模式菜单按钮
         */
        ImageView mode1;
        /**
         * onMineTapped reuses mode2 and mode3 as the upgrade and sell buttons for a tower slot,
         * and sell is used only for selling a mine in state 2.
         */
        ImageView mode2;
        ImageView mode3;
        ImageView sell;

        /**
         * 当前打开菜单的矿场下标，-1 表示无
         */
        int selectedIndex = -1;

    }

}
