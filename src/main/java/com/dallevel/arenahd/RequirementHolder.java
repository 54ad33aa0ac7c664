/*
 * Caches a requirement row's icon, needed-amount and owned-amount views for row recycling.
 */
package com.dallevel.arenahd;

import android.widget.ImageView;
import android.widget.TextView;

class RequirementHolder {
	final UpgradeRequirementAdapter adapter;
	ImageView icon;
	TextView need;
	TextView have;

	RequirementHolder(UpgradeRequirementAdapter adapter) {
		this.adapter = adapter;
	}
}
