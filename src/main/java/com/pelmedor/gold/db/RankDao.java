/*
 * Wraps the income_rank table in gold.db with a batch insert, a full read and a clear. Each call
 * opens the database through the helper and closes it before returning, so no handle stays open
 * between calls.
 */
package com.pelmedor.gold.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmedor.gold.dto.UserIncomeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分排行对象增删改查
 *
 */
public class RankDao {
	/**
	 * Every RankDao builds its own helper rather than using RankDBHelper.getInstance.
	 */
	private RankDBHelper helper;
	
	public RankDao(Context context){
		helper = new RankDBHelper(context);
	}
	
	/**
	 * 添加一个list
	 * @param list info的列表
	 */
	public void add4Batch(List<UserIncomeDTO> list){
		SQLiteDatabase db = helper.getWritableDatabase();
		if(db.isOpen()){
			// There is no transaction, so each insert commits on its own. A failed insert returns
			// -1, which is ignored, and a null list throws here.
			for(UserIncomeDTO item : list){
				db.insert("income_rank", null, initValue(item));
			}
			db.close();
		}
	}
	
	private ContentValues initValue(UserIncomeDTO item){
		ContentValues values = new ContentValues();
		values.put("username", item.getUserName());
		values.put("income", item.getTotalIncome());
		values.put("rank", item.getRank());
		values.put("trend", item.getRankTrend());
		
		return values;
	}
	
	/**
	 * 获取所有的info
	 * @return
	 */
	public List<UserIncomeDTO> getListInfo(){
		List<UserIncomeDTO> list = new ArrayList<UserIncomeDTO>();
		
		SQLiteDatabase db = helper.getWritableDatabase();
		if(db.isOpen()){
			// Without an ORDER BY, rows are not sorted by rank. _id is fetched but never copied
			// into the items.
			Cursor c = db.query("income_rank", new String[]{"_id","username","income","rank","trend"}, null, null, null, null, null);
			if(c != null){
				while (c.moveToNext()) {
					UserIncomeDTO item = new UserIncomeDTO();
					item.setUserName(c.getString(c.getColumnIndex("username")));
					item.setTotalIncome(c.getInt(c.getColumnIndex("income")));
					item.setRank(c.getInt(c.getColumnIndex("rank")));
					item.setRankTrend(c.getInt(c.getColumnIndex("trend")));
					list.add(item);
				}
				c.close();
			}
			db.close();
		}
		
		return list;
	}
	
	/**
	 * 清空数据库
	 */
	public void cleardb(){
		SQLiteDatabase db = helper.getWritableDatabase();
		if(db.isOpen()){
			// Removes the rows but keeps the table, and with AUTOINCREMENT new rows continue
			// numbering after the last _id used.
			db.delete("income_rank", null, null);
			db.close();
		}
	}
}
