/*
 * Lists pension forms by name, each with a download icon. Tapping the icon hands the form's file
 * URL to another app through an ACTION_VIEW intent typed as PDF. If no installed app can handle
 * it, a short toast is shown and nothing else happens. The two sibling form adapters use the same
 * row layout and behavior, differing only in item type.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DepartmentCategories.PensionItem;

import java.util.List;

import vmax.com.bandlaguda.R;

public class SubFormDownloadAdapter extends RecyclerView.Adapter<SubFormDownloadAdapter.SubFormDownloadViewHolder> {

    private Context context;
    private List<PensionItem> items;

    public SubFormDownloadAdapter(FragmentActivity fragmentActivity, List<PensionItem> items) {
        context = fragmentActivity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SubFormDownloadViewHolder holder, int position) {
        // The empty-string concatenation turns the sub-category description into text, so null
        // shows as the word null.
        holder.formNameText.setText(""+items.get(position).getSubCatDesc());
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read and parsed when the icon is clicked, using the position captured
                // for this binding.
                Uri fileUrl = Uri.parse(items.get(position).getFileUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW,fileUrl);
                // setDataAndType sets the URI and the MIME type together; setting them one at a
                // time with setData or setType clears the other, and the PDF type limits matching
                // apps to PDF handlers.
                intent.setDataAndType(fileUrl,"application/pdf");
                // startActivity throws ActivityNotFoundException when no app accepts a PDF at this
                // URI; catching it keeps the app from crashing and shows the toast instead.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No app found to open the PDF", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public SubFormDownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The sub_form_item layout is shared with the other two form adapters, which use the same
        // form_name and download_button IDs.
        View view = LayoutInflater.from(context).inflate(R.layout.sub_form_item,parent,false);
        return new SubFormDownloadViewHolder(view);
    }

    public class SubFormDownloadViewHolder extends RecyclerView.ViewHolder {

        TextView formNameText;
        ImageView downloadButton;

        public SubFormDownloadViewHolder(View itemView) {
            super(itemView);

            formNameText = itemView.findViewById(R.id.form_name);
            downloadButton = itemView.findViewById(R.id.download_button);
        }
    }
}
