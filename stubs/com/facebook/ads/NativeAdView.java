// Stand-in for the Facebook Audience Network SDK (not rebuilt here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type { HEIGHT_300 }

    /**
     * Always returns a blank View here, whereas the real render returns a view filled with the
     * ad's content.
     */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
