// Stand-in for the StartApp SDK (not rebuilt here): only the members the app calls.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
