/*
 * A menu with two icons, each of which replaces the activity's framelayout container with a
 * citizen-service screen: application status or service details. onCreateView reads ulbId and the
 * municipality name from PreferenceHelper once, and both are passed to whichever screen opens
 * under "mulbid" and "mname". Each transaction goes on the back stack so Back returns to this
 * menu. commitAllowingStateLoss lets the switch happen even after the activity has saved its
 * state, though that change is then not restored.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.subfragments.ApplicationStatusFragment;
import vmax.com.bandlaguda.subfragments.CitizenServiceDetailsFragment;

public class CitizenServiceFragment extends Fragment {

    private PreferenceHelper prefs;
    private String ulbId, municipalityName;

    private ImageView detailsIcon, statusIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragemnt_citizine_service_layout, container, false);
        prefs = PreferenceHelper.getInstance(getActivity());
        // Read once here; the click listeners use these fields, so a later preference change is
        // not seen until the view is recreated.
        ulbId = prefs.getPref("ulbId");
        municipalityName = prefs.getPref("municipalityName");
        detailsIcon = v.findViewById(R.id.iv_citizen_detailes);
        statusIcon = v.findViewById(R.id.iv_citizen_app_status);
        statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ApplicationStatusFragment();
                Bundle args = new Bundle();
                // The same two keys are used by every screen this package opens with municipality
                // arguments.
                args.putString("mulbid", ulbId);
                args.putString("mname", municipalityName);
                fragment.setArguments(args);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        detailsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same transaction steps as the status icon; only the target fragment
                // differs.
                Fragment fragment = new CitizenServiceDetailsFragment();
                Bundle args = new Bundle();
                args.putString("mulbid", ulbId);
                args.putString("mname", municipalityName);
                fragment.setArguments(args);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();

            }
        });
        return v;
    }
}
