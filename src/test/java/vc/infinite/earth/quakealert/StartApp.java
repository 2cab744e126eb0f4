/*
 * Runs the app's start under Robolectric. It builds SplashActivity, advances the main looper 2
 * seconds so the splash's delayed start fires, then builds MainActivity from the Intent that was
 * started. The home screen's visible texts are printed by a depth-first walk of the view tree, and
 * its decor view is drawn into a bitmap that is saved as a PNG.
 */
package vc.infinite.earth.quakealert;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;

import vc.infinite.earth.quakealert.activities.MainActivity;
import vc.infinite.earth.quakealert.activities.SplashActivity;

/**
 * The start: plays the phone's part. Launches SplashActivity, lets its 2 seconds pass, opens the
 * screen it starts, prints that screen's texts and writes target/home.png. Run it with
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the clock 2 s lets the splash's delayed start run before the started Intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing() + "; opened " + next.getComponent().getClassName());
        // Building with next passes on whatever extras the splash put in its Intent.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = home.getWindow().getDecorView();
        print(root);
        // setup has laid out the decor view, so its width and height give the bitmap's size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist relative to the working directory, or FileOutputStream
        // throws. Quality 100 has no effect on a lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png");
    }

    private static void print(View view) {
        // A hidden or gone view skips its whole subtree, so only texts the user can see are
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
