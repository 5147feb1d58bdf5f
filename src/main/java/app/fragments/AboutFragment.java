/*
 * Shows one web page in the fragment's WebView, with a progress dialog that can't be cancelled
 * covering the load. onCreateView inflates the layout, sets pageUrl, creates the dialog and then
 * calls loadPage. loadPage shows the dialog and starts the request, and the WebViewClient's
 * onPageFinished callback hides the dialog again.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.classes.PreferenceHelper;

public class AboutFragment extends Fragment {

    private WebView webView;
    private ProgressDialog progressDialog;
    private PreferenceHelper prefs;

    private String pageUrl;
    /**
     * The fixed address loadPage opens; onCreateView copies it into pageUrl.
     */
    private String defaultUrl = "https://civic-portal.example/about_municipality.php?ulbid=259";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about_layout, container, false);
        prefs = PreferenceHelper.getInstance(getActivity());
        // both values are read but the page always uses the default url
        String municipalityName = prefs.getPref("municipalityName");
        String ulbId = prefs.getPref("ulbId");
        pageUrl = defaultUrl;
        webView = v.findViewById(R.id.webview);
        // The dialog must be created before loadPage runs, because showpDialog calls isShowing on
        // progressDialog.
        initpDialog();
        loadPage();
        return v;
    }

    private void loadPage() {
        showpDialog();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.loadUrl(pageUrl);
        // Keeps navigation inside this WebView: each tapped link is loaded here instead of being
        // passed to another app. A load error swaps in the bundled error page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This also fires when the error page finishes loading, so the dialog is dismissed
                // after a failed load as well.
                hidepDialog();
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                webView.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * The isShowing checks make repeated show or hide calls do nothing.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    protected void initpDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }
}
