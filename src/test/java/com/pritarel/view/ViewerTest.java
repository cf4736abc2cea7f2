/*
 * Checks the greeting viewer: paging by arrows and by the counter, starring and copying, the
 * bookmark kept when it pauses, and a go-to-page dialog. openViewer runs the whole path from a
 * fresh start through the browser and the greeting list, and FavouritesTest and HeaderTest use it
 * as well. byText finds a view by its shown text, taking the first match. assertPage checks the
 * one-based counter "n / 3" together with the arrows: with three pages, left is off only on page 1
 * and right only on page 3.
 */
package com.pritarel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.greetings.tr.R;
import com.lansano.greetings.tr.dao.Greeting;
import com.pritarel.AppStart;
import com.pritarel.model.db.GreetingManager;
import com.pritarel.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /** Opens "Bayram/Ramazan Bayramı" from the browser, then its greeting at the given row. */
    static ActivityController<AcViewGreeting> openViewer(int row) throws Exception {
        AcSubCategory browser = AppStart.start();
        ExpandableListView groups = (ExpandableListView) browser.findViewById(R.id.lvSubCategories);
        // Position 0 expands the first group; position 1 then is its first child, Bayram/Ramazan
        // Bayramı, with three greetings.
        groups.performItemClick(null, 0, 0);
        groups.performItemClick(null, 1, 0);
        AcGreetings greetings = AppStart.<AcGreetings>open(shadowOf(browser).getNextStartedActivity()).get();
        ((ListView) greetings.findViewById(R.id.lvGreetings)).performItemClick(null, row, row + 1);
        return AppStart.open(shadowOf(greetings).getNextStartedActivity());
    }

    static View byText(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view shows the text.
        return found.get(0);
    }

    private static void assertPage(AcViewGreeting viewer, String counter, boolean left, boolean right) {
        assertEquals(counter, ((TextView) viewer.findViewById(R.id.pager)).getText().toString());
        assertEquals(left, viewer.findViewById(R.id.left).isEnabled());
        assertEquals(right, viewer.findViewById(R.id.right).isEnabled());
    }

    @Test
    public void viewerPagesWithArrowsEnabledByPosition() throws Exception {
        AcViewGreeting viewer = openViewer(1).get();
        assertPage(viewer, "2 / 3", true, true);

        viewer.findViewById(R.id.right).performClick();
        assertPage(viewer, "3 / 3", true, false);

        viewer.findViewById(R.id.left).performClick();
        viewer.findViewById(R.id.left).performClick();
        // Two left presses from page 3 reach page 1, which is the pager's item 0.
        assertPage(viewer, "1 / 3", false, true);
        assertEquals(0, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void viewerStoresTheFavouriteCopiesAndKeepsItsBookmark() throws Exception {
        ActivityController<AcViewGreeting> controller = openViewer(1);
        AcViewGreeting viewer = controller.get();

        viewer.findViewById(R.id.favourite).performClick();
        List<Greeting> favourites = GreetingManager.instance().findAllFavourites();
        assertEquals(1, favourites.size());
        // The second greeting of the list has id 2.
        assertEquals(Long.valueOf(2), favourites.get(0).getId());

        byText(viewer.findViewById(R.id.page_content), "Kopyala").performClick();
        ClipboardManager clipboard = (ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(favourites.get(0).getBody(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast uses a custom layout, so its text is read from toastText.
        assertEquals("Panoya kopyalandı", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText());

        viewer.findViewById(R.id.right).performClick();
        controller.pause();
        // Paging right to row 2 and pausing stores 2 under the subcategory name, the key that the
        // greeting list restores from.
        assertEquals(2, new UserPreferences(viewer).getIntPreference("Bayram/Ramazan Bayramı"));
    }

    private static void goTo(AcViewGreeting viewer, String page) {
        viewer.findViewById(R.id.pager).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.tvPage)).setText(page);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work posted to the main looper before the counter is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goToPageClampsTheNumberAndRefusesAnEmptyOne() throws Exception {
        AcViewGreeting viewer = openViewer(0).get();

        goTo(viewer, "");
        assertEquals("Lütfen bir sayfa numarası girin", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText());
        assertPage(viewer, "1 / 3", false, true);

        // Numbers are clamped to the range 1 to 3: 99 goes to the last page and 0 to the first.
        goTo(viewer, "99");
        assertPage(viewer, "3 / 3", true, false);
        goTo(viewer, "2");
        assertPage(viewer, "2 / 3", true, true);
        goTo(viewer, "0");
        assertPage(viewer, "1 / 3", false, true);
    }
}
