/*
 * Creates gold.db with a single income_rank table that stores a user name, income, rank and trend
 * under an autoincrement _id; RankDao reads and writes it.
 */
package com.pelmedor.gold.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 *积分排行数据库
 *
 */
public class RankDBHelper extends SQLiteOpenHelper{

	private static final String name = "gold.db";
    private static final int version = 1;
    private static RankDBHelper dbHelper;
	
	public static RankDBHelper getInstance(Context context){
		if(dbHelper == null){
			dbHelper = new RankDBHelper(context);
		}
		return dbHelper;
	}
	
	public RankDBHelper(Context context) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// There is no IF NOT EXISTS here; the helper calls onCreate only when the database file is
		// first created.
		String sql = "CREATE TABLE income_rank(_id INTEGER PRIMARY KEY AUTOINCREMENT,username VARCHAR(32),income INTEGER,rank INTEGER,trend INTEGER)";
		db.execSQL(sql);
	}

	/**
	 * Because this is empty, a higher version number leaves the existing table and its rows
	 * unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {

	}
}
