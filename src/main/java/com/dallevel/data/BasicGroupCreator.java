/*
 * Rebuilds a BasicGroup from a parcel, reading id, name, owner id, description and creation time
 * in that order.
 */
package com.dallevel.data;

import android.os.Parcel;
import android.os.Parcelable;

class BasicGroupCreator implements Parcelable.Creator<BasicGroup> {

	@Override
	public BasicGroup createFromParcel(Parcel source) {
		BasicGroup ret = new BasicGroup();

		ret.id = source.readString();
		ret.name = source.readString();
		ret.ownerId = source.readString();
		ret.description = source.readString();
		// The creation time is read as a long, after the four strings.
		ret.createTime = source.readLong();

		return ret;
	}

	@Override
	public BasicGroup[] newArray(int size) {
		return null;
	}

}
