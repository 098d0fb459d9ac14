// Stand-in for the ad network SDK (4.x API): only what this app calls. It serves a test ad for
// any placement id while a network is connected; no ad server is asked.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private final Context context;
    private final String placementId;
    private AdListener adListener;
    private boolean adLoaded;

    public static class Image {
        private final int color;

        Image(int color) {
            this.color = color;
        }
    }

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers later on the main looper, never inside this call. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = manager.getActiveNetworkInfo();
                if (placementId == null || placementId.isEmpty()) {
                    // Here only a null or empty id gives no fill. The SDK also gives no fill when
                    // its server has no ad for a valid id.
                    adListener.onError(NativeAd.this, new AdError(1001, "No fill: no placement id"));
                } else if (network == null || !network.isConnected()) {
                    adListener.onError(NativeAd.this, new AdError(1000, "Network error"));
                } else {
                    adLoaded = true;
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public String getAdTitle() {
        return "Test ad " + placementId;
    }

    public String getAdBody() {
        return "A test ad served by the stand-in SDK.";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public Image getAdIcon() {
        return new Image(Color.rgb(255, 152, 0));
    }

    public Image getAdCoverImage() {
        return new Image(Color.rgb(0, 150, 136));
    }

    /**
     * This stub paints the image's flat colour at once. The SDK fetches the image over the network
     * before showing it.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(image.color));
    }

    /**
     * This stub only replaces each view's click listener with one that reports onAdClicked. It
     * never calls onLoggingImpression, while the SDK reports an impression once the registered
     * view is shown.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adListener.onAdClicked(NativeAd.this);
                }
            });
        }
    }
}
