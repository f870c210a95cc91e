/*
 * Maps picture URLs to local file paths in a one-table SQLite database, with one row per URL. A
 * single instance built on the application context serves the whole process, and its synchronized
 * methods keep reads and writes apart. The table is made when the database is first opened.
 */
package com.jh.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Remembers where each downloaded picture was saved, by its URL.
 */
public class FileCacheDB extends SQLiteOpenHelper {
    private static final String TABLE = "file_cache";
    private static FileCacheDB instance;

    private FileCacheDB(Context context) {
        super(context.getApplicationContext(), "file_cache.db", null, 1);
    }

    public static synchronized FileCacheDB getInstance(Context context) {
        if (instance == null) {
            instance = new FileCacheDB(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insertPic(Context context, String url, String path) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("path", path);
        // replace drops any existing row with the same url key, so a second insert for one URL
        // leaves only the newer path.
        getWritableDatabase().replace(TABLE, null, values);
    }

    /** The saved path of url, or null. */
    public synchronized String getPic(String url) {
        // url must not be null, as SQLite rejects a null bind argument.
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"path"}, "url = ?", new String[]{url}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
