/*
 * Shows the result of a root or remove-root run with a hand-built native ad card. bindViews reads
 * the flags extra to set the title, AdLoader type and tracking name, hides the ad areas, and
 * closes any open ProcessAdActivity; onCreate then loads an ad for that type. On success showAd
 * fills the card from the ad's icon, cover, title, body and call to action, sizes it and registers
 * its views for clicks; on failure the ad areas stay hidden.
 */
package com.valvotor.root.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.valvotor.root.plugin.util.ActivityFinder;
import com.valvotor.root.plugin.util.Analytics;
import com.mypackagename.free.R;

import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends Activity {
    private TextView     titleText;
    private FrameLayout  iconContainer;
    private LinearLayout adContent;
    private View         adView;
    private AdLoader     adLoader;
    /**
     * Used only for analytics events; keeps this default when flags is missing or outside 1 to 4.
     */
    private String       trackingName = "unknow";
    /**
     * Passed to AdLoader; stays INIT for an unknown flags value.
     */
    private AdLoader.TYPE type = AdLoader.TYPE.INIT;

    private AdLoader.AdLoadCallback adCallback = new AdLoader.AdLoadCallback() {
        @Override
        public void onLoaded() {
            showAd();
        }

        @Override
        public void onFailed() {

        }
    };

    private void bindViews() {
        iconContainer = findViewById(R.id.fl_icon);
        titleText = findViewById(R.id.result_title_text);
        adContent = findViewById(R.id.ll_ad_content);
        // Both stay hidden until an ad loads, so a failed load shows only the title.
        iconContainer.setVisibility(View.GONE);
        adContent.setVisibility(View.GONE);
        adView = findViewById(R.id.layout_ad_content);
        // -1 when the extra is absent, e.g. when started without PluginService; -1 and 0 match no
        // case and leave the title unchanged.
        int flags = getIntent().getIntExtra("flags", -1);
        switch (flags) {
            case 1:
                titleText.setText(getString(R.string.root_succeed));
                type = AdLoader.TYPE.ROOT_SUCCEED;
                trackingName = "root_succeed";
                break;
            case 2:
                titleText.setText(getString(R.string.root_failed));
                type = AdLoader.TYPE.ROOT_FAIL;
                trackingName = "root_failed";
                break;
            case 3:
                titleText.setText(getString(R.string.remove_root_succeed));
                type = AdLoader.TYPE.REMOVE_ROOT_SUCCEED;
                trackingName = "remove_root_succeed";
                break;
            case 4:
                titleText.setText(getString(R.string.remove_root_failed));
                type = AdLoader.TYPE.REMOVE_ROOT_FAILED;
                trackingName = "remove_root_failed";
                break;
        }

        // Closes the process screen so the result screen takes its place.
        Activity activity = ActivityFinder.findActivity(this.getApplication(), "com.valvotor.root.plugin" + ".ProcessAdActivity");
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    private void showAd() {
        NativeAd nativeAd = adLoader.getNativeAd();
        if (nativeAd.isAdLoaded()) {
            Analytics.logEvent(this, trackingName, "ad_show");
            iconContainer.setVisibility(View.VISIBLE);
            adContent.setVisibility(View.VISIBLE);

            ImageView cardIconView = findViewById(R.id.card_icon);
            ImageView cardImageView = findViewById(R.id.card_image);
            TextView cardTitleView = findViewById(R.id.tv_ad_title);
            TextView cardDescView = findViewById(R.id.tv_ad_desc);
            Button cardButton = findViewById(R.id.ad_btn);

            NativeAd.Image cardIcon = nativeAd.getAdIcon();
            NativeAd.Image cardImage = nativeAd.getAdCoverImage();
            NativeAd.downloadAndDisplayImage(cardIcon, cardIconView);
            NativeAd.downloadAndDisplayImage(cardImage, cardImageView);
            cardTitleView.setText(nativeAd.getAdTitle());
            cardDescView.setText(nativeAd.getAdBody());
            cardButton.setText(nativeAd.getAdCallToAction());

            LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
            adChoicesContainer.addView(adChoicesView);

            View bg = findViewById(R.id.fl_ad_content);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bg.getLayoutParams();
            // Card height is 27% of the screen height, truncated: a 1920-pixel-high display gives
            // (int) 518.4 = 518.
            layoutParams.height = (int)((getResources().getDisplayMetrics().heightPixels) * 0.27);
            bg.setLayoutParams(layoutParams);

            List<View> clickableViews = new ArrayList<View>();
            clickableViews.add(cardIconView);
            clickableViews.add(cardImageView);
            clickableViews.add(cardTitleView);
            clickableViews.add(cardDescView);
            clickableViews.add(cardButton);
            // Registers adView as the ad's root view with the five card children as click targets;
            // the AdChoices view is not in the list.
            nativeAd.registerViewForInteraction(adView, clickableViews);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultsucceed);
        // Must run before the AdLoader is built, since it sets type, which decides the placement
        // and tracking name.
        bindViews();
        adLoader = new AdLoader(this, type, adCallback);
        Analytics.logEvent(this, trackingName, "pager_show");
    }

}
