/*
 * Shows the details of one citizen service chosen from a spinner of the services in a department.
 * onCreateView reads the ulb id, department id and a start position from the arguments and calls
 * loadCitizenServices, which fills the spinner from the service list and preselects that position.
 * Each selection, including that preselection, calls loadServiceDetails with the chosen service's
 * id. That call fills the name, department, time, fee, fine and mode views from the first info
 * entry and lists the required documents. citizenServiceList is shared state: the spinner listener
 * indexes it by the selected position, so it must hold the same entries, in the same order, as the
 * adapter built from it.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.model.ComplaintSubcategory;
import app.model.ServiceInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class CitizenDetailsFragment extends Fragment {
    private ProgressDialog progressDialog;
    private String ulbId;
    private ApiInterface apiService;
    /**
     * Replaced with each service-list response; its order matches serviceDescList and therefore
     * the spinner positions.
     */
    private List<ComplaintSubcategory> citizenServiceList;
    private Spinner serviceSpinner;
    private List<ServiceInfo.InfoDetails> serviceInfoList;
    private List<ServiceInfo.ServiceDoc> serviceDocList;
    private TextView nameView, departmentView, timeView, feeView, fineView, modeView, requiredDocsView;
    /**
     * Spinner labels, kept across loads, so the list is cleared before it is refilled.
     */
    private ArrayList<String> serviceDescList = new ArrayList<>();
    private String catId, deptId;
    private int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_citizen_details_layout, container, false);

        // progress dialog
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        nameView = mView.findViewById(R.id.tv_name_display);
        departmentView = mView.findViewById(R.id.tv_dept_display);
        timeView = mView.findViewById(R.id.tv_time_display);
        feeView = mView.findViewById(R.id.tv_fee_display);
        fineView = mView.findViewById(R.id.tv_fine_display);
        modeView = mView.findViewById(R.id.text_mode_app);
        serviceSpinner = mView.findViewById(R.id.sp_dept);
        requiredDocsView = mView.findViewById(R.id.text_req_docs);
        apiService = RetrofitClient.getClient().create(ApiInterface.class);
        ulbId = getArguments().getString("mulbid");
        catId = getArguments().getString("cat_id");
        deptId = getArguments().getString("dep_id");
        // Index into the service list to preselect, taken from the child position tapped on the
        // previous screen; getInt gives 0 when the key is absent.
        selectedPosition = getArguments().getInt("pos");
        loadCitizenServices();
        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes citizenServiceList directly. Selections only happen once an
                // adapter built from that list is set, so the list is filled by then.
                loadServiceDetails(citizenServiceList.get(i).getCsId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return mView;
    }

    private void loadCitizenServices() {
        showpDialog();
        apiService.getCitizenService(ulbId,deptId).enqueue(new Callback<List<ComplaintSubcategory>>() {
            @Override
            public void onResponse(Call<List<ComplaintSubcategory>> call, final Response<List<ComplaintSubcategory>> response) {
                if (!isAdded()) return;
                citizenServiceList = response.body();
                // A null body, as from an unsuccessful response, leaves the spinner empty and
                // shows the generic error toast.
                if (citizenServiceList == null) {
                    hidepDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing first keeps labels from an earlier load from being appended to, so
                // label positions line up with list indexes.
                serviceDescList.clear();
                for (int i = 0; i < citizenServiceList.size(); i++) {
                    serviceDescList.add(citizenServiceList.get(i).getCsDesc());
                }
                ArrayAdapter<String> serviceDescAdapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, serviceDescList);
                serviceSpinner.setAdapter(serviceDescAdapter);
                // Moving the selection fires the item-selected listener, which starts
                // loadServiceDetails and its own progress dialog.
                serviceSpinner.setSelection(selectedPosition);
                Log.e("msg", "" + citizenServiceList.size());
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<ComplaintSubcategory>> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void loadServiceDetails(String serviceId) {
        showpDialog();
        apiService.getCitizenServiceDetails(ulbId,deptId,serviceId).enqueue(new Callback<ServiceInfo>() {
            @Override
            public void onResponse(Call<ServiceInfo> call, final Response<ServiceInfo> response) {
                if (!isAdded()) return;
                ServiceInfo serviceDescription = response.body();
                // A null body leaves both lists null, which falls through to clearing the document
                // text and to the data-not-available toast.
                serviceInfoList = serviceDescription != null ? serviceDescription.getInfo() : null;
                serviceDocList = serviceDescription != null ? serviceDescription.getDocs() : null;
                if (serviceDocList != null && serviceDocList.size() > 0) {
                    // Builds a numbered list with one line per document; for documents A and B the
                    // text is 1. A, newline, 2. B, newline.
                    String docs ="";
                    for (int i = 0; i < serviceDocList.size(); i++) {
                        docs = docs + (i+1) +  ". "+serviceDocList.get(i).getDocDesc() + "\n";
                    }
                    requiredDocsView.setText("" + docs);
                } else {
                    // Cleared so that documents from a previously selected service do not remain
                    // on screen.
                    requiredDocsView.setText("");
                }
              // Only the first info entry is shown. When there is none, the previous service's
              // values stay in the views and only a toast is shown.
              if(serviceInfoList != null && serviceInfoList.size() >0) {
                  nameView.setText(" " + serviceInfoList.get(0).getCompDesc());
                  departmentView.setText(" " + serviceInfoList.get(0).getDepartmentName());
                  timeView.setText(" " + serviceInfoList.get(0).getCuttOfTime());
                  feeView.setText(" " + serviceInfoList.get(0).getAppFee());
                  fineView.setText(" " + serviceInfoList.get(0).getFinePerDay());
                  modeView.setText(" " + serviceInfoList.get(0).getMod());
              }else {
                  Toast.makeText(getActivity(), "Data Not Available", Toast.LENGTH_LONG).show();
              }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<ServiceInfo> call, Throwable t) {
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
