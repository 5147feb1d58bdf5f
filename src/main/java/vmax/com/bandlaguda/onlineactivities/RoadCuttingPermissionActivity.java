package vmax.com.bandlaguda.onlineactivities;

// TradeApplicationActivity's WebView page at this service's address
public class RoadCuttingPermissionActivity extends TradeApplicationActivity {
    {
        // An instance initializer runs after the superclass constructor returns.
        pageUrl = "https://civic-portal.example/road_cutting_permission.php?ulbid=259";
    }
}
