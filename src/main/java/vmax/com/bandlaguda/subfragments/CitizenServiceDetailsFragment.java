/*
 * Lists all departments of a ulb as expandable groups whose children are their citizen services,
 * and opens CitizenDetailsFragment for a tapped service. loadCitizenDetails fetches the
 * departments and builds departmentNames in response order. It also builds a map from each
 * department description to its service descriptions, then hands both to ExpandableDeptAdapter.
 * The child click listener maps the group and child positions straight back into
 * citizenDetailsList, so the adapter's group order has to match that list's order. The ulb id and
 * name come from the arguments and are passed on together with the tapped service's ids and
 * position.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.ExpandableDeptAdapter;
import app.model.Department;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class CitizenServiceDetailsFragment extends Fragment {
    private ProgressDialog progressDialog;
    private TextView staffText;
    private String ulbId, ulbName;
    private ExpandableListView expandableListView;
    private ApiInterface apiService;
    private ExpandableDeptAdapter expandableAdapter;
    private List<Department> citizenDetailsList;

    /**
     * Group labels in the same order as citizenDetailsList; this list and the map below are
     * refilled in place on each load.
     */
    List<String> departmentNames = new ArrayList<>();
    /**
     * Keyed by department description, so two departments with the same description share one
     * entry, and the later service list replaces the earlier one.
     */
    HashMap<String, List<String>> serviceNamesByDept = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_citizen_service_details_layout, container, false);
        ulbId = getArguments().getString("mulbid");
        ulbName = getArguments().getString("mname");

        // progress dialog
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        staffText = mView.findViewById(R.id.tv_staff);
        staffText.setText("" + getResources().getString(R.string.citi_details));
        apiService = RetrofitClient.getClient().create(ApiInterface.class);
        expandableListView = mView.findViewById(R.id.expandable_listview);
        loadCitizenDetails();
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                Fragment someFragment = new CitizenDetailsFragment();
                Bundle arguments = new Bundle();
                arguments.putString("mulbid", ulbId);
                arguments.putString("mname", ulbName);
                arguments.putString("cat_id", citizenDetailsList.get(i).subData.get(i1).csId);
                arguments.putString("dep_id", citizenDetailsList.get(i).getDeptId());
                arguments.putInt("pos", i1);
                someFragment.setArguments(arguments);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, someFragment);
                transaction.addToBackStack(null);  // if written, this transaction will be added to backstack
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state, at the cost that the transaction may not be restored.
                transaction.commitAllowingStateLoss();
                // Returning false reports the click as not handled by this listener.
                return false;
            }
        });
        return mView;
    }

    private void loadCitizenDetails() {
        showpDialog();
        apiService.getCitizenDetails(ulbId).enqueue(new Callback<List<Department>>() {
            @Override
            public void onResponse(Call<List<Department>> call, final Response<List<Department>> response) {
                if (!isAdded()) return;
                // Empties the previous list object before the reference is replaced with the new
                // response body.
                if (citizenDetailsList != null)
                    citizenDetailsList.clear();
                citizenDetailsList = response.body();
                if (citizenDetailsList == null) {
                    hidepDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("msg", "" + citizenDetailsList.size());

                // Any exception while building the labels, for example from a department whose
                // subData is null, is caught here and shown as the generic toast, after which the
                // dialog is still hidden.
                try {
                    departmentNames.clear();
                    serviceNamesByDept.clear();

                    for (int i = 0; i < citizenDetailsList.size(); i++) {
                        departmentNames.add(citizenDetailsList.get(i).getDeptDesc());
                        List<String> services = new ArrayList<>();
                        // Child labels follow subData order, which is the order the click listener
                        // relies on for child position i1.
                        for (int j = 0; j < citizenDetailsList.get(i).subData.size(); j++) {
                            services.add(citizenDetailsList.get(i).subData.get(j).csDesc);
                        }
                        serviceNamesByDept.put(citizenDetailsList.get(i).getDeptDesc(), services); // Header, Child data
                    }
                    expandableAdapter = new ExpandableDeptAdapter(getActivity(), departmentNames, serviceNamesByDept);
                    expandableListView.setAdapter(expandableAdapter);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<Department>> call, Throwable t) {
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
}
