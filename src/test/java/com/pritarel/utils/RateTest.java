/*
 * Checks that pressing back in the subcategory browser asks for a rating through an alert dialog
 * with a skip check box. The helper sets the box, presses a button, then idles the main looper so
 * posted work runs. A positive answer without skip opens the store page and keeps the browser. A
 * negative answer with skip stores DONT_SHOW_RATE_DIALOG_AGAIN and finishes the browser. After
 * that, back shows no dialog and moves the task to the back.
 */
package com.pritarel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.lansano.greetings.tr.R;
import com.pritarel.AppStart;
import com.pritarel.view.AcSubCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    /** Presses back in the browser and answers the rate dialog. */
    private static void answer(AcSubCategory browser, boolean skip, int button) {
        browser.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.skip)).setChecked(skip);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksForARatingUntilTheUserOptsOut() throws Exception {
        AcSubCategory browser = AppStart.start();
        UserPreferences preferences = new UserPreferences(browser);

        answer(browser, false, DialogInterface.BUTTON_POSITIVE);
        assertFalse(preferences.getBooleanPreference("DONT_SHOW_RATE_DIALOG_AGAIN"));
        Intent store = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lansano.greetings.tr", store.getDataString());
        assertFalse(browser.isFinishing());

        answer(browser, true, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(preferences.getBooleanPreference("DONT_SHOW_RATE_DIALOG_AGAIN"));
        assertTrue(browser.isFinishing());

        // Forgets the dialog that Robolectric recorded, so a null below means the third back press
        // opened none.
        ShadowAlertDialog.reset();
        browser.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shadowOf(browser).isTaskMovedToBack());
    }
}
