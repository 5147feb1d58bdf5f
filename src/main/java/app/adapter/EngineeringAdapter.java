package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DepartmentCategories.EngineeringItem;

import java.util.List;

import vmax.com.bandlaguda.R;

public class EngineeringAdapter extends RecyclerView.Adapter<EngineeringAdapter.EngineeringViewHolder> {

    private Context context;
    private List<EngineeringItem> items;

    public EngineeringAdapter(FragmentActivity fragmentActivity, List<EngineeringItem> items) {
        context = fragmentActivity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(EngineeringViewHolder holder, int position) {
        holder.formNameText.setText(""+items.get(position).getSubCatDesc());
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri fileUrl = Uri.parse(items.get(position).getFileUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW,fileUrl);
                intent.setDataAndType(fileUrl,"application/pdf");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public EngineeringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sub_form_item,parent,false);
        EngineeringViewHolder holder = new EngineeringViewHolder(view);
        return holder;
    }

    public class EngineeringViewHolder extends RecyclerView.ViewHolder {

        TextView formNameText;
        ImageView downloadButton;

        public EngineeringViewHolder(View itemView) {
            super(itemView);

            formNameText = (TextView) itemView.findViewById(R.id.form_name);
            downloadButton = (ImageView) itemView.findViewById(R.id.download_button);
        }
    }
}
