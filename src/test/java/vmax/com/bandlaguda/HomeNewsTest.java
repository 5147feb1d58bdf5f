/*
 * Checks the home tiles for e-news, know your service person, media coverage, notifications and
 * online services. Each is opened with openTile by index and read once its list has an adapter.
 * loaded() polls a fragment's recycler_view for that adapter, and row() and text() then read
 * single rows. Error paths point ApiConfig.baseUrl at emptyAnswers(500) or at port 1 on the local
 * host, or call laterCallsAnswer for a fragment. Some tests change the shared ApiServer.seed and
 * put it back in a finally block.
 */
package vmax.com.bandlaguda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.time.Duration;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.fragments.EnewsFragment;
import app.fragments.KnowServiceFragment;
import app.fragments.MediaCoverageFragment;
import app.fragments.NotificationFragment;
import app.fragments.OnlineServicesFragment;
import stubs.ApiServer;
import vmax.com.bandlaguda.activities.MainActivity;
import vmax.com.bandlaguda.onlineactivities.*;
import vmax.com.bandlaguda.retrofit_service.ApiConfig;
import vmax.com.bandlaguda.subfragments.ComplaintFragment;
import vmax.com.bandlaguda.subfragments.EditionContentFragment;
import vmax.com.bandlaguda.subfragments.KnowServiceWardFragment;
import vmax.com.bandlaguda.subfragments.MediaShowFragment;

// Home tiles: e-news, know your service person, media coverage, notifications, online services
public class HomeNewsTest extends AppTestBase {

    // the fragment's list, once its answer has filled it
    private static RecyclerView loaded(Fragment f) {
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        // The label names the fragment class, so a timeout says which screen never got its list.
        waitFor("the list of " + f.getClass().getSimpleName(), () -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void enewsEditionOpensItsPages() {
        MainActivity main = home();
        RecyclerView editions = loaded(openTile(main, 5));
        assertTrue(current(main) instanceof EnewsFragment);
        assertEquals(2, editions.getAdapter().getItemCount());
        assertEquals("Edition 12", text(row(editions, 0), R.id.tv_edition_desc));
        assertEquals("01-05-2024", text(row(editions, 0), R.id.tv_edition_date));

        // Clicking an edition row replaces the screen with that edition's pages, which load on
        // their own and are awaited again.
        row(editions, 0).performClick();
        Fragment edition = current(main);
        assertTrue(edition instanceof EditionContentFragment);
        RecyclerView pages = loaded(edition);
        assertEquals("Edition 12", text(edition.getView(), R.id.text_edition));
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals("Swachh Bandlaguda drive", text(row(pages, 0), R.id.tv_news_desc));
        assertEquals("New parks in Ward 1", text(row(pages, 1), R.id.tv_news_desc));
    }

    @Test
    public void knowServicePersonByWardAndByService() {
        MainActivity main = home();
        Fragment know = openTile(main, 6);
        assertTrue(know instanceof KnowServiceFragment);
        know.getView().findViewById(R.id.tv_ward).performClick();
        Fragment byWard = current(main);
        assertTrue(byWard instanceof KnowServiceWardFragment);
        RecyclerView persons = loaded(byWard); // Ward 1, Gandhi Nagar Road
        assertEquals(2, persons.getAdapter().getItemCount());
        assertEquals("K. Ramesh", text(row(persons, 0), R.id.tv_name));
        assertEquals("Lineman", text(row(persons, 1), R.id.tv_desg));

        // Popping the back stack returns to the choice screen before the by-service path is tried.
        main.getSupportFragmentManager().popBackStack();
        current(main).getView().findViewById(R.id.tv_service).performClick();
        Fragment byService = current(main);
        assertTrue(byService instanceof ComplaintFragment);
        RecyclerView person = loaded(byService); // Garbage Collection, Ward 1, Gandhi Nagar Road
        assertEquals(1, person.getAdapter().getItemCount());
        View r = row(person, 0);
        assertEquals("K. Ramesh", text(r, R.id.tv_name));
        assertEquals("9848000101", text(r, R.id.tv_mobNo));
        assertEquals("Sanitation", text(r, R.id.tv_devision));
    }

    @Test
    public void knowServiceStreetWithNobodySaysNoData() {
        MainActivity main = home();
        openTile(main, 6).getView().findViewById(R.id.tv_ward).performClick();
        Fragment byWard = current(main);
        RecyclerView persons = loaded(byWard);
        ((Spinner) byWard.getView().findViewById(R.id.sp_street)).setSelection(1); // Nehru Street: nobody
        waitFor("the no-data answer", () -> "No Data Available ".equals(ShadowToast.getTextOfLatestToast()));
        // With nobody on the street the list is hidden rather than filled with rows.
        assertEquals(View.GONE, persons.getVisibility());
    }

    // server errors answer with no body (500; the stand-in's 404 once it has no wards); the user may leave before an answer
    @Test
    public void knowServicePersonErrorAnswersAndLeaving() {
        MainActivity main = home();
        openTile(main, 6);
        for (int choice : new int[] {R.id.tv_ward, R.id.tv_service}) { // wards first / complaint types first
            // First pass of each choice: every call fails, so the screen shows the error toast and
            // closes its dialog; the toasts are reset so the next wait sees a fresh one.
            ApiConfig.baseUrl = emptyAnswers(500);
            current(main).getView().findViewById(choice).performClick();
            waitFor("the error", () -> "error user".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            ShadowToast.reset();
            main.getSupportFragmentManager().popBackStackImmediate();

            // Second pass: answers are normal again, but the user leaves before they arrive.
            ApiConfig.baseUrl = ApiServer.start();
            current(main).getView().findViewById(choice).performClick();
            leaveBeforeAnswer(main);

            current(main).getView().findViewById(choice).performClick(); // lists arrive, then the later requests fail
            Fragment screen = current(main);
            loaded(screen);
            // Called after the lists have loaded, so the ward and street choices below are what
            // meet the 500.
            laterCallsAnswer(screen, 500);
            ((Spinner) screen.getView().findViewById(R.id.sp_ward)).setSelection(1);
            waitFor("the streets' error", () -> "error user".equals(ShadowToast.getTextOfLatestToast()));
            ((Spinner) screen.getView().findViewById(R.id.sp_street)).setSelection(1);
            // After the streets failed, choosing a street ends in the no-data toast, whose text
            // has a trailing space.
            waitFor("no persons", () -> "No Data Available ".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            ShadowToast.reset();
            main.getSupportFragmentManager().popBackStackImmediate();
        }
        ApiConfig.baseUrl = ApiServer.start();
        // Removing wards from the shared seed makes the ward request fail; the finally block puts
        // the array back for the other tests.
        JsonElement wards = ApiServer.seed.remove("wards");
        try {
            current(main).getView().findViewById(R.id.tv_service).performClick(); // the wards of the first complaint type
            waitFor("the error", () -> "error user".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ApiServer.seed.add("wards", wards);
        }
    }

    @Test
    public void mediaCoverageItemShowsItsStory() {
        MainActivity main = home();
        Fragment media = openTile(main, 7);
        assertTrue(media instanceof MediaCoverageFragment);
        RecyclerView items = loaded(media);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("Road works in Ward 2 completed", text(row(items, 1), R.id.service_text));

        // The click goes to the row's image view, which opens the story screen.
        row(items, 0).findViewById(R.id.imag_view_media).performClick();
        Fragment show = current(main);
        assertTrue(show instanceof MediaShowFragment);
        // The story's text arrives after the screen is shown, so it is polled for.
        waitFor("the story", () -> text(show.getView(), R.id.tv_desc_media).equals("Five thousand saplings planted across the municipality"));
        assertEquals("10-05-2024", text(show.getView(), R.id.tv_date_display));
    }

    @Test
    public void notificationsListed() {
        MainActivity main = home();
        Fragment notices = openTile(main, 8);
        assertTrue(notices instanceof NotificationFragment);
        RecyclerView list = loaded(notices);
        assertEquals(2, list.getAdapter().getItemCount());
        View r = row(list, 1);
        assertEquals("Water supply interrupted in Ward 2 on Sunday", text(r, R.id.message_tv));
        assertEquals("05-06-2024", text(r, R.id.date_tv));
        assertEquals("09:30 AM", text(r, R.id.time_tv));
    }

    // the stand-in answers an empty list with one "No Data Available" entry: the app shows it as a toast, no rows
    @Test
    public void noNotificationsSaysNoData() {
        // The shared notifications array is swapped for an empty one before home(), so the first
        // request already sees it, and put back in the finally block.
        JsonArray kept = ApiServer.seed.getAsJsonArray("notifications");
        ApiServer.seed.add("notifications", new JsonArray());
        try {
            MainActivity main = home();
            Fragment notices = openTile(main, 8);
            waitFor("the no-data answer", () -> "No Data Available".equals(ShadowToast.getTextOfLatestToast()));
            // A null adapter shows no list was built from the no-data entry.
            assertEquals(null, ((RecyclerView) notices.getView().findViewById(R.id.recycler_view)).getAdapter());
        } finally {
            ApiServer.seed.add("notifications", kept);
        }
    }

    // the user leaves e-news, media coverage or notifications before an error answer or a failure arrives
    @Test
    public void listLeftBeforeItsAnswerKeepsTheAppRunning() {
        MainActivity main = home();
        // Tiles 5, 7 and 8 are each tried against an HTTP 500 and against port 1 on the local
        // host, where the call fails with no status at all.
        for (int tile : new int[] {5, 7, 8}) {
            for (String server : new String[] {emptyAnswers(500), "http://127.0.0.1:1/"}) {
                ApiConfig.baseUrl = server;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap on the tile
                press(main.findViewById(R.id.home_recycler), tile);
                leaveBeforeAnswer(main);
            }
        }
        // The home list still being visible shows the late answers moved the app nowhere.
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_recycler).getVisibility());
    }

    @Test
    public void onlineServicesOpenTheirWebPages() {
        MainActivity main = home();
        Fragment online = openTile(main, 9);
        assertTrue(online instanceof OnlineServicesFragment);
        // cards and pages line up by index: pages[i] is what cards[i] should open.
        int[] cards = {R.id.card_view_water_tap, R.id.card_view_trade, R.id.card_view_water_trade_renewal,
                R.id.card_view_ads_permissions, R.id.card_view_pt_self, R.id.card_view_property_tax,
                R.id.card_view_building_permission, R.id.card_view_land_tax, R.id.card_view_road_cutting_permission};
        Class<?>[] pages = {NewWaterTapActivity.class, TradeApplicationActivity.class, TradeRenewalActivity.class,
                AdsPermissionActivity.class, PropertyTaxtSelfAssesmentActivity.class, PropertyTaxCalculatorActivity.class,
                BuildingPermissionActivity.class, LandTaxActivity.class, RoadCuttingPermissionActivity.class};
        for (int i = 0; i < cards.length; i++) {
            online.getView().findViewById(cards[i]).performClick();
            // Three cards open a WebView inside the app and are checked by the URL it loaded; the
            // other six are checked only by the class of the activity they start.
            if (pages[i] == TradeRenewalActivity.class) {
                assertEquals("https://epaycdma.telangana.gov.in:8081/Tradeapplication/getrenwalmob.do",
                        shadowOf((WebView) next(main, TradeRenewalActivity.class).findViewById(R.id.webview)).getLastLoadedUrl());
            } else if (pages[i] == TradeApplicationActivity.class || pages[i] == LandTaxActivity.class) {
                // asSubclass throws ClassCastException unless LandTaxActivity extends
                // TradeApplicationActivity, so this branch relies on that to share one next()
                // call.
                WebView web = next(main, pages[i].asSubclass(TradeApplicationActivity.class)).findViewById(R.id.webview);
                assertEquals(pages[i] == LandTaxActivity.class ? "https://civic-portal.example/land_tax.php?ulbid=259"
                        : "http://epaycdma.telangana.gov.in:8081/Tradeapplication/etradeApplicationMobiapp.do",
                        shadowOf(web).getLastLoadedUrl());
            } else {
                Intent started = shadowOf(main).getNextStartedActivity();
                assertEquals(pages[i].getName(), started.getComponent().getClassName());
            }
        }
    }
}
