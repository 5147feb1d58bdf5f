/*
 * Looks up tax arrears for a numeric assessment number typed by the user and opens the details
 * screen with the result. The click handler checks the input and takes the ULB id from its first
 * four digits, then starts ArrearLookupTask, which calls the central SOAP client off the main
 * thread. The task hands its bill to TaxDetailsActivity through the static currentBill field
 * before starting that screen, so the field must be set before the intent is sent.
 */
package vmax.com.bandlaguda.taxactivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.soap.CentralTaxSoapClient;
import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;

public class SearchAccessmentActivity extends AppCompatActivity {

    private EditText ptinField;
    private ImageView submitButton;
    private ProgressDialog progressDialog;
    private String municipality;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_accessment);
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
        this.ptinField = findViewById(R.id.et_ptin);
        this.submitButton = findViewById(R.id.img_btn_submit);
        this.progressDialog = new ProgressDialog(this);
        this.submitButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String ptin = SearchAccessmentActivity.this.ptinField.getText().toString().trim();
                try{

                    // At least five characters are needed so that the four-digit ULB prefix still
                    // leaves a number after it; for example "1234" is rejected with a toast.
                    if(ptin.length() <= 4){
                        Toast.makeText(SearchAccessmentActivity.this, "Enter valid assesment number", Toast.LENGTH_SHORT).show();
                    }else{
                        // Throws NumberFormatException for non-digits or values beyond long range;
                        // the catch below shows its message as a toast.
                        long assessNum = Long.parseLong(ptin);
                        // the first four digits of the assessment number are the ULB id
                        int ulbId = Integer.parseInt(ptin.substring(0,4));
                        // The arguments are boxed as Long and Integer, matching the casts in
                        // doInBackground; for example "123456789" is sent as 123456789 and 1234.
                        new ArrearLookupTask().execute(assessNum, ulbId);
                    }
                }catch(Exception e){
                    Toast.makeText(SearchAccessmentActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Runs the lookup on a background thread and returns either a TaxBill or the caught Exception,
     * so onPostExecute tells the two apart by type.
     */
    private class ArrearLookupTask extends AsyncTask<Object, String, Object>{

        @Override
        protected Object doInBackground(Object... objects){
            Log.e("Loading contents...", ""+objects[0]+objects[1]);
            CentralTaxSoapClient soapClient = new CentralTaxSoapClient();
            try{
                TaxBill bill = soapClient.getTaxArrearDetails((long) objects[0], (int) objects[1]);
                // Stores the ULB id taken from the input on the returned bill.
                bill.setUlbId((int) objects[1]);
                return bill;
            }catch(Exception e){
                // Returning the exception instead of throwing it carries it to the main thread,
                // where its message is shown as a toast.
                return e;
            }
        }

        @Override
        protected void onPreExecute(){
            progressDialog.setMessage("please wait...fetching tax info..");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object result){
            if(result instanceof Exception){
                Exception e = (Exception) result;
                Toast.makeText(SearchAccessmentActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("Soap Response", "" + e.getMessage());
            }else{
                TaxBill bill = (TaxBill) result;
                Log.e("Result",bill.getOwnerName()+bill.getDoorNo()+bill.hasArrear());
                // Static handoff: TaxDetailsActivity reads the bill from this field, so it is
                // assigned before that activity starts.
                TaxDetailsActivity.currentBill = bill;
                Intent intent = new Intent(SearchAccessmentActivity.this, TaxDetailsActivity.class);
                startActivity(intent);
            }
            // Dismissed on both branches, after the toast or after navigation is started.
            progressDialog.dismiss();
        }
    }
}
