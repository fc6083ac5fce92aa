// Stand-in for the Facebook Audience Network SDK (not rebuilt here): only the members the app calls;
// with no ad network here every load answers "no ad" through onError, posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(InterstitialAd.this, new AdError());
            }
        });
    }

    /**
     * Always returns false and shows nothing here, whereas the real show() displays a loaded
     * interstitial and returns true when it does.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
