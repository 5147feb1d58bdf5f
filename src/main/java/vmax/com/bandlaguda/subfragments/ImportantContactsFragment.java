/*
 * Lists important contacts by department. onCreateView reads the "mulbid" and "posss" arguments,
 * sets up the dialog, service and list, and starts loadImportContacts, which fills a department
 * spinner from the server. Picking a spinner entry calls loadImportantDetails with that entry's
 * department id, and its callback shows the returned employees or empties the list. deptIds and
 * deptNames are parallel lists filled in the same loop, so a spinner position maps to the id at
 * the same index. The selection listener is installed in onCreateView, before the department
 * callback can run on the main thread, so it is in place when the spinner gets its adapter and
 * selection.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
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

import app.adapter.ImportantContactsAdapter;
import app.model.DeptBrief;
import app.model.EmployeeDetails;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class ImportantContactsFragment extends Fragment {

    private String ulbId;
    /**
     * Spinner position taken from the "posss" argument and applied once the department list
     * arrives.
     */
    private int selectedPosition;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    private Spinner deptSpinner;
    private RecyclerView recyclerView;
    private ImportantContactsAdapter importantAdapter;
    private List<EmployeeDetails> importantContacts;
    /**
     * deptIds.get(i) is the id of the department shown as deptNames.get(i); both are cleared and
     * refilled together on each department response.
     */
    private ArrayList<String> deptIds = new ArrayList<>();
    private ArrayList<String> deptNames = new ArrayList<>();
    private List<DeptBrief> deptContacts;

    /**
     * Loads the employees of one department. A null or empty body sets a null adapter, so the
     * previous department's rows don't stay on screen.
     */
    private void loadImportantDetails(String ulbId, String deptId) {
        showpDialog();
        Call<List<EmployeeDetails>> call = apiInterface.getImportantDetails(ulbId,deptId);
        call.enqueue(new Callback<List<EmployeeDetails>>() {
            @Override
            public void onResponse(Call<List<EmployeeDetails>> call, Response<List<EmployeeDetails>> response) {
                importantContacts = response.body();
                if (importantContacts != null && importantContacts.size() != 0) {

                    importantAdapter = new ImportantContactsAdapter(getActivity(), importantContacts);
                    recyclerView.setAdapter(importantAdapter);

                } else {
                    recyclerView.setAdapter(null);
                }

                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<EmployeeDetails>> call, Throwable t) {

                hidepDialog();

            }
        });
    }

    private void loadImportContacts() {
        showpDialog();
        Call<List<DeptBrief>> call= apiInterface.getImportContactList(ulbId);
        call.enqueue(new Callback<List<DeptBrief>>()
        {
            @Override
            public void onResponse(Call<List<DeptBrief>> call, Response<List<DeptBrief>> response) {
                deptContacts = response.body();

                // Cleared before the null check, so a null body also leaves both lists empty.
                deptNames.clear();
                deptIds.clear();

                if (deptContacts == null) {
                    hidepDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (int i=0;i<deptContacts.size();i++)
                {
                    deptIds.add(deptContacts.get(i).getDeptId());
                    deptNames.add(deptContacts.get(i).getDeptDesc());

                }

                // Built over deptNames itself, so spinner position i matches deptIds index i.
                ArrayAdapter<String> deptAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,deptNames);
                deptSpinner.setAdapter(deptAdapter);
                // The spinner reports this selection to its listener, which loads that
                // department's contacts; for example "posss" = 2 picks the third department and
                // fetches deptIds.get(2).
                deptSpinner.setSelection(selectedPosition);

                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<DeptBrief>> call, Throwable t) {
                // Stops when the fragment is no longer attached, so no toast is built without an
                // activity.
                if (!isAdded()) return;

                hidepDialog();
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();

            }
        });
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
    protected void showpDialog() {
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    public ImportantContactsFragment() {

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_imprt_conct_details_layout, container, false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The caller must supply "mulbid"; "posss" reads as 0 when it is absent, which selects the
        // first department.
        ulbId=getArguments().getString("mulbid");
        selectedPosition=getArguments().getInt("posss");
        apiInterface= RetrofitClient.getClient().create(ApiInterface.class);

        recyclerView = v.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        deptSpinner=v.findViewById(R.id.sp_dept);

        loadImportContacts();

        // Maps the chosen position through deptIds, so it relies on the lists matching the
        // spinner's current adapter.
        deptSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
            {
                loadImportantDetails(ulbId, deptIds.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return v;
    }

}
