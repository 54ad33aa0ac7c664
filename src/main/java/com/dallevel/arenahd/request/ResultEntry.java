/*
 * Holds one fight result for display: the battle record, the names and titles of both sides,
 * rewards, extra win and lose flags, and claimed, active and pinned states. The timestamp doubles
 * as the key returned by getKey, so two entries with the same timestamp share a key. Names and
 * titles come from the battle record, with fallbacks passed to the constructor.
 */
package com.dallevel.arenahd.request;

import com.dallevel.arenahd.util.KeyedItem;

public class ResultEntry implements KeyedItem
{
  private com.battle.log.data.BattleRecord content;
  private String secondaryName;
  private String primaryName;
  private String secondaryTitle;
  private String primaryTitle;
  private long timestamp;
  private String exaWinFlag;
  private String exaLoseFlag;
  private String exdWinFlag;
  private String exdLoseFlag;
  private int exp;
  private int gold;
  private int tax;
  private int guildTax;
  private boolean claimed;
  private boolean active;
  private int index;
  private boolean pinned = false;



  /**
   * id becomes the timestamp and key becomes index. An empty or missing primary name or title
   * falls back to name or title, and an empty or missing secondary one falls back to the resolved
   * primary, so a record with no names built with name "A" shows "A" for both sides.
   */
  public ResultEntry(com.battle.log.data.BattleRecord content, String name, String title, long id, int key, boolean do_not_display)
  {
    this.content = content;
    this.timestamp = id;
    this.primaryName = content.getPrimaryName();
    this.primaryTitle = content.getPrimaryTitle();
    if (this.primaryName == null || this.primaryName.equals(""))
      this.primaryName = name;
    if (this.primaryTitle == null || this.primaryTitle.equals("")) {
      this.primaryTitle = title;
    }
    this.secondaryName = content.getSecondaryName();
    this.secondaryTitle = content.getSecondaryTitle();
    this.secondaryName = (this.secondaryName == null || this.secondaryName.equals("") ? this.primaryName : this.secondaryName);
    this.secondaryTitle = (this.secondaryTitle == null || this.secondaryTitle.equals("") ? this.primaryTitle : this.secondaryTitle);
    // Entries start active unless do_not_display is true.
    this.active = (do_not_display ? false : true);
    this.index = key;

    this.claimed = false;
  }

  public void setRewards(int exp, int gold, int tax, int guildTax) {
    this.exp = exp;
    this.gold = gold;
    this.tax = tax;
    this.guildTax = guildTax;

    // Setting rewards always reactivates the entry, even one built with do_not_display set.
    this.active = true;
  }

  public void setExaWinFlag(String exaWinFlag) {
    this.exaWinFlag = exaWinFlag;
  }

  public void setPinned(boolean pinned) {
    this.pinned = pinned;
  }

  public boolean isActive() {
    return this.active;
  }

  @Override
  public Object getKey() {
    // Entries created in BaseResultRequest carry a negative timestamp, so their keys are negative
    // too.
    return boxTimestamp();
  }

  public String getExaWinFlag() {
    return this.exaWinFlag;
  }

  public void setExaLoseFlag(String exaLoseFlag) {
    this.exaLoseFlag = exaLoseFlag;
  }

  public String getExaLoseFlag() {
    return this.exaLoseFlag;
  }

  public void setExdWinFlag(String exdWinFlag) {
    this.exdWinFlag = exdWinFlag;
  }

  public String getExdWinFlag() {
    return this.exdWinFlag;
  }

  public void setExdLoseFlag(String exdLoseFlag) {
    this.exdLoseFlag = exdLoseFlag;
  }

  public String getExdLoseFlag() {
    return this.exdLoseFlag;
  }

  public int getExp() {
    return exp;
  }

  public int getGold() {
    return gold;
  }

  public int getTax() {
    return tax;
  }

  public int getGuildTax() {
    return guildTax;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void markClaimed()
  {
    claimed = true;
  }

  public boolean isClaimed() {
    return this.claimed;
  }

  public com.battle.log.data.BattleRecord getContent() {
    return this.content;
  }

  public String getSecondaryName() {
    return this.secondaryName;
  }

  public String getSecondaryTitle() {
    return this.secondaryTitle;
  }

  public String getPrimaryName() {
    return this.primaryName;
  }

  public String getPrimaryTitle() {
    return this.primaryTitle;
  }

  public int getIndex() {
    return this.index;
  }

  public Long boxTimestamp() {
    return Long.valueOf(getTimestamp());
  }

  public boolean isPinned() {
    return pinned;
  }
}
