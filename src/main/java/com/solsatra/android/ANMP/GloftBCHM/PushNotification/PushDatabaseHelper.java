/*
 * Opens or creates the SQLite file PN.db, which holds two tables. Message rows record scheduled
 * push messages. Endpoint rows record a transport and a registration id. When the version number
 * rises, both tables are dropped and created again, so every stored row is lost.
 */
package com.solsatra.android.ANMP.GloftBCHM.PushNotification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushDatabaseHelper extends SQLiteOpenHelper
{
    public static final String MESSAGE_TABLE = "Message";
    public static final String ENDPOINT_TABLE = "Endpoint";

    private static final String DB_NAME = "PN.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which wipes both tables.
     */
    private static final int DB_VERSION = 1;

    public PushDatabaseHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        // Every column except _id is text not null, so an insert without one of them fails.
        // Autoincrement ids are never reused after a row is deleted.
        database.execSQL("create table " +
                          MESSAGE_TABLE + "(_id integer primary key autoincrement, " +
                          "pn_alarm_id text not null, " +
                          "creation_time text not null, " +
                          "schedule_time text not null, " +
                          "message_group text not null, " +
                          "type text not null, " +
                          "message_content text not null);" );
        // Endpoint _id is a plain integer primary key, so PushStorage.replaceEndpoint with an
        // existing _id overwrites that row instead of adding one.
        database.execSQL("create table " +
                          ENDPOINT_TABLE + "(_id integer primary key, " +
                          "transport text not null, " +
                          "registration_id text not null);" );
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        database.execSQL("DROP TABLE IF EXISTS " + MESSAGE_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + ENDPOINT_TABLE);
        onCreate(database);
    }
}
