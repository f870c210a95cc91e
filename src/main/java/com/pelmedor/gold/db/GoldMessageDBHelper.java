/*
 * Keeps gold messages in one SQLite table in goldmsg.db, with at most one row per user id.
 * saveGoldMessage deletes the message's user's earlier rows and inserts the new one, stamped with
 * the current time. selectMessage returns the newest row whose userId is either empty or the
 * current user's id, so a message saved with an empty userId is visible to every user. Callers get
 * the single helper from getdbHelper, which builds it lazily from the application context. getDB
 * opens the database once and caches it in mDB, falling back to a readable handle if opening for
 * write throws.
 */
package com.pelmedor.gold.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.pelmedor.gold.db.model.GoldMessageDTO;

public class GoldMessageDBHelper extends SQLiteOpenHelper {
	private static final String name = "goldmsg.db";
    private static final int version = 1;
    private static final String TABLE_GOLDMESSAGE="goldmessage";
    private static final String Id="Id";
    private static final String content="content";
    private static final String code="code";
    private static final String UserId="userId";
    private static final String MSGTime="MSGTime";
    private static GoldMessageDBHelper dbHelper;
    private GoldMessageDBHelper(Context context) {
        super(context, name, null, version);
    }
    
    public static GoldMessageDBHelper getdbHelper(){
        if(dbHelper == null){
        	dbHelper = new GoldMessageDBHelper(AppSystem.getInstance().getContext());
        }
        return dbHelper;
    }

    private SQLiteDatabase getDB(){
    	if(mDB == null){
    		try{
    			mDB = getWritableDatabase();
    		}catch(Exception e){
    			mDB = getReadableDatabase();
    		}
    	}
    	return mDB;
    }
	private SQLiteDatabase mDB;
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
			// MSGTime holds epoch milliseconds from message2Values, so sorting on it in descending
			// order puts the newest message first.
			db.execSQL("CREATE TABLE  IF NOT EXISTS "+TABLE_GOLDMESSAGE+" ("+Id+" INTEGER,"+content+" TEXT,"+code+" TEXT,"+UserId+" TEXT,"+MSGTime+" INTEGER "+");");
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
    	// Runs only when the version constant rises above the version stored on the device, and it
    	// discards every saved message before recreating the table.
    	db.execSQL("DROP TABLE "+TABLE_GOLDMESSAGE);
        onCreate(db);
    }
    public void deleteAllMessage(){
    	SQLiteDatabase db = getDB();
    	db.delete(TABLE_GOLDMESSAGE, null, null);
    }
    public void deleteMessageByUserId(String userId){
    	try {
        	SQLiteDatabase db = getDB();
        	db.delete(TABLE_GOLDMESSAGE, "userId=?", new String[]{userId});
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    public boolean saveGoldMessage(GoldMessageDTO goldMsg){
    	try{
    		SQLiteDatabase database = getDB();
    		// Clearing this user's earlier rows first keeps one message per user id; for example,
    		// saving twice for "u1" leaves only the second message.
    		database.delete(TABLE_GOLDMESSAGE, "userId=?", new String[]{goldMsg.getUserId()});
    		// insert reports failure as -1, which becomes false here; any exception also ends in
    		// the false return below.
    		return database.insert(TABLE_GOLDMESSAGE, null, message2Values(goldMsg)) != -1;
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return false;
    }
    public GoldMessageDTO selectMessage(){
    	Cursor cursor=null;
    	try {
    		SQLiteDatabase db = getDB();
    	    // The empty-string argument matches messages saved without a user. Because of the
    	    // descending order, the first row read is the most recent match.
    	    cursor = db.query(TABLE_GOLDMESSAGE, null, "userId=? or userId=?", new String[]{"",ContextDTO.getCurrentUserId()}, null, null, MSGTime+" desc");
	    	if(cursor!=null&&cursor.moveToNext()){
	    		return cursor2GoldMessageDTO(cursor);
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
    	return null;
    }
    private GoldMessageDTO cursor2GoldMessageDTO(Cursor cursor){
    	GoldMessageDTO dto = new GoldMessageDTO();
    	// Id is stored as an INTEGER column but read as a string, which SQLite converts to text.
    	dto.setId(cursor.getString(cursor.getColumnIndex(Id)));
    	dto.setContent(cursor.getString(cursor.getColumnIndex(content)));
    	dto.setCode(cursor.getString(cursor.getColumnIndex(code)));
    	dto.setUserId(cursor.getString(cursor.getColumnIndex(UserId)));
    	dto.setMSGTime(cursor.getString(cursor.getColumnIndex(MSGTime)));
    	return dto;
    }
    private ContentValues message2Values(GoldMessageDTO msg){
    	ContentValues value = new ContentValues();
    	value.put(Id, msg.getId());
    	value.put(content, msg.getContent());
    	value.put(code, msg.getCode());
    	value.put(UserId, msg.getUserId());
    	// The time always comes from the clock at save time, never from msg.
    	value.put(MSGTime, System.currentTimeMillis());
    	return value;
    }
}
