/*
 * Holds one material row: the requirement with its needed and owned counts as captured when the
 * adapter built the row.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.model.Requirement;

public class MaterialItem {
	final MaterialAdapter adapter;
	Requirement material;
	int needed;
	int owned;

	public MaterialItem(MaterialAdapter adapter2, Requirement material, int needed, int owned) {
		super();
		this.adapter = adapter2;
		this.material = material;
		this.needed = needed;
		this.owned = owned;
	}

}
