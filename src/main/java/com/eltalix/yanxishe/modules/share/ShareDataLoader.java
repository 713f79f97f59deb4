package com.eltalix.yanxishe.modules.share;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.SimpleRequestListener;
import com.eltalix.yanxishe.modules.share.api.ShareInfoApi;
import com.eltalix.yanxishe.modules.share.entity.ShareArtContent;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.tools.GsonUtils;

import java.util.Map;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;

/**
 * Loads the share dialog's content (modules/share/dialog/ShareDialog) by the dialog's data type, numbered as
 * {@link ShareHelper}'s share types: 1 a course and 4 a course's video (get_course_share_info), 2 an article
 * (the article share info, handed on as a link share), 9 a user live room (the "ugclive" sslive share).
 * A failed request hands nothing on.
 */
public class ShareDataLoader {

    /** The share types of {@link ShareContentBean#getShareType()}. */
    public static final int TYPE_LINK = ShareContentBean.SHARE_TYPE_URL_TYPE;
    public static final int TYPE_MIN_APP = ShareContentBean.SHARE_TYPE_MIN_APP;
    /** The one share type that ShareContentBean leaves unnamed: a picture shared by its address. */
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_UGC = ShareContentBean.SHARE_TYPE_UGC_IMGE;

    private final FragmentActivity activity;
    private final ShareInfoApi api;

    public ShareDataLoader(FragmentActivity activity) {
        this.activity = activity;
        api = HttpRestManager.getInstance().createService(ShareInfoApi.class);
    }

    /** A course's share content. */
    public void loadShareData(String courseId, int shareSource, ShareDataCallback callback) {
        loadShareData(courseId, "", shareSource, callback);
    }

    /** A course video's share content. */
    public void loadShareData(String courseId, String videoId, int shareSource, ShareDataCallback callback) {
        HttpResultMerger.subscribeWithCallback(api.getCourseShareInfo(courseId, videoId, "", null), new ContentCallback(callback).bindLifeCycle(activity));
    }

    /** A user live room's share content. */
    public void loadUgcShareData(String liveId, int shareSource, ShareDataCallback callback) {
        HttpResultMerger.subscribeWithCallback(api.getSsliveShare(liveId, shareSource), new ContentCallback(callback).bindLifeCycle(activity));
    }

    /** An article's share info, as a link share. */
    public void loadShareData(String articleId, ShareDataCallback callback) {
        RequestFactory.getInstance().getShareArt(new SimpleRequestListener() {
            @Override
            public void onSuccess(String result, Map<String, String> headers, String url, int actionId) {
                ShareArtContent content = GsonUtils.getInstance().handleResult(result, ShareArtContent.class);
                if (content != null && content.getData() != null && !activity.isFinishing()) {
                    ShareContentBean data = new ShareContentBean();
                    data.setShareType(TYPE_LINK);
                    data.setShareInfo(content.getData());
                    callback.onShareData(data);
                }
            }
        }, new String[]{articleId}, 0);
    }

    private static class ContentCallback extends HttpCallback<ShareContentBean> {
        private final ShareDataCallback callback;

        ContentCallback(ShareDataCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(int status, ShareContentBean data) {
            callback.onShareData(data);
        }
    }

    public interface ShareDataCallback {
        void onShareData(ShareContentBean data);
    }
}
