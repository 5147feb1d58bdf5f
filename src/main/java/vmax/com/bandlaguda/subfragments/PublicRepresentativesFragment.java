/*
 * Lists the public representatives for one ulb id and opens the detail screen for the tapped one.
 * onCreateView reads mulbid, sets up a vertical RecyclerView and starts a Retrofit request whose
 * result goes to DesignationAdapter and is also kept in a field. A tap reads that same list to
 * pass the position, the ulb id and the tapped representative's mobile number to a new
 * CouncilWardDetailsFragment. That fragment replaces this one and is put on the back stack.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DesignationAdapter;
import app.listener.OnRecyclerItemClickListener;
import app.listener.RecyclerTouchListener;
import app.model.DistrictOfficials;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class PublicRepresentativesFragment extends Fragment {

    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private DesignationAdapter designationAdapter;
    /**
     * Filled from the response; the tap handler indexes it by adapter position, so it must be the
     * same list the adapter shows.
     */
    private List<DistrictOfficials.DistrictContact> representatives;
    private ApiInterface apiInterface;
    private String ulbId;

    public PublicRepresentativesFragment() {
    }

    private void loadPublicRepresentatives() {
        showpDialog();
        Call<DistrictOfficials> call = apiInterface.getPublicRepresentativeList(ulbId);
        call.enqueue(new Callback<DistrictOfficials>() {
            @Override
            public void onResponse(Call<DistrictOfficials> call, Response<DistrictOfficials> response) {
                if (!isAdded()) return;
                DistrictOfficials districtOfficials = response.body();
                // A null body and an empty list both end in the same toast, and every response
                // path closes the dialog.
                if (districtOfficials != null ) {
                    representatives = districtOfficials.getDistic();
                    if (representatives.size()>0) {
                        // Each response builds a new adapter instead of updating an existing one.
                        designationAdapter = new DesignationAdapter(getActivity(), representatives);
                        recyclerView.setAdapter(designationAdapter);
                    }
                    else {

                        Toast.makeText(getActivity(),"No Data Available",Toast.LENGTH_SHORT).show();
                    }
                }
                else {

                    Toast.makeText(getActivity(),"No Data Available",Toast.LENGTH_SHORT).show();
                }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<DistrictOfficials> call, Throwable throwable) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + throwable.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_public_representatives_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // Neither Back nor an outside touch closes the dialog, so it stays up until a callback
        // hides it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        ulbId = getArguments().getString("mulbid");
        Log.e("msg vvv ulbid", "" + ulbId);
        recyclerView = view.findViewById(R.id.recycler_view_department);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        loadPublicRepresentatives();
        // RecyclerTouchListener turns touches on the list into item taps; long presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Fragment fragment = new CouncilWardDetailsFragment();
                Bundle bundle = new Bundle();
                // The position becomes the spinner preselection on the detail screen, which
                // requests its list from the same getPublicRepresentativeList call with this ulb
                // id.
                bundle.putInt("position", position);
                bundle.putString("mulbid", ulbId);
                // Before the first response, representatives is null; in practice taps only come
                // once the adapter has items.
                bundle.putString("mob_number", representatives.get(position).getMobile());
                fragment.setArguments(bundle);
                // Replaces the contents of R.id.framelayout and adds the change to the back stack
                // so Back returns here; commitAllowingStateLoss lets the commit go through even
                // after state is saved, though the change may then be lost on restore.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.framelayout, fragment);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return view;
    }

}
