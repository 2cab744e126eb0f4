/*
 * Shows a splash screen with fade-in animations on two texts and an image, then opens MainActivity
 * and closes itself after 2 seconds. A Handler-posted runnable does the navigation but checks the
 * ispause flag first, so it does nothing if it fires while the activity is paused. When the
 * activity resumes after a pause, onResume posts a fresh 2-second delay and restarts the
 * animations.
 */
package vc.infinite.earth.quakealert.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import vc.infinite.earth.quakealert.R;

public class SplashActivity extends AppCompatActivity {
    /**
     * Set by onPause and cleared by onResume; run reads it to decide whether to navigate.
     */
    private boolean ispause = false;
    private Handler handler;
    /**
     * The delay in seconds; it is multiplied by 1000 for postDelayed, so 2 gives 2000 ms.
     */
    private int splashtime = 2;
    TextView text_animation, text_animation_1;
    Typeface font;
    Animation animFadein;
    ImageView image_animation;

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }
    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and any below it in the same task, so Back leaves
        // the app rather than returning anywhere.
        this.finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a real pause sets the flag, so the first onResume after onCreate does not post a
        // second delay.
        if (ispause) {
            handler.postDelayed(run, splashtime * 1000);
            ispause = false;
            text_animation.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation));
            text_animation_1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation));
            image_animation.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation));
        }
    }

    Runnable run = new Runnable() {
        @Override
        public void run() {
            // If the delay expires while the activity is paused, nothing happens; the delay posted
            // by onResume handles the navigation later.
            if (!ispause) {
                text_animation.clearAnimation();
                text_animation_1.clearAnimation();
                image_animation.clearAnimation();
                Intent home = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(home);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        text_animation = findViewById(R.id.text_animation);
        image_animation = findViewById(R.id.image_animation);
        text_animation_1 = findViewById(R.id.text_animation_1);
        font = Typeface.createFromAsset(getAssets(), "earthquakemf.ttf");
        text_animation.setTypeface(font);
        text_animation_1.setTypeface(font);
        animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.animation);


            // setStatusBarColor and setNavigationBarColor only exist from API 21, hence the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Do something for lollipop and above versions
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));

            }

        handler = new Handler();
        handler.postDelayed(run, splashtime * 1000);
        // One Animation instance is shared by all three views, so they fade together.
        text_animation.startAnimation(animFadein);
        text_animation_1.startAnimation(animFadein);
        image_animation.startAnimation(animFadein);


    }
}
