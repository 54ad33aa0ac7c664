/*
 * Shows a battlefield hub with two entries, contest and kingdom, each opening its own activity.
 * onCreate inflates the layout, then showProfileDialog styles both entries and sets this activity
 * as their click listener.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class BattleFieldActivity extends NavigationActivity
  implements View.OnClickListener
{
  private View contestButton;
  private View kingButton;

  /**
   * Sizes the title and content, sets the entry backgrounds and text images, and wires both
   * entries to onClick.
   */
  private void showProfileDialog()
  {
    ViewHelper.setRelativeMargins(findViewById(R.id.title), 0, BitmapCache.size10, 0, 0);

    ViewHelper.setScaledRelativeMargins(findViewById(R.id.ll_content), 0, 0, 0, 70);

    this.contestButton = findViewById(R.id.battlefield_contest);
    this.kingButton = findViewById(R.id.battlefield_king);
    ViewHelper.setBackgroundWithSize(this.contestButton, R.drawable.bg_contest_enter_1, true);
    ViewHelper.setBackgroundWithSize(this.kingButton, R.drawable.bg_contest_enter_2, true);

    this.contestButton.setOnClickListener(this);
    this.kingButton.setOnClickListener(this);

    ImageView contest = (ImageView)findViewById(R.id.contest_txt);
    ViewHelper.setImage(contest, R.drawable.btn_contest_contest);
    ViewHelper.setRelativeMargins(contest, 0, 0, 0, BitmapCache.size40);

    ImageView king = (ImageView)findViewById(R.id.king_txt);
    ViewHelper.setImage(king, R.drawable.btn_contest_reign);
    ViewHelper.setRelativeMargins(king, 0, 0, 0, BitmapCache.size40);
  }

  @Override
  public void onClick(View v)
  {
    // Clicks on other views do nothing, since only the two entry ids are handled.
    switch (v.getId()) {
    case R.id.battlefield_contest:
      startActivity(new Intent(this, ContestActivity.class));
      break;
    case R.id.battlefield_king:
      startActivity(new Intent(this, KingdomActivity.class));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.setupActivityWithMessages(savedInstanceState, false);
    setContentView(R.layout.battlefield_activity);

    showProfileDialog();
  }
}
