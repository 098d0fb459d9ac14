// Stand-in for the ad network SDK (4.x API): only what this app calls.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdView {

    public enum Type {
        HEIGHT_120(120);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    /** A plain template: title, body and call to action in the given colours. */
    public static LinearLayout render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        // Unlike the SDK's template, this stub adds no icon, no cover image and no AdChoices
        // badge.
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(attributes.backgroundColor);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (type.height * density)));
        view.addView(text(context, nativeAd.getAdTitle(), attributes.titleTextColor));
        view.addView(text(context, nativeAd.getAdBody(), attributes.descriptionTextColor));
        TextView button = text(context, nativeAd.getAdCallToAction(), attributes.buttonTextColor);
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) density, attributes.buttonBorderColor);
        button.setBackground(border);
        view.addView(button);
        return view;
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }
}
