/*
 * Shows two images, and each opens a tax payment activity: one for property tax and one for water
 * charges. Each image has its own anonymous click listener.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.taxactivities.PayPropertyTaxActivity;
import vmax.com.bandlaguda.taxactivities.WaterChargesActivity;

public class PayTaxesOnlineFragment extends Fragment {
    private ImageView propertyTaxImage,waterChargesImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_taxes_online_layout,container,false);
        propertyTaxImage = view.findViewById(R.id.iv_paytax);
        propertyTaxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity through the host activity, so nothing can come back to this
                // fragment as a result.
                getActivity().startActivity(new Intent(getActivity(),PayPropertyTaxActivity.class));
            }
        });
        waterChargesImage = view.findViewById(R.id.iv_water_charges);
        // Works the same way as the property tax image, but launches WaterChargesActivity.
        waterChargesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(),WaterChargesActivity.class));
            }
        });

        return view;
    }
}
