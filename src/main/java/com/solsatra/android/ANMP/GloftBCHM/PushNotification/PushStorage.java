/*
 * Data access over PushDatabaseHelper. open must be called first to get the writable database;
 * after that, messages can be inserted or deleted by column value and endpoint rows replaced. Each
 * operation catches its own exceptions, so callers are not told when a write fails, including when
 * open never succeeded.
 */
package com.solsatra.android.ANMP.GloftBCHM.PushNotification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class PushStorage
{
    private SQLiteDatabase database;
    private PushDatabaseHelper helper;
    /**
     * These names match the columns that PushDatabaseHelper.onCreate creates, in the same order.
     */
    private String[] messageColumns;
    private String[] endpointColumns;

    public PushStorage(Context context)
    {
        messageColumns = new String[] { "_id", "pn_alarm_id", "creation_time", "schedule_time", "message_group", "type", "message_content" };
        endpointColumns = new String[] { "_id", "transport", "registration_id" };

        helper = new PushDatabaseHelper(context);
    }

    public void open()
    {
        try{
            // If opening fails, database stays null; later calls then throw NullPointerException
            // inside their try blocks, and those blocks absorb it.
            database = helper.getWritableDatabase();
        }catch (SQLException ex){

        }
    }

    public void insertMessage(ContentValues values)
    {
        try
        {
            long insertId = database.insert(PushDatabaseHelper.MESSAGE_TABLE, null, values);
            // insert returns -1 on failure, in which case this query matches no row.
            Cursor c = database.query(PushDatabaseHelper.MESSAGE_TABLE, messageColumns, "_id = " + insertId , null, null, null, null);
            c.moveToFirst();

            c.close();
        }catch(Exception e){

        }
    }

    public void deleteMessages(String column, String value)
    {
        try
        {
            // The column name is joined into the where clause, while the value is bound as an
            // argument. For example, deleteMessages("pn_alarm_id", "7") deletes every message
            // whose pn_alarm_id is "7".
            database.delete(PushDatabaseHelper.MESSAGE_TABLE, column+"=?", new String[]{value});
        }catch(Exception e){

        }
    }

    public void replaceEndpoint(ContentValues values)
    {
        try
        {
            // replace works as insert-or-replace: a row whose _id already exists is overwritten,
            // and a new _id adds a row.
            database.replace(PushDatabaseHelper.ENDPOINT_TABLE, null, values);
        }catch(Exception e){

        }
    }
}
