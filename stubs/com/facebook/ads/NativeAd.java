// Stand-in for the Facebook Audience Network SDK (not rebuilt here): only the members the app calls;
// with no ad network here every load answers "no ad" through onError, posted to the main looper,
// unless the ad is destroyed first.
// Its texts stay empty, as no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        listener = adListener;
    }

    public void loadAd(MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(NativeAd.this, new AdError());
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public void downloadMedia() {
    }

    public void unregisterView() {
    }

    /**
     * Does nothing here, whereas the real SDK registers these views so that taps open the ad and
     * impressions are logged.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
