/*
 * Shows the tax bill held in the static currentBill: owner, door number, today's date, the sorted
 * yearly tax lines and their summed total. The municipality name and id come first from stored
 * preferences. A background read of a bundled CSV then looks up the bill's ulbId and, on a match,
 * overwrites the locality and local-body labels and fills in the district. The inner adapter and
 * view holder draw the list, binding each TaxDetailItem's amounts to a row layout.
 */
package vmax.com.bandlaguda.taxactivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;

public class TaxDetailsActivity extends AppCompatActivity {

    /**
     * Shared handoff that must be set before this screen starts; when it is null, onCreate only
     * finds the views, leaving every label empty and the toolbar unconfigured.
     */
    public static TaxBill currentBill;

    private TextView ownerNameView;
    private TextView doorNoView;
    private TextView dateView;
    private TextView localityView;
    private TextView districtView;
    private RecyclerView taxDetailsList;
    private TextView taxDueView;
    private TextView ulbNameView;
    String municipalityName;
    String ulbId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_details);
        ownerNameView = findViewById(R.id.val_owner_name);
        doorNoView = findViewById(R.id.val_door_no);
        localityView = findViewById(R.id.val_locality);
        districtView = findViewById(R.id.val_district);
        ulbNameView = findViewById(R.id.val_ulb_name);
        taxDueView = findViewById(R.id.val_tax_due);
        dateView = findViewById(R.id.val_date);
        taxDetailsList = findViewById(R.id.list_tax_details);
        if (currentBill != null) {
            ownerNameView.setText(currentBill.getOwnerName());
            doorNoView.setText(currentBill.getDoorNo());
            ulbNameView.setText("");
            // The date shown is the device date at the moment the screen is created, written as
            // two-digit day, two-digit month and four-digit year separated by dashes.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            Date date = new Date();
            String dateValue = formatter.format(date);
            dateView.setText(dateValue);

            municipalityName = PreferenceHelper.getInstance(getApplicationContext()).getPref("municipalityName");
            ulbId=PreferenceHelper.getInstance(getApplicationContext()).getPref("ulbId");

            Log.e("shar is:",municipalityName+" "+ulbId);
            localityView.setText(municipalityName);
            // This label shows the stored id until the CSV lookup below replaces it with the
            // locality name from the matching row.
            ulbNameView.setText(ulbId);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(municipalityName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            TaxDetailAdapter taxDetailAdapter = new TaxDetailAdapter(this);
            // Sorts the bill's own list in place, newest demand year first, before the adapter
            // copies the references.
            Collections.sort(currentBill.getTaxDetails());
            taxDetailAdapter.setListData(currentBill.getTaxDetails());
            taxDetailsList.setLayoutManager(new LinearLayoutManager(this));
            taxDetailsList.setAdapter(taxDetailAdapter);
            // Sums the stored item totals, so 1200.5 and 300.0 give "Total Due - 1500.5"; an empty
            // list shows "Total Due - 0.0".
            double total = 0;
            for (TaxBill.TaxDetailItem item : currentBill.getTaxDetails()) {
                total = total + item.getTotal();
            }
            taxDueView.setText("Total Due - " + total);

            //Load district name
            (new AsyncTask<Object, Object, String[]>() {
                @Override
                @SuppressLint("WrongThread")
                protected String[] doInBackground(Object... params) {
                    try {
                        InputStream is = getAssets().open("dist_ids.csv");
                        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = is.read(buffer)) != -1)
                            outstr.write(buffer, 0, len);
                        is.close();
                        String str = new String(outstr.toByteArray());
                        // Lines are split on newline only; the first line is a header, and each
                        // data line is split on commas, with column 1 holding the id to match.
                        String[] lines = str.split("\n");
                        int i = 0;
                        for (String line : lines) {
                            i++;
                            // skip the header row
                            if (i == 1) continue;
                            String[] row = line.split(",");
                            // The first row whose column 1 equals the bill's ulbId as text wins,
                            // so id 42 matches the string "42". Every scanned row needs at least
                            // two columns, and the returned row needs at least four for
                            // onPostExecute.
                            if(row[1].equals(String.valueOf(currentBill.getUlbId()))){
                                Log.e("District data", line);
                                return row;
                            }
                        }
                    } catch (IOException e) {
                        Log.e("Read Error", e.getMessage());
                    }
                        // Reached when no row matches or the asset cannot be read; the
                        // preference-based labels are then left as they are.
                        return null;
                    }
                @Override
                public void onPostExecute(String[] row){
                    if (row == null) {
                        return;
                    }
                    // Column 3 is the district, and column 2 fills both the locality and the
                    // local-body labels.
                    districtView.setText(row[3]);
                    localityView.setText(row[2]);
                    ulbNameView.setText(row[2]);
                }
            }).execute();

        }
    }

    /**
     * Keeps one row's five labels so bind can refill them when RecyclerView reuses the row for
     * another item.
     */
    public class TaxDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView demandYearView;
        private TextView taxView;
        private TextView penaltyView;
        private TextView totalView;
        private TextView taxTypeView;

        public TaxDetailViewHolder(View itemView) {
            super(itemView);
            penaltyView = itemView.findViewById(R.id.val_penalty);
            totalView = itemView.findViewById(R.id.val_total);
            taxView = itemView.findViewById(R.id.val_tax);
            demandYearView = itemView.findViewById(R.id.val_demand_year);
            taxTypeView = itemView.findViewById(R.id.val_taxType);
        }

        public void bind(TaxBill.TaxDetailItem item) {
            // Amounts are shown by concatenating the double, so 150 displays as "150.0", with no
            // rounding or currency format.
            penaltyView.setText("" + item.getPenalty());
            taxView.setText("" + item.getTaxAmount());
            totalView.setText("" + item.getTotal());
            demandYearView.setText(item.getDemandYear());
            taxTypeView.setText(item.getTaxTypeName());
        }
    }

    public class TaxDetailAdapter extends RecyclerView.Adapter<TaxDetailViewHolder> {

        /**
         * The adapter's own list, separate from the bill's, filled only by setListData.
         */
        private ArrayList<TaxBill.TaxDetailItem> items;
        private LayoutInflater inflater;


        public TaxDetailAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            items = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(TaxDetailViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public TaxDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = inflater.inflate(R.layout.list_item_tax_detail, null);

            return new TaxDetailViewHolder(v);
        }

        /**
         * Appends rather than replaces, so a second call shows every row twice; the items are
         * shared with the bill, not copied.
         */
        public void setListData(ArrayList<TaxBill.TaxDetailItem> items) {
            for (TaxBill.TaxDetailItem item : items) {
                this.items.add(item);
            }
            notifyDataSetChanged();
        }
    }
}
