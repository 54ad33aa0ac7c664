/*
 * Holds one cached user's uid, name, profile URL and gender, built either from a user-cache cursor
 * row or from given values.
 */
package com.dallevel.tools;

import android.database.Cursor;

import com.dallevel.net.Gender;

public class CachedUser {
	String name;
	String uid;
	String profileUrl;
	Gender gender;
	
	public CachedUser(Cursor c) {
		int uidCol = c.getColumnIndexOrThrow(UserCacheDatabase.User.COLUMN_NAME_UID);
		int nameCol = c.getColumnIndexOrThrow(UserCacheDatabase.User.COLUMN_NAME_NAME);
		int purlCol = c.getColumnIndexOrThrow(UserCacheDatabase.User.COLUMN_NAME_PROFILE_URL);
		int genCol = c.getColumnIndexOrThrow(UserCacheDatabase.User.COLUMN_NAME_GENDER);
		
		this.uid = c.getString(uidCol);
		this.name = c.getString(nameCol);
		this.profileUrl = c.getString(purlCol);
		// Gender is stored as an integer sign: positive is Male, negative Female, zero Unknown,
		// matching the 1, -1 and 0 that UserCache writes.
		int genderInt = c.getInt(genCol);
		if(genderInt > 0) {
			gender = Gender.Male;
		} else if (genderInt < 0) {
			gender = Gender.Female;
		} else {
			gender = Gender.Unknown;
		}
	}
	
	public CachedUser(String uid, String name, String profileUrl, Gender gender) {
		super();
		this.name = name;
		this.uid = uid;
		this.profileUrl = profileUrl;
		this.gender = gender;
	}
}
