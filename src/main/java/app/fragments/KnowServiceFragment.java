/*
 * Shows a two-choice screen where the image and the caption of each choice open the same next
 * fragment. onCreateView reads the municipality name and ulbId from stored preferences, then wires
 * all four views to the shared onClick. onClick switches on the clicked view's id and swaps the
 * chosen fragment into R.id.framelayout with the two values as arguments. The swap adds a
 * back-stack entry, so Back returns to this screen.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.subfragments.ComplaintFragment;
import vmax.com.bandlaguda.subfragments.KnowServiceWardFragment;

/**
 * Acts as its own click listener, so every view wired in onCreateView lands in the single switch
 * in onClick.
 */
public class KnowServiceFragment extends Fragment implements View.OnClickListener {
    ImageView wardImage,serviceImage;
    TextView wardText,serviceText;
    private String municipalityName,ulbId;
    private PreferenceHelper prefs;
    @Override
    public void onClick(View view) {
        Fragment fragment = null;
        // A fresh Bundle per click means arguments from an earlier click never leak into the next
        // fragment.
        Bundle bundle=new Bundle();
        switch (view.getId()){
            // Each image case falls through to its caption case, so tapping either the picture or
            // its text runs the same branch.
            case R.id.img_ward:
                case R.id.tv_ward:
                fragment = new KnowServiceWardFragment();
                // The keys "mulbid" and "muyname" must match what the target fragment reads from
                // its arguments.
                bundle.putString("mulbid",ulbId);
                bundle.putString("muyname",municipalityName);
                fragment.setArguments(bundle);
                // commitAllowingStateLoss commits even after the activity has saved its state, at
                // the cost that the transaction can be dropped if the activity is later restored.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment).addToBackStack(null).commitAllowingStateLoss();
                break;

            case R.id.img_service:
                case R.id.tv_service:
                fragment = new ComplaintFragment();
                bundle.putString("mulbid",ulbId);
                bundle.putString("muyname",municipalityName);
                fragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,fragment).addToBackStack(null).commitAllowingStateLoss();
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_know_service_layout,container,false);
         // The values are read once per view creation, so a click passes whatever was stored when
         // the view was built, not the current preference.
         prefs = PreferenceHelper.getInstance(getActivity());

         ulbId = prefs.getPref("ulbId");
         municipalityName = prefs.getPref("municipalityName");
        wardImage = view.findViewById(R.id.img_ward);
        wardImage.setOnClickListener(this);
        serviceImage = view.findViewById(R.id.img_service);
        serviceImage.setOnClickListener(this);
        wardText = view.findViewById(R.id.tv_ward);
        wardText.setOnClickListener(this);
        serviceText = view.findViewById(R.id.tv_service);
        serviceText.setOnClickListener(this);
        return view;

    }
}
