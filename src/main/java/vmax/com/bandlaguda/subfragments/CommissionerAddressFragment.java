/*
 * Shows the commissioner's contact card for the municipality given in the "mulbid" argument.
 * onCreateView sets up a non-cancellable progress dialog, the Retrofit service and the views, then
 * starts the request. The callback fills the views from the first returned contact. Both callbacks
 * return early if the fragment is no longer attached, so they skip UI work after detachment.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.model.OfficialContact;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class CommissionerAddressFragment extends Fragment {

    private TextView nameText, designationText, mobileText, emailText, landLineText, faxText;
    private ImageView photoView;
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    /**
     * Read from the "mulbid" argument, so the fragment must be created with arguments or
     * getArguments() is null.
     */
    private String ulbId;

    public CommissionerAddressFragment() {
    }

    private void loadCommissionerDetails() {
        showpDialog();
        Call<List<OfficialContact>> call = apiInterface.getCommissionerDetails(ulbId);
        call.enqueue(new Callback<List<OfficialContact>>() {
            @Override
            public void onResponse(Call<List<OfficialContact>> call, Response<List<OfficialContact>> response) {
                if (!isAdded()) return;
                List<OfficialContact> contacts = response.body();
                // Only the first contact is shown and any others are ignored. A null body, which
                // Retrofit also returns for an HTTP error status, or an empty list shows "No Data
                // Available".
                if (contacts != null && contacts.size() != 0) {
                    OfficialContact contact = contacts.get(0);
                    // Each field is prefixed with "", so a null value appears as the text null.
                    nameText.setText("" + contact.getCommName());
                    designationText.setText("" + contact.getDesignation());
                    mobileText.setText("" + contact.getMobile());
                    emailText.setText("" + contact.getEmail());
                    landLineText.setText("" + contact.getLandLine());
                    faxText.setText("" + contact.getFax());
                    // An empty or null photo URL uses noimage directly. Otherwise Picasso loads
                    // the photo with the loading and error drawables.
                    if (TextUtils.isEmpty(contact.getPhoto())) {
                        photoView.setImageResource(R.drawable.noimage);
                    } else {
                        Picasso.with(getActivity()).load(contact.getPhoto()).placeholder(R.drawable.loading_image).error(R.drawable.noimage).into(photoView);
                    }
                } else {
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<OfficialContact>> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The isShowing checks make both helpers do nothing when called again in the same state.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_commissioner_address_layout, container, false);

        // The dialog must exist before loadCommissionerDetails runs, because showpDialog uses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        ulbId = getArguments().getString("mulbid");
        apiInterface = RetrofitClient.getClient().create(ApiInterface.class);

        photoView = v.findViewById(R.id.img_commissioner);
        nameText = v.findViewById(R.id.tv_comm_name);
        designationText = v.findViewById(R.id.tv_comm_designation);
        mobileText = v.findViewById(R.id.tv_comm_mobile);
        emailText = v.findViewById(R.id.tv_comm_email);
        landLineText = v.findViewById(R.id.tv_comm_landline);
        faxText = v.findViewById(R.id.tv_comm_fax);

        // This runs each time the view is created, so returning to the fragment from the back
        // stack fetches the data again.
        loadCommissionerDetails();
        return v;
    }
}
