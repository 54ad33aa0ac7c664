package com.dallevel.arenahd.ui;

import java.util.Comparator;

/**
 * Orders member names longest first, so that in GroupMsgView.parseMentions a name is tried
 * before any shorter name that is its prefix.
 */
class UserNameComparator implements Comparator {
    final GroupMsgView view;

    UserNameComparator(GroupMsgView view) {
        this.view = view;
    }

    public int compareNames(String name1, String name2) {
        return name2.length() - name1.length();
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareNames((String) object1, (String) object2);
    }
}
