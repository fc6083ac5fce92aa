/*
 * Loads every song from the raw JSON resource when the screen is created, and collects the
 * category names in the order they first appear. The songs go through showSongs, which splices an
 * empty row after every third song for an ad. A category tap filters the in-memory songs and calls
 * showSongs again, and the favourites button opens kajolFavorites. openDescription builds the
 * details intent for both list screens. The static customads path and name list are set here and
 * refreshed by getAdCustomAds.
 */
package com.Alvolio.Songsofkajol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * Shows the songs of res/raw/kajolsongs with an ad row after every few, and the categories with
 * an ad row last. A category tap narrows the songs to that category.
 */
public class kajolMainActivity extends AppCompatActivity {

    /**
     * Folder of the saved custom ad images, and the file names in it.
     */
    public static String customads;
    /**
     * Each getAdCustomAds call replaces this list rather than adding to it.
     */
    public static List<String> customadimages = new ArrayList<>();
    /**
     * An ad row follows every this many songs.
     */
    static final int adEvery = 3;

    ArrayList<kajolEasyPojo> songs = new ArrayList<>();
    List<String> categories = new ArrayList<>();
    RecyclerView recyclerView;
    ListView categoryListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kajollyricalactivity_main);

        // The folder must exist and customads must be set before getAdCustomAds runs, because that
        // method lists this path.
        File folder = new File(getFilesDir(), "customads");
        folder.mkdirs();
        customads = folder.getPath();
        getAdCustomAds();

        try (InputStream in = getResources().openRawResource(R.raw.kajolsongs)) {
            // The \\A delimiter makes the whole stream a single token, so the file is parsed as
            // one JSON array.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Every key must be present; a missing one throws JSONException and ends the loop.
                kajolEasyPojo song = new kajolEasyPojo(object.getString("id"), object.getString("video_title"),
                        object.getString("video_artists"), object.getString("video_description"),
                        object.getString("video_id"), object.getString("category_name"));
                songs.add(song);
                // contains keeps each category once, in the order its first song appears: songs in
                // One, One, Two give [One, Two].
                if (!categories.contains(song.categoryName)) {
                    categories.add(song.categoryName);
                }
            }
        } catch (IOException | JSONException e) {
            // On a read or parse failure, the songs added before it stay, and the screen still
            // opens with them.
            Log.d("zzzz", "onCreate: " + e.getLocalizedMessage());
        }

        recyclerView = findViewById(R.id.recyclersongs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        showSongs(songs);

        categoryListView = findViewById(R.id.listcategory);
        categoryListView.setAdapter(new kajolCategoryAdapter(this, categories));
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row is the ad row.
                if (position >= categories.size()) {
                    return;
                }
                ArrayList<kajolEasyPojo> inCategory = new ArrayList<>();
                for (kajolEasyPojo song : songs) {
                    // Matching by name against the tapped category keeps the filtered songs in
                    // their original order.
                    if (song.categoryName.equals(categories.get(position))) {
                        inCategory.add(song);
                    }
                }
                showSongs(inCategory);
            }
        });

        Button favoritesButton = findViewById(R.id.btnfavorites);
        favoritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(kajolMainActivity.this, kajolFavorites.class));
            }
        });
    }

    /**
     * The adapter's list holds an empty entry at each ad position.
     */
    private void showSongs(List<kajolEasyPojo> list) {
        // Worked example: seven songs give rows s1 s2 s3 null s4 s5 s6 null s7 and adPositions [3,
        // 7], nine rows in all; three songs give s1 s2 s3 null and [3].
        ArrayList<kajolEasyPojo> rows = new ArrayList<>();
        List<Integer> adPositions = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            rows.add(list.get(i));
            if ((i + 1) % adEvery == 0) {
                // rows.size() taken before the add is the index the null entry will take.
                adPositions.add(rows.size());
                rows.add(null);
            }
        }
        // Each call sets a new adapter, so the list always matches the songs passed in.
        recyclerView.setAdapter(new kajolCustomAdapter(rows, adPositions, this, new kajolCustomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(kajolEasyPojo item, int position) {
                openDescription(kajolMainActivity.this, item);
            }
        }));
    }

    /**
     * Opens the details screen of a song, from this screen or from the favourites.
     */
    static void openDescription(Context context, kajolEasyPojo song) {
        // The keys mirror the JSON field names of the songs resource, so a song read back from the
        // fav table travels under the same keys.
        Intent intent = new Intent(context, kajolDescriptionActivity.class);
        intent.putExtra("id", song.id);
        intent.putExtra("category_name", song.categoryName);
        intent.putExtra("video_id", song.videoId);
        intent.putExtra("video_title", song.title);
        intent.putExtra("video_artists", song.artist);
        intent.putExtra("video_description", song.description);
        // advar is read from a string resource on each call, not taken from the song.
        intent.putExtra("advar", context.getString(R.string.advar));
        context.startActivity(intent);
    }

    /**
     * Re-reads the names of the images saved in customads.
     */
    public static void getAdCustomAds() {
        // File.list returns null when the path is not a readable directory; that case gives an
        // empty list instead of null.
        String[] names = new File(customads).list();
        customadimages = names == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(names));
    }
}
