/*
 * Stores the list of earn-method items in one local SQLite table, gold_items, where rows are
 * looked up by item_code. Each GoldTupleDTO maps to a row as M_Item1 code, M_Item2 name, M_Item3
 * logo URL, M_Item4 URL and M_Item5 order. insertItems replaces the whole table, updateItem and
 * deleteItem change rows by code, and the two readers build new DTOs from rows. Access goes
 * through the instance from getInstance and the database that getDb opens on first use.
 */
package com.pelmedor.gold.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.pelmedor.gold.dto.GoldTupleDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚金途径道具数据库操作类
 * 
 *
 */
public class GoldEarnMethodDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "gold_items.db";
    private static final int DB_VERSION = 4;
    
    /**
     * Static, so one open database is shared by the class; getDb opens it on first use and nothing
     * here closes it.
     */
    private static SQLiteDatabase db;

    private Context context;
    
    /**
     * Shared scratch string that each method assigns before it executes.
     */
    private String sql;
    
    private static GoldEarnMethodDBHelper mInstance;

    private GoldEarnMethodDBHelper(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
        this.context = ctx;
    }
    
    public SQLiteDatabase getDb() {
        if (db == null) {
            db = getWritableDatabase();
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	// No primary key or unique constraint, so several rows may share an item_code.
    	sql = "CREATE TABLE  IF NOT EXISTS gold_items " + " ( " + 
	        "item_code varchar(50), item_name varchar(50), item_order int(10)," +
	        " item_logo_url varchar(200), item_url varchar(200))";
    	db.execSQL(sql);
    }

    /**
     * 批量插入赚金途经道具
     * 
     * @param itemsList
     */
    public void insertItems(List<GoldTupleDTO> itemsList) {
    	// A null or empty list leaves the table untouched rather than clearing it.
    	if (itemsList == null || itemsList.size() == 0) {
			return;
		}
    	SQLiteDatabase db = getDb();
    	// Old rows are deleted first, so after the inserts the table holds only the given items,
    	// duplicates included.
    	sql = "delete from gold_items";
    	db.execSQL(sql);
		sql = "insert into gold_items (item_code, item_name, item_order, item_logo_url, item_url) " +
		"values (?,?,?,?,?)";

        for (GoldTupleDTO item : itemsList) {
            // The SQL column order is code, name, order, logo, URL, which maps to M_Item1,
            // M_Item2, M_Item5, M_Item3, M_Item4.
            db.execSQL(
                    sql,
                    new Object[] { item.getM_Item1(), item.getM_Item2(), item.getM_Item5(), item.getM_Item3(),
                            item.getM_Item4() });
        }
    }

    /**
     * 删除道具信息
     * 
     * 针对刷新如果道具被隐藏了需要数据库中直接删除数据
     * 
     * @param item
     */
    public void deleteItem(GoldTupleDTO item) {
        if (null == item)
            return;
        SQLiteDatabase db = getDb();
        sql = "delete from gold_items where item_code=?";
        // Removes every row that has this code.
        db.execSQL(sql, new Object[] { item.getM_Item1() });
    }

    /**
     * 升级道具信息
     * 
     * @param item
     */
    public void updateItem(GoldTupleDTO item) {
        if (null == item)
            return;
        SQLiteDatabase db = getDb();
        sql = "update gold_items set item_name=?,item_order=?,item_logo_url=?,item_url=?" + "  where item_code =?";
        // Bind values follow the SET list, with the code last for the WHERE clause; a code with no
        // row changes nothing and adds nothing.
        db.execSQL(sql, new Object[] { item.getM_Item2(), item.getM_Item5(), item.getM_Item3(), item.getM_Item4(),
                item.getM_Item1() });
    }

    /**
     * 根据道具code获取道具信息
     * 
     * @param appCode
     * @return
     */
    public GoldTupleDTO getWebAppByAppCode(String appCode) {
        if(TextUtils.isEmpty(appCode))
            return null;
        SQLiteDatabase db = getDb();
        GoldTupleDTO webApp = null;
        sql = "select * from gold_items where item_code=?";
        Cursor cursor = db.rawQuery(sql, new String[] { appCode });
        // A missing cursor or no matching row gives null, and the cursor is closed before
        // returning.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        cursor.moveToFirst();
        // If several rows share the code, only the first is read.
        webApp = new GoldTupleDTO();
        String appName = cursor.getString(cursor.getColumnIndex("item_name"));
        String appLogo = cursor.getString(cursor.getColumnIndex("item_logo_url"));
        String appUrl = cursor.getString(cursor.getColumnIndex("item_url"));
        int order = cursor.getInt(cursor.getColumnIndex("item_order"));
        // The code comes from the argument, not from the row.
        webApp.setM_Item1(appCode);
        webApp.setM_Item2(appName);
        webApp.setM_Item3(appLogo);
        webApp.setM_Item4(appUrl);
        webApp.setM_Item5(order);
        cursor.close();

        return webApp;

    }

    /**
     * 获取所有赚金道具信息
     * 
     * @return
     */
    public List<GoldTupleDTO> getAllWebApp() {
        SQLiteDatabase db = getDb();
        // No ORDER BY, so the list is not sorted by item_order.
        sql = "select * from gold_items";
        Cursor cursor = db.rawQuery(sql, null);
        List<GoldTupleDTO> list = new ArrayList<GoldTupleDTO>();
        GoldTupleDTO webApp = null;
        // A null cursor gives an empty list.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            webApp = new GoldTupleDTO();
            String appCode = cursor.getString(cursor.getColumnIndex("item_code"));
            String appName = cursor.getString(cursor.getColumnIndex("item_name"));
            String appLogo = cursor.getString(cursor.getColumnIndex("item_logo_url"));
            String appUrl = cursor.getString(cursor.getColumnIndex("item_url"));
            int order = cursor.getInt(cursor.getColumnIndex("item_order"));
            webApp.setM_Item1(appCode);
            webApp.setM_Item2(appName);
            webApp.setM_Item3(appLogo);
            webApp.setM_Item4(appUrl);
            webApp.setM_Item5(order);
            list.add(webApp);
        }
        cursor.close();
        return list;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onCreate uses IF NOT EXISTS, so on upgrade an existing gold_items table keeps its old
        // columns and rows; only a missing table is created.
        this.onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
    
    public static GoldEarnMethodDBHelper getInstance(){
        if(mInstance == null){
            // Uses the application-wide context from AppSystem, so callers pass no context.
            mInstance = new GoldEarnMethodDBHelper(AppSystem.getInstance().getContext());
        }
        return mInstance;
    }
}
