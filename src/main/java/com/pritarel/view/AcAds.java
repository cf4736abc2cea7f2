/*
 * Base activity that wraps every screen in a shared template with a header, an ad banner and
 * buttons. onCreate installs the template and finds its page_content frame. The overridden
 * setContentView then inflates each subclass layout into that frame and remembers its id, which
 * onShareClickHandler later uses to pick what to share. The banner is paused on pause, given a
 * fresh request on every resume, and destroyed with the activity. Subclasses must call
 * super.onCreate before their own setContentView, because pageContent is only set there.
 */
package com.pritarel.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lansano.greetings.tr.R;
import com.lansano.greetings.tr.dao.Greeting;
import com.pritarel.adapters.AdtGreetingsPager;
import com.pritarel.utils.AppRater;

public class AcAds extends Activity {

    protected AppRater appRater;
    public static boolean isGplayBuild = true;
    protected AdView adView;
    private String externalUrl;
    private ImageView favourites;
    protected FrameLayout pageContent;
    /**
     * Id of the layout last passed to setContentView. It stays zero until a subclass sets one, and
     * while it is zero the share button matches no case and does nothing.
     */
    private int layoutResID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the inherited version directly, because this class's own override would try to put
        // the template inside pageContent, which is still null here.
        super.setContentView(R.layout.ac_ads_template);

        pageContent = (FrameLayout) findViewById(R.id.page_content);

        TextView appNameHeader = (TextView) findViewById(R.id.appName);
        Typeface kuritza = Typeface.createFromAsset(this.getAssets(), "font/kuritza.ttf");
        appNameHeader.setTypeface(kuritza);

        externalUrl = getString(R.string.external_url);
        appRater = new AppRater(this);

        adView = (AdView) this.findViewById(R.id.adView);

        // The listener only logs ad events; loading is started in onResume, not here.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.d("##", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("##", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.d("##", "onAdOpened");
            }

            @Override
            public void onAdClosed() {
                Log.d("##", "onAdClosed");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("##", "onAdLeftApplication");
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Replaces, rather than adds to, whatever the frame held, so calling it again swaps the
        // page.
        this.layoutResID = layoutResID;
        View toAdd = getLayoutInflater().inflate(layoutResID, null);
        pageContent.removeAllViews();
        pageContent.addView(toAdd);
    }

    protected void showToast(String message) {
        Context context = getApplicationContext();

        View toastRoot = getLayoutInflater().inflate(R.layout.toast, null);
        TextView textView = (TextView) toastRoot.findViewById(R.id.toastText);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);

        Toast toast = new Toast(context);
        toast.setView(toastRoot);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    protected void copyToBuffer(String copiedText) {
        // Below API 11 only the older text clipboard exists; from 11 on, the content clipboard
        // with ClipData is used. Both paths end with the same confirmation toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(copiedText);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", copiedText);
            clipboard.setPrimaryClip(clip);
        }
        showToast(getString(R.string.copied));
    }

    /*Initialize buttons menu*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_samsung, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            // NO_HISTORY keeps the info screen out of the back stack once the user leaves it.
            // Every item, known or not, is reported as handled.
            case R.id.info:
                intent = new Intent(getApplicationContext(), AcInfo.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;
        }
        return true;
    }

    public void onShareClickHandler(View view) {
        // The list screens and the info screen share the recommendation text with the external
        // link. The single-greeting screen shares the body of the greeting currently shown in the
        // pager, then a separator, then the link. Any other layout id shares nothing.
        switch (layoutResID) {
            case R.layout.ac_greetings:
            case R.layout.ac_favourites:
            case R.layout.ac_category:
            case R.layout.ac_sub_category:
            case R.layout.ac_info:
                share(getString(R.string.recommendation), externalUrl);
                break;
            case R.layout.ac_view_greeting:
                ViewPager viewpager = (ViewPager) pageContent.findViewById(R.id.view_pager);
                int pos = viewpager.getCurrentItem();
                AdtGreetingsPager adt = (AdtGreetingsPager) viewpager.getAdapter();
                Greeting greeting = adt.getGreetingByPosition(pos);
                share(getString(R.string.congratulations), greeting.getBody() + getString(R.string.line_separator) + externalUrl);
                break;
        }
    }

    public void onLogoClickHandler(View view) {
        Intent intent = new Intent(this, AcSubCategory.class);
        // CLEAR_TOP returns to an existing AcSubCategory in the stack and closes the screens above
        // it instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected void share(String subject, String messageBody) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, messageBody);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_with)));
    }

    public void onFavouritesClickHandler(View view) {
        Intent intent = new Intent(getApplicationContext(), AcFavourites.class);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new ad request is made on every resume, so returning to a screen reloads the banner.
        // The zero transition arguments turn off the switch animation.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /*HIDE LOGO ARROW IN SPECIFIC PAGES*/
    protected void setLogoWithoutArrow(boolean withoutArrow) {
        ImageView logo = (ImageView) findViewById(R.id.logo);
        logo.setBackgroundResource(0);
        if (withoutArrow) {
            logo.setBackgroundResource(R.drawable.state_logo_without_arrow);
        } else {
            logo.setBackgroundResource(R.drawable.state_logo);
        }
    }

    protected void showFavouritesButton(boolean show) {
        favourites = (ImageView) findViewById(R.id.fav);
        if (!show) {
            favourites.setVisibility(View.GONE);
        } else {
            favourites.setVisibility(View.VISIBLE);
        }
    }
}
