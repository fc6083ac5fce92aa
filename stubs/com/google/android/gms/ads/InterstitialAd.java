// Stand-in for the Google Mobile Ads SDK (not rebuilt here): only the members the app calls;
// with no ad network here every load answers "no ad" through onAdFailedToLoad, posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here, whereas the real InterstitialAd throws from loadAd when no ad unit ID has been
     * set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(3 /* no fill */);
            }
        });
    }

    public void show() {
    }
}
