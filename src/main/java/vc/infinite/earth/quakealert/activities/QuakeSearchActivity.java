/*
 * Shows recent quakes in a list that can be narrowed by typing a country into the search box, and
 * opens a map screen for a tapped quake. On creation it reads the distance unit preference and
 * starts FetchLatestQuakeTask. That task shows a blocking progress dialog and loads arry_list on a
 * background thread using the saved magnitude, duration, distance and short preferences. It then
 * binds the list to the RecyclerView and refreshes the footer. Each keystroke either rebinds the
 * full list or runs the shared Filter, which builds modelListfiltered and binds a fresh adapter to
 * it. Clicks arrive through Quake_item_click with a list and position from the adapter, and the
 * quake is taken from that list rather than from a field.
 */
package vc.infinite.earth.quakealert.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vc.infinite.earth.quakealert.MapsActivity;
import vc.infinite.earth.quakealert.R;
import vc.infinite.earth.quakealert.adapters.QuakeAdapter;
import vc.infinite.earth.quakealert.models.Quake;
import vc.infinite.earth.quakealert.search.RecommendTrie;
import vc.infinite.earth.quakealert.utilities.Utility;

/**
 * QuakeSearchActivity Class
 * Shows the Quake Search Activity page
 */
public class QuakeSearchActivity extends AppCompatActivity implements Quake_item_click , Filterable {
    /**
     * Replaced by a new adapter each time the shown list changes: after the load, on an empty
     * search box and on every published filter result.
     */
    QuakeAdapter quakeAdapter;
    RecyclerView ListRecycler;
    /**
     * The full list from the last load; it is an empty list until FetchLatestQuakeTask replaces it
     * wholesale in doInBackground.
     */
    List<Quake> arry_list;
    private RecyclerView.LayoutManager layoutManager;
    String magnitude;
    String duration;
    String url;
    String distance;
    String short_data;
    EditText search_box;
    /**
     * The list shown after a search; for an empty query it is set to arry_list itself, not to a
     * copy.
     */
    List<Quake> modelListfiltered;
    SearchView searchView;
    TextView txt_data;
    Dialog openDialog;
    /**
     * Distance unit preference, read once in onCreate and passed to Utility.distanceFrom_km_miles
     * on each click.
     */
    String unit_dist;
    TextView title_dialog;
    TextView message_dialog;
    private String[] Permissionstring = {Manifest.permission.ACCESS_FINE_LOCATION};
    ImageView back;
    LocationManager locationManager;
    String provider;
    String dis;
    double lat2;
    double lat1;
    double lng2;
    double lng1;
    LinearLayout no_match;

    private TextView updateTime;
    private TextView updateFilter;
    /**
     * Assigned in onCreate through fetchLatestQuakes; onDestroy relies on that when it cancels it.
     */
    FetchLatestQuakeTask task;
    /**
     * Created lazily on the first call to getFilter and kept for later keystrokes.
     */
    Filter filter;

    private static List<Quake> quakeDetails = new ArrayList<>();
    private static RecommendTrie recommendTrie = new RecommendTrie();

    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quake_search);

        ListRecycler = findViewById( R.id.ListRecycler );
        // One vertical layout manager is reused every time a new adapter is set on the list.
        layoutManager = new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false );
        arry_list = new ArrayList<>();
        modelListfiltered = new ArrayList<>();
        searchView = findViewById( R.id.searchView );
        search_box = findViewById( R.id.search_box );
        back = findViewById( R.id.back );
        no_match = findViewById(R.id.no_match);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        // With no parent the progress layout becomes the dialog's content, so the title and
        // message views are then found through the dialog.
        final View customView = inflater.inflate( R.layout.progress_dialog, null );
        openDialog = new Dialog(this,R.style.AlertDialogCustom);
        openDialog.setContentView( customView );
        title_dialog = openDialog.findViewById(R.id.title_dialog);
        message_dialog = openDialog.findViewById(R.id.message_dialog);

        updateTime =  findViewById(R.id.update_time);
        updateFilter = findViewById(R.id.update_filter);
        txt_data = findViewById(R.id.txt_data);

        // Uses the SearchView's own text field, by its support-library id, to recolour its text
        // and hint.
        EditText txtSearch = searchView.findViewById( R.id.search_src_text );
        txtSearch.setTextColor(getResources().getColor(R.color.white));
        txtSearch.setHintTextColor(getResources().getColor(R.color.white));

        // hide the search view's magnifier icon
        ImageView searchIcon = searchView.findViewById(R.id.search_mag_icon);
        searchIcon.setVisibility(View.GONE);

        txtSearch.setHint("search here");


        // With false, the defaults from preference_general are written only if they were never
        // applied, so the reads here and in the task find values on first run.
        PreferenceManager.setDefaultValues( getApplicationContext(), R.xml.preference_general, false );
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences( this );
        unit_dist = sharedPrefs.getString( getString( R.string.preference_distance_key ), null );
        Log.d( "this_one_call", "onResume: " + unit_dist );
        // Loading starts at once; the list stays empty behind the dialog until onPostExecute binds
        // it.
        fetchLatestQuakes( this );

        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        } );


        // Filtering is driven by search_box, not by the SearchView.
        search_box.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // An empty box restores the full list directly, without the Filter, and clears any
                // no-match message.
                if(s.toString().isEmpty()){
                    quakeAdapter = new QuakeAdapter( QuakeSearchActivity.this, arry_list );
                    ListRecycler.setLayoutManager( layoutManager );
                    ListRecycler.setAdapter( quakeAdapter );
                    quakeAdapter.setClickListener( QuakeSearchActivity.this );
                    no_match.setVisibility(View.GONE);
                    ListRecycler.setVisibility(View.VISIBLE);
                    modelListfiltered = arry_list;
                }
                else{
                    // The list is shown again before filtering so a no-match state from the
                    // previous query does not linger; publishResults hides it again if this query
                    // also matches nothing.
                    no_match.setVisibility(View.GONE);
                    ListRecycler.setVisibility(View.VISIBLE);
                    getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d( "check_text", "afterTextChanged: "+s );
            }
        } );

    }

    /**
     * Adds to modelListfiltered each quake whose country contains the query, case-insensitively,
     * then sorts that list and notifies the current adapter. Matches are appended to whatever
     * modelListfiltered already holds.
     */
    public void filter(CharSequence query){
        final String str = query.toString().toLowerCase(Locale.getDefault());
        // An empty query adds nothing, but the list is still sorted and the adapter notified.
        if (query.length() == 0) {

        } else {
            for (Quake searchListModel : arry_list) {

                query = query.toString().toLowerCase();
                if (searchListModel.getFormattedcountry().toLowerCase(Locale.getDefault()).contains(query)) {
                    searchListModel.getFormattedcountry().indexOf((String) query);
                    modelListfiltered.add(searchListModel);
                }
            }
        }
        // order matches by where the query appears in the country name
        Collections.sort(modelListfiltered, new Comparator<Quake>() {
            @Override
            public int compare(Quake o1, Quake o2) {
                // For query "ja", "Japan" (index 0) sorts before "off Japan" (index 4).
                return Double.compare(o1.getFormattedcountry().toLowerCase(Locale.getDefault()).indexOf(str),o2.getFormattedcountry().toLowerCase(Locale.getDefault()).indexOf(str));


            }
        });

        quakeAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnQuakeClick(View view, final List<Quake> arry_list, final int position) {

        // The quake comes from the list the adapter handed over, so the position matches what is
        // on screen even after filtering.
        final Quake quakeItem = arry_list.get( position );
        // The map opens only once location permission is granted; on refusal a log line is written
        // and the screen stays as it is.
        PermissionFragment fragment = new PermissionFragment();
        fragment.CheckForPermission( Permissionstring, "App Need You to Grant All the Permission.", new PermissionFragment.OnPermissionresult() {
            @Override
            @SuppressLint("MissingPermission")
            public void onSuccess() {

                lat2 = (float) quakeItem.getLatitude();
                lng2 = (float) quakeItem.getLongitude();
                // The user's position comes from static fields on MainActivity and is whatever was
                // last assigned to them.
                lat1 = MainActivity.lat1;
                lng1 = MainActivity.lng1;
                // Distance text from the user to the quake, in the unit chosen by unit_dist.
                dis = Utility.distanceFrom_km_miles( lat1, lng1, lat2, lng2, unit_dist );
                Intent intent = new Intent( QuakeSearchActivity.this, MapsActivity.class );
                intent.putExtra( "form", "main" );
                intent.putExtra( "title", quakeItem.getPlace() );
                intent.putExtra( "location", quakeItem.getFormattedPlace() );
                intent.putExtra( "coordinates", quakeItem.getFormattedCoordinates() );
                intent.putExtra( "time", quakeItem.getFormattedTime() );
                intent.putExtra( "depth", quakeItem.getDepth() );
                intent.putExtra( "eventid", quakeItem.getEventId() );
                intent.putExtra( "significance", quakeItem.getSignificance() );
                intent.putExtra( "status", quakeItem.getStatus() );
                intent.putExtra( "url", quakeItem.getUrl() );
                intent.putExtra( "longitude", quakeItem.getLongitude() );
                intent.putExtra( "latitude", quakeItem.getLatitude() );
                intent.putExtra( "magnitude", quakeItem.getMagnitude() );
                intent.putExtra( "distance_new", dis );
                intent.putExtra( "country", quakeItem.getFormattedcountry() );
                startActivity( intent );
                // The search screen closes as soon as the map screen is started.
                finish();


            }

            @Override
            public void onFail() {
                Log.e( "MainActivity", "inside of Fail button1" );
            }
        } ).show( getFragmentManager(), "dialogframent" );

    }

    @Override
    public Filter getFilter() {
        // One Filter serves every keystroke, so a newer query replaces a pending one and results
        // arrive in the order typed.
        if (filter == null) filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Runs on the Filter's worker thread. A row matches when its formatted country
                // contains the query, ignoring case, so "jap" matches "Near the coast of Japan".
                String searchString = constraint.toString();
                if (searchString.isEmpty()) {
                    // An empty constraint publishes the full list itself.
                    modelListfiltered = arry_list;

                } else {
                    List<Quake> filteredList = new ArrayList<>();
                    for (Quake row : arry_list) {

                        if (row.getFormattedcountry().toLowerCase().contains(searchString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    modelListfiltered = filteredList;
                    Log.e("modelListfiltered", modelListfiltered.size() + "");
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = modelListfiltered;
                filterResults.count = modelListfiltered.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. A new adapter is built on the filtered list so that
                // clicks report positions within that list.
                if (results.values != null) {
                    modelListfiltered = (ArrayList<Quake>) results.values;
                    quakeAdapter = new QuakeAdapter( QuakeSearchActivity.this, modelListfiltered);
                    ListRecycler.setLayoutManager( layoutManager );
                    ListRecycler.setAdapter( quakeAdapter );
                    quakeAdapter.setClickListener( QuakeSearchActivity.this );


                    quakeAdapter.notifyDataSetChanged();
                    Log.e("modelListfiltered", "publishresult "+ modelListfiltered.size() + "");
                    // With no matches the keyboard is hidden and the no-match view takes the
                    // list's place.
                    if(results.count == 0){
                        hideKeyboard(QuakeSearchActivity.this);
                        no_match.setVisibility(View.VISIBLE);
                        ListRecycler.setVisibility( View.GONE );

                    }

                }
            }

        };
        return filter;
    }
    /**
     * Hides the soft keyboard for the given activity's window.
     */
    public static void hideKeyboard(Activity context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = context.getCurrentFocus();

        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(context);
        }

        // Flags of 0 hide the keyboard without extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @Override
    public void onResume() {
        super.onResume();

    }



    /**
     * Starts a new {@link FetchLatestQuakeTask} to load the quake list.
     */
    private void fetchLatestQuakes(Context context) {
        // Each call starts a new task and overwrites task, so onDestroy cancels only the latest
        // one.
        task = new FetchLatestQuakeTask();
        task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still running when the screen goes is dropped with its dialog.
        task.cancel(true);
        openDialog.dismiss();
    }

    /**
     * Updates the footer with the update time and the active filters.
     */
    private void updateFooter() {
        Date now = new Date();
        // Stamps the local time of this refresh, such as 3:05 PM.
        SimpleDateFormat formatter = new SimpleDateFormat("h:mm a");
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        String mag = sharedPrefs.getString(getString(R.string.preference_magnitude_key), null);
        String dur = sharedPrefs.getString(getString(R.string.preference_duration_key), null);

        updateTime.setText("Updated: " + formatter.format(now));
        // The duration preference is a key into Utility.durationMap, which supplies the text
        // shown; the magnitude value is shown as stored.
        updateFilter.setText("Filters: " + mag + "; " + Utility.durationMap.get(dur));
    }




    /**
     * AsyncTask that loads the quake list using the saved filter preferences
     * while a progress dialog is shown.
     */
    public class FetchLatestQuakeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.d("size___", "run:--preee " + arry_list.size());
            super.onPreExecute();

            openDialog.show();
            // Made non-cancelable so back presses or outside taps cannot close it; it goes away
            // only in onPostExecute or onDestroy.
            openDialog.setCancelable( false );


        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d("size___", "run:---back " + arry_list.size());


            // The preference reads and Utility.getQuakeData run here on the background thread;
            // onPostExecute binds the result.
            Log.d("size___", "run: " + arry_list.size());

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(QuakeSearchActivity.this);
            // These fields are written on the worker thread; url is derived from duration just
            // below.
            magnitude = preferences.getString(getString(R.string.preference_magnitude_key), null);
            duration = preferences.getString(getString(R.string.preference_duration_key), null);
            distance = preferences.getString( getString( R.string.preference_distance_key ),null );
            short_data = preferences.getString(getString(R.string.preference_short_key), null);

            // The duration preference also picks the feed URL through Utility.urlType.
            url = Utility.urlType.get(duration);

            // arry_list is replaced by whatever Utility.getQuakeData returns, dropping the empty
            // list made in onCreate.
            arry_list = Utility.getQuakeData("MainActivity",url, magnitude, duration,distance, short_data,QuakeSearchActivity.this);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Checks the dialog is still showing before dismissing it.
            if (null != openDialog && openDialog.isShowing()) {
                openDialog.dismiss();
            }
            // The footer is refreshed even when nothing was loaded.
            updateFooter();
            // An empty load shows the no-match view in place of the list and sets no adapter.
            if (arry_list.size() == 0) {
                no_match.setVisibility(View.VISIBLE);
                ListRecycler.setVisibility(View.GONE);
            }else{
                quakeAdapter = new QuakeAdapter( QuakeSearchActivity.this, arry_list );
                ListRecycler.setLayoutManager( layoutManager );
                ListRecycler.setAdapter( quakeAdapter );
                quakeAdapter.setClickListener( QuakeSearchActivity.this );

            }


        }
    }

}
