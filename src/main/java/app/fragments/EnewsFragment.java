/*
 * Lists e-news editions for the stored ulbId in a vertical RecyclerView. onCreateView builds the
 * progress dialog, reads ulbId, creates the Retrofit service and sets up the list, then calls
 * loadEnews, which needs all of these already in place. While the fragment is attached, the
 * callback binds an EnewsAdapter when a body arrives and shows "No Data Available" when the body
 * is null. In both cases, and on failure, it hides the dialog.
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

import app.adapter.EnewsAdapter;
import app.model.EditionInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class EnewsFragment extends Fragment {

    private String ulbId;
    private PreferenceHelper prefs;
    private ProgressDialog progressDialog;

    private List<EditionInfo> enewsItems;
    private RecyclerView recyclerView;
    private EnewsAdapter enewsAdapter;
    private ApiInterface apiService;


    public EnewsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_enews_layout, container, false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        prefs = PreferenceHelper.getInstance(getActivity());
        ulbId = prefs.getPref("ulbId");
        apiService = RetrofitClient.getClient().create(ApiInterface.class);
        recyclerView = v.findViewById(R.id.recycler_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Called last, after recyclerView and apiService are assigned, because the request and its
        // callback use both.
        loadEnews();
        return v;
    }

    private void loadEnews() {
        showpDialog();
        Call<List<EditionInfo>> response = apiService.getENewsList(ulbId);
        response.enqueue(new Callback<List<EditionInfo>>() {
            @Override
            public void onResponse(Call<List<EditionInfo>> call, Response<List<EditionInfo>> response) {
                // Responses that arrive after detach are ignored, so no adapter is set on a view
                // that no longer exists.
                if (!isAdded()) return;
                enewsItems = response.body();
                // An empty list still gets an adapter and simply shows no rows without a toast.
                // Only a null body, for example from a non-2xx status, triggers the message.
                if (enewsItems != null) {
                    enewsAdapter = new EnewsAdapter(getActivity(), enewsItems);
                    recyclerView.setAdapter(enewsAdapter);
                } else {
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<EditionInfo>> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                // Network and conversion errors end up here; the user sees only the generic toast,
                // while t's message goes to the debug log.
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
