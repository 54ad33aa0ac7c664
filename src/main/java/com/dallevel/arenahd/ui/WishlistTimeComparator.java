/*
 * Orders wishlist Profile entries by getTimestamp, newest first, for SortedListClickListener,
 * comparing explicitly so equal times give 0; compare(300, 500) returns 1, so the 500 entry sorts
 * ahead.
 */
package com.dallevel.arenahd.ui;

import com.dallevel.arenahd.model.Profile;

import java.util.Comparator;

class WishlistTimeComparator implements Comparator {
        public int compareTimes(Profile o1, Profile o2) {
            return (o2.getTimestamp() > o1.getTimestamp()) ? 1 : ((o2.getTimestamp() < o1.getTimestamp()) ? -1 : 0);
        }
        final SortedListClickListener parent;

        @Override
        public int compare(Object object, Object object1) {
            Profile profile = (Profile)object;
            Profile profile1 = (Profile)object1;
            return compareTimes(profile, profile1);
        }

			WishlistTimeComparator(SortedListClickListener sortedListClickListener) {
				parent = sortedListClickListener;
			}
    }
