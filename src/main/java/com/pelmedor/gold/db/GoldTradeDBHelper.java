/*
 * Keeps a local, per-user copy of gold account trades in account.db: trade_month holds monthly
 * income and pay totals, and trade_detail holds individual trades. Each month is keyed by the
 * epoch millis of the first instant of its "yyyy-MM" value in the default time zone, as produced
 * by stringDateToLong or getTimeYearAndMonth, and that key links a month row to its detail rows.
 * insertMonth deletes each listed month's details as well as its total, so details for a month
 * must be inserted after that month's row or they are lost. Reads return rows newest first. Every
 * method goes through getDb and the one static handle it holds.
 */
package com.pelmedor.gold.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelmedor.gold.dto.TradeDetailDTO;
import com.pelmedor.gold.dto.TradeMonthDetailDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *个人积分账户数据库
 *
 */
public class GoldTradeDBHelper extends SQLiteOpenHelper {
	/**
	 * getdbHelper returns this instance after its first call. The constructor is public, so other
	 * instances can exist, but they still share the static database handle.
	 */
	private static GoldTradeDBHelper dbHelper;
	/**
	 * One handle shared by all instances; after close() getDb opens it again.
	 */
	private static SQLiteDatabase database;
	private static final String name = "account.db";
	private static final int version = 1;
	/**
	 * Month precision only: parsing fills in day 1 at local midnight.
	 */
	private static final String DatePattern = "yyyy-MM";

	public GoldTradeDBHelper(Context context) {
		super(context, name, null, version);
	}

	public static GoldTradeDBHelper getdbHelper(Context context) {
		if (dbHelper == null) {
			dbHelper = new GoldTradeDBHelper(context);
		}
		return dbHelper;
	}
	
	private SQLiteDatabase getDb()
	{
		// Also reopens after close(), which leaves the cached handle closed but not null.
		if(database == null || !database.isOpen())
			database = this.getWritableDatabase();
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists trade_month (userid varchar(50), month_time bigint, total_income int(20), total_pay int(20))");
		db.execSQL("create table if not exists trade_detail (userid varchar(50), detail_time bigint, description varchar(100), gold_count int,  otherside varchar(100), balance int(20), code varchar(100), detail_month bigint)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS trade_month");
		db.execSQL("DROP TABLE IF EXISTS trade_detail");
		onCreate(db);
	}
	
	/**
	 * Returns the epoch millis of local midnight on the first day of the given "yyyy-MM" month.
	 * Null, empty or unparsable input returns 0.
	 */
	public static long stringDateToLong(String strDate)
	{
		long retTime = 0;
		
		if(!TextUtils.isEmpty(strDate))
		{
			SimpleDateFormat sdf = new SimpleDateFormat(DatePattern); 
			try {
				Date date = sdf.parse(strDate);
				retTime = date.getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return retTime;
	}
	
	/**
	 * Truncates a timestamp to its month key by formatting it as "yyyy-MM" and parsing it back, so
	 * every instant in the same local month maps to the same value. A failure returns 0.
	 */
	public static long getTimeYearAndMonth(long time)
	{
		long retTime = 0;
		
		try
		{
			SimpleDateFormat sDateFormat = new SimpleDateFormat(DatePattern);   
			String date = sDateFormat.format(new Date(time));
			retTime = stringDateToLong(date);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return retTime;
	}
	
	/**
	 * Turns a month key back into "yyyy-MM" text, the inverse of stringDateToLong.
	 */
	public static String longToString(long time)
	{
		SimpleDateFormat sDateFormat = new SimpleDateFormat(DatePattern);   
		String date = sDateFormat.format(new Date(time));
		return date;
	}
	
	public void deleteTradeDetailOnHead(long month, String userId)
	{
		String sql = "delete from trade_detail where detail_month=? and userid=?";
		SQLiteDatabase db = getDb();
		// The month is bound as text; the bigint column's integer affinity converts it for
		// comparison, so it matches the stored numeric key.
		db.execSQL(sql, new Object[] { String.valueOf(month), String.valueOf(userId) });
	}
	
	/**
	 * 插入TradeDetailDTO列表
	 * @param list
	 */
	public void insertTradeDetail(List<TradeDetailDTO> list, String userId) {
		if (list == null || list.size() == 0) {
			return;
		}
		SQLiteDatabase db = getDb();
		db.beginTransaction();// 手动设置开始事务
		try {
			// Each row's detail_month comes from its own time, so a list that spans several months
			// is filed under each month separately.
			for (TradeDetailDTO item : list) {
				db.execSQL(
						"insert into trade_detail(userid, detail_time, description, gold_count,  otherside, balance, code, detail_month) values(?,?,?,?,?,?,?,?)",
						new Object[] { userId, item.getTime().getTime(), item.getDescription(),
								Long.valueOf(item.getGold()), item.getOtherSide(), item.getBalance(),
								item.getCode(), getTimeYearAndMonth(item.getTime().getTime()) });
			}
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			// If any row fails, endTransaction rolls back the whole list; the error is only
			// printed, so the caller gets no signal.
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 处理完成
		}
	}
	
	/**
	 * 清空数据库
	 *
	 */
	public void clearDatabase() {
		
		SQLiteDatabase db = getDb();
		// Drops and recreates both tables, which removes data for every user, not just one.
		db.execSQL("DROP TABLE IF EXISTS trade_month");
		db.execSQL("DROP TABLE IF EXISTS trade_detail");
		onCreate(db);
	}
	
	/**
	 * 批量插入TradeMonthDetailDTO列表
	 * @param list
	 * @param userId 
	 */
	public void insertMonth(List<TradeMonthDetailDTO> list, String userId){
		if(list == null || list.size() == 0) {
			return ;
		}
		
		String delSqlMonth = null;
		String delSqlDetial = null;
		SQLiteDatabase db = getDb();
		db.beginTransaction();// 手动设置开始事务
		try {
			for (TradeMonthDetailDTO item : list) {

				//插入数据前先清空对应时间点的数据，防止重复插入
				delSqlMonth = "delete from trade_month where month_time=? and userid=?";
				delSqlDetial = "delete from trade_detail where detail_month=? and userid=?";
				// Re-syncing a month replaces its total instead of duplicating it. It also deletes
				// every detail row already stored for that month and user.
				db.execSQL(delSqlMonth, new Object[] { String.valueOf(stringDateToLong(item.getM_Item1())), String.valueOf(userId) });
				db.execSQL(delSqlDetial, new Object[] { String.valueOf(stringDateToLong(item.getM_Item1())), String.valueOf(userId) });
				
				db.execSQL(
						"insert into trade_month(userid, month_time, total_income, total_pay) values(?,?,?,?)",
						new Object[] { userId, stringDateToLong(item.getM_Item1()),
								item.getM_Item2(), item.getM_Item3() });
			}
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 处理完成
		}
	}
	
	/**
	 * 查询全部的月交易明细
	 * @param userId 
	 * @return
	 */
	public List<TradeMonthDetailDTO> getTradeMonths(String userId){
		List<TradeMonthDetailDTO> list = new ArrayList<TradeMonthDetailDTO>();
		
		String sql = "select * from trade_month where userid=? order by month_time desc";
		SQLiteDatabase db = getDb();
		if(db.isOpen())
		{
			Cursor c = null;
			c = db.rawQuery(sql, new String[] { String.valueOf(userId) });
			while (c.moveToNext()) {
				TradeMonthDetailDTO item = new TradeMonthDetailDTO();
				// Converts the key back to "yyyy-MM" text, so a returned item can be passed to
				// insertMonth again unchanged.
				item.setM_Item1(longToString(c.getLong(c.getColumnIndex("month_time"))));
				item.setM_Item2(c.getInt(c.getColumnIndex("total_income")));
				item.setM_Item3(c.getInt(c.getColumnIndex("total_pay")));
				list.add(item);
			}
			c.close();
		}
		
		return list;
	}
	
	/**
	 * 获得某月的交易明细
	 * @param time
	 * @param userId 
	 * @return
	 */
	public List<TradeDetailDTO> getTradeDetails(long time, String userId){
		List<TradeDetailDTO> list = new ArrayList<TradeDetailDTO>();
		
		// time must be a month key from stringDateToLong or getTimeYearAndMonth; a raw timestamp
		// from inside the month matches no rows.
		String sql = "select * from trade_detail where detail_month=? and userid=? order by detail_time desc";
		SQLiteDatabase db = getDb();
		if(db.isOpen())
		{
			Cursor c = null;
			c = db.rawQuery(sql, new String[] { String.valueOf(time), String.valueOf(userId) });
			while (c.moveToNext()) {
				TradeDetailDTO item = new TradeDetailDTO();
				item.setBalance(c.getInt(c.getColumnIndex("balance")));
				item.setCode(c.getString(c.getColumnIndex("code")));
				item.setDescription(c.getString(c.getColumnIndex("description")));
				item.setGold(c.getInt(c.getColumnIndex("gold_count")));
				item.setOtherSide(c.getString(c.getColumnIndex("otherside")));
				item.setTime(new Date(c.getLong(c.getColumnIndex("detail_time"))));
				list.add(item);
			}
			c.close();
		}

		return list;
	}
	
	/**
	 * 关闭数据库
	 */
	@Override
	public synchronized void close() {
		// getDb opens a handle first if the cached one is null or closed, then this closes it; the
		// next getDb call reopens it.
		SQLiteDatabase db = getDb();
		if(db != null)
			db.close();
	}
}
