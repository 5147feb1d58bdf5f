/*
 * Shows a full-screen confirmation screen. A circular progress animation plays inside a square box
 * sized from the screen width, and when it ends a check image is revealed and its animated vector
 * drawable is started. onCreate sizes the views, adds a DoneView to the animation layout and
 * starts a two-second CircleProgressAnimation on it, whose end listener calls showDoneAnimation.
 * An optional "statusdesc" intent extra replaces the status text. The OK button, back press and up
 * navigation each call cleanup() and then finish().
 */
package vmax.com.bandlaguda.activities;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.CircleProgressAnimation;
import vmax.com.bandlaguda.classes.DoneView;

public class ComplaintStatusShowActivity extends AppCompatActivity {

    /**
     * Square container that hosts the DoneView; each side is set to 60% of the screen width in
     * onCreate.
     */
    private RelativeLayout animationLayout;
    TextView statusDesc;
    Button okButton;

    // animations
    private DoneView doneView;
    private ImageView doneImage;
    AnimatedVectorDrawableCompat doneDrawable;
    AnimatedVectorDrawable animatedVectorDrawable;

    /**
     * Screen width in pixels, read once in onCreate and used as the base for both view sizes.
     */
    private int screenWidth;

    //=========================================================================================================
    //Private Methods----------------------------------------------------------------------------------------
    private void exitScreen() {
        // clean up
        cleanup();

        // exit
        finish();
    }

    /**
     * Makes the check image visible, then starts its drawable only if that drawable is animated;
     * any other drawable is shown without animation.
     */
    private void showDoneAnimation() {
        doneImage.setVisibility(View.VISIBLE);

        // Both the support-library and the platform animated vector types are checked, since
        // either could be set; any other drawable falls through and nothing starts.
        Drawable drawable = doneImage.getDrawable();
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            doneDrawable = (AnimatedVectorDrawableCompat) drawable;
            doneDrawable.start();
        } else if (drawable instanceof AnimatedVectorDrawable) {
            animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
            animatedVectorDrawable.start();
        }
    }

    private void cleanup() {
    }

    //=========================================================================================================
    //Overriding Methods--------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // clean up
        cleanup();

        // exit
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The title-bar feature and fullscreen flags are set above, before the content view,
        // because requestWindowFeature must be called before setContentView.
        this.setContentView(R.layout.complaint_register);
        getSupportActionBar().hide();

        // screen measurements
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;

        animationLayout = findViewById(R.id.animation_layout);
        // Integer percentage: on a 1080-pixel-wide screen, (1080 * 60) / 100 = 648 pixels per
        // side; multiplying before dividing keeps the result exact for whole-number widths.
        animationLayout.getLayoutParams().width = (screenWidth * 60) / 100;
        animationLayout.getLayoutParams().height = (screenWidth * 60) / 100;

        // The DoneView is built in code rather than inflated, and the progress animation is
        // applied to this instance.
        doneView = new DoneView(getApplicationContext());
        animationLayout.addView(doneView);

        doneImage = findViewById(R.id.doneImage);
        // A quarter of the width, e.g. 1080 / 4 = 270 pixels; integer division drops any
        // remainder.
        doneImage.getLayoutParams().width = screenWidth / 4;
        doneImage.getLayoutParams().height = screenWidth / 4;
        // Hidden until the progress animation ends, so the check appears only after the circle
        // completes; INVISIBLE still reserves its layout space.
        doneImage.setVisibility(View.INVISIBLE);

        // The animation starts before the status text and button are wired, so it runs while the
        // rest of onCreate completes.
        startCircleProgressAnimation();

        statusDesc = findViewById(R.id.tv_status_desc);

        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitScreen();
            }
        });

        // Only a non-null, non-empty extra replaces the text; otherwise the layout's own text
        // stays.
        String status_desc = getIntent().getStringExtra("statusdesc");
        if (status_desc != null && !status_desc.isEmpty()) {
            statusDesc.setText(status_desc);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // clean up
        cleanup();

        // exit
        finish();

        return super.onSupportNavigateUp();
    }

    /**
     * Sweeps the DoneView through 360 with linear timing over 2000 ms, then chains into
     * showDoneAnimation.
     */
    public void startCircleProgressAnimation() {
        Animation animation = new CircleProgressAnimation(360, doneView);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(2000);
        doneView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
               showDoneAnimation();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
