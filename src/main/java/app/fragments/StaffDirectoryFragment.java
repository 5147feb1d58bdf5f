/*
 * Lists the departments of the municipality stored under "ulbId" and opens a detail screen for the
 * tapped row. onCreateView reads the id and municipality name from preferences, sets up a vertical
 * list and starts the asynchronous load while a non-cancelable progress dialog is shown. The
 * response callback builds the adapter from the returned departments. Row taps go through a touch
 * listener that replaces the framelayout content with a sub-screen, which receives the
 * municipality id, the name and the tapped position.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PublicRepresentAdapter;
import app.listener.OnRecyclerItemClickListener;
import app.listener.RecyclerTouchListener;
import app.model.DepartmentSummary;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class StaffDirectoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private PublicRepresentAdapter adapter;
    private List<DepartmentSummary> departments;
    private ApiInterface apiService;
    private PreferenceHelper prefs;
    private String ulbId, municipalityName;
    /**
     * Created before loadStaffDirectory runs, because showpDialog uses it immediately.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_directory_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        prefs = PreferenceHelper.getInstance(getActivity());
        ulbId = prefs.getPref("ulbId");
        municipalityName = prefs.getPref("municipalityName");
        //initialise api service
        apiService = RetrofitClient.getClient().create(ApiInterface.class);

        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Declares that adapter changes do not alter the list's own size, so RecyclerView can skip
        // a full layout pass when items change.
        recyclerView.setHasFixedSize(true);
        loadStaffDirectory();
        recyclerView.addOnItemTouchListener(new
                RecyclerTouchListener(getActivity(), recyclerView, new OnRecyclerItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // A different class with the same simple name, from the subfragments
                        // package, hence the fully qualified name.
                        Fragment fragment = new vmax.com.bandlaguda.subfragments.StaffDirectoryFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("mulbid", ulbId);
                        bundle.putString("mname", municipalityName);
                        // Only the row index is passed in the arguments, not the department object
                        // itself.
                        bundle.putInt("pos", position);
                        fragment.setArguments(bundle);

                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // Adding the transaction to the back stack lets Back return to this list.
                        // commitAllowingStateLoss lets the commit go through even after the
                        // activity has saved its state, but then that transaction is not restored.
                        transaction.replace(R.id.framelayout, fragment);
                        transaction.addToBackStack(null);
                        transaction.commitAllowingStateLoss();

                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
        return view;
    }

    private void loadStaffDirectory() {

        showpDialog();

        Call<List<DepartmentSummary>> call = apiService.getStaffDirectoryList(ulbId);
        call.enqueue(new Callback<List<DepartmentSummary>>() {
            @Override
            public void onResponse(Call<List<DepartmentSummary>> call, Response<List<DepartmentSummary>> response) {
                // The reply can arrive after the user has left the screen. Without this check,
                // getActivity could be null and the adapter and toast calls would fail.
                if (!isAdded()) return;
                departments = response.body();
                // A null body, as Retrofit gives for a non-2xx response, is handled the same as an
                // empty list: the dialog closes and the list is left without an adapter.
                if (departments == null || departments.isEmpty()) {
                    hidepDialog();
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Index 0 exists here because the empty case returned above.
                Log.e("msg","staff Dire "+departments.get(0).getDeptDesc()+" size"+ departments.size());
                adapter = new PublicRepresentAdapter(getActivity(), departments);
                recyclerView.setAdapter(adapter);

                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<DepartmentSummary>> call, Throwable t) {
                // Same detachment guard as in onResponse.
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
