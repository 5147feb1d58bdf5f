/*
 * Lists tanker requests as rows of plain text showing request date, id, address, amount and time.
 * Each field is converted to a string before display. The values go into text views whose IDs
 * carry grievance-style names, so the view IDs do not match the fields they show.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.RequestDetails;

import java.util.List;

import vmax.com.bandlaguda.R;

public class TankerStatusAdapter extends RecyclerView.Adapter<TankerStatusAdapter.TankerStatusViewHolder> {

    private Context context;
    private List<RequestDetails> items;

    public TankerStatusAdapter(FragmentActivity fragmentActivity, List<RequestDetails> items) {
        context = fragmentActivity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TankerStatusViewHolder holder, int position) {

        // Adding each value to an empty string makes it text whatever type the getter returns;
        // passing an int straight to setText would pick the overload that treats it as a string
        // resource ID.
        holder.dateText.setText(""+items.get(position).getReqDate());
        holder.idText.setText(""+items.get(position).getReqId());
        holder.addressText.setText(""+items.get(position).getReqAddress());
        holder.amountText.setText(""+items.get(position).getAmount());
        // A null field shows as the word null because of the string concatenation.
        holder.timeText.setText(""+items.get(position).getReqTime());
    }

    @Override
    public TankerStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tanker_status_layout,parent,false);
        return new TankerStatusViewHolder(view);
    }

    public class TankerStatusViewHolder extends RecyclerView.ViewHolder {


        TextView idText;
        TextView dateText ;
        TextView timeText ;
        TextView amountText ;
        TextView addressText;

        public TankerStatusViewHolder(View itemView) {
            super(itemView);

            // The time is shown in the descriptionGrievance view and the amount in the
            // statusGrievance view, so keep these pairings when editing tanker_status_layout.
            idText = itemView.findViewById(R.id.idGrievance);
            dateText = itemView.findViewById(R.id.dateGrievance);
            timeText = itemView.findViewById(R.id.descriptionGrievance);
            amountText = itemView.findViewById(R.id.statusGrievance);
            addressText = itemView.findViewById(R.id.addressGrievance);

        }
    }
}
