/*
 * Orders accounts by ascending numeric id, so a sort places lower ids first; both arguments are
 * cast to AppAccount.
 */
package com.dallevel.arenahd;

import java.util.Comparator;

import com.dallevel.arenahd.model.AppAccount;
import com.dallevel.data.Identifiable;

class AccountComparator implements Comparator {

    final StartActivity activity;

    AccountComparator(StartActivity activity) {
        this.activity = activity;
    }

    public int compareItems(Identifiable item1, Identifiable item2) {
        // Result is the id difference: ids 3 and 7 give -4, so the account with id 3 sorts first.
        return ((AppAccount) item1).getId() - ((AppAccount) item2).getId();
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareItems((Identifiable) item1, (Identifiable) item2);
    }
}
