/*
 * Runs the arena screen: the rival list, the player's stats, name search, and buttons to fight,
 * conquer, auto-fight or change the level screening. onCreate binds the views in onSwipeUp and
 * asks gameService for rivals through initMessageBar. Collection events then arrive in onAdded and
 * onRemoved, which refresh the list (onSwipeRight), build the auto-fight result dialog
 * (onSwipeDown) and request rivals again when the screening changes. The flags searching,
 * waitingBattle, autoFighting and the inherited restarted gate the buttons so one action runs at a
 * time, and onRemoved clears most of them. levelLimit is the player's quality minus the saved
 * screening offset, never below 1.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.request.AvatarCheckRequest;
import com.dallevel.arenahd.request.BaseRequest;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.ResultEntry;
import com.dallevel.arenahd.ui.AvatarView;
import com.dallevel.arenahd.ui.ImgButton;
import com.dallevel.arenahd.ui.ItemSelection;
import com.dallevel.arenahd.ui.RivalList;
import com.dallevel.arenahd.ui.SeparatedButton;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ScreeningRivalPrefs;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ArenaActivity extends NavigationActivity
{
  /**
   * True while a name search is active; rival and auto-fight queries then pass Integer.MAX_VALUE
   * as the level bound instead of levelLimit, and onSwipeLeft keeps auto-fight disabled.
   */
  private boolean searching;
  TextView nameView;
  TextView strengthView;
  TextView agilityView;
  TextView speedView;
  TextView hpView;
  EditText searchInput;
  AvatarView avatarView;
  SeparatedButton pkButton;
  SeparatedButton conquestButton;
  private SeparatedButton autoFightButton;
  private View rivalLayout;
  RivalList rivalList;
  private TextView noRivalView;
  Dialog resultDialog;
  /**
   * Read and cleared in onAdded: while true, the next list refresh from event 17 or 10 saves the
   * current screening offset to ScreeningRivalPrefs.
   */
  boolean pendingEnergyDeduct;
  boolean autoFighting;
  /**
   * Lowest rival level to list. With quality 5 and a saved offset of 2 it is 3; with quality 1 and
   * offset 2 it would be -1, so it is clamped to 1.
   */
  int levelLimit;
  /**
   * Set in onAdded when an added result is still active; it blocks PK and conquest clicks and
   * postpones list refreshes until onRemoved clears it.
   */
  boolean waitingBattle;
  /**
   * Receives the delayed message 1 that onAdded posts while a battle is pending.
   */
  private Handler handler = new ArenaTickHandler(this);

  /**
   * Rivals are not shown here; onSwipeRight reads them from gameService when onAdded later calls
   * it. The forAuto flag is passed straight to the request.
   */
  void initMessageBar(boolean forAuto) {
    this.searchInput.setText(null);
    showLoadingMessage(getString(R.string.txt_msg_loading));

    gameService.requestRivals(6, this.levelLimit, forAuto);
  }

  /**
   * Binds every view field and sizes the layout, so it must run after setContentView and before
   * any method that reads those fields.
   */
  private void onSwipeUp()
  {
    ViewHelper.setRelativeMargins(findViewById(R.id.rl_list), 0, 0, BitmapCache.size40, 0);
    ViewHelper.setRelativeMargins(findViewById(R.id.screening), BitmapCache.size10, 0, 0, 0);
    ViewHelper.setFixedSize(findViewById(R.id.rl_d), 280, -2);
    findViewById(R.id.rl_d).setPadding(0, 0, 0, BitmapCache.size20);

    ViewHelper.setActivityImage(this, R.id.ic_strength, R.drawable.strength);
    ViewHelper.setActivityImage(this, R.id.ic_agility, R.drawable.agility);
    ViewHelper.setActivityImage(this, R.id.ic_speed, R.drawable.speed);
    ViewHelper.setActivityImage(this, R.id.ic_hp, R.drawable.hp);

    ViewHelper.setRelativeMargins(findViewById(R.id.rl_strength), 0, BitmapCache.size20, 0, 0);
    ViewHelper.setRelativeMargins(findViewById(R.id.rl_agility), 0, BitmapCache.size20, 0, 0);
    ViewHelper.setRelativeMargins(findViewById(R.id.rl_speed), 0, BitmapCache.size20, 0, 0);
    ViewHelper.setRelativeMargins(findViewById(R.id.rl_hp), 0, BitmapCache.size20, 0, 0);

    this.searchInput = ((EditText)findViewById(R.id.search_key));
    ViewHelper.setBackgroundImage(this.searchInput, R.drawable.bg_find_player);
    this.searchInput.setTextSize(0, BitmapCache.toPixels(28));
    this.searchInput.setPadding(BitmapCache.size20, 0, 0, 0);

    View searchButton = findViewById(R.id.search);
    // The search button starts disabled; SearchInputWatcher is given the button so typing can
    // change that.
    searchButton.setEnabled(false);
    this.searchInput.addTextChangedListener(new SearchInputWatcher(this, searchButton));
    this.avatarView = ((AvatarView)findViewById(R.id.pic));
    this.pkButton = ((SeparatedButton)findViewById(R.id.pk));
    this.conquestButton = ((SeparatedButton)findViewById(R.id.conquest));
    this.autoFightButton = ((SeparatedButton)findViewById(R.id.auto_fight));
    this.nameView = ((TextView)findViewById(R.id.name));
    this.strengthView = ((TextView)findViewById(R.id.strength));
    this.agilityView = ((TextView)findViewById(R.id.agility));
    this.speedView = ((TextView)findViewById(R.id.speed));
    this.hpView = ((TextView)findViewById(R.id.hp));
    this.noRivalView = ((TextView)findViewById(R.id.no_rival));
    this.rivalLayout = findViewById(R.id.rl_rival);
    this.rivalList = ((RivalList)findViewById(R.id.rivallist));

    this.conquestButton.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
    this.autoFightButton.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
    this.autoFightButton.setVisibility(View.GONE);
    ViewHelper.setRelativeMargins(this.rivalList, 0, BitmapCache.size10 / 2, 0, 0);
    this.rivalList.setOnItemSelectedListener(new ArenaSpinnerListener(this));
    // Needs autoFightButton, which is bound a few lines above.
    onSwipeLeft();
    // Rebuilds the level bound from the saved offset. onAdded does the same on event 11.
    this.levelLimit = (gameService.getPlayer().getQuality() - ScreeningRivalPrefs.getInstance().getScreeningRival());

    if (this.levelLimit < 1) {
      this.levelLimit = 1;
    }

    findViewById(R.id.arena_activity).setPadding(BitmapCache.size10, BitmapCache.size10, 
      BitmapCache.size10, BitmapCache.size10);
  }

  /**
   * Shows the rivals gameService already holds, up to the level bound or with no bound while
   * searching. An empty or null map hides the list and all three action buttons and shows the
   * no-rival text instead.
   */
  final void onSwipeRight() {
    HashMap rivals = gameService.getRivals(6, this.searching ? 
      Integer.MAX_VALUE : this.levelLimit);
    this.rivalList.setData(rivals);

    if ((rivals == null) || (rivals.isEmpty())) {
      this.noRivalView.setVisibility(View.VISIBLE);
      this.rivalLayout.setVisibility(View.GONE);
      this.pkButton.setVisibility(View.GONE);
      this.autoFightButton.setVisibility(View.GONE);
      this.conquestButton.setVisibility(View.GONE);
    } else {
      this.noRivalView.setVisibility(View.GONE);
      this.rivalLayout.setVisibility(View.VISIBLE);
      this.pkButton.setVisibility(View.VISIBLE);

      // Auto-fight is shown only from quality 10 up; whether it can be pressed is decided
      // separately in onSwipeLeft.
      this.autoFightButton.setVisibility(gameService.getPlayer().getQuality() >= 10 ? View.VISIBLE : View.GONE);

      this.conquestButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Enables auto-fight only outside search mode and only once the player's next-feature time is
   * earlier than the server time.
   */
  private void onSwipeLeft() {
    Player3 player = gameService.getPlayer();
    this.autoFightButton.setEnabled((!this.searching) && (player
      .getNextFeatureTime() < gameService.getServerTime()));
  }

  /**
   * Opens the screening dialog with three options, 0, 1 or 2 levels below the player's own. The
   * level-choice and confirm listeners share the one-element choice array, so a tap on an option
   * changes what OK later applies.
   */
  private void showWoodLotteryDialog() {
    View content = View.inflate(this, R.layout.screening_avatar_dialog, null);
    Dialog d = ViewHelper.createDialog(
      this, 
      getString(R.string.txt_msg_screening_lv), 
      true, 
      content);
    d.show();
    // Attached after show(); any dismissal, including cancel, goes through ArenaFlagResetListener.
    d.setOnDismissListener(new ArenaFlagResetListener(this));

    View lv1 = content.findViewById(R.id.same_lv);
    View lv2 = content.findViewById(R.id.small_lv_1);
    View lv5 = content.findViewById(R.id.small_lv_2);

    lv1.setPadding(0, BitmapCache.size10, 0, BitmapCache.size10);
    lv2.setPadding(0, BitmapCache.size10, 0, BitmapCache.size10);
    lv5.setPadding(0, BitmapCache.size10, 0, BitmapCache.size10);
    ViewHelper.setRelativeMargins(lv2, 0, BitmapCache.size20, 0, 0);
    ViewHelper.setRelativeMargins(lv5, 0, BitmapCache.size20, 0, 0);

    TextView lv2Text = (TextView)content.findViewById(R.id.txt_2);
    TextView lv5Text = (TextView)content.findViewById(R.id.txt_3);

    ImageView sameLvBtn = (ImageView)content.findViewById(R.id.btn_1);
    ImageView lv2Btn = (ImageView)content.findViewById(R.id.btn_2);
    ImageView lv5Btn = (ImageView)content.findViewById(R.id.btn_3);
    ViewHelper.setImage(sameLvBtn, R.drawable.check_box_0);
    ViewHelper.setImage(lv2Btn, R.drawable.check_box_0);
    ViewHelper.setImage(lv5Btn, R.drawable.check_box_0);

    ViewHelper.setRelativeMargins(content.findViewById(R.id.txt_1), BitmapCache.size10, 0, 0, 0);
    ViewHelper.setRelativeMargins(lv2Text, BitmapCache.size10, 0, 0, 0);
    ViewHelper.setRelativeMargins(lv5Text, BitmapCache.size10, 0, 0, 0);

    View ok = content.findViewById(R.id.ok);
    ViewHelper.setRelativeMargins(ok, 0, 0, 0, BitmapCache.size30);

    // level distance below the player's own level currently chosen
    int[] choice = { gameService.getPlayer().getQuality() - this.levelLimit };

    int quality = gameService.getPlayer().getQuality();
    // Options needing a lower level than the player has are disabled: quality 2 disables only the
    // third, quality 1 disables the second and third.
    if (quality < 3) {
      lv5.setEnabled(false);
      lv5Text.setTextColor(-7829368);
    }
    if (quality < 2) {
      lv2.setEnabled(false);
      lv2Text.setTextColor(-7829368);
    }

    switch (choice[0]) {
    case 0:
      ViewHelper.setImage(sameLvBtn, R.drawable.check_box_1);
      break;
    case 1:
      ViewHelper.setImage(lv2Btn, R.drawable.check_box_1);
      break;
    case 2:
      ViewHelper.setImage(lv5Btn, R.drawable.check_box_1);
    }

    ok.setOnClickListener(new CostConfirmListener(this, d, choice));

    LevelChoiceListener llistener = new LevelChoiceListener(this, sameLvBtn, lv2Btn, lv5Btn, choice);
    lv1.setOnClickListener(llistener);
    lv2.setOnClickListener(llistener);
    lv5.setOnClickListener(llistener);
  }

  /**
   * Starts an auto-fight run. It needs at least one energy and a non-empty target list, and it
   * fights min(energy, targets) rivals in list order: with 3 energy and 5 targets, the first 3 key
   * names are sent.
   */
  public void showProfileDialog() {
    int energy = gameService.getPlayer().getEnergy();
    if (energy < 1) {
      showErrorDialog(getString(R.string.txt_error_no_energy), false);
      return;
    }

    ArrayList targets = gameService.getAutoFightTargets(this.searching ? 
      (2147483647) : this.levelLimit);

    if ((targets == null) || (targets.isEmpty())) {
      showErrorDialog(getString(R.string.txt_error_avatar_list_empty), false);
      return;
    }

    ArrayList keyNames = new ArrayList();
    int battleCount = Math.min(energy, targets.size());
    for (int i = 0; i < battleCount; i++) {
      Player3 player = (Player3)targets.get(i);
      keyNames.add(player.getKeyName());
    }

    // Set before the request so that events during the run skip the pending-battle check in
    // onAdded and skip showNextDialog.
    this.autoFighting = true;
    gameService.prepareAutoFight();
    showLoadingMessage(getString(R.string.txt_msg_loading));
    gameService.startAutoFight(keyNames);
  }

  /**
   * Reacts to each event code in turn, so one event can trigger several branches. onSwipeLeft runs
   * last on every call.
   */
  @Override
  public void onAdded(CollectionEvent event) {
    super.onAdded(event);

    // Outside auto-fight, an event 268 carries a result id as its Long source. If that result is
    // still active, the battle is marked pending.
    if ((event.containsAny(new int[] { 268 })) && (!this.autoFighting)) {
      long dbId = ((Long)event.getSource()).longValue();
      if (gameService.getResult(dbId).isActive()) {
        this.waitingBattle = true;
      }

    }

    if (event.containsAny(new int[] { 266 })) {
      onSwipeDown();
    }

    // While a battle is pending the refresh is retried 3000 ms later through the handler;
    // otherwise the list is redrawn and any pending screening offset is saved.
    if (event.containsAny(new int[] { 17, 10 }))
      if (this.waitingBattle) {
        this.handler.sendEmptyMessageDelayed(1, 3000L);
      } else {
        onSwipeRight();
        if (this.pendingEnergyDeduct) {
          this.pendingEnergyDeduct = false;
          ScreeningRivalPrefs.getInstance().setScreeningRival(gameService.getPlayer().getQuality() - 
            this.levelLimit);
        }
      }
    // The screening offset may have changed, so the bound is recomputed and clamped, and the
    // rivals are requested again.
    if (event.containsAny(new int[] { 11 })) {
      this.levelLimit = (gameService.getPlayer().getQuality() - ScreeningRivalPrefs.getInstance().getScreeningRival());
      if (this.levelLimit < 1) {
        this.levelLimit = 1;
      }
      initMessageBar(false);
    }

    onSwipeLeft();
  }

  /**
   * Shows a summary dialog of auto-fight results. With no results it only clears restarted, so the
   * buttons work again.
   */
  public void onSwipeDown() {
    HashMap results = gameService.getAutoFightResults();
    if (results.isEmpty()) {
      this.restarted = false;
      return;
    }

    this.resultDialog = new Dialog(this, R.style.dialog);
    View v = View.inflate(this, R.layout.auto_result_list, null);
    ViewHelper.setBackgroundWithSize(v.findViewById(R.id.dialog_layout), R.drawable.list_back, true);

    ViewHelper.setRelativeMargins(v.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
    ViewHelper.setRelativeMargins(v.findViewById(R.id.reward_layout), BitmapCache.size50, BitmapCache.size20, BitmapCache.size50, BitmapCache.size20);
    ViewHelper.setImage((ImageView)v.findViewById(R.id.exp_icon), R.drawable.task_icon_exp);
    ViewHelper.setImage((ImageView)v.findViewById(R.id.gold_icon), R.drawable.task_icon_gold);

    this.resultDialog.setContentView(v);
    this.resultDialog.show();
    Window window = this.resultDialog.getWindow();
    // The dialog is shown before its window flags and size are set, since getWindow is used on the
    // dialog that is already showing.
    window.setFlags(1024, 1024);

    window.setLayout(-1, -1);
    // The back key cannot close the dialog; only the close view's listener is wired for that.
    this.resultDialog.setCancelable(false);

    View close = v.findViewById(R.id.close);
    ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);
    close.setOnClickListener(new DialogCloseListener(this, this.resultDialog));

    GridView gv = (GridView)v.findViewById(R.id.grid);
    ViewHelper.setRelativeMargins(gv, BitmapCache.size50, BitmapCache.size20, BitmapCache.size50, 0);

    gv.setHorizontalSpacing(BitmapCache.size20);
    gv.setVerticalSpacing(BitmapCache.size20);
    gv.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
    TextView goldText = (TextView)v.findViewById(R.id.gold);
    TextView expText = (TextView)v.findViewById(R.id.exp);

    TextView taxText = (TextView)v.findViewById(R.id.tax);
    View goldLayout = v.findViewById(R.id.gold_layout);
    View expLayout = v.findViewById(R.id.exp_layout);
    View taxLayout = v.findViewById(R.id.tax_layout);

    // Sums over every result id whose entry still exists; tax counts both tax and guild tax. Two
    // entries with gold 10 and 5, tax 1 and 0, and guild tax 0 and 1 give gold 15 and tax 2.
    ArrayList list = new ArrayList();
    int gold = 0;
    int exp = 0;
    int tax = 0;
    for (String rname : (Set<String>) results.keySet()) {
      long resultId = ((Long)results.get(rname)).longValue();
      ResultEntry re = gameService.getResult(resultId);
      if (re != null)
      {
        gold += re.getGold();
        exp += re.getExp();
        tax += re.getTax() + re.getGuildTax();

        list.add(new ArenaResult(this, rname, re));
      }
    }
    // The tax row is shown only when gold was earned and the tax is above zero.
    if (gold > 0) {
      goldLayout.setVisibility(View.VISIBLE);
      goldText.setText("+ " + gold);
      if (tax > 0) {
        taxLayout.setVisibility(View.VISIBLE);
        taxText.setText(getString(R.string.txt_msg_tax) + " " + tax);
      } else {
        taxLayout.setVisibility(View.GONE);
      }
    } else {
      goldLayout.setVisibility(View.GONE);
      taxLayout.setVisibility(View.GONE);
    }
    if (exp > 0) {
      expLayout.setVisibility(View.VISIBLE);
      expText.setText("+ " + exp);
    } else {
      expLayout.setVisibility(View.GONE);
    }
    ResultAdapter adapter = new ResultAdapter(this);
    adapter.setResults(list);
    gv.setAdapter(adapter);
    this.resultDialog.setOnDismissListener(new ArenaDismissListener(this));
  }

  /**
   * Any removal ends the pending battle, the busy flag and the auto-fight run before the event is
   * examined.
   */
  @Override
  public void onRemoved(CollectionEvent event) {
    this.waitingBattle = false;
    this.restarted = false;

    if (this.autoFighting) {
      this.autoFighting = false;
    }

    // On event 266 while this activity is in front, the results gathered so far are shown with an
    // error, but only if no result dialog exists yet. This branch returns without calling
    // super.onRemoved.
    if ((event.containsAny(new int[] { 266 })) && (gameService.isCurrentActivity(this)))
    {
      if (this.resultDialog == null) {
        hideLoading();

        onSwipeDown();

        String message = getString(R.string.txt_error_upload_fail);
        BaseRequest request = (BaseRequest)event.getSource();
        // Error code 115 replaces the generic upload-failure text with the banned-from-PK message.
        if ((request != null) && (request.getErrorCode() == 115)) {
          message = getString(R.string.txt_err_be_banned_pk);
        }
        showErrorDialog(message, false);
      }
      return;
    }if ((this.searching) && ((event.getSource() instanceof AvatarCheckRequest)))
    {
      this.searching = false;
    }
    super.onRemoved(event);
  }

  @Override
  protected void showNextDialog()
  {
    // No queued dialog shows while an auto-fight runs.
    if (!this.autoFighting)
      super.showNextDialog();
  }

  /**
   * PK, conquest, auto-fight and screening set restarted to true and do nothing while it is
   * already true; it is cleared in onRemoved or when onSwipeDown finds no results.
   */
  public void onButtonClick(View v)
  {
    switch (v.getId()) {
    case R.id.conquest:
    case R.id.pk:
      // A click is ignored while busy, while a battle is pending, or with no rival selected. A
      // null player returns before restarted is set.
      if ((this.restarted) || (this.waitingBattle) || 
        (this.rivalList.getSelectedItem() == null)) break;
      Player3 player = this.rivalList.getSelectedItem().item;
      if (player == null) {
        return;
      }
      if (v.getId() == R.id.pk)
        fight(player);
      else {
        conquest(player);
      }
      this.restarted = true;

      break;
    case R.id.auto_fight:
      if (this.restarted) break;
      this.restarted = true;
      showProfileDialog();

      break;
    case R.id.search:
      String input = this.searchInput.getText().toString().trim();
      // Search mode is switched on before searchPlayer runs and switched off again if searchPlayer
      // returns false.
      this.searching = true;
      if (searchPlayer(input, true)) {
        ((ImgButton)v).setBadge(5, 1000, true, new TextEnableTask(this, v));
      }
      else {
        this.searching = false;
      }
      break;
    case R.id.refresh:
      // Leaves search mode and fetches the rivals again under levelLimit, with the button counting
      // down through EnableViewTask.
      this.searching = false;
      ((SeparatedButton)v).startCountdown(1, 1000, true, new EnableViewTask(this, v));
      initMessageBar(false);

      break;
    case R.id.screening:
      if (this.restarted) break;
      this.restarted = true;
      showWoodLotteryDialog();
    }
  }

  /**
   * Order matters: the layout must be inflated before onSwipeUp binds views, and views must be
   * bound before initMessageBar touches searchInput.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.setupActivityWithMessages(savedInstanceState, false);
    setContentView(R.layout.arena_activity);

    onSwipeUp();

    initMessageBar(false);
  }

  /**
   * Refreshes the two action buttons before the base class resumes. PK needs an unselected item
   * and an elapsed cooldown; conquest needs conquest state 1 for the selected rival and the same
   * cooldown.
   */
  @Override
  protected void onResume()
  {
    ItemSelection listItem = this.rivalList.getSelectedItem();
    if (listItem == null) {
      this.pkButton.setEnabled(false);
      this.conquestButton.setEnabled(false);
    }
    else {
      Player3 player = gameService.getPlayer();
      this.pkButton.setEnabled((!listItem.selected) && (player
        .getNextFeatureTime() < gameService.getServerTime()));

      this.conquestButton.setEnabled((gameService.getPlayer().getConquestState(this.rivalList.getSelectedItem().item) == 1) && 
        (player.getNextFeatureTime() < gameService.getServerTime()));
    }

    super.onResume();
  }
}
