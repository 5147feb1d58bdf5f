/*
 * Lists staff members with their name, designation and mobile number. Tapping a row's call icon
 * shows a confirmation dialog, and YES opens the phone dialer with that member's number filled in.
 * The number travels from the icon's click handler to the dialog's YES handler through the
 * selectedMobile field. Each bind also attaches a top-down animation to the card.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.EmployeeInfo;

import java.util.List;

import vmax.com.bandlaguda.R;

public class StaffDetailsAdapter extends RecyclerView.Adapter<StaffDetailsAdapter.StaffDetailsViewHolder> {

    private Context context;
    private List<EmployeeInfo> items;
    /**
     * This is shared state across all rows. It is written when a call icon is tapped and read when
     * YES is pressed, so it holds the number of the most recently tapped row.
     */
    private String selectedMobile;

    public StaffDetailsAdapter(FragmentActivity fragmentActivity, List<EmployeeInfo> items) {
        context = fragmentActivity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(StaffDetailsViewHolder holder, final int position) {

        holder.nameText.setText(items.get(position).getEmpName());
        holder.designationText.setText(items.get(position).getDesgDesc());
        holder.mobileText.setText(items.get(position).getEmpMobile());

        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number is read from the list when the icon is clicked, not when the row is
                // bound.
                selectedMobile = items.get(position).getEmpMobile();

                // The dialog is built on the activity context passed to the constructor, which a
                // dialog window needs.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setMessage("Do You Want to Call? "+selectedMobile);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in and the user
                        // still places the call, so no call permission is needed; the number 12345
                        // becomes the URI tel:12345.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:"+selectedMobile));
                        context.startActivity(callIntent);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        // setAnimation attaches the animation so it runs when the card is next drawn, instead of
        // starting it at once as startAnimation would.
        holder.cardView.setAnimation(AnimationUtils.loadAnimation(context,R.anim.up_to_down));

    }

    @Override
    public StaffDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_staff_details_layout,parent,false);
        StaffDetailsViewHolder holder  = new StaffDetailsViewHolder(view);
        return holder;
    }

    public class StaffDetailsViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText,designationText, mobileText;
        private ImageView callButton;
        private CardView cardView;

        public StaffDetailsViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_name_display);
            designationText = itemView.findViewById(R.id.tv_designation_display);
            mobileText = itemView.findViewById(R.id.tv_mobile_display);
            callButton = itemView.findViewById(R.id.officersCall);
            cardView = itemView.findViewById(R.id.layout_main);
        }
    }
}
