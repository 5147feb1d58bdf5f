/*
 * Shows one application's status details passed in through the fragment arguments. The caller puts
 * seven string values under fixed keys, and onCreateView copies them into fields and then into
 * text views. A missing name is treated as no data: the whole details block is hidden and a short
 * toast is shown instead. Otherwise every value is shown as text.
 */
package vmax.com.bandlaguda.subfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import vmax.com.bandlaguda.R;

public class ApplicationStatusDetailsFragment extends Fragment {
    private LinearLayout detailsLayout;
    private String personName;
    private String wardId;
    private String subject;
    private String date;
    private String cutOffTime;
    private String mobileNo;
    private String statusDesc;
    private TextView  nameDisplay, numberDisplay , wardDisplay,
            subjectDisplay , dateDisplay, expectedDateDisplay,statusDisplay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_application_status_details_layout, container, false);
        nameDisplay =mView.findViewById(R.id.tv_name_display);
        numberDisplay = mView.findViewById(R.id.tv_number_display);
        wardDisplay = mView.findViewById(R.id.tv_ward_display);
        subjectDisplay = mView.findViewById(R.id.tv_subject_display);
        dateDisplay = mView.findViewById(R.id.tv_date_display);
        expectedDateDisplay = mView.findViewById(R.id.text_expected_date);
        statusDisplay = mView.findViewById(R.id.tv_cstatus_display);
        detailsLayout = mView.findViewById(R.id.layout_display);
        // The keys here must match those written by the caller that builds the Bundle; a key that
        // is absent gives null from getString.
        personName = getArguments().getString("name");
        mobileNo = getArguments().getString("mNo");
        wardId = getArguments().getString("ward_id");
        subject = getArguments().getString("subject");
        date = getArguments().getString("date");
        cutOffTime = getArguments().getString("ctime");
        statusDesc = getArguments().getString("status_desc");
        // Only the name decides between the two branches; the other six values are not checked.
        if(personName == null){
            detailsLayout.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
        }else {
            detailsLayout.setVisibility(View.VISIBLE);
            // Concatenating with the empty string turns a null value into the text null rather
            // than throwing.
            nameDisplay.setText("" + personName);
            numberDisplay.setText("" + mobileNo);
            wardDisplay.setText("" + wardId);
            subjectDisplay.setText("" + subject);
            dateDisplay.setText("" + date);
            expectedDateDisplay.setText("" + cutOffTime);
            statusDisplay.setText("" + statusDesc);
        }
        return mView;
    }
}
