package vmax.com.bandlaguda.onlineactivities;

// TradeApplicationActivity's WebView page at this service's address
public class BuildingPermissionActivity extends TradeApplicationActivity {
    {
        // Uses the same ulbid value of 259 as the other online service pages.
        pageUrl = "https://civic-portal.example/building_permission.php?ulbid=259";
    }
}
