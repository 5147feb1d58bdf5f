/*
 * Shows the staff of one department. Departments for the "mulbid" id load into a spinner, and each
 * department selection requests that department's employees and shows them in the RecyclerView.
 * The spinner is preselected to the index passed as "pos", so the first list shown comes from that
 * department. Department ids and descriptions sit in parallel lists so that a spinner position
 * yields the id. A non-cancelable progress dialog is shown for each request and dismissed in its
 * callback.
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

import app.adapter.StaffDetailsAdapter;
import app.model.DepartmentSummary;
import app.model.EmployeeInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class StaffDirectoryFragment extends Fragment {
    private RecyclerView recyclerView;
    private StaffDetailsAdapter staffAdapter;
    /**
     * deptIds and deptDescs are filled together in server order, so index i in both refers to the
     * same department.
     */
    private ArrayList<String> deptIds = new ArrayList<>();
    private ArrayList<String> deptDescs = new ArrayList<>();
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;

    private String ulbId,deptId;
    /**
     * Index from the "pos" argument, applied with setSelection once the departments arrive. It is
     * expected to lie within the loaded department list.
     */
    private int position;
    private Spinner deptSpinner;

    private List<DepartmentSummary> departmentList;
    private List<EmployeeInfo> staffList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
     View view  = inflater.inflate(R.layout.fragment_staff_details_layout,container,false);

     progressDialog = new ProgressDialog(getActivity());
     progressDialog.setMessage("Loading...");
     progressDialog.setCancelable(false);
     progressDialog.setCanceledOnTouchOutside(false);

     apiInterface=  RetrofitClient.getClient().create(ApiInterface.class);
     // getArguments() must be non-null, since both "mulbid" and "pos" are read from it.
     ulbId              = getArguments().getString("mulbid");
     position           = getArguments().getInt("pos");

     recyclerView     = view.findViewById(R.id.recycler_view);
     RecyclerView.LayoutManager mLayoutManager   = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
     recyclerView.setLayoutManager(mLayoutManager);
     recyclerView.setHasFixedSize(true);


     deptSpinner  = view.findViewById(R.id.sp_dept);
        loadDepartments();

     deptSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
             // Fires for the department preselected after loadDepartments sets the adapter as well
             // as for later picks, so each selection issues a staff request.
             deptId  =  deptIds.get(position);

            loadStaffDetails(deptId, ulbId);

         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {

         }
     });

     return view;
    }



    private void loadStaffDetails(String deptId, String ulbId){

        showpDialog();

        // Sent as (deptId, ulbId), the order this API method takes, unlike the (ulbId, ...) order
        // of the department request.
        Call<List<EmployeeInfo>> call = apiInterface.getStaffDirectoryDetails(deptId,ulbId);
        call.enqueue(new Callback<List<EmployeeInfo>>() {
            @Override
            public void onResponse(Call<List<EmployeeInfo>> call, Response<List<EmployeeInfo>> response) {
                staffList = response.body();
                // A null or empty reply changes nothing on screen. The dialog is dismissed and any
                // earlier list stays visible.
                if(staffList!=null && staffList.size()!=0) {
                    // A first entry named exactly "No data" marks an empty result. Its designation
                    // field carries the message shown in the toast, and the list is hidden.
                    if (staffList.get(0).getEmpName().equals("No data")) {
                        Toast.makeText(getActivity(), "" + staffList.get(0).getDesgDesc(), Toast.LENGTH_SHORT).show();
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        staffAdapter = new StaffDetailsAdapter(getActivity(), staffList);
                        recyclerView.setAdapter(staffAdapter);
                    }
                }
                hidepDialog();

            }

            @Override
            public void onFailure(Call<List<EmployeeInfo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadDepartments(){

        showpDialog();

        Call<List<DepartmentSummary>> call = apiInterface.getStaffDirectoryList(ulbId);
        call.enqueue(new Callback<List<DepartmentSummary>>() {
            @Override
            public void onResponse(Call<List<DepartmentSummary>> call, Response<List<DepartmentSummary>> response) {
               departmentList = response.body();

                if (departmentList == null) {
                    hidepDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Appends each department to both lists in the same step, which keeps them
                // index-aligned.
                for(int i = 0; i<departmentList.size(); i++){
                    deptIds.add(departmentList.get(i).getDeptId());
                    deptDescs.add(departmentList.get(i).getDeptDesc());
                }

                deptSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, deptDescs));
                // Selection is applied only after the adapter exists, since it needs items to
                // index into.
                deptSpinner.setSelection(position);
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<DepartmentSummary>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Shows the shared dialog only when it is not already visible, so repeated loads do not stack
     * dialogs.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }
}
