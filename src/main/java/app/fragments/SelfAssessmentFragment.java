/*
 * Shows five images, and each opens the same SelfAssessmentActivity with a different "tax" string
 * extra, from "1" to "5". The receiving activity chooses what to show from that extra, so the
 * image-to-value mapping must stay in step with it. Every listener is an anonymous class set in
 * onCreateView.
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
import vmax.com.bandlaguda.taxactivities.SelfAssessmentActivity;

public class SelfAssessmentFragment extends Fragment {
private ImageView taxSelfAssessmentImage,uniqueReferenceImage,taxFloorImage,assessmentPptImage,assessmentVideoImage;
    /**
     * The inflated view is kept in a field and is replaced each time onCreateView runs.
     */
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_self_assessment,container,false);
       taxSelfAssessmentImage = view.findViewById(R.id.iv_tax_self_assessment);
       taxSelfAssessmentImage.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent(getActivity(), SelfAssessmentActivity.class);
               // The tax self-assessment image sends "1".
               intent.putExtra("tax","1");
               startActivity(intent);
           }
       });
        uniqueReferenceImage = view.findViewById(R.id.iv_unique_reference_number_tax);
        uniqueReferenceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelfAssessmentActivity.class);
                // The unique reference number image sends "2".
                intent.putExtra("tax","2");
                startActivity(intent);
            }
        });
        taxFloorImage = view.findViewById(R.id.iv_tax_floor);
        taxFloorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelfAssessmentActivity.class);
                // The tax floor image sends "3".
                intent.putExtra("tax","3");
                startActivity(intent);
            }
        });
        assessmentPptImage = view.findViewById(R.id.iv_assessment_ppt);
        assessmentPptImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelfAssessmentActivity.class);
                // The assessment ppt image sends "4".
                intent.putExtra("tax","4");
                startActivity(intent);
            }
        });
        assessmentVideoImage = view.findViewById(R.id.iv_assessment_video);
        assessmentVideoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelfAssessmentActivity.class);
                // The assessment video image sends "5"; a new image would need the next unused
                // value and matching handling in SelfAssessmentActivity.
                intent.putExtra("tax","5");
                startActivity(intent);
            }
        });

        return view;
    }
}
