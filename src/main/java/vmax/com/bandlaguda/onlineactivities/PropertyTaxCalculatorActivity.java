package vmax.com.bandlaguda.onlineactivities;

// TradeApplicationActivity's WebView page at this service's address
public class PropertyTaxCalculatorActivity extends TradeApplicationActivity {
    {
        // An instance initializer runs after the superclass constructor returns.
        pageUrl = "https://civic-portal.example/property_tax_calculator.php?ulbid=259";
    }
}
