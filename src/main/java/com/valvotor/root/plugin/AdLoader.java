/*
 * Loads one native ad for a given screen type and reports the outcome. The constructor picks a
 * placement id and tracking name from the type, then builds and starts a NativeAd whose listener
 * forwards load success or failure to the caller's callback and records analytics events under the
 * tracking name. Callers read the ad back through getNativeAd once onLoaded fires.
 */
package com.valvotor.root.plugin;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.valvotor.root.plugin.util.Analytics;

/**
 * 广告加载类
 */

public class AdLoader {

    private TYPE type = TYPE.INIT;
    private NativeAd nativeAd;
    private String placementId = "";
    /**
     * Event name passed to Analytics for load, failure and click events; keeps this default when
     * the type matches no case.
     */
    private String trackingName = "ISNULL";
    private AdLoadCallback callback ;

    public enum TYPE {
        INIT,
        PROCESS,
        ROOT_SUCCEED,
        ROOT_FAIL,
        REMOVE_ROOT_SUCCEED,
        REMOVE_ROOT_FAILED
    }

    /**
     * resolveConfig must run before loadAd because the NativeAd is built with placementId; the
     * request starts at once, so constructing an AdLoader is enough to trigger a load.
     */
    public AdLoader(Context context, TYPE type, AdLoadCallback callback) {
        this.type = type;
        resolveConfig();
        this.callback = callback;
        loadAd(context);
    }

    private void loadAd(final Context context) {
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("AdLoader","onError:"+adError.getErrorCode()+"_"+adError.getErrorMessage());
                // The callback is optional; analytics events are logged either way.
                if(callback!=null) {
                    callback.onFailed();
                }
                Analytics.logEvent(context, trackingName, "ad_load_fail:"+adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("AdLoader","onAdLoaded");
                if(callback!=null) {
                    callback.onLoaded();
                }
                Analytics.logEvent(context, trackingName, "ad_load_succeed");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.i("AdLoader","onAdClicked");
                Analytics.logEvent(context, trackingName, "ad_click");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.i("AdLoader","onLoggingImpression");
            }
        });
        nativeAd.loadAd();
    }

    /**
     * INIT falls to default and leaves both fields at their initial values. The four result types
     * share one placement and differ only in trackingName.
     */
    private void resolveConfig() {
        switch (type) {
            case PROCESS:
                placementId = "YOUR_PROCESS_PLACEMENT_ID";
                trackingName = "procces";
                break;
            case ROOT_SUCCEED:
                placementId = "YOUR_RESULT_PLACEMENT_ID";
                trackingName = "root_succeed";
                break;
            case ROOT_FAIL:
                placementId = "YOUR_RESULT_PLACEMENT_ID";
                trackingName = "root_failed";
                break;
            case REMOVE_ROOT_SUCCEED:
                placementId = "YOUR_RESULT_PLACEMENT_ID";
                trackingName = "remove_root_succeed";
                break;
            case REMOVE_ROOT_FAILED:
                placementId = "YOUR_RESULT_PLACEMENT_ID";
                trackingName = "remove_root_failed";
                break;
            default:
                break;
        }
    }

    public interface AdLoadCallback {
        void onLoaded();

        void onFailed();
    }

    /**
     * Assigned in the constructor, so non-null for any constructed loader; callers check
     * isAdLoaded before using its content.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
