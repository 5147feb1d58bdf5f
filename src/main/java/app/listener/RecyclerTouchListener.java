/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. Touches go through
 * onInterceptTouchEvent, which passes them to a GestureDetector. A tap is reported there when the
 * detector confirms a single tap-up. A long press is reported by the detector's own onLongPress.
 * Both find the child view under the touch point and report its adapter position.
 */
package app.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private OnRecyclerItemClickListener listener;

    public RecyclerTouchListener(final Context context, final RecyclerView recyclerView, final OnRecyclerItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true on the up event of
                // a single tap, which is the signal onInterceptTouchEvent uses to fire onClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The child is found from the press coordinates, so a long press on empty space
                // between items reports nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

        // Because of short-circuit evaluation, the detector only sees events that land on a child
        // while a listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            listener.onClick(child, recyclerView.getChildAdapterPosition(child));
        }

        // Returning false means the touch is never claimed, so RecyclerView keeps its own
        // scrolling and the empty onTouchEvent below is not reached.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
