package vmax.com.bandlaguda.onlineactivities;

// TradeApplicationActivity's WebView page at this service's address
public class AdsPermissionActivity extends TradeApplicationActivity {
    {
        // An instance initializer runs after the superclass constructor returns.
        pageUrl = "https://civic-portal.example/ads_permission.php?ulbid=259";
    }
}
