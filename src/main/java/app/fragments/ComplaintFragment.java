/*
 * A complaint menu with two image buttons: one opens the complaint-category screen to register a
 * complaint, the other opens complaint status. Both replace the activity's framelayout container,
 * add the change to the back stack and commit with state loss allowed. onCreateView reads ulbId,
 * the municipality name and the stored IMEI once. Only the status screen receives the IMEI, under
 * "imeinum", alongside the shared "mulbid" and "mname" keys.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.subfragments.ComplaintCategoryFragment;
import vmax.com.bandlaguda.subfragments.ComplaintStatusFragment;

public class ComplaintFragment extends Fragment {

    private String ulbId;
    private String imei;
    private String municipalityName;
    private PreferenceHelper prefs;

    public ComplaintFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_complaint_layout, container, false);
        prefs = PreferenceHelper.getInstance(getActivity());
        ulbId = prefs.getPref("ulbId");
        municipalityName = prefs.getPref("municipalityName");
        // Read here but used only in the status button's arguments.
        imei = prefs.getPref("IMEI");


        // The listeners are attached straight to the found views without keeping fields, since
        // nothing else in the class refers to these views.
        v.findViewById(R.id.registerImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ComplaintCategoryFragment();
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
        v.findViewById(R.id.chkStatusImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ComplaintStatusFragment();
                Bundle args = new Bundle();
                args.putString("mulbid", ulbId);
                args.putString("mname", municipalityName);
                // Only the status lookup gets this extra key; the category screen receives just
                // the two shared values.
                args.putString("imeinum", imei);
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
