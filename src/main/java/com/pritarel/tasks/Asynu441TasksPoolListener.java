/*
 * Callbacks fired when the loader's task pool starts and empties.
 */
package com.pritarel.tasks;

public interface Asynu441TasksPoolListener {
    public void onLoadingStarted();
    public void onAllTaskFinished();
}
