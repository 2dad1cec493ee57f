/*
 * Creates and opens the SDK's local SQLite database through Android's SQLiteOpenHelper. Android
 * calls onCreate the first time the database file is opened, and onUpgrade when the version passed
 * in is higher than the stored one. The caller supplies the name and version, for which DB_NAME
 * and DB_VERSION are provided.
 */
package com.mk.sdk.manager.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class MKSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * Each row has an autoincrement id, and time, count, totalFee and status are integers.
     */
    public static final String CREATE_ORDER = "create table MKOrderStatus (id integer primary key autoincrement, orderId text, productName text, time integer,count integer,totalFee integer, status integer)";

    /**
     * Each column is not null, and userid is the primary key.
     */
    public static final String CREATE_USER = "create table MKUsers (userid varchar(30) primary key not null, token varchar(30) not null, accessToken varchar(30) not null, username varchar(30) not null,password varchar(30) not null,userType integer not null, loginTime BIGINT not null)";

    //数据库名字
    public static final String DB_NAME = "MKOrderStatus.DB";

    static final int DB_VERSION = 1;

    /**
     * Kept so that the callbacks can show toasts.
     */
    private Context mContext;

    public MKSQLiteOpenHelper(Context context,String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context,name, factory, version);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the order table is created here.
        db.execSQL(CREATE_ORDER);
        Toast.makeText(mContext, "create succeeded", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Shows the two versions and leaves the tables unchanged.
        Toast.makeText(mContext, "onUpgrade oldVersion："+oldVersion +" newVersion:"+newVersion, Toast.LENGTH_SHORT).show();
    }

}
