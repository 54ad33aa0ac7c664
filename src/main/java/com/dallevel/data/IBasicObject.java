package com.dallevel.data;

import android.os.Parcelable;

/**
 * A user or a group as screens pass it along (the "BOData" extra).
 */
public interface IBasicObject extends Parcelable {
	String getDisplayName();

	String getObjectId();
}
