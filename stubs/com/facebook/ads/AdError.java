// Stand-in for the Facebook Audience Network SDK (not rebuilt here): only the members the app calls.
package com.facebook.ads;

public class AdError {
}
