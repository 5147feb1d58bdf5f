package vmax.com.bandlaguda.onlineactivities;

// TradeApplicationActivity's WebView page at this service's address
public class PropertyTaxtSelfAssesmentActivity extends TradeApplicationActivity {
    {
        // Uses the same ulbid value of 259 as the other online service pages.
        pageUrl = "https://civic-portal.example/property_tax_self_assessment.php?ulbid=259";
    }
}
