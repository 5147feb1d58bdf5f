/*
 * Shows the items of one edition in a vertical list. onCreateView reads the "edition_num" and
 * "content_num" arguments, shows the edition number, prepares the list and the Retrofit service,
 * then calls loadENews. loadENews keeps a blocking progress dialog up while it fetches the items
 * for the content number asynchronously. Its callback either installs a NewsAdapter over the
 * returned list or, on failure, logs the message and shows a toast. The dialog, list view and
 * service must all exist before loadENews runs, because the callbacks use them.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.NewsAdapter;
import app.model.ImageItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class EditionContentFragment extends Fragment
{

    private NewsAdapter newsAdapter;
    private List<ImageItem> newsList;
    private RecyclerView recyclerView;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    private String editionNum;
    private TextView editionText;
    private String contentNum;

    public EditionContentFragment() {
        // Required empty public constructor
    }

    /**
     * Fetches the items for contentNum with an enqueued Retrofit call, so this returns at once and
     * the list is filled later in a callback; the dialog shown first stays up until one of the two
     * callbacks hides it.
     */
    private void loadENews(String contentNum) {
        showpDialog();
        Call<List<ImageItem>> call = apiInterface.getENewsDetails(contentNum);
        call.enqueue(new Callback<List<ImageItem>>()
        {
            @Override
            public void onResponse(Call<List<ImageItem>> call, Response<List<ImageItem>> response)
            {
                newsList = response.body();
                // A fresh adapter replaces any earlier one each time a response arrives.
                newsAdapter = new NewsAdapter(getActivity(), newsList);
                recyclerView.setAdapter(newsAdapter);

                hidepDialog();
            }
            @Override
            public void onFailure(Call<List<ImageItem>> call, Throwable t) {

                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Dismisses only when showing, so a second call does nothing.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
    /**
     * Guards against showing the same dialog twice when loads overlap.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_e_news_content_layout, container, false);

        // The dialog can't be dismissed by back or by an outside touch, so it only closes when a
        // callback calls hidepDialog.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The creator of this fragment must put both keys in its arguments; the content number
        // decides what loadENews fetches.
        editionNum=getArguments().getString("edition_num");
        contentNum=getArguments().getString("content_num");
        Log.e("msgfff","edit :"+editionNum+"  content: "+contentNum);

        editionText=v.findViewById(R.id.text_edition);
        editionText.setText(editionNum);


        recyclerView = v.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        apiInterface = RetrofitClient.getClient().create(ApiInterface.class);


        // Runs last, after the list view and service exist, because the callbacks write into
        // recyclerView.
        loadENews(contentNum);

        return  v;
    }
}
