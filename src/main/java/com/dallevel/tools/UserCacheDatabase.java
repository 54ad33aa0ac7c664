/*
 * Persists cached users in the SQLite database "cache_gj_user" through one lazily created helper
 * bound to the application context that init stores, so init must run first. saveUser updates the
 * row for a uid when one exists and inserts one otherwise, stamping it with the given time.
 * queryUsers first purges rows older than thirty days and then returns the rest in ts order.
 */
package com.dallevel.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class UserCacheDatabase extends SQLiteOpenHelper {
	private static UserCacheDatabase instance;
	public static abstract class User implements BaseColumns {
		public static final String TABLE_NAME = "save_gj_user";
		public static final String COLUMN_NAME_UID = "uid";
		public static final String COLUMN_NAME_NAME = "name";
		public static final String COLUMN_NAME_PROFILE_URL = "profile_url";
		public static final String COLUMN_NAME_GENDER = "gender";
		public static final String COLUMN_NAME_TS = "ts";
		public static final String UNIQUE_CONSTRAINT = "cons_gj_user";
	}
	
	private static Context appContext;
	
	public static UserCacheDatabase getInstance() {
		if(instance == null) {
			instance = new UserCacheDatabase(appContext);
		}
		return instance;
	}
	
	public static void init(Context context) {
		UserCacheDatabase.appContext = context.getApplicationContext();
	}
	
	private UserCacheDatabase(Context context) {
		super(context, "cache_gj_user", null, 1);
	}

	/**
	 * The unique (uid, profile_url) constraint with ON CONFLICT IGNORE makes an insert of a pair
	 * already present do nothing instead of failing.
	 */
	private static final String CREATE_USER_TABLE = String.format(
			"CREATE TABLE IF NOT EXISTS %1$s("+
			"%2$s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
			"%3$s VARCHAR(64) NOT NULL,"+
			"%4$s VARCHAR(64) NOT NULL,"+
			"%5$s VARCHAR(64) DEFAULT NULL,"+
			"%6$s INTEGER NOT NULL,"+
			"%7$s BIGINT NOT NULL,"+
			"CONSTRAINT %8$s UNIQUE (%3$s ASC,%5$s ASC) ON CONFLICT IGNORE)",
			
			User.TABLE_NAME, User._ID,
			User.COLUMN_NAME_UID,
			User.COLUMN_NAME_NAME,
			User.COLUMN_NAME_PROFILE_URL,
			User.COLUMN_NAME_GENDER,
			User.COLUMN_NAME_TS,
			User.UNIQUE_CONSTRAINT
			);
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_USER_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	private static final String EXPIRY_WHERE = String.format("%s<?", User.COLUMN_NAME_TS);
	/**
	 * Deletes users saved more than 30 days ago, then queries the remaining ones.
	 * @return cursor over uid, name, profile_url and gender, ordered by ts
	 */
	public Cursor queryUsers() {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// 1000L keeps the arithmetic in long: 30 days is 2,592,000,000 ms, which is beyond the
			// int range.
			long querySpan = 1000L * 60 * 60 * 24 * 30;
			// Rows whose ts is below now minus 30 days are deleted before the query, so the cursor
			// never holds expired users.
			String[] args = new String[] {System.currentTimeMillis() - querySpan+""};
			db.delete(User.TABLE_NAME, EXPIRY_WHERE, args);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return getReadableDatabase().query(
				User.TABLE_NAME,
				new String[] {
					User.COLUMN_NAME_UID,
					User.COLUMN_NAME_NAME,
					User.COLUMN_NAME_PROFILE_URL,
					User.COLUMN_NAME_GENDER
				},
				null, null, null, null, User.COLUMN_NAME_TS
				);
	}
	
	public void saveUser(String uid, String name,
			String profileUrl,
			int gender,
			long timestamp
			) {
		if (uid == null) return;
		// The lookup runs before the write transaction; when a uid has several rows, the one with
		// the smallest ts is the one updated.
		Cursor existed = 
				getReadableDatabase()
				.query(User.TABLE_NAME,
						new String[]{User._ID}, 
						User.COLUMN_NAME_UID+"=?", 
						new String[]{uid}, null, null, User.COLUMN_NAME_TS);
		
		boolean insert = true;
		int id = 0;
		// id stays 0 and insert stays true when no row matches, so the user is inserted as new.
		if (existed.getCount() > 0) {
			insert = false;
			existed.moveToFirst();
			id = existed.getInt(existed.getColumnIndex(User._ID));
		}
		existed.close();
		
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues value = new ContentValues(8);
			value.put(User.COLUMN_NAME_UID, uid);
			value.put(User.COLUMN_NAME_NAME, name);
			value.put(User.COLUMN_NAME_PROFILE_URL, profileUrl);
			value.put(User.COLUMN_NAME_GENDER, gender);
			value.put(User.COLUMN_NAME_TS, timestamp);
			// Both branches write all five columns, so an update also refreshes the name, URL,
			// gender and ts of the existing row.
			if (insert) {
				db.insert(User.TABLE_NAME, User._ID, value);
			} else {
				db.update(User.TABLE_NAME, value, User._ID+"=?", new String[]{id+""});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
