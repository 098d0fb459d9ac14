/*
 * Routes action-named start commands to the ad screens. Each show action launches
 * ProcessAdActivity or ResultActivity in a new task with an integer flags extra that
 * ResultActivity maps back to a screen type. Each finish action looks up a running screen by class
 * name and closes it. No binding is offered, so all control comes through startService intents.
 */
package com.valvotor.root.plugin;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valvotor.root.plugin.util.ActivityFinder;

/**
 * 插件管理服务
 */
public class PluginService extends Service {
    public static final String ACTION_INIT_PLUGIN = "com.valvotor.plugin.link.init";
    public static final String ACTION_PROCESS = "com.valvotor.plugin.link.process";
    public static final String ACTION_ROOT_SUCCEED = "com.valvotor.plugin.link.root.succeed";
    public static final String ACTION_ROOT_FAILED = "com.valvotor.plugin.link.root.failed";
    public static final String ACTION_REMOVEROOT_SUCCEED = "com.valvotor.plugin.link.remove.succeed";
    public static final String ACTION_REMOVEROOT_FAILED = "com.valvotor.plugin.link.remove.failed";

    /**
     * These close screens opened by the actions above rather than opening any.
     */
    public static final String ACTION_FINISH_RESULT = "com.valvotor.plugin.link.finish";
    public static final String ACTION_FINISH_PROCESS = "com.valvotor.plugin.link.process.finish";

    public PluginService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system can pass when restarting the service, skips all routing.
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_INIT_PLUGIN.equals(action)) {
                Log.i("PluginService","init plugin");
            } else if (ACTION_PROCESS.equals(action)) {
                Log.i("PluginService","ACTION_PROCESS");
                // Codes 1 to 4 match the cases in ResultActivity.bindViews; ProcessAdActivity does
                // not read the extra.
                startAdActivity(ProcessAdActivity.class, 0);
            } else if (ACTION_ROOT_SUCCEED.equals(action)) {
                Log.i("PluginService","ACTION_ROOT_SUCCEED");
                startAdActivity(ResultActivity.class, 1);
            } else if (ACTION_ROOT_FAILED.equals(action)) {
                Log.i("PluginService","ACTION_ROOT_FAILED");
                startAdActivity(ResultActivity.class, 2);
            } else if (ACTION_REMOVEROOT_SUCCEED.equals(action)) {
                Log.i("PluginService","ACTION_REMOVEROOT_SUCCEED");
                startAdActivity(ResultActivity.class, 3);
            } else if (ACTION_REMOVEROOT_FAILED.equals(action)) {
                Log.i("PluginService","ACTION_REMOVEROOT_FAILED");
                startAdActivity(ResultActivity.class, 4);
            } else if (ACTION_FINISH_RESULT.equals(action)) {
                Log.i("PluginService","ACTION_FINISH_RESULT");
                // The string is built to equal ResultActivity's fully qualified class name, so
                // moving or renaming that class needs this updated too.
                finishActivity("com.valvotor.root.plugin" + ".ResultActivity");
            } else if (ACTION_FINISH_PROCESS.equals(action)) {
                finishActivity("com.valvotor.root.plugin" + ".ProcessAdActivity");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * NEW_TASK is needed because a Service has no task of its own to start an activity in.
     */
    private void startAdActivity(Class activityClass, int type) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("flags", type);
        startActivity(intent);
    }

    /**
     * Does nothing when no matching activity is found or it is already finishing, so a repeated
     * finish action has no further effect.
     */
    private void finishActivity(String name) {
        Activity activity = ActivityFinder.findActivity(getApplication(), name);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
