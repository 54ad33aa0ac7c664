/*
 * Keeps users in a static in-memory map keyed by uid. loadCache fills it from UserCacheDatabase,
 * and rememberUser updates it and writes entries that have a profile URL through to the database.
 */
package com.dallevel.tools;

import android.database.Cursor;

import com.dallevel.net.Gender;

import java.util.HashMap;
import java.util.HashSet;

public class UserCache {
	private static UserCache instance;
	private static HashMap<String, CachedUser> users = 
		new HashMap<String, CachedUser>();
	private HashSet<String> pendingUids = new HashSet<String>();
	private UserCache() {
		// do nothing.
	}
	
	public static void loadCache() {
		Cursor c = UserCacheDatabase.getInstance().queryUsers();
		if (c.getCount() > 0) {
			c.moveToFirst();
			// Rows arrive in ts order, so if a uid has several rows the newest one ends up in the
			// map.
			while(!c.isAfterLast()) {
				CachedUser user = new CachedUser(c);
				users.put(user.uid, user);
				c.moveToNext();
			}
		}
		c.close();
	}
	
	public static UserCache getInstance() {
		if (instance == null) {
			instance = new UserCache();
		}
		
		return instance;
	}
	
	public void rememberUser(String uid, String name, String profileUrl, Gender gender) {
		if (uid == null || uid.length() < 3) return;
		int genderInt = 0;
		
		if (gender != null) {
			switch(gender) {
			case Female:
				genderInt = -1;
				break;
			case Male:
				genderInt = 1;
				break;
			}
		}
		
		// An empty URL never replaces a cached non-empty one and is never saved to the database;
		// it only updates memory.
		if (profileUrl == null || profileUrl.length() <= 0) {
			CachedUser old = users.get(uid);
			if (old != null && old.profileUrl != null && old.profileUrl.length() > 0) {
				return;
			}
		}
		else {
			UserCacheDatabase.getInstance().saveUser(uid, name, profileUrl, 
					genderInt, System.currentTimeMillis());
		}
		
		users.put(uid, new CachedUser(uid, name, profileUrl, gender));
	}
}
