/*
 * Stores and reads notices in the local SQLite file system_notice.db through one shared NoticeDao,
 * which owns the SystemNoticeDbHelper that creates the table. insertNotice and deleteNotice write
 * rows, getNotices reads one page of rows newest first, and getCount returns the total. A caller
 * can divide the total by the page size to find how many pages exist. Each method asks the helper
 * for a database on every call and does not close it.
 */
package com.renteren.renwudaren.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class NoticeDao {

    private SystemNoticeDbHelper dbHelper;
    private static NoticeDao instance;
    private String tableName = "system_notice";

    private NoticeDao(Context context){
        // Opens the file at version 1; raising this number would run the helper's empty onUpgrade,
        // so the existing table would be kept as it is.
        dbHelper = new SystemNoticeDbHelper(context,"system_notice.db",null,1);
    }

    /**
     * Lazily builds the single instance; synchronized so two threads cannot create two helpers on
     * the same file. Only the first caller's context is used, and later contexts are ignored.
     */
    public synchronized static NoticeDao getInstance(Context context){
        if (instance == null){
            instance = new NoticeDao(context);
        }
        return instance;
    }

    /**
     * 向系统通知表中插入一条数据
     */
    public void insertNotice(NoticeBean notice) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", notice.getTitle());
        values.put("notice", notice.getNotice());
        values.put("ticker", notice.getTicker());
        values.put("time", notice.getTime());
        // The row id that insert returns is not passed back to the caller.
        database.insert(tableName, null, values);
    }

    /**
     * 空实现，不做任何处理
     */
    public void updateNotice(String id, int status) {

    }

    /**
     * 根据notice表中的_id字段将此记录删除
     */
    public void deleteNotice(String id) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // The id is bound to the placeholder as text; an id that matches no row deletes nothing.
        database.delete(tableName, "_id = ?", new String[]{id});
    }


    /**
     * 从数据库中获取第position页的count条数据
     */
    public List<NoticeBean> getNotices(int position, int count) {
        List<NoticeBean> notices = new ArrayList<NoticeBean>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // position is a zero-based page number: position 2 with count 10 gives limit 10 offset 20,
        // which is rows 21 to 30 in descending _id order.
        Cursor cursor = db.rawQuery("select * from system_notice order by _id desc limit " + count + " offset " + position * count + ";",null);
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String noti = cursor.getString(cursor.getColumnIndex("notice"));
            String ticker = cursor.getString(cursor.getColumnIndex("ticker"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            notices.add(new NoticeBean(title,noti,ticker,time));
        }
        cursor.close();
        // Sleeps one second before returning, so this call blocks its thread and belongs off the
        // main thread.
        SystemClock.sleep(1000);
        return notices;
    }

    /**
     * 获取notice数据库中记录的总条数
     */
    public int getCount(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(tableName, new String[]{"count(*)"}, null, null, null, null, null);
        // A count(*) query always yields exactly one row, so column 0 holds the total, which is 0
        // for an empty table.
        cursor.moveToNext();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
}
