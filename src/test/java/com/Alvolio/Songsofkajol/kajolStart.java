/*
 * Drives the app as the system would. open builds any activity an intent names, launch follows the
 * manifest's launcher to the main screen, and waitFor pumps the main looper while background work
 * finishes. The start test runs that path once and prints each song and category row, marking rows
 * without a title view as ad rows.
 */
package com.Alvolio.Songsofkajol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: builds the manifest's launcher, follows the activity that it
 * starts, and prints what the main screen shows. Run: mvn -q test -Dtest=kajolStart
 */
@RunWith(RobolectricTestRunner.class)
public class kajolStart {

    /** Builds the activity that an intent names, as the system would. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; its class is loaded by name and must be an
        // Activity subclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher, then the activity that it starts. */
    static kajolMainActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The splash screen starts the main screen from onCreate, so its next started intent is
        // the main screen's.
        return (kajolMainActivity) open(shadowOf(splash).getNextStartedActivity());
    }

    /** Runs the main looper until the condition holds, for work that other threads hand back. */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds with a 20 ms sleep each, about ten seconds, then it returns false so
        // the caller's assertion fails.
        for (int i = 0; i < 500; i++) {
            // Idling runs whatever other threads posted to the main thread before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void start() throws Exception {
        kajolMainActivity main = launch();
        // Idled once so that posted work settles before the rows are read.
        shadowOf(main.getMainLooper()).idle();
        System.out.println("Songs:");
        RecyclerView songs = main.findViewById(R.id.recyclersongs);
        for (int i = 0; i < songs.getChildCount(); i++) {
            View row = songs.getChildAt(i);
            TextView title = row.findViewById(R.id.videotitle);
            System.out.println(title == null ? "  [ad row]" : "  " + title.getText() + " - " + ((TextView) row.findViewById(R.id.videoartist)).getText());
        }
        System.out.println("Categories:");
        ListView categories = main.findViewById(R.id.listcategory);
        for (int i = 0; i < categories.getChildCount(); i++) {
            TextView name = categories.getChildAt(i).findViewById(R.id.cattext);
            System.out.println(name == null ? "  [ad row]" : "  " + name.getText());
        }
    }
}
