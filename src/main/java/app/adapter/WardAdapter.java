/*
 * Shows ward descriptions as a single-text-view list, one row per ward entry. Each bind only sets
 * the row's text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.WardInfo;

import java.util.List;

import vmax.com.bandlaguda.R;

public class WardAdapter extends RecyclerView.Adapter<WardAdapter.WardViewHolder> {

    private Context context;
    /**
     * The adapter keeps the caller's list by reference, so the row count follows its current size.
     */
    private List<WardInfo> items;

    public WardAdapter(FragmentActivity fragmentActivity, List<WardInfo> items) {
        context = fragmentActivity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(WardViewHolder holder, int position) {
        // Concatenation turns the ward description into text, so null shows as the word null.
        holder.wardText.setText(""+items.get(position).getWardDesc());
    }

    @Override
    public WardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_muni_wards_layout,parent,false);
        return new WardViewHolder(view);
    }

    public class WardViewHolder extends RecyclerView.ViewHolder {

        private TextView wardText;

        public WardViewHolder(View itemView) {
            super(itemView);

            // The ward layout names its text view tv_deptname, and the ward description is written
            // there.
            wardText = itemView.findViewById(R.id.tv_deptname);
        }
    }
}
