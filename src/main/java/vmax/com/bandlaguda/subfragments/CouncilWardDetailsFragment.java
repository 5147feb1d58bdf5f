/*
 * Shows one public representative's name, designation, mobile number and photo, lets the user
 * switch to another representative with a spinner, and lets the user phone the one shown. On
 * creation it reads a ulb id, a mobile number and a list position from its arguments, then starts
 * two independent Retrofit requests. One request fills the spinner with designations and keeps a
 * parallel list of mobile numbers at the same indexes. The other fetches details for the current
 * mobile number. Choosing a spinner entry swaps in that entry's number and requests details again,
 * while the call button dials the first entry of the latest details response, asking for
 * CALL_PHONE when needed.
 */
package vmax.com.bandlaguda.subfragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import app.model.DesignationList;
import app.model.DistrictOfficials;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class CouncilWardDetailsFragment extends Fragment {


    private TextView tvName, tvDesignation, tvMobile;
    private TextView tvTitle, tvSubtitle;
    private Spinner spinner;
    private ProgressDialog progressDialog;
    private ImageView imgCouncil, btnCall;
    /**
     * selectedMobile is the number whose details are requested; it starts from the arguments and
     * is replaced on each spinner selection. callNumber keeps the number shown in the call prompt
     * so the permission callback can dial it after access is granted.
     */
    private String ulbId, selectedMobile, callNumber;
    /**
     * Spinner index to preselect once the list arrives, taken from the arguments set by the list
     * screen.
     */
    private int selectedPosition;
    private ApiInterface apiInterface;
    private List<DistrictOfficials.DistrictContact> representatives;
    /**
     * designationNames and mobileNumbers are filled together in loadRepresentativeList, so index i
     * in both refers to the same representative; the spinner listener relies on this to turn a
     * selected position into a number.
     */
    private List<String> designationNames = new ArrayList<>();
    private List<String> mobileNumbers = new ArrayList<>();
    /**
     * Stays null until the first non-empty details response; the call button returns early while
     * it is null.
     */
    private List<DesignationList.DesignationEntry> representativeDetails;

    /**
     * Android recreates fragments through this empty public constructor, so all input arrives
     * through setArguments instead.
     */
    public CouncilWardDetailsFragment() {
    }

    /**
     * Requests details for ulbId and selectedMobile and shows only the first entry of the returned
     * list; any later entries are not displayed.
     */
    private void loadRepresentativeDetails() {
        showpDialog();
        Call<DesignationList> call = apiInterface.getPublicRepresentativeDetails(ulbId, selectedMobile);
        call.enqueue(new Callback<DesignationList>() {
            @Override
            public void onResponse(Call<DesignationList> call, Response<DesignationList> response) {
                // Once the fragment is detached, getActivity() would be null for the toast and
                // Picasso, so the reply is dropped.
                if (!isAdded()) return;
                DesignationList designationList = response.body();
                // Retrofit gives a null body for a non-2xx response; that case and an empty list
                // both keep the previous values on screen and only show a toast.
                if (designationList == null || designationList.getDesignations().isEmpty()) {
                    hidepDialog();
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                    return;
                }
                representativeDetails = designationList.getDesignations();
                // Concatenating with the empty string turns a null field into the text "null"
                // rather than passing null to setText.
                tvName.setText("" + representativeDetails.get(0).getName());
                tvDesignation.setText("" + representativeDetails.get(0).getDesignation());
                tvMobile.setText("" + representativeDetails.get(0).getMobile());
                Picasso.with(getActivity()).load(representativeDetails.get(0).getImgUrl()).into(imgCouncil);
                // Both requests share this one dialog, so it may already have been closed by the
                // list request; hidepDialog checks isShowing before dismissing.
                hidepDialog();
            }

            @Override
            public void onFailure(Call<DesignationList> call, Throwable throwable) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + throwable.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shown after CALL_PHONE is refused: Ok opens this app's page in system settings, where the
     * permission can be granted, and Exit only closes the dialog.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("App requires Storage permissions to work perfectly..!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.show();

    }

    /**
     * Fetches every representative for ulbId and rebuilds the spinner from their designations.
     */
    private void loadRepresentativeList() {
        showpDialog();
        Call<DistrictOfficials> call = apiInterface.getPublicRepresentativeList(ulbId);
        call.enqueue(new Callback<DistrictOfficials>() {
            @Override
            public void onResponse(Call<DistrictOfficials> call, Response<DistrictOfficials> response) {
                if (!isAdded()) return;
                DistrictOfficials districtOfficials = response.body();
                // Only a null body counts as no data; an empty list yields an empty spinner.
                if (districtOfficials == null) {
                    hidepDialog();
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                    return;
                }
                representatives = districtOfficials.getDistic();
                // Clearing first stops repeated loads from appending duplicates and keeps the two
                // lists index-aligned.
                designationNames.clear();
                mobileNumbers.clear();
                for (int i = 0; i < representatives.size(); i++) {
                    designationNames.add(representatives.get(i).getDesignation());
                    mobileNumbers.add(representatives.get(i).getMobile());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, designationNames);
                spinner.setAdapter(adapter);
                // Preselects the entry tapped on the previous screen; the spinner normally reports
                // this selection to its listener, which then requests details for that entry's
                // number.
                spinner.setSelection(selectedPosition);
                hidepDialog();
            }

            @Override
            public void onFailure(Call<DistrictOfficials> call, Throwable throwable) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + throwable.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by both requests; the isShowing check means a second hide after the dialog is gone
     * does nothing.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The isShowing check keeps overlapping requests from showing the dialog twice.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = layoutInflater.inflate(R.layout.fragment_council_ward_details_layout, container, false);
        // Cancelable, so Back can close the dialog, but the queued requests keep running and still
        // fill the views.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
        apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        tvName = view.findViewById(R.id.councilName);
        tvDesignation = view.findViewById(R.id.councilDesignation);
        tvMobile = view.findViewById(R.id.councilMobile);
        imgCouncil = view.findViewById(R.id.councilImageView);
        btnCall = view.findViewById(R.id.callButton);
        // getArguments() must be non-null and hold mulbid, mob_number and position, as
        // PublicRepresentativesFragment supplies them.
        ulbId = getArguments().getString("mulbid");
        selectedMobile = getArguments().getString("mob_number");
        selectedPosition = getArguments().getInt("position");
        tvTitle = view.findViewById(R.id.textView1);
        tvTitle.setText("" + getResources().getString(R.string.Public_Contact));
        tvSubtitle = view.findViewById(R.id.textView2);
        tvSubtitle.setText("" + getResources().getString(R.string.Select_Public));
        spinner = view.findViewById(R.id.councilSpinner);
        // Both requests start together and may finish in either order; each one updates only its
        // own views.
        loadRepresentativeList();
        loadRepresentativeDetails();
        // Retrofit callbacks run later on the main thread, so this listener is attached before the
        // spinner receives its adapter.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the parallel list: position 2 picks the third representative's mobile
                // number, which then drives the details request.
                selectedMobile = mobileNumbers.get(position);
                loadRepresentativeDetails();

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (representativeDetails == null) return;
                // Stored in a field rather than a local so onRequestPermissionsResult can dial the
                // same number after the permission prompt.
                callNumber = representativeDetails.get(0).getMobile().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Do You Want to Call? " + callNumber);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // With permission granted, ACTION_CALL dials at once; otherwise permission
                        // is requested with code 101 and the call happens in
                        // onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + callNumber));
                            getContext().startActivity(callIntent);
                        } else {
                            shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();


            }
        });
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 101 belongs to the call flow; any other code goes to the superclass.
        if (requestCode == 101) {
            // An empty grantResults array, as with an interrupted request, is treated like a
            // denial and leads to the settings dialog.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + callNumber));
                getContext().startActivity(callIntent);
            } else {
                showPermissionDialog();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
