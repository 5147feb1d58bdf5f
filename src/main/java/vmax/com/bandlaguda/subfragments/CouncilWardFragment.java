/*
 * Shows the councillors of one municipal ward as rows added to a plain LinearLayout. onCreateView
 * reads the ULB and ward ids from the arguments, makes the Retrofit service and finds the
 * container, then calls loadWardDetails. loadWardDetails puts up a dialog and sends the request.
 * On a non-empty answer it passes the list to showCouncillors, which rebuilds the container from
 * scratch with one inflated row per leader.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.model.LeaderInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class CouncilWardFragment extends Fragment {

    private String ulbId, wardId;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    private LinearLayout councilContainer;

    public CouncilWardFragment() {
    }

    // one row per councillor of the ward
    private void showCouncillors(List<LeaderInfo> leaders) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Clearing the container first means a repeated answer replaces the rows instead of
        // appending duplicates.
        councilContainer.removeAllViews();
        for (LeaderInfo leader : leaders) {
            // The row is inflated against the container so it gets that container's layout params,
            // but it is only attached by the later addView call.
            View row = inflater.inflate(R.layout.adapter_council_ward_item, councilContainer, false);
            ((TextView) row.findViewById(R.id.tv_council_name)).setText("" + leader.getName());
            ((TextView) row.findViewById(R.id.tv_council_designation)).setText("" + leader.getDesignation());
            ((TextView) row.findViewById(R.id.tv_council_mobile)).setText("" + leader.getMobile());
            ((TextView) row.findViewById(R.id.tv_council_party)).setText("" + leader.getParty());
            ImageView photoView = row.findViewById(R.id.img_council);
            // TextUtils.isEmpty covers both null and "" URLs, so Picasso is only asked to load a
            // real address.
            if (TextUtils.isEmpty(leader.getImgUrl())) {
                photoView.setImageResource(R.drawable.noimage);
            } else {
                // The placeholder shows while the image downloads. A failed download falls back to
                // the same noimage picture used for a missing URL.
                Picasso.with(getActivity()).load(leader.getImgUrl()).placeholder(R.drawable.loading_image).error(R.drawable.noimage).into(photoView);
            }
            councilContainer.addView(row);
        }
    }

    private void loadWardDetails() {
        showpDialog();
        Call<List<LeaderInfo>> call = apiInterface.getMunicipalityWardDetails(ulbId, wardId);
        call.enqueue(new Callback<List<LeaderInfo>>() {
            @Override
            public void onResponse(Call<List<LeaderInfo>> call, Response<List<LeaderInfo>> response) {
                // Drops answers that arrive after the fragment has been detached, when
                // getActivity() would be null.
                if (!isAdded()) return;
                List<LeaderInfo> leaders = response.body();
                // A null body, such as one from an error status, shows the same "No Data
                // Available" toast as an empty list.
                if (leaders != null && leaders.size() != 0) {
                    showCouncillors(leaders);
                } else {
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<LeaderInfo>> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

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
        View v = inflater.inflate(R.layout.fragment_council_ward_layout, container, false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // Unlike the complaint list, this dialog can be dismissed with the back key while the
        // request is still running.
        progressDialog.setCancelable(true);

        // Arguments "mulbid" and "wardId" must be supplied; a fragment created without arguments
        // fails here.
        ulbId = getArguments().getString("mulbid");
        wardId = getArguments().getString("wardId");
        apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        councilContainer = v.findViewById(R.id.council_container);

        loadWardDetails();
        return v;
    }
}
