/*
 * Shows one text row per district contact, containing only that contact's designation. It reuses
 * the public-representative row layout and writes into that layout's department-name text view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DistrictOfficials.DistrictContact;

import java.util.List;

import vmax.com.bandlaguda.R;

public class DesignationAdapter extends RecyclerView.Adapter<DesignationAdapter.DesignationViewHolder> {

    private Context context;
    /**
     * This is the caller's list, kept by reference; the row count and row text follow its current
     * contents whenever the RecyclerView rebinds.
     */
    private List<DistrictContact> items;

    public DesignationAdapter(FragmentActivity fragmentActivity, List<DistrictContact> items) {
        context = fragmentActivity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DesignationViewHolder holder, int position) {

        // Concatenating with an empty string turns whatever getDesignation returns into text, so a
        // null value is shown as the word null rather than throwing.
        holder.designationText.setText(""+items.get(position).getDesignation());
    }

    @Override
    public DesignationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapater_public_represent_layout,parent,false);
        return new DesignationViewHolder(view);
    }

    public class DesignationViewHolder extends RecyclerView.ViewHolder {

        private TextView designationText;

        public DesignationViewHolder(View itemView) {
            super(itemView);

            // The tv_deptname view in the shared row layout holds the designation here.
            designationText = itemView.findViewById(R.id.tv_deptname);
        }
    }
}
