/*
 * Fetches the notification list for the stored ulbId through Retrofit and shows it in a vertical
 * RecyclerView, with a non-cancelable progress dialog while the request runs. onCreateView sets up
 * the preferences, dialog, API service and RecyclerView, then calls loadNotifications. The server
 * returns a bare list of EventInfo with no status wrapper. The callback therefore tells "no data"
 * apart from real data by checking the first entry's description.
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

import app.adapter.NotificationAdapter;
import app.model.EventInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class NotificationFragment extends Fragment {
    private RecyclerView recyclerView;
    private ApiInterface apiService;
    private NotificationAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Replaced wholesale by each response body rather than cleared and refilled.
     */
    private List<EventInfo> notificationList;
    private String ulbId;
    private PreferenceHelper prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_layout,container,false);
        prefs = PreferenceHelper.getInstance(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        ulbId = prefs.getPref("ulbId");
        apiService = RetrofitClient.getClient().create(ApiInterface.class);
        recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Called last so the dialog, the ulbId and the RecyclerView all exist before the callback
        // uses them.
        loadNotifications();
        return view;
    }
    private void loadNotifications() {
        showpDialog();
        apiService.getNotificationList(ulbId).enqueue(new Callback<List<EventInfo>>() {
            @Override
            public void onResponse(Call<List<EventInfo>> call, Response<List<EventInfo>> response) {
                // After detach getActivity() returns null, so the callback stops before any Toast
                // or adapter call.
                if (!isAdded()) return;

                 // Retrofit leaves the body null on an HTTP error status, and that case lands in
                 // the null branch below.
                 notificationList = response.body();
                // A null or empty list only closes the dialog; the user sees no message and the
                // RecyclerView keeps no adapter.
                if (notificationList == null || notificationList.isEmpty()) {
                    hidepDialog();
                    return;
                }
                // An empty result comes back as a single entry whose description is "No Data Available"
                if(notificationList.get(0).getDescription().equals("No Data Available")){
                    // The placeholder text is shown as a toast and no adapter is attached, so the
                    // list area stays blank.
                    Toast.makeText(getActivity(), ""+ notificationList.get(0).getDescription(), Toast.LENGTH_SHORT).show();
                }else {
                    // The adapter wraps the response list directly, so for example two events give
                    // two rows.
                    adapter = new NotificationAdapter(getActivity(), notificationList);
                    recyclerView.setAdapter(adapter);
                }

                hidepDialog();
            }
            @Override
            public void onFailure(Call<List<EventInfo>> call, Throwable t) {
                if (!isAdded()) return;
                // The dialog is closed before the error toast so the screen does not stay blocked
                // after a network failure.
                hidepDialog();
                Log.d("","the cause of crash "+ t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();

            }
        });

    }
    /**
     * Calling this while the dialog is hidden does nothing, so more than one exit path may call
     * it.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
    /**
     * Skips show when the dialog is already visible, so calling it twice leaves a single dialog.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
}
