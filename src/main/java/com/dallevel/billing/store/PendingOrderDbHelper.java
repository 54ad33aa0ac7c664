/*
 * Keeps purchase orders in one SQLite table so they survive a restart. insertOrder saves one row
 * per order, loadOrders reads every row back into OrderInfo objects, and deleteOrder drops rows by
 * order id. All access goes through one lazily built shared instance made from the context that
 * setAppContext stores, so setAppContext must run before the first getInstance call. The static
 * name constants are shared by the schema, the writes and the reads.
 */
package com.dallevel.billing.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallevel.billing.OrderInfo;

import java.util.ArrayList;

public class PendingOrderDbHelper extends SQLiteOpenHelper {
    static private final String createTableSql;

    static private final String po_table = "po_table";
    static private final String order_id = "orderid";
    static private final String channel_id = "channelid";
    static private final String player_id = "playerid";
    static private final String user_id = "userid";
    static private final String product_id = "productid";
    static private final String time_stamp = "ts";
    static private final String token = "token";
    static private final String id = "_id";

    static {
        // Positional placeholders such as %2$s put each constant in a fixed column position, so
        // _id comes first and channelid last, whatever order the constants are declared in.
        createTableSql = String.format("CREATE TABLE IF NOT EXISTS %1$s(" +
                "%2$s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "%3$s VARCHAR(64) NOT NULL," +
                "%4$s VARCHAR(64) NOT NULL," +
                "%5$s VARCHAR(64) NOT NULL," +
                "%6$s VARCHAR(64) NOT NULL," +
                "%7$s BIGINT default 0," +
                "%8$s TEXT NOT NULL," +
                "%9$s INTEGER NOT NULL)",
                po_table, id, order_id, user_id, player_id, product_id, time_stamp, token, channel_id);
    }

    /**
     * Holds the application context from setAppContext; getInstance reads it only when it first
     * builds the helper, so a later setAppContext call does not change an existing instance.
     */
    private static Context appContext;
    private static PendingOrderDbHelper instance;

    public static PendingOrderDbHelper getInstance() {
        if (PendingOrderDbHelper.instance == null) {
            PendingOrderDbHelper.instance = new PendingOrderDbHelper(appContext);
        }
        return PendingOrderDbHelper.instance;
    }

    public static void setAppContext(Context context) {
        PendingOrderDbHelper.appContext = context.getApplicationContext();
    }


    private PendingOrderDbHelper(Context context) {
        // Opens the database named pending_orders at schema version 1; onCreate runs only when
        // that database does not yet exist.
        super(context, "pending_orders", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }


    /**
     * Writes one row inside a transaction, storing appId in the playerid column and storeType in
     * channelid. Only _id is unique, so inserting the same order twice yields two rows.
     */
    public void insertOrder(OrderInfo info) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues val = new ContentValues(8);
            val.put(order_id, info.orderId);
            val.put(player_id, info.appId);
            val.put(user_id, info.userId);
            val.put(product_id, info.sku);
            val.put(token, info.token);
            val.put(time_stamp, Long.valueOf(info.timestamp));
            val.put(channel_id, Integer.valueOf(info.storeType));
            // If any NOT NULL field such as the token is null, SQLite rejects the row and insert
            // returns -1 instead of throwing, so the transaction still commits with nothing added.
            db.insert(po_table, id, val);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every row whose orderid equals orderId, so duplicates from repeated inserts go
     * together; an unknown id deletes nothing.
     */
    public void deleteOrder(String orderId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(po_table, order_id + "=? ", new String[]{orderId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList loadOrders() {
        ArrayList<OrderInfo> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(po_table, new String[]{}, null, null, null, null, null);
        // An empty table skips all cursor reads and returns an empty list.
        if (c.getCount() > 0) {
            c.moveToFirst();
            // Indexes are looked up once by name before the loop; getColumnIndexOrThrow throws if
            // the table lacks one of these columns.
            int iOrderId = c.getColumnIndexOrThrow(order_id);
            int iPlayerId = c.getColumnIndexOrThrow(player_id);
            int iUserId = c.getColumnIndexOrThrow(user_id);
            int iToken = c.getColumnIndexOrThrow(token);
            int iProductId = c.getColumnIndexOrThrow(product_id);
            int iTimeStamp = c.getColumnIndexOrThrow(time_stamp);
            int iChannelId = c.getColumnIndexOrThrow(channel_id);
            while (!c.isAfterLast()) {
                OrderInfo info = new OrderInfo();
                info.orderId = c.getString(iOrderId);
                // Reverses insertOrder's mapping: playerid back to appId, and below, channelid
                // back to storeType.
                info.appId = c.getString(iPlayerId);
                info.userId = c.getString(iUserId);
                info.token = c.getString(iToken);
                info.sku = c.getString(iProductId);
                info.timestamp = c.getLong(iTimeStamp);
                info.storeType = c.getInt(iChannelId);
                list.add(info);
                c.moveToNext();
            }
        }
        c.close();
        return list;
    }
}
