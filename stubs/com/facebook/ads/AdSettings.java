// Stand-in for the ad network SDK (4.x API): only what this app calls.
package com.facebook.ads;

import android.content.Context;

public class AdSettings {

    /** The stand-in serves test ads only. */
    public static boolean isTestMode(Context context) {
        // This stub always returns true, whatever the context. The SDK returns true only when test
        // mode is on.
        return true;
    }
}
