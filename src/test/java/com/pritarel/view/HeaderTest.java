/*
 * Checks the header that screens share: the app name in its custom font, a logo whose drawable
 * differs between the browser and the viewer, a favourites button, and a share button found by its
 * text. The share helper taps that button, expects a chooser and returns the intent inside it, so
 * each test reads the subject and text from that intent. The browser and the info screen share the
 * app link. The viewer shares the shown greeting with the link appended, and its logo leads back
 * to the browser, clearing the screens above it.
 */
package com.pritarel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.lansano.greetings.tr.R;
import com.pritarel.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderTest {

    private static final String LINK = "https://play.google.com/store/apps/details?id=com.lansano.greetings.tr";

    /** Taps the header's share button and returns the intent that the chooser offers. */
    private static Intent share(Activity activity) {
        ViewerTest.byText(activity.findViewById(R.id.appName).getRootView(), "Paylaş").performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static int logo(Activity activity) {
        // Compares the resource id that the background drawable was created from, as Robolectric
        // records it.
        return shadowOf(activity.findViewById(R.id.logo).getBackground()).getCreatedFromResId();
    }

    @Test
    public void headerNamesTheAppSharesAndLeadsHome() throws Exception {
        AcSubCategory browser = AppStart.start();
        Typeface face = ((TextView) browser.findViewById(R.id.appName)).getTypeface();
        assertEquals("font/kuritza.ttf", shadowOf(face).getFontDescription().getFamilyName());
        assertEquals(R.drawable.state_logo_without_arrow, logo(browser));
        assertEquals(View.VISIBLE, browser.findViewById(R.id.fav).getVisibility());

        Intent shared = share(browser);
        assertEquals("Bu tebrik mesajları uygulamasını tavsiye ederim:", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(LINK, shared.getStringExtra(Intent.EXTRA_TEXT));

        // Row 2 of the first child list, so the viewer shows that subcategory's third greeting.
        AcViewGreeting viewer = ViewerTest.openViewer(2).get();
        assertEquals(R.drawable.state_logo, logo(viewer));
        shared = share(viewer);
        assertEquals("Tebrikler", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Tatlı bir bayram, tatlı sohbetler ve mutlu anlar dilerim. Bayramınız kutlu olsun!\n\n" + LINK,
                shared.getStringExtra(Intent.EXTRA_TEXT));

        viewer.findViewById(R.id.logo).performClick();
        Intent home = shadowOf(viewer).getNextStartedActivity();
        assertEquals(AcSubCategory.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void menuOpensTheInfoScreenWhichSharesTheApp() throws Exception {
        AcSubCategory browser = AppStart.start();

        assertTrue(shadowOf(browser).clickMenuItem(R.id.info));
        Intent info = shadowOf(browser).getNextStartedActivity();
        assertEquals(AcInfo.class.getName(), info.getComponent().getClassName());
        // Masks out the one flag so other flags on the intent don't affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, info.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);

        AcInfo screen = AppStart.<AcInfo>open(info).get();
        assertEquals(LINK, share(screen).getStringExtra(Intent.EXTRA_TEXT));
    }
}
