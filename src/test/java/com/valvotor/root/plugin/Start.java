/*
 * Makes a single Robolectric test into a runnable walk-through rather than a check: it asserts
 * nothing and fails only if a step throws. Every button shares one ShadowApplication queue, and
 * the looper is idled before each screen is printed so its ad is already shown or hidden. Only
 * visible views are printed, depth first.
 */
package com.valvotor.root.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app in Robolectric, which stands in for Android: opens MainActivity from the launcher,
 * clicks each of its buttons and hands what each click starts on, as Android would, then prints
 * what each screen shows, with the Android log.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // This is set before any screen is built, so every log line from the app lands in stdout
        // between the printed screens.
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mypackagename.free");
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = (TextView) buttons.getChildAt(i);
            button.performClick();
            Intent service = host.getNextStartedService();
            if (service != null) {
                // Unlike PluginTest's send, the whole started intent is passed on, so its extras
                // reach the service.
                Robolectric.buildService(PluginService.class, service).create().startCommand(0, 1);
            }
            // If neither the click nor the service started an activity, intent is null and the
            // next line throws.
            Intent intent = host.getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Lets the ad load answer run so the printed text includes the ad, or its absence.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("[" + button.getText() + "] " + screen.getClass().getSimpleName() + " shows:");
            print(screen.findViewById(android.R.id.content));
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children, so a gone ad card
        // prints nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print along with plain text.
        if (view instanceof TextView) {
            System.out.println("    " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
