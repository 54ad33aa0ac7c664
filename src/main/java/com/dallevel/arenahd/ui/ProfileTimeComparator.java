/*
 * Orders Profile entries by getTimestamp, newest first, comparing explicitly so equal times give
 * 0; with times 100 and 200, compare(100, 200) returns 1, so the 200 entry sorts ahead.
 */
package com.dallevel.arenahd.ui;

import com.dallevel.arenahd.model.Profile;

import java.util.Comparator;

class ProfileTimeComparator implements Comparator {
        public int compareCdTime(Profile p1, Profile p2) {
            return (p2.getTimestamp() > p1.getTimestamp()) ? 1 : ((p2.getTimestamp() < p1.getTimestamp()) ? -1 : 0);
        }
        final HonorsDialog parent;        

        @Override
        public int compare(Object object, Object object1) {
            Profile profile = (Profile)object;
            Profile profile1 = (Profile)object1;
            return compareCdTime(profile, profile1);
        }

        ProfileTimeComparator(HonorsDialog HonorsDialog) {
            parent = HonorsDialog;
        }
    }
