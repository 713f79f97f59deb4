/*
 * A share dialog for a course that offers several share ways, tracked by an integer share type.
 * The type comes from the first share way in the arguments and then follows the content view's tab
 * changes, but only while the dialog is resumed. Types 2 (H5 link) and 3 (mini program) share a
 * web page or card built from the share info. Every other type captures the poster view currently
 * shown as a bitmap. A tracking JSON built from the arguments carries share_id, share_obj_type and
 * euler_id and is returned by getEventObject.
 */
package com.eltalix.yanxishe.modules.course.share;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.yanxishe.modules.course.share.view.HDMultipleShareContentView;
import com.eltalix.yanxishe.modules.share.dialog.HDBaseShareDialog;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import app.common.CollectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HDMultipleShareCourseDialog extends HDBaseShareDialog implements HDMultipleShareContentView.ShareWayChangeListener {

    /**
     * The values 1 to 6 are named in getShareTypeName; it stays 0 when the arguments carry no
     * share ways.
     */
    private int shareType;
    private HDMultipleShareContentView contentView;
    private ShareContentBean shareContent;
    private JSONObject extraJson;
    private String pageSource;
    private String courseId;
    private int shareSource;

    @Override
    protected boolean shouldDismissOnSave() {
        // Saves an image of whichever poster is currently shown and always dismisses, even when
        // there is no view to save.
        if (contentView != null && contentView.getCurrentShowView() != null) {
            saveViewLocal(contentView.getCurrentShowView());
        }
        return true;
    }

    /**
     * 将当前分享内容写入埋点参数
     */
    private void putEulerId() {
        // euler_id comes from the content view's current share content, so it is rewritten on
        // resume and on every type change.
        if (extraJson != null && contentView != null) {

            try {
                extraJson.put("euler_id", contentView.getShareContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新Item 显示
     */
    private void updateShareWayVisibility() {

        // Passes false for the link types 2 and 3 and true for every other type, including 0 when
        // no share way was given.
        if (shareType == 2 || shareType == 3) {

            onDataLoaded(false);
        } else {
            onDataLoaded(true);
        }
    }

    @Override
    protected boolean shouldDismissAfterShare(SHARE_MEDIA shareMedia) {
        if (shareType == 2) {
            shareWebPage(shareMedia, shareContent.getShareInfo().getTitle(),
                    shareContent.getShareInfo().getContent(),
                    shareContent.getShareInfo().getThumbnail(),
                    shareContent.getShareInfo().getUrl());
        } else if (shareType == 3) {
            // Type 3 sends a mini program card only to WeChat; every other platform gets the same
            // web page as type 2.
            if (shareMedia == SHARE_MEDIA.WEIXIN) {
                shareWxCard(shareMedia, shareContent);
            } else {
                shareWebPage(shareMedia, shareContent.getShareInfo().getTitle(),
                        shareContent.getShareInfo().getContent(),
                        shareContent.getShareInfo().getThumbnail(),
                        shareContent.getShareInfo().getUrl());
            }
        } else {
            // Poster types share a capture of the view currently shown; if there is none, nothing
            // is shared but the dialog still dismisses.
            if (contentView != null && contentView.getCurrentShowView() != null) {
                Bitmap bitmap = captureView(contentView.getCurrentShowView());
                shareBitmap(shareMedia, bitmap);
            }
        }

        return true;
    }

    @Override
    protected void loadData() {
        super.loadData();
        setBoardRadius(true);
        setBroadStyle(0);
        setShareRewardInfo(shareContent);
    }

    @Override
    protected void initData() {

        if (getArguments() == null) {
            return;
        }
        shareContent = (ShareContentBean) getArguments().getSerializable("bundle_key_share_content");
        if (shareContent != null && !CollectionUtils.isEmpty(shareContent.getShareWayInfos())) {
            // The first share way decides the initial type; for example, a list starting with type
            // 4 opens on the course detail poster.
            shareType = shareContent.getShareWayInfos().get(0).getShare_info_type();
            updateShareWayVisibility();
        }

        pageSource = getArguments().getString("bundle_key_page_source");
        courseId = getArguments().getString("bundle_key_course_id");
        // Bundle.getInt yields 0 when the key is absent.
        shareSource = getArguments().getInt("bundle_key_share_source");
        String json = getArguments().getString("event_json_obj");
        if (!TextUtils.isEmpty(json)) {
            try {

                extraJson = new JSONObject(json);
                // The share id is an empty string rather than absent when there is no share
                // content.
                extraJson.put("share_id", shareContent != null ? shareContent.getShareId() : "");
                // An unknown type gives a null name, and org.json's put removes the key for a null
                // value instead of storing one.
                extraJson.put("share_obj_type", getShareTypeName(shareType));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getShareId() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (contentView != null) {
            // The view is given the current type before euler_id is read, so the tracking id
            // matches the visible content.
            contentView.setCurrentShareType(shareType);
        }

        putEulerId();
    }

    @Override
    protected JSONObject getEventObject() {
        return extraJson;
    }

    @Override
    protected View createContentView() {
        if (shareContent == null) {
            // Without share content the dialog has no content view.
            return null;
        }
        if (contentView == null) {
            contentView = new HDMultipleShareContentView(getContext());
        }
        // The listeners and data are set again on every call, even when the view is reused.
        contentView.setShareWayChangeListener(this);
        contentView.setCancelListener(new HDMultipleShareContentView.MultipleCancelListener() {
            @Override
            public void onCancel() {
                dismiss();
            }
        });
        contentView.setData(shareContent, courseId);

        return contentView;
    }

    @Override
    public void onShareTypeChanged(int shareType) {
        // Changes reported while the dialog is not resumed are dropped, so shareType, the tracking
        // type and the link/poster split stay unchanged.
        if (!isResumed()) {
            return;
        }
        this.shareType = shareType;
        if (extraJson != null) {
            try {
                extraJson.put("share_obj_type", getShareTypeName(shareType));
                putEulerId();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        updateShareWayVisibility();
    }


    /**
     * Example: 3 gives "小程序链接"; 0, 7 or any other unlisted value returns null.
     */
    private String getShareTypeName(int type) {
        String str = null;
        switch (type) {
            case 1:
                // 课程分享海报
                str = "课程分享海报";
                break;
            case 2:
                // H5链接
                str = "H5链接";
                break;
            case 3:
                // 小程序
                str = "小程序链接";
                break;
            case 4:
                // 课程详情海报
                str = "课程详情海报";
                break;
            case 5:
                str = "金句海报";
                break;
            case 6:
                // 课程评价
                str = "课程评价海报";
                break;

            default:
                break;
        }

        return str;
    }
}
