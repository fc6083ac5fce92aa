/*
 * Keeps a local SQLite list of favourite videos in one table, fav, inside the database file favdb,
 * and shows a toast for each insert or delete. The helper creates the table on first use. open
 * must be called before any insert, delete or query, since the database field is only set there,
 * and close releases it through the helper. The query methods return live cursors, which the
 * caller reads and closes.
 */
package com.Alvolio.Songsofkajol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

public class kajolDatabase {

    private SQLiteDatabase database;
    private DatabaseHelper helper;
    private Context context;

    kajolDatabase(Context context){
        this.context = context;
        helper = new DatabaseHelper(context);
    }

    public void open(){
        database = helper.getWritableDatabase();
    }

    public void close(){
        helper.close();
    }

    public void insertData(String id, String vdtitle, String vdartist, String vddes, String vdid, String catname) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("video_tite", vdtitle);
        contentValues.put("video_artists", vdartist);
        contentValues.put("video_description", vddes);
        contentValues.put("video_id", vdid);
        contentValues.put("category_name", catname);
        Log.d("value==","added");
        Toast.makeText(context, "Added to favorites list",Toast.LENGTH_SHORT).show();
        database.insert("fav", null, contentValues);
    }

    /**
     * Removes every row whose id matches, since the table has no key; inserting the same id twice
     * leaves two rows.
     */
    public void DeleteData(String id) {
        database.delete("fav", "id=?",new String[]{id});
        Log.d("values","deleted");
        Toast.makeText(context, "Remove from favorites list",Toast.LENGTH_SHORT).show();
    }

    public Cursor getAllData() {
        String query = "select * from fav";
        Log.d("query=",query);
        return database.rawQuery(query, null);
    }

    /**
     * Returns only the id column, which callers scan to see whether an item is already a
     * favourite.
     */
    public Cursor getID() {
        String query = "select id from fav";
        Log.d("query=",query);
        return database.rawQuery(query, null);
    }

    class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, "favdb", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table fav(id TEXT,video_tite TEXT,video_artists TEXT,video_description TEXT,video_id TEXT,"+
                    "category_name TEXT);");
            Log.d("table created","successfully...");
        }

        /**
         * Any version bump drops fav and recreates it empty, so saved favourites do not survive an
         * upgrade.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS fav");
            onCreate(db);
        }
    }
}
