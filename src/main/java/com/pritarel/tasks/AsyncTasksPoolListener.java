/*
 * Callbacks fired when the loader's task pool starts and empties.
 */
package com.pritarel.tasks;

public interface AsyncTasksPoolListener {
    public void onLoadingStarted();
    public void onAllTaskFinished();
}
