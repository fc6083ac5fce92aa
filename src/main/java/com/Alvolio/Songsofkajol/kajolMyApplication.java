/*
 * Returns each ad placement id straight from a string resource on every call; a test subclass
 * overrides two of these getters to return null.
 */
package com.Alvolio.Songsofkajol;

import android.app.Application;

/**
 * The app's Application: hands the ad placement ids from the settings to the screens and adapters.
 */
public class kajolMyApplication extends Application {

    public String getBanner_id() {
        return getString(R.string.banner_id);
    }

    public String getFull_id() {
        return getString(R.string.full_id);
    }

    public String getNative_id() {
        return getString(R.string.native_id);
    }

    public String getFbbanner_id() {
        return getString(R.string.fbbanner_id);
    }

    public String getFbfull_id() {
        return getString(R.string.fbfull_id);
    }
}
