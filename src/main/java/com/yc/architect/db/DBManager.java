/*
 * SQLiteOpenHelper for History.db at version 1. onCreate makes the history table that DBHelper
 * uses, with an autoincrement id, pid plus count identifying each saved entry, and type holding 2
 * for video.
 */
package com.yc.architect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper{

    public DBManager(Context context) {
        super(context, "History.db",null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table history (id integer primary key autoincrement,pid integer,name varchar(100),value varchar(2000),time varchar(20),image varchar(100),banner varchar(100),type integer,count integer)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
