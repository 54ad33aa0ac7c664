/*
 * Stores one-to-one chats, group chats and a per-owner stranger list in the shared SQLite database
 * "dallevel", with every row tagged by an owner uid. getInstance keeps one helper per owner, each
 * bound to the application context that init stores, so init must run first. All helpers share one
 * file, and each filters its reads, writes and deletes by its own ownerId. Unique mid constraints
 * drop repeated incoming messages, and upgrades only rebuild indexes.
 */
package com.dallevel.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.dallevel.data.BasicDallevelUser;

import java.util.HashMap;

public class DallevelDatabase extends SQLiteOpenHelper {
    /**
     * Column names for one-to-one messages; send marks a message written by the owner, and mid is
     * the id that the unique constraint deduplicates.
     */
    public static abstract class Chat implements BaseColumns {
    	public static final String TABLE_NAME = "chat";
    	public static final String COLUMN_NAME_UID = "uid";
    	public static final String COLUMN_NAME_MSG = "msg";
    	public static final String COLUMN_NAME_MID = "mid";
    	public static final String COLUMN_NAME_OWNER = "owner";
    	public static final String COLUMN_NAME_SEND = "send";
    	public static final String COLUMN_NAME_TS = "ts";
    	public static final String UNIQUE_CONSTRAINT = "cons_mid";
    	
    }
    
    /**
     * Column names for group messages; read is 0 for unread rows and becomes 1 when the group is
     * queried.
     */
    public static abstract class GroupChat implements BaseColumns {
    	public static final String TABLE_NAME = "gchat";
    	public static final String COLUMN_NAME_UID = "uid";
    	public static final String COLUMN_NAME_NAME = "name";
    	public static final String COLUMN_NAME_MSG = "msg";
    	public static final String COLUMN_NAME_GID = "gid";
    	public static final String COLUMN_NAME_OWNER = "owner";
    	public static final String COLUMN_NAME_TS = "ts";
    	public static final String COLUMN_NAME_MID = "mid";
    	public static final String COLUMN_NAME_READ = "read";
    	public static final String UNIQUE_CONSTRAINT = "cons_group_mid";
    	
    }
    
    /**
     * Column names for the owner's stranger list, one row per owner and uid.
     */
    public static abstract class Stranger implements BaseColumns {
    	public static final String TABLE_NAME = "stranger";
    	public static final String COLUMN_NAME_NAME = "name";
    	public static final String COLUMN_NAME_UID = "uid";
    	public static final String COLUMN_NAME_OWNER = "owner";
    	public static final String UNIQUE_CONSTRAINT = "cons_relation";
    }
    
    private static Context appContext;
    
    public static void init(Context appContext) {
    	DallevelDatabase.appContext = appContext.getApplicationContext();
    }
    
	private static final int DATABASE_VERSION = 4;
	private static final String DATABASE_NAME = "dallevel";
	/**
	 * One helper per owner uid; the map is filled lazily and nothing here removes entries.
	 */
	private static HashMap<String, DallevelDatabase> instances =
		new HashMap<String, DallevelDatabase>(2); 
    
    public static DallevelDatabase getInstance(String ownerUid) {
    	DallevelDatabase db = instances.get(ownerUid);
    	if (db == null) {
    		db = new DallevelDatabase(appContext, ownerUid);
    		instances.put(ownerUid, db);
    	}
    	
    	return db;
    }
    
    private DallevelDatabase(Context context, String ownerId) {
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    	this.ownerId = ownerId;
    }
    
    /**
     * Deletes the owner's one-to-one chats with users on the owner's stranger list, then those
     * stranger rows, in one transaction. The chat delete must run first because its subquery reads
     * the stranger table; chats with other uids and all group messages stay.
     */
    public void clearOwnerData() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
        	db.delete(
        			Chat.TABLE_NAME,
        			String.format("%1$s=? AND %2$s IN (SELECT %2$s FROM %3$s WHERE %1$s=?)", 
        					Chat.COLUMN_NAME_OWNER, Chat.COLUMN_NAME_UID, Stranger.TABLE_NAME),
        			new String[]{ownerId, ownerId}
        			);
        	db.delete(
        			Stranger.TABLE_NAME,
        			Stranger.COLUMN_NAME_OWNER + "=?",
        			new String[]{ownerId}
        			);
        	db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }
        
        
    }
    
    /**
     * The unique constraint on mid with ON CONFLICT IGNORE drops a second insert of the same mid,
     * while NULL mids never collide, since SQLite lets a UNIQUE column hold many NULLs.
     */
    private static final String CREATE_CHAT_TABLE =
        String.format(
        		"CREATE TABLE IF NOT EXISTS %1$s("
        		+"%2$s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        		+"%3$s VARCHAR(64) NOT NULL,"
        		+"%4$s VARCHAR(64) NOT NULL,"
        		+"%5$s BOOLEAN NOT NULL,"
        		+"%6$s BIGINT NOT NULL,"
        		+"%7$s TEXT NOT NULL,"
        		+"%8$s VARCHAR(64) DEFAULT NULL,"
        		+"CONSTRAINT %9$s UNIQUE (%8$s ASC) ON CONFLICT IGNORE)"
        		,
        		Chat.TABLE_NAME, 
        		Chat._ID,
        		Chat.COLUMN_NAME_OWNER,
        		Chat.COLUMN_NAME_UID, 
        		Chat.COLUMN_NAME_SEND,
        		Chat.COLUMN_NAME_TS,
        		Chat.COLUMN_NAME_MSG,
        		Chat.COLUMN_NAME_MID,
        		Chat.UNIQUE_CONSTRAINT
        		);
    private String ownerId;
    
    /**
     * Covers the owner and uid filter and the ts ordering used by queryChatMessages.
     */
    private static final String CREATE_CHAT_INDEX =
    	String.format(
    			"CREATE INDEX IF NOT EXISTS %s ON %s(%s ASC, %s ASC, %s ASC)",
    			"index_own_uid_ts",
    			Chat.TABLE_NAME,
    			Chat.COLUMN_NAME_OWNER, 
    			Chat.COLUMN_NAME_UID,
    			Chat.COLUMN_NAME_TS
    			);
    
    /**
     * Dropped in onUpgrade and then recreated by CREATE_STRANGER_INDEX under the same name, so the
     * index is rebuilt with its current definition.
     */
    private static final String DROP_OWN_INDEX =
    	String.format(
    			"DROP INDEX IF EXISTS %s",
    			"index_own"
    			);
    
    /**
     * The unique (owner, uid) constraint with ON CONFLICT REPLACE makes a repeat insert of a known
     * stranger replace the old row, updating its name.
     */
    private static final String CREATE_STRANGER_TABLE = 
        String.format(
        		"CREATE TABLE IF NOT EXISTS %1$s("
        		+"%2$s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        		+"%3$s VARCHAR(64) NOT NULL,"
        		+"%4$s VARCHAR(64) NOT NULL,"
        		+"%5$s VARCHAR(64) NOT NULL,"
        		+"CONSTRAINT %6$s UNIQUE (%3$s ASC, %4$s ASC) ON CONFLICT REPLACE)"
        		,
        		Stranger.TABLE_NAME,
        		Stranger._ID,
        		Stranger.COLUMN_NAME_OWNER,
        		Stranger.COLUMN_NAME_UID,
        		Stranger.COLUMN_NAME_NAME,
        		Stranger.UNIQUE_CONSTRAINT
        		);
    
    private static final String CREATE_STRANGER_INDEX = 
    	String.format(
    			"CREATE INDEX IF NOT EXISTS %s ON %s(%s ASC)",
    			"index_own",
    			Stranger.TABLE_NAME,
    			Stranger.COLUMN_NAME_OWNER
    			);
    
    /**
     * read defaults to 1, so rows inserted without it, such as those from insertGroupMessageNow,
     * count as read; mid is unique with ON CONFLICT IGNORE, as in the chat table.
     */
    private static final String CREATE_GCHAT_TABLE =
        String.format(
        		"CREATE TABLE IF NOT EXISTS %1$s("
        		+"%2$s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        		+"%3$s VARCHAR(64) NOT NULL,"
        		+"%4$s VARCHAR(64) NOT NULL,"
        		+"%5$s VARCHAR(64) DEFAULT NULL,"
        		+"%6$s VARCHAR(64) NOT NULL,"
        		+"%7$s TEXT NOT NULL,"
        		+"%8$s BIGINT NOT NULL,"
        		+"%9$s VARCHAR(64) DEFAULT NULL,"
        		+"%10$s INTEGER DEFAULT 1,"
        		+"CONSTRAINT %11$s UNIQUE(%9$s ASC) ON CONFLICT IGNORE)"
        		,
        		GroupChat.TABLE_NAME,
        		GroupChat._ID,
        		GroupChat.COLUMN_NAME_OWNER,
        		GroupChat.COLUMN_NAME_GID,
        		GroupChat.COLUMN_NAME_NAME,
        		GroupChat.COLUMN_NAME_UID,
        		GroupChat.COLUMN_NAME_MSG,
        		GroupChat.COLUMN_NAME_TS,
        		GroupChat.COLUMN_NAME_MID,
        		GroupChat.COLUMN_NAME_READ,
        		GroupChat.UNIQUE_CONSTRAINT
        		);
    
    private static final String CREATE_GCHAT_INDEX = String.format(
    		"CREATE INDEX IF NOT EXISTS %s ON %s(%s ASC, %s ASC, %s ASC)",
    		"index_owner_group",
    		GroupChat.TABLE_NAME,
    		GroupChat.COLUMN_NAME_OWNER,
    		GroupChat.COLUMN_NAME_GID,
    		GroupChat.COLUMN_NAME_TS
			);
    
    private static final String DROP_GCHAT_TABLE =
    	String.format("DROP TABLE IF EXISTS %s", GroupChat.TABLE_NAME);
    
    private static final String DROP_STRANGER_TABLE =
    	String.format("DROP TABLE IF EXISTS %s", Stranger.TABLE_NAME);
    
    private static final String DROP_CHAT_TABLE =
    	String.format("DROP TABLE IF EXISTS %s", Chat.TABLE_NAME);
    
    private static final String TS_BEFORE_WHERE = String.format("%s<?", Chat.COLUMN_NAME_TS);
    
    /**
     * The owner condition keeps an instance from deleting another owner's row; returns true only
     * when a row was removed.
     */
    public boolean deleteChatMessage(int id) {
    	SQLiteDatabase db = getWritableDatabase();
    	return 0 < db.delete(
    			Chat.TABLE_NAME, 
    			Chat._ID+"=? AND "+Chat.COLUMN_NAME_OWNER+"=?",
    			new String[]{id+"", ownerId});
    }
    
    /**
     * Returns _id, msg, ts and send for one conversation in ascending ts order; the caller must
     * close the cursor.
     */
    public Cursor queryChatMessages(String uid) {
    	SQLiteDatabase db = getReadableDatabase();
    	return db.query(
    			Chat.TABLE_NAME,
                new String[]{Chat._ID, Chat.COLUMN_NAME_MSG,
    					Chat.COLUMN_NAME_TS, Chat.COLUMN_NAME_SEND},
    			Chat.COLUMN_NAME_OWNER + "=? AND " + 
    				Chat.COLUMN_NAME_UID + "=?",
    			new String[]{ownerId, uid},
    			null, null,
    			Chat.COLUMN_NAME_TS
    			);
    }
    
    public boolean deleteGroupMessage(int id) {
    	SQLiteDatabase db = getWritableDatabase();
    	return 0 < db.delete(
    			GroupChat.TABLE_NAME, 
    			GroupChat._ID+"=? AND "+GroupChat.COLUMN_NAME_OWNER+"=?",
    			new String[]{id+"", ownerId});
    }
    
    /**
     * Marks the group's unread rows as read before the query, so opening a group clears its unread
     * state; this is why the writable database is used.
     */
    public Cursor queryGroupMessages(String gid) {
    	SQLiteDatabase db = getWritableDatabase();
    	
    	ContentValues values = new ContentValues(2);
    	values.put(GroupChat.COLUMN_NAME_READ, 1);
    	db.update(
    			GroupChat.TABLE_NAME, 
    			values,
    			GroupChat.COLUMN_NAME_OWNER+"=? AND "+GroupChat.COLUMN_NAME_GID+"=? AND "+GroupChat.COLUMN_NAME_READ+"=0",
    			new String[]{ownerId, gid});
    	
    	return db.query(
    			GroupChat.TABLE_NAME, 
                new String[]{GroupChat._ID,GroupChat.COLUMN_NAME_MSG,
    					GroupChat.COLUMN_NAME_UID,
    					GroupChat.COLUMN_NAME_NAME,
    					GroupChat.COLUMN_NAME_TS},
    			GroupChat.COLUMN_NAME_OWNER+"=? AND "+
    					GroupChat.COLUMN_NAME_GID+"=?",
    			new String[]{ownerId, gid},
    			null, null,
    				GroupChat.COLUMN_NAME_TS
    			);
    }
    
    /**
     * The stranger row is always removed; the owner's chat history with uid is deleted as well
     * only when chatOnly is true. Both deletes share one transaction.
     */
    public void deleteContact(String uid, boolean chatOnly) {
    	SQLiteDatabase db = getWritableDatabase();
    	db.beginTransaction();
    	try {
	    	if (chatOnly) {
		    	db.delete(
		    			Chat.TABLE_NAME, 
		    			Chat.COLUMN_NAME_OWNER+"=? AND "+ Chat.COLUMN_NAME_UID+"=?",
		    			new String[]{ownerId, uid});
	    	}
	    	
	    	db.delete(
	    			Stranger.TABLE_NAME,
	    			Stranger.COLUMN_NAME_OWNER+"=? AND "+Stranger.COLUMN_NAME_UID+"=?",
	    			new String[]{ownerId, uid});
	    	db.setTransactionSuccessful();
    	} finally {
    		db.endTransaction();
    	}
    }
    
    /**
     * Incoming group message: read is set to 0 so it counts as unread until queryGroupMessages
     * runs, and a repeated mid is ignored.
     */
    public void insertGroupMessage(String msg, long time, String uid, String userName, String mid, String gid) {
    	SQLiteDatabase db = getWritableDatabase();
    	ContentValues values = new ContentValues(8);
    	values.put(GroupChat.COLUMN_NAME_UID, uid);
    	values.put(GroupChat.COLUMN_NAME_NAME, userName);
    	values.put(GroupChat.COLUMN_NAME_MSG, msg);
    	values.put(GroupChat.COLUMN_NAME_TS, time);
    	values.put(GroupChat.COLUMN_NAME_GID, gid);
    	values.put(GroupChat.COLUMN_NAME_OWNER, ownerId);
    	values.put(GroupChat.COLUMN_NAME_MID, mid);
    	values.put(GroupChat.COLUMN_NAME_READ, 0);
    	db.insert(GroupChat.TABLE_NAME, GroupChat._ID, values);
    }
    
    /**
     * The owner's own group message, stamped with the server clock; mid and name stay NULL, so it
     * is never deduplicated, and read takes its default of 1.
     */
    public void insertGroupMessageNow(String msg, String gid) {
    	SQLiteDatabase db = getWritableDatabase();
    	ContentValues values = new ContentValues(8);
    	values.put(GroupChat.COLUMN_NAME_UID, ownerId);
    	values.put(GroupChat.COLUMN_NAME_MSG, msg);
    	values.put(GroupChat.COLUMN_NAME_TS, ServerClock.currentTimeMillis());
    	values.put(GroupChat.COLUMN_NAME_GID, gid);
    	values.put(GroupChat.COLUMN_NAME_OWNER, ownerId);
    	db.insert(GroupChat.TABLE_NAME, GroupChat._ID, values);
    }
    
    /**
     * mid is stored only for received messages (send false); sent messages keep a NULL mid and are
     * always inserted.
     */
    public void insertChatMessage(String msg, long time, String uid, boolean send, String mid) {
    	SQLiteDatabase db = getWritableDatabase();
    	db.beginTransaction();
    	try {
	    	ContentValues values = new ContentValues(8);
	    	values.put(Chat.COLUMN_NAME_UID, uid);
	    	values.put(Chat.COLUMN_NAME_MSG, msg);
	    	values.put(Chat.COLUMN_NAME_TS, time);
	    	values.put(Chat.COLUMN_NAME_SEND, send);
	    	values.put(Chat.COLUMN_NAME_OWNER, ownerId);
	    	if (!send) {
	    		values.put(Chat.COLUMN_NAME_MID, mid);
	    	}
	    	db.insert(Chat.TABLE_NAME, Chat._ID, values);
	    	db.setTransactionSuccessful();
    	} finally {
    		db.endTransaction();
    	}
    }
    
    /**
     * Stores the user's id and name under this owner; a repeat for the same uid replaces the row.
     */
    public void insertStranger(BasicDallevelUser user) {
    	SQLiteDatabase db = getWritableDatabase();
    	ContentValues values = new ContentValues(2);
    	values.put(Stranger.COLUMN_NAME_UID, user.getId());
    	values.put(Stranger.COLUMN_NAME_NAME, user.getName());
    	values.put(Stranger.COLUMN_NAME_OWNER, ownerId);
    	db.insert(Stranger.TABLE_NAME, Stranger._ID, values);
    }
    
	/**
	 * CREATE ... IF NOT EXISTS lets onUpgrade call this again on a database that already has its
	 * tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_CHAT_TABLE);
		db.execSQL(CREATE_STRANGER_TABLE);
		db.execSQL(CREATE_GCHAT_TABLE);
		db.execSQL(CREATE_CHAT_INDEX);
		db.execSQL(CREATE_STRANGER_INDEX);
		db.execSQL(CREATE_GCHAT_INDEX);
	}
	
	/**
	 * Keeps existing tables and data: only index_own is dropped, then onCreate adds whatever
	 * tables or indexes are missing, index_own among them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(DROP_OWN_INDEX);
		onCreate(db);
	}
}
