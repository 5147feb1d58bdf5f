/*
 * Offers two water tanker actions for the municipality stored under "ulbId": booking and checking
 * status. The status-check tap opens its screen at once. The book tap first asks the server
 * whether booking is possible and opens the booking screen only for a "200" reply. Both screens
 * receive the same three arguments, read from preferences when the view is created: municipality
 * id, name and the stored IMEI value.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.model.StatusCodeDesc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;
import vmax.com.bandlaguda.subfragments.TankerBookingFragment;
import vmax.com.bandlaguda.subfragments.TankerStatusFragment;

public class WaterTankerFragment extends Fragment {
    private ApiInterface apiService;
    /**
     * Read once in onCreateView and reused by both taps, so later preference changes are not seen
     * until the view is recreated.
     */
    private String ulbId, municipalityName, imei;

    private void bookTanker() {
        // Runs without a progress dialog; the user sees the result only as a toast or a screen
        // change.
        Call<StatusCodeDesc> call = apiService.getTankerStatus(ulbId);
        call.enqueue(new Callback<StatusCodeDesc>() {
            @Override
            public void onResponse(Call<StatusCodeDesc> call, Response<StatusCodeDesc> response) {
                // The reply may arrive after the fragment is gone, when getActivity would be null.
                if (!isAdded()) return;
                StatusCodeDesc statusCodeDesc = response.body();
                if (statusCodeDesc == null) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                } else if (statusCodeDesc.getStatusCode().contains("201")) {
                    Toast.makeText(getActivity(), statusCodeDesc.getStatusDesc(), Toast.LENGTH_LONG).show();
                } else if (statusCodeDesc.getStatusCode().contains("200")) {
                    Fragment fragment = new TankerBookingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("mulbid", ulbId);
                    bundle.putString("mname", municipalityName);
                    bundle.putString("imeinumber", imei);
                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // The booking screen replaces the framelayout content, and this screen stays
                    // on the back stack so Back returns here. commitAllowingStateLoss avoids an
                    // exception if the activity has already saved its state.
                    transaction.replace(R.id.framelayout, fragment);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                }
            }

            @Override
            public void onFailure(Call<StatusCodeDesc> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_water_tanker_layout, container, false);

        ulbId = PreferenceHelper.getInstance(getActivity()).getPref("ulbId");
        municipalityName = PreferenceHelper.getInstance(getActivity()).getPref("municipalityName");
        imei = PreferenceHelper.getInstance(getActivity()).getPref("IMEI");

        //initialise api service
        apiService = RetrofitClient.getClient().create(ApiInterface.class);

        view.findViewById(R.id.iv_booktanker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookTanker();
            }
        });

        view.findViewById(R.id.iv_checkstatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the status screen without any server check, passing the same arguments as
                // booking.
                Fragment fragment = new TankerStatusFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mulbid", ulbId);
                bundle.putString("mname", municipalityName);
                bundle.putString("imeinumber", imei);
                fragment.setArguments(bundle);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        return view;
    }
}
