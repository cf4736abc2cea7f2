/*
 * Checks the favourites screen. Two greetings are starred in the viewer, the list then shows both,
 * and each long-press menu action is driven directly through onContextItemSelected. The helper
 * builds a menu item whose menu info carries a row position as both position and id.
 */
package com.pritarel.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.greetings.tr.R;
import com.pritarel.AppStart;
import com.pritarel.model.db.GreetingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /** A long-press menu item for the given row, as the list hands it over. */
    private static RoboMenuItem item(int id, final int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
    }

    @Test
    public void favouritesListShareCopyRemoveAndClear() throws Exception {
        AcViewGreeting viewer = ViewerTest.openViewer(0).get();
        // Stars the first greeting, pages right and stars the second, then opens the favourites
        // screen from the header.
        viewer.findViewById(R.id.favourite).performClick();
        viewer.findViewById(R.id.right).performClick();
        viewer.findViewById(R.id.favourite).performClick();
        viewer.findViewById(R.id.fav).performClick();
        AcFavourites favourites = AppStart.<AcFavourites>open(shadowOf(viewer).getNextStartedActivity()).get();
        ListView list = (ListView) favourites.findViewById(R.id.lvFavourites);

        // The header's favourites button is hidden on the favourites screen itself.
        assertEquals(View.GONE, favourites.findViewById(R.id.fav).getVisibility());
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        String body = ((TextView) row.findViewById(R.id.favouritesBody)).getText().toString();
        assertEquals("Bayram", ((TextView) row.findViewById(R.id.favouritesCategory)).getText());

        favourites.onContextItemSelected(item(R.id.context_menu_share, 1));
        Intent shared = shadowOf(favourites).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the greeting body, two line breaks, then the app's store link.
        assertEquals(body + "\n\nhttps://play.google.com/store/apps/details?id=com.lansano.greetings.tr",
                shared.getStringExtra(Intent.EXTRA_TEXT));

        favourites.onContextItemSelected(item(R.id.context_menu_copy, 1));
        ClipboardManager clipboard = (ClipboardManager) favourites.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(body, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Removing row 0 leaves one favourite, the greeting that row 1 showed, both on screen and
        // in the database.
        favourites.onContextItemSelected(item(R.id.context_menu_remove, 0));
        assertEquals(1, list.getCount());
        assertEquals(body, GreetingManager.instance().findAllFavourites().get(0).getBody());

        favourites.onContextItemSelected(item(R.id.context_menu_clear, 0));
        assertEquals(0, list.getCount());
        assertEquals(0, GreetingManager.instance().findAllFavourites().size());
    }
}
