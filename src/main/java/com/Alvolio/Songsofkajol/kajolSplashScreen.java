/*
 * Builds the custom ad lists from two string-array resources into static fields, then starts the
 * main screen and finishes, so Back from the main screen does not come back here.
 */
package com.Alvolio.Songsofkajol;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher: fills the custom ad lists from the settings, then opens the main screen.
 */
public class kajolSplashScreen extends AppCompatActivity {

    /**
     * Set when a tap leaves the app for an ad; the details screen clears it when it comes back.
     */
    public static boolean call = false;
    /**
     * Parallel lists: the store id and the image of each custom ad.
     */
    public static List<String> imagepojoname = new ArrayList<>();
    public static List<kajolImagePojo> imagePojos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] images = getResources().getStringArray(R.array.custom_ad_images);
        // Both lists are replaced rather than appended to, so a second launch does not duplicate
        // entries.
        imagepojoname = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.custom_ad_names)));
        imagePojos = new ArrayList<>();
        // custom_ad_names must have at least as many entries as custom_ad_images, because the
        // names are read at the same index.
        for (int i = 0; i < images.length; i++) {
            imagePojos.add(new kajolImagePojo(images[i], imagepojoname.get(i)));
        }
        startActivity(new Intent(this, kajolMainActivity.class));
        finish();
    }
}
