/*
 * Animation that sweeps a DoneView's angle up to a target value.
 */
package vmax.com.bandlaguda.classes;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleProgressAnimation extends Animation {

    private int angle;
    private DoneView doneView;

    public CircleProgressAnimation(int angle, DoneView doneView) {
        this.angle = angle;
        this.doneView = doneView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With the default interpolator, interpolatedTime runs from 0 to 1, so a target of 360
        // gives 180 halfway through. invalidate requests the redraw.
        doneView.setAngle(angle * interpolatedTime);
        doneView.invalidate();
    }
}
