/*
 * Shows how many quakes fall in the last 24 hours, this week and this month under the saved
 * magnitude, duration, distance and short preferences. Each onResume starts a FetchData task that
 * shows a non-cancelable progress dialog. On a background thread the task asks
 * Utility.getQuakeData_count for the three periods in turn, then writes the counts into three text
 * views. onPause cancels the task and dismisses the dialog, so returning to the screen counts
 * again from the start.
 */
package vc.infinite.earth.quakealert.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vc.infinite.earth.quakealert.R;
import vc.infinite.earth.quakealert.utilities.Utility;

public class QuakeStatisticsActivity extends AppCompatActivity {
    ImageView back;
    private TextView todayCount;
    private TextView weeklyCount;
    private TextView monthlyCount;
    /**
     * The counts are written on the worker thread in doInBackground and read on the UI thread in
     * onPostExecute; they keep earlier values until a new run assigns them.
     */
    int today;
    int weekly;
    int monthly;
    private LinearLayout three_layout;
    private LinearLayout main_layout;
    Dialog openDialog;
    TextView title_dialog;
    TextView message_dialog;
    private TextView noData;
    FetchData task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        setContentView(R.layout.activity_quake_statistics);
        back = findViewById(R.id.back);
        todayCount = findViewById(R.id.today_count);
        weeklyCount = findViewById(R.id.week_count);
        monthlyCount = findViewById(R.id.month_count);
        three_layout = findViewById(R.id.three_layout);
        main_layout = findViewById(R.id.main_layout);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        final View customView = inflater.inflate( R.layout.progress_dialog, null );
        openDialog = new Dialog(this,R.style.AlertDialogCustom);
        openDialog.setContentView( customView );
        title_dialog = openDialog.findViewById(R.id.title_dialog);
        message_dialog = openDialog.findViewById(R.id.message_dialog);

        noData = findViewById(R.id.no_data_text);

        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        } );



    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh task is made each time, since an AsyncTask can be executed only once.
        task = new FetchData();
        task.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A fetch still running when the screen leaves is dropped with its dialog; onResume
        // counts again.
        task.cancel(true);
        openDialog.dismiss();
    }
public class FetchData extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(QuakeStatisticsActivity.this);
        String magnitude = preferences.getString(getString(R.string.preference_magnitude_key), null);
        String duration = preferences.getString(getString(R.string.preference_duration_key), null);
        String distance = preferences.getString( getString( R.string.preference_distance_key ),null );
        String short_data = preferences.getString(getString(R.string.preference_short_key), null);

        // The three periods are fetched one after another, so the dialog stays up for all three
        // loads; the saved duration is passed along with each fixed period name.
        today =  Utility.getQuakeData_count("QuakeStatisticsActivity - last24hr","last24hr",magnitude,duration,distance,short_data, QuakeStatisticsActivity.this);
        weekly =  Utility.getQuakeData_count("QuakeStatisticsActivity - weekly","thisweek",magnitude,duration,distance,short_data, QuakeStatisticsActivity.this);
        monthly =  Utility.getQuakeData_count("QuakeStatisticsActivity - monthly","thismonth",magnitude,duration,distance,short_data, QuakeStatisticsActivity.this);

        // Only logs the counts; the views are set in onPostExecute.
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                Log.d("count___","run: "+ today );
                Log.d("count___","run: "+ weekly );
                Log.d("count___","run: "+ monthly );



            }
        } );
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Made non-cancelable before it shows, so only onPostExecute or onPause closes it.
        openDialog.setCancelable( false );
        openDialog.show();
        // Logs the counts left by the previous run, which are zero on the first run.
        Log.d("count___","run: "+ today );
        Log.d("count___","run: "+ weekly );
        Log.d("count___","run: "+ monthly );



    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute( aVoid );

        // Checks the dialog is still showing before dismissing it.
        if (null != openDialog && openDialog.isShowing()) {
            openDialog.dismiss();
        }

        // Joining with an empty string turns each int into text, so 12 shows as "12"; passing the
        // int alone would select setText(int), which treats it as a string resource id.
        todayCount.setText("" + today);
        weeklyCount.setText("" + weekly);
        monthlyCount.setText("" + monthly);


        Log.d("set_text__", "onPostExecute: "+today);
        Log.d("set_text__", "onPostExecute: "+weekly);
        Log.d("set_text__", "onPostExecute: "+monthly);
    }
}
}
