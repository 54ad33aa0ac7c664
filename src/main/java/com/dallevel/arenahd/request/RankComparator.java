/*
 * Orders ItemRequirements by the amount of one requirement, the one whose type code and id equal
 * typeId and subId, with smaller amounts first; the owner field plays no part in comparing.
 */
package com.dallevel.arenahd.request;

import java.util.ArrayList;
import java.util.Comparator;

import com.dallevel.arenahd.model.ItemRequirements;
import com.dallevel.arenahd.model.Requirement2;

class RankComparator implements Comparator {
  final DataCache owner;
  private final int typeId;
  private final int subId;

  RankComparator(DataCache owner, int typeId, int subId) {
    this.owner = owner;
    this.typeId = typeId;
    this.subId = subId;
  }

  /**
   * Each side's amount is 0 when no requirement matches, and the last match wins if several do;
   * amounts 5 and 2 give 3, so the first sorts after the second.
   */
  public int compareByRank(ItemRequirements first, ItemRequirements second) {
    int i = 0;
    ArrayList firstItems = first.getItems();
    ArrayList secondItems = second.getItems();
    int j = 0;
    for (Requirement2 requirement : (ArrayList<Requirement2>) firstItems) {
      if ((requirement.getTypeCode() == this.typeId) && (requirement.getId() == this.subId))
        j = requirement.getAmount();
    }
    for (Requirement2 requirement : (ArrayList<Requirement2>) secondItems) {
      if ((requirement.getTypeCode() == this.typeId) && (requirement.getId() == this.subId))
        i = requirement.getAmount();
    }
    return j - i;
  }

  @Override
  public int compare(Object o, Object o2) {
    return this.compareByRank((ItemRequirements) o, (ItemRequirements) o2);
  }
}
