/*
 * Opens the details screen with the exact intent the main screen builds for its first song, by
 * tapping that row and capturing the started activity. The tests check the shown text, the fav
 * table, sharing, the play button and the banner slot. Play tests set the static count and idle
 * the main looper, so the interstitial attempts, each answering no ad, finish before the video
 * intent is checked. A nested Application subclass removes the full-screen ids, and one test
 * passes advar 0 to reach the StartApp path.
 */
package com.Alvolio.Songsofkajol;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The details screen as the main screen opens it for its first song, with the ad stand-ins
 * answering "no ad".
 */
@RunWith(RobolectricTestRunner.class)
public class kajolDescriptionActivityTest {

    /**
     * The returned intent can be reused across several opens in one test, so each details screen
     * sees the same extras.
     */
    static Intent firstSongIntent() throws Exception {
        kajolMainActivity main = kajolStart.launch();
        ((RecyclerView) main.findViewById(R.id.recyclersongs)).getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(kajolDescriptionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts the fav rows through a fresh kajolDatabase, opened and closed here, so it sees the
     * table as the screen left it.
     */
    private static int favRows(kajolDescriptionActivity activity) {
        kajolDatabase database = new kajolDatabase(activity);
        database.open();
        Cursor cursor = database.getAllData();
        int rows = cursor.getCount();
        cursor.close();
        database.close();
        return rows;
    }

    @Test
    public void showsCategoryTitleAndDescriptionWithoutTags() throws Exception {
        kajolDescriptionActivity details = (kajolDescriptionActivity) kajolStart.open(firstSongIntent());
        assertEquals("Category One", text(details, R.id.tvcatname));
        assertEquals("Song 1", text(details, R.id.tvvideotitle));
        // The expected text has no tags and no break between the two sentences, so the screen
        // shows the description with its markup removed.
        assertEquals("Lyrics of song 1.Second line.", text(details, R.id.tvvideodes));
    }

    @Test
    public void favouriteTickInsertsTheSongAndUntickDeletesIt() throws Exception {
        Intent intent = firstSongIntent();
        kajolDescriptionActivity details = (kajolDescriptionActivity) kajolStart.open(intent);
        CheckBox fav = details.findViewById(R.id.checkfav);
        assertFalse(fav.isChecked());
        fav.performClick();
        assertEquals(1, favRows(details));

        // Reopening with the same intent checks that the tick is read back from the table, not
        // kept by the old activity.
        kajolDescriptionActivity reopened = (kajolDescriptionActivity) kajolStart.open(intent);
        fav = reopened.findViewById(R.id.checkfav);
        assertTrue(fav.isChecked());
        fav.performClick();
        assertEquals(0, favRows(reopened));
        // A third open shows the box unticked once the row is deleted.
        assertFalse(((CheckBox) kajolStart.open(intent).findViewById(R.id.checkfav)).isChecked());
    }

    @Test
    public void shareSendsTitleDescriptionAndStoreLink() throws Exception {
        kajolDescriptionActivity details = (kajolDescriptionActivity) kajolStart.open(firstSongIntent());
        details.findViewById(R.id.btnshare).performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The expected text is the title, a blank line, the tag-free description, a blank line,
        // then a fixed invitation line and the app's store link.
        assertEquals("Song 1\n\nLyrics of song 1.Second line.\n\nDownload Kajol Video with Songs Lyrics App \nat:\n"
                + "https://play.google.com/store/apps/details?id=com.Alvolio.Songsofkajol", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void playOpensTheVideoEveryThirdTapThroughTheInterstitialChain() throws Exception {
        // count is static, so it is set before opening and carries across screens and tests.
        kajolDescriptionActivity.count = 1;
        kajolDescriptionActivity details = (kajolDescriptionActivity) kajolStart.open(firstSongIntent());
        View play = details.findViewById(R.id.imgplay);
        for (int tap = 1; tap <= 3; tap++) {
            play.performClick();
            if (tap == 3) {
                // Google, then Facebook: each answers "no ad" on the main looper.
                assertNull(shadowOf(details).getNextStartedActivity());
                shadowOf(details.getMainLooper()).idle();
            }
            Intent video = shadowOf(details).getNextStartedActivity();
            assertEquals(kajolVideo.class.getName(), video.getComponent().getClassName());
            assertEquals("kajolvid001", video.getStringExtra("video_id"));
        }
        RelativeLayout layout = details.findViewById(R.id.descriptionLayout);
        // After the taps, the banner slot's last child is Facebook's AdView, and no Google AdView
        // is left in the layout.
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof com.facebook.ads.AdView);
        for (int i = 0; i < layout.getChildCount(); i++) {
            assertFalse(layout.getChildAt(i) instanceof com.google.android.gms.ads.AdView);
        }
    }

    /** The settings without full-screen ids: Facebook's never, Google's only while google is set. */
    public static class kajolNoFullIdApplication extends kajolMyApplication {
        /**
         * Static, so each loop pass can switch it before opening a new details screen.
         */
        static boolean google;

        @Override
        public String getFull_id() {
            // Returns null for an unset id; the super call returns the resource value.
            return google ? super.getFull_id() : null;
        }

        @Override
        public String getFbfull_id() {
            return null;
        }
    }

    /**
     * Config makes Robolectric create the subclass below as the Application for this test.
     */
    @Test
    @Config(application = kajolNoFullIdApplication.class)
    public void playWithoutFullScreenIdsOpensTheVideoAndHidesTheWaitDialog() throws Exception {
        Intent intent = firstSongIntent();
        // The first pass has neither full-screen id and the second has only Google's; both must
        // open the video after the looper idles and leave the wait dialog hidden.
        for (boolean google : new boolean[]{false, true}) {
            kajolNoFullIdApplication.google = google;
            kajolDescriptionActivity.count = 3;
            kajolDescriptionActivity details = (kajolDescriptionActivity) kajolStart.open(intent);
            details.findViewById(R.id.imgplay).performClick();
            shadowOf(details.getMainLooper()).idle();
            assertEquals(kajolVideo.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
            assertFalse(details.progressDialog.isShowing());
        }
    }

    @Test
    public void playWithStartAppShowsItsAdThenTheVideo() throws Exception {
        // advar 0 overrides the value from the resource, and the banner slot then ends with
        // StartApp's Banner.
        kajolDescriptionActivity details = (kajolDescriptionActivity) kajolStart.open(firstSongIntent().putExtra("advar", "0"));
        RelativeLayout layout = details.findViewById(R.id.descriptionLayout);
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof com.startapp.android.publish.ads.banner.Banner);
        details.findViewById(R.id.imgplay).performClick();
        shadowOf(details.getMainLooper()).idle();
        Intent video = shadowOf(details).getNextStartedActivity();
        assertEquals(kajolVideo.class.getName(), video.getComponent().getClassName());
        assertEquals("kajolvid001", video.getStringExtra("video_id"));
    }

    @Test
    public void missingExtrasToastAndLeave() throws Exception {
        kajolDescriptionActivity details = (kajolDescriptionActivity) kajolStart.open(
                new Intent(RuntimeEnvironment.getApplication(), kajolDescriptionActivity.class));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }
}
