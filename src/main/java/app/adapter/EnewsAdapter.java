/*
 * Lists e-news editions in a RecyclerView, one row per EditionInfo showing its serial number,
 * edition description and date. Tapping a row replaces the host activity's R.id.framelayout
 * content with an EditionContentFragment, which gets that row's edition and content numbers as
 * arguments. The adapter holds the caller's list by reference, so rows bind from whatever that
 * list holds at bind time.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.model.EditionInfo;

import java.util.List;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.subfragments.EditionContentFragment;

public class EnewsAdapter extends RecyclerView.Adapter<EnewsAdapter.EnewsViewHolder> {

    /**
     * This is always the FragmentActivity passed to the constructor, which is why the click
     * handler can cast it back to reach the support fragment manager.
     */
    private Context context;
    private List<EditionInfo> items;

    public EnewsAdapter(FragmentActivity fragmentActivity, List<EditionInfo> items) {
        context = fragmentActivity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(EnewsViewHolder holder, final int position) {
        // Concatenating with "" turns each value into text, and a null field shows as the word
        // null.
        holder.snoText.setText("" + items.get(position).getSno());
        holder.editionText.setText("" + items.get(position).getEditionDesc());
        holder.dateText.setText("" + items.get(position).getEditionDate());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new EditionContentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("edition_num", items.get(position).getEditionDesc());
                bundle.putString("content_num", items.get(position).getContentNo());
                fragment.setArguments(bundle);
                FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                // addToBackStack lets Back return to this list. commitAllowingStateLoss commits
                // even after the activity has saved its state, but then the change can be lost if
                // that state is restored.
                transaction.replace(R.id.framelayout, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public EnewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_enews_item, parent, false);
        return new EnewsViewHolder(view);
    }

    public class EnewsViewHolder extends RecyclerView.ViewHolder {

        private TextView snoText, editionText, dateText;

        public EnewsViewHolder(View itemView) {
            super(itemView);

            snoText = itemView.findViewById(R.id.tv_enews_sno);
            editionText = itemView.findViewById(R.id.tv_edition_desc);
            dateText = itemView.findViewById(R.id.tv_edition_date);
        }
    }
}
