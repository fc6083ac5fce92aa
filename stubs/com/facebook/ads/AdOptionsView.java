// Stand-in for the Facebook Audience Network SDK (not rebuilt here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    /**
     * Ignores nativeAd and adLayout and draws nothing, unlike the real AdOptionsView, which shows
     * the AdChoices control.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout adLayout) {
        super(context);
    }
}
