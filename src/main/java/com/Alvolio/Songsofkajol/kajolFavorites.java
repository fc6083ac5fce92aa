/*
 * Reads every saved favourite into song objects each time the screen resumes, and shows them in a
 * list with no ad rows. A tap hands the song to kajolMainActivity.openDescription, the same path
 * the main screen uses, so the details screen gets the same extras from either list.
 */
package com.Alvolio.Songsofkajol;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the songs saved in the "fav" table; read again each time the screen comes to the front.
 */
public class kajolFavorites extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kajollyricalactivity_favorites);
        recyclerView = findViewById(R.id.recyclerfav);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume rather than once in onCreate, so a song unticked on
        // the details screen is gone when the user comes back.
        ArrayList<kajolEasyPojo> favorites = new ArrayList<>();
        kajolDatabase database = new kajolDatabase(this);
        database.open();
        Cursor cursor = database.getAllData();
        while (cursor.moveToNext()) {
            // Columns are looked up by name on each row, so these names, video_tite included, must
            // match the fav table exactly.
            favorites.add(new kajolEasyPojo(cursor.getString(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("video_tite")),
                    cursor.getString(cursor.getColumnIndex("video_artists")),
                    cursor.getString(cursor.getColumnIndex("video_description")),
                    cursor.getString(cursor.getColumnIndex("video_id")),
                    cursor.getString(cursor.getColumnIndex("category_name"))));
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        database.close();
        // The ad position list is empty, so every row is a song; the favourites test sees one row
        // for one saved song.
        recyclerView.setAdapter(new kajolCustomAdapter(favorites, new ArrayList<Integer>(), this, new kajolCustomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(kajolEasyPojo item, int position) {
                kajolMainActivity.openDescription(kajolFavorites.this, item);
            }
        }));
    }
}
