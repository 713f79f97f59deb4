package webcore;

import com.eltalix.yanxishe.web.WebTrackUtil;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 engine's page client that keeps the page-load tracker it was made with.
 */
public class WebViewClientBase extends WebViewClient {

    protected WebTrackUtil tracker;

    public WebViewClientBase(WebTrackUtil tracker) {
        this.tracker = tracker;
    }
}
