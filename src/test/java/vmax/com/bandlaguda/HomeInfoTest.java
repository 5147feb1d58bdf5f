/*
 * Drives the app's home screen under Robolectric to check five tiles (about, application forms,
 * citizen services, complaints and contact us) against answers built from ApiServer.seed. Each
 * test starts from home(), opens a tile by index, then polls with waitFor until the answers reach
 * the views, and reads texts, toasts, dialogs and started intents. Failure paths switch
 * ApiConfig.baseUrl to emptyAnswers(500) or call laterCallsAnswer on the current fragment.
 * leaveBeforeAnswer checks that answers arriving after the user has left do no harm. The private
 * helpers at the end idle the main looper after the clicks, back presses and spinner choices they
 * make, so posted work runs before the next assertion.
 */
package vmax.com.bandlaguda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;
import vmax.com.bandlaguda.activities.ComplaintStatusShowActivity;
import vmax.com.bandlaguda.activities.MainActivity;
import vmax.com.bandlaguda.retrofit_service.ApiConfig;
import vmax.com.bandlaguda.subfragments.ApplicationStatusDetailsFragment;
import vmax.com.bandlaguda.subfragments.ApplicationStatusFragment;
import vmax.com.bandlaguda.subfragments.CitizenDetailsFragment;
import vmax.com.bandlaguda.subfragments.ComplaintStatusFragment;

// Home tiles: about, application forms, citizen services, complaints, contact us
public class HomeInfoTest extends AppTestBase {

    @Test
    public void aboutShowsTheMunicipalityPage() {
        MainActivity main = home();
        // Tile 0 loads a web page rather than a list, so the only check is the URL the WebView was
        // last asked to load.
        openTile(main, 0);
        assertEquals("https://civic-portal.example/about_municipality.php?ulbid=259",
                shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void applicationFormsListFourDepartmentsAndDownloadOpensThePdf() {
        MainActivity main = home();
        openTile(main, 1);
        // The four department lists and the expected last row of each line up by index: rows[i][0]
        // is the form name shown and rows[i][1] the file name used in its download link.
        int[] lists = {R.id.sub_form_layout1, R.id.sub_form_layout2, R.id.sub_form_layout3, R.id.sub_form_layout4};
        String[][] rows = {{"Septic Tank Cleaning Request", "septic_cleaning"}, {"Mutation of Property", "mutation"},
                {"Road Cutting Permission", "road_cutting"}, {"Widow Pension", "widow_pension"}};
        // Only the fourth list's adapter is awaited, yet the loop below reads all four lists.
        waitFor("the forms", () -> ((RecyclerView) main.findViewById(lists[3])).getAdapter() != null);
        for (int i = 0; i < 4; i++) {
            RecyclerView list = main.findViewById(lists[i]);
            assertEquals(2, list.getAdapter().getItemCount());
            View row = list.findViewHolderForAdapterPosition(1).itemView; // the last row, shown without scrolling its list
            assertEquals(rows[i][0], text(row, R.id.form_name));
            // The download button starts an activity; getNextStartedActivity takes that intent off
            // Robolectric's queue, so each loop pass reads its own intent.
            row.findViewById(R.id.download_button).performClick();
            Intent pdf = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, pdf.getAction());
            assertEquals("application/pdf", pdf.getType());
            // Worked example: for i = 1 the expected data is ApiConfig.baseUrl +
            // "forms/mutation.pdf", so the link follows whatever base URL the test has set.
            assertEquals(ApiConfig.baseUrl + "forms/" + rows[i][1] + ".pdf", pdf.getDataString());
        }
    }

    @Test
    public void applicationFormsSayWhenNoAppOpensThePdfOrTheServerFails() {
        MainActivity main = home();
        openTile(main, 1);
        int[] lists = {R.id.sub_form_layout1, R.id.sub_form_layout2, R.id.sub_form_layout3, R.id.sub_form_layout4};
        waitFor("the forms", () -> ((RecyclerView) main.findViewById(lists[3])).getAdapter() != null);
        shadowOf(main.getApplication()).checkActivities(true); // no app here opens a PDF
        // With unresolvable intents checked, Robolectric's startActivity throws
        // ActivityNotFoundException, and each list's first download button must turn that into
        // this toast instead of a crash.
        for (int list : lists) {
            ((RecyclerView) main.findViewById(list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_button).performClick();
            assertEquals("No app found to open the PDF", ShadowToast.getTextOfLatestToast());
        }
        back(main);
        // From here every call is answered with status 500 and no body, so reopening the tile runs
        // the forms' error path.
        ApiConfig.baseUrl = emptyAnswers(500);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap on the tile
        openTile(main, 1);
        waitFor("the failure", () -> "error user".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog has to be dismissed on failure, not only on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void citizenServiceDetailsShowFeeTimeFineModeAndDocuments() {
        MainActivity main = home();
        ExpandableListView depts = citizenServiceDepartments(main);
        depts.performItemClick(depts.getChildAt(2), 2, 1); // Revenue > Mutation of Property
        assertTrue(current(main) instanceof CitizenDetailsFragment);
        // Waiting on the fee is enough to know the service has arrived; every expected value here
        // starts with a space, as the screen shows them.
        waitFor("the service", () -> " Rs. 1000".equals(text(main, R.id.tv_fee_display)));
        assertEquals(" Mutation of Property", text(main, R.id.tv_name_display));
        assertEquals(" Revenue", text(main, R.id.tv_dept_display));
        assertEquals(" 30 Days", text(main, R.id.tv_time_display));
        assertEquals(" Rs. 100", text(main, R.id.tv_fine_display));
        assertEquals(" Online", text(main, R.id.text_mode_app));
        // Documents are numbered from 1 and each ends with a newline, so two entries give "1.
        // …\n2. …\n".
        assertEquals("1. Registered sale deed\n2. Latest tax receipt\n", text(main, R.id.text_req_docs));

        // a service whose answer lacks its documents list, chosen after one with documents, lists none
        JsonObject info = ApiServer.seed.getAsJsonObject("service_info").getAsJsonObject("101");
        // ApiServer.seed is static and shared by every test, so the removed docs are put back in
        // the finally block even if an assertion fails.
        JsonElement docs = info.remove("docs");
        try {
            select(main, R.id.sp_dept, 0); // Property Tax Assessment
            waitFor("the service", () -> " Property Tax Assessment".equals(text(main, R.id.tv_name_display)));
            // An empty text shows the screen cleared the previous service's documents instead of
            // keeping them.
            assertEquals("", text(main, R.id.text_req_docs));
        } finally {
            info.add("docs", docs);
        }
    }

    // each citizen-service screen answered by a server error (no body) says so and hides its dialog; leaving early is safe
    @Test
    public void citizenServicesErrorAnswersAndLeaving() {
        MainActivity main = home();
        ExpandableListView depts = citizenServiceDepartments(main);
        // The departments are already loaded, so switching the base URL now makes only the calls
        // that follow fail.
        ApiConfig.baseUrl = emptyAnswers(500);
        depts.performItemClick(depts.getChildAt(2), 2, 1); // the service list of Revenue
        saysErrorUser(main);
        back(main); // the departments, asked again
        saysErrorUser(main);
        back(main);
        click(main, R.id.iv_citizen_app_status);
        askStatus(main, "9876543210", "APP1001");
        saysErrorUser(main);
        // A failed status request leaves the user on the status form instead of moving on to the
        // details screen.
        assertTrue(current(main) instanceof ApplicationStatusFragment);

        back(main);
        // ApiServer.start() gives a base URL with normal answers again, for the leaving-early
        // check.
        ApiConfig.baseUrl = ApiServer.start();
        click(main, R.id.iv_citizen_app_status);
        ((EditText) main.findViewById(R.id.et_mNo)).setText("9876543210");
        ((EditText) main.findViewById(R.id.et_sno)).setText("APP1001");
        // Unlike click(), this submit does not idle the main looper before leaveBeforeAnswer runs.
        main.findViewById(R.id.img_btn_submit).performClick();
        leaveBeforeAnswer(main);
        // Seeing the citizen-services menu with its status icon shows the late answer did not move
        // the app elsewhere.
        assertTrue(main.findViewById(R.id.iv_citizen_app_status).isShown());

        click(main, R.id.iv_citizen_detailes); // a service's details arrive, then another's fail
        ExpandableListView shown = main.findViewById(R.id.expandable_listview);
        waitFor("the departments", () -> shown.getExpandableListAdapter() != null);
        shown.expandGroup(0);
        ShadowLooper.idleMainLooper();
        // The same flat list position as in citizenServiceDepartments, repeated inline because the
        // menu is already open and the tile is not opened again.
        shown.performItemClick(shown.getChildAt(2), 2, 1);
        waitFor("the service", () -> " Rs. 1000".equals(text(main, R.id.tv_fee_display)));
        // The service's details are already shown; from here the fragment's later requests are
        // answered with 500.
        laterCallsAnswer(current(main), 500);
        select(main, R.id.sp_dept, 0);
        // This screen reports the failure as "Data Not Available", not the "error user" text used
        // by the other screens.
        waitFor("the error", () -> "Data Not Available".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void applicationStatusShowsTheApplication() {
        MainActivity main = home();
        openTile(main, 2);
        click(main, R.id.iv_citizen_app_status);
        askStatus(main, "9876543210", "APP1001");
        // The details screen takes over only after a good answer, so waiting on the fragment type
        // is the sign that the answer arrived.
        waitFor("the status", () -> current(main) instanceof ApplicationStatusDetailsFragment);
        assertEquals("Ravi Kumar", text(main, R.id.tv_name_display));
        assertEquals("9876543210", text(main, R.id.tv_number_display));
        assertEquals("Birth Certificate", text(main, R.id.tv_subject_display));
        assertEquals("02-05-2024", text(main, R.id.tv_date_display));
        assertEquals("7 Days", text(main, R.id.text_expected_date));
        assertEquals("Approved", text(main, R.id.tv_cstatus_display));
    }

    @Test
    public void applicationStatusErrors() {
        MainActivity main = home();
        openTile(main, 2);
        click(main, R.id.iv_citizen_app_status);
        EditText mobile = main.findViewById(R.id.et_mNo), ref = main.findViewById(R.id.et_sno);
        // A blank, a short and a valid mobile number are tried in turn, and each of the first
        // three checks reports through a field error.
        askStatus(main, "", "APP1001");
        assertEquals("Please Enter mobile ", String.valueOf(mobile.getError()));
        askStatus(main, "12345", "APP1001");
        assertEquals("Please enter valid mobile number ", String.valueOf(mobile.getError()));
        askStatus(main, "9876543210", "");
        assertEquals("Please Enter Reference number", String.valueOf(ref.getError()));
        // No toast yet: none of the three invalid inputs produced a server answer.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The two server-side failures are told apart only by their toast text: an unknown
        // reference, then a mobile that does not match a known reference.
        askStatus(main, "9876543210", "NOPE");
        waitFor("201", () -> "Invalid Reference Number".equals(ShadowToast.getTextOfLatestToast()));
        askStatus(main, "9123456780", "APP1001");
        waitFor("202", () -> "Mobile Number does not match the Reference Number".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure leaves the status form.
        assertTrue(current(main) instanceof ApplicationStatusFragment);
    }

    @Test
    public void registeredComplaintShowsItsStatusAndAppearsInMyComplaints() {
        MainActivity main = home();
        openTile(main, 3);
        click(main, R.id.registerImageView);
        waitForComplaintForm(main);
        select(main, R.id.sp_category, 2); // Water Supply
        // Choosing a category reloads the sub-categories, so the test waits for that category's
        // first entry before picking from it; ward and street work the same way.
        waitFor("its sub-categories", () -> "No water supply".equals(item(main, R.id.sp_subcategory, 0)));
        select(main, R.id.sp_subcategory, 1); // Pipeline leakage
        select(main, R.id.sp_ward, 1);
        waitFor("ward 2's streets", () -> "Bank Colony".equals(item(main, R.id.sp_street, 0)));
        select(main, R.id.sp_street, 1);
        // System.nanoTime() makes the description unique, so the row matched later cannot be
        // another complaint with the same text.
        String[] values = {"Anil", "4-12", "Market Road", "9876543210", "Leak near the school " + System.nanoTime()};
        int[] fields = {R.id.et_name, R.id.et_hno, R.id.et_address, R.id.et_mobile, R.id.et_description};
        for (int i = 0; i < fields.length; i++) ((EditText) main.findViewById(fields[i])).setText(values[i]);
        main.findViewById(R.id.btn_submit).performClick();
        // peekNextStartedActivity leaves the intent queued, so next() can still take it.
        waitFor("the answer", () -> shadowOf(main).peekNextStartedActivity() != null);
        ComplaintStatusShowActivity shown = next(main, ComplaintStatusShowActivity.class);
        String status = text(shown, R.id.tv_status_desc);
        // The status text is passed as the assertion message, so a failed startsWith shows what
        // the screen said.
        assertTrue(status, status.startsWith("Your grievance has been registered successfully. Reference No: BGD"));

        back(main);
        click(main, R.id.chkStatusImageView);
        assertTrue(current(main) instanceof ComplaintStatusFragment);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitFor("my complaints", () -> list.getAdapter() != null);
        int last = list.getAdapter().getItemCount() - 1; // the newest grievance of this device
        // The row must be scrolled into view and laid out before findViewHolderForAdapterPosition
        // can return it.
        list.scrollToPosition(last);
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(last).itemView;
        // The reference number is cut from the status text at "BGD", so both screens must show the
        // same number.
        assertEquals("Complaint ID: " + status.substring(status.indexOf("BGD")), text(row, R.id.tv_grievance_id));
        assertEquals("Subject: Pipeline leakage", text(row, R.id.tv_subject));
        assertEquals("Description: " + values[4], text(row, R.id.tv_comp_desc));
        // The list joins house number and address with a comma and a space.
        assertEquals("Address: 4-12, Market Road", text(row, R.id.tv_grievance_address));
        assertEquals("Status: Pending", text(row, R.id.tv_grievance_status));
    }

    @Test
    public void complaintFormFieldErrors() {
        MainActivity main = home();
        openTile(main, 3);
        main.findViewById(R.id.registerImageView).performClick();
        // executePendingTransactions shows the form at once without idling the looper, so submit
        // is pressed while its spinners are still empty.
        main.getSupportFragmentManager().executePendingTransactions(); // the form, before its lists have arrived
        main.findViewById(R.id.btn_submit).performClick();
        // The category check comes first and answers with a toast rather than a field error.
        assertEquals("Please Select Category", ShadowToast.getTextOfLatestToast());
        waitForComplaintForm(main);
        // et_mobile appears twice because the mobile is checked twice: empty, then wrong length.
        // Each pass submits, expects the error for the current value, then types values[i] for the
        // next pass; e.g. pass 3 types "12345", so pass 4 expects the valid-number error.
        int[] fields = {R.id.et_name, R.id.et_hno, R.id.et_address, R.id.et_mobile, R.id.et_mobile, R.id.et_description};
        String[] values = {"Anil", "4-12", "Market Road", "12345", "9876543210", ""};
        String[] errors = {"Please Enter name", "Please Enter House No", "Please Enter Address", "Please Enter mobile",
                "Please enter valid mobile number", "Please Enter Description"};
        for (int i = 0; i < fields.length; i++) {
            EditText field = main.findViewById(fields[i]);
            main.findViewById(R.id.btn_submit).performClick();
            assertEquals(errors[i], String.valueOf(field.getError()));
            field.setText(values[i]);
        }
        ShadowLooper.idleMainLooper();
        // The last pass left the description blank, so no screen may have been started.
        assertNull(shadowOf(main).peekNextStartedActivity());
        ((EditText) main.findViewById(R.id.et_description)).setText("Leak near the school");
        laterCallsAnswer(current(main), 500); // the upload is answered with an error
        main.findViewById(R.id.btn_submit).performClick();
        waitFor("the error", () -> "error user".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failed upload must not open the status screen.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    // the user leaves the complaint form or my complaints before their lists arrive
    @Test
    public void complaintScreensLeftBeforeTheirAnswers() {
        MainActivity main = home();
        openTile(main, 3);
        // Each screen is opened with a plain click, without idling the looper, before
        // leaveBeforeAnswer runs.
        for (int screen : new int[] {R.id.registerImageView, R.id.chkStatusImageView}) {
            main.findViewById(screen).performClick();
            leaveBeforeAnswer(main);
        }
        assertTrue(main.findViewById(R.id.chkStatusImageView).isShown());
    }

    @Test
    public void contactUsShowsCommissionerOfficeSocialLinksAndWebsite() {
        MainActivity main = home();
        openTile(main, 4);
        click(main, R.id.iv_comm);
        waitFor("the commissioner", () -> "G. Anjaiah".equals(text(main, R.id.tv_comm_name)));
        assertEquals("Municipal Commissioner", text(main, R.id.tv_comm_designation));
        assertEquals("9000000010", text(main, R.id.tv_comm_mobile));
        assertEquals("commissioner.bandlaguda@example.org", text(main, R.id.tv_comm_email));
        back(main);
        click(main, R.id.iv_office);
        // Only the start of the office text is checked.
        waitFor("the office", () -> text(main, R.id.tv_comm).startsWith("Bandlaguda Municipal Office"));
        click(main, R.id.btn_direction);
        assertEquals("https://maps.google.com/?q=Bandlaguda+Jagir+Municipal+Office", started(main).getDataString());
        back(main);
        click(main, R.id.iv_social);
        // The loading dialog closing is the sign that the links have arrived.
        waitFor("the links", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(main, R.id.layout_name_facebook);
        assertEquals("https://facebook.example/bandlaguda", started(main).getDataString());
        click(main, R.id.layout_name_twitter);
        assertEquals("https://twitter.example/bandlaguda", started(main).getDataString());
        back(main);
        click(main, R.id.iv_website);
        Intent web = started(main);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://civic-portal.example/bandlaguda", web.getDataString());
    }

    @Test
    public void commissionerLeftBeforeAnErrorAnswer() {
        MainActivity main = home();
        openTile(main, 4);
        // The failing URL is set before the tap; no toast afterwards shows the late error is not
        // reported once the user has left.
        ApiConfig.baseUrl = emptyAnswers(500);
        main.findViewById(R.id.iv_comm).performClick();
        leaveBeforeAnswer(main);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static void waitForComplaintForm(MainActivity main) {
        // The two spinners load separately, and the form counts as ready only when each shows its
        // expected first entry.
        waitFor("the complaint form", () -> "Garbage not lifted".equals(item(main, R.id.sp_subcategory, 0))
                && "Gandhi Nagar Road".equals(item(main, R.id.sp_street, 0)));
    }

    // citizen services > details: the departments, the first one expanded
    private static ExpandableListView citizenServiceDepartments(MainActivity main) {
        openTile(main, 2);
        click(main, R.id.iv_citizen_detailes);
        ExpandableListView depts = main.findViewById(R.id.expandable_listview);
        waitFor("the departments", () -> depts.getExpandableListAdapter() != null);
        // Expanding a group adds its child rows on the next layout; idling the looper lets
        // getChildAt find them.
        depts.expandGroup(0);
        ShadowLooper.idleMainLooper();
        return depts;
    }

    private static void saysErrorUser(MainActivity main) {
        waitFor("the error", () -> "error user".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Clearing the toasts lets the next call wait for a new "error user" toast instead of
        // matching this one.
        ShadowToast.reset();
    }

    private static void askStatus(MainActivity main, String mobile, String ref) {
        ((EditText) main.findViewById(R.id.et_mNo)).setText(mobile);
        ((EditText) main.findViewById(R.id.et_sno)).setText(ref);
        click(main, R.id.img_btn_submit);
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as fragment transactions, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private static void back(MainActivity main) {
        // Back goes through the OnBackPressedDispatcher, so callbacks registered there see it as
        // the user's back press.
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    private static void select(MainActivity main, int spinner, int position) {
        ((Spinner) main.findViewById(spinner)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    private static Object item(MainActivity main, int spinner, int position) {
        Spinner s = main.findViewById(spinner);
        // Returns null instead of throwing while the spinner has no adapter or fewer entries than
        // position, so waitFor can poll it before the list arrives.
        return s.getAdapter() == null || s.getAdapter().getCount() <= position ? null : s.getAdapter().getItem(position);
    }
}
