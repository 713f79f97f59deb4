/*
 * Fetches the app-store review popup settings from IMeService and, when a page URL comes back,
 * shows MarketCommentDialog built from that URL's query parameters and records a show event.
 * loadPraisePopInfo starts the request, and PopInfoCallback, bound to the stored activity's
 * lifecycle, handles the reply.
 */
package com.eltalix.yanxishe.modules.me.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.ExceptionCatch;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.dialog.MarketCommentDialog;
import com.eltalix.yanxishe.modules.account.entity.AppStoreCommentPopInfo;
import com.eltalix.yanxishe.modules.analytics.track.OtherTrack;
import com.eltalix.yanxishe.modules.me.api.IMeService;

public class AppStorePraiseUtil {
    /**
     * Supplies both the lifecycle the callback is bound to and the fragment manager the dialog is
     * shown with.
     */
    private FragmentActivity activity;

    public AppStorePraiseUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    public void loadPraisePopInfo() {
        HttpRxCom.subscribe(
                HttpRestManager.getInstance().createService(IMeService.class)
                        .getAppStoreCommentPopInfo(""),
                new PopInfoCallback().bindLifeCycle(activity)
        );
    }

    private class PopInfoCallback extends CallBackBinder<AppStoreCommentPopInfo> {

        @Override
        public void onSuccess(int statusCode, AppStoreCommentPopInfo data) {
            // Nothing is shown when the reply or its page_url is missing; all popup text comes
            // from that URL's query string, read from the keys scene_type, popup_title,
            // praise_wording and feadback_wording.
            if (data != null && !TextUtils.isEmpty(data.getPage_url())) {

                // Any exception from parsing, showing or tracking is caught and printed, so a
                // failure after show() can leave the dialog up without the tracking event.
                try {
                    final Uri uri = Uri.parse(data.getPage_url());
                    final String scene_type = ExceptionCatch.getQueryParameterSafe(uri,"scene_type");
                    final String popup_title = ExceptionCatch.getQueryParameterSafe(uri,"popup_title");
                    final String praise_wording = ExceptionCatch.getQueryParameterSafe(uri,"praise_wording");
                    final String feadback_wording = ExceptionCatch.getQueryParameterSafe(uri,"feadback_wording");
                    MarketCommentDialog marketCommentDialog = MarketCommentDialog.newInstance(scene_type, "", popup_title, praise_wording, feadback_wording);
                    marketCommentDialog.show(activity.getSupportFragmentManager(), "MarketCommentDialog");

                    // Only scene_type is sent with the show event.
                    EventProperties   properties = new EventProperties();
                    properties.put("scene_type",scene_type);
                    OtherTrack.trackStoreReviewShow(properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A failed request is ignored: no dialog, no retry, no tracking.
         */
        @Override
        public void onFail(int statusCode, Throwable throwable) {

        }
    }
}
