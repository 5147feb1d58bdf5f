/*
 * Displays a list of tiles, each pairing an icon drawable with a background color taken from two
 * parallel resource-ID arrays. Every holder inflates the same tile layout, and binding reads both
 * arrays at the same position, so entry i of one array always goes with entry i of the other.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import vmax.com.bandlaguda.R;

public class ColorIconAdapter extends RecyclerView.Adapter<ColorIconAdapter.ColorIconViewHolder> {

    Context context;
    /**
     * The item count comes from this array, so colorResIds must have at least as many entries or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    int[] iconResIds;
    int[] colorResIds;

    public ColorIconAdapter(Context context,int[] iconResIds,int[] colorResIds) {
        this.context = context;
        this.iconResIds = iconResIds;
        this.colorResIds = colorResIds;
    }


    @Override
    public int getItemCount() {
        return iconResIds.length;
    }

    @Override
    public void onBindViewHolder(ColorIconViewHolder holder, int position) {

        // Color entries are resource IDs rather than ARGB values, so they are resolved through the
        // context's Resources before being applied to the tile background.
        holder.backgroundLayout.setBackgroundColor(context.getResources().getColor(colorResIds[position]));
        holder.iconView.setImageResource(iconResIds[position]);
    }

    @Override
    public ColorIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_adapter_layout,parent,false);
        return new ColorIconViewHolder(view);
    }

    public class ColorIconViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        RelativeLayout backgroundLayout;

        public ColorIconViewHolder(View itemView) {
            super(itemView);

            // Both views are looked up once per holder and reused each time the holder is rebound
            // to another position.
            backgroundLayout = itemView.findViewById(R.id.bg_layout);
            iconView = itemView.findViewById(R.id.icon_img);



        }
    }
}
