/*
 * Splash screen that runs the initial data import and moves on to AcSubCategory once it is done.
 * It registers itself as the loader's pool listener before starting the import in a background
 * task. If nothing needed reading, the static imported flag is already true when that task ends,
 * and it redirects at once. Otherwise the redirect waits for onAllTaskFinished, which the last
 * finished read triggers.
 */
package com.pritarel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lansano.greetings.tr.R;
import com.pritarel.tasks.AsyncDataLoader;
import com.pritarel.tasks.AsyncTasksPoolListener;

import java.util.Timer;
import java.util.TimerTask;

public class AcSplash extends Activity implements AsyncTasksPoolListener {

    public static final int DELAY = 0;
    long start;
    long end;
    /**
     * Set by AsyncDataLoader when no read is needed. It is static, so it keeps its value for as
     * long as the process lives.
     */
    public static boolean imported = false;
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash);
        AsyncDataLoader.instance().setPoolListener(this);

        new AsyncTask<Object, Object, Object>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Object... params) {
                AsyncDataLoader.instance().importInitData();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (imported) {
                    startActivity(new Intent(AcSplash.this, AcSubCategory.class));
                    overridePendingTransition(0, 0);
                    finish();
                }
            }
        }.execute();
    }

    @Override
    public void onLoadingStarted() {
    }

    @Override
    public void onAllTaskFinished() {
        timer = new Timer();
        // DELAY is 0, so the redirect is queued to run at once on the Timer's own thread.
        timer.schedule(new RedirectionTimeTask(), AcSplash.DELAY);
    }

    @Override
    protected void onDestroy() {
        // Detaches the background drawables from the whole view tree and ends the redirect timer's
        // thread before the activity is torn down.
        unbindDrawables(findViewById(R.id.splashBg));
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Empty, so the back key does nothing while the splash is shown.
     */
    @Override
    public void onBackPressed() {

    }

    private class RedirectionTimeTask extends TimerTask {
        @Override
        public void run() {
            startActivity(new Intent(AcSplash.this, AcSubCategory.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }
}
