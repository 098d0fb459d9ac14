// Stand-in for the ad network SDK (4.x API): only what this app calls.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    /**
     * This stub ignores both arguments and shows a plain label. The SDK's view shows the AdChoices
     * icon and opens AdChoices information when tapped.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.WHITE);
    }
}
