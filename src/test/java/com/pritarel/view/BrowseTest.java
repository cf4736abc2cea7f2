/*
 * Robolectric checks of browsing: the subcategory browser's expandable list, the greeting list it
 * opens, and that list's empty case. Screens pass their arguments through a Bundle that AppManager
 * stores under "BUNDLE", and the tests read that bundle back. Clicks use flat list positions, so
 * an expanded group shifts the positions of every row below it.
 */
package com.pritarel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.greetings.tr.R;
import com.pritarel.AppManager;
import com.pritarel.AppStart;
import com.pritarel.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void browserOpensAChildlessGroupOrAChildWithItsName() throws Exception {
        AcSubCategory browser = AppStart.start();
        ExpandableListView list = (ExpandableListView) browser.findViewById(R.id.lvSubCategories);
        // Six groups after the import; the first has two children, which sit at flat positions 1
        // and 2 once it is expanded.
        assertEquals(6, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

        list.performItemClick(null, 0, 0);
        assertTrue(list.isGroupExpanded(0));
        assertNull(shadowOf(browser).getNextStartedActivity());

        // With group 0 expanded, position 2 is its second child, subcategory 2. Position 3 is the
        // next group, subcategory 3, which has no children and so opens its greetings directly.
        list.performItemClick(null, 2, 0);
        assertGreetingsOpened(browser, 2, "Bayram/Kurban Bayramı");
        list.performItemClick(null, 3, 0);
        assertGreetingsOpened(browser, 3, "Doğum Günü");
    }

    private static void assertGreetingsOpened(AcSubCategory browser, long id, String name) {
        assertEquals(AcGreetings.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        Bundle bundle = (Bundle) AppManager.instance().getStoredObject("BUNDLE");
        assertEquals(id, bundle.getLong("SUB_CATEGORY_ID"));
        assertEquals(name, bundle.getString("SUB_CATEGORY_NAME"));
    }

    /**
     * A 240dp-tall screen keeps the list shorter than its three rows, so row 2 can be scrolled to
     * the top.
     */
    @Test
    @Config(qualifiers = "h240dp")
    public void greetingListNumbersRowsOpensTheViewerAndKeepsItsBookmark() throws Exception {
        AcSubCategory browser = AppStart.start();
        ExpandableListView groups = (ExpandableListView) browser.findViewById(R.id.lvSubCategories);
        groups.performItemClick(null, 0, 0);
        // Position 1 is the first child of the group just expanded, Bayram/Ramazan Bayramı, which
        // has three greetings.
        groups.performItemClick(null, 1, 0);
        ActivityController<AcGreetings> controller = Robolectric.buildActivity(AcGreetings.class,
                shadowOf(browser).getNextStartedActivity()).setup();
        AcGreetings greetings = controller.get();
        ListView list = (ListView) greetings.findViewById(R.id.lvGreetings);

        assertEquals("Bayram/Ramazan Bayramı", ((TextView) greetings.findViewById(R.id.greetingsDescription)).getText());
        assertEquals(3, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2.", ((TextView) row.findViewById(R.id.greetingNumber)).getText());
        assertTrue(((TextView) row.findViewById(R.id.greetingBody)).getText().toString().startsWith("Bayramın getirdiği"));

        // Row 2 is the third greeting, and the viewer receives its zero-based position, 2.
        list.performItemClick(null, 2, 3);
        Intent viewer = shadowOf(greetings).getNextStartedActivity();
        assertEquals(AcViewGreeting.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, ((Bundle) AppManager.instance().getStoredObject("BUNDLE")).getInt("GREETING_POSITION"));

        // After the list closes without scrolling, its first visible row, 0, is kept under the
        // subcategory name.
        controller.pause().stop().destroy();
        UserPreferences preferences = new UserPreferences(browser);
        assertEquals(0, preferences.getIntPreference("Bayram/Ramazan Bayramı"));

        preferences.setIntPreference("Bayram/Ramazan Bayramı", 2);
        // Built with no intent; once the looper runs, the list starts at the saved row 2.
        controller = Robolectric.buildActivity(AcGreetings.class).setup();
        list = (ListView) controller.get().findViewById(R.id.lvGreetings);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getFirstVisiblePosition());

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving through favourites while at row 0 and then restarting keeps row 0, not the older
        // bookmark 2.
        controller.get().onFavouritesClickHandler(null);
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getFirstVisiblePosition());
    }

    @Test
    public void greetingListWithoutGreetingsSendsTheUserHome() throws Exception {
        AcSubCategory browser = AppStart.start();
        // Stores a bundle for subcategory 99, which has no greetings, as a click would.
        browser.getBundle(99, "none");

        AcGreetings greetings = Robolectric.buildActivity(AcGreetings.class).setup().get();

        assertTrue(greetings.isFinishing());
        assertEquals(AcSubCategory.class.getName(), shadowOf(greetings).getNextStartedActivity().getComponent().getClassName());

        // With no bundle at all, the greeting list also finishes at once.
        AppManager.instance().removeFromStorage("BUNDLE");
        assertTrue(Robolectric.buildActivity(AcGreetings.class).setup().get().isFinishing());
    }
}
