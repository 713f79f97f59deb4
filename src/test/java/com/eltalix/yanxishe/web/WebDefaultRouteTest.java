package com.eltalix.yanxishe.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.receipt.ReceiptActivity;

import backend.BackendServer;
import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web page route (job 11): a screen's link opens /web/default with its page address and title;
 * the web screen shows the title and loads the page (with the app's common parameters) in its WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDefaultRouteTest {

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
    public void theReceiptExplanationOpensItsPageInTheWebScreen() throws Exception {
        ReceiptActivity receipt = MainScreen.route(ARouter.getInstance().build(Uri.parse("yanxishe://eltalix/person/mine/bill/main")),
                ReceiptActivity.class).get();
        receipt.findViewById(com.eltalix.yanxishe.person.R.id.layout_receipt_explain).performClick();

        // The route passes the interceptors (WebInterceptor among them) off the main thread.
        Intent started = MainScreen.await(() -> shadowOf(receipt).getNextStartedActivity());
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // Created only: on resume the web view also runs the page's onPageBack script.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).create().get();

        assertEquals("发票说明", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        WebView page = (WebView) ((EltalixWebView) web.findViewById(R.id.webview)).getObjWebview();
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://tools.api.example/h5Bin/invoice/instruction.html?"));
    }

    @Test
    public void aPageThatStartsLoadingKeepsTheErrorPageHidden() throws Exception {
        WebViewActivity web = MainScreen.route(ARouter.getInstance().build(WebViewActivity.ROUTER_PATH)
                .withString(WebViewActivity.URL, "https://tools.api.example/h5Bin/invoice/instruction.html"),
                WebViewActivity.class).get();
        EltalixWebView view = web.findViewById(R.id.webview);
        WebView page = (WebView) view.getObjWebview();

        // The engine tells its client that the page has begun to load.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);

        assertEquals(View.GONE, view.findViewById(R.id.fl_error).getVisibility());
    }
}
