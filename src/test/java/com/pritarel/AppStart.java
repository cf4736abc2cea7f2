package com.pritarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pritarel.view.AcSplash;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does: the manifest's launcher activity, under the manifest's
 * Application, then the activity that the splash opens once its import is done.
 */
public final class AppStart {

    private AppStart() {
    }

    /** Runs the main looper until the activity has started another one, and returns that intent. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no activity was started by " + activity);
    }

    /** Builds an activity from an intent that the app started, through its whole start-up. */
    public static <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the splash and opens the screen it moves on to. */
    public static <T extends Activity> T start() throws Exception {
        AcSplash.imported = false;
        AcSplash splash = Robolectric.buildActivity(AcSplash.class).setup().get();
        return AppStart.<T>open(awaitStarted(splash)).get();
    }
}
