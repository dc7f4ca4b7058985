/*
 * Creates the system_notice table, with an autoincrement _id and four short text columns, the
 * first time the database file is opened. onUpgrade does nothing, so a version bump keeps the old
 * schema and data.
 */
package com.renteren.renwudaren.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SystemNoticeDbHelper extends SQLiteOpenHelper {

    public SystemNoticeDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table system_notice(_id integer primary key autoincrement, title varchar(20) , notice varchar(200),ticker varchar(20),time varchar(20));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
