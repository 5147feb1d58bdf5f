/*
 * Lets the user narrow service staff down by complaint type, ward and street, then lists the
 * matching service details for the id passed in the "mulbid" argument. Each spinner selection
 * triggers the next request. Complaints load first. Picking a complaint loads wards, picking a
 * ward loads streets, and picking a street fetches the service details into the RecyclerView.
 * Every request is an asynchronous Retrofit call whose callback refills a pair of parallel id and
 * description lists, so one spinner position indexes both. The ids chosen so far are kept in
 * fields and combined for the final query, and one shared progress dialog covers whichever load is
 * running.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WardDetailsAdapter;
import app.model.ServiceList;
import app.model.StreetInfo;
import app.model.SubCategory;
import app.model.WardInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.SnackBarHelper;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class ComplaintFragment extends Fragment {

    private RecyclerView recyclerView;

    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;

    /**
     * ulbId comes from the arguments. complaintId, wardId and streetId are written only by the
     * spinner listeners and read together when the street listener builds the detail query.
     */
    private String ulbId,complaintId,wardId,streetId;

    private WardDetailsAdapter serviceAdapter;
    private List<ServiceList.ServiceDetail> services;

    private Spinner complaintSpinner,streetSpinner,wardSpinner;

    private List<SubCategory> complaintList;
    /**
     * Each id list is parallel to its description list: index i in both describes the same entry,
     * and the description list backs the spinner, so a selected position maps straight to an id.
     */
    private List<String> complaintIds = new ArrayList<>();
    private List<String> complaintDescs = new ArrayList<>();

    private List<WardInfo> wardList;
    private List<String> wardDescs = new ArrayList<>();
    private List<String> wardIds = new ArrayList<>();

    private List<StreetInfo> streetList;
    private List<String> streetDescs = new ArrayList<>();
    private List<String> streetIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view             = inflater.inflate(R.layout.fragment_service_person_layout,container,false);
        // getArguments() must be non-null and hold a "mulbid" string, because every request below
        // sends this id.
        ulbId                 = getArguments().getString("mulbid");
        recyclerView     = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager   = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);


        // The dialog cannot be dismissed by back or outside touches, so it stays up until a
        // callback calls hidepDialog.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiInterface = RetrofitClient.getClient().create(ApiInterface.class);


        complaintSpinner  = view.findViewById(R.id.sp_comp);
        streetSpinner     = view.findViewById(R.id.sp_street);
        wardSpinner    = view.findViewById(R.id.sp_ward);

        // Starts the chain. The ward, street and detail requests are only made from the listeners
        // below, after a complaint has been selected.
        loadComplaints();
        complaintSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the complaint reloads wards but keeps the previous wardId and streetId
                // until the new spinners report their own selections.
                complaintId    = complaintIds.get(position);
                loadWards();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        wardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                wardId =  wardIds.get(position);
                // Ids must be numeric strings, since Integer.valueOf throws NumberFormatException
                // otherwise. An id of 0 is treated as the prompt entry: if the first ward in the
                // reply has id "0", selecting it shows "Select Ward" and hides the results.
                if(Integer.valueOf(wardId)==0){
                    SnackBarHelper.showSnackBar(wardSpinner,"Select Ward");
                    // The street lists are emptied and the results hidden, but the street request
                    // is still sent with ward "0", and its reply refills the street spinner.
                    streetIds.clear();
                    streetDescs.clear();
                    recyclerView.setVisibility(View.GONE);
                    loadStreets(wardId);

                }else{
                    loadStreets(wardId);
                    recyclerView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        streetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                streetId =  streetIds.get(position);
                // Same rule as wards: a street id of 0 hides the results and asks for a street.
                // The snackbar is anchored on the ward spinner's view.
                if(Integer.valueOf(streetId)==0){
                    SnackBarHelper.showSnackBar(wardSpinner,"Select Street");
                    recyclerView.setVisibility(View.GONE);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    // Only this branch sends all four ids, using the latest complaintId and wardId
                    // stored by the other two listeners.
                    loadServiceDetails(ulbId,wardId,complaintId,streetId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        return view;
    }

    /**
     * Fetches complaint categories for ulbId. Callbacks return early once the fragment is
     * detached, because getActivity() would then be null and the views are no longer on screen.
     */
    private void loadComplaints(){
        showpDialog();
        Call<List<SubCategory>> call = apiInterface.getServiceComplaintList(ulbId);
        call.enqueue(new Callback<List<SubCategory>>() {
            @Override
            public void onResponse(Call<List<SubCategory>> call, Response<List<SubCategory>> response) {
                if (!isAdded()) return;
                complaintList = response.body();
                // Retrofit leaves the body null for non-2xx replies. That case is reported with
                // the same toast as a network failure and keeps the spinner's previous items.
                if (complaintList == null) {
                    hidepDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing before refilling keeps the id and description lists the same length and
                // index-aligned when complaints are loaded again.
                complaintIds.clear();
                complaintDescs.clear();
                for(int j=0;j<complaintList.size();j++){

                    complaintIds.add(complaintList.get(j).getCsId());
                    complaintDescs.add(complaintList.get(j).getCsDesc());
                }

                // Setting an adapter makes the spinner report its selected item to the listener,
                // which is what moves the chain on to loadWards.
                complaintSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, complaintDescs));
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<SubCategory>> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Uses the ward id passed in rather than the field, and sends it with ulbId. Null-body and
     * detached handling match loadComplaints.
     */
    private void loadStreets(String wardId){
        showpDialog();
        // The reply replaces both street lists and the street spinner's adapter, and the new
        // selection then drives loadServiceDetails.
        Call<List<StreetInfo>> call = apiInterface.getComplaintCategoryStreetList(ulbId,wardId);
        call.enqueue(new Callback<List<StreetInfo>>() {
            @Override
            public void onResponse(Call<List<StreetInfo>> call, Response<List<StreetInfo>> response) {
                if (!isAdded()) return;
                streetList = response.body();
                if (streetList == null) {
                    hidepDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    return;
                }
                streetIds.clear();
                streetDescs.clear();
                for(int j=0;j<streetList.size();j++){

                    streetIds.add(streetList.get(j).getStreetId());
                    streetDescs.add(streetList.get(j).getStreetDesc());
                }

                streetSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, streetDescs));
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<StreetInfo>> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Runs on every complaint selection. The ward request depends only on ulbId, so the same ward
     * list is fetched again for each complaint.
     */
    private void loadWards(){
        showpDialog();
        Call<List<WardInfo>> call = apiInterface.getComplaintCategoryWardList(ulbId);
        call.enqueue(new Callback<List<WardInfo>>() {
            @Override
            public void onResponse(Call<List<WardInfo>> call, Response<List<WardInfo>> response) {
                if (!isAdded()) return;
                wardList = response.body();
                if (wardList == null) {
                    hidepDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    return;
                }
                wardDescs.clear();
                wardIds.clear();


                for(int j=0;j<wardList.size();j++){
                    // Logs each ward description at error level while the lists are rebuilt.
                    Log.e("msg",""+wardList.get(j).getWardDesc());
                    wardIds.add(wardList.get(j).getWardId());
                    wardDescs.add(wardList.get(j).getWardDesc());
                }

                wardSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, wardDescs));

                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<WardInfo>> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * The parameters shadow the fields of the same names, and the only caller passes those field
     * values.
     */
    private void loadServiceDetails(String ulbId, String wardId, String complaintId, String streetId) {

        showpDialog();
        Call<ServiceList> call = apiInterface.getComplaintServiceDetails(ulbId,wardId,complaintId,streetId);
        call.enqueue(new Callback<ServiceList>() {
            @Override
            public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
                if (!isAdded()) return;
                ServiceList serviceList = response.body();

                // A null body becomes a null list, which takes the "No Data Available" branch
                // instead of the error toast.
                services = serviceList != null ? serviceList.getServices() : null;
                Log.e("msg","size: "+(services != null ? services.size() : 0));
                if(services!=null && services.size()>0) {
                    // Only the first entry is checked. If any of its seven fields is null, the
                    // whole reply is treated as empty: for three entries whose first has a null
                    // mobile, nothing is listed.
                    if (services.get(0).getEmpName() != null && services.get(0).getDesignation() != null && services.get(0).getMobile() != null
                            && services.get(0).getWard() != null && services.get(0).getStreet() != null && services.get(0).getServiceName() != null && services.get(0).getDevision() != null) {
                        // A new adapter is built for each reply, so results from an earlier street
                        // are replaced rather than merged.
                        serviceAdapter = new WardDetailsAdapter(getActivity(), services);
                        recyclerView.setAdapter(serviceAdapter);
                        serviceAdapter.notifyDataSetChanged();
                        // Replays the RecyclerView's layout animation, if the layout defines one,
                        // for the newly set items.
                        recyclerView.scheduleLayoutAnimation();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "No Data Available ", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "No Data Available ", Toast.LENGTH_SHORT).show();
                }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<ServiceList> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * The isShowing check lets overlapping loads share one dialog instead of stacking them.
     * hidepDialog mirrors it, so dismissing twice is harmless.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }
}
