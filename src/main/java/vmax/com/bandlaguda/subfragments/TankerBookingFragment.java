/*
 * Collects a water tanker booking (name, mobile, ward, street, address, date and time) and sends
 * it to the server through Retrofit. onCreateView reads the two fragment arguments, wires the
 * views and starts loading wards. Picking a ward loads that ward's streets, and picking a street
 * records its id. The book button then runs submitForm, which validates the inputs and posts them
 * in bookTanker. All three requests share one progress dialog, and the id lists stay index-aligned
 * with the spinner name lists so a spinner position maps straight to an id.
 */
package vmax.com.bandlaguda.subfragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.model.StatusSummary;
import app.model.StreetInfo;
import app.model.WardInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.SnackBarHelper;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

/**
 * Implements View.OnClickListener so the book button can route its taps to onClick.
 */
public class TankerBookingFragment extends Fragment implements View.OnClickListener {

    /**
     * Snapshot of the form inputs, filled by submitForm just before validation and read by
     * bookTanker when it builds the request.
     */
    private String customerName;
    private String customerMobile;
    private String customerAddress;
    private String bookingTime;
    private String bookingDate;
    /**
     * Taken from the "mulbid" argument and sent with every ward, street and booking request.
     */
    private String ulbId;
    /**
     * Set only by the spinner listeners, so it stays null until the first selection arrives.
     */
    private String selectedWardId;
    private String selectedStreetId;
    /**
     * Created in onCreateView; every load and booking call goes through it, so none may run before
     * that point.
     */
    private ApiInterface apiService;
    /**
     * Shared by all three requests and opened or closed only through showpDialog and hidepDialog,
     * which check isShowing first.
     */
    private ProgressDialog progressDialog;

    // spinners
    private Spinner wardSpinner, streetSpinner;
    private EditText nameField, mobileField, addressField, dateField, timeField;
    private Button bookButton;
    // list fields
    private List<StreetInfo> streetItems;
    private List<WardInfo> wardItems;
    /**
     * wardNames and wardIds are filled in the same loop, so spinner position i matches
     * wardIds.get(i); both are cleared together on each reload.
     */
    private List<String> wardNames = new ArrayList<>();
    private List<String> wardIds = new ArrayList<>();
    /**
     * streetNames and streetIds are kept aligned with the street spinner positions in the same way
     * as the ward lists.
     */
    private List<String> streetNames = new ArrayList<>();
    private List<String> streetIds = new ArrayList<>();
    /**
     * Seeded from the current time in onCreateView. selectedHour and selectedMinute are updated
     * after each time pick, but the date fields are never updated after the first seed.
     */
    private int pickerYear, pickerMonth, pickerDay, selectedHour, selectedMinute;
    private String imeiNumber;

    private void submitForm() {

        // Values are trimmed before validation, so input made only of spaces counts as empty.
        customerName = nameField.getText().toString().trim();
        customerMobile = mobileField.getText().toString().trim();
        customerAddress = addressField.getText().toString().trim();
        bookingTime = timeField.getText().toString().trim();
        bookingDate = dateField.getText().toString().trim();

        // check validations
        if (validateForm()) {
            bookTanker();
        }
    }

    // format time in 12 hour format
    private void formatTime(int hour, int minute) {
        // Converts a 0–23 hour to 12-hour text: 0 becomes 12 AM, 12 stays 12 PM, 13 becomes 1 PM,
        // and 9 with minute 5 gives "9:05 AM" because the minute is zero-padded.
        String amPm;
        if (hour > 12) {
            hour -= 12;
            amPm = "PM";

        } else if (hour == 0) {
            hour += 12;
            amPm = "AM";
        } else if (hour == 12)
            amPm = "PM";
        else
            amPm = "AM";
        timeField.setText(hour + ":" + String.format("%02d", minute) + " " + amPm);
    }

    // send request to server
    private void bookTanker() {

        // The dialog opens before enqueue, and each callback closes it. Retrofit on Android
        // delivers these callbacks on the main thread, so touching the UI inside them is allowed.
        showpDialog();
        Call<StatusSummary> call = apiService.getTankerResponseData(customerName, customerMobile, customerAddress,
                selectedWardId, selectedStreetId, bookingDate, bookingTime, ulbId, imeiNumber);
        call.enqueue(new Callback<StatusSummary>() {
            @Override
            public void onResponse(Call<StatusSummary> call, Response<StatusSummary> response) {

                // body() is null for a non-success HTTP response or an empty body, and that case
                // falls to the error toast.
                StatusSummary statusSummary = response.body();
                if (statusSummary != null) {
                    // Shows the server's status text in a dialog; its OK button clears the
                    // fragment back stack.
                    showAlert(statusSummary.getStatusDesc());
                } else {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }
                hidepDialog();

            }

            @Override
            public void onFailure(Call<StatusSummary> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });

    }

    // validate form
    private boolean validateForm() {

        // Stops at the first failing check, so one tap reports at most one problem. The order is
        // name, empty mobile, mobile format, ward, street, address, date, time.
        View focusView = null;
        boolean cancel = false;

        // Check for a valid name.
        if (TextUtils.isEmpty(customerName)) {
            nameField.setError("Please Enter name");
            focusView = nameField;
            cancel = true;
        } else if (TextUtils.isEmpty(customerMobile)) {
            mobileField.setError("Please Enter mobile ");
            focusView = mobileField;
            cancel = true;
        } else if (!isValidMobile(mobileField.getText().toString().trim())) {
            mobileField.setError("Please enter valid mobile number ");
            focusView = mobileField;
            cancel = true;
        } else if (wardSpinner.getSelectedItem() == null || wardSpinner.getSelectedItem().toString().equals("Select Ward")) {
            SnackBarHelper.showSnackBar(wardSpinner, "Please Select Ward");
            cancel = true;
        } else if (streetSpinner.getSelectedItem() == null || streetSpinner.getSelectedItem().toString().equals("Select Street")) {
            SnackBarHelper.showSnackBar(streetSpinner, "Please Select Street");
            cancel = true;
        } else if (TextUtils.isEmpty(customerAddress)) {
            addressField.setError("Please Enter Address ");
            focusView = addressField;
            cancel = true;
        } else if (TextUtils.isEmpty(bookingDate)) {
            SnackBarHelper.showSnackBar(dateField, "Please Select Date");
            cancel = true;
        } else if (TextUtils.isEmpty(bookingTime)) {
            SnackBarHelper.showSnackBar(timeField, "Please Select Time");
            cancel = true;
        } else {
            // Error marks are cleared only when every check passes, so the marks from earlier
            // failures stay visible until then.
            nameField.setError(null);
            addressField.setError(null);
            mobileField.setError(null);
            return true;
        }
        // The spinner, date and time failures leave focusView null, so those show a snackbar and
        // do not move focus.
        if (cancel && focusView != null) {
            // There was an error; focus the form field with the error.
            focusView.requestFocus();
        }

        return false;
    }

    // load streets of the selected ward
    private void loadStreets(String wardId) {
        // Runs on every ward selection. The old street lists are cleared before refilling, so a
        // null body ends in an empty street spinner.
        showpDialog();
        Call<List<StreetInfo>> call = apiService.getComplaintCategoryStreetList(ulbId, wardId);
        call.enqueue(new Callback<List<StreetInfo>>() {
            @Override
            public void onResponse(Call<List<StreetInfo>> call, Response<List<StreetInfo>> response) {
                streetItems = response.body();
                streetIds.clear();
                streetNames.clear();
                if (streetItems == null) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    streetItems = new ArrayList<>();
                }
                for (int i = 0; i < streetItems.size(); i++) {
                    streetIds.add(streetItems.get(i).getStreetId());
                    streetNames.add(streetItems.get(i).getStreetDesc());
                }
                // The adapter wraps streetNames itself, and a new adapter is set on each load.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, streetNames);
                // When the list is not empty, the spinner selects the first entry. That selection
                // reaches the street listener, which sets selectedStreetId.
                streetSpinner.setAdapter(dataAdapter);

                hidepDialog();

            }

            @Override
            public void onFailure(Call<List<StreetInfo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // load ward details
    private void loadWards() {
        showpDialog();
        // The ward list depends only on ulbId, so it is fetched once per view creation.
        Call<List<WardInfo>> call = apiService.getComplaintCategoryWardList(ulbId);
        call.enqueue(new Callback<List<WardInfo>>() {
            @Override
            public void onResponse(Call<List<WardInfo>> call, Response<List<WardInfo>> response) {
                wardItems = response.body();
                wardNames.clear();
                wardIds.clear();
                // A null body is replaced with an empty list so the loop and adapter still run,
                // which leaves the ward spinner empty.
                if (wardItems == null) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    wardItems = new ArrayList<>();
                }
                for (int i = 0; i < wardItems.size(); i++) {
                    Log.e("msg", "" + wardItems.get(i).getWardDesc());
                    wardIds.add(wardItems.get(i).getWardId());
                    wardNames.add(wardItems.get(i).getWardDesc());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, wardNames);
                // Setting a non-empty adapter selects the first ward. That fires the ward
                // listener, which calls loadStreets, so the first street list loads without user
                // action.
                wardSpinner.setAdapter(dataAdapter);
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<WardInfo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();

            }
        });
    }

    // hide keyboard
    public static void hideKeyboardFrom(Context context, View view) {
        // Uses the given view's window token, so the view must be attached to a window for the
        // keyboard to close.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // show alert dialog
    private void showAlert(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("ALert!");
        builder.setMessage(msg);
        // Not cancelable, so only the OK button closes the dialog and triggers the back-stack
        // clearing.
        builder.setCancelable(false);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                // popBackStack only schedules a pop, so getBackStackEntryCount does not shrink
                // during the loop. One pop is queued for every entry counted at the start.
                for (int i1 = 0; i1 < manager.getBackStackEntryCount(); i1++) {
                    manager.popBackStack();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // validate mobile number
    private boolean isValidMobile(String number) {
        boolean check = false;
        // Accepts only digit strings that start with 6, 7, 8 or 9 and are exactly 10 long.
        // "9876543210" passes, while "5876543210" and "98765" fail.
        if (Pattern.matches("[0-9]+", number)) {
            if (!(number.startsWith("9") || number.startsWith("8") || number.startsWith("7") || number.startsWith("6"))) {
                check = false;
            } else if (number.length() != 10) {
                check = false;
            } else if (number.length() < 10) {
                check = false;
            } else {
                check = true;
            }
        } else {
            check = false;
        }
        return check;
    }

    // show date picker
    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1. Day 5 with month 2 gives text
                // beginning "5-3-", with no zero padding.
                dateField.setText(dayOfMonth
                        + "-" + (month + 1) + "-" + year);
            }
        };

        // Opens on the date seeded in onCreateView each time, because a pick never writes back to
        // pickerYear, pickerMonth or pickerDay.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), date, pickerYear, pickerMonth, pickerDay);
        dialog.show();
    }

    // show time picker
    private void showTimePicker() {

        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                TankerBookingFragment.this.selectedHour = selectedHour;
                TankerBookingFragment.this.selectedMinute = selectedMinute;
                formatTime(TankerBookingFragment.this.selectedHour, TankerBookingFragment.this.selectedMinute);

            }
        };
        // false asks for a 12-hour dialog. It opens on the last picked time, or on the creation
        // time if nothing was picked yet.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), onTimeSetListener, selectedHour, selectedMinute, false);
        timePickerDialog.show();
    }

    // hide progress dialog
    protected void hidepDialog() {
        // Guarded by isShowing, so a callback can close the dialog even after another callback
        // already did.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    // on button click
    @Override
    public void onClick(View view) {
        // Only the book button registers this listener.
        switch (view.getId()) {
            case R.id.btn_booktanker:
                submitForm();
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching (false), because the fragment framework adds the returned
        // view to the container.
        View view = inflater.inflate(R.layout.fragment_tanker_booking_layout, container, false);
        // With ADJUST_PAN, the window shifts to keep the focused field visible instead of resizing
        // the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Calendar calendar = Calendar.getInstance();
        pickerYear = calendar.get(Calendar.YEAR);
        pickerMonth = calendar.get(Calendar.MONTH);
        pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY gives 0–23, the same range the time dialog passes to formatTime.
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // The user cannot cancel the dialog by back or outside touch; only hidepDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);


        // initialize api
        apiService = RetrofitClient.getClient().create(ApiInterface.class);

        // fetch bundle object
        ulbId = getArguments().getString("mulbid");
        // getArguments() must be non-null here. A missing "mulbid" or "imeinumber" key leaves the
        // field null, and it is sent in the requests as is.
        imeiNumber = getArguments().getString("imeinumber");
        Log.e("msg", "" + imeiNumber);

        // initialize views
        nameField = view.findViewById(R.id.et_name);
        mobileField = view.findViewById(R.id.et_mobileNumber);
        addressField = view.findViewById(R.id.et_address);
        dateField = view.findViewById(R.id.et_date);
        timeField = view.findViewById(R.id.et_time);
        streetSpinner = view.findViewById(R.id.sp_street);
        wardSpinner = view.findViewById(R.id.sp_division);
        bookButton = view.findViewById(R.id.btn_booktanker);
        // Routes book taps to onClick, which calls submitForm.
        bookButton.setOnClickListener(this);

        // Starting the load before the listeners are attached is fine: the callback runs later,
        // after the listener below is in place.
        loadWards();
        wardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Relies on wardIds having been filled in step with the adapter's wardNames.
                selectedWardId = wardIds.get(position);
                loadStreets(selectedWardId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        streetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position to an id through streetIds, which is filled in step
                // with streetNames.
                selectedStreetId = streetIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dateField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Hides the keyboard on every touch event. The date picker opens only on
                // ACTION_UP, so one tap opens one dialog.
                hideKeyboardFrom(getActivity(), view);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showDatePicker();
                }

                // Returning false lets the EditText handle the touch as well, for example to take
                // focus.
                return false;
            }
        });
        timeField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Unlike the date field, this handler does not hide the keyboard before opening
                // the time picker.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showTimePicker();
                }
                return false;
            }
        });

        return view;
    }

    // show progress dialog
    protected void showpDialog() {
        // Guarded by isShowing, so a request that starts while the dialog is open does not show it
        // a second time.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
}
