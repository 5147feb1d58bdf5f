/*
 * Lists media coverage entries as rows with a serial number, edition date, title and a remote
 * photo loaded by Picasso. The view button on each row replaces the activity's framelayout
 * container with a MediaShowFragment, passing that entry's edition date and content number as
 * arguments. Row height is fixed to a quarter of the screen height when the row is inflated, and
 * the button height to one twentieth.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaListResponse.MediaItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.subfragments.MediaShowFragment;

public class MediaCoverageAdapter extends RecyclerView.Adapter<MediaCoverageAdapter.MediaCoverageViewHolder> {


    /**
     * This is the hosting activity, used for inflation, screen metrics, resources and Picasso.
     */
    private Context context;
    private List<MediaItem> items;

    public MediaCoverageAdapter(FragmentActivity fragmentActivity,List<MediaItem> items){
        context = fragmentActivity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MediaCoverageViewHolder holder, int position) {
        holder.snoText.setText(""+items.get(position).getSno());
        holder.dateText.setText(items.get(position).getEditionDate());
        holder.serviceText.setText(items.get(position).getTitle());
        // The request is only configured at this point; the error and placeholder drawables must
        // be set on the same RequestCreator before into() starts the load.
        RequestCreator requestBuilder = Picasso.with(context).load(items.get(position).getFileUrl());

        requestBuilder.error(R.drawable.noimage);
        requestBuilder.placeholder(R.drawable.loading_image);
        requestBuilder.into(holder.photoView);

        // Even positions (0, 2, 4…) get the first serial-number background and odd positions get
        // the second, so adjacent rows alternate.
        if(position%2== 0) {
          holder.snoText.setBackgroundColor(Color.parseColor("#3949ab"));
        }else{
          holder.snoText.setBackgroundColor(Color.parseColor("#03a9f4"));
        }

        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's context is cast to AppCompatActivity to reach its fragment
                // manager, so the list must be hosted in an AppCompatActivity or this throws
                // ClassCastException.
                Context context = v.getContext();
                FragmentManager manager = ((AppCompatActivity)context).getSupportFragmentManager();
                Fragment fragment = new MediaShowFragment();
                Bundle bundle = new Bundle();
                // MediaShowFragment reads its entry from these two argument keys, so the key
                // strings must match what it expects.
                bundle.putString("edition_date",items.get(position).getEditionDate());
                bundle.putString("content_num",items.get(position).getContentNo());
                fragment.setArguments(bundle);
                FragmentTransaction transaction = manager.beginTransaction();
                // Replacing the framelayout container swaps the current screen for the detail
                // fragment, and the back-stack entry lets Back return to this list.
                transaction.replace(R.id.framelayout,fragment);
                transaction.addToBackStack(null);
                // This commits even if the activity has already saved its state, at the risk that
                // the transaction is not restored after a process restart.
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public MediaCoverageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_media_coverage_layout,parent,false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The multiplication happens before the division, so integer math keeps precision: with a
        // 2000 px tall screen the row is 2000*25/100 = 500 px.
        layoutParams.height = context.getResources().getDisplayMetrics().heightPixels*25/100;

        return new MediaCoverageViewHolder(view);
    }

    public class MediaCoverageViewHolder extends RecyclerView.ViewHolder {

        private TextView snoText, serviceText, dateText;
        private ImageView photoView;
        Button viewButton;

        public MediaCoverageViewHolder(View itemView) {
            super(itemView);

            snoText = itemView.findViewById(R.id.sno_tv);
            photoView = itemView.findViewById(R.id.news_photo);
            serviceText = itemView.findViewById(R.id.service_text);
            dateText = itemView.findViewById(R.id.text_date_display);
            viewButton = itemView.findViewById(R.id.imag_view_media);

            // The button's existing LayoutParams object is changed in place; on a 2000 px screen
            // its height becomes 2000*5/100 = 100 px.
            ViewGroup.LayoutParams layoutParams = viewButton.getLayoutParams();
            layoutParams.height = context.getResources().getDisplayMetrics().heightPixels*5/100;
        }


    }


}
