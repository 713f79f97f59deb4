/*
 * Signs in through the backend, opens the receipt screen, clicks its explanation row and builds
 * the web screen from the started intent, only as far as create. It takes the object the web view
 * registered as "bridge" and fetches the loaded page's HTML from the backend. It then replays the
 * page's onclick calls on that object in document order. The first call must start the invoice
 * order activity while the screen stays open, and the second must finish the screen.
 */
package com.eltalix.yanxishe.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.receipt.OrderGroupActivity;
import com.eltalix.yanxishe.modules.receipt.ReceiptActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The web screen's JS bridge (job 11): the receipt screen's explanation page, as the server serves it, calls
 * the app's "bridge" object; its 申请开票 button (bridge.open) opens the invoice order route and its
 * 我知道了 button (bridge.closePage) closes the web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJsBridgeTest {

    private BackendServer backend;
    private ActivityController<WebViewActivity> web;

    @Before
    public void setUp() throws Exception {
        backend = MainScreen.startBackend();
        MainScreen.signInByServer("13800000002", "learn2026");
    }

    @After
    public void tearDown() {
        if (web != null) {
            web.destroy();
        }
        MainScreen.stopBackend(backend);
    }

    @Test
    public void theExplanationPagesButtonsOpenARouteAndCloseThePage() throws Exception {
        ReceiptActivity receipt = MainScreen.route(ARouter.getInstance().build(Uri.parse("yanxishe://eltalix/person/mine/bill/main")),
                ReceiptActivity.class).get();
        receipt.findViewById(com.eltalix.yanxishe.person.R.id.layout_receipt_explain).performClick();
        Intent started = MainScreen.await(() -> shadowOf(receipt).getNextStartedActivity());
        web = Robolectric.buildActivity(WebViewActivity.class, started).create();
        WebViewActivity screen = web.get();
        WebView page = (WebView) ((EltalixWebView) screen.findViewById(R.id.webview)).getObjWebview();
        // The shadow returns the object added under the name bridge, the name the page's script
        // calls.
        Object bridge = shadowOf(page).getJavascriptInterface("bridge");
        assertNotNull(bridge);

        String html;
        // The loaded URL's path is put on the backend's base URL, so the HTML comes from the local
        // server.
        try (InputStream in = new URL(backend.baseUrl() + Uri.parse(shadowOf(page).getLastLoadedUrl()).getPath()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Matches onclick="bridge.name(...)" with an optional single-quoted argument. Group 1 is
        // the method name, and group 2 is the argument with its quotes, or empty. For
        // bridge.open('x') the groups are open and 'x'; for bridge.closePage() they are closePage
        // and an empty string.
        Matcher call = Pattern.compile("onclick=\"bridge\\.(\\w+)\\(((?:'[^']*')?)\\)\"").matcher(html);

        // Each find moves on to the next call in the page, so the first button's call is taken
        // here and the second's later.
        assertTrue(html, call.find());
        callAsThePage(bridge, call.group(1), call.group(2));
        Intent opened = MainScreen.await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(OrderGroupActivity.class.getName(), opened.getComponent().getClassName());
        // Opening a route must leave the web screen open.
        assertFalse(screen.isFinishing());

        assertTrue(html, call.find());
        callAsThePage(bridge, call.group(1), call.group(2));
        // Idles until finishing is seen, rather than checking once.
        MainScreen.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    /** A WebView hands a page's call only to a public method marked @JavascriptInterface. */
    private static void callAsThePage(Object bridge, String name, String quoted) throws Exception {
        // An empty argument picks the no-argument method, any other picks the single-String one.
        // getMethod sees only public methods and throws NoSuchMethodException when none matches.
        Method method = quoted.isEmpty() ? bridge.getClass().getMethod(name) : bridge.getClass().getMethod(name, String.class);
        // The annotation is required just as a WebView requires it, so a method without it fails
        // here.
        assertNotNull(name, method.getAnnotation(JavascriptInterface.class));
        if (quoted.isEmpty()) {
            method.invoke(bridge);
        } else {
            // Strips the surrounding quotes, so 'x' is passed as x.
            method.invoke(bridge, quoted.substring(1, quoted.length() - 1));
        }
    }
}
