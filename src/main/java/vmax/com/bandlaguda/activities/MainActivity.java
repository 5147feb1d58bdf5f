/*
 * Home screen: a three-column grid of service tiles, where each tile opens a service fragment in
 * R.id.framelayout. On start it stores the device's ANDROID_ID, builds the grid from the
 * home_tiles string array, and asks the server for the municipality's id and name. It saves both
 * to preferences and later hands them to every tile's fragment. A back-stack listener hides the
 * grid while a fragment is open. The logout menu item calls the server, blanks the login
 * preferences and returns to Login.
 */
package vmax.com.bandlaguda.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorIconAdapter;
import app.fragments.AboutFragment;
import app.fragments.ApplicationFormFragment;
import app.fragments.CitizenServiceFragment;
import app.fragments.ComplaintFragment;
import app.fragments.ContactUsFragment;
import app.fragments.EnewsFragment;
import app.fragments.KnowServiceFragment;
import app.fragments.MediaCoverageFragment;
import app.fragments.NotificationFragment;
import app.fragments.OnlineServicesFragment;
import app.fragments.PayTaxesOnlineFragment;
import app.fragments.PropertyTaxFragment;
import app.fragments.RepresentativeFragment;
import app.fragments.SelfAssessmentFragment;
import app.fragments.StaffDirectoryFragment;
import app.fragments.SuggestionFragment;
import app.fragments.WaterTankerFragment;
import app.listener.OnRecyclerItemClickListener;
import app.listener.RecyclerTouchListener;
import app.model.LogoutResponse;
import app.model.UlbResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.baseClasses.BaseActivity;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;
import vmax.com.bandlaguda.subfragments.ImportantContactsFragment;

public class MainActivity extends BaseActivity {

    /**
     * Preference keys blanked on logout. Each one is set to an empty string rather than removed.
     */
    private static final String[] LOGIN_PREFS = {"USER_ID", "USER_TYPE", "ULBID", "OTP", "OTP_STATUS",
            "USER_NAME", "USER_MAIL", "ID", "LOGIN_STATUS", "UN_KNOWN"};
    private static final int[] COLORS = {android.R.color.holo_blue_dark, android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark, android.R.color.holo_purple, android.R.color.holo_red_dark,
            android.R.color.holo_blue_light};

    private ApiInterface apiService;
    private Toolbar toolbar;
    private RecyclerView recyclerView;

    /**
     * Maps a tile position to a new fragment, so positions must follow the order of the home_tiles
     * labels. Any position above 16, or below 0, gets WaterTankerFragment.
     */
    private Fragment homeFragment(int position) {
        switch (position) {
            case 0: return new AboutFragment();
            case 1: return new ApplicationFormFragment();
            case 2: return new CitizenServiceFragment();
            case 3: return new ComplaintFragment();
            case 4: return new ContactUsFragment();
            case 5: return new EnewsFragment();
            case 6: return new KnowServiceFragment();
            case 7: return new MediaCoverageFragment();
            case 8: return new NotificationFragment();
            case 9: return new OnlineServicesFragment();
            case 10: return new PayTaxesOnlineFragment();
            case 11: return new PropertyTaxFragment();
            case 12: return new RepresentativeFragment();
            case 13: return new SelfAssessmentFragment();
            case 14: return new StaffDirectoryFragment();
            case 15: return new ImportantContactsFragment();
            case 16: return new SuggestionFragment();
            default: return new WaterTankerFragment();
        }
    }

    /**
     * Every tile fragment gets the same arguments: the stored ulbId as "mulbid", the municipality
     * name as "mname" and 0 as "posss". Adding to the back stack is what lets the listener hide
     * the grid and lets Back bring it back.
     */
    private void openTile(int position) {
        Fragment fragment = homeFragment(position);
        Bundle args = new Bundle();
        args.putString("mulbid", getPreferLogin("ulbId"));
        args.putString("mname", getPreferLogin("municipalityName"));
        args.putInt("posss", 0);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    private void loadMunicipality() {
        // The lookup always sends the fixed id "259". On success the returned id and name replace
        // whatever was stored.
        Call<UlbResponse> call = apiService.getULBName("259");
        call.enqueue(new Callback<UlbResponse>() {
            @Override
            public void onResponse(Call<UlbResponse> call, Response<UlbResponse> response) {
                UlbResponse ulbResponse = response.body();
                // A null body, as with an HTTP error status, or a body without an id counts as
                // failure. The stored values and the title then stay unchanged.
                if (ulbResponse != null && ulbResponse.getUlbid() != null) {
                    setPreferLogin("ulbId", ulbResponse.getUlbid());
                    setPreferLogin("municipalityName", ulbResponse.getUlbname());
                    setPreferLogin("HEADING", ulbResponse.getUlbname());
                    getSupportActionBar().setTitle(ulbResponse.getUlbname());
                } else {
                    Toast.makeText(MainActivity.this, "error user", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UlbResponse> call, Throwable t) {
                Toast.makeText(MainActivity.this, "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void logoutUser() {
        showDialog();
        Call<LogoutResponse> call = apiService.getLogoutUser("259", getPreferLogin("USER_ID"));
        call.enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                // Any server reply, whatever its content, logs the user out locally. Only a
                // network failure keeps the session.
                dismissDialog();
                for (String key : LOGIN_PREFS) {
                    setPreferLogin(key, "");
                }
                Intent intent = new Intent(MainActivity.this, Login.class);
                // finish() removes this screen, so Back from Login cannot return to it. CLEAR_TOP
                // also drops any activities above an existing Login instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                dismissDialog();
                Toast.makeText(MainActivity.this, "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The value of Settings.Secure.ANDROID_ID is stored under the key "IMEI".
        setPreferLogin("IMEI", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        apiService = RetrofitClient.getClient().create(ApiInterface.class);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the name saved by an earlier run until loadMunicipality replaces it.
        getSupportActionBar().setTitle(getPreferLogin("municipalityName"));

        // one tile per home service, in the order of homeFragment()
        final String[] labels = getResources().getStringArray(R.array.home_tiles);
        int[] icons = new int[labels.length];
        int[] colors = new int[labels.length];
        for (int i = 0; i < labels.length; i++) {
            // Even indices get the oval tile and odd ones the square. Colours wrap every six, so
            // tile 7 gets COLORS[7 % 6 = 1], holo_green_dark.
            icons[i] = i % 2 == 0 ? R.drawable.tile_oval : R.drawable.tile_square;
            colors[i] = COLORS[i % COLORS.length];
        }
        recyclerView = findViewById(R.id.home_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The anonymous subclass adds each label on top of ColorIconAdapter's icon binding.
        // labels, icons and colors share the same indices.
        recyclerView.setAdapter(new ColorIconAdapter(this, icons, colors) {
            @Override
            public void onBindViewHolder(ColorIconViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ((TextView) holder.itemView.findViewById(R.id.icon_label)).setText(labels[position]);
            }
        });
        // A tap passes its position to openTile, and long presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                openTile(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // the grid shows only when no service fragment is open
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Zero back-stack entries means no service fragment is open, so the grid is
                // visible. Otherwise it is GONE so it does not show around the fragment.
                recyclerView.setVisibility(getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        // This runs after the toolbar is set, because the response callback sets the action bar
        // title.
        loadMunicipality();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the logout item is handled here, and every other item goes to the superclass.
        if (item.getItemId() == R.id.action_logout) {
            logoutUser();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
