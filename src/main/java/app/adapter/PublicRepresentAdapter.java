/*
 * Shows department summaries as cards holding each department's description. Every bind starts a
 * slide-in-from-left animation on the card, so the animation plays again whenever a row is
 * rebound, for example when it scrolls back into view.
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

import app.model.DepartmentSummary;

import java.util.List;

import vmax.com.bandlaguda.R;

public class PublicRepresentAdapter extends RecyclerView.Adapter<PublicRepresentAdapter.PublicRepresentViewHolder> {

    private Context context;
    private List<DepartmentSummary> items;

    public PublicRepresentAdapter(FragmentActivity fragmentActivity, List<DepartmentSummary> items) {
        context = fragmentActivity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PublicRepresentViewHolder holder, int position) {
        // Only the department description is displayed; no other DepartmentSummary field is bound.
        holder.deptNameText.setText(items.get(position).getDeptDesc());

        // The animation is loaded from resources on each bind instead of being cached, and
        // startAnimation runs it right away on the card.
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.slide_in_left);
        holder.cardView.startAnimation(animation);
    }

    @Override
    public PublicRepresentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // DesignationAdapter inflates this same layout, so changes to tv_deptname or card_layout
        // affect both lists.
        View view = LayoutInflater.from(context).inflate(R.layout.adapater_public_represent_layout,parent,false);
        return new PublicRepresentViewHolder(view);
    }

    public class PublicRepresentViewHolder extends RecyclerView.ViewHolder {

        private TextView deptNameText;
        private CardView cardView;

        public PublicRepresentViewHolder(View itemView) {
            super(itemView);
            deptNameText = itemView.findViewById(R.id.tv_deptname);
            cardView = itemView.findViewById(R.id.card_layout);
        }
    }
}
