/*
 * Shows the office address and photo for one ulb id and opens a directions link on request.
 * onCreateView reads mulbid from the arguments, builds the views and a progress dialog that cannot
 * be dismissed, then starts one Retrofit request. The first entry of the reply supplies the
 * address, the photo URL and the direction link that the button later opens.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.model.PersonProfile;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class OfficeContactFragment extends Fragment {

    private TextView btnDirection, tvAddress;
    private ImageView imageDisplay;
    private ProgressDialog progressDialog;
    /**
     * Holds the latest response body; only its first entry is used.
     */
    private List<PersonProfile> officeContacts;
    private ApiInterface apiInterface;

    /**
     * directionLink stays null until a non-empty response arrives.
     */
    private String ulbId, directionLink;

    public OfficeContactFragment() {
    }

    private void loadOfficeContact() {
        showpDialog();
        Call<List<PersonProfile>> call = apiInterface.getOfficeContact(ulbId);
        call.enqueue(new Callback<List<PersonProfile>>() {
            @Override
            public void onResponse(Call<List<PersonProfile>> call, Response<List<PersonProfile>> response) {
                officeContacts = response.body();
                // A null body or an empty list leaves the views unchanged and only closes the
                // dialog.
                if (officeContacts != null && officeContacts.size() != 0) {
                    tvAddress.setText("" + officeContacts.get(0).getAddress());

                    directionLink = officeContacts.get(0).getLink();
                    // An empty photo string shows the noimage drawable without any network load.
                    if (officeContacts.get(0).getPhoto().equals("")) {
                        imageDisplay.setImageResource(R.drawable.noimage);
                    } else {
                        // Picasso shows loading_image while fetching and switches to noimage if
                        // the load fails.
                        RequestCreator imageRequest = Picasso.with(getActivity()).load(officeContacts.get(0).getPhoto());
                        imageRequest.error(R.drawable.noimage);
                        imageRequest.placeholder(R.drawable.loading_image);
                        imageRequest.into(imageDisplay);
                    }
                }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<PersonProfile>> call, Throwable throwable) {
                if (!isAdded()) return;
                hidepDialog();
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View v = layoutInflater.inflate(R.layout.fragment_office_contact, container, false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // Neither Back nor an outside touch closes the dialog, so it stays up until the request
        // ends.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        ulbId = getArguments().getString("mulbid");
        btnDirection = v.findViewById(R.id.btn_direction);
        tvAddress = v.findViewById(R.id.tv_comm);
        imageDisplay = v.findViewById(R.id.imagedisplay);
        apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        loadOfficeContact();

        // Opens the stored link with whatever app handles ACTION_VIEW; an exception such as
        // ActivityNotFoundException shows a toast instead.
        btnDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (directionLink != null || !directionLink.isEmpty()) {
                        String url = directionLink;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Direction Not Available", Toast.LENGTH_LONG).show();
                }
            }
        });

        return v;

    }

}
