/*
 * A contact menu whose icons open the commissioner-address, office-contact or social-media screens
 * in the activity's framelayout container, or open the municipality website in an outside app.
 * onCreateView builds the Retrofit service and the progress dialog, finds the icons, and uses the
 * stored "tanker_type" preference to choose which optional icons appear. Tapping the website icon
 * calls loadWebsite, which fetches the site list for ulbId and passes the chosen address to an
 * ACTION_VIEW intent. The dialog is shown before the request and, if the fragment is still
 * attached, hidden on every callback path.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.model.Website;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;
import vmax.com.bandlaguda.subfragments.CommissionerAddressFragment;
import vmax.com.bandlaguda.subfragments.OfficeContactFragment;

public class ContactUsFragment extends Fragment {

    private PreferenceHelper prefs;
    private String ulbId;
    private String municipalityName;
    private String websiteUrl;

    private View lineTwo;
    private ImageView commIcon, officeIcon, socialIcon, websiteIcon, weatherIcon;
    private LinearLayout twoLayout;

    private ProgressDialog progressDialog;
    private ApiInterface apiService;
    private List<Website> websites;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contact_us_layout, container, false);
        apiService = RetrofitClient.getClient().create(ApiInterface.class);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        commIcon = v.findViewById(R.id.iv_comm);
        officeIcon = v.findViewById(R.id.iv_office);
        socialIcon = v.findViewById(R.id.iv_social);
        websiteIcon = v.findViewById(R.id.iv_website);
        twoLayout = v.findViewById(R.id.layout_two);
        lineTwo = v.findViewById(R.id.line_two);
        weatherIcon = v.findViewById(R.id.iv_weather);
        prefs = PreferenceHelper.getInstance(getActivity());
        ulbId = prefs.getPref("ulbId");
        municipalityName = prefs.getPref("municipalityName");

        // Value "1" shows the social icon. Value "2" hides the social and weather icons and
        // centers twoLayout's children. Any other value shows the website icon. Any visibility a
        // branch doesn't set keeps the value from the layout file.
        if (prefs.getPref("tanker_type").equals("1")) {
            socialIcon.setVisibility(View.VISIBLE);
        } else if (prefs.getPref("tanker_type").equals("2")) {
            socialIcon.setVisibility(View.GONE);
            weatherIcon.setVisibility(View.GONE);
            twoLayout.setGravity(Gravity.CENTER);
        } else {
            websiteIcon.setVisibility(View.VISIBLE);
        }
        // Hidden whichever branch ran.
        lineTwo.setVisibility(View.GONE);

        commIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new CommissionerAddressFragment();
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
        officeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new OfficeContactFragment();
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
        socialIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the commissioner and office screens, this one gets no arguments.
                Fragment fragment = new SocialMediaFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        websiteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is made only when the icon is tapped, not when the screen opens.
                loadWebsite(ulbId);
            }
        });
        return v;
    }


    private void loadWebsite(String ulbId) {
        showpDialog();
        Call<List<Website>> response = apiService.getWebSiteList(ulbId);
        response.enqueue(new Callback<List<Website>>() {
            @Override
            public void onResponse(Call<List<Website>> call, Response<List<Website>> response) {
                if (!isAdded()) return;
                websites = response.body();
                // A null body and an empty list both take the else branch and show the same "not
                // available" toast.
                if (websites != null && websites.size() != 0) {
                    // the last entry's website is the one opened
                    for (int i = 0; i < websites.size(); i++) {
                        websiteUrl = websites.get(i).getWebsite();
                    }
                    // If websiteUrl is null, the NullPointerException from logging or parsing it
                    // is caught below, and the same toast is shown.
                    try {
                        Log.e("link is", websiteUrl);
                        Uri webpage = Uri.parse(websiteUrl);

                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        // If no installed app can handle the URI, an ActivityNotFoundException is
                        // thrown and caught below.
                        startActivity(intent);

                    } catch (NullPointerException | ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "website Not Available", Toast.LENGTH_LONG).show();
                    }


                } else {
                    Toast.makeText(getContext(), "website Not Available", Toast.LENGTH_LONG).show();

                }
                // Runs after both branches and after a caught exception, so the dialog closes once
                // a response has been handled.
                hidepDialog();

            }

            @Override
            public void onFailure(Call<List<Website>> call, Throwable t) {
                // If the fragment is detached, the dialog is left as it is and no toast is shown,
                // since getContext would return null.
                if (!isAdded()) return;
                hidepDialog();
                Toast.makeText(getContext(), "error user", Toast.LENGTH_SHORT).show();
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
