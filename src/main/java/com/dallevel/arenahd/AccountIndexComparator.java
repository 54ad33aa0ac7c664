/*
 * Orders accounts by ascending id when sorting. compare casts both arguments to Identifiable, and
 * compareByIndex then casts them to AppAccount, so any other element type throws
 * ClassCastException.
 */
package com.dallevel.arenahd;

import java.util.Comparator;

import com.dallevel.arenahd.model.AppAccount;
import com.dallevel.data.Identifiable;

class AccountIndexComparator implements Comparator {

	
	AccountIndexComparator(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	final GameLuncherActivity activity;
	
	public int compareByIndex(Identifiable o1, Identifiable o2) {
		return ((AppAccount) o1).getId() - ((AppAccount) o2).getId();
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return 
				compareByIndex ((Identifiable) lhs, (Identifiable) rhs);
	}

	
}
