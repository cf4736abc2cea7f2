/*
 * Reads one InputStream into a string on a background thread and reports the result on the main
 * thread: a non-null string goes to Callback.onSuccess and null goes to onError. Either way, it
 * then removes itself from AsyncDataLoader's pool under its toString().
 */
package com.pritarel.tasks;

import android.os.AsyncTask;

import com.pritarel.utils.StringUtils;

import java.io.InputStream;

public class ReadInputStreamTask extends AsyncTask<InputStream, Void, String> {

    private Callback callback;

    public ReadInputStreamTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(InputStream... params) {
        return StringUtils.convertStreamToString(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onError();
        }
        AsyncDataLoader.instance().taskFinished(this.toString());
    }

    public interface Callback {
        void onSuccess(String data);

        void onError();
    }
}
