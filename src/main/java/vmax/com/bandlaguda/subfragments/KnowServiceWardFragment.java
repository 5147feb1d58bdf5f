/*
 * Lets the user pick a ward and then a street, and lists the service staff for that pair.
 * onCreateView reads "mulbid", sets up the views and service, and calls loadWards, which fills the
 * ward spinner. Choosing a ward calls loadStreets, which fills the street spinner. Choosing a
 * street with a nonzero id calls loadKnowServiceWard, which shows the services in a list. Each
 * spinner is backed by a pair of parallel lists, names shown and ids looked up by position, that
 * are refilled on each successful response. Every callback returns early once the fragment is
 * detached, and all three loads share one progress dialog.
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

import java.util.ArrayList;
import java.util.List;

import app.adapter.WardDetailsAdapter;
import app.model.ServiceList;
import app.model.StreetInfo;
import app.model.WardInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.SnackBarHelper;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class KnowServiceWardFragment extends Fragment {

    private String ulbId;
    private ApiInterface apiInterface;
    private List<WardInfo> wardList;
    /**
     * wardNames feeds the ward spinner and wardIds holds the id at the same index; streetNames and
     * streetIds below follow the same rule for the street spinner.
     */
    private List<String> wardNames = new ArrayList<>();
    private List<String> wardIds = new ArrayList<>();
    private Spinner wardSpinner;
    /**
     * Kept so the street listener can send the ward chosen earlier along with the street.
     */
    private String selectedWardId;
    private List<StreetInfo> streetList;
    private List<String> streetNames = new ArrayList<>();
    private List<String> streetIds = new ArrayList<>();
    private Spinner streetSpinner;

    private String selectedStreetId;
    private ProgressDialog progressDialog;
    private List<ServiceList.ServiceDetail> serviceList;
    private WardDetailsAdapter serviceAdapter;
    private RecyclerView recyclerView;

    /**
     * Fetches the services for one ward and street. The list is shown only if it is non-empty and
     * its first entry has every checked field set; otherwise the list is hidden and "No Data
     * Available" is shown.
     */
    private void loadKnowServiceWard(String ulbId, String wardId, String streetId) {
        showpDialog();
        Call<ServiceList> call = apiInterface.getKnowServiceWardDetails(ulbId, wardId, streetId);
        call.enqueue(new Callback<ServiceList>() {
            @Override
            public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
                if (!isAdded()) return;
                ServiceList serviceListResponse = response.body();

                // A null body gives a null list, which falls into the no-data branch below.
                serviceList = serviceListResponse != null ? serviceListResponse.getServices() : null;

                Log.e("msg", "size: " + (serviceList == null ? 0 : serviceList.size()));

                if (serviceList != null && serviceList.size() > 0) {
                    // Only entry 0 is checked: for example, a first entry with a null mobile
                    // number hides the whole list even if later entries are complete, while
                    // incomplete later entries still reach the adapter.
                    if (serviceList.get(0).getEmpName() != null

                            && serviceList.get(0).getDesignation() != null && serviceList.get(0).getMobile() != null &&
                            serviceList.get(0).getWard() != null && serviceList.get(0).getStreet() != null &&
                            serviceList.get(0).getServiceName() != null && serviceList.get(0).getDevision() != null) {


                        serviceAdapter = new WardDetailsAdapter(getActivity(), serviceList);
                        recyclerView.setAdapter(serviceAdapter);
                    } else {
                        // Hidden here; only the street listener makes the list visible again, just
                        // before the next load.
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
     * Fills the street spinner for the given ward; the street listener later reads ids from
     * streetIds by spinner position.
     */
    private void loadStreets(String selectedWardId)
    {
        showpDialog();
        Call<List<StreetInfo>> call=apiInterface.getComplaintCategoryStreetList(ulbId,selectedWardId);
        call.enqueue(new Callback<List<StreetInfo>>() {
            @Override
            public void onResponse(Call<List<StreetInfo>> call, Response<List<StreetInfo>> response) {
                if (!isAdded()) return;
                streetList=response.body();
                // On a null body the previous street lists are kept, because the return comes
                // before they are cleared.
                if (streetList == null) {
                    hidepDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    return;
                }

                streetIds.clear();
                streetNames.clear();

                for (int i=0;i<streetList.size();i++)
                {
                    streetIds.add(streetList.get(i).getStreetId());
                    streetNames.add(streetList.get(i).getStreetDesc());

                }

                // Built over streetNames, so the street at spinner position i has the id
                // streetIds.get(i).
                ArrayAdapter<String> streetAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,streetNames);
                streetSpinner.setAdapter(streetAdapter);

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
     * Fills the ward spinner; the ward ids later drive loadStreets through the ward selection
     * listener.
     */
    private void loadWards() {
        showpDialog();
        Call<List<WardInfo>> call=apiInterface.getComplaintCategoryWardList(ulbId);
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

                wardNames.clear();
                wardIds.clear();

                for (int i = 0; i < wardList.size(); i++) {
                    Log.e("msg", "" + wardList.get(i).getWardDesc());
                    wardIds.add(wardList.get(i).getWardId());
                    wardNames.add(wardList.get(i).getWardDesc());

                }

                ArrayAdapter<String> wardadapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, wardNames);
                wardSpinner.setAdapter(wardadapter);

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

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public KnowServiceWardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_know_service_ward_layout, container, false);

        // Neither back nor an outside touch can dismiss the dialog, so only hidepDialog closes it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        ulbId = getArguments().getString("mulbid");

        // Created before loadWards runs, since every load goes through this service.
        apiInterface = RetrofitClient.getClient().create(ApiInterface.class);

        wardSpinner = v.findViewById(R.id.sp_ward);
        streetSpinner = v.findViewById(R.id.sp_street);
        recyclerView = v.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        loadWards();

        wardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Stored in a field before the check, so the street listener can pair it with the
                // chosen street.
                selectedWardId = wardIds.get(position);

                // an id of 0 means no ward has been chosen yet
                if (Integer.valueOf(selectedWardId)==0)
                {
                    SnackBarHelper.showSnackBar(wardSpinner,"Select Ward");
                    // The street lists are cleared for ward id 0, but loadStreets below still runs
                    // for that id and refills them from its response.
                    streetIds.clear();
                    streetNames.clear();
                    recyclerView.setVisibility(View.GONE);
                }

                // Runs for every ward choice, including id 0.
                loadStreets(selectedWardId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        streetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes streetIds, which matches the spinner adapter built from
                // streetNames.
                selectedStreetId = streetIds.get(position);

                // Id 0 hides the list and shows a prompt; any other id, for example "12", makes
                // the list visible and loads services for the stored ward and this street.
                if (Integer.valueOf(selectedStreetId)==0)
                {
                    SnackBarHelper.showSnackBar(wardSpinner,"Select Street");
                    recyclerView.setVisibility(View.GONE);

                }
                else
                {
                    // Made visible before the load, since an earlier no-data result or a zero id
                    // may have set it to GONE.
                    recyclerView.setVisibility(View.VISIBLE);
                    loadKnowServiceWard(ulbId,selectedWardId,selectedStreetId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return v;
    }
}
