/*
 * Shows five images, and each opens its own property tax activity: the calculator, assessment
 * search, payment, PTIN search or house search. Every view is looked up by id and given its own
 * anonymous click listener in onCreateView.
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
import vmax.com.bandlaguda.onlineactivities.PropertyTaxCalculatorActivity;
import vmax.com.bandlaguda.taxactivities.PayPropertyTaxActivity;
import vmax.com.bandlaguda.taxactivities.SearchAccessmentActivity;
import vmax.com.bandlaguda.taxactivities.SearchHouseActivity;
import vmax.com.bandlaguda.taxactivities.SearchPTINActivity;

public class PropertyTaxFragment extends Fragment {
private ImageView taxCalculatorImage,searchAccessImage,payTaxImage,searchHouseNumberImage,searchPtinImage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_property_tax_layout,container,false);
        // The view with id iv_searchhouse opens the tax calculator, so a layout change must keep
        // that id on the calculator image.
        taxCalculatorImage = view.findViewById(R.id.iv_searchhouse);
        searchAccessImage = view.findViewById(R.id.iv_searchaccess);
        // The view with id iv_searchaccessment opens the PTIN search, while iv_searchaccess above
        // opens the assessment search.
        searchPtinImage = view.findViewById(R.id.iv_searchaccessment);
        // The view with id iv_searchhousenumber opens the house search.
        searchHouseNumberImage = view.findViewById(R.id.iv_searchhousenumber);
        payTaxImage = view.findViewById(R.id.iv_paytax);
        taxCalculatorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched from the host activity, so a result cannot come back to this fragment.
                getActivity().startActivity(new Intent(getActivity(),PropertyTaxCalculatorActivity.class));
            }
        });
        searchAccessImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener opens a new activity instance on every tap, so tapping twice
                // stacks two copies.
                getActivity().startActivity(new Intent(getActivity(),SearchAccessmentActivity.class));
            }
        });
        payTaxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same PayPropertyTaxActivity that the pay taxes screen launches.
                getActivity().startActivity(new Intent(getActivity(), PayPropertyTaxActivity.class));
            }
        });
        searchPtinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), SearchPTINActivity.class));
            }
        });
        searchHouseNumberImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), SearchHouseActivity.class));
            }
        });

        return view;
    }
}
