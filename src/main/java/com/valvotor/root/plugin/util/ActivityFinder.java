/*
 * Finds a running activity by reflection. It follows the application's mLoadedApk field to that
 * object's mActivityThread, reads the thread's mActivities map, and returns the first record whose
 * activity field holds an instance of the named class. If a field lookup or access fails, it logs
 * a warning and returns null; it also returns null when nothing matches.
 */
package com.valvotor.root.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Finds a live activity of this process by its class name, in the activity records that
 * Android's ActivityThread keeps.
 */
public class ActivityFinder {

    /**
     * name is compared with getName, so it must be the fully qualified class name. An instance of
     * a subclass of the named class does not match.
     */
    public static Activity findActivity(Application application, String name) {
        try {
            Object loadedApk = field(application, Application.class, "mLoadedApk");
            Object activityThread = field(loadedApk, loadedApk.getClass(), "mActivityThread");
            Map<?, ?> records = (Map<?, ?>) field(activityThread, activityThread.getClass(), "mActivities");
            // When several live instances share the class, the map's iteration order decides which
            // one is returned.
            for (Object record : records.values()) {
                Activity activity = (Activity) field(record, record.getClass(), "activity");
                if (activity != null && activity.getClass().getName().equals(name)) {
                    return activity;
                }
            }
        } catch (ReflectiveOperationException e) {
            Log.w("ActivityFinder", "findActivity:" + e);
        }
        return null;
    }

    private static Object field(Object object, Class<?> type, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only the fields declared on type itself, not inherited ones. That
        // is why each caller passes the runtime class that declares the field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
