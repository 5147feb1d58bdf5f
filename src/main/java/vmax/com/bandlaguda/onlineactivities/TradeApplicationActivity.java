/*
 * Shows a remote trade application form inside a WebView, under a toolbar titled with the
 * municipality name saved in preferences. onCreate sets up the toolbar and must then call
 * initpDialog before initWebView, because initWebView first calls showpDialog, which reads
 * progressDialog. A non-cancelable loading dialog stays up until a page finishes. Every link stays
 * in the same WebView, and a load error swaps in a bundled error page.
 */
package vmax.com.bandlaguda.onlineactivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;

public class TradeApplicationActivity extends AppCompatActivity {
    private WebView webView;
    private ProgressDialog progressDialog;
    /**
     * Protected, and loaded once by initWebView; every later page comes from links followed inside
     * the view.
     */
    protected String pageUrl = "http://epaycdma.telangana.gov.in:8081/Tradeapplication/etradeApplicationMobiapp.do";
    private String municipalityName;

    private void initWebView() {
        // The dialog goes up before loading starts and comes down only from onPageFinished, so the
        // user cannot touch a half-loaded form.
        showpDialog();
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(pageUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hidepDialog();
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true marks the navigation as handled, so it
                // stays in this WebView and is not handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The bundled page then fires onPageFinished, and that is what dismisses the
                // dialog after a failed load.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
    }

    /**
     * Needs initpDialog to have run first. The isShowing check lets it run on every finished page
     * without error.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    protected void initpDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // With both flags off, back presses and outside touches do nothing, so only hidepDialog
        // closes the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service);
        municipalityName = PreferenceHelper.getInstance(this).getPref("municipalityName");
        // Appending an empty string makes a missing preference log as the text null.
        Log.e("msgggg", municipalityName + "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(municipalityName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon closes this screen with finish rather than doing an up
                // navigation.
                finish();
            }
        });

        webView = findViewById(R.id.webview);
        initpDialog();
        initWebView();
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
}
