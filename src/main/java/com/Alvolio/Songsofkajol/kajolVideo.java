/*
 * Builds a WebView in code as the whole screen and loads the YouTube embed page for the video id
 * passed in the intent.
 */
package com.Alvolio.Songsofkajol;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays the YouTube video whose id is in the "video_id" extra, in its embed page.
 */
public class kajolVideo extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);
        // If the extra is missing, string concatenation appends the text null to the path.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id"));
    }
}
