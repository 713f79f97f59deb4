/*
 * Builds share content for one of several content kinds and sends it to a social platform through
 * the UMeng share SDK. Building fixes the kind; for course, video, article and note kinds with an
 * id, it also starts a request whose reply fills mBaseShare. shareByType then shares that info, a
 * bitmap or an image URL, depending on the kind. If it is called before a reply arrives, with no
 * preset info, it only shows an error toast. Each share needs WeChat installed. Share callbacks
 * log analytics for some kinds and pass WeChat outcomes to an optional OnShareEvent listener.
 */
package com.eltalix.yanxishe.modules.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.database.helper.DataHelper;
import com.eltalix.yanxishe.database.model.DataModel;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.SimpleRequestListener;
import com.eltalix.yanxishe.modules.data.helper.DataPointHelper;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.modules.share.entity.BaseShareContent;
import com.eltalix.yanxishe.modules.share.entity.ShareArtContent;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.socks.library.KLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

/**
 * 分享的帮助类
 */
public class ShareHelper extends SimpleRequestListener {

    /**
     * Content kinds given to Builder; they decide both the request in getShareInfo and the branch
     * in shareByType.
     */
    public static final int SHARE_COURSE = 1;
    public static final int SHARE_ART = 2;
    public static final int SHARE_COMMON = 3;
    public static final int SHARE_VIDEO = 4;
    public static final int SHARE_NOTE = 5;
    /**
     * SHARE_H5 makes no request, so its share info must come from Builder.setBaseShare.
     */
    public static final int SHARE_H5 = 6;
    /** 只包括分享图片 */
    public static final int SHARE_URL_IMAGE = 7;
    /**只包括分享图片*/
    public static final int SHARE_BITMAP_IMAGE = 8;

    /**
     * Action ids tag each request so onSuccess knows how to parse the reply; course and video
     * requests share ACTION_GET_COURSE.
     */
    private static final int ACTION_GET_COURSE = 1;
    private static final int ACTION_GET_ART = 3;
    private static final int ACTION_GET_NOTE = 4;

    /**
     * Also passed to OnShareEvent, and it decides whether pushShareResult logs anything.
     */
    private int type = -1;
    private Activity mContext;
    private ShareListener mListener;
    /**
     * Title, text, link and thumbnail of the share; set from Builder or replaced by a successful
     * request.
     */
    private BaseShare mBaseShare = null;
    private Bitmap imageBitmap = null;
    private String id = null;
    private String videoId = null;
    private String imageUrl = null;

    private OnShareEvent mOnShareEvent;

    /**
     * The picture address an image-URL share sends (the older golden-words pager swaps it per page).
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOnShareEvent(OnShareEvent onShareEvent) {
        mOnShareEvent = onShareEvent;
    }

    /**
     * The request starts inside the constructor, so build() already triggers network work.
     */
    private ShareHelper(Builder builder) {
        mContext = builder.mContext;
        type = builder.type;
        imageBitmap = builder.imageBitmap;
        mBaseShare = builder.mBaseShare;
        id = builder.id;
        videoId = builder.videoId;
        imageUrl = builder.imageUrl;

        mListener = new ShareListener();
        getShareInfo();
    }

    public String getShareUrl() {
        // Returns an empty string while no share info is present.
        return mBaseShare != null ? mBaseShare.getUrl() : "";
    }

    public String getId() {
        return id == null ? "" : id;
    }

    // 请求分享内容
    private void getShareInfo() {

        // With a null or empty id no request is made, and sharing then fails with a toast unless
        // setBaseShare supplied info.
        switch (type) {
            case SHARE_COURSE:
                if (!TextUtils.isEmpty(id)) {
                    // The course request takes three values; a plain course sends empty second and
                    // third values.
                    RequestFactory.getInstance().getCourseShare(this, new String[]{id, "", ""}, ACTION_GET_COURSE);
                }
                break;
            case SHARE_ART:
                if (!TextUtils.isEmpty(id)) {
                    RequestFactory.getInstance().getShareArt(this, new String[]{id}, ACTION_GET_ART);
                }
                break;
            case SHARE_VIDEO:
                if (id != null && !TextUtils.isEmpty(id)) {
                    // Video shares reuse the course request and put videoId second, so id 12 with
                    // videoId 34 sends {12, 34, empty}.
                    RequestFactory.getInstance().getCourseShare(this, new String[]{id, videoId, ""}, ACTION_GET_COURSE);
                }
                break;
            case SHARE_NOTE:
                if (!TextUtils.isEmpty(id)) {
                    RequestFactory.getInstance().getNoteShare(this, new String[]{id}, ACTION_GET_NOTE);
                }
                break;
            case SHARE_COMMON:
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess(String result, Map<String, String> headers, String url, int actionId) {
        // Course and note replies carry the info under share_info, and article replies carry it
        // under data. A reply without info leaves the previous mBaseShare in place.
        switch (actionId) {
            case ACTION_GET_COURSE:
            case ACTION_GET_NOTE:
                BaseShareContent mContent = GsonUtils.getInstance().handleResult(result, BaseShareContent.class);
                if (mContent != null) {
                    if (mContent.getShare_info() != null) {
                        mBaseShare = mContent.getShare_info();
                    }
                }
                break;
            case ACTION_GET_ART:
                ShareArtContent mShareArtContent = GsonUtils.getInstance().handleResult(result, ShareArtContent.class);
                if (mShareArtContent != null) {
                    if (mShareArtContent.getData() != null) {
                        mBaseShare = mShareArtContent.getData();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String message, String url, int actionId) {
        // Errors are only logged and mBaseShare stays as it was.
        KLog.e(message);
        switch (actionId) {
            case ACTION_GET_ART:

                break;
            default:
                break;
        }
    }

    // 分享
    public void shareByType(SHARE_MEDIA type) {
        // Switches on the content kind field; the parameter named type is the platform and hides
        // that field inside this method.
        switch (this.type) {
            case SHARE_COURSE:
            case SHARE_VIDEO:
            case SHARE_ART:
            case SHARE_NOTE:
            case SHARE_H5:
                if (mBaseShare != null) {
                    // A network thumbnail is preferred; without one, the bundled ic_share_default
                    // bitmap is attached.
                    if (!TextUtils.isEmpty(mBaseShare.getThumbnail())) {
                        share(type, mBaseShare.getTitle(), mBaseShare.getContent(), mBaseShare.getUrl(), buildShareImageUrl(mBaseShare.getThumbnail()));
                    } else {
                        share(type, mBaseShare.getTitle(), mBaseShare.getContent(), mBaseShare.getUrl(), buildShareImage(R.mipmap.ic_share_default));
                    }
                } else {
                    ToastUtils.toastShort(mContext.getResources().getString(R.string.error_share));
                }
                break;
            case SHARE_COMMON:
            case SHARE_BITMAP_IMAGE:
                // These kinds send only the bitmap, with no title, text or link.
                if (buildShareImage(imageBitmap) != null) {
                    share(type, null, null, null, buildShareImage(imageBitmap));
                } else {
                    ToastUtils.toastShort(mContext.getResources().getString(R.string.error_share));
                }
                break;
            case SHARE_URL_IMAGE:
                // Uses the latest value, including one set later through setImageUrl.
                if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                    share(type, null, null, null, buildShareImageUrl(imageUrl));
                } else {
                    ToastUtils.toastShort(mContext.getResources().getString(R.string.error_share));
                }
                break;
        }
    }

    /**
     * 分享文件的方法
     * @param type 分享的平台
     */
    private void share(SHARE_MEDIA type, String title, String content, String netUrl, UMImage image) {
        try{
            // 判断是否安装了微信
            boolean isInstallWchat = UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.WEIXIN);
            // The WeChat check applies to every platform, so a Weibo share also stops here when
            // WeChat is missing.
            if (!isInstallWchat) {
                ToastUtils.toastShort(mContext.getString(R.string.no_install_wchat));
            } else {
                // A null platform does nothing and shows no message.
                if (type != null) {
                    ShareAction mShareAction = new ShareAction(mContext);
                    mShareAction.setPlatform(type);
                    mShareAction.setCallback(mListener);
                    // 如果是微博，不允许设置 图片的 title 属性。
                    if (type != SHARE_MEDIA.SINA && title != null && !TextUtils.isEmpty(title)) {
                        mShareAction.withTitle(title);
                    }

                    // 加入文案
                    if (content != null && !TextUtils.isEmpty(content)) {
                        mShareAction.withText(content);
                    }

                    // 加入跳转链接
                    if (netUrl != null && !TextUtils.isEmpty(netUrl)) {
                        mShareAction.withTargetUrl(netUrl);
                    }

                    // 加入图片
                    if (image != null) {
                        mShareAction.withMedia(image);
                    }

                    // The outcome arrives later through mListener.
                    mShareAction.share();
                }
            }
        }catch (Exception e){
            // Any exception during sharing is printed and swallowed, with no toast.
            e.printStackTrace();
        }

    }

    /**
     * 网络缩略图
     */
    private UMImage buildShareImageUrl(String url) {
        // A null or empty URL gives null, and share then attaches no image.
        if (url != null && !TextUtils.isEmpty(url)) {
            return new UMImage(mContext, url);
        }
        return null;
    }

    /**
     * bitmap图片
     */
    private UMImage buildShareImage(Bitmap bitmap) {
        if (bitmap != null) {
            return new UMImage(mContext, bitmap);
        }
        return null;
    }

    /**
     * 本地图片资源
     */
    private UMImage buildShareImage(int rid) {
        // The resource is decoded again on every call.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), rid);
        return new UMImage(mContext, bitmap);
    }

    /**
     * Passes outcomes to OnShareEvent only for WEIXIN and WEIXIN_CIRCLE; other platforms reach the
     * listener for nothing.
     */
    private class ShareListener implements UMShareListener {

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            //分享成功时做的操作：埋点
            //一、需要的参数
            // 1、分享类型
            // 2、分享渠道
            // 3、分享ID
            pushShareResult(share_media);

            if (mOnShareEvent != null) {
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    mOnShareEvent.onShareEvent(0, "weixin", type);
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    mOnShareEvent.onShareEvent(0, "weixin_circle", type);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (mOnShareEvent != null) {
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    mOnShareEvent.onShareEvent(1, "weixin", type);
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    mOnShareEvent.onShareEvent(1, "weixin_circle", type);
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (mOnShareEvent != null) {
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    mOnShareEvent.onShareEvent(2, "weixin", type);
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    mOnShareEvent.onShareEvent(2, "weixin_circle", type);
                }
            }
        }

    }

    private void pushShareResult(SHARE_MEDIA share_media) {
        // Logs only kinds 1 to 4: course, article, common and video. Note, H5 and image kinds
        // record nothing.
        if (type >= SHARE_COURSE && type <= SHARE_VIDEO) {
            DataModel mShareResult = DataPointHelper.getInstance().createBaseModel("share");

            if (!TextUtils.isEmpty(id)) {
                mShareResult.setObj_id(id);
            } else {
                mShareResult.setObj_id("");
            }

            // Course and video map to course, article to article and common to ambass.
            switch (type) {
                case SHARE_COURSE:
                case SHARE_VIDEO:
                    mShareResult.setType("course");
                    break;
                case SHARE_ART:
                    mShareResult.setType("article");
                    break;
                case SHARE_COMMON:
                    mShareResult.setType("ambass");
                    break;
            }
            // Any platform other than WEIXIN_CIRCLE is recorded as weixin.
            if (share_media == SHARE_MEDIA.WEIXIN) {
                mShareResult.setPlace("weixin");
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                mShareResult.setPlace("weixin_circle");
            } else {
                mShareResult.setPlace("weixin");
            }

            DataHelper.add(mShareResult);
        }
    }

    /**
     * result is 0 for success, 1 for error and 2 for cancel; place is weixin or weixin_circle;
     * type is the content kind.
     */
    public interface OnShareEvent {
        void onShareEvent(int result, String place, int type);
    }


    /**
     * 构造
     */
    public static class Builder {

        /**
         * Only context and kind are required; the other fields default to null and are copied into
         * the helper by build().
         */
        private int type;
        private Activity mContext;
        private BaseShare mBaseShare = null;
        private Bitmap imageBitmap = null;
        private String id = null;
        private String videoId = null;
        private String imageUrl = null;

        public Builder(Activity mContext, int type) {
            this.mContext = mContext;
            this.type = type;
        }

        public Builder setImageBitmap(Bitmap imageBitmap) {
            this.imageBitmap = imageBitmap;
            return this;
        }

        /**
         * Preset share info; SHARE_H5 needs it, and other kinds use it until a request replaces
         * it.
         */
        public Builder setBaseShare(BaseShare mBaseShare) {
            this.mBaseShare = mBaseShare;
            return this;

        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareHelper build() {
            // Every build creates a new helper and fires its share-info request immediately.
            return new ShareHelper(this);
        }
    }
}
