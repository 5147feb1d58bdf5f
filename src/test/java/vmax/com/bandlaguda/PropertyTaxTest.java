/*
 * Robolectric tests for the property tax and water charge screens, driven the way a user reaches
 * them. Home tiles 10 and 11 open fragments whose image buttons start either WebView pages,
 * checked by the URL loaded into them, or search screens. A search screen takes a typed number,
 * shows a toast or snackbar for bad input, and opens the details screen with owner and yearly tax
 * rows on a match. The last test calls the two SOAP clients directly and checks that a failing
 * service is reported with an error.
 */
package vmax.com.bandlaguda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.soap.CentralTaxSoapClient;
import app.soap.TaxSoapClient;
import vmax.com.bandlaguda.activities.MainActivity;
import vmax.com.bandlaguda.onlineactivities.PropertyTaxCalculatorActivity;
import vmax.com.bandlaguda.taxactivities.PayPropertyTaxActivity;
import vmax.com.bandlaguda.taxactivities.SearchAccessmentActivity;
import vmax.com.bandlaguda.taxactivities.SearchHouseActivity;
import vmax.com.bandlaguda.taxactivities.SearchPTINActivity;
import vmax.com.bandlaguda.taxactivities.TaxDetailsActivity;
import vmax.com.bandlaguda.taxactivities.WaterChargesActivity;

public class PropertyTaxTest extends AppTestBase {

    /**
     * Each click on the tile's fragment starts a page whose WebView must have loaded the expected
     * address by the time url reads it back.
     */
    @Test
    public void payTaxesOnlineOpensPropertyTaxAndWaterChargesPages() {
        MainActivity main = home();
        Fragment payTaxes = openTile(main, 10);
        payTaxes.getView().findViewById(R.id.iv_paytax).performClick();
        assertEquals("https://cdma.cgg.gov.in/CDMA_ARBS/CDMA_PG/GetPTdetails_MB?rp=M&rp=M&rp=M&rp=M", url(next(main, PayPropertyTaxActivity.class)));
        payTaxes.getView().findViewById(R.id.iv_water_charges).performClick();
        assertEquals("https://epaycdma.telangana.gov.in:8080/ePayPortal/cdma/getYourWaterDues.do", url(next(main, WaterChargesActivity.class)));
    }

    @Test
    public void propertyTaxTileOpensPayTaxAndCalculatorPages() {
        MainActivity main = home();
        Fragment propertyTax = openTile(main, 11);
        propertyTax.getView().findViewById(R.id.iv_paytax).performClick();
        // For the pay tax button only the started activity's class is checked, not the page it
        // loads.
        assertEquals(PayPropertyTaxActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        propertyTax.getView().findViewById(R.id.iv_searchhouse).performClick();
        assertEquals("https://civic-portal.example/property_tax_calculator.php?ulbid=259", url(next(main, PropertyTaxCalculatorActivity.class)));
    }

    @Test
    public void searchByHouseNoShowsSortedYearlyTaxAndTotal() {
        SearchHouseActivity search = open(R.id.iv_searchhousenumber, SearchHouseActivity.class);
        Spinner municipality = search.findViewById(R.id.sp_muni);
        // The municipality list is filled asynchronously, so selecting before the adapter exists
        // would have nothing to select.
        waitFor("the municipalities", () -> municipality.getAdapter() != null);
        municipality.setSelection(2);
        assertEquals("Bandlaguda", municipality.getSelectedItem());
        submit(search, "9-4-86/1");
        TaxDetailsActivity details = next(search, TaxDetailsActivity.class);
        TextView district = details.findViewById(R.id.val_district);
        // The details arrive asynchronously, so the other fields are read only once the district
        // has appeared.
        waitFor("the district", () -> "Rangareddy".equals(district.getText().toString()));
        assertEquals("K. Ramesh Reddy", text(details, R.id.val_owner_name));
        assertEquals("9-4-86/1", text(details, R.id.val_door_no));
        assertEquals("Bandlaguda", text(details, R.id.val_ulb_name));
        // The total is the sum of the five yearly rows below: 2400 + 2346 + 2310 + 2310 + 2300 =
        // 11666.
        assertEquals("Total Due - 11666.0", text(details, R.id.val_tax_due));
        RecyclerView rows = details.findViewById(R.id.list_tax_details);
        // Rows are expected newest year first, with only the latest year marked as current tax.
        String[] expected = {"2025-26 Current Tax 2400.0", "2024-25 Arrear Tax 2346.0", "2023-24 Arrear Tax 2310.0",
                "2022-23 Arrear Tax 2310.0", "2021-22 Arrear Tax 2300.0"};
        assertEquals(expected.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            // RecyclerView binds only rows it lays out, so without scrolling and idling the looper
            // the holder for position i could be null.
            rows.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected[i], text(row, R.id.val_demand_year) + " " + text(row, R.id.val_taxType) + " " + text(row, R.id.val_total));
        }
    }

    @Test
    public void searchByPtinShowsTheOwner() {
        SearchPTINActivity search = open(R.id.iv_searchaccessment, SearchPTINActivity.class);
        // A full ten-digit number; the four-digit one in the rejection test is refused before any
        // lookup.
        submit(search, "0259000102");
        assertEquals("S. Lakshmi Devi", text(next(search, TaxDetailsActivity.class), R.id.val_owner_name));
    }

    @Test
    public void searchByAssessmentNoShowsTheOwner() {
        SearchAccessmentActivity search = open(R.id.iv_searchaccess, SearchAccessmentActivity.class);
        submit(search, "0259100103");
        assertEquals("Mohammed Azeem", text(next(search, TaxDetailsActivity.class), R.id.val_owner_name));
    }

    @Test
    public void searchScreensRejectMissingShortAndUnknownNumbers() {
        // Started directly with an empty intent, so no municipality has been chosen yet.
        SearchHouseActivity house = start(SearchHouseActivity.class, new Intent());
        Spinner municipality = house.findViewById(R.id.sp_muni);
        waitFor("the municipalities", () -> municipality.getAdapter() != null);
        // Submitting before picking a municipality is refused with a toast, even with a valid door
        // number.
        submit(house, "9-4-86/1");
        assertEquals("Please select Municipality", ShadowToast.getTextOfLatestToast());
        municipality.setSelection(2);
        // With a municipality chosen, an empty door number gets its own toast.
        submit(house, "");
        assertEquals("Door no required...", ShadowToast.getTextOfLatestToast());
        // An unknown door number is only known after the lookup, and it is reported in a snackbar
        // rather than a toast, hence the wait.
        submit(house, "99-99");
        waitFor("the snackbar", () -> house.findViewById(R.id.snackbar_text) != null);
        assertEquals("No data available...", text(house, R.id.snackbar_text));

        SearchPTINActivity ptin = start(SearchPTINActivity.class, new Intent());
        // Short numbers are refused synchronously, so the toast can be checked right after the
        // click.
        submit(ptin, "0259");
        assertEquals("Enter valid assesment number", ShadowToast.getTextOfLatestToast());
        // An unknown PTIN fails only after the asynchronous lookup, so the toast is awaited.
        submit(ptin, "0259999999");
        waitFor("the PTIN error", () -> "Invalid Assessment Number/No Data Found".equals(ShadowToast.getTextOfLatestToast()));

        SearchAccessmentActivity assessment = start(SearchAccessmentActivity.class, new Intent());
        submit(assessment, "0259");
        assertEquals("Enter valid assesment number", ShadowToast.getTextOfLatestToast());
        submit(assessment, "0259199999");
        waitFor("the assessment error", () -> "404-No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        // A failed assessment lookup must not open the details screen.
        assertEquals(null, shadowOf(assessment).getNextStartedActivity());
    }

    // a lookup that fails after a good one on the same client is reported, not answered with the earlier bill
    @Test
    public void aFailedLookupAfterAGoodOneIsReported() throws Exception {
        TaxSoapClient tax = new TaxSoapClient(RuntimeEnvironment.getApplication());
        CentralTaxSoapClient central = new CentralTaxSoapClient();
        assertEquals("S. Lakshmi Devi", tax.getTaxArrearDetails(259000102L, 259).getOwnerName());
        assertEquals("Mohammed Azeem", central.getTaxArrearDetails(259100103L, 259).getOwnerName());
        // Both service URLs are static, so repointing them reaches the clients already built and
        // used above.
        TaxSoapClient.serviceUrl = CentralTaxSoapClient.serviceUrl = emptyAnswers(500);
        // Both clients give the same message for the failing service.
        assertEquals("Service not available...", assertThrows(Exception.class, () -> tax.getTaxArrearDetails(259000102L, 259)).getMessage());
        assertEquals("Service not available...", assertThrows(Exception.class, () -> central.getTaxArrearDetails(259100103L, 259)).getMessage());
    }

    // Property tax tile -> the search screen behind `image`
    private static <T extends Activity> T open(int image, Class<T> type) {
        MainActivity main = home();
        // Tile 11 is the fragment holding the three search buttons; each call starts from a fresh
        // home screen.
        openTile(main, 11).getView().findViewById(image).performClick();
        return next(main, type);
    }

    // types the number (house no. or PTIN/assessment no.) and taps submit
    private static void submit(Activity search, String number) {
        // Only the house number screen uses et_hno; the PTIN and assessment screens share the
        // et_ptin field id.
        EditText field = search.findViewById(search instanceof SearchHouseActivity ? R.id.et_hno : R.id.et_ptin);
        field.setText(number);
        search.findViewById(R.id.img_btn_submit).performClick();
        // Idling runs work the click posted on the main thread, such as validation toasts, before
        // the caller asserts; network results still need waitFor.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the URL most recently loaded into the page's WebView, so the page must have a WebView
     * with this id.
     */
    private static String url(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
