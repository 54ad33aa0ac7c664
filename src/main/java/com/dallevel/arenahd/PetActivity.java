/*
 * Shows the player's pets in a grid beside a detail panel for the selected pet, and routes
 * upgrade, sell, reset and active-state actions either to UpgradePetActivity or to the game
 * service. onCreate inflates the layout, binds and sizes the views in showWoodLotteryDialog, then
 * fills the grid from the player's card lists in onSwipeUp, or shows the empty state through
 * onSwipeRight. Requests that change a pet go to gameService. The replies come back through
 * onAdded, which reloads the grid when event 7 or 2 is present and then reselects any pet saved in
 * pendingSelectId.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.RestrictedItem;
import com.dallevel.arenahd.model.StatCalculator;
import com.dallevel.arenahd.model.Weapon;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.SeparatedButton;
import com.dallevel.arenahd.ui.StarView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class PetActivity extends NavigationActivity implements ViewSwitcher.ViewFactory, View.OnClickListener {
  /**
   * Unit id of the pet to reselect after the next grid reload, with -1 meaning none. onSwipeLeft
   * sets it, and onSwipeUp consumes it and resets it to -1.
   */
  private int pendingSelectId = -1;
  ImageSwitcher petPicSwitcher;
  StarView qualityStars;
  ImageView fightCheck;
  private SeparatedButton sellButton;
  SeparatedButton resetButton;
  TextView nameText;
  TextView qualityNumText;
  TextView hpText;
  TextView strengthText;
  TextView agilityText;
  TextView speedText;
  private ImageView upgradeStrength;
  private ImageView upgradeAgility;
  private ImageView upgradeSpeed;
  private ImageView upgradeHp;
  /**
   * Created during construction, so it exists before onCreate. Its selection is the pet that
   * onStep, onSwipeLeft and onClick act on.
   */
  PetAdapter petAdapter = new PetAdapter(this);
  private View infoLayout;
  private TextView noPetsText;
  private View qualityLayout;
  GridView petGrid;
  View changeStateView;
  View skillLayout;
  View skillLock;
  /**
   * The open skill dialog. While this is non-null, showSkillDialog opens no other dialog.
   */
  Dialog skillDialog;
  ImageView skillIcon;
  TextView skillName;

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.setupActivityWithMessages(savedInstanceState, false);

    setContentView(R.layout.pet_activity);
    // This must run after setContentView, because it looks views up by id. onSwipeUp comes last
    // because it toggles the views bound here.
    showWoodLotteryDialog();
    onSwipeUp();
  }

  /**
   * Despite its name, this binds the view fields, applies sizes and margins scaled through
   * BitmapCache, and registers the grid and toggle listeners. Every later method relies on these
   * fields being set.
   */
  private void showWoodLotteryDialog() {
    ViewHelper.setActivityImage(this, R.id.str_icon, R.drawable.strength);
    ViewHelper.setActivityImage(this, R.id.agl_icon, R.drawable.agility);
    ViewHelper.setActivityImage(this, R.id.spd_icon, R.drawable.speed);
    ViewHelper.setActivityImage(this, R.id.hp_icon, R.drawable.hp);
    ViewHelper.setFixedSize(findViewById(R.id.info), 360, -2);
    ViewHelper.setRelativeMargins(findViewById(R.id.btn_layout), 0, 0, 0,  BitmapCache.size10);
    ViewHelper.setLinearMargins(findViewById(R.id.rl_agl), 0, BitmapCache.size20, 0,0);
    ViewHelper.setLinearMargins(findViewById(R.id.rl_spd),0, BitmapCache.size20, 0,0);
    ViewHelper.setLinearMargins(findViewById(R.id.rl_hp),0,BitmapCache.size20, 0,0);
    ViewHelper.setRelativeMargins(findViewById(R.id.info), 0,BitmapCache.size50,0, 0);
    ViewHelper.setScaledRelativeMargins(findViewById(R.id.rl_change), 0,0, 0, 70);
    infoLayout = findViewById(R.id.info);
    nameText = (TextView)findViewById(R.id.name);
    strengthText = (TextView)findViewById(R.id.strength);
    agilityText = (TextView)findViewById(R.id.agility);
    speedText = (TextView)findViewById(R.id.speed);
    hpText = (TextView)findViewById(R.id.hp);
    petGrid = (GridView)findViewById(R.id.pets);
    fightCheck = (ImageView) findViewById(R.id.fight_check);
    changeStateView = findViewById(R.id.change_state);
    petPicSwitcher = (ImageSwitcher)findViewById(R.id.pic);
    sellButton = (SeparatedButton)findViewById(R.id.sell_pet);
    resetButton = (SeparatedButton)findViewById(R.id.reset_pet);
    noPetsText = (TextView) findViewById(R.id.no_pets);
    qualityStars = (StarView)findViewById(R.id.pet_quality);
    upgradeStrength = (ImageView)findViewById(R.id.upgrade_strength);
    upgradeAgility = (ImageView)findViewById(R.id.upgrade_agility);
    upgradeSpeed = (ImageView)findViewById(R.id.upgrade_speed);
    upgradeHp = (ImageView)findViewById(R.id.upgrade_hp);
    qualityNumText =(TextView)findViewById(R.id.pet_quality_num);
    qualityLayout = findViewById(R.id.pet_quality_layout);
    skillLayout = findViewById(R.id.skill_rl);
    skillIcon = (ImageView)findViewById(R.id.skill_icon);
    skillName = (TextView)findViewById(R.id.skill_name);
    skillLock = findViewById(R.id.skill_lock);
    // The switcher calls makeView to build its child ImageViews, so the factory is set here,
    // before any image reaches it.
    petPicSwitcher.setFactory(this);
    ViewHelper.setImage((ImageView)skillLock, R.drawable.lock);
    ViewHelper.setFixedSize(petGrid, 180, -1);
    petGrid.setPadding(0, BitmapCache.size20, 0, BitmapCache.size20);
    ViewHelper.setRelativeMargins(petGrid, 0,BitmapCache.size20, BitmapCache.size20, BitmapCache.size20);
    petGrid.setVerticalSpacing(BitmapCache.toPixels(4));
    ViewHelper.setRelativeMargins(nameText, BitmapCache.size30, BitmapCache.size40, 0, BitmapCache.size20);
    ViewHelper.setScaledRelativeMargins(qualityNumText, 4, 0, 0, 0);
    ViewHelper.setRelativeMargins(strengthText, 0, 0, BitmapCache.size10, 0);
    ViewHelper.setRelativeMargins(agilityText, 0, 0, BitmapCache.size10, 0);
    ViewHelper.setRelativeMargins(speedText, 0, 0, BitmapCache.size10, 0);
    ViewHelper.setRelativeMargins(hpText, 0, 0, BitmapCache.size10, 0);
    ViewHelper.setRelativeMargins(noPetsText, BitmapCache.size30, 0, 0, 0);
    ViewHelper.setRelativeMargins(resetButton, 0,0, BitmapCache.size40, 0);
    ViewHelper.setRelativeMargins(fightCheck, 0,0, BitmapCache.size10, 0);
    ViewHelper.setRelativeMargins(skillLayout, 0, 0, 0, BitmapCache.size30);
    ViewHelper.setRelativeMargins(skillName, BitmapCache.size10, 0, 0, 0);

    qualityNumText.setPadding(BitmapCache.toPixels(4), 0, BitmapCache.toPixels(4), 0);

    changeStateView.setOnClickListener(new PetRefreshListener(this));

    petGrid.setAdapter(petAdapter);

    petGrid.setOnItemClickListener(new PetItemClickListener(this));
    petGrid.setOnItemSelectedListener(new PetItemSelectedListener(this));
  }

  /**
   * Opens UpgradePetActivity for the selected pet. It passes the pet's unit id as "id" and the
   * attribute code as "attr", which onClick sets as 1 for strength, 2 for agility, 3 for speed and
   * 4 for hp.
   */
  private void onStep(int targetAttr) {
    Intent intent = new Intent(this, UpgradePetActivity.class);
    intent.putExtra("id", petAdapter.getSelected().getUnitId());
    intent.putExtra("attr", targetAttr);
    startActivity(intent);
  }

  /**
   * Shows a loading message, then sends a sell request for the given pet's unit id. The result
   * arrives later through the event callbacks.
   */
  void onChangeCompanion(StatCalculator pet) {
    showLoadingMessage(getString(R.string.txt_msg_loading));
    gameService.requestSellPet(pet.getUnitId());
  }

  /**
   * Rebuilds the grid from the player's state. When both pex lists are empty it switches to the
   * empty state. Otherwise it merges the pex and rpex cards into the adapter and shows the detail
   * views.
   */
  private void onSwipeUp() {
    Player3 player = gameService.getPlayer();

    if (player.getPexList(true).size() + player.getPexList(false).size() == 0) {
      onSwipeRight();
    } else {
      petAdapter.mergePets(player.getPexCards(), player.getRpexCards());
      noPetsText.setVisibility(View.INVISIBLE);
      qualityLayout.setVisibility(View.VISIBLE);
      infoLayout.setVisibility(View.VISIBLE);
      petPicSwitcher.setVisibility(View.VISIBLE);
      changeStateView.setVisibility(View.VISIBLE);
      sellButton.setVisibility(View.VISIBLE);
      nameText.setVisibility(View.VISIBLE);

      // This restores the pet that was selected before a state toggle. The id is then cleared, so
      // later reloads keep the adapter's own selection.
      if (pendingSelectId >= 0) {
        petAdapter.selectById(pendingSelectId);
        pendingSelectId = -1;
      }
    }
  }

  /**
   * Rank 10 or higher hides all four upgrade buttons. For example, rank 9 shows them and rank 10
   * hides them.
   */
  final void updateUpgradeButtons(StatCalculator setup) {
    if (setup.getRank() >= 10) {
      upgradeStrength.setVisibility(View.INVISIBLE);
      upgradeAgility.setVisibility(View.INVISIBLE);
      upgradeSpeed.setVisibility(View.INVISIBLE);
      upgradeHp.setVisibility(View.INVISIBLE);
    } else {
      upgradeStrength.setVisibility(View.VISIBLE);
      upgradeAgility.setVisibility(View.VISIBLE);
      upgradeSpeed.setVisibility(View.VISIBLE);
      upgradeHp.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Empty state: clears the adapter, shows the no-pets text and hides the detail views, including
   * the reset button.
   */
  private void onSwipeRight() {
    petAdapter.clearPets();

    noPetsText.setVisibility(View.VISIBLE);
    qualityLayout.setVisibility(View.INVISIBLE);
    infoLayout.setVisibility(View.INVISIBLE);
    petPicSwitcher.setVisibility(View.INVISIBLE);
    changeStateView.setVisibility(View.INVISIBLE);
    nameText.setVisibility(View.INVISIBLE);
    sellButton.setVisibility(View.INVISIBLE);
    resetButton.setVisibility(View.INVISIBLE);
  }

  /**
   * Saves the selected pet's unit id so that the reload triggered by the reply can select it
   * again. It then requests the opposite of the pet's current enabled flag.
   */
  final void onSwipeLeft() {
    StatCalculator pet = petAdapter.getSelected();

    pendingSelectId = pet.getUnitId();
    // The icon name is parsed as the request's id, so a non-numeric icon name throws
    // NumberFormatException before any request is sent.
    gameService.requestChangePetState(Integer.parseInt(pet.getIconName()), !pet.isEnabled());
    showLoadingMessage(getString(R.string.txt_msg_submitting));
  }

  @Override
  public View makeView() {
    return showProfileDialog();
  }

  /**
   * Builds one switcher child: an ImageView that fills its FrameLayout parent and scales images
   * down to fit without cropping.
   */
  public ImageView showProfileDialog() {
    ImageView view = new ImageView(this);
    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    return view;
  }

  /**
   * Shows the skill's description in a text dialog titled by getKey2. For example, with unlockAt 5
   * the text is the description, a blank line, then the unlock message formatted with 5. When
   * unlockAt is 0 or less, only the description is shown.
   */
  public void showSkillDialog(Weapon skill, int unlockAt) {
    if (skillDialog == null) {
      String description = unlockAt > 0 ? skill.getDescription() + "\n\n" + getString(R.string.txt_msg_pet_unlock_skill_des,
          unlockAt) : skill.getDescription();
      Dialog commissionDialog = ViewHelper.showTextDialog(this, skill.getKey2(), description);

      skillDialog = commissionDialog;
      commissionDialog.show();
      commissionDialog.setOnDismissListener(new PetDialogDismissListener(this));
    }
  }

  @Override
  public void onClick(View v) {
    // Upgrade buttons map to attribute codes 1 to 4. The sell and reset buttons act on the
    // adapter's currently selected pet.
    switch (v.getId()) {
    case R.id.upgrade_strength:
      onStep(1);
      break;
    case R.id.upgrade_agility:
      onStep(2);
      break;
    case R.id.upgrade_speed:
      onStep(3);
      break;
    case R.id.upgrade_hp:
      onStep(4);
      break;
    case R.id.sell_pet:
      confirmSell(petAdapter.getSelected());
      break;
    case R.id.reset_pet:
      showResetDialog(petAdapter.getSelected());
      break;
    }
  }

  /**
   * Asks for confirmation with a message built from the pet's level and unit name.
   * PetDetailListener handles the answer.
   */
  protected void confirmSell(StatCalculator pet) {
    showOptionalDialog(getString(R.string.txt_msg_confirm_sell_item, pet.getLevel(), pet.getUnitName()), true, new PetDetailListener(this, pet));
  }

  @Override
  public void onAdded(CollectionEvent it) {
    // The toggle view is re-enabled for every added event, whatever the event holds, before the
    // base class handles it.
    changeStateView.setEnabled(true);
    super.onAdded(it);

    // Event 7 or 2 reloads the grid from the player, and event 269 shows the reset-success toast.
    // A single event can trigger both.
    if (it.containsAny(7, 2)) {
      onSwipeUp();
    }

    if (it.containsAny(269)) {
      onSwipeDown();
    }
  }

  public void onSwipeDown() {
    ViewHelper.showToast(this, getString(R.string.txt_msg_reset_pet_success));
  }

  @Override
  public void onRemoved(CollectionEvent it) {
    // As in onAdded, the toggle view is re-enabled for every removed event.
    changeStateView.setEnabled(true);
    super.onRemoved(it);
  }

  /**
   * Builds and shows the reset confirmation dialog. It shows the fixed cost and lists each
   * positive bonus of the pet with its consumable icon. PetTopupListener handles the OK button.
   */
  protected void showResetDialog(final StatCalculator pet) {
    int cost = 40;
    // The player's diamond count is read once, when the dialog opens. The same value colours the
    // cost and is handed to PetTopupListener.
    int d = gameService.getPlayer().getDiamond();
    View dialogView = View.inflate(this, R.layout.dialog_seset_pet, null);
    Dialog dialog = ViewHelper.createDialog(this, getString(R.string.txt_msg_title_reset_pet), true, dialogView);
    ViewHelper.setRelativeMargins(dialogView, 0, BitmapCache.size30, 0, 0);
    ViewHelper.setRelativeMargins(dialogView.findViewById(R.id.get_txt), 0, BitmapCache.size10, 0, 0);

    ImageView gameObjectImageView = (ImageView) dialogView.findViewById(R.id.cost_icon);
    gameObjectImageView.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 8));
    dialog.show();
    TextView costView = (TextView) dialogView.findViewById(R.id.cost);
    ViewHelper.setRelativeMargins(costView, BitmapCache.size10, 0, 0, 0);

    // For example, with 35 diamonds against the cost of 40, the cost text turns red. The dialog
    // still opens either way.
    if (d < cost) {
      costView.setTextColor(Color.RED);
    }

    View[] itemLayoutPanels = new View[4];
    itemLayoutPanels[0] = dialogView.findViewById(R.id.item_layout1);
    itemLayoutPanels[1] = dialogView.findViewById(R.id.item_layout2);
    itemLayoutPanels[2] = dialogView.findViewById(R.id.item_layout3);
    itemLayoutPanels[3] = dialogView.findViewById(R.id.item_layout4);

    // Only panels 1 to 3 get a left margin, which spaces each panel from the one before it.
    for (int i = 1; i < 4; i++) {
      ViewHelper.setLinearMargins(itemLayoutPanels[i], BitmapCache.size40, 0, 0, 0);
    }

    ImageView[] itemIcons = new ImageView[4];
    itemIcons[0] = (ImageView) dialogView.findViewById(R.id.item_icon1);
    itemIcons[1] = (ImageView) dialogView.findViewById(R.id.item_icon2);
    itemIcons[2] = (ImageView) dialogView.findViewById(R.id.item_icon3);
    itemIcons[3] = (ImageView) dialogView.findViewById(R.id.item_icon4);

    TextView[] nums = new TextView[4];
    nums[0] = (TextView) dialogView.findViewById(R.id.item_num1);
    nums[1] = (TextView) dialogView.findViewById(R.id.item_num2);
    nums[2] = (TextView) dialogView.findViewById(R.id.item_num3);
    nums[3] = (TextView) dialogView.findViewById(R.id.item_num4);

    int[] bonuses = new int[4];
    bonuses[0] = 1;
    bonuses[1] = 2;
    bonuses[2] = 3;
    bonuses[3] = 4;

    int[] itemIds = new int[4];
    itemIds[0] = 19;
    itemIds[1] = 20;
    itemIds[2] = 21;
    itemIds[3] = 22;

    int j = 0;

    // Bonus types 1 to 4 pair with consumables 19 to 22. Only positive bonuses fill a panel, and j
    // packs them from the left. For example, with bonuses only for types 2 and 4, at values 3 and
    // 5, panel 0 shows item 20 with "+3" and panel 1 shows item 22 with "+5".
    for (int i = 0; i < 4; i++) {
      int num = pet.getBonus(bonuses[i]);

      if (num > 0) {
        itemLayoutPanels[j].setVisibility(View.VISIBLE);
        RestrictedItem item = DataCache.getInstance().getConsumable(itemIds[i]);
        // When the consumable is not in DataCache, the panel keeps its layout icon but still shows
        // the count.
        if (item != null) {
          itemIcons[j].setImageBitmap(BitmapCache.loadUiBitmap(item.getMiniImagePath()));
        }
        nums[j].setText("+" + num);
        j++;
      }
    }

    View okView = dialogView.findViewById(R.id.ok);
    ViewHelper.setRelativeMargins(okView, 0, 0, 0, BitmapCache.size30);

    okView.setOnClickListener(new PetTopupListener(this, dialog, d, pet));

    ViewHelper.setRelativeMargins(gameObjectImageView, BitmapCache.size30, 0, 0, 0);
  }
}
