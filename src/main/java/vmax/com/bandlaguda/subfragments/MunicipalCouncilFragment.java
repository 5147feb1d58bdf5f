/*
 * Lists the wards returned for the "mulbid" argument and opens a CouncilWardFragment for the
 * tapped ward. onCreateView sets up the dialog, service and list, calls loadMunicipalWards, then
 * attaches a touch listener. The load callback stores wardList, and the click handler later
 * indexes that list by the tapped position. A tap passes the position, the ward id and the same
 * mulbid to the new fragment. It then swaps R.id.framelayout in the activity for that fragment and
 * adds the change to the back stack.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.WardAdapter;
import app.listener.OnRecyclerItemClickListener;
import app.listener.RecyclerTouchListener;
import app.model.WardInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class MunicipalCouncilFragment extends Fragment {

    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    /**
     * Set by the load callback and read by the click handler.
     */
    private List<WardInfo> wardList;
    private WardAdapter wardAdapter;
    private RecyclerView recyclerView;
    private String ulbId;

    public MunicipalCouncilFragment() {
        // Required empty public constructor
    }

    private void loadMunicipalWards() {
        showpDialog();

        Call<List<WardInfo>> call = apiInterface.getMunicipalityWard(ulbId);
        call.enqueue(new Callback<List<WardInfo>>() {
            @Override
            public void onResponse(Call<List<WardInfo>> call, Response<List<WardInfo>> response) {
                if (!isAdded()) return;
                wardList = response.body();
                // A list whose first entry has the description "No Data Available" counts as
                // empty, so that entry is never shown as a ward row.
                if (wardList != null && wardList.size() != 0 && !"No Data Available".equals(wardList.get(0).getWardDesc())) {
                    Log.e("123", "List<User> userList = response.body();" + wardList.size());

                    wardAdapter = new WardAdapter(getActivity(), wardList);
                    recyclerView.setAdapter(wardAdapter);
                } else {
                    // Hidden rather than cleared; nothing in this class makes it visible again.
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                }

                hidepDialog();

            }

            @Override
            public void onFailure(Call<List<WardInfo>> call, Throwable t) {
                if (!isAdded()) return;


                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();

            }
        });
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_municipal_council_layout, container, false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // Cancelable, so the user can dismiss the dialog with back while the wards load;
        // hidepDialog then finds it not showing and does nothing.
        progressDialog.setCancelable(true);

        apiInterface = RetrofitClient.getClient().create(ApiInterface.class);

        ulbId = getArguments().getString("mulbid");
        Log.e("msg vvv ulbid",""+ulbId);





        recyclerView = v.findViewById(R.id.recycler_view_department);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        loadMunicipalWards();

        // The handler uses position to index wardList, so it relies on the adapter showing that
        // same list in the same order.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View view, int position) {


                String wardID = wardList.get(position).getWardId();

                CouncilWardFragment itemsFragment = new CouncilWardFragment();
                Bundle args = new Bundle();
                // Passes the ward's position and id, plus the same mulbid, to CouncilWardFragment.
                args.putInt("position", position);
                args.putString("wardId", wardID);
                args.putString("mulbid", ulbId);

                itemsFragment.setArguments(args);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.framelayout, itemsFragment);
                // Putting the transaction on the back stack lets back return to this ward list.
                fragmentTransaction.addToBackStack(null);
                // Lets the commit go through even after the activity has saved its state, where a
                // plain commit would throw.
                fragmentTransaction.commitAllowingStateLoss();


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return v;
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
