/*
 * Each event is one info line, "category:action", under tag Analytics. The tests match this exact
 * text.
 */
package com.valvotor.root.plugin.util;

import android.content.Context;
import android.util.Log;

/**
 * Event tracking. No analytics service is named, so each event goes to the Android log.
 */
public class Analytics {

    public static void logEvent(Context context, String category, String action) {
        Log.i("Analytics", category + ":" + action);
    }
}
