/*
 * Shows the signed-in user's complaints as a scrolling list of cards. onCreateView builds a
 * blocking progress dialog, reads the ULB id and IMEI from the fragment arguments, makes the
 * Retrofit service and sets up the RecyclerView, and only then calls loadComplaints.
 * loadComplaints relies on all of these already being set. The asynchronous answer stores the list
 * in the grievances field, and the inner GrievanceAdapter reads that same field. Each complaint is
 * bound to one item layout with eight labelled text lines.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.Grievance;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class ComplaintStatusFragment extends Fragment {

    private String ulbId, imei;
    private ApiInterface apiService;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    /**
     * Set only in onResponse. The adapter is attached only when this list is non-null and
     * non-empty, so getItemCount never sees it as null.
     */
    private List<Grievance> grievances;

    public ComplaintStatusFragment() {
    }

    /**
     * Sends one request per call, keyed by IMEI and ULB id. Both the success and failure paths
     * hide the dialog, but only while the fragment is still attached.
     */
    private void loadComplaints() {
        showpDialog();
        Call<List<Grievance>> call = apiService.getComplaintResponse(imei, ulbId);
        call.enqueue(new Callback<List<Grievance>>() {
            @Override
            public void onResponse(Call<List<Grievance>> call, Response<List<Grievance>> response) {
                // The answer can arrive after the user has left the screen. Returning here avoids
                // a Toast with a null activity and avoids touching views that are gone.
                if (!isAdded()) return;
                grievances = response.body();
                if (grievances != null && grievances.size() != 0) {
                    // A new adapter is attached on every non-empty answer. It picks up the list
                    // just stored in grievances.
                    recyclerView.setAdapter(new GrievanceAdapter());
                } else {
                    // A null body, for example from an error status or an empty answer, is treated
                    // the same as an empty list.
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<Grievance>> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The isShowing checks in showpDialog and hidepDialog make repeated calls harmless.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_complaint_status_layout, container, false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // Neither the back key nor an outside touch can close the dialog, so the list stays
        // covered until the request ends.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The fragment must be created with arguments holding "mulbid" and "imeinum". Without them
        // getArguments() is null and this line throws.
        ulbId = getArguments().getString("mulbid");
        imei = getArguments().getString("imeinum");
        apiService = RetrofitClient.getClient().create(ApiInterface.class);

        recyclerView = v.findViewById(R.id.recycler_view);
        // The layout manager is set before loadComplaints can attach an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        loadComplaints();
        return v;
    }

    public class GrievanceAdapter extends RecyclerView.Adapter<GrievanceAdapter.GrievanceViewHolder> {

        @Override
        public int getItemCount() {
            return grievances.size();
        }

        @Override
        public void onBindViewHolder(GrievanceViewHolder holder, int position) {
            Grievance grievance = grievances.get(position);
            // String concatenation turns a null field into the text "null" rather than failing.
            holder.idText.setText("Complaint ID: " + grievance.getGrievanceId());
            holder.subjectText.setText("Subject: " + grievance.getSubject());
            holder.descText.setText("Description: " + grievance.getCompDesc());
            holder.addressText.setText("Address: " + grievance.getAddress());
            holder.dateText.setText("Date: " + grievance.getDateRegd());
            holder.statusText.setText("Status: " + grievance.getGrievanceStatusDesc());
            holder.ratingText.setText("Rating: " + grievance.getRatingNo());
            holder.commentText.setText("Comment: " + grievance.getCommentDesc());
        }

        @Override
        public GrievanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_complaint_status_item, parent, false);
            return new GrievanceViewHolder(view);
        }

        /**
         * Looks up the eight TextViews once per inflated row so that rebinding does not search the
         * layout again.
         */
        public class GrievanceViewHolder extends RecyclerView.ViewHolder {

            private TextView idText, subjectText, descText, addressText, dateText, statusText, ratingText, commentText;

            public GrievanceViewHolder(View itemView) {
                super(itemView);
                idText = itemView.findViewById(R.id.tv_grievance_id);
                subjectText = itemView.findViewById(R.id.tv_subject);
                descText = itemView.findViewById(R.id.tv_comp_desc);
                addressText = itemView.findViewById(R.id.tv_grievance_address);
                dateText = itemView.findViewById(R.id.tv_date_regd);
                statusText = itemView.findViewById(R.id.tv_grievance_status);
                ratingText = itemView.findViewById(R.id.tv_rating);
                commentText = itemView.findViewById(R.id.tv_comment);
            }
        }
    }
}
