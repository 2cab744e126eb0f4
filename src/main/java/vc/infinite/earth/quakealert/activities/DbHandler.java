/*
 * Stores bookmarked earthquakes in a local SQLite table through SQLiteOpenHelper. insertBookmark
 * writes one row per call, getAllBookmarks reads every row back into BookaMarkList objects,
 * deleteBookmark removes rows by event id, and hasObject reports whether an event id is already
 * stored. Every column except the autoincrement id is TEXT, so coordinates go in as strings and
 * are parsed back to doubles on read. Each method opens its own database handle, and insert,
 * delete and hasObject close it before returning.
 */
package vc.infinite.earth.quakealert.activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DbHandler extends SQLiteOpenHelper {
    private Context mContext;

    private static final String DB_NAME = "bookmark_quake";

    private SQLiteDatabase mdatabase;

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs.
     */
    private static final int DB_VERSION = 1;

    //table name
    private static final String TABLE_BOOKMARKS = "bookmark_quake_table";

    private static final String KEY_ID = "id";
    private static final String KEY_magnitude = "magnitude";
    private static final String KEY_longitude = "longitude";
    private static final String KEY_latitude = "latitude";
    private static final String KEY_place = "place";
    private static final String KEY_depth = "depth";
    private static final String KEY_time = "time";
    private static final String KEY_url = "url";
    private static final String KEY_significance = "significance";
    private static final String KEY_eventId = "eventId";
    private static final String KEY_status = "status";
    private static final String KEY_title = "title";

    public DbHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs once, when the database file is first created. id is only an internal key; rows are
        // found by eventId, which has no uniqueness constraint.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_BOOKMARKS + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_magnitude + " TEXT," + KEY_longitude + " TEXT," + KEY_latitude + " TEXT,"
                + KEY_place + " TEXT," + KEY_depth + " TEXT," + KEY_time + " TEXT," + KEY_url + " TEXT," + KEY_significance + " TEXT,"
                + KEY_eventId + " TEXT," + KEY_status + " TEXT,"
                + KEY_title + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Any version change drops the table, so every saved bookmark is lost before the fresh
        // table is created.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARKS);
        onCreate(sqLiteDatabase);
    }

    /**
     * No duplicate check is made here; hasObject tells whether an event id is already present.
     */
    public void insertBookmark(String magnitude, String longitude, String latitude, String place, String depth, String time, String url, String significance, String eventId, String status, String title) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_magnitude, magnitude);
        values.put(KEY_longitude, longitude);
        values.put(KEY_latitude, latitude);
        values.put(KEY_place, place);
        values.put(KEY_depth, depth);
        values.put(KEY_time, time);
        values.put(KEY_url, url);
        values.put(KEY_significance, significance);
        values.put(KEY_eventId, eventId);
        values.put(KEY_status, status);
        values.put(KEY_title, title);
        db.insert(TABLE_BOOKMARKS, null, values);
        db.close();
    }

    public ArrayList<BookaMarkList> getAllBookmarks() {
        SQLiteDatabase db = this.getWritableDatabase();
        BookaMarkList book = new BookaMarkList();
        ArrayList<BookaMarkList> list = new ArrayList<>();
        // There is no ORDER BY, so row order is whatever SQLite returns, and id is not selected.
        Cursor c = db.rawQuery("SELECT " + KEY_magnitude + ", " + KEY_longitude + ", " + KEY_latitude + "," + KEY_place + "," + KEY_depth + "," + KEY_time + "," + KEY_url + "," + KEY_significance + "," + KEY_eventId + "," + KEY_status + "," + KEY_title + " FROM " + TABLE_BOOKMARKS, null);
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            String magnitude = c.getString(c.getColumnIndex(KEY_magnitude));
            // Coordinates are stored as text; a null or non-numeric value makes parseDouble throw
            // and ends the whole load.
            double longitude = Double.parseDouble(c.getString(c.getColumnIndex(KEY_longitude)));
            double latitude = Double.parseDouble(c.getString(c.getColumnIndex(KEY_latitude)));
            String place = c.getString(c.getColumnIndex(KEY_place));
            String depth1 = c.getString(c.getColumnIndex(KEY_depth));
            String time = c.getString(c.getColumnIndex(KEY_time));
            String url = c.getString(c.getColumnIndex(KEY_url));
            String significance = c.getString(c.getColumnIndex(KEY_significance));
            String eventId = c.getString(c.getColumnIndex(KEY_eventId));
            String status = c.getString(c.getColumnIndex(KEY_status));
            String title = c.getString(c.getColumnIndex(KEY_title));
            Log.d("count__", "getAllBookmarks: " + c.getString(c.getColumnIndex(KEY_title)));
            list.add(new BookaMarkList(magnitude, longitude, latitude, place, depth1, time, url, significance, eventId, status, title));
            c.moveToNext();
        }
        c.close();

        return list;
    }

    public void deleteBookmark(String eventId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this event id, so duplicate bookmarks of one event are deleted
        // together.
        db.delete(TABLE_BOOKMARKS, KEY_eventId + " = ?", new String[]{String.valueOf(eventId)});
        db.close();
    }

    /**
     * Returns true when at least one row matches eventId; the cursor and database are closed on
     * both outcomes.
     */
    public boolean hasObject(String eventId) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean hasObject = false;
        String selectString = "SELECT * FROM " + TABLE_BOOKMARKS + " WHERE " + KEY_eventId + " =?";

        Cursor cursor = db.rawQuery(selectString, new String[]{eventId});

        if (cursor.moveToFirst()) {
            hasObject = true;

            while (cursor.moveToNext()) {
            }
        }

        cursor.close();
        db.close();

        return hasObject;
    }
}
