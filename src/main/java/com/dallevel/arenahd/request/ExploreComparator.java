/*
 * Orders Stage objects by ascending getLevelNeeded, casting the raw arguments of compare to Stage.
 */
package com.dallevel.arenahd.request;

import com.dallevel.arenahd.model.Stage;

import java.util.Comparator;

class ExploreComparator implements Comparator {

	final DataCache cache;

	public int compareExplores(Stage stage, Stage stage1) {
		// Levels 10 and 4 give 6, so the stage needing level 4 sorts first.
		return stage.getLevelNeeded() - stage1.getLevelNeeded();
	}

	ExploreComparator(DataCache dataCache) {
		super();
		cache = dataCache;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareExplores((Stage) obj, (Stage) obj1);
	}
}
