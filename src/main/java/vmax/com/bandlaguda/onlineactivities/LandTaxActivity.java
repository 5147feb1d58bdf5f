package vmax.com.bandlaguda.onlineactivities;

// TradeApplicationActivity's WebView page at this service's address
public class LandTaxActivity extends TradeApplicationActivity {
    {
        // An instance initializer runs after the superclass constructor returns.
        pageUrl = "https://civic-portal.example/land_tax.php?ulbid=259";
    }
}
