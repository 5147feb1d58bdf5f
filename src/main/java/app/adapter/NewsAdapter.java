/*
 * Shows news items in a RecyclerView, each row pairing an ImageItem's description with its
 * picture. Rows are inflated from adapter_news_item and bound by position from the caller's list,
 * and Picasso fetches the images asynchronously.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.model.ImageItem;

import java.util.List;

import vmax.com.bandlaguda.R;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private Context context;
    private List<ImageItem> items;

    public NewsAdapter(FragmentActivity fragmentActivity, List<ImageItem> items) {
        context = fragmentActivity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // A null description shows as the text null.
        holder.descriptionText.setText("" + items.get(position).getDescription());
        // An empty or null URL goes straight to the noimage drawable with no network request.
        // Otherwise Picasso shows loading_image while fetching and falls back to noimage if the
        // load fails.
        if (TextUtils.isEmpty(items.get(position).getImgUrl())) {
            holder.newsImage.setImageResource(R.drawable.noimage);
        } else {
            Picasso.with(context).load(items.get(position).getImgUrl()).placeholder(R.drawable.loading_image).error(R.drawable.noimage).into(holder.newsImage);
        }
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_news_item, parent, false);
        return new NewsViewHolder(view);
    }

    /**
     * Finds the two views once for each inflated row, so binding does not repeat findViewById.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {

        private ImageView newsImage;
        private TextView descriptionText;

        public NewsViewHolder(View itemView) {
            super(itemView);

            newsImage = itemView.findViewById(R.id.img_news);
            descriptionText = itemView.findViewById(R.id.tv_news_desc);
        }
    }
}
