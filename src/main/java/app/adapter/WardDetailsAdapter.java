/*
 * Shows service staff assignments as cards with employee name, designation, mobile, ward, street,
 * service name and division. Each value is converted to text by string concatenation. Every bind
 * starts a left-to-right animation on the card, so it replays whenever a row is rebound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ServiceList.ServiceDetail;

import java.util.List;

import vmax.com.bandlaguda.R;

public class WardDetailsAdapter extends RecyclerView.Adapter<WardDetailsAdapter.WardDetailsViewHolder> {

    private Context context;
    /**
     * This is the caller's list of service details, used by reference for both the item count and
     * binding.
     */
    private List<ServiceDetail> items;

    public WardDetailsAdapter(FragmentActivity activity, List<ServiceDetail> items){
        context = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(WardDetailsViewHolder holder, int position) {
        // Concatenating each value with an empty string makes it text whatever its type, so null
        // fields appear as the word null rather than throwing.
        holder.nameText.setText(""+items.get(position).getEmpName());
        holder.designationText.setText(""+items.get(position).getDesignation());
        holder.mobileText.setText(""+items.get(position).getMobile());
        holder.wardText.setText(""+items.get(position).getWard());
        holder.streetText.setText(""+items.get(position).getStreet());
        holder.serviceText.setText(""+items.get(position).getServiceName());
        // The division value comes from getDevision and goes into the tv_devision view; both names
        // are spelled that way and must be used as written.
        holder.divisionText.setText(""+items.get(position).getDevision());


        // The animation is loaded and started on every bind, so the card slides in each time a
        // recycled holder is given a new or returning position.
        Animation startAnimation = AnimationUtils.loadAnimation(context,R.anim.left_to_right);
        holder.cardView.startAnimation(startAnimation);
    }

    @Override
    public WardDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_warddetails_layout,parent,false);
        return new WardDetailsViewHolder(view);
    }

    public class WardDetailsViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView designationText;
        TextView mobileText;
        TextView wardText;
        TextView streetText;
        TextView serviceText;
        TextView divisionText;
        CardView cardView;

        public WardDetailsViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            designationText = itemView.findViewById(R.id.tv_desg) ;
            mobileText = itemView.findViewById(R.id.tv_mobNo);
            wardText = itemView.findViewById(R.id.tv_ward) ;
            streetText = itemView.findViewById(R.id.tv_street) ;
            serviceText = itemView.findViewById(R.id.tv_service);
            divisionText = itemView.findViewById(R.id.tv_devision);
            // Every view is looked up once when the holder is created, and the card is the view
            // the bind animation runs on.
            cardView = itemView.findViewById(R.id.cardview_layout);
        }
    }
}
