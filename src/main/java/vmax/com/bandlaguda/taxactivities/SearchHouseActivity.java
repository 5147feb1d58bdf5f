/*
 * Lets the user pick a municipality and enter a door number, then finds that house's assessment
 * number and arrears and opens the tax details screen. On create, a background task reads the
 * bundled dist_ids.csv, sorts its rows by the third column and fills the spinner with those names
 * behind a prompt entry. districtRows is shared state: the spinner position minus one selects the
 * row whose second column is the ULB id sent to the lookup. HouseArrearLookupTask makes two SOAP
 * calls in order, door number to assessment number and then assessment number to arrears. It
 * passes the resulting bill to TaxDetailsActivity through that activity's static field.
 */
package vmax.com.bandlaguda.taxactivities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.soap.TaxSoapClient;
import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.CommonUtils;
import vmax.com.bandlaguda.classes.PreferenceHelper;

public class SearchHouseActivity extends AppCompatActivity{

    private Spinner municipalitySpinner;
    private EditText houseNoField;
    /**
     * Parsed CSV rows, sorted by name; position i in this list matches spinner position i + 1.
     */
    private ArrayList<String[]> districtRows;
    private ProgressDialog progressDialog;
    private String municipality;

    @Override
    @SuppressLint("StaticFieldLeak")
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_house);
        municipality = PreferenceHelper.getInstance(getApplicationContext()).getPref("municipalityName");
        Toolbar toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(municipality);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The dialog cannot be dismissed by the user while the lookup runs; onPostExecute closes
        // it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        this.houseNoField = findViewById(R.id.et_hno);
        this.municipalitySpinner = findViewById(R.id.sp_muni);
        this.districtRows = new ArrayList<String[]>();
        new AsyncTask<Object, Object, ArrayList<String>>(){

            @SuppressLint("WrongThread")
            @Override
            protected ArrayList<String> doInBackground(Object... args){
                try {
                    AssetManager assetManager = getAssets();
                    InputStream in = assetManager.open("dist_ids.csv");
                    // Copies the whole asset into memory in 1024-byte chunks before decoding it
                    // with the platform default charset.
                    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                    byte[] buff = new byte[1024];
                    int read;
                    while ((read = in.read(buff)) != -1) {
                        byteOut.write(buff, 0, read);
                    }
                    in.close();
                    String str = new String(byteOut.toByteArray());
                    // Splits on newlines only; each row is then split on plain commas with no
                    // quote handling, so a field cannot itself contain a comma.
                    String[] rows = str.split("\n");
                    int row = 0;
                    for(String s : rows){
                        row += 1;
                        // skip the CSV header row
                        if(row == 1) continue;
                        // Each remaining row becomes one entry; later code uses index 1 as the ULB
                        // id and index 2 as the display name.
                        String[] data = s.split(",");
                        districtRows.add(data);
                        Log.e("District data", s);
                    }

                    // Sorting districtRows itself, not just the names, keeps the list aligned with
                    // the spinner, so the offset of one still holds.
                    Collections.sort(districtRows, new Comparator<String[]>() {
                        @Override
                        public int compare(String[] o1, String[] o2) {
                            return o1[2].compareTo(o2[2]);
                        }
                    });

                    ArrayList<String> data = new ArrayList<String>();
                    // Prompt entry at position 0, which the submit handler rejects.
                    data.add("Select Municipality");
                    for(String[] d : districtRows) data.add(d[2]);

                    return data;
                }catch(IOException e){
                    Log.e("Read Error", e.getMessage());
                    return null;
                }
            }

            @Override
            public void onPostExecute(ArrayList<String> result){
                // Runs on the main thread, so the spinner can be updated here.
                municipalitySpinner.setAdapter(new ArrayAdapter(SearchHouseActivity.this, android.R.layout.simple_spinner_item, result));
            }
        }.execute();
        findViewById(R.id.img_btn_submit).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                String houseNo = SearchHouseActivity.this.houseNoField.getText().toString().trim();
                try{
                    // Checks run in order: municipality, door number, then network; each failure
                    // becomes the toast in the catch below.
                    if(municipalitySpinner.getSelectedItemPosition() == 0) throw new Exception("Please select Municipality");
                    if(houseNo.length() == 0) throw new Exception("Door no required...");
                    // spinner position 0 is the prompt, so rows are offset by one
                    String[] distData = districtRows.get(municipalitySpinner.getSelectedItemPosition() - 1);
                    // For example, choosing spinner position 3 reads districtRows.get(2)[1].
                    String ulbid = distData[1];

                    if(!CommonUtils.isNetworkAvailable(SearchHouseActivity.this))
                        throw new Exception("Internet required...");
                    // Arguments are, in order, a single space, the door number and the ULB id,
                    // matching args[0], args[1] and args[2] in doInBackground.
                    new HouseArrearLookupTask().execute(" ", houseNo, ulbid);
                    Log.e("Ulb Id", ulbid);
                }catch(Exception e){
                    Toast.makeText(SearchHouseActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Returns either the TaxBill or the caught Exception; progress messages update the dialog
     * between the two SOAP calls.
     */
    public class HouseArrearLookupTask extends AsyncTask<String, String, Object>{

        @Override
        protected Object doInBackground(String... args){
            try{
                publishProgress("Fetching House Owner Details");
                TaxSoapClient taxSoapClient = new TaxSoapClient(SearchHouseActivity.this);
                // The first call resolves the door number within the ULB to an assessment number,
                // which feeds the second call.
                long assmntNum = taxSoapClient.getAssmntNumberByHouseNo(args[0], args[1], args[2]);
                publishProgress("Fetching Tax Details");
                // The ULB id string is parsed here; a non-numeric id ends up in the catch and is
                // reported like any other failure.
                TaxBill taxBill = taxSoapClient.getTaxArrearDetails(assmntNum, Integer.parseInt(args[2]));
                taxBill.setUlbId(Integer.parseInt(args[2]));
                return taxBill;

            }catch(Exception e){
                return e;
            }
        }

        @Override
        public void onPreExecute(){
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(String ... values){
            // Runs on the main thread for each publishProgress call and replaces the dialog text.
            progressDialog.setMessage(values[0]);
        }

        @Override
        public void onPostExecute(Object result){
            progressDialog.dismiss();
            if(result instanceof Exception){
                Exception e = (Exception) result;
                // A null or empty message falls back to a fixed text, so the snackbar always has
                // something to show.
                Snackbar snackbar = (e.getMessage()== null || e.getMessage().equals(""))?
                    Snackbar.make(findViewById(R.id.img_btn_submit), "No data available", Snackbar.LENGTH_SHORT):
                    Snackbar.make(findViewById(R.id.img_btn_submit), e.getMessage(), Snackbar.LENGTH_SHORT);
                snackbar.show();
            }else{
                TaxBill bill = (TaxBill) result;
                Log.e("Result",bill.getOwnerName()+bill.getDoorNo()+bill.hasArrear());
                // Static handoff read by TaxDetailsActivity; it is set before that activity is
                // started.
                TaxDetailsActivity.currentBill = bill;
                Intent intent = new Intent(SearchHouseActivity.this, TaxDetailsActivity.class);
                startActivity(intent);
            }
        }
    }
}
