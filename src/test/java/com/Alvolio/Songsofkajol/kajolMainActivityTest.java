/*
 * Checks the main screen as the launcher opens it: the splash screen's custom ad lists, the song
 * list with its ad rows, the extras of a song tap, and category filtering. The raw songs resource
 * holds seven songs in two categories, and the counts below rely on that.
 */
package com.Alvolio.Songsofkajol;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class kajolMainActivityTest {

    @Test
    public void launcherFillsCustomAdsAndOpensMainScreen() throws Exception {
        kajolMainActivity main = kajolStart.launch();
        assertEquals(Arrays.asList("com.example.kajoladone", "com.example.kajoladtwo"), kajolSplashScreen.imagepojoname);
        assertEquals("http://127.0.0.1:8765/kajoladtwo.png", kajolSplashScreen.imagePojos.get(1).getImageUrl());
        assertEquals("com.example.kajoladtwo", kajolSplashScreen.imagePojos.get(1).getImageName());
        RecyclerView songs = main.findViewById(R.id.recyclersongs);
        ListView categories = main.findViewById(R.id.listcategory);
        // Seven songs plus two ad rows make nine rows; two categories plus one ad row make three.
        assertEquals(9, songs.getAdapter().getItemCount());
        assertEquals(3, categories.getAdapter().getCount());
    }

    @Test
    public void songListShowsSongsWithAdRowsAndTapOpensDetails() throws Exception {
        kajolMainActivity main = kajolStart.launch();
        RecyclerView songs = main.findViewById(R.id.recyclersongs);
        for (int position = 0; position < 9; position++) {
            // Ad rows sit at 3 and 7 and report view type 10; song rows report 20.
            assertEquals(position == 3 || position == 7 ? 10 : 20, songs.getAdapter().getItemViewType(position));
        }
        // Child 4 is Song 4 because the ad row at 3 shifts the later songs by one.
        assertEquals("Song 4", ((TextView) songs.getChildAt(4).findViewById(R.id.videotitle)).getText().toString());
        assertEquals("Artist B", ((TextView) songs.getChildAt(4).findViewById(R.id.videoartist)).getText().toString());
        // The ad row has no title view.
        assertNull(songs.getChildAt(3).findViewById(R.id.videotitle));

        songs.getChildAt(4).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(kajolDescriptionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("id"));
        assertEquals("Category One", intent.getStringExtra("category_name"));
        assertEquals("kajolvid004", intent.getStringExtra("video_id"));
        assertEquals("Song 4", intent.getStringExtra("video_title"));
        assertEquals("Artist B", intent.getStringExtra("video_artists"));
        // The description goes to the details screen still holding its markup.
        assertEquals("<p>Lyrics of song 4.<br />Second line.</p>", intent.getStringExtra("video_description"));
        // advar comes from the string resource, not from the song data.
        assertEquals("1", intent.getStringExtra("advar"));
    }

    @Test
    public void categoryTapShowsThatCategorysSongsAndAdRowTapNothing() throws Exception {
        kajolMainActivity main = kajolStart.launch();
        ListView categories = main.findViewById(R.id.listcategory);
        RecyclerView songs = main.findViewById(R.id.recyclersongs);
        assertEquals("Category Two", ((TextView) categories.getChildAt(1).findViewById(R.id.cattext)).getText().toString());

        categories.performItemClick(categories.getChildAt(1), 1, 1);
        kajolCustomAdapter adapter = (kajolCustomAdapter) songs.getAdapter();
        // Songs 3, 5 and 7, then the ad row after the third.
        assertEquals(4, adapter.getItemCount());
        // Filtering rebuilds the rows through showSongs, so the ad row falls after the third
        // filtered song, at index 3.
        assertEquals(Arrays.asList(3), adapter.adPositions);
        for (int position = 0; position < 3; position++) {
            assertEquals("Category Two", adapter.songs.get(position).categoryName);
        }

        // Position 2 is the categories' ad row; the unchanged adapter shows that the tap was
        // ignored.
        categories.performItemClick(categories.getChildAt(2), 2, 2);
        assertEquals(adapter, songs.getAdapter());
    }
}
