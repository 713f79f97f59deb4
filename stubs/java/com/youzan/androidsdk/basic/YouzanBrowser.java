// Stands in for the Youzan shop SDK's YouzanBrowser (vendor repository only): the platform WebView
// that shows the shop page. No shop runs here: the shop's events (login, share, a finished
// payment) are never fired, so no payment finishes (the shop answers unpaid).
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.web.plugin.SaveImageListener;
import com.youzan.androidsdk.event.Event;

public class YouzanBrowser extends WebView {
    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Steps back in the page history; false when this is the first page. */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** Hands the shop the user's login token (null: a visitor). */
    public void sync(YouzanToken token) {
    }

    public void subscribe(Event event) {
    }

    public void setSaveImageListener(SaveImageListener listener) {
    }
}
