/*
 * Robolectric tests that drive the plugin's screens the way Android would. A click on a
 * MainActivity button, or an action sent straight to PluginService, yields an intent, and open
 * turns that intent into a live activity. The ad SDK here answers loadAd on the main looper only
 * after the call returns, so tests idle the looper before they check ad views. ShadowApplication's
 * queues of started services and activities are shared: every click or send pops the next entry,
 * so an entry left over from an earlier step would be read by a later one.
 */
package com.valvotor.root.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mypackagename.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication host = shadowOf(app);

    /** Opens MainActivity from the launcher, clicks its button at index, hands a started service intent on. */
    private Intent click(int index) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.mypackagename.free");
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The launcher intent must resolve to MainActivity; otherwise the button layout below
        // means nothing.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The content root's first child holds the five buttons. Index 0 leads to the process
        // screen, and indexes 1 to 4 lead to the result screens.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(5, buttons.getChildCount());
        buttons.getChildAt(index).performClick();
        Intent service = host.getNextStartedService();
        // When a button starts PluginService, only its action is replayed through send, and extras
        // on that intent are dropped. A button that starts an activity directly has its intent
        // returned as is.
        return service == null ? host.getNextStartedActivity() : send(service.getAction());
    }

    /** Sends an action to PluginService and returns the activity intent it started, if any. */
    private Intent send(String action) {
        // A fresh service is built for every action. startCommand with flags 0 and startId 1 runs
        // onStartCommand once. The return is null when nothing was started.
        Robolectric.buildService(PluginService.class, new Intent(action)).create().startCommand(0, 1);
        return host.getNextStartedActivity();
    }

    private <T extends Activity> T open(Intent intent) throws Exception {
        // The cast is unchecked. If T does not fit the intent's component, the ClassCastException
        // appears at the caller's assignment, not here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as the ad SDK's load answer. Those tasks
        // wait until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String event) {
        // This is a whole-message match over everything logged under Analytics in this test, so an
        // event logged in an earlier step also counts.
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals(event));
    }

    @Test
    public void resultButtonsOpenResultScreenWithTitleAndAdCard() throws Exception {
        // titles[i] belongs to button i+1, which carries flags i+1. For example, button 2 gives
        // flags 2 and the root_failed title.
        int[] titles = {R.string.root_succeed, R.string.root_failed, R.string.remove_root_succeed, R.string.remove_root_failed};
        for (int i = 0; i < titles.length; i++) {
            Intent intent = click(i + 1);
            // The default of -1 makes a missing flags extra fail here instead of passing as 0.
            assertEquals(i + 1, intent.getIntExtra("flags", -1));
            ResultActivity result = open(intent);
            assertEquals(app.getString(titles[i]), ((TextView) result.findViewById(R.id.result_title_text)).getText());
            // The ad views are only filled once the posted load answer runs.
            idle();
            assertEquals(View.VISIBLE, result.findViewById(R.id.ll_ad_content).getVisibility());
            // The title echoes the placement id, which proves the result screen passed
            // YOUR_RESULT_PLACEMENT_ID to the ad.
            assertEquals("Test ad YOUR_RESULT_PLACEMENT_ID", ((TextView) result.findViewById(R.id.tv_ad_title)).getText());
            // The ad frame is 27% of screen height, truncated to int. For example, 1920 px gives
            // 518.4, which becomes 518.
            assertEquals((int) (app.getResources().getDisplayMetrics().heightPixels * 0.27),
                    result.findViewById(R.id.fl_ad_content).getLayoutParams().height);
        }
    }

    @Test
    public void processButtonOpensFullWidthUndimmedAdScreenThatClosesWhenAdFails() throws Exception {
        ProcessAdActivity process = open(click(0));
        WindowManager.LayoutParams window = process.getWindow().getAttributes();
        // The process window is stretched to the full display width.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, window.width);
        // A dimAmount of 0 means the screen behind this window is not darkened.
        assertEquals(0f, window.dimAmount, 0f);
        idle();
        // After the ad load is answered, ll_layout holds exactly one child, and the screen stays
        // open.
        assertEquals(1, ((ViewGroup) process.findViewById(R.id.ll_layout)).getChildCount());
        assertFalse(process.isFinishing());

        // With no active network, the ad SDK answers error 1000. The second process screen must
        // then finish itself and log that code.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ProcessAdActivity offline = open(click(0));
        idle();
        assertTrue(offline.isFinishing());
        assertTrue(logged("procces:ad_load_fail:1000"));
    }

    @Test
    public void resultWithoutFlagsKeepsLayoutTitleAndHidesAd() throws Exception {
        ResultActivity result = open(new Intent(app, ResultActivity.class));
        // Idling first shows that the ad stays hidden even after every posted task has run.
        idle();
        // With no flags extra, the title keeps the layout's result_title text.
        assertEquals(app.getString(R.string.result_title), ((TextView) result.findViewById(R.id.result_title_text)).getText());
        assertEquals(View.GONE, result.findViewById(R.id.ll_ad_content).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.fl_icon).getVisibility());
    }

    @Test
    public void processActionOpensProcessScreenInNewTaskAndFinishActionClosesIt() throws Exception {
        Intent intent = send(PluginService.ACTION_PROCESS);
        // This is a masked check, because other flags may be set too. An activity started from a
        // service needs FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity process = open(intent);
        // isFinishing turns true as soon as finish is called on the open process screen.
        send(PluginService.ACTION_FINISH_PROCESS);
        assertTrue(process.isFinishing());
        // ACTION_INIT_PLUGIN starts no activity. The queue is already empty, because the earlier
        // sends popped their intents.
        assertNull(send(PluginService.ACTION_INIT_PLUGIN));
    }

    @Test
    public void resultScreenClosesProcessScreenAndFinishActionClosesIt() throws Exception {
        Activity process = open(send(PluginService.ACTION_PROCESS));
        // Starting the root-failed result finishes the process screen that is still open, while
        // the new result screen stays.
        Activity result = open(send(PluginService.ACTION_ROOT_FAILED));
        assertTrue(process.isFinishing());
        assertFalse(result.isFinishing());
        send(PluginService.ACTION_FINISH_RESULT);
        assertTrue(result.isFinishing());
    }

    @Test
    public void screenAndAdClickAreTracked() throws Exception {
        // Flags 2 is the root_failed case, and that is the category of both events checked below.
        ResultActivity result = open(new Intent(app, ResultActivity.class).putExtra("flags", 2));
        idle();
        assertTrue(logged("root_failed:pager_show"));
        // The ad click is logged under the same category as the screen view.
        result.findViewById(R.id.ad_btn).performClick();
        assertTrue(logged("root_failed:ad_click"));
    }
}
