/*
 * Runs a local HTTP server on the port of the kajol.report.url system property. The server records
 * GET paths and POST reports, and answers each GET with a file from a local folder. One test
 * checks that an ad row with no network ad downloads the custom image once into customads, and
 * that the next launch shows it with no new GET. The other taps each custom image and checks its
 * single POST report and the store intent it starts.
 */
package com.Alvolio.Songsofkajol;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ad rows of both lists, with the ad stand-ins answering "no ad": the custom image fallback and
 * the report of a tap on it. This test listens itself where the settings and native-lib point.
 */
@RunWith(RobolectricTestRunner.class)
public class kajolAdRowTest {

    private HttpServer server;
    private final URL reportUrl;
    /**
     * These lists are synchronized because the server's handler thread adds to them while the test
     * thread reads and clears them.
     */
    private final List<String> gets = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    public kajolAdRowTest() throws IOException {
        // The property's URL must carry an explicit port; otherwise getPort returns -1, which the
        // socket address rejects.
        reportUrl = new URL(System.getProperty("kajol.report.url"));
    }

    @Before
    public void listen() throws IOException {
        // The server is bound before every test and stopped after it, and JUnit makes a new
        // instance per test, so gets and reports start empty each time.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", reportUrl.getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                // A POST is answered with an empty JSON object, and its path and body are stored
                // together in one string, to be split later at the first space.
                byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
                if (exchange.getRequestMethod().equals("POST")) {
                    reports.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                } else {
                    gets.add(path);
                    // Any other method is treated as a download: the path is resolved under the
                    // local folder, and that file's bytes are the reply.
                    body = Files.readAllBytes(Paths.get("stubs", path));
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // Stops at once, without waiting for exchanges that are still open.
        server.stop(0);
    }

    /** Both ad rows show their custom image, so that no download of a test outlasts it. */
    private static boolean customImagesShown(RecyclerView songs, ListView categories) {
        // Child 3 of the songs list is the first ad row, after three songs, and child 2 of the
        // categories list is the ad row after the two categories.
        return songs.getChildAt(3).findViewById(R.id.adtext).getVisibility() == View.VISIBLE
                && categories.getChildAt(2).findViewById(R.id.catadtext).getVisibility() == View.VISIBLE;
    }

    @Test
    public void fallbackDownloadsAndSavesTheImageThenReadsItFromCustomads() throws Exception {
        kajolMainActivity first = kajolStart.launch();
        final RecyclerView songs = first.findViewById(R.id.recyclersongs);
        final ListView firstCategories = first.findViewById(R.id.listcategory);
        assertTrue(kajolStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait covers both the saved file and the visible images, so the second launch
                // starts only after the download has finished.
                return new File(kajolMainActivity.customads, "kajoladone.png").length() > 0
                        && customImagesShown(songs, firstCategories);
            }
        }));
        assertTrue(gets.contains("/kajoladone.png"));
        // With no network ad, the native ad container of the song ad row is hidden.
        assertEquals(View.GONE, songs.getChildAt(3).findViewById(R.id.fb_native_ad_container).getVisibility());

        // Cleared so that only the second launch's requests are checked; an absent GET shows the
        // image came from the saved file.
        gets.clear();
        final ListView categories = kajolStart.launch().findViewById(R.id.listcategory);
        assertTrue(kajolStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return categories.getChildAt(2).findViewById(R.id.catadtext).getVisibility() == View.VISIBLE;
            }
        }));
        assertFalse(gets.contains("/kajoladone.png"));
    }

    @Test
    public void tapOnCustomImageReportsItAndOpensTheStore() throws Exception {
        kajolMainActivity main = kajolStart.launch();
        final RecyclerView songs = main.findViewById(R.id.recyclersongs);
        final ListView categories = main.findViewById(R.id.listcategory);
        assertTrue(kajolStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return customImagesShown(songs, categories);
            }
        }));
        View[] customImages = {songs.getChildAt(3).findViewById(R.id.adimagelayout),
                categories.getChildAt(2).findViewById(R.id.catadimagelayout)};
        for (View customImage : customImages) {
            // Cleared for each view, so each tap is checked against exactly one report.
            reports.clear();
            assertEquals(View.VISIBLE, customImage.getVisibility());
            customImage.performClick();
            assertTrue(kajolStart.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return reports.size() == 1;
                }
            }));
            // A limit of 2 splits only at the first space, since the JSON body may itself contain
            // spaces.
            String[] report = reports.get(0).split(" ", 2);
            assertEquals(reportUrl.getPath(), report[0]);
            JSONObject body = new JSONObject(report[1]);
            assertEquals("Kajol Video Songs Lyrics", body.getString("name"));
            // title carries the tapped ad's store id, the same name the splash screen read from
            // the resources.
            assertEquals("com.example.kajoladone", body.getString("title"));
            assertEquals(2, body.getInt("type"));
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("http://play.google.com/store/apps/details?id=com.example.kajoladone", store.getDataString());
        }
    }
}
