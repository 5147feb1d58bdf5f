/*
 * Shows one media coverage item. onCreateView reads "edition_date" and "content_num", shows the
 * date, and calls loadMediaCoverage. Its callback uses only the first returned entry: it puts the
 * description in a text view and loads the image with Picasso, with a placeholder while loading
 * and a fallback image on error. A null or empty list leaves the views unchanged, a failure shows
 * a toast, and the dialog stays up from the request until either callback hides it.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import app.model.ImageDescription;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class MediaShowFragment extends Fragment {

    private List<ImageDescription> mediaList;
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    private  String contentNum;
    private String editionDate;
    private ImageView mediaImageView;
    private TextView descTextView;
    private TextView dateTextView;

    /**
     * Reads the contentNum field, so it must run after onCreateView has read the arguments.
     */
    private void loadMediaCoverage() {
        showpDialog();
        Call<List<ImageDescription>> call = apiInterface.getMediaConverageData(contentNum);
        call.enqueue(new Callback<List<ImageDescription>>() {
            @Override
            public void onResponse(Call<List<ImageDescription>> call, Response<List<ImageDescription>> response) {
                if (!isAdded()) return;
                mediaList = response.body();

                // Any entries after the first are ignored.
                if (mediaList != null && mediaList.size() != 0) {

                    // Concatenating with an empty string turns a null description into the text
                    // "null" instead of throwing.
                    descTextView.setText(""+mediaList.get(0).getDescription());

                    // Picasso loads in the background; loading_image shows until the load finishes
                    // and noimage replaces it if the load fails.
                    RequestCreator requestCreator = Picasso.with(getActivity()).load(mediaList.get(0).getImgUrl());
                    requestCreator.error(R.drawable.noimage);
                    requestCreator.placeholder(R.drawable.loading_image);
                    requestCreator.into(mediaImageView);
                }

                hidepDialog();

            }

            @Override
            public void onFailure(Call<List<ImageDescription>> call, Throwable t) {
                if (!isAdded()) return;

                hidepDialog();
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }



    public MediaShowFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_media_show_layout, container, false);

        // Created before loadMediaCoverage runs at the end of this method.
        apiInterface= RetrofitClient.getClient().create(ApiInterface.class);

        // Neither back nor an outside touch can cancel it, so only hidepDialog closes it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        editionDate=getArguments().getString("edition_date");
        Log.e("sfdg",""+editionDate);
        contentNum=getArguments().getString("content_num");
        Log.e("sfdgsffs",""+contentNum);

        descTextView=v.findViewById(R.id.tv_desc_media);
        mediaImageView=v.findViewById(R.id.iv_display_media);
        dateTextView=v.findViewById(R.id.tv_date_display);
        // Set straight from the arguments, so the date shows even if the request fails.
        dateTextView.setText(editionDate);

        loadMediaCoverage();
        return v;
        }


    protected void showpDialog() {
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }
}
