/*
 * Records each launch in the "app_rater_new" preferences and shows the rate-us dialog, which has
 * three buttons. The never and rate buttons each raise their own count, remind only closes the
 * dialog, and rate also opens the app's store page. The caller decides when app_launched runs, and
 * every call both counts a launch and shows the dialog.
 */
package vc.infinite.earth.quakealert.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import vc.infinite.earth.quakealert.R;

/**
 * The rate-us prompt. Its counts and times in the "app_rater_new" preferences are what
 * MapsActivity.onBackPressed reads to decide when to ask again; each count starts from the 1
 * that it reads when nothing is stored.
 */
public class AppRater {

    public static void app_launched(final Activity activity, int layout, int neverId, int remindId, int rateId) {
        final SharedPreferences app_rater = activity.getSharedPreferences("app_rater_new", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = app_rater.edit();
        long now = System.currentTimeMillis();
        // A stored 0 means no first launch has been recorded yet, so the first call's time is kept
        // and later calls leave it alone; launch_date_time below is overwritten on every call.
        if (app_rater.getLong("first_launch_date_time", 0) == 0) {
            editor.putLong("first_launch_date_time", now);
        }
        editor.putLong("launch_date_time", now);
        // The first call stores 1 + 1 = 2 and the second stores 3.
        editor.putInt("total_launch_count", app_rater.getInt("total_launch_count", 1) + 1);
        editor.apply();

        // Each of the three ids must name a view in layout, because the listeners are set on
        // whatever findViewById returns.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogCustom);
        dialog.setContentView(layout);
        dialog.findViewById(neverId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app_rater.edit().putInt("never_count", app_rater.getInt("never_count", 1) + 1).apply();
                dialog.dismiss();
            }
        });
        dialog.findViewById(remindId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(rateId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is saved before the dialog closes and before the store page is opened.
                app_rater.edit().putInt("rate_count", app_rater.getInt("rate_count", 1) + 1).apply();
                dialog.dismiss();
                // Opens the store page for this app's own package name as a web link, for example
                // details?id=vc.infinite.earth.quakealert for this package.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        });
        dialog.show();
    }
}
