package com.eltalix.yanxishe.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.BackendServer;
import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web screen of /web/default (job 11) with the extras its callers route to it (url, title):
 * it shows the title and loads the page, with the app's common parameters, in its WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDefaultPageTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        MainScreen.startApplication(getClass());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theRoutedPageIsLoadedUnderItsTitle() {
        // What UserAgreementActivity routes for its privacy link (the backend serves that page).
        Intent route = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://tools.academy.example/h5Bin/app-privacy-policy/?version=1.0")
                .putExtra("title", "隐私政策");
        // Created only: on resume the web view also runs the page's onPageBack script.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, route).create().get();

        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        WebView page = (WebView) ((EltalixWebView) web.findViewById(R.id.webview)).getObjWebview();
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://tools.academy.example/h5Bin/app-privacy-policy/?version=1.0&"));
    }
}
