/*
 * Draws a green anti-aliased stroke arc whose sweep is set from outside.
 */
package vmax.com.bandlaguda.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

// circular progress arc, swept by CircleProgressAnimation
public class DoneView extends View {

    private Paint paint;
    private RectF rect = new RectF();
    private float angle;

    public DoneView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
        paint.setColor(Color.parseColor("#4CAF50"));
    }

    public void setAngle(float angle) {
        // This only stores the sweep and does not request a redraw, so the new angle shows at the
        // view's next draw.
        this.angle = angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the 12-pixel stroke width keeps the stroke inside the view; -90 starts the
        // arc at twelve o'clock, and positive angles sweep clockwise.
        float inset = paint.getStrokeWidth();
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(rect, -90, angle, false, paint);
    }
}
