/*
 * Rebuilds a BasicDallevelUser from a parcel by reading its id and then its name.
 */
package com.dallevel.data;

import android.os.Parcel;
import android.os.Parcelable;

class BasicDallevelUserCreator implements Parcelable.Creator<BasicDallevelUser> {

	@Override
	public BasicDallevelUser createFromParcel(Parcel source) {
		BasicDallevelUser user = new BasicDallevelUser();

		// These reads must follow the same order in which the parcel was written.
		user.id = source.readString();
		user.name = source.readString();

		return user;
	}

	@Override
	public BasicDallevelUser[] newArray(int size) {
		return null;
	}
}
