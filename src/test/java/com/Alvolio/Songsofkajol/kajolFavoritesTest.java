/*
 * Covers the favourites screen, the fav table's upgrade and the video screen, each reached through
 * the real app flow from kajolStart and the first song's details intent. The favourites test ticks
 * a song and opens the list through the main screen's button. It then taps the row, unticks the
 * song on the details screen, and resumes the list to see it empty.
 */
package com.Alvolio.Songsofkajol;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class kajolFavoritesTest {

    @Test
    public void favouritesListTheTickedSongUntilItIsUnticked() throws Exception {
        Intent songIntent = kajolDescriptionActivityTest.firstSongIntent();
        kajolStart.open(songIntent).findViewById(R.id.checkfav).performClick();

        kajolMainActivity main = kajolStart.launch();
        main.findViewById(R.id.btnfavorites).performClick();
        ActivityController<kajolFavorites> favorites = Robolectric.buildActivity(kajolFavorites.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView list = favorites.get().findViewById(R.id.recyclerfav);
        // One saved song gives one row, since the favourites screen passes no ad positions.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Song 1", ((TextView) list.getChildAt(0).findViewById(R.id.videotitle)).getText().toString());

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(favorites.get()).getNextStartedActivity();
        assertEquals(kajolDescriptionActivity.class.getName(), opened.getComponent().getClassName());
        // These keys are ones the main screen also sends; equal values show that both screens
        // build the intent the same way.
        for (String key : new String[]{"id", "category_name", "video_id", "video_title", "video_artists", "advar"}) {
            assertEquals(songIntent.getStringExtra(key), opened.getStringExtra(key));
        }
        // Paused first, so the later resume reruns onResume and builds a fresh adapter from the
        // table.
        favorites.pause();
        kajolStart.open(opened).findViewById(R.id.checkfav).performClick();
        favorites.resume();
        // getAdapter now returns the adapter set by that resume, not the one checked above.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void upgradeRebuildsAnEmptyFavouritesTable() {
        kajolDatabase database = new kajolDatabase(RuntimeEnvironment.getApplication());
        database.open();
        database.insertData("1", "Song 1", "Artist B", "Lyrics", "kajolvid001", "Category One");
        database.close();
        // DatabaseHelper is an inner class, so it is created through a kajolDatabase instance.
        kajolDatabase.DatabaseHelper helper = database.new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The upgrade from 1 to 2 is expected to drop the saved row and leave an empty table.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        helper.close();
        database.open();
        Cursor cursor = database.getAllData();
        assertEquals(0, cursor.getCount());
        cursor.close();
        database.close();
    }

    @Test
    public void videoScreenLoadsTheEmbedPageOfTheSong() throws Exception {
        // With count at 1, the first tap opens the video at once, as the details tests show.
        kajolDescriptionActivity.count = 1;
        kajolDescriptionActivity details = (kajolDescriptionActivity) kajolStart.open(kajolDescriptionActivityTest.firstSongIntent());
        details.findViewById(R.id.imgplay).performClick();
        kajolVideo video = (kajolVideo) kajolStart.open(shadowOf(details).getNextStartedActivity());
        // The WebView is the content view's only child, because kajolVideo sets it as the whole
        // content.
        WebView webView = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://www.youtube.com/embed/kajolvid001", shadowOf(webView).getLastLoadedUrl());
    }
}
