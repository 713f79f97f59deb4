package com.eltalix.yanxishe.web;

import android.app.Activity;
import android.content.Intent;

import app.event.EventReceiver;
import app.event.RxBus;

/**
 * What a web page activity does once created: it finishes when the app posts
 * {@link WebViewActivity#ACTION_WEBACTIVITY_FINISH} on the bus. The receiver is bound to the
 * activity, so it goes with it.
 */
final class WebActivityHelper {

    private WebActivityHelper() {
    }

    static void onActivityCreated(Activity activity) {
        RxBus.getInstance().subscribeIntent(new EventReceiver<Intent>() {
            @Override
            public void onReceive(Intent intent) {
                if (WebViewActivity.ACTION_WEBACTIVITY_FINISH.equals(intent.getAction())) {
                    activity.finish();
                }
            }
        }.bindComponent(activity));
    }
}
