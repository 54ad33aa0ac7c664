/*
 * Stores messages per account in a local SQLite database through one shared helper with two
 * tables: mail for the messages and ts for one timestamp per account. saveMails inserts a batch in
 * a single transaction, and loadMails reads the newest rows back as Mail objects. deleteOldMails
 * trims an account down to its newest hundred rows. saveMoment and loadMoment store and read the
 * per-account moment, which reads as 0 when none is saved.
 */
package com.dallevel.arenahd.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallevel.arenahd.model.Mail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* 这个类用于处理消息数据库
*/
public class MailDatabase extends SQLiteOpenHelper
{
	private static MailDatabase instance = null;
	/**
	 * Later calls ignore their context and reuse the helper built from the first one.
	 */
	public static final MailDatabase getInstance(Context context)
	{
		if(instance == null)
			instance = new MailDatabase(context);
		return instance;
	}
	
	private MailDatabase(Context context)
	{
		// Database file data at schema version 12. Raising the version runs onUpgrade, which
		// deletes every stored message and timestamp.
		super(context, "data", null, 12);
	}
	
	private void insertMail(SQLiteDatabase db, Mail data, String account)
	{
		ContentValues cv = new ContentValues();
		cv.put("sender", data.getFrom());
		cv.put("recie", data.getTo());
		cv.put("msg", data.getMessage());
		cv.put("mtype", data.getType());
		cv.put("moment", data.getDate());
		cv.put("params", data.getParams());
		cv.put("account", account);
		// Throws on a failed insert. In saveMails this stops the loop before the transaction is
		// marked successful, so the whole batch is rolled back.
		db.insertOrThrow("`mail`", "`_id`", cv);
	}
	
	public ArrayList<Mail> loadMails(String accountName, int limit)
	{
		ArrayList<Mail> mails = new ArrayList<Mail>();
		SQLiteDatabase db = getReadableDatabase();
		// The limit string 0,limit means offset 0 and at most limit rows, newest moment first.
		Cursor cursor = db.query("`mail`",
								new String[]{"sender", "recie", "msg", "mtype", "params", "moment"},
								"account=?", new String[]{accountName},
								null, null, "moment DESC", "0,"+limit); 
		if(cursor != null && cursor.getCount() > 0)
		{
			int columnSender = cursor.getColumnIndexOrThrow("sender");
			int columnRecie = cursor.getColumnIndexOrThrow("recie");
			int columnMsg = cursor.getColumnIndexOrThrow("msg");
			int columnType = cursor.getColumnIndexOrThrow("mtype");
			int columnParams = cursor.getColumnIndexOrThrow("params");
			int columnMoment = cursor.getColumnIndexOrThrow("moment");
			
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				String sender = cursor.getString(columnSender);
				String recie = cursor.getString(columnRecie);
				String msg = cursor.getString(columnMsg);
				String params = cursor.getString(columnParams);
				int type = cursor.getInt(columnType);
				long moment = cursor.getLong(columnMoment);
				// Mail's constructor takes type and params before the message text, which differs
				// from the order the columns are read above.
				mails.add(new Mail(sender, recie, type, params, msg, moment));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return mails;
	}
	
	public void deleteOldMails(String accountName)
	{
		SQLiteDatabase db = getWritableDatabase();
		// Keeps the 100 newest rows for the account. The inner query finds the moment of the 100th
		// newest row, and only strictly older rows are deleted, so rows tied at that moment stay.
		// With 150 distinct moments, 50 rows go; with no rows, MIN is NULL and nothing is removed.
		String sql = "DELETE FROM `mail` WHERE account=? AND moment <" +
						"(SELECT MIN(moment) FROM " +
						"(SELECT moment FROM `mail` WHERE account=? ORDER BY moment DESC LIMIT 0,100))";
		db.execSQL(sql, new Object[]{accountName, accountName});
	}
	
	public void saveMoment(String accountName, long moment)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("aname", accountName);
		cv.put("moment", moment);
		// The ts key is declared ON CONFLICT REPLACE, so each account keeps one row holding the
		// last saved moment.
		db.replaceOrThrow("ts", null, cv);
	}
	
	public void saveMails(List<Mail> mails, String account)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try
		{
			Iterator iter = mails.iterator();
			while(iter.hasNext())
			{
				insertMail(db, (Mail)iter.next(), account);
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	public long loadMoment(String account)
	{
		long time = 0;
		// Returns 0 for a null account, and also for an account with no saved row.
		if(account == null)
			return time;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("ts",
								new String[]{"moment"},
								"aname=?", new String[]{account},
								null, null, null); 
		if(cursor != null && cursor.getCount() > 0)
		{
			int columnMoment = cursor.getColumnIndexOrThrow("moment");
			
			cursor.moveToFirst();
			time = cursor.getLong(columnMoment);
			cursor.close();
		}
		else
			cursor.close();
		return time;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		//创建存放消息的表
		db.execSQL("CREATE TABLE IF NOT EXISTS `mail`("+
					"`_id` INTEGER PRIMARY KEY AUTOINCREMENT,"+
					"sender VARCHAR(64) NOT NULL,"+
					"recie VARCHAR(64) DEFAULT NULL,"+
					"msg VARCHAR(128) NOT NULL,"+
					"mtype INT NOT NULL,"+
					"params VARCHAR DEFAULT NULL,"+
					"moment LONG NOT NULL,"+
					"account VARCHAR(64) NOT NULL"+
				")");
		//创建存放上次时间戳的表
		db.execSQL("CREATE TABLE IF NOT EXISTS ts(aname VARCHAR(64) PRIMARY KEY ON CONFLICT REPLACE,moment LONG NOT NULL)");
		
		db.setLockingEnabled(false);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Any version change discards all stored messages and timestamps before the tables are
		// recreated.
		db.execSQL("DROP TABLE IF EXISTS `mail`");
		db.execSQL("DROP TABLE IF EXISTS ts");
		onCreate(db);
	}
}
