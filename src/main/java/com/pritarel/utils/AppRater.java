/*
 * Shows a rate-the-app dialog when the user leaves, unless they have opted out, and keeps launch
 * bookkeeping in UserPreferences. checkForRate reads the opt-out flag and either sends the task to
 * the back at once or builds the dialog. Both dialog buttons store the checkbox state as the new
 * opt-out value, so leaving the box unticked brings the dialog back next time.
 */
package com.pritarel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.lansano.greetings.tr.R;

public class AppRater {

    private final static String LAUNCH_COUNT = "LAUNCH_COUNT";
    private final static String DATE_FIRST_LAUNCH = "DATE_FIRST_LAUNCH";
    private UserPreferences userPreferences;
    private Activity activity;
    private String APP_TITLE;
    private String APP_PACKAGE_NAME;

    public AppRater(Activity activity) {
        this.activity = activity;
        this.userPreferences = new UserPreferences(activity);
        APP_TITLE = activity.getString(R.string.app_name);
        APP_PACKAGE_NAME = activity.getPackageName();
    }

    /**
     * Reads the stored count with a default of 0, adds one and saves it, so the first call stores
     * and returns 1.
     */
    private int incrementLaunchCounter() {
        long launches = userPreferences.getLongPreference(LAUNCH_COUNT, 0) + 1;
        userPreferences.setLongPreference(LAUNCH_COUNT, launches);
        return (int) launches;
    }

    /**
     * A stored 0 means no launch has been recorded yet. The first call saves the current time in
     * milliseconds, and later calls return that same value.
     */
    private Long getDateOfFirstLaunch() {
        Long date_firstLaunch = userPreferences.getLongPreference(DATE_FIRST_LAUNCH, 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            userPreferences.setLongPreference(DATE_FIRST_LAUNCH, date_firstLaunch);
        }
        return date_firstLaunch;
    }

    public void checkForRate(boolean quit) {
        boolean dontShow = userPreferences.getBooleanPreference("DONT_SHOW_RATE_DIALOG_AGAIN");
        if (dontShow) {
            activity.moveTaskToBack(true);
        } else {
            showRateDialog(activity, quit);
        }
    }

    /**
     * The dialog's content view is the inflated checkbox layout, and the message string takes the
     * app name as its format argument.
     */
    public void showRateDialog(final Activity activity, final boolean quit) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = LayoutInflater.from(this.activity);

        View checkBoxlayout = inflater.inflate(R.layout.checkbox, null);
        final CheckBox checkBox = (CheckBox) checkBoxlayout.findViewById(R.id.skip);

        builder.setView(checkBoxlayout);

        builder.setTitle(activity.getString(R.string.rate_title));
        builder.setMessage(activity.getString(R.string.main_title, APP_TITLE));

        builder.setPositiveButton(activity.getString(R.string.rate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                userPreferences.setBooleanPreference("DONT_SHOW_RATE_DIALOG_AGAIN", checkBox.isChecked());
                dialog.dismiss();
                // The store address comes from a string resource with the package name appended,
                // and it is opened with a VIEW intent.
                String rateUrl = activity.getString(R.string.rate_url_gplay);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateUrl + APP_PACKAGE_NAME)));
            }
        });
        builder.setNegativeButton(activity.getString(R.string.quit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                userPreferences.setBooleanPreference("DONT_SHOW_RATE_DIALOG_AGAIN", checkBox.isChecked());
                dialog.dismiss();
                // When quit is true the task only moves to the back and the activity stays alive;
                // when false the calling activity finishes.
                if (quit) {
                    activity.moveTaskToBack(true);
                } else {
                    activity.finish();
                }
            }
        });
        builder.show();
    }

}
