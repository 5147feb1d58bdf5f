/*
 * Fetches the application-form categories for the stored ulbId and fills four vertical lists:
 * sanitation, revenue, engineering and pension. onCreateView gives each RecyclerView its own
 * LinearLayoutManager, builds the progress dialog, reads ulbId and creates the Retrofit service,
 * then calls loadApplicationForms. That method shows the dialog and enqueues one request. While
 * the fragment is attached, the callback hides the dialog on every path: after binding four
 * adapters on success, or after a toast when the body is null or the call fails.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.EngineeringAdapter;
import app.adapter.SubFormDownloadAdapter;
import app.adapter.SubFormDownloadAlternateAdapter;
import app.adapter.SubFormDownloadSecondAdapter;
import app.model.DepartmentCategories;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class ApplicationFormFragment extends Fragment {

    private String ulbId;
    private PreferenceHelper prefs;
    private ProgressDialog progressDialog;
    /**
     * Each list is paired with one item list and one adapter type; the pairing is made in
     * onResponse.
     */
    private RecyclerView sanitationList, pensionList, engineeringList, revenueList;
    private SubFormDownloadAdapter pensionAdapter;
    private SubFormDownloadSecondAdapter sanitationAdapter;
    private SubFormDownloadAlternateAdapter revenueAdapter;
    private EngineeringAdapter engineeringAdapter;

    private ApiInterface apiService;
    private List<DepartmentCategories.RevenueItem> revenueItems;
    private List<DepartmentCategories.SanitationItem> sanitationItems;
    private List<DepartmentCategories.PensionItem> pensionItems;
    private List<DepartmentCategories.EngineeringItem> engineeringItems;

    public ApplicationFormFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_application_form_layout, container, false);
        sanitationList = v.findViewById(R.id.sub_form_layout1);
        LinearLayoutManager sanitationLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        sanitationList.setLayoutManager(sanitationLayoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes don't change its own size, so it
        // can skip some layout passes.
        sanitationList.setHasFixedSize(true);
        revenueList = v.findViewById(R.id.sub_form_layout2);
        LinearLayoutManager revenueLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        revenueList.setLayoutManager(revenueLayoutManager);
        revenueList.setHasFixedSize(true);
        engineeringList = v.findViewById(R.id.sub_form_layout3);
        LinearLayoutManager engineeringLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        engineeringList.setLayoutManager(engineeringLayoutManager);
        engineeringList.setHasFixedSize(true);
        pensionList = v.findViewById(R.id.sub_form_layout4);
        LinearLayoutManager pensionLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        pensionList.setLayoutManager(pensionLayoutManager);
        pensionList.setHasFixedSize(true);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // ulbId must be read before loadApplicationForms, which sends it as the request parameter.
        prefs = PreferenceHelper.getInstance(getActivity());
        ulbId = prefs.getPref("ulbId");
        // apiService must be assigned before loadApplicationForms, which enqueues the call on it.
        apiService = RetrofitClient.getClient().create(ApiInterface.class);

        loadApplicationForms();
        return v;
    }

    private void loadApplicationForms() {
        showpDialog();
        // enqueue runs the request off the main thread and delivers the callbacks back on it, so
        // the views can be updated directly inside them.
        Call<DepartmentCategories> response = apiService.getApplicationFormList(ulbId);

        response.enqueue(new Callback<DepartmentCategories>() {
            @Override
            public void onResponse(Call<DepartmentCategories> call, Response<DepartmentCategories> response) {
                // The response can arrive after the fragment is detached. At that point
                // getActivity returns null, so the adapters and the toast are skipped.
                if (!isAdded()) return;
                DepartmentCategories jsonResponse = response.body();
                // A null body, such as from a non-2xx status, which Retrofit reports here rather
                // than in onFailure, ends with a toast and leaves the lists without adapters.
                if (jsonResponse == null) {
                    hidepDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    return;
                }
                // All four lists come from the same response object, so the four RecyclerViews are
                // filled together from a single call.
                engineeringItems = jsonResponse.getENGINEERING();
                sanitationItems = jsonResponse.getSANITATION();
                revenueItems = jsonResponse.getREVENUE();
                pensionItems = jsonResponse.getPENSION();
                // Each group uses an adapter built for its own item type, so the item lists and
                // adapters can't be swapped between groups.
                revenueAdapter = new SubFormDownloadAlternateAdapter(getActivity(), revenueItems);
                revenueList.setAdapter(revenueAdapter);
                sanitationAdapter = new SubFormDownloadSecondAdapter(getActivity(), sanitationItems);
                sanitationList.setAdapter(sanitationAdapter);

                engineeringAdapter = new EngineeringAdapter(getActivity(), engineeringItems);
                engineeringList.setAdapter(engineeringAdapter);

                pensionAdapter = new SubFormDownloadAdapter(getActivity(), pensionItems);
                pensionList.setAdapter(pensionAdapter);
                hidepDialog();

            }

            @Override
            public void onFailure(Call<DepartmentCategories> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * The isShowing guard makes a second show call do nothing.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
