/*
 * Loads an order's pay page in a WebView. The address is the pay URL from MKMacro plus the query
 * string passed in the orderString extra. The back button steps through the page history before
 * closing the screen, and the close button leaves at once.
 */
package com.mk.sdk.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mk.sdk.common.MKMacro;
import com.mk.sdk.ui.activity.MKBaseActivity;

/**
 * The online pay page of an order; the close button returns to the game.
 */
public class MKWebActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout("mk_webview_layout");
        final WebView webView = findViewByName("mk_webview_contentview");
        // JavaScript is turned on here so that the pay page's own scripts can run inside the
        // WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(MKMacro.serverUrl(MKMacro.MKPAY_URL) + "?" + getIntent().getStringExtra("orderString"));

        View backBtn = findViewByName("mk_titlebar_back_btn");
        // Without the showback extra the button is shown; PayTest expects an IAPPPAY order to hide
        // it.
        backBtn.setVisibility(getIntent().getBooleanExtra("showback", true) ? View.VISIBLE : View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the page history first and closes the screen only when there is
                // nothing left to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        findViewByName("mk_titlebar_close_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
