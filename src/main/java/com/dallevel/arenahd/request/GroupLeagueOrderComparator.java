/*
 * Orders ProgressInfo entries in ascending getIndex order for the league sort in
 * GroupLeagueRequest2; the owner field is kept but plays no part in comparing.
 */
package com.dallevel.arenahd.request;

import java.util.Comparator;

import com.dallevel.arenahd.model.ProgressInfo;

class GroupLeagueOrderComparator implements Comparator {
  final GroupLeagueRequest2 owner;

  GroupLeagueOrderComparator(GroupLeagueRequest2 owner) {
    this.owner = owner;
  }

  public int compareByPosition(ProgressInfo first, ProgressInfo second) {
    // The difference is negative when first has the lower index, e.g. indexes 2 and 5 give -3, so
    // 2 sorts first.
    return first.getIndex() - second.getIndex();
  }

  @Override
  public int compare(Object o, Object o2) {
    return this.compareByPosition((ProgressInfo) o, (ProgressInfo) o2);
  }
}
