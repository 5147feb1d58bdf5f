/*
 * Lists the status of tanker bookings for the identifier passed as "imeinumber". The view is set
 * up, one request is sent straight away, and a non-empty reply is shown through
 * TankerStatusAdapter. No user input triggers further loads, so the progress dialog covers just
 * this one request.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TankerStatusAdapter;
import app.model.RequestDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class TankerStatusFragment extends Fragment {
    private RecyclerView recyclerView;
    private TankerStatusAdapter tankerStatusAdapter;
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    /**
     * Read from the "imeinumber" argument and sent as the only parameter of the status request.
     */
    private String imei;
    private List<RequestDetails> tankerStatusList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
     View view = inflater.inflate(R.layout.fragement_tanker_status_layout,container,false);

     progressDialog = new ProgressDialog(getActivity());
     progressDialog.setMessage("Loading...");
     progressDialog.setCancelable(false);
     progressDialog.setCanceledOnTouchOutside(false);

     apiInterface=  RetrofitClient.getClient().create(ApiInterface.class);

     // getArguments() must be non-null when the view is created, because the identifier is read
     // from it.
     imei              = getArguments().getString("imeinumber");

     recyclerView       = view.findViewById(R.id.recycler_view);
     RecyclerView.LayoutManager mLayoutManager   = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
     recyclerView.setLayoutManager(mLayoutManager);
     recyclerView.setHasFixedSize(true);

     loadTankerStatus();
     return view;
    }

    /**
     * Runs once per view creation, so coming back to this screen sends a fresh request.
     */
    private void loadTankerStatus(){
        showpDialog();

        Call<List<RequestDetails>> call = apiInterface.getBookingTankerStatusResponse(imei);

        call.enqueue(new Callback<List<RequestDetails>>() {
            @Override
            public void onResponse(Call<List<RequestDetails>> call, Response<List<RequestDetails>> response) {

                 tankerStatusList= response.body();

                 // A null or empty reply leaves the RecyclerView without a new adapter, so nothing
                 // new is listed and no message is shown.
                 if(tankerStatusList!=null && tankerStatusList.size()!=0){

                     tankerStatusAdapter = new TankerStatusAdapter(getActivity(),tankerStatusList);
                     recyclerView.setAdapter(tankerStatusAdapter);

                }

                hidepDialog();

            }

            @Override
            public void onFailure(Call<List<RequestDetails>> call, Throwable t) {
                // Skips the dialog and toast once the fragment is detached, when getActivity()
                // would be null.
                if (!isAdded()) return;
                hidepDialog();
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();

            }
        });



    }
    protected void showpDialog() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Dismisses only a visible dialog, so calling it when nothing is loading is harmless.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }
}
