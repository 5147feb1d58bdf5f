/*
 * Shows two images that open the municipal council and public representatives sub-fragments inside
 * R.id.framelayout. The municipality name and ulbId are read from preferences when the view is
 * built. They are passed to each sub-fragment as arguments under "mname" and "mulbid". Each swap
 * adds a back-stack entry, so Back returns here.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.subfragments.MunicipalCouncilFragment;
import vmax.com.bandlaguda.subfragments.PublicRepresentativesFragment;

public class RepresentativeFragment extends Fragment {
 private String municipalityName,ulbId;
 private PreferenceHelper prefs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_representative_layout,container,false);

        // Both values are read once here, so a tap passes whatever was stored at view creation.
        prefs = PreferenceHelper.getInstance(getActivity());
         municipalityName = prefs.getPref("municipalityName");
         ulbId = prefs.getPref("ulbId");
       view.findViewById(R.id.iv_municipal).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Fragment fragment = new MunicipalCouncilFragment();
               Bundle bundle = new Bundle();
               // This screen uses the key "mname" for the name, so the target fragments must read
               // that key and not "muyname".
               bundle.putString("mname",municipalityName);
               bundle.putString("mulbid",ulbId);
               fragment.setArguments(bundle);
               // commitAllowingStateLoss commits even after state is saved, so the swap can be
               // lost if the activity is later restored.
               getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,fragment).addToBackStack(null).commitAllowingStateLoss();
           }
       });
        view.findViewById(R.id.iv_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built the same way as the council branch, with a new fragment and Bundle on
                // every tap so arguments are never shared.
                Fragment fragment = new PublicRepresentativesFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mname",municipalityName);
                bundle.putString("mulbid",ulbId);
                fragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,fragment).addToBackStack(null).commitAllowingStateLoss();
            }
        });
        return view;
    }
}
