/*
 * Shows the saved earthquake bookmarks in a vertical list and handles taps on them. Each onResume
 * reloads every row from DbHandler, hands that same ArrayList to a new BookMarkListAdpater and
 * registers this activity as its BookmarkLis, so a row tap arrives in onClickType and a remove tap
 * in onClickTypeBookmark. A row tap asks for fine location permission and, once it is granted,
 * opens MapsActivity with the bookmark's fields plus a distance from the position held in
 * MainActivity. A remove tap asks for confirmation, deletes the row and updates the shared list,
 * and an empty list swaps the recycler for the empty_list placeholder.
 */
package vc.infinite.earth.quakealert.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import vc.infinite.earth.quakealert.MapsActivity;
import vc.infinite.earth.quakealert.R;
import vc.infinite.earth.quakealert.utilities.Utility;

public class BookMarkListActivity extends AppCompatActivity implements BookmarkLis {
    RecyclerView bListRecycler;
    BookMarkListAdpater bookMarkListAdpater;
    LinearLayout empty_list;
    /**
     * Replaced in onResume by the list read from the database; the adapter is given this same list
     * object, so removals made here are seen by the adapter.
     */
    ArrayList<BookaMarkList> b_list;
    ImageView back;
    /**
     * lat1/lng1 hold the reference point read from MainActivity and lat2/lng2 the tapped bookmark;
     * they are filled just before the distance is computed.
     */
    double lat1, lng1, lat2, lng2;
    /**
     * unit_dist is the distance-unit preference, null when that preference has never been set; dis
     * is the formatted distance passed on to MapsActivity.
     */
    String dis, unit_dist;
    LocationManager locationManager;
    String provider;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_mark_list);
        bListRecycler = findViewById(R.id.bListRecycler);
        empty_list = findViewById(R.id.empty_list);
        back = findViewById(R.id.back);
        b_list = new ArrayList<>();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list and adapter are rebuilt from storage
        // each time instead of being kept from onCreate.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        unit_dist = prefs.getString(getString(R.string.preference_distance_key), null);
        DbHandler db = new DbHandler(this);
        b_list = db.getAllBookmarks();
        // With no bookmarks no adapter is attached, so bookMarkListAdpater stays null until a load
        // returns at least one row.
        if (b_list.size() == 0) {
            empty_list.setVisibility(View.VISIBLE);
            bListRecycler.setVisibility(View.GONE);
        } else {
            bookMarkListAdpater = new BookMarkListAdpater(this, b_list);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            bListRecycler.setLayoutManager(layoutManager);
            bListRecycler.setAdapter(bookMarkListAdpater);
            // Registering this activity sends both row taps and remove taps from the adapter back
            // into the two callbacks below.
            bookMarkListAdpater.setClickListener(this);
            empty_list.setVisibility(View.GONE);
            bListRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickType(View view, final ArrayList<BookaMarkList> list, final int position) {
        PermissionFragment fragment = new PermissionFragment();
        // The callbacks run only after the permission dialog resolves; onSuccess reads the list
        // and position captured here, not a fresh lookup.
        fragment.CheckForPermission(Permissionstring, "App Need You to Grant All the Permission.", new PermissionFragment.OnPermissionresult() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSuccess() {
                BookaMarkList bookaMarkList = list.get(position);
                lat2 = bookaMarkList.getLatitude();
                lng2 = bookaMarkList.getLongitude();
                // Distance is measured from the latitude and longitude kept in MainActivity's
                // static fields, in the unit read in onResume.
                lat1 = MainActivity.lat1;
                lng1 = MainActivity.lng1;
                dis = Utility.distanceFrom_km_miles(lat1, lng1, lat2, lng2, unit_dist);
                Intent i = new Intent(BookMarkListActivity.this, MapsActivity.class);
                // The form extra tags this launch as coming from the bookmark list.
                i.putExtra("form", "booklist");
                i.putExtra("title", bookaMarkList.getTitle());
                i.putExtra("location", bookaMarkList.getPlace());
                i.putExtra("time", bookaMarkList.getTime());
                i.putExtra("depth", bookaMarkList.getDepth());
                i.putExtra("eventid", bookaMarkList.getEventId());
                i.putExtra("significance", bookaMarkList.getSignificance());
                i.putExtra("status", bookaMarkList.getStatus());
                i.putExtra("url", bookaMarkList.getUrl());
                i.putExtra("longitude", bookaMarkList.getLongitude());
                i.putExtra("latitude", bookaMarkList.getLatitude());
                i.putExtra("magnitude", bookaMarkList.getMagnitude());
                i.putExtra("distance_new", dis);
                i.putExtra("country", bookaMarkList.getFormattedcountry());
                startActivity(i);
                // Finishing removes this screen from the back stack, so going back from the map
                // does not return here.
                finish();
            }

            @Override
            public void onFail() {
                Log.e("MainActivity", "inside of Fail button1");
            }
        });
        fragment.show(getFragmentManager(), "dialogframent");
    }

    @Override
    public void onClickTypeBookmark(View view, ArrayList<BookaMarkList> list, final int position, boolean bookmarked1) {
        final DbHandler dbHandler = new DbHandler(this);
        final BookaMarkList bookaMarkList = list.get(position);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Only the positive button acts; No just dismisses the dialog.
                    case DialogInterface.BUTTON_POSITIVE:
                        // The row is deleted by event id, then dropped from the in-memory list
                        // that the adapter shares.
                        dbHandler.deleteBookmark(bookaMarkList.getEventId());
                        b_list.remove(position);
                        // When the last bookmark goes, the placeholder replaces the list instead
                        // of showing an empty recycler.
                        if (b_list.size() == 0) {
                            empty_list.setVisibility(View.VISIBLE);
                            bListRecycler.setVisibility(View.GONE);
                        } else {
                            bookMarkListAdpater.notifyDataSetChanged();
                        }
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage("Are you sure, You want to removed from bookmarked..?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    /**
     * Permissions requested before the map is opened; fine location is the only entry.
     */
    private String[] Permissionstring = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,

    };
}
