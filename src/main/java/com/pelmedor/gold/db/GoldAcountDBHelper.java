/*
 * Caches gold account summaries in a local SQLite database with two tables. Each summary row holds
 * a date, income and pay. Child rows hold each record's date, description, amount and other side,
 * and point to their summary's _id through goldacountid. insert writes summaries and their
 * children in one transaction, delete clears both tables together, and getlist reads every summary
 * back and fills its records through QueryChild. The data methods are synchronized on the helper
 * and use the database opened in the constructor.
 */
package com.pelmedor.gold.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.utils.DateUtils;
import com.jh.util.LogUtil;
import com.pelmedor.gold.dto.GoldAcountChildDto;
import com.pelmedor.gold.dto.GoldAcountDto;

import java.util.ArrayList;
import java.util.List;

public class GoldAcountDBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this runs onUpgrade, which drops both tables and their data.
	 */
	private static final int version = 1;
	private static final String name = "acount.db";
	
	private SQLiteDatabase database;
	
	private static GoldAcountDBHelper dbHelper;
	
	/**
	 * Child dates are stored as text in this day-only form, so the time of day is not kept once a
	 * record goes through the table.
	 */
	private final String DatePattern = "yyyy-MM-dd";
	
	private GoldAcountDBHelper(Context context) {
		super(context, name, null, version);
		// Opened once and kept for the singleton's lifetime. close() sets it to null, and
		// getdbHelper then makes a new helper.
		this.database = getWritableDatabase();
	}
	
	public static GoldAcountDBHelper getdbHelper(Context context) {
		if (dbHelper == null || dbHelper.database == null) {
			dbHelper = new GoldAcountDBHelper(context);
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Parent table: its AUTOINCREMENT _id is the value child rows store as goldacountid. The
		// columns are declared "interger", and SQLite gives any declared type containing INT
		// integer affinity, so they still hold integers.
		String sql = new StringBuffer().append("CREATE TABLE ").append(" IF NOT EXISTS ").append("goldacounttable")
				.append("(")
				.append(AcountTable._id).append(" INTEGER PRIMARY KEY AUTOINCREMENT").append(",")
				.append(AcountTable.date).append(" varchar(60)").append(",")
				.append(AcountTable.income).append(" interger").append(",")
				.append(AcountTable.pay).append(" interger")
				.append(")").toString();
		db.execSQL(sql);
		
		// The child table has no key of its own; rows are found only by goldacountid.
		sql = new StringBuffer().append("CREATE TABLE ").append(" IF NOT EXISTS ").append("goldacountchildtable")
				.append("(")
				.append(ChildTable._date).append(" varchar(60)").append(",")
				.append(ChildTable.describe).append(" varchar(100)").append(",")
				.append(ChildTable.money).append(" interger").append(",")
				.append(ChildTable.otherside).append(" varchar(100)").append(",")
				.append(ChildTable.goldacountid).append(" interger")
				.append(")").toString();
			db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops both tables, so an upgrade discards every cached record before the schema is
		// recreated.
		db.execSQL("DROP TABLE IF EXISTS goldacounttable");
		db.execSQL("DROP TABLE IF EXISTS goldacountchildtable");
		onCreate(db);
	}
	
	/**
	 * Column names of goldacounttable.
	 */
	interface AcountTable {
		public static final String _id = "_id";
		public static final String date = "date";
		public static final String income = "income";
		public static final String pay = "pay";
	}
	
	/**
	 * Column names of goldacountchildtable; _date uses the same column name, date, as the parent
	 * table.
	 */
	interface ChildTable {
		public static final String _date = "date";
		public static final String describe = "describe";
		public static final String money = "money";
		public static final String otherside = "otherside";
		public static final String goldacountid = "goldacountid";
	}

	public synchronized void insert(List<GoldAcountDto> list) {
		// One transaction covers the whole list. A failure in any summary or child insert is
		// caught below and skips setTransactionSuccessful, so endTransaction rolls back every row
		// of this call.
		database.beginTransaction(); 			 
		try {
			ContentValues values = new ContentValues();
			// A null list throws here and is caught the same way, so nothing is written.
			for(GoldAcountDto dto: list) {
				values.clear();
				values.put(AcountTable.date, dto.getTimespan());
				values.put(AcountTable.income, dto.getIncome());
				values.put(AcountTable.pay, dto.getOutgo());
				
				// The new row id becomes the children's goldacountid. It is narrowed to int, which
				// matches the int parameter of QueryChild.
				long rowId = database.insert("goldacounttable", null, values);
				if (dto.getRecords() != null) {
					insertChild(dto.getRecords(), (int) rowId);
				}
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally { 									
			database.endTransaction(); 			 
		}
	}

	public synchronized void delete() {
		// Both tables are cleared together; if deleteChild throws, the parent delete is rolled
		// back too.
		database.beginTransaction(); 			 
		try {
			database.delete("goldacounttable", null, null);
			deleteChild();
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally { 									   
			database.endTransaction(); 			 
		}
	}

	public synchronized List<GoldAcountDto> getlist() {
		List<GoldAcountDto> list = new ArrayList<GoldAcountDto>();
		Cursor cursor = null; 
		try {
			// No ordering is requested, so summaries come back in whatever order SQLite returns
			// them.
			cursor = database.query("goldacounttable", new String[] {
					AcountTable._id,AcountTable.date, AcountTable.income, AcountTable.pay },
					null, null, null, null, null);
			while(cursor.moveToNext()) {
				GoldAcountDto dto = new GoldAcountDto();
				
				dto.setTimespan(cursor.getString(cursor.getColumnIndex(AcountTable.date)));
				dto.setIncome(cursor.getInt(cursor.getColumnIndex(AcountTable.income)));
				dto.setOutgo(cursor.getInt(cursor.getColumnIndex(AcountTable.pay)));
				LogUtil.println(cursor.getInt(cursor.getColumnIndex(AcountTable._id)) + "sampleuser");
				// Runs a second query for each summary while the outer cursor is open. Java
				// monitors are reentrant, so this nested synchronized call does not block.
				dto.setRecords(QueryChild(cursor.getInt(cursor.getColumnIndex(AcountTable._id))));
				
				list.add(dto);
			}
		} catch (Exception e) {
			// Any error ends the loop, and the summaries read so far are returned.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	@Override
	public synchronized void close() {
		// A second call does nothing because database is already null.
		if (database != null) {
			database.close();
			database = null;
		}
	}
	
	/**向交易子记录表中插入数据
	 * @param list 包含子记录的List<GoldAcountChildDto>对象
	 * @param goldacountid 交易总记录的id
	 * @throws Exception 
	 */
	private synchronized void insertChild(List<GoldAcountChildDto> list , int goldacountid) throws Exception {
		// Any failure is rethrown so that insert's transaction rolls back instead of committing.
		try {
			ContentValues values = new ContentValues();
			for(GoldAcountChildDto dto: list) {
				values.clear();
				values.put(ChildTable._date, DateUtils.SimpleDateFormat(DatePattern, dto.getDate()));
				values.put(ChildTable.describe, dto.getDescription());
				values.put(ChildTable.money, dto.getGold());
				values.put(ChildTable.goldacountid, goldacountid);
				/**此处设置交易过程的商户名 */
				values.put(ChildTable.otherside, dto.getOtherSide());
				long rowId = database.insert("goldacountchildtable", null, values);
				LogUtil.println(rowId + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Throws on failure so the caller's transaction can roll back; called on its own, it runs
	 * outside any transaction.
	 */
	public synchronized void deleteChild() throws Exception {
		try {
			database.delete("goldacountchildtable",null,null);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**从交易总表中查出具体子记录
	 * @param goldAcountID
	 * @return List<GoldAcountChildDto>对象
	 * @throws Exception 
	 */
	public synchronized List<GoldAcountChildDto> QueryChild(int goldAcountID) throws Exception {
		Cursor cursor = null; 
		List<GoldAcountChildDto> list;
	try {
		// Selects only rows whose goldacountid equals the summary id, passed as a string argument;
		// no ordering is set.
		cursor = database.query("goldacountchildtable", new String [] { ChildTable._date,
				ChildTable.describe, ChildTable.money, ChildTable.otherside, ChildTable.goldacountid}, ChildTable.goldacountid + "=?", 
				new String[] {goldAcountID + ""}, 
				null, null, null);
		list = new ArrayList<GoldAcountChildDto>();
		while(cursor.moveToNext()) {
			GoldAcountChildDto dto = new GoldAcountChildDto();
			int goldacountidIndex = cursor.getColumnIndex(ChildTable.goldacountid);
			LogUtil.println(cursor.getInt(goldacountidIndex)+"otheruser");
			// Parses the stored text back with the same DatePattern used when inserting.
			dto.setDate(DateUtils.SimpleDateFormatToDate(DatePattern, cursor.getString(cursor.getColumnIndex(ChildTable._date))));
			dto.setDescription(cursor.getString(cursor.getColumnIndex(ChildTable.describe)));
			dto.setGold(cursor.getInt(cursor.getColumnIndex(ChildTable.money)));
			dto.setOtherSide(cursor.getString(cursor.getColumnIndex(ChildTable.otherside)));
			list.add(dto);
		}
	} catch (Exception e) {
		e.printStackTrace();
		// Rethrown, so the catch in getlist stops the whole listing at the first child failure.
		throw e;
	} finally {
		if (cursor != null) {
			cursor.close();
		}
	}
		return list;
	} 
	
}
