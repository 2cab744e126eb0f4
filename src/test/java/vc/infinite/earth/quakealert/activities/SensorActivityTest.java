/*
 * Feeds fake accelerometer readings to SensorActivity through Robolectric's SensorManager shadow.
 * It checks the nine-step colour scale, the magnitude text and the GraphView series that grows on
 * a timer. start() must run first in every test: it registers the sensor and resets the static
 * maximum before the activity is built.
 */
package vc.infinite.earth.quakealert.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import vc.infinite.earth.quakealert.R;

@RunWith(RobolectricTestRunner.class)
public class SensorActivityTest {
    private static final int[] STEPS = {R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four, R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};
    /**
     * LIT holds the lit colour and REST the idle colour of each step, in the same order as STEPS.
     */
    private static final int[] LIT = {R.color.one_a, R.color.two_a, R.color.three_a, R.color.four_a, R.color.five_a, R.color.six_a, R.color.seven_a, R.color.eight_a, R.color.nine_a};
    private static final int[] REST = {R.color.one, R.color.two, R.color.three, R.color.four, R.color.five, R.color.six, R.color.seven, R.color.eight, R.color.nine};
    private SensorManager manager;
    private Sensor accelerometer;
    private ActivityController<SensorActivity> c;
    private SensorActivity a;
    private GraphView graph;

    private void start() {
        manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(manager).addSensor(accelerometer);
        // Reset before every build, because the zoom test expects the first zoom-out click to move
        // the top from 2 to 4.
        SensorActivity.maximum = 2;
        c = Robolectric.buildActivity(SensorActivity.class).setup();
        a = c.get();
        graph = (GraphView) ((LinearLayout) a.findViewById(R.id.graph1)).getChildAt(0);
    }

    private void read(float x, float y, float z) {
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z}).build());
    }

    private void assertLit(int n) {
        for (int i = 0; i < 9; i++) {
            // Steps below n must show their lit colour and the rest their idle colour; the message
            // names the failing step counting from 1.
            assertEquals("step " + (i + 1), a.getColor(i < n ? LIT[i] : REST[i]), ((ColorDrawable) a.findViewById(STEPS[i]).getBackground()).getColor());
        }
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void readingLightsScaleShowsGAndGraphGrowsEvery100msUntilDestroyed() {
        // A German default locale would print a decimal comma, so the expected "0.95" proves the
        // magnitude text does not follow the locale.
        Locale.setDefault(Locale.GERMANY);
        start();
        // √(1.5² + 2² + 9²) ≈ 9.34 m/s², and 9.34 / 9.81 ≈ 0.95 g, matching both the text and the
        // graph value checked below.
        read(1.5f, 2, 9);
        assertLit(4);
        assertEquals("0.95", ((TextView) a.findViewById(R.id.txtMag)).getText().toString());
        // The test keeps the live list, so later size checks see the points the timer appends.
        List<GraphView.GraphViewData> points = graph.getSeries().get(0).getValues();
        assertEquals(1, points.size());
        // One point is added within the first second, then one every 100 ms: five more in the next
        // 500 ms gives 7.
        idle(1000);
        assertEquals(2, points.size());
        idle(500);
        assertEquals(7, points.size());
        // Point 6 has x 6, so x counts points rather than milliseconds, and y repeats the last
        // reading, 0.953.
        assertEquals(6, points.get(6).valueX, 0);
        assertEquals(0.953, points.get(6).valueY, 0.001);
        // -194 equals the newest x, 6, minus 200.
        assertEquals(-194, graph.getViewportStart(), 0);
        c.destroy();
        // After destroy the timer must add no more points.
        idle(500);
        assertEquals(7, points.size());
    }

    @Test
    public void scaleStepsFollowRoundedHorizontalAcceleration() {
        start();
        read(0.004f, 0, 9.8f);
        assertLit(1);
        read(3, 4, 0);
        assertLit(7);
        read(0, 9.8f, 0);
        assertLit(9);
        for (int k = 0; k < 8; k++) {
            read(k + 0.5f, 0, 0);
            assertLit(k + 2);
        }
    }

    @Test
    public void zoomStepsGraphTopBetweenTwoAndTen() {
        start();
        // Zoom-out raises the top by 2 up to 10 and zoom-in lowers it by 2 down to 2; the repeated
        // last value shows each end is a clamp.
        for (int top : new int[]{4, 6, 8, 10, 10}) {
            a.findViewById(R.id.button1).performClick();
            assertEquals(top, graph.getManualYAxisMax(), 0);
        }
        for (int top : new int[]{8, 6, 4, 2, 2}) {
            a.findViewById(R.id.button1_in).performClick();
            assertEquals(top, graph.getManualYAxisMax(), 0);
        }
        assertEquals(0, graph.getManualYAxisMin(), 0);
    }
}
