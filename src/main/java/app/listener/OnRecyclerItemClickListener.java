/*
 * Callback pair that receives the tapped or long-pressed item view and its adapter position.
 */
package app.listener;

import android.view.View;

public interface OnRecyclerItemClickListener {
    public void onClick(View view, int position);
    public void onLongClick(View view, int position);
}
