/*
 * Shows one earthquake event on a Google map with a details panel, using values passed in the
 * launching Intent. onCreate reads the extras, fills the text views, sets the bookmark icons from
 * the database, and wires the map-type dialog, bookmark and share buttons. When the map fragment
 * delivers the map, onMapReady waits one second, then moves the camera to the epicentre and places
 * a marker chosen by magnitude band; the map-type dialog calls it again after a switch. Sharing
 * runs through a permission check, then captureMapScreen, overlay_bitmap and shareIt in that
 * order: the map snapshot is combined with the top and bottom panels, saved as a PNG, and offered
 * to other apps. Back presses may show a rating prompt instead of closing, depending on counters
 * kept in shared preferences.
 */
package vc.infinite.earth.quakealert;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import vc.infinite.earth.quakealert.activities.AppRater;
import vc.infinite.earth.quakealert.activities.DbHandler;
import vc.infinite.earth.quakealert.activities.PermissionFragment;
import vc.infinite.earth.quakealert.utilities.Utility;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady runs. captureMapScreen and the map-type OK handler both use it, so
     * they depend on the map having loaded first.
     */
    private GoogleMap mMap;
    /**
     * Filled from Intent extras in onCreate. magnitude must parse as a float in onMapReady. from
     * selects how depth is read and how the bookmark icons start.
     */
    String from, url, title, magnitude, place, coordinates, time, depth, location, unit_dist, from_b, eventid, significance, status, filePath, distance_new;
    /**
     * Both default to 0.0 when the extra is absent. They feed the location text and the marker
     * position.
     */
    double latitude, longitude;
    /**
     * Set by captureMapScreen just before it calls shareIt, which reads it, so shareIt relies on
     * that order.
     */
    File file;
    /**
     * Storage permissions checked before the snapshot is written to external storage.
     */
    private String[] Permissionstring = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * True between onResume and onPause. A permission result that arrives while the screen is not
     * in front starts no capture.
     */
    boolean chek_share = true;

    Bitmap bitmap, f_bitmap;
    ImageView back;
    FrameLayout share;
    LinearLayout main, llmain, top_layout, layout_bottom;
    Toolbar toolbar;
    ImageView type_map, share_button, bookmark_remove, bookmark;
    RelativeLayout map_layout;
    RadioButton map_type_radio, radioButton1, radioButton2, radioButton3, radioButton4;
    TextView text_title, text_time, text_depth, text_location, text_distance, text_country, text_magnitude;
    Dialog dialog;
    RadioGroup radioGroup;
    int selectedId = 0;
    TextView map_cancel, map_ok;
    /**
     * The most recently checked map-type button. It stays null until the user picks one, which the
     * OK handler tests before switching.
     */
    RadioButton rb;

    @Override
    public void onBackPressed() {
        // The keep-screen-on flag is cleared on every back press, whether or not the screen then
        // closes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SharedPreferences app_rater = getSharedPreferences("app_rater_new", Context.MODE_PRIVATE);
        int counter = app_rater.getInt("total_launch_count", 1);
        int never_count = app_rater.getInt("never_count", 1);
        int rate_count = app_rater.getInt("rate_count", 1);
        Long first_launch_date_time = app_rater.getLong("first_launch_date_time", 0);
        Long launch_date_time_new = app_rater.getLong("launch_date_time", 0);


        Log.e("wwlwwwwwwwww", "onBackPressed: " + first_launch_date_time);

        // A stored value of 0 means the first launch time was never recorded, because 0 is the
        // read default. In that case the prompt is offered and the activity stays open. Example:
        // with a recorded time, counter 4 fails the counter <= 3 test, so the screen simply
        // closes.
        if (first_launch_date_time == 0) {
            AppRater.app_launched(MapsActivity.this, R.layout.rate_us_layout,
                    R.id.never,
                    R.id.remindme,
                    R.id.rate_now);
        } else {
            // Ask again at most once a day, within the launch, "never" and "remind me" limits
            if (System.currentTimeMillis() >= launch_date_time_new + DateUtils.DAY_IN_MILLIS
                    && counter <= 3
                    && never_count <= 1
                    && rate_count <= 2) {
                AppRater.app_launched(MapsActivity.this, R.layout.rate_us_layout,
                        R.id.never,
                        R.id.remindme,
                        R.id.rate_now);

            } else {
                // The screen only closes when no rating prompt was shown.
                super.onBackPressed();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared after super.onPause so that a late permission success cannot start a snapshot.
        chek_share = false;
    }

    @Override
    protected void onResume() {
        chek_share = true;
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_map);
        // Status bar and navigation bar colours can only be set from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // getMapAsync returns at once. onMapReady runs later, so mMap is not yet set when the rest
        // of onCreate executes.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Binds the layout views. It must run before any of the text views or buttons below are
        // touched.
        FindViewById();
        LayoutInflater inflater = (LayoutInflater) MapsActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The map-type dialog is inflated once here and reused on every tap of type_map.
        View layout = inflater.inflate(R.layout.layout_type_google_map, null);
        dialog = new Dialog(MapsActivity.this, R.style.AlertDialogCustom);
        dialog.setContentView(layout);

        radioGroup = dialog.findViewById(R.id.radioGroup);
        map_ok = dialog.findViewById(R.id.map_ok);
        map_cancel = dialog.findViewById(R.id.map_cancel);
        radioButton1 = dialog.findViewById(R.id.MAP_TYPE_NORMAL);
        radioButton2 = dialog.findViewById(R.id.MAP_TYPE_HYBRID);
        radioButton3 = dialog.findViewById(R.id.MAP_TYPE_SATELLITE);
        radioButton4 = dialog.findViewById(R.id.MAP_TYPE_TERRAIN);

        // setSelected changes only the selected view state, not the checked state. No button is
        // checked after clearCheck below.
        radioButton1.setSelected(true);

        Intent intent = getIntent();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Callers must supply the "form" extra, because equalsIgnoreCase is called on it below and
        // a null value would throw.
        from = intent.getStringExtra("form");

        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        magnitude = intent.getStringExtra("magnitude");
        place = intent.getStringExtra("location");
        coordinates = intent.getStringExtra("coordinates");
        time = intent.getStringExtra("time");
        longitude = intent.getDoubleExtra("longitude", 0.0);
        latitude = intent.getDoubleExtra("latitude", 0.0);
        eventid = intent.getStringExtra("eventid");
        significance = intent.getStringExtra("significance");
        status = intent.getStringExtra("status");
        distance_new = intent.getStringExtra("distance_new");

        // Null when the distance-unit preference was never set. It is passed to Utility unchanged.
        unit_dist = prefs.getString(getString(R.string.preference_distance_key), null);
        Log.d("kakkakakaka", "onCreate: " + unit_dist);
        // "main" callers send depth as a double, which is converted and formatted to the chosen
        // unit. Other callers send a ready string. String.valueOf turns a missing string extra
        // into the text "null".
        if (from.equalsIgnoreCase("main")) {
            double depth_main = intent.getDoubleExtra("depth", 0.0);
            depth = Utility.getFormattedDepth(Utility.getConvertedDepth(depth_main, unit_dist), unit_dist);
        } else {
            depth = String.valueOf(intent.getStringExtra("depth"));
        }

        // From "main", the icons follow the database lookup on eventid. From anywhere else the
        // event is shown as already bookmarked, so only the remove icon is visible. In every
        // branch exactly one of the two icons is visible.
        if (from.equalsIgnoreCase("main")) {
            DbHandler db = new DbHandler(MapsActivity.this);
            boolean bookmarked = db.hasObject(eventid);
            if (bookmarked) {
                bookmark.setVisibility(View.GONE);
                bookmark_remove.setVisibility(View.VISIBLE);
            } else {
                bookmark.setVisibility(View.VISIBLE);
                bookmark_remove.setVisibility(View.GONE);
            }
        } else {
            bookmark.setVisibility(View.GONE);
            bookmark_remove.setVisibility(View.VISIBLE);
        }

        text_magnitude.setText(magnitude);
        text_title.setText(place);
        text_time.setText(time);
        text_distance.setText(distance_new);
        text_depth.setText(depth);

        // Hemisphere letters replace the sign. Example: latitude -12.5, longitude 130.2 gives
        // "12.5°S 130.2°E"; zero counts as N or E.
        location = Math.abs(latitude) + (latitude < 0 ? "°S" : "°N") + " " + Math.abs(longitude) + (longitude < 0 ? "°W" : "°E");
        text_location.setText(location);
        text_country.setText(intent.getStringExtra("country"));

        // No type is checked when the dialog first opens, so rb stays null until the user picks
        // one.
        radioGroup.clearCheck();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Records the checked button for the OK handler. The checks below give the checked
                // button the blue colour and the other three the transparent colour.
                rb = group.findViewById(checkedId);
                Log.d("ppepepe", "onCheckedChanged: " + checkedId);
                if (radioButton1.isChecked()) {
                    radioButton1.setTextColor(Color.parseColor("#007BFF"));
                    radioButton2.setTextColor(getResources().getColor(R.color.transparent));
                    radioButton3.setTextColor(getResources().getColor(R.color.transparent));
                    radioButton4.setTextColor(getResources().getColor(R.color.transparent));
                }
                if (radioButton2.isChecked()) {
                    radioButton2.setTextColor(Color.parseColor("#007BFF"));
                    radioButton3.setTextColor(getResources().getColor(R.color.transparent));
                    radioButton4.setTextColor(getResources().getColor(R.color.transparent));
                    radioButton1.setTextColor(getResources().getColor(R.color.transparent));

                }
                if (radioButton3.isChecked()) {
                    radioButton3.setTextColor(Color.parseColor("#007BFF"));
                    radioButton1.setTextColor(getResources().getColor(R.color.transparent));
                    radioButton2.setTextColor(getResources().getColor(R.color.transparent));
                    radioButton4.setTextColor(getResources().getColor(R.color.transparent));
                }
                if (radioButton4.isChecked()) {
                    radioButton4.setTextColor(Color.parseColor("#007BFF"));
                    radioButton1.setTextColor(getResources().getColor(R.color.transparent));
                    radioButton2.setTextColor(getResources().getColor(R.color.transparent));
                    radioButton3.setTextColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        type_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With cancelling turned off, only the OK and cancel buttons close the dialog.
                dialog.setCancelable(false);
                dialog.show();
                Log.d("select____", "onClick: ");
                // Each tap sets these listeners again, replacing the earlier ones, so only one OK
                // handler and one cancel handler are active.
                map_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Nothing chosen yet, keep the current map type
                        if (rb == null) {
                            return;
                        }
                        // Matching is on the exact button label. A label other than these four
                        // leaves the map type unchanged after the dialog closes.
                        if (rb.getText().equals("Hybrid")) {

                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            // Re-running onMapReady repeats the one-second delayed camera move and
                            // marker placement (in place of the old marker) on the new map type.
                            onMapReady(mMap);

                        } else if (rb.getText().equals("Satellite")) {

                            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            onMapReady(mMap);

                        } else if (rb.getText().equals("Normal")) {

                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            onMapReady(mMap);

                        } else if (rb.getText().equals("Terrain")) {

                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            onMapReady(mMap);
                        }
                    }
                });
                map_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing through onBackPressed makes the toolbar back button follow the same
                // rating-prompt logic as the system back key.
                onBackPressed();
            }
        });
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookmark.setVisibility(View.GONE);
                bookmark_remove.setVisibility(View.VISIBLE);
                DbHandler db = new DbHandler(MapsActivity.this);
                // eventid is the same value that hasObject checks in onCreate and deleteBookmark
                // removes, which keeps the icon state and the stored rows in step.
                db.insertBookmark(magnitude, String.valueOf(longitude), String.valueOf(latitude), intent.getStringExtra("title"), depth, time, url, significance, eventid, status, title);
                Toast.makeText(getApplicationContext(), "Add Bookmarked", Toast.LENGTH_SHORT).show();

            }
        });

        bookmark_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookmark.setVisibility(View.VISIBLE);
                bookmark_remove.setVisibility(View.GONE);
                DbHandler db = new DbHandler(MapsActivity.this);
                db.deleteBookmark(eventid);
                Toast.makeText(getApplicationContext(), "Bookmarked Removed", Toast.LENGTH_SHORT).show();
            }
        });
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture only starts from onSuccess, so nothing is written to storage unless
                // the permission check passes.
                new PermissionFragment().CheckForPermission(Permissionstring, "App Need You to Grant All the Permission.", new PermissionFragment.OnPermissionresult() {
                    @Override
                    public void onSuccess() {
                        if (chek_share) {
                            captureMapScreen();
                        }
                    }

                    @Override
                    public void onFail() {
                        Log.e("MainActivity", "inside of Fail button1");
                    }
                }).show(getFragmentManager(), "dialogframent");
            }
        });
    }

    /**
     * Asynchronous: mMap.snapshot returns at once, and all the saving and sharing happens later
     * inside the callback, once the map image is ready.
     */
    public void captureMapScreen() {
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                try {
                    main.setDrawingCacheEnabled(true);
                    Bitmap bmx = main.getDrawingCache();

                    Bitmap yourBitmap = Bitmap.createBitmap(main.getWidth(), main.getHeight(), bmx.getConfig());

                    // The drawing caches of the top and bottom panels supply the bitmaps that are
                    // laid over the map snapshot.
                    top_layout.setDrawingCacheEnabled(true);
                    Bitmap bmt = top_layout.getDrawingCache();

                    layout_bottom.setDrawingCacheEnabled(true);
                    Bitmap bmb = layout_bottom.getDrawingCache();
                    Log.d("heihhhhh__", "onSnapshotReady---map: " + snapshot.getHeight());
                    f_bitmap = overlay_bitmap(snapshot, bmt, bmb);

                    // Saved in a saved_images folder under external storage, inside a folder named
                    // by a string resource. mkdirs creates any missing parent folders.
                    final File saveDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.folder_name), "/saved_images");
                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }
                    // The name is stamped to the second. Two captures within the same second share
                    // a name, and the second capture overwrites the first.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String dateFormats = dateFormat.format(new Date());
                    String appendDate = "img_" + dateFormats + ".png";
                    file = new File(saveDir, appendDate);
                    final FileOutputStream fileoutputstream = new FileOutputStream(file);
                    // PNG is lossless, so Android ignores the quality value of 90 for this format.
                    f_bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileoutputstream);
                    fileoutputstream.close();
                    shareIt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mMap.snapshot(callback);
    }

    /**
     * The output has the same size and config as the map snapshot. The map is drawn first so the
     * panels cover it. The top panel sits 5 dp below the top edge and the bottom panel 5 dp above
     * the bottom edge, both at x = 0.
     */
    private Bitmap overlay_bitmap(Bitmap mapbitmap, Bitmap top, Bitmap bottom) {
        Bitmap bmOverlay = Bitmap.createBitmap(mapbitmap.getWidth(), mapbitmap.getHeight(), mapbitmap.getConfig());
        Canvas comboImage = new Canvas(bmOverlay);

        comboImage.drawBitmap(mapbitmap, 0f, 0f, null);
        float five_dp = convertDpToPixel(5);
        // For example, a 1600 px snapshot, a 300 px bottom panel and 5 dp = 13 px gives
        // bottom_y = 1600 - 300 - 13 = 1287.
        int bottom_y = (int) (mapbitmap.getHeight() - bottom.getHeight() - five_dp);

        comboImage.drawBitmap(top, 0, five_dp, null);
        comboImage.drawBitmap(bottom, 0, bottom_y, null);
        return bmOverlay;
    }

    public static float convertDpToPixel(float dp) {
        // Uses the system display metrics, where 160 dpi is one pixel per dp. Example: 5 dp at 420
        // dpi is 5 × 2.625 = 13.125, which rounds to 13.
        final float densityMultiplier = Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f;
        return Math.round(dp * densityMultiplier);
    }

    private void shareIt() {
        String app_name = getResources().getString(R.string.app_name);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, app_name);
        // The authority string must match a FileProvider declared for this app, and file must
        // already hold the saved image.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "vc.infinite.earth.quakealert.provider", file);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sharingIntent, "Share Image"));
    }

    /**
     * Called by the map fragment when the map is ready, and again by the map-type OK handler after
     * each switch.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        // Rotation gestures are turned off, so the user cannot change the bearing by gesture; it
        // stays at the value set below unless the camera is changed another way.
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        Handler handler = new Handler();

        // The camera move and marker placement wait 1000 ms after this call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LatLng epicentre = new LatLng(latitude, longitude);

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(epicentre)
                        .zoom(5)
                        .bearing(10)
                        .tilt(70)
                        .build(); // Creates a CameraPosition from the builder

                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // Clearing first removes the marker from any earlier run, so only one marker is on
                // the map at a time.
                mMap.clear();

                // Marker icon by magnitude range
                if (Float.parseFloat(magnitude) <= 1.0f) {
                    Log.d("magggg-----", "run--out: " + Float.parseFloat(magnitude));
                    mMap.addMarker(new MarkerOptions()
                            .position(epicentre)
                            .title(title)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker1)));


                } else if (Float.parseFloat(magnitude) > 1.0f && Float.parseFloat(magnitude) <= 2.0f) {
                    Log.d("magggg-----", "run--out: " + Float.parseFloat(magnitude));
                    mMap.addMarker(new MarkerOptions()
                            .position(epicentre)
                            .title(title)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker2)));

                } else if (Float.parseFloat(magnitude) > 2.0f && Float.parseFloat(magnitude) <= 3.0f) {
                    Log.d("magggg-----", "run--out: " + Float.parseFloat(magnitude));

                    mMap.addMarker(new MarkerOptions()
                            .position(epicentre)
                            .title(title)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker3)));


                } else if (Float.parseFloat(magnitude) > 3.0f && Float.parseFloat(magnitude) <= 4.0f) {
                    Log.d("magggg-----", "run--out: " + Float.parseFloat(magnitude));

                    mMap.addMarker(new MarkerOptions()
                            .position(epicentre)
                            .title(title)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker4)));

                } else if (Float.parseFloat(magnitude) > 4.0f && Float.parseFloat(magnitude) <= 5.0f) {
                    Log.d("magggg-----", "run--out: " + Float.parseFloat(magnitude));
                    mMap.addMarker(new MarkerOptions()
                            .position(epicentre)
                            .title(title)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker5)));


                } else if (Float.parseFloat(magnitude) > 5.0f && Float.parseFloat(magnitude) <= 6.0f) {
                    Log.d("magggg-----", "run--out: " + Float.parseFloat(magnitude));

                    mMap.addMarker(new MarkerOptions()
                            .position(epicentre)
                            .title(title)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker6)));

                } else {
                    mMap.addMarker(new MarkerOptions()
                            .position(epicentre)
                            .title(title)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker7)));
                }

            }
        }, 1000);

    }

    /**
     * Multiplies by 0.621371 miles per km. Example: 10 km gives 6.21371 miles.
     */
    public float convertKmsToMiles(float km) {
        double kConst = 0.621371;
        float miles = (float) (km * kConst);
        return miles;
    }

    /**
     * Looks up views in layout_map, so it must run after setContentView.
     */
    void FindViewById() {
        map_layout = findViewById(R.id.map_layout);
        toolbar = findViewById(R.id.toolbar);
        layout_bottom = findViewById(R.id.layout_bottom);
        top_layout = findViewById(R.id.top_layout);

        share = findViewById(R.id.share);
        text_country = findViewById(R.id.text_country);
        type_map = findViewById(R.id.type_map);
        back = findViewById(R.id.back);
        bookmark_remove = findViewById(R.id.bookmark_remove);
        bookmark = findViewById(R.id.bookmark);
        main = findViewById(R.id.main);
        llmain = findViewById(R.id.llmain);
        share_button = findViewById(R.id.share_button);
        text_title = findViewById(R.id.text_title);
        text_time = findViewById(R.id.text_time);
        text_location = findViewById(R.id.text_location);
        text_depth = findViewById(R.id.text_depth);
        text_distance = findViewById(R.id.text_distance);
        text_magnitude = findViewById(R.id.text_magnitude);

    }
}
