/*
 * Fetches the media list for the stored ulbId through Retrofit and shows it in a vertical
 * RecyclerView, with a non-cancelable progress dialog during the request. onCreateView must create
 * the dialog, the API service and the RecyclerView before it calls loadMediaList, because the
 * request and its callbacks use all three. The list appears only when the response body carries
 * status code 200. Status 201 shows the server's own description, any other body shows "No Data
 * Available", and both hide the list; an HTTP error shows the response message instead.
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

import app.adapter.MediaCoverageAdapter;
import app.model.MediaListResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class MediaCoverageFragment extends Fragment {
    private ApiInterface apiService;
    private String ulbId;
    private PreferenceHelper prefs;
    /**
     * One list instance is kept for the fragment's life and refilled on each load; clearing it
     * first stops a repeat load from doubling the entries.
     */
    List<MediaListResponse.MediaItem> mediaList = new ArrayList<>();
    private MediaCoverageAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    private void loadMediaList() {
        // The dialog is shown before enqueue so it is already up when the asynchronous callback
        // later hides it.
        showpDialog();
        apiService.getMediaConverageList(ulbId).enqueue(new Callback<MediaListResponse>() {
            @Override
            public void onResponse(Call<MediaListResponse> call, Response<MediaListResponse> response) {
                // The callback can arrive after the fragment is detached, when getActivity() would
                // be null and the Toast and adapter calls would fail, so it returns at once.
                if (!isAdded()) return;
                if(response.isSuccessful()){
                    MediaListResponse mediaResponse = response.body();
                    // The body is null-checked before its status code is read; for example, a body
                    // with status 200 and three items fills the list with those three and shows
                    // the RecyclerView.
                    if(mediaResponse!=null && mediaResponse.getStatusCode().equals(200)){
                        mediaList.clear();


                        mediaList.addAll(mediaResponse.getMedialist());
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new adapter is built over the same shared list on every successful
                        // load rather than notifying an existing one.
                        adapter = new MediaCoverageAdapter(getActivity(), mediaList);
                        recyclerView.setAdapter(adapter);
                    }else{
                        // The second null check makes a null body fall through to the generic "No
                        // Data Available" message.
                        if(mediaResponse!=null && mediaResponse.getStatusCode().equals(201)){
                            Toast.makeText(getActivity(), ""+mediaResponse.getStatusDesc(), Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }

                        recyclerView.setVisibility(View.GONE);
                    }



                }else {
                    Toast.makeText(getActivity(), ""+response.message(), Toast.LENGTH_SHORT).show();
                }
                // Every path through onResponse that passes the isAdded guard ends here, so the
                // dialog closes on success, on empty data and on HTTP errors alike.
                hidepDialog();
            }
            @Override
            public void onFailure(Call<MediaListResponse> call, Throwable t) {
                if (!isAdded()) return;
                // The dialog is hidden before the toast so a failed request does not leave the
                // screen blocked.
                hidepDialog();
                Log.d("","the cause of crash "+ t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * The isShowing check makes a call while the dialog is already hidden do nothing.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_media_coverage_layout,container,false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // Neither Back nor an outside touch closes the dialog, so only hidepDialog can remove it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        apiService = RetrofitClient.getClient().create(ApiInterface.class);

        prefs = PreferenceHelper.getInstance(getActivity());
        ulbId = prefs.getPref("ulbId");

        recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The load starts after the layout manager is set, so the adapter attached in the callback
        // has a layout to render into.
        loadMediaList();
        return view;
    }

    /**
     * The isShowing check keeps a second call from stacking another show on a visible dialog.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

}
