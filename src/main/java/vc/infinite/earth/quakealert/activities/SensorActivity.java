/*
 * Shows live accelerometer readings in two ways: each sensor event lights a bar of nine coloured
 * indicators according to the horizontal acceleration, and also stores the total acceleration in
 * g. A Handler-driven timer reads that stored value and plots it on a line graph every 100 ms. Two
 * buttons raise or lower the graph's Y-axis top in steps of 2 g. onSensorChanged writes mLastG and
 * graphTimer reads it, so the graph shows 0 until the first sensor event arrives. Sensor updates
 * are registered in onCreate and onResume and dropped in onPause, and the timer runs from onCreate
 * until onDestroy removes it.
 */
package vc.infinite.earth.quakealert.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import vc.infinite.earth.quakealert.R;

public class SensorActivity extends Activity implements SensorEventListener {

    private static final int SHAKE_THRESHOLD = 800;
    private Sensor mAccelerometer;
    private SensorManager mSensorManager;
    /**
     * mLastG holds the latest total acceleration in g and is the only value graphTimer plots.
     */
    private float mLastX, mLastY, mLastG;
    /**
     * The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 1.50 formats as
     * "1.5". US symbols force a '.' separator, so Double.parseDouble and Float.valueOf can read
     * the text back in any device locale.
     */
    private static DecimalFormat df2 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    TextView txtMag;
    TextView txtX;
    TextView txtY;
    TextView txtZ;
    TextView one;
    TextView two;
    TextView three;
    TextView four;
    TextView five;
    TextView six;
    TextView btn_eight;
    TextView btn_seven;
    TextView btn_six;
    TextView btn_five;
    TextView btn_four;
    TextView btn_three;
    TextView btn_two;
    TextView btn_one;
    TextView btn_nine;
    TextView seven;
    TextView eight, nine;
    ImageView back;
    private File logFile;
    private GraphViewSeries seriesX;
    private GraphViewSeries seriesY;
    private GraphViewSeries seriesZ;
    /**
     * Starts at 1 because the series is created with a point at x = 0; each timer tick plots at
     * this x and then increments it.
     */
    private int graphCount = 1;
    private boolean loggingOn = false;
    private Handler mHandler;
    /**
     * Being static, the zoom level lasts across openings of this activity within the same process.
     * The zoom buttons keep it to one of 2, 4, 6, 8 or 10.
     */
    static int maximum = 6;

    @Override
    public void onBackPressed() {
        // The on-screen back icon also calls this method, so both simply close the activity.
        finish();
    }


    /**
     * Plots one point every 100 ms, so x advances by 10 per second. Appending with scroll-to-end
     * keeps the newest point in view, and only the last 1000 points are kept. The runnable reposts
     * itself on each run until the activity is destroyed.
     */
    Runnable graphTimer = new Runnable() {
        public void run() {
            // mLastG is set in onSensorChanged to the total acceleration magnitude in g.
            seriesZ.appendData(new GraphView.GraphViewData(graphCount, mLastG), true, 1000);
            graphCount++;
            Log.d("count____", "run: " + graphCount);
            // Passing this reposts the same runnable, which is what keeps the plot going. The only
            // call that stops the loop is removeCallbacks in onDestroy.
            mHandler.postDelayed(this, 100);
        }
    };

    private ImageView button;
    private ImageView button1_in;
    private Boolean screenStateOn = true;
    private Boolean clicked = false;
    private float clickedX = 0.0F;
    private float clickedY = 0.0F;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor);
        // Binds the labels and bars that onSensorChanged writes to, so the views are ready before
        // any sensor event is handled.
        FindviewByID();
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        // Seeds the series with one point at (0, 0), so it is not empty before the timer's first
        // tick at x = 1.
        GraphView.GraphViewData[] zValues = {new GraphView.GraphViewData(0, 0)};


        seriesZ = new GraphViewSeries("", new GraphViewSeries.GraphViewSeriesStyle(Color.RED, 2), zValues);


        final GraphView graphView = new LineGraphView(this, "");


        LinearLayout layout = findViewById(R.id.graph1);

        graphView.setShowLegend(false);
        graphView.addSeries(seriesZ);
        graphView.setShowLegend(false);
        graphView.setLegendAlign(GraphView.LegendAlign.TOP);
        graphView.setScalable(true);
        // A viewport 200 x-units wide at 10 points per second shows the last 20 seconds, and
        // setScalable lets the user zoom it.
        graphView.setViewPort(0, 200);
        String[] vertical = new String[]{"ghh"};
        graphView.setHorizontalLabels(vertical);
        graphView.setManualYAxis(false);
        // The Y axis starts at 0..maximum (6 on the first opening), so the zoom buttons step from
        // the top that is shown.
        graphView.setManualYAxisBounds(maximum, 0);

        layout.addView(graphView);
        mHandler = new Handler();
        // The first point is plotted after 1 s and the rest follow every 100 ms.
        mHandler.postDelayed(graphTimer, 1000);

        IntentFilter screenStateFilter = new IntentFilter("android.intent.action.SCREEN_ON");
        screenStateFilter.addAction("android.intent.action.SCREEN_OFF");


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        button1_in = findViewById(R.id.button1_in);
        // Zooms in by lowering the Y-axis top by 2, for example 6 to 4 gives an axis of 0..4 g. At
        // 2 it does nothing, so 2 is the floor.
        button1_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maximum == 10) {
                    maximum = 8;
                    graphView.setManualYAxisBounds(maximum, 0);
                } else if (maximum == 8) {
                    maximum = 6;
                    graphView.setManualYAxisBounds(maximum, 0);
                } else if (maximum == 6) {
                    maximum = 4;
                    graphView.setManualYAxisBounds(maximum, 0);
                } else if (maximum == 4) {
                    maximum = 2;
                    graphView.setManualYAxisBounds(maximum, 0);
                }
            }
        });
        button = findViewById(R.id.button1);
        // Zooms out by raising the Y-axis top by 2, for example 4 to 6. At 10 it does nothing, so
        // 10 is the cap.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (maximum == 2) {
                    maximum = 4;
                    graphView.setManualYAxisBounds(maximum, 0);
                } else if (maximum == 4) {
                    maximum = 6;
                    graphView.setManualYAxisBounds(maximum, 0);
                } else if (maximum == 6) {
                    maximum = 8;
                    graphView.setManualYAxisBounds(maximum, 0);
                } else if (maximum == 8) {
                    maximum = 10;
                    graphView.setManualYAxisBounds(maximum, 0);
                }

            }
        });

    }


    /**
     * Looks up the nine indicator labels, the nine coloured bars, the magnitude text and the back
     * icon from activity_sensor.
     */
    void FindviewByID() {
        btn_eight = findViewById(R.id.btn_eight);
        btn_seven = findViewById(R.id.btn_seven);
        btn_six = findViewById(R.id.btn_six);
        btn_five = findViewById(R.id.btn_five);
        btn_four = findViewById(R.id.btn_four);
        btn_three = findViewById(R.id.btn_three);
        btn_two = findViewById(R.id.btn_two);
        btn_one = findViewById(R.id.btn_one);
        btn_nine = findViewById(R.id.btn_nine);
        txtMag = findViewById(R.id.txtMag);

        back = findViewById(R.id.back);
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);
        six = findViewById(R.id.six);
        seven = findViewById(R.id.seven);
        eight = findViewById(R.id.eight);
        nine = findViewById(R.id.nine);
    }

    /**
     * Maps the horizontal magnitude t to how many of the nine indicators are lit: t == 0 lights
     * one, (0,1) lights two, [1,2) lights three, and so on up to t >= 7, which lights nine. For
     * example, x=3, y=4 gives t=5.0 and lights seven.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("Range")
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // z is left out, so t measures only the horizontal component.
        double horizontalSquareSum = x * x + y * y;
        // Rounds to two decimals, with a '.' in every locale, before comparing. For example, a raw
        // 0.004 formats as "0", so t is 0.0 and takes the zero branch.
        double t = Double.parseDouble(df2.format(Math.sqrt(horizontalSquareSum)));
        // t is in the sensor's raw units (m/s²), unlike mLastG, which is in g. Each branch below 7
        // first dims every label and bar, then lights only the first N. Without that reset, bars
        // lit by an earlier, larger reading would stay lit.
        if (t == 0.0) {
            non_active();
            non_active_button();
            one.setTextColor(getResources().getColor(R.color.black));
            btn_one.setBackgroundColor(getResources().getColor(R.color.one_a));


        } else if (t > 0.0 && t < 1.0) {
            non_active();
            non_active_button();
            one.setTextColor(getResources().getColor(R.color.black));
            two.setTextColor(getResources().getColor(R.color.black));
            btn_one.setBackgroundColor(getResources().getColor(R.color.one_a));
            btn_two.setBackgroundColor(getResources().getColor(R.color.two_a));
        } else if (t >= 1.0 && t < 2.0) {
            non_active();
            non_active_button();
            one.setTextColor(getResources().getColor(R.color.black));

            two.setTextColor(getResources().getColor(R.color.black));
            three.setTextColor(getResources().getColor(R.color.black));
            btn_one.setBackgroundColor(getResources().getColor(R.color.one_a));
            btn_two.setBackgroundColor(getResources().getColor(R.color.two_a));
            btn_three.setBackgroundColor(getResources().getColor(R.color.three_a));

        } else if (t >= 2.0 && t < 3.0) {
            non_active();
            non_active_button();
            one.setTextColor(getResources().getColor(R.color.black));
            two.setTextColor(getResources().getColor(R.color.black));
            three.setTextColor(getResources().getColor(R.color.black));
            four.setTextColor(getResources().getColor(R.color.black));
            btn_one.setBackgroundColor(getResources().getColor(R.color.one_a));
            btn_two.setBackgroundColor(getResources().getColor(R.color.two_a));
            btn_three.setBackgroundColor(getResources().getColor(R.color.three_a));
            btn_four.setBackgroundColor(getResources().getColor(R.color.four_a));
        } else if (t >= 3.0 && t < 4.0) {
            non_active();
            non_active_button();
            one.setTextColor(getResources().getColor(R.color.black));
            two.setTextColor(getResources().getColor(R.color.black));
            three.setTextColor(getResources().getColor(R.color.black));
            four.setTextColor(getResources().getColor(R.color.black));
            five.setTextColor(getResources().getColor(R.color.black));
            btn_one.setBackgroundColor(getResources().getColor(R.color.one_a));
            btn_two.setBackgroundColor(getResources().getColor(R.color.two_a));
            btn_three.setBackgroundColor(getResources().getColor(R.color.three_a));
            btn_four.setBackgroundColor(getResources().getColor(R.color.four_a));
            btn_five.setBackgroundColor(getResources().getColor(R.color.five_a));

        } else if (t >= 4.0 && t < 5.0) {
            non_active();
            non_active_button();
            one.setTextColor(getResources().getColor(R.color.black));
            two.setTextColor(getResources().getColor(R.color.black));
            three.setTextColor(getResources().getColor(R.color.black));
            four.setTextColor(getResources().getColor(R.color.black));
            five.setTextColor(getResources().getColor(R.color.black));
            six.setTextColor(getResources().getColor(R.color.black));
            btn_one.setBackgroundColor(getResources().getColor(R.color.one_a));
            btn_two.setBackgroundColor(getResources().getColor(R.color.two_a));
            btn_three.setBackgroundColor(getResources().getColor(R.color.three_a));
            btn_four.setBackgroundColor(getResources().getColor(R.color.four_a));
            btn_five.setBackgroundColor(getResources().getColor(R.color.five_a));
            btn_six.setBackgroundColor(getResources().getColor(R.color.six_a));
        } else if (t >= 5.0 && t < 6.0) {
            non_active();
            non_active_button();
            one.setTextColor(getResources().getColor(R.color.black));
            two.setTextColor(getResources().getColor(R.color.black));
            three.setTextColor(getResources().getColor(R.color.black));
            four.setTextColor(getResources().getColor(R.color.black));
            five.setTextColor(getResources().getColor(R.color.black));
            six.setTextColor(getResources().getColor(R.color.black));
            seven.setTextColor(getResources().getColor(R.color.black));
            btn_one.setBackgroundColor(getResources().getColor(R.color.one_a));
            btn_two.setBackgroundColor(getResources().getColor(R.color.two_a));
            btn_three.setBackgroundColor(getResources().getColor(R.color.three_a));
            btn_four.setBackgroundColor(getResources().getColor(R.color.four_a));
            btn_five.setBackgroundColor(getResources().getColor(R.color.five_a));
            btn_six.setBackgroundColor(getResources().getColor(R.color.six_a));
            btn_seven.setBackgroundColor(getResources().getColor(R.color.seven_a));


        } else if (t >= 6.0 && t < 7.0) {
            non_active();
            non_active_button();
            one.setTextColor(getResources().getColor(R.color.black));
            two.setTextColor(getResources().getColor(R.color.black));
            three.setTextColor(getResources().getColor(R.color.black));
            four.setTextColor(getResources().getColor(R.color.black));
            five.setTextColor(getResources().getColor(R.color.black));
            six.setTextColor(getResources().getColor(R.color.black));
            seven.setTextColor(getResources().getColor(R.color.black));
            eight.setTextColor(getResources().getColor(R.color.black));
            btn_one.setBackgroundColor(getResources().getColor(R.color.one_a));
            btn_two.setBackgroundColor(getResources().getColor(R.color.two_a));
            btn_three.setBackgroundColor(getResources().getColor(R.color.three_a));
            btn_four.setBackgroundColor(getResources().getColor(R.color.four_a));
            btn_five.setBackgroundColor(getResources().getColor(R.color.five_a));
            btn_six.setBackgroundColor(getResources().getColor(R.color.six_a));
            btn_seven.setBackgroundColor(getResources().getColor(R.color.seven_a));
            btn_eight.setBackgroundColor(getResources().getColor(R.color.eight_a));

        } else if (t >= 7.0) {
            one.setTextColor(getResources().getColor(R.color.black));
            two.setTextColor(getResources().getColor(R.color.black));
            three.setTextColor(getResources().getColor(R.color.black));
            four.setTextColor(getResources().getColor(R.color.black));
            five.setTextColor(getResources().getColor(R.color.black));
            six.setTextColor(getResources().getColor(R.color.black));
            seven.setTextColor(getResources().getColor(R.color.black));
            eight.setTextColor(getResources().getColor(R.color.black));
            nine.setTextColor(getResources().getColor(R.color.black));
            btn_one.setBackgroundColor(getResources().getColor(R.color.one_a));
            btn_two.setBackgroundColor(getResources().getColor(R.color.two_a));
            btn_three.setBackgroundColor(getResources().getColor(R.color.three_a));
            btn_four.setBackgroundColor(getResources().getColor(R.color.four_a));
            btn_five.setBackgroundColor(getResources().getColor(R.color.five_a));
            btn_six.setBackgroundColor(getResources().getColor(R.color.six_a));
            btn_seven.setBackgroundColor(getResources().getColor(R.color.seven_a));
            btn_eight.setBackgroundColor(getResources().getColor(R.color.eight_a));
            btn_nine.setBackgroundColor(getResources().getColor(R.color.nine_a));

        }


        mLastX = x;
        mLastY = y;
        // z is included here, so a device lying still with x = 0, y = 0, z = 9.8 reads 9.8 / 9.8 =
        // 1.0 g.
        mLastG = (float) (Math.sqrt(x * x + y * y + z * z) / 9.8);

        // The formatted text is turned back into a Float before display, so a reading formatted as
        // "1" is shown as "1.0".
        txtMag.setText(Float.valueOf(df2.format(mLastG)).toString());

    }

    // colour deactive Button
    public void non_active_button() {
        // Sets every bar to its base colour. onSensorChanged then overrides the lit bars with the
        // matching *_a colour.
        btn_one.setBackgroundColor(getResources().getColor(R.color.one));
        btn_two.setBackgroundColor(getResources().getColor(R.color.two));
        btn_three.setBackgroundColor(getResources().getColor(R.color.three));
        btn_four.setBackgroundColor(getResources().getColor(R.color.four));
        btn_five.setBackgroundColor(getResources().getColor(R.color.five));
        btn_six.setBackgroundColor(getResources().getColor(R.color.six));
        btn_seven.setBackgroundColor(getResources().getColor(R.color.seven));
        btn_eight.setBackgroundColor(getResources().getColor(R.color.eight));
        btn_nine.setBackgroundColor(getResources().getColor(R.color.nine));
    }

    // Tran Black
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void non_active() {
        // Dims all nine labels to tran_black; onSensorChanged then turns the lit ones black.
        one.setTextColor(getResources().getColor(R.color.tran_black));
        two.setTextColor(getResources().getColor(R.color.tran_black));
        three.setTextColor(getResources().getColor(R.color.tran_black));
        four.setTextColor(getResources().getColor(R.color.tran_black));
        five.setTextColor(getResources().getColor(R.color.tran_black));
        six.setTextColor(getResources().getColor(R.color.tran_black));
        seven.setTextColor(getResources().getColor(R.color.tran_black));
        eight.setTextColor(getResources().getColor(R.color.tran_black));
        nine.setTextColor(getResources().getColor(R.color.tran_black));

    }

    /**
     * Accuracy changes are ignored; the method exists only because SensorEventListener requires
     * it.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the listener that onPause removed, so the indicators update again once the
        // activity is visible.
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sensor updates while paused. graphTimer keeps running, so the graph repeats the
        // last mLastG until updates resume.
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback ends the self-reposting timer. Without this, graphTimer would keep
        // running every 100 ms after the activity is gone.
        mHandler.removeCallbacks(graphTimer);
    }
}
