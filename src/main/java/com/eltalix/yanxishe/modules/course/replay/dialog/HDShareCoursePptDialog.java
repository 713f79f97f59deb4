/*
 * Runs a dialog that saves a course slide image or shares it to WeChat friends or Moments.
 * newInstance puts the URLs and texts into the arguments bundle, and setPicUrl, setShareId and
 * setPageFrom write more keys into it. initData copies the bundle into fields, so values written
 * after it runs are never read. bindData sets hasShareContent from qrUrl. With a template, actions
 * capture shareContentLayout as a bitmap; without one, they use picUrl directly. Each save or
 * share tap records an analytics event tagged with share_way "local", "post" or "wechat".
 */
package com.eltalix.yanxishe.modules.course.replay.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.astonmartin.ViewCapture;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;

import app.barrage.CourseManager;
import com.eltalix.yanxishe.modules.share.ShareHelper;
import com.eltalix.yanxishe.tools.ImageSaver;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Function: 课程ppt分享弹窗, 根据qr_link 是否为空来决定分享方式
 */
public class HDShareCoursePptDialog extends AbsBaseDialogFragment implements View.OnClickListener {
    /**
     * Argument keys shared by newInstance, the setters and initData.
     */
    private static final String BUNDLE_KEY_PIC_URL = "bundle_key_pic_url";
    private static final String BUNDLE_KEY_QR_URL = "bundle_key_qr_url";
    private static final String BUNDLE_KEY_TITLE_URL = "bundle_key_title_url";
    private static final String BUNDLE_KEY_TIP_URL = "bundle_key_tip_url";
    private static final String BUNDLE_KEY_SHARE_ID = "bundle_key_share_id";
    private static final String BUNDLE_KEY_PAGE_FROM = "bundle_key_page_from";

    /**
     * Filled only by initData from the arguments bundle; any of them may be null.
     */
    private String picUrl;
    private String qrUrl;
    private String titleUrl;
    private String tipUrl;
    private String shareId;
    private String pageFrom;

    private ConstraintLayout contentLayout;
    private ConstraintLayout shareContentLayout;
    private ImageView sharePicView;
    private ImageView shareQrView;
    private TextView shareTitleView;
    private TextView shareTipView;

    private ImageView saveButton;
    private ImageView wxFriendButton;
    private ImageView wxCircleButton;
    private TextView cancelButton;
    private ShareHelper shareHelper;
    /**
     * Set in bindData and read in onClick to choose between the bitmap path and the URL path.
     */
    private boolean hasShareContent = false;

    /**
     * shareId and pageFrom are not set here; callers add them later through setShareId and
     * setPageFrom.
     */
    public static HDShareCoursePptDialog newInstance(String picUrl, String qrUrl, String titleUrl, String tipUrl) {
        HDShareCoursePptDialog dialog = new HDShareCoursePptDialog();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_PIC_URL, picUrl);
        bundle.putString(BUNDLE_KEY_QR_URL, qrUrl);
        bundle.putString(BUNDLE_KEY_TITLE_URL, titleUrl);
        bundle.putString(BUNDLE_KEY_TIP_URL, tipUrl);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Writes its argument under BUNDLE_KEY_PIC_URL; it is a no-op when the fragment has no
     * arguments, as when it was not built by newInstance.
     */
    public void setPicUrl(String courseId) {
        if (getArguments() == null) {
            return;
        }

        getArguments().putString(BUNDLE_KEY_PIC_URL, courseId);
    }

    /**
     * Stored under BUNDLE_KEY_SHARE_ID and later reported as share_id in analytics events.
     */
    public void setShareId(String courseId) {
        if (getArguments() != null) {
            getArguments().putString(BUNDLE_KEY_SHARE_ID, courseId);
        }
    }

    public void setPageFrom(String courseId) {
        if (getArguments() != null) {
            getArguments().putString(BUNDLE_KEY_PAGE_FROM, courseId);
        }
    }

    @Override
    protected void initView(View view) {
        contentLayout = view.findViewById(R.id.cl_content);
        shareContentLayout = view.findViewById(R.id.cl_share_content);
        sharePicView = view.findViewById(R.id.iv_share_pic);
        shareQrView = view.findViewById(R.id.iv_share_qr);
        shareTitleView = view.findViewById(R.id.tv_share_title);
        shareTipView = view.findViewById(R.id.tv_share_tip);

        saveButton = view.findViewById(R.id.iv_save);
        wxFriendButton = view.findViewById(R.id.iv_share_wx_friend);
        wxCircleButton = view.findViewById(R.id.iv_share_wx_circle);
        cancelButton = view.findViewById(R.id.tv_cancel);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated with a null parent; the base class decides where the view is placed.
        return inflater.inflate(R.layout.dialog_share_course_ppt, null);
    }

    @Override
    protected void bindListener() {
        saveButton.setOnClickListener(this);
        wxFriendButton.setOnClickListener(this);
        wxCircleButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void bindData() {
        // TextUtils.isEmpty treats null and "" alike, so a missing QR link also hides the
        // template.
        if (TextUtils.isEmpty(qrUrl)) {
            hasShareContent = false;
            shareContentLayout.setVisibility(View.GONE);
            // 如果不显示分享模板, 则背景色为null
            contentLayout.setBackground(null);
        } else {
            hasShareContent = true;
            shareContentLayout.setVisibility(View.VISIBLE);
            // 显示分享模板
            contentLayout.setBackgroundColor(0xff000000);
        }

        // Images and texts are loaded only when the template is visible, since only the template
        // is captured.
        if (!TextUtils.isEmpty(qrUrl)) {
            ImageLoader.loadImage(getContext(), picUrl, sharePicView);
            ImageLoader.loadImage(getContext(), qrUrl, shareQrView);
            shareTitleView.setText(titleUrl);
            shareTipView.setText(tipUrl);
        }
    }

    @Override
    protected void initData() {
        KLog.debug("HDShareCoursePptDialog", new Object[]{"initData() called"});

        if (getArguments() == null) {
            return;
        }

        picUrl = getArguments().getString(BUNDLE_KEY_PIC_URL);
        qrUrl = getArguments().getString(BUNDLE_KEY_QR_URL);
        titleUrl = getArguments().getString(BUNDLE_KEY_TITLE_URL);
        tipUrl = getArguments().getString(BUNDLE_KEY_TIP_URL);

        // containsKey keeps the field null when its setter was never called; onClick then reports
        // "".
        if (getArguments().containsKey(BUNDLE_KEY_SHARE_ID)) {
            shareId = getArguments().getString(BUNDLE_KEY_SHARE_ID);
        }

        if (getArguments().containsKey(BUNDLE_KEY_PAGE_FROM)) {
            pageFrom = getArguments().getString(BUNDLE_KEY_PAGE_FROM);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_save:
                // With the template, the saved image is a capture of shareContentLayout; without
                // it, the image at picUrl is saved.
                if (hasShareContent) {
                    shareLocalBitmap();
                } else {
                    shareLocalUrl(picUrl);
                }
                
                EventProperties eventProperties = new EventProperties();
                // A null pageFrom is sent as ""; the same mapping applies to shareId here and in
                // the share cases.
                eventProperties.put("page_id", pageFrom == null ? "" : pageFrom);
                eventProperties.put("share_id", shareId == null ? "" : shareId);
                eventProperties.put("share_way", "local");
                eventProperties.put("content_type", "PPT");
                eventProperties.put("course_id", CourseManager.getInstance().getCourseId());
                EventTracker.track(eventProperties);
            // The iv_save case has no break, so after tracking it runs into this case and the
            // dialog closes; the share cases do not dismiss it.
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.iv_share_wx_circle:
                if (hasShareContent) {
                    // The capture can return null; shareBitmapTo then shows an error toast, but
                    // the event below is still tracked.
                    shareBitmapTo(SHARE_MEDIA.WEIXIN_CIRCLE, ViewCapture.capture(shareContentLayout));
                } else {
                    shareUrlTo(SHARE_MEDIA.WEIXIN_CIRCLE, picUrl);
                }
                
                EventProperties eventProperties2 = new EventProperties();
                eventProperties2.put("page_id", pageFrom == null ? "" : pageFrom);
                eventProperties2.put("share_id", shareId == null ? "" : shareId);
                eventProperties2.put("share_way", "post");
                eventProperties2.put("content_type", "PPT");
                eventProperties2.put("course_id", CourseManager.getInstance().getCourseId());
                EventTracker.track(eventProperties2);
                break;
            case R.id.iv_share_wx_friend:
                if (hasShareContent) {
                    shareBitmapTo(SHARE_MEDIA.WEIXIN, ViewCapture.capture(shareContentLayout));
                } else {
                    shareUrlTo(SHARE_MEDIA.WEIXIN, picUrl);
                }
                
                EventProperties eventProperties3 = new EventProperties();
                eventProperties3.put("page_id", pageFrom == null ? "" : pageFrom);
                eventProperties3.put("share_id", shareId == null ? "" : shareId);
                eventProperties3.put("share_way", "wechat");
                eventProperties3.put("content_type", "PPT");
                eventProperties3.put("course_id", CourseManager.getInstance().getCourseId());
                EventTracker.track(eventProperties3);
                break;
            default:
                break;
        }
    }

    public void shareLocalBitmap() {
        // Captures the layout as it is drawn at the moment of the tap, including images
        // ImageLoader has finished loading.
        Bitmap bitmap = ViewCapture.capture(shareContentLayout);

        if (bitmap == null) {
            ToastUtils.showToast(getString(R.string.share_pic_create_error));
            return;
        }
        // The second argument to saveBitmap is null.
        new ImageSaver(getActivity()).saveBitmap(bitmap, null);
    }

    public void shareLocalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(getString(R.string.share_pic_create_error));
            return;
        }
        // Passes the URL itself to ImageSaver; a null or empty picUrl stops earlier with the error
        // toast.
        new ImageSaver(getActivity()).saveImage(url, null);
    }

    private void shareBitmapTo(SHARE_MEDIA target, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showToast(getString(R.string.share_pic_create_error));
            return;
        }

        // Each share builds a new ShareHelper and replaces the field, keeping only the latest one.
        shareHelper = new ShareHelper.Builder(getActivity(), ShareHelper.SHARE_BITMAP_IMAGE).setImageBitmap(bitmap).build();
        shareHelper.shareByType(target);
    }

    private void shareUrlTo(SHARE_MEDIA target, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(getString(R.string.share_pic_create_error));
            return;
        }

        shareHelper = new ShareHelper.Builder(getActivity(), ShareHelper.SHARE_URL_IMAGE).setImageUrl(url).build();
        shareHelper.shareByType(target);
    }

    /**
     * Always true.
     */
    public boolean isBackPressEnabled() {
        return true;
    }
}
