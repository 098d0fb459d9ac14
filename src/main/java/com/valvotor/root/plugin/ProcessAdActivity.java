/*
 * Shows a process-stage native ad in a full-width, undimmed window. onCreate sizes the window,
 * binds the container and starts an AdLoader of type PROCESS. A successful load renders the ad
 * into the container with the SDK's template view; a failed load closes the activity.
 * PluginService or ResultActivity can also close it by class name.
 */
package com.valvotor.root.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.valvotor.root.plugin.util.Analytics;
import com.mypackagename.free.R;

public class ProcessAdActivity extends Activity {
    private LinearLayout adContainer;
    private AdLoader adLoader;

    /**
     * Invoked asynchronously by the ad listener; on failure the screen finishes so no empty window
     * stays up.
     */
    private AdLoader.AdLoadCallback adCallback = new AdLoader.AdLoadCallback() {
        @Override
        public void onLoaded() {
            showAd();
        }

        @Override
        public void onFailed() {
            finish();
        }
    };

    private void showAd() {
        NativeAd nativeAd = adLoader.getNativeAd();
        // Skips rendering when the ad's content has not arrived.
        if (nativeAd.isAdLoaded()) {
            Analytics.logEvent(this, "procces", "ad_show");
            NativeAdViewAttributes attributes = new NativeAdViewAttributes()
                    .setBackgroundColor(Color.WHITE)
                    .setTitleTextColor(getResources().getColor(R.color.btn_text_color))
                    .setDescriptionTextColor(getResources().getColor(R.color.btn_text_color))
                    .setButtonBorderColor(getResources().getColor(R.color.btn_text_color))
                    .setButtonTextColor(getResources().getColor(R.color.btn_text_color));
            // HEIGHT_120 selects the SDK's fixed-height template; the attributes apply the app's
            // button text color to title, description and button.
            View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_120, attributes);
            adContainer.addView(adView);
        }
    }

    private void setupWindowLayout() {
        Window window = getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Replaces the MATCH_PARENT width with the display width in pixels, e.g. 1080 on a
        // 1080x1920 screen, and centers the window.
        WindowManager.LayoutParams layoutParams = this.getWindow()
                .getAttributes();
        layoutParams.width = dm.widthPixels;
        layoutParams.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(layoutParams);
    }

    public void makeWindowTransparent() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        // Assignment replaces all earlier flags, leaving FLAG_WATCH_OUTSIDE_TOUCH as the only one
        // set; dimAmount 0 keeps what is behind undimmed.
        lp.flags =WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowLayout();
        setContentView(R.layout.activity_process);
        // Must be bound before the AdLoader is created, since a load result calls showAd, which
        // adds to this container.
        adContainer = findViewById(R.id.ll_layout);
        adLoader = new AdLoader(this, AdLoader.TYPE.PROCESS, adCallback);
        makeWindowTransparent();
        Analytics.logEvent(this, "procces", "pager_show");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
