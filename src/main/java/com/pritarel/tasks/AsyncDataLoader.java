/*
 * Imports bundled JSON data on early runs and tracks when the resulting background reads are done.
 * importInitData decides from two stored flags what to read, and importJSON starts a
 * ReadInputStreamTask for each raw resource. Each finished read goes to processGivenJson, which
 * routes it by name prefix to GreetingManager or SubcategoryManager. Running reads are kept as
 * strings in a shared pool. The first entry added fires onLoadingStarted, and the removal that
 * empties the pool fires onAllTaskFinished on the registered AsyncTasksPoolListener, so the
 * listener must be set before importInitData starts any read.
 */
package com.pritarel.tasks;

import android.content.Context;
import android.util.Log;

import com.pritarel.AppManager;
import com.pritarel.model.Resource;
import com.pritarel.model.db.GreetingManager;
import com.pritarel.model.db.SubcategoryManager;
import com.pritarel.utils.UserPreferences;
import com.pritarel.view.AcSplash;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AsyncDataLoader {

    private static AsyncDataLoader _instance;
    private AsyncTasksPoolListener poolListener;
    /**
     * Strings of the reads still running. Duplicates are allowed, and only the pool becoming empty
     * or non-empty matters for the listener callbacks.
     */
    private List<String> asyncTasksPool;
    /**
     * True from the first task added to an empty pool until the pool empties again.
     */
    public static boolean loadingStarted = false;
    private final int ENTITY_TYPE_GREETING = 1;
    private final int ENTITY_TYPE_SUBCATEGORY = 2;

    private AsyncDataLoader() {
        asyncTasksPool = new ArrayList<String>();
    }


    public static AsyncDataLoader instance() {
        if (_instance == null) {
            _instance = new AsyncDataLoader();
        }
        return _instance;
    }

    /**
     * Parse errors are printed and dropped, so one bad resource does not stop the others. Names
     * with no known prefix fall to the default case and are ignored.
     */
    private void processGivenJson(String resourceName, String json) {
        try {
            int entityType = defineEntityType(resourceName);
            switch (entityType) {
                case ENTITY_TYPE_GREETING:
                    GreetingManager.instance().parseJson(json);
                    break;
                case ENTITY_TYPE_SUBCATEGORY:
                    SubcategoryManager.instance().parseJson(json);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a name prefix to an entity type: "greetings_a" gives ENTITY_TYPE_GREETING (1),
     * "subcategories_a" gives ENTITY_TYPE_SUBCATEGORY (2), and anything else gives 0. resourceName
     * must not be null.
     */
    private int defineEntityType(String resourceName) {
        int entityType = 0;
        if (resourceName.startsWith("greetings_")) {
            entityType = ENTITY_TYPE_GREETING;
        } else if(resourceName.startsWith("subcategories_")) {
            entityType = ENTITY_TYPE_SUBCATEGORY;
        }
        return entityType;
    }

    public void importInitData() {
        boolean imported;
        boolean imported_new;
        Context context = AppManager.instance();
        UserPreferences userPreferences = new UserPreferences(context);
        imported = userPreferences.getBooleanPreference("INIT_DATA_IMPORTED");
        imported_new = userPreferences.getBooleanPreference("INIT_DATA_IMPORTED_NEW_SUBCATEGORY");
        // Both imports are already done, so nothing is read and no pool callback will fire. The
        // splash is told through AcSplash.imported to move on by itself.
        if (imported_new) {
            AcSplash.imported = true;
        } else if (!imported) { /*Import all data*/
            List<Resource> resourceList = AppManager.instance().getRawResourceList();
            for (Resource resource : resourceList) {
                importJSON(context, resource);
            }
            userPreferences.setBooleanPreference("INIT_DATA_IMPORTED", true);
            userPreferences.setBooleanPreference("INIT_DATA_IMPORTED_NEW_SUBCATEGORY", true);
        } else {
            // Earlier import done but not the newer one: only category 6 is checked. If it has no
            // greetings, the single named resource is looked up by name and read; otherwise
            // nothing is read and the splash is released directly. The newer flag is set in both
            // cases, so this branch runs once.
            GreetingManager greetingManager = GreetingManager.instance();
            long count = greetingManager.countAllByCategory(6L);
            if (count < 1) {
                String resourceName = "greetings_init_06_20";
                int resourceId = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
                importJSON(context, new Resource(resourceId, resourceName, Resource.Type.RAW));
            } else {
                AcSplash.imported = true;
            }
            userPreferences.setBooleanPreference("INIT_DATA_IMPORTED_NEW_SUBCATEGORY", true);
        }
    }

    /**
     * Opens the raw stream and reads it off the main thread. The task is added to the pool under
     * its toString(), the same string ReadInputStreamTask passes to taskFinished when it ends, so
     * the pool shrinks again after both success and error.
     */
    private void importJSON(Context context, final Resource resource) {
        InputStream is = context.getResources().openRawResource(resource.id);
        ReadInputStreamTask task = new ReadInputStreamTask(new ReadInputStreamTask.Callback() {
            @Override
            public void onSuccess(String data) {
                processGivenJson(resource.name, data);
            }

            @Override
            public void onError() {
                Log.d("##", "Read init data failed.");
            }
        });
        task.execute(is);
        newTaskStarted(task.toString());
    }


    /*MY POOL FOR ASYNC TASKS*/
    public void newTaskStarted(String asyncTask) {
        if (asyncTasksPool.isEmpty()) {
            loadingStarted = true;
            if (poolListener != null) {
                poolListener.onLoadingStarted();
            }
        }
        asyncTasksPool.add(asyncTask);
    }

    /**
     * Removes one matching entry; an unknown string is only logged. The empty check runs even
     * then, so a stray call on an already empty pool still fires onAllTaskFinished.
     */
    public void taskFinished(String asyncTask) {
        if (asyncTasksPool.contains(asyncTask)) {
            asyncTasksPool.remove(asyncTask);
        } else {
            Log.d("##", "Removable task does not exist in the pool! - " + asyncTask);
        }
        if (asyncTasksPool.isEmpty()) {
            loadingStarted = false;
            if (poolListener != null) {
                poolListener.onAllTaskFinished();
            }
        }
    }

    public void setPoolListener(AsyncTasksPoolListener poolListener) {
        this.poolListener = poolListener;
    }

}
