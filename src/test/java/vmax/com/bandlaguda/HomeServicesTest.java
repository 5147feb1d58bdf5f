/*
 * Covers the home tiles for representatives, property-tax self assessment, staff directory,
 * important contacts, suggestions and water-tanker booking. Tests open a tile with openTile and
 * wait for answers with waitFor or the rows helper. They then check texts, snackbars, toasts and
 * the app's dialogs, and answer those dialogs through their buttons. Call and dial dialogs are
 * confirmed with answerYes, which hands back the started intent. Error cases switch
 * ApiConfig.baseUrl to emptyAnswers(500), use laterCallsAnswer, or change the shared
 * ApiServer.seed or ApiServer.tankerAvailable, which are put back in finally blocks.
 */
package vmax.com.bandlaguda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.ApiServer;
import vmax.com.bandlaguda.activities.MainActivity;
import vmax.com.bandlaguda.retrofit_service.ApiConfig;
import vmax.com.bandlaguda.subfragments.TankerBookingFragment;
import vmax.com.bandlaguda.subfragments.TankerStatusFragment;
import vmax.com.bandlaguda.taxactivities.SelfAssessmentActivity;

// Home tiles: representatives, self assessment, staff directory, important contacts, suggestion, water tanker
public class HomeServicesTest extends AppTestBase {

    @Test
    public void representativesShowWardCouncillorAndPublicRepresentativeDetails() {
        MainActivity main = home();
        // Tile 12 opens the representatives menu; iv_municipal leads to a ward list expected to
        // hold two wards.
        openTile(main, 12).getView().findViewById(R.id.iv_municipal).performClick();
        RecyclerView wards = rows(main, R.id.recycler_view_department, 2);
        assertEquals("Ward 2 - Bank Colony", text(row(wards, 1), R.id.tv_deptname));
        tap(wards, 1);
        LinearLayout council = current(main).getView().findViewById(R.id.council_container);
        // The councillor card is added to council_container when its answer arrives, so a child
        // count of one marks it loaded.
        waitFor("the councillor", () -> council.getChildCount() == 1);
        assertEquals("R. Padma", text(council, R.id.tv_council_name));
        assertEquals("BRS", text(council, R.id.tv_council_party));

        // Two back presses: from the councillor screen to the ward list, then to the
        // representatives menu that holds iv_public.
        main.getOnBackPressedDispatcher().onBackPressed();
        main.getOnBackPressedDispatcher().onBackPressed();
        current(main).getView().findViewById(R.id.iv_public).performClick();
        RecyclerView reps = rows(main, R.id.recycler_view_department, 3);
        assertEquals("Member of Legislative Assembly", text(row(reps, 1), R.id.tv_deptname));
        tap(reps, 1);
        View details = current(main).getView();
        Spinner spinner = details.findViewById(R.id.councilSpinner);
        // the spinner's own reload of the MLA answered too, so it can't land after the next choice
        waitFor("the MLA", () -> spinner.getAdapter() != null && text(details, R.id.councilName).equals("D. Anand Kumar"));
        // The spinner starts on the representative tapped in the list.
        assertEquals("Member of Legislative Assembly", spinner.getSelectedItem());
        // Position 2 picks another representative, whose name and mobile must replace the first
        // one's.
        spinner.setSelection(2);
        waitFor("the chairperson", () -> text(details, R.id.councilName).equals("S. Mahender"));
        assertEquals("9000000003", text(details, R.id.councilMobile));

        // CALL_PHONE is granted first; the dialog's YES must then start ACTION_CALL with the
        // number shown.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.callButton).performClick();
        Intent call = answerYes(main, "Do You Want to Call? 9000000003");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000003", call.getDataString());
    }

    @Test
    public void representativesSurviveLeavingEarlyAndServerErrors() {
        MainActivity main = home();
        openTile(main, 12).getView().findViewById(R.id.iv_municipal).performClick();
        press(rows(main, R.id.recycler_view_department, 2), 1); // the councillor arrives for a screen already left
        leaveBeforeAnswer(main);
        main.getOnBackPressedDispatcher().onBackPressed();
        current(main).getView().findViewById(R.id.iv_public).performClick();
        press(rows(main, R.id.recycler_view_department, 3), 1); // so do the representatives and the MLA's details
        leaveBeforeAnswer(main);

        RecyclerView reps = rows(main, R.id.recycler_view_department, 3);
        // The second representative's mobile is changed in the shared seed, so the details request
        // finds no match; the finally block puts the value back.
        JsonObject mla = ApiServer.seed.getAsJsonArray("representatives").get(1).getAsJsonObject();
        mla.addProperty("mobile", "9000000099"); // the number tapped has no details any more
        try {
            tap(reps, 1);
            waitFor("no details", () -> "No Data Available".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            mla.addProperty("mobile", "9000000002");
        }

        main.getOnBackPressedDispatcher().onBackPressed();
        reps = rows(main, R.id.recycler_view_department, 3);
        ApiConfig.baseUrl = emptyAnswers(500);
        tap(reps, 1);
        View details = current(main).getView();
        // The dialog closing shows each failed answer has been handled.
        waitFor("the error answers", () -> !ShadowDialog.getLatestDialog().isShowing());
        details.findViewById(R.id.callButton).performClick(); // no details to call
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void selfAssessmentOpensItsFivePages() {
        MainActivity main = home();
        View page = openTile(main, 13).getView();
        // icons and paths line up by index: each icon opens SelfAssessmentActivity, whose WebView
        // loads the common address followed by paths[i].
        int[] icons = {R.id.iv_tax_self_assessment, R.id.iv_unique_reference_number_tax, R.id.iv_tax_floor,
                R.id.iv_assessment_ppt, R.id.iv_assessment_video};
        String[] paths = {"otp.do", "getAsmtDtlsWithUrn.do", "modifyAssesment.do", "Circulars&GOs", "selfAsmtVideo.do"};
        for (int i = 0; i < icons.length; i++) {
            page.findViewById(icons[i]).performClick();
            SelfAssessmentActivity web = next(main, SelfAssessmentActivity.class);
            assertEquals("https://ptnewulbsonlinepay.telangana.gov.in/" + paths[i],
                    shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void staffDirectoryListsDepartmentStaffAndDials() {
        MainActivity main = home();
        openTile(main, 14);
        RecyclerView departments = rows(main, R.id.recycler_view, 3);
        assertEquals("Town Planning", text(row(departments, 1), R.id.tv_deptname));
        tap(departments, 1);
        RecyclerView staff = rows(main, R.id.recycler_view, 1);
        // The staff screen preselects the tapped department in its spinner.
        assertEquals("Town Planning", ((Spinner) main.findViewById(R.id.sp_dept)).getSelectedItem());
        View officer = row(staff, 0);
        assertEquals("N. Raghu", text(officer, R.id.tv_name_display));
        assertEquals("Town Planning Officer", text(officer, R.id.tv_designation_display));
        officer.findViewById(R.id.officersCall).performClick();
        // Staff numbers are offered with ACTION_DIAL, not the ACTION_CALL of the representatives,
        // and no permission is granted for it.
        Intent dial = answerYes(main, "Do You Want to Call? 9848100003");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9848100003", dial.getDataString());
    }

    @Test
    public void staffDirectoryErrorAnswersAndNoDepartments() {
        MainActivity main = home();
        openTile(main, 14);
        RecyclerView departments = rows(main, R.id.recycler_view, 3);
        // The current base URL is saved, so the loop below can return to it.
        String standIn = ApiConfig.baseUrl;
        ApiConfig.baseUrl = emptyAnswers(500);
        tap(departments, 1); // a department's staff, answered by an error status
        waitFor("the error", () -> "error user".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Two pops: the staff screen, then the department list, back to home.
        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();

        JsonArray kept = ApiServer.seed.getAsJsonArray("departments");
        ApiServer.seed.add("departments", new JsonArray());
        try {
            for (String server : new String[] {emptyAnswers(500), standIn}) { // the departments: an error status, then an empty list
                ApiConfig.baseUrl = server;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap on the tile
                // Both rounds end in the same toast text, so the test waits for the toast count to
                // grow instead of comparing text that could match the previous round.
                int toasts = ShadowToast.shownToastCount();
                openTile(main, 14);
                waitFor("the answer", () -> ShadowToast.shownToastCount() > toasts);
                assertEquals("No Data Available", ShadowToast.getTextOfLatestToast());
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                main.getSupportFragmentManager().popBackStackImmediate();
            }
        } finally {
            ApiServer.seed.add("departments", kept);
        }
    }

    @Test
    public void importantContactsFollowTheDepartmentSpinner() {
        MainActivity main = home();
        openTile(main, 15);
        RecyclerView contacts = rows(main, R.id.recycler_view, 1);
        assertEquals("Bandlaguda Police Station", text(row(contacts, 0), R.id.tv_name_display));
        ((Spinner) main.findViewById(R.id.sp_dept)).setSelection(2);
        // The adapter already exists from the first department, so the wait is on its row count
        // becoming two.
        waitFor("the hospitals", () -> contacts.getAdapter().getItemCount() == 2);
        View phc = row(contacts, 1);
        assertEquals("Urban PHC", text(phc, R.id.tv_name_display));
        assertEquals("Medical Officer", text(phc, R.id.tv_designation_display));
        assertEquals("9848200002", text(phc, R.id.tv_mobile_display));
    }

    @Test
    public void importantContactsOfAnEmptyDepartmentAndServerError() {
        MainActivity main = home();
        openTile(main, 15);
        RecyclerView contacts = rows(main, R.id.recycler_view, 1);
        ((Spinner) main.findViewById(R.id.sp_dept)).setSelection(3); // Ambulance: no contacts
        // An empty department drops the adapter instead of keeping the previous rows.
        waitFor("the police station gone", () -> contacts.getAdapter() == null);
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap on the tile
        ApiConfig.baseUrl = emptyAnswers(500);
        openTile(main, 15);
        waitFor("the error", () -> "error user".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void suggestionIsSentAndAnsweredThenBackHome() {
        MainActivity main = home();
        View form = openTile(main, 16).getView();
        fill(form, R.id.et_name_idea, "Ravi Kumar", R.id.et_mobileNumber_idea, "9876543210",
                R.id.et_emailId_idea, "ravi@example.com", R.id.et_address, "12 Bank Colony", R.id.et_write_idea, "More street lights");
        form.findViewById(R.id.btn_submit_idea).performClick();
        // The success message comes in an appcompat AlertDialog, not a toast.
        androidx.appcompat.app.AlertDialog alert = answer("the idea");
        assertEquals("Thank you! Your idea has been submitted successfully", message(alert));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming returns to home: an empty back stack and a visible home list.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_recycler).getVisibility());
    }

    @Test
    public void suggestionErrorAnswerShowsTheFailure() {
        MainActivity main = home();
        // The failing URL is set before the tile opens, so the submit is what meets the 500.
        ApiConfig.baseUrl = emptyAnswers(500);
        View form = openTile(main, 16).getView();
        fill(form, R.id.et_name_idea, "Ravi Kumar", R.id.et_mobileNumber_idea, "9876543210",
                R.id.et_emailId_idea, "ravi@example.com", R.id.et_address, "12 Bank Colony", R.id.et_write_idea, "More street lights");
        form.findViewById(R.id.btn_submit_idea).performClick();
        waitFor("the failure", () -> "error user".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void suggestionFieldErrors() {
        MainActivity main = home();
        View form = openTile(main, 16).getView();
        // The form starts fully valid, so each row below breaks exactly one field.
        fill(form, R.id.et_name_idea, "Ravi Kumar", R.id.et_mobileNumber_idea, "9876543210", R.id.et_emailId_idea, "ravi@example.com",
                R.id.et_address, "12 Bank Colony", R.id.et_write_idea, "More street lights");
        // Each row is field, bad value, expected error. Names of two and of eighteen characters
        // both break the 3-15 rule; a mobile starting with 5 and a five-digit one both fail the
        // valid-number check; an address with no dot after the @ fails the email check.
        Object[][] wrong = {
                {R.id.et_name_idea, "", "Name should not be empty"},
                {R.id.et_name_idea, "Ra", "Name should be 3-15 characters long"},
                {R.id.et_name_idea, "Ravi Kumar Reddy G", "Name should be 3-15 characters long"},
                {R.id.et_mobileNumber_idea, "", "Please Enter mobile"},
                {R.id.et_mobileNumber_idea, "5876543210", "Please enter valid mobile number"},
                {R.id.et_mobileNumber_idea, "98765", "Please enter valid mobile number"},
                {R.id.et_emailId_idea, "ravi@example", "Enter please enter a valid email address"},
                {R.id.et_address, "", "Enter please enter address"},
                {R.id.et_write_idea, "", "Enter please enter Suggestion"}};
        for (Object[] w : wrong) {
            EditText field = form.findViewById((Integer) w[0]);
            String right = field.getText().toString();
            field.setText((String) w[1]);
            form.findViewById(R.id.btn_submit_idea).performClick();
            assertEquals(w[2], String.valueOf(field.getError()));
            // Restoring the good value and clearing the error keep each row's check independent of
            // the one before.
            field.setText(right);
            field.setError(null);
        }
        // No success dialog: none of the broken forms was accepted.
        assertFalse(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
    }

    @Test
    public void waterTankerBookingThenMyRequestsListsIt() {
        MainActivity main = home();
        View form = filledBooking(main);
        form.findViewById(R.id.btn_booktanker).performClick();
        androidx.appcompat.app.AlertDialog alert = answer("the booking");
        String booked = message(alert);
        assertTrue(booked, booked.startsWith("Tanker booked successfully. Request ID: "));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap on the tile
        openTile(main, 17).getView().findViewById(R.id.iv_checkstatus).performClick();
        assertTrue(current(main) instanceof TankerStatusFragment);
        RecyclerView mine = main.findViewById(R.id.recycler_view);
        waitFor("my requests", () -> mine.getAdapter() != null);
        // The newest request is expected in the last row.
        View request = row(mine, mine.getAdapter().getItemCount() - 1);
        // The request ID is the text after the last space of the success message; e.g. "… Request
        // ID: 42" gives "42".
        assertEquals(booked.substring(booked.lastIndexOf(' ') + 1), text(request, R.id.idGrievance));
        assertEquals("12 Bank Colony", text(request, R.id.addressGrievance));
        assertEquals("15-8-2026", text(request, R.id.dateGrievance));
        // The booked time is shown in the row's description field.
        assertEquals("10:30 AM", text(request, R.id.descriptionGrievance));
    }

    @Test
    public void waterTankerUnavailableShowsTheServerMessage() {
        // tankerAvailable is a static switch on ApiServer; it is reset in the finally block so
        // other tests book normally.
        ApiServer.tankerAvailable = false;
        try {
            MainActivity main = home();
            Fragment tanker = openTile(main, 17);
            tanker.getView().findViewById(R.id.iv_booktanker).performClick();
            waitFor("the answer", () -> "Tanker service is not available now".equals(ShadowToast.getTextOfLatestToast()));
            // When no tanker is available the app stays on the tanker screen and only shows the
            // server's message.
            assertSame(tanker, current(main));
        } finally {
            ApiServer.tankerAvailable = true;
        }
    }

    // an error answer, then the user leaving before a good answer arrives
    @Test
    public void waterTankerErrorAnswerAndLeavingBeforeTheAnswer() {
        MainActivity main = home();
        // The current base URL is saved, so it can be restored after the failing one.
        String standIn = ApiConfig.baseUrl;
        ApiConfig.baseUrl = emptyAnswers(500);
        Fragment tanker = openTile(main, 17);
        tanker.getView().findViewById(R.id.iv_booktanker).performClick();
        waitFor("the failure", () -> "error user".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(tanker, current(main));
        main.getSupportFragmentManager().popBackStackImmediate();
        ApiConfig.baseUrl = standIn;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap on the tile
        openTile(main, 17).getView().findViewById(R.id.iv_booktanker).performClick();
        leaveBeforeAnswer(main);
        // With the booking screen left, no fragment remains, which is the home screen.
        assertEquals(null, current(main));
    }

    @Test
    public void tankerFormChecks() {
        MainActivity main = home();
        View form = openBooking(main);
        View book = form.findViewById(R.id.btn_booktanker);
        // Each step names the field, the error expected on the next submit, and the value typed
        // afterwards, so a step's error comes from the value typed in the step before. E.g. step 2
        // types a number starting with 5, so step 3 expects the valid-number error and then types
        // nine digits, which step 4 also rejects.
        Object[][] steps = {
                {R.id.et_name, "Please Enter name", "Ravi Kumar"},
                {R.id.et_mobileNumber, "Please Enter mobile ", "5876543210"},
                {R.id.et_mobileNumber, "Please enter valid mobile number ", "987654321"},
                {R.id.et_mobileNumber, "Please enter valid mobile number ", "9876543210"},
                {R.id.et_address, "Please Enter Address ", "12 Bank Colony"},
                {R.id.et_date, "Please Select Date", "15-8-2026"},
                {R.id.et_time, "Please Select Time", null}};
        for (Object[] step : steps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // an earlier snackbar runs out
            book.performClick();
            ShadowLooper.idleMainLooper();
            EditText field = form.findViewById((Integer) step[0]);
            // Fields that fail report through setError; where no error is set, the message is
            // expected in the snackbar instead.
            if (field.getError() != null) assertEquals(step[1], field.getError().toString());
            else assertEquals(step[1], text(main.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
            // Clearing the error matters because the next step chooses between field error and
            // snackbar by whether getError is null.
            field.setError(null);
            if (step[2] != null) field.setText((String) step[2]);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
    }

    @Test
    public void tankerBookingServerErrors() {
        MainActivity main = home();
        View form = filledBooking(main);
        laterCallsAnswer(current(main), 500); // from here on the form's requests fail
        form.findViewById(R.id.btn_booktanker).performClick();
        waitFor("the booking's error", () -> "error user".equals(ShadowToast.getTextOfLatestToast()));
        // No success dialog: the booking's 500 ends only in the toast.
        assertFalse(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ShadowToast.reset();
        ((Spinner) form.findViewById(R.id.sp_division)).setSelection(1);
        waitFor("the streets' error", () -> "error user".equals(ShadowToast.getTextOfLatestToast()));
        form.findViewById(R.id.btn_booktanker).performClick(); // ward 2 has no street to choose
        ShadowLooper.idleMainLooper();
        assertEquals("Please Select Street", text(main.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));

        ApiConfig.baseUrl = ApiServer.start();
        main.getOnBackPressedDispatcher().onBackPressed();
        Fragment tanker = current(main);
        ApiConfig.baseUrl = emptyAnswers(500); // the tanker check is answered, the form's wards fail
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the snackbar runs out
        tanker.getView().findViewById(R.id.iv_booktanker).performClick();
        waitFor("the wards' error", () -> "error user".equals(ShadowToast.getTextOfLatestToast()));
        // The form is read again because a new booking screen has replaced the earlier one.
        form = current(main).getView();
        // Only name and mobile are filled, which is enough to reach the ward check.
        fill(form, R.id.et_name, "Ravi Kumar", R.id.et_mobileNumber, "9876543210");
        form.findViewById(R.id.btn_booktanker).performClick(); // no ward to choose
        ShadowLooper.idleMainLooper();
        assertEquals("Please Select Ward", text(main.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void tankerTimePickerShowsTwelveHourTime() {
        MainActivity main = home();
        EditText time = openBooking(main).findViewById(R.id.et_time);
        int[][] picks = {{0, 15}, {9, 5}, {12, 45}, {13, 0}}; // each branch of formatTime
        String[] shown = {"12:15 AM", "9:05 AM", "12:45 PM", "1:00 PM"};
        for (int i = 0; i < picks.length; i++) {
            long now = SystemClock.uptimeMillis();
            // A down event and an up event 50 ms later make a tap on the field; after idling, the
            // latest dialog is expected to be the time picker.
            time.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            time.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            ShadowLooper.idleMainLooper();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // updateTime takes 24-hour values and OK writes them formatted: 0:15 becomes 12:15 AM
            // and 13:00 becomes 1:00 PM.
            picker.updateTime(picks[i][0], picks[i][1]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(shown[i], time.getText().toString());
        }
    }

    // WaterTankerFragment's "book" (tanker_status.php 200) → TankerBookingFragment with its wards and streets loaded
    // the booking form, filled in
    private static View filledBooking(MainActivity main) {
        View form = openBooking(main);
        fill(form, R.id.et_name, "Ravi Kumar", R.id.et_mobileNumber, "9876543210", R.id.et_address, "12 Bank Colony",
                R.id.et_date, "15-8-2026", R.id.et_time, "10:30 AM");
        return form;
    }

    private static View openBooking(MainActivity main) {
        // The tanker check must succeed before the booking form replaces the screen; the streets
        // are the list awaited, since they are reloaded for the chosen ward.
        openTile(main, 17).getView().findViewById(R.id.iv_booktanker).performClick();
        waitFor("the booking form", () -> current(main) instanceof TankerBookingFragment);
        View form = current(main).getView();
        Spinner streets = form.findViewById(R.id.sp_street);
        waitFor("the streets", () -> streets.getAdapter() != null);
        return form;
    }


    // the current screen's list once it holds `count` rows
    private static RecyclerView rows(MainActivity main, int id, int count) {
        // The view is looked up again on each poll and on return, because the current screen can
        // change while the answers arrive.
        waitFor("the list", () -> {
            RecyclerView list = current(main).getView().findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        return current(main).getView().findViewById(id);
    }

    private static void fill(View form, Object... idAndText) {
        // Arguments come in id and text pairs; an odd count would leave the last id without a text
        // and fail with an index error.
        for (int i = 0; i < idAndText.length; i += 2) ((EditText) form.findViewById((Integer) idAndText[i])).setText((String) idAndText[i + 1]);
    }

    // the app's "Do You Want to Call? …" dialog, answered YES: the intent it starts
    private static Intent answerYes(MainActivity main, String question) {
        // Reads the framework AlertDialog, unlike answer(), which waits for the appcompat one; the
        // message must match exactly before YES is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    private static androidx.appcompat.app.AlertDialog answer(String what) {
        // Polls until the latest dialog is an appcompat AlertDialog, the kind the success answers
        // use.
        waitFor(what, () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // The message is read from android.R.id.message inside the dialog's window.
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }
}
