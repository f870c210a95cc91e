/*
 * Caches recommendation entries and related items in a local SQLite database, one table for each
 * kind. A lazily built singleton wraps the application context. The insert and read methods each
 * open the writable database, keep it in the shared db field and close it in finally;
 * insertRelatedData does so only when it is given items. Inserts replace a table's whole contents.
 * Reads return every row as a new list, which is empty when nothing is stored or an exception is
 * caught.
 */
package com.jh.recommendcomponent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.recommendcomponent.dto.RecommendViewDTO;
import com.jh.recommendcomponent.dto.RelatedDataContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能推荐本地库 用于缓存
 */
public class RCDb extends SQLiteOpenHelper {
	private static String dbName = "recommenddb";// db名字
	/**
	 * Raising this number makes onUpgrade drop and recreate both tables, so all cached rows are
	 * discarded.
	 */
	private static int dbVersion = 2;// db版本号
	private static String TABLE = "recommendTable";// 表名字
	private static String Related_Table = "relatedTable";
	/**
	 * volatile is what makes the double-checked locking in getInstance work: other threads either
	 * see null or a fully constructed helper.
	 */
	private static volatile RCDb helper;


	/**
	 * Reassigned by every insert and read and closed at its end, so it points at an open database
	 * only during one of those calls.
	 */
	private SQLiteDatabase db;

	public static String BizJsonStr = "BizJsonStr";
	public static String BizType = "BizType";
	public static String ImageUrl = "ImageUrl";
	public static String LinkUrl = "LinkUrl";
	public static String Title = "Title";
	public static String TurnViewType = "TurnViewType";

	private RCDb(Context cxt) {
		super(cxt, dbName, null, dbVersion);
	}

	/**
	 * Double-checked locking: the unsynchronized null test skips the lock once the helper exists,
	 * and the second test inside the lock stops two threads from each building one. Using the
	 * application context keeps the singleton from holding a shorter-lived context.
	 */
	public static RCDb getInstance() {
        if (helper == null) {
            synchronized (RCDb.class) {
                if (helper == null) {
                    helper = new RCDb(AppSystem.getInstance().getContext().getApplicationContext());
                }
            }
        }
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The RecommendDBCol columns are declared without types, so SQLite keeps each value with
		// the type it was inserted with; _id is filled automatically.
		String sql = "CREATE TABLE  IF NOT EXISTS "
				// 表名
				+ TABLE + " ( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
				// 列名
				+ RecommendDBCol.BizJsonStr + "," + RecommendDBCol.BizType + ","
				+ RecommendDBCol.ImageUrl + "," + RecommendDBCol.LinkUrl + ","
				+ RecommendDBCol.Title + "," + RecommendDBCol.TurnViewType + ")";

		// SQLite gives varchar columns TEXT affinity and does not enforce the declared lengths.
		String relatedSql = "create table IF NOT EXISTS  " + Related_Table + "(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT , " + RelatedTable.ImageUrl
				+ " varchar(500), " + RelatedTable.ItemId + " varchar(100), "
				+ RelatedTable.Name + " varchar(100), " + RelatedTable.Price
				+ " varchar(100)"+")";

		// Errors are printed and swallowed, so a failed create leaves a table missing; later
		// queries on it then throw inside the callers' catch blocks, and the getters return empty
		// lists.
		try {
			db.execSQL(sql);
			db.execSQL(relatedSql);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both tables are dropped whatever the old and new versions are, then recreated empty; no
		// rows are migrated.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + Related_Table);
		this.onCreate(db);
	}

	/**
	 * 添加封面数据到数据库
	 */
	public void insertData(List<RecommendViewDTO> dtos) {
		this.db = getWritableDatabase();
		try {
			// Clearing first means the table holds only the latest list: storing 3 items over 5
			// cached ones leaves 3 rows, and a null or empty list just empties the table.
			db.delete(TABLE, null, null);
			if (dtos != null && dtos.size() > 0) {
				for (RecommendViewDTO dto : dtos) {
					ContentValues cv = new ContentValues();
					cv.put(RecommendDBCol.BizJsonStr, dto.getBizJsonStr());
					cv.put(RecommendDBCol.BizType, dto.getBizType());
					cv.put(RecommendDBCol.ImageUrl, dto.getImageUrl());
					cv.put(RecommendDBCol.LinkUrl, dto.getLinkUrl());
					cv.put(RecommendDBCol.Title, dto.getTitle());
					cv.put(RecommendDBCol.TurnViewType,dto.getTurnViewType());
					// A row that fails to insert does not stop the loop.
					this.db.insert(TABLE, null, cv);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even after an exception; the field keeps referring to the closed database until
			// the next call reopens it.
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 数据库操作
	 */
	public List<RecommendViewDTO> getRecommendViewDTOs() {
		this.db = getWritableDatabase();
		Cursor cursor = null;
		List<RecommendViewDTO> tmp = new ArrayList<RecommendViewDTO>();
		try {
			// All columns and all rows, with no ordering clause.
			cursor = this.db.query(TABLE, null, null, null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					// Column indices are looked up once, before the loop, rather than for each
					// row.
					int idx_BizJsonStr = cursor
							.getColumnIndex(RecommendDBCol.BizJsonStr);
					int idx_BizType = cursor
							.getColumnIndex(RecommendDBCol.BizType);
					int idx_ImageUrl = cursor
							.getColumnIndex(RecommendDBCol.ImageUrl);
					int idx_LinkUrl = cursor
							.getColumnIndex(RecommendDBCol.LinkUrl);
					int idx_Title = cursor.getColumnIndex(RecommendDBCol.Title);
					int idx_Turn = cursor.getColumnIndex(RecommendDBCol.TurnViewType);
					while (cursor.moveToNext()) {
						RecommendViewDTO viewDTO = new RecommendViewDTO();
						viewDTO.setBizJsonStr(cursor
								.getString(idx_BizJsonStr));
						// BizType and TurnViewType are read back as ints, matching the int fields
						// they were stored from.
						viewDTO.setBizType(cursor.getInt(idx_BizType));
						viewDTO.setImageUrl(cursor.getString(idx_ImageUrl));
						viewDTO.setLinkUrl(cursor.getString(idx_LinkUrl));
						viewDTO.setTitle(cursor.getString(idx_Title));
						viewDTO.setTurnViewType(cursor.getInt(idx_Turn));
						tmp.add(viewDTO);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed before the database it reads from.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return tmp;
	}
	
	/**
	 * Same contract as getRecommendViewDTOs: always a list, empty on no rows or error.
	 */
	public List<RelatedDataContent> getRelatedDataContents() {
		this.db = getWritableDatabase();
		Cursor cursor = null;
		List<RelatedDataContent> tmp = new ArrayList<RelatedDataContent>();
		try {
			cursor = this.db.query(Related_Table, null, null, null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					int idx_ImageUrl = cursor
							.getColumnIndex(RelatedTable.ImageUrl);
					int idx_ItemId = cursor
							.getColumnIndex(RelatedTable.ItemId);
					int idx_Name = cursor
							.getColumnIndex(RelatedTable.Name);
					int idx_Price = cursor.getColumnIndex(RelatedTable.Price);
					while (cursor.moveToNext()) {
						RelatedDataContent content = new RelatedDataContent();
						// The ImageUrl column fills the icon field, mirroring insertRelatedData,
						// which stores getIcon() there.
						content.setIcon(cursor.getString(idx_ImageUrl));
						content.setItemid(cursor.getString(idx_ItemId));
						content.setName(cursor.getString(idx_Name));
						content.setPrice(cursor.getString(idx_Price));
						tmp.add(content);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return tmp;
	}

	/**
	 * 添加关联数据到数据库
	 */
	public void insertRelatedData(List<RelatedDataContent> dtos) {
		// Returns before the table is opened or cleared, so unlike insertData, an empty or null
		// list keeps the previously cached rows.
		if (dtos == null || dtos.size() == 0){
			return;
		}
		this.db = getWritableDatabase();
		try {
			// Old rows are removed so only the new list remains.
			db.delete(Related_Table, null, null);
			for (RelatedDataContent dto : dtos) {
				ContentValues cv = new ContentValues();
				cv.put(RelatedTable.ImageUrl, dto.getIcon());
				cv.put(RelatedTable.ItemId, dto.getItemid());
				cv.put(RelatedTable.Name, dto.getName());
				cv.put(RelatedTable.Price, dto.getPrice());
				this.db.insert(Related_Table, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
}
