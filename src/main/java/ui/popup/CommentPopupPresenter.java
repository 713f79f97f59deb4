/*
 * Fetches the store review popup settings. When the server returns a page URL, the dialog texts
 * are read from that URL's query string, MarketCommentDialog is shown and an analytics event is
 * recorded. The request is tied to the activity's lifecycle through the callback.
 */
package ui.popup;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.dialog.MarketCommentDialog;
import com.eltalix.yanxishe.modules.account.entity.AppStoreCommentPopInfo;

import analytics.StoreReviewTrack;
import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.http.UriUtils2;
import app.notify.CommentPopApi;
import io.reactivex.Flowable;

public class CommentPopupPresenter {
    private FragmentActivity activity;

    public CommentPopupPresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 需要网络获取，按需打开
     * 好评弹框
     */
    public void requestCommentPopup() {
        CommentPopApi homePresenter = HttpRestManager.getInstance().createService(CommentPopApi.class);
        CommentPopupCallback callback = new CommentPopupCallback();
        Flowable<HttpResult<AppStoreCommentPopInfo>> flowable = homePresenter.getCommentPopInfo("");
        HttpResultMerger.subscribeWithCallback(flowable, callback.bindLifeCycle(activity));
    }

    private class CommentPopupCallback extends HttpCallback<AppStoreCommentPopInfo> {

        @Override
        public void onSuccess(int code, AppStoreCommentPopInfo data) {
            // No dialog is shown when data is missing or its page_url is null or empty.
            if (data != null && !TextUtils.isEmpty(data.getPage_url())) {
                try {
                    Uri uri = Uri.parse(data.getPage_url());
                    String sceneType = UriUtils2.getQueryParam(uri, "scene_type");
                    // The second argument is always empty. The other texts come from the
                    // popup_title, praise_wording and feadback_wording query parameters, spelled
                    // as they appear in the URL.
                    MarketCommentDialog.newInstance(sceneType, "", UriUtils2.getQueryParam(uri, "popup_title"),
                            UriUtils2.getQueryParam(uri, "praise_wording"),
                            UriUtils2.getQueryParam(uri, "feadback_wording"))
                            .show(activity.getSupportFragmentManager(), "MarketCommentDialog");
                    // The show event is tracked only if show() returned without throwing.
                    EventProperties properties = new EventProperties();
                    properties.put("scene_type", sceneType);
                    StoreReviewTrack.trackStoreReviewPopupShow(properties);
                } catch (Exception e) {
                    // An error from parsing or showing is printed, and the popup is skipped.
                    e.printStackTrace();
                }
            }
        }

        /**
         * Failures are ignored, so the user sees nothing.
         */
        @Override
        public void onFail(int code, Throwable throwable) {
            //not handle
        }
    }
}
