/*
 * Orders ArenaStanding entries by getRank, highest first. Worked: ranks 5 and 2 give 2 - 5 = -3,
 * so rank 5 sorts ahead.
 */
package com.dallevel.arenahd.ui;

import com.dallevel.arenahd.model.ArenaStanding;

import java.util.Comparator;

class AuctionComparator implements Comparator {
  final AddMsgListener owner;
  
  AuctionComparator(AddMsgListener owner) {
    this.owner = owner;
  }

  public int compareAuctions(ArenaStanding o1, ArenaStanding o2) {
        return o2.getRank() - o1.getRank();
      }

  public int compare(Object object1, Object object2) {
        return compareAuctions((ArenaStanding) object1,
            (ArenaStanding) object2);
      }
}
