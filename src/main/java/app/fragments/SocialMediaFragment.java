/*
 * Shows Facebook and Twitter entries for the municipality whose id is stored under "ulbId". When
 * the view is created, it starts one asynchronous request for the social links and keeps a
 * progress dialog up until a response or failure arrives. The links from the reply are stored in
 * fields. Each tap handler reads those fields at click time and hands the link to any app that can
 * view it, or shows a toast when no link is held or no app can open it.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.model.SocialLinks;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class SocialMediaFragment extends Fragment {
    private PreferenceHelper prefs;
    private ApiInterface apiService;
    private String ulbId;
    /**
     * Last list received, kept so the response callback can walk it.
     */
    private List<SocialLinks> contacts;
    private ProgressDialog progressDialog;
    /**
     * Both links stay null until a non-empty response arrives, and the click handlers rely on that
     * null to show the fallback toast.
     */
    private String fbLink, twitterLink;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_media_contct_layout, container, false);

        prefs = PreferenceHelper.getInstance(getActivity());
        ulbId = prefs.getPref("ulbId");
        //initialise api service
        apiService = RetrofitClient.getClient().create(ApiInterface.class);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // The dialog cannot be cancelled by the user, so only hidepDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        //Load social media links
        loadSocialContacts();


        view.findViewById(R.id.layout_name_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null fbLink raises a NullPointerException before startActivity, for example
                // when the user taps before the response arrives. The catch turns that, and a
                // missing viewer app, into a toast.
                try{
                    Log.e("url social:", fbLink);
                    Uri uri = Uri.parse(fbLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }catch (NullPointerException | ActivityNotFoundException e){
                    Toast.makeText(getContext(), "Data Not Available", Toast.LENGTH_LONG).show();
                }



            }
        });

        view.findViewById(R.id.layout_name_twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same handling as the Facebook entry, applied to twitterLink.
                try{
                    Log.e("url social:", twitterLink);
                    Uri uri = Uri.parse(twitterLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }catch (NullPointerException | ActivityNotFoundException e){
                    Toast.makeText(getContext(), "Data Not Available", Toast.LENGTH_LONG).show();
                }


            }
        });

        return view;
    }

    private void loadSocialContacts() {

        showpDialog();

        Call<List<SocialLinks>> call = apiService.getSocialContactDetails(ulbId);

        call.enqueue(new Callback<List<SocialLinks>>() {
            @Override
            public void onResponse(Call<List<SocialLinks>> call, Response<List<SocialLinks>> response) {

                contacts = response.body();
                // With several entries, each pass overwrites both fields, so the last entry wins:
                // for a list of two, both links come from index 1.
                if (contacts != null && contacts.size() != 0) {
                    for (int i = 0; i < contacts.size(); i++) {
                        fbLink = contacts.get(i).getFbLink();
                        twitterLink = contacts.get(i).getTwitterLink();
                    }


                }

                // Runs for null and empty bodies too, so the dialog is always closed once a
                // response arrives.
                hidepDialog();

            }

            @Override
            public void onFailure(Call<List<SocialLinks>> call, Throwable t) {
                hidepDialog();
            }
        });


    }


    /**
     * The isShowing guards make repeated show or hide calls no-ops.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
