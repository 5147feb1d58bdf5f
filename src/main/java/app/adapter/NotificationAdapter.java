/*
 * Renders event notifications as cards showing time, date, description and an image loaded by
 * Picasso. A card is filled and shown only when the item is non-null and all four of those fields
 * are non-empty. Otherwise the card is hidden but still keeps its place in the list.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.model.EventInfo;

import java.util.List;

import vmax.com.bandlaguda.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private Context context;
    private List<EventInfo> items;

    public NotificationAdapter(FragmentActivity fragmentActivity, List<EventInfo> items) {
        context = fragmentActivity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {

        EventInfo info = items.get(position);

        // TextUtils.isEmpty is true for both null and the empty string, so a missing value and a
        // blank value both cause the card to be hidden.
        if(info != null && !TextUtils.isEmpty(info.getDate()) && !TextUtils.isEmpty(info.getDescription()) &&!TextUtils.isEmpty(info.getImage()) && !TextUtils.isEmpty(info.getTime())){

            // Visibility is set in both branches because holders are recycled, so a card hidden
            // for one item has to be shown again when reused for a complete item.
            holder.cardView.setVisibility(View.VISIBLE);
            holder.timeText.setText(info.getTime());
            holder.dateText.setText(info.getDate());
            holder.messageText.setText(info.getDescription());
            // The image is loaded from the URL string in the item, with no placeholder or error
            // drawable set.
            Picasso.with(context).load(info.getImage()).into(holder.imageView);
        }else {
            // INVISIBLE rather than GONE keeps the row's space, so an incomplete item leaves an
            // empty slot at its position.
            holder.cardView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_notification_list_item,parent,false);
        return new NotificationViewHolder(view);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText, messageText, timeText;
        private ImageView imageView;
        private CardView cardView;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.date_tv);
            messageText = itemView.findViewById(R.id.message_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            imageView = itemView.findViewById(R.id.imageView);
            cardView = itemView.findViewById(R.id.card_view_layout);
        }
    }
}
