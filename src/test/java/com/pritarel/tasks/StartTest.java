/*
 * Robolectric checks of start-up: the splash imports the bundled data and then moves on to the
 * subcategory browser. Most tests start through AppStart, which resets AcSplash.imported and runs
 * the main looper until the splash has started its next screen, so assertions see the state after
 * the import. The tests cover a clean first start, a later start that skips reading, the upgrade
 * path driven by two flags in UserPreferences, and the loader pool's start and empty callbacks.
 */
package com.pritarel.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pritarel.AppStart;
import com.pritarel.model.db.GreetingManager;
import com.pritarel.model.db.SubcategoryManager;
import com.pritarel.utils.UserPreferences;
import com.pritarel.view.AcSplash;
import com.pritarel.view.AcSubCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Opened on the test application, so flags can be set before a start and checked after it.
     */
    private final UserPreferences preferences = new UserPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void firstStartImportsEveryResourceThenOpensTheBrowser() throws Exception {
        AcSubCategory browser = AppStart.start();

        assertEquals(7, SubcategoryManager.instance().findAll().size());
        assertEquals(4, GreetingManager.instance().countAllByCategory(3));
        assertEquals(3, GreetingManager.instance().countAllByCategory(6));
        assertTrue(preferences.getBooleanPreference("INIT_DATA_IMPORTED"));
        assertTrue(preferences.getBooleanPreference("INIT_DATA_IMPORTED_NEW_SUBCATEGORY"));
        assertFalse(browser.isFinishing());
    }

    @Test
    public void laterStartOpensTheBrowserWithoutReading() throws Exception {
        AppStart.start();
        AcSplash splash = Robolectric.buildActivity(AcSplash.class).setup().get();

        Intent next = AppStart.awaitStarted(splash);
        assertEquals(AcSubCategory.class.getName(), next.getComponent().getClassName());
        assertTrue(AcSplash.imported);
        assertFalse(AsyncDataLoader.loadingStarted);
    }

    @Test
    public void upgradeReadsCategorySixWhenItHasNoGreetings() throws Exception {
        // Marks the first import as done without running it, so this start takes only the upgrade
        // step: category 6 gets its three greetings and category 3 stays empty.
        preferences.setBooleanPreference("INIT_DATA_IMPORTED", true);

        AppStart.start();

        assertEquals(3, GreetingManager.instance().countAllByCategory(6));
        assertEquals(0, GreetingManager.instance().countAllByCategory(3));
        assertTrue(preferences.getBooleanPreference("INIT_DATA_IMPORTED_NEW_SUBCATEGORY"));
    }

    @Test
    public void upgradeMovesOnWhenCategorySixHasGreetings() throws Exception {
        AppStart.start();
        // Clears only the upgrade flag after a full import, so the next splash finds category 6
        // already filled and just sets the flag again.
        preferences.setBooleanPreference("INIT_DATA_IMPORTED_NEW_SUBCATEGORY", false);
        AcSplash.imported = false;

        AcSplash splash = Robolectric.buildActivity(AcSplash.class).setup().get();

        assertEquals(AcSubCategory.class.getName(), AppStart.awaitStarted(splash).getComponent().getClassName());
        assertTrue(AcSplash.imported);
        assertTrue(preferences.getBooleanPreference("INIT_DATA_IMPORTED_NEW_SUBCATEGORY"));
    }

    @Test
    public void poolReportsItsFirstTaskAndItsEmptying() {
        final int[] calls = new int[2];
        AsyncDataLoader loader = AsyncDataLoader.instance();
        loader.setPoolListener(new AsyncTasksPoolListener() {
            @Override
            public void onLoadingStarted() {
                calls[0]++;
            }

            @Override
            public void onAllTaskFinished() {
                calls[1]++;
            }
        });

        // Two tasks by name: onLoadingStarted fires once, for the first task, and
        // onAllTaskFinished fires only when the second one finishes.
        loader.newTaskStarted("a");
        loader.newTaskStarted("b");
        loader.taskFinished("a");
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
        assertTrue(AsyncDataLoader.loadingStarted);

        loader.taskFinished("b");
        assertEquals(1, calls[1]);
        assertFalse(AsyncDataLoader.loadingStarted);
    }
}
