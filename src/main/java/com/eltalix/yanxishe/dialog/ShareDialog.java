/*
 * Shows a share sheet and hands each tap to a ShareHelper that holds the prepared share. Every
 * constructor sets the share type and builds the helper from what it is given: an id, an id with a
 * video id, an image address, a bitmap or a BaseShare. It then wires the views. One listener
 * serves all four option layouts. The WEIXIN and WEIXIN_CIRCLE options share through the helper
 * and close the sheet. The poster option, shown only for types 1 and 4, opens a web share page
 * with the helper's url and id.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.share.ShareHelper;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.UAUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends BaseDialog {
    /**
     * The share kind given to the helper. initView also reads it to decide whether the poster
     * option is shown.
     */
    private int type;
    private LinearLayout layoutWeiXin;
    private LinearLayout layoutFriend;
    private LinearLayout layoutClass;
    private LinearLayout layoutPicture;

    /**
     * One instance, created in initView, is set on all four option layouts.
     */
    private CallBackListener mBackListener;

    /**
     * Forwards the listener to the helper. It works on any instance, since every constructor
     * builds shareHelper before returning.
     */
    public void setOnShareEvent(ShareHelper.OnShareEvent mOnShareEvent) {
        this.shareHelper.setOnShareEvent(mOnShareEvent);
    }

    /**
     * Holds the share's data and performs the share. It is built once per constructor and also
     * supplies the url and id sent to the poster page.
     */
    private ShareHelper shareHelper;

    /**
     * The picture an image share sends, swapped before the dialog is shown again (the older
     * golden-words pager shares the page in view).
     */
    public void setWordUrl(String wordUrl) {
        this.shareHelper.setImageUrl(wordUrl);
    }

    /**
     * 根据id分享
     *
     * @param id
     */
    public ShareDialog(Activity context, int type, String id) {
        super(context);
        this.type = type;
        // initView reads both type and dialog, so each constructor calls it last, after the
        // helper and type are set.
        this.shareHelper = new ShareHelper.Builder(context, type)
                .setId(id)
                .build();
        initView();
    }

    /**
     * 根据id分享
     *
     * @param id
     */
    public ShareDialog(Activity context, int type, String id, String videoId) {
        super(context);
        this.type = type;
        this.shareHelper = new ShareHelper.Builder(context, type)
                .setId(id)
                .setVideoId(videoId)
                .build();
        initView();
    }

    /**
     * The older screens' form, with the share's values in one array. An image share (type 7 or 8)
     * gets an image address and is shared as the image-URL form shares it. Any other type gets
     * the id and, for a video, its video id. Further values are not read.
     */
    public ShareDialog(Activity context, int type, String[] values) {
        super(context);
        // A null or empty array leaves first null rather than failing. For example, values {"12",
        // "34"} with a non-image type gives id "12" and video id "34", while {"12"} gives video id
        // null.
        String first = values != null && values.length > 0 ? values[0] : null;
        if (type == ShareHelper.SHARE_URL_IMAGE || type == ShareHelper.SHARE_BITMAP_IMAGE) {
            // SHARE_BITMAP_IMAGE is stored as SHARE_URL_IMAGE here too, so the field that initView
            // reads and the helper's type stay the same.
            this.type = ShareHelper.SHARE_URL_IMAGE;
            this.shareHelper = new ShareHelper.Builder(context, ShareHelper.SHARE_URL_IMAGE)
                    .setImageUrl(first)
                    .build();
        } else {
            this.type = type;
            this.shareHelper = new ShareHelper.Builder(context, type)
                    .setId(first)
                    .setVideoId(values != null && values.length > 1 ? values[1] : null)
                    .build();
        }
        initView();
    }

    /**
     * 直接分享图片
     *
     * @param imageUrl
     */
    public ShareDialog(Activity context, String imageUrl) {
        super(context);
        // The same literal goes to both the field and the builder, so initView's type check
        // matches the helper's type. Since 7 is neither 1 nor 4, the poster option is hidden.
        this.type = 7;
        this.shareHelper = new ShareHelper.Builder(context, 7)
                .setImageUrl(imageUrl)
                .build();
        initView();
    }

    /**
     * 生成图片后再分享
     *
     * @param bitmap
     */
    public ShareDialog(Activity context, int type, Bitmap bitmap) {
        super(context);
        this.type = type;
        this.shareHelper = new ShareHelper.Builder(context, type)
                .setImageBitmap(bitmap)
                .build();
        initView();
    }

    /**
     * 分享baseShare数据
     *
     * @param context
     * @param baseShare
     */
    public ShareDialog(Activity context, int type, BaseShare baseShare) {
        super(context);
        this.type = type;
        this.shareHelper = new ShareHelper.Builder(context, type)
                .setBaseShare(baseShare)
                .build();
        initView();
    }

    @Override
    protected void setupDialog() {
        // Builds the dialog that initView later searches for views. It can be cancelled by back or
        // by a tap outside, fills the parent's width and uses the HDDialogBottom window animation.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_share)
                .setGravity(1)
                .setCancelable2(true)
                .setCanceledOnTouchOutside2(true)
                .setWidthFromParent(true)
                .setWindowAnimations2(R.style.HDDialogBottom)
                .build();
    }


    private void initView() {
        // All four ids must exist in dialog_share, because each view found here is used below
        // without a check.
        layoutWeiXin = dialog.findViewById(R.id.layout_custom_share_weixin);
        layoutFriend = dialog.findViewById(R.id.layout_custom_share_friend);
        layoutClass = dialog.findViewById(R.id.layout_custom_share_class);
        layoutPicture = dialog.findViewById(R.id.layout_custom_share_picture);

        mBackListener = new CallBackListener();
        // For example, type 1 or 4 shows the poster option, while type 7 from the image-address
        // constructor sets it to GONE.
        if (type == 1 || type == 4) {
            layoutPicture.setVisibility(View.VISIBLE);
        } else {
            layoutPicture.setVisibility(View.GONE);
        }

        // All four layouts share one listener, which tells them apart by view id.
        layoutWeiXin.setOnClickListener(mBackListener);
        layoutFriend.setOnClickListener(mBackListener);
        layoutClass.setOnClickListener(mBackListener);
        layoutPicture.setOnClickListener(mBackListener);
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to the GrowingIO agent before the switch handles it.
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.layout_custom_share_weixin://微信好友
                    // shareByType starts the share, and the sheet is dismissed once the call
                    // returns.
                    shareHelper.shareByType(SHARE_MEDIA.WEIXIN);
                    dismiss();
                    break;
                case R.id.layout_custom_share_friend://朋友圈
                    shareHelper.shareByType(SHARE_MEDIA.WEIXIN_CIRCLE);
                    dismiss();
                    break;
                // Poster option. It is only reachable for types 1 and 4, where initView makes it
                // visible.
                case R.id.layout_custom_share_picture:
                    UAUtils.liveCourseCreatePoster();
                    // The poster page gets the helper's share url and id. Its type extra is always
                    // 1, whatever this dialog's type is.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url", shareHelper.getShareUrl());
                    mBundle.putString("id", shareHelper.getId());
                    mBundle.putInt("type", 1);
                    RouterGo mRouterGo = new RouterGo.Builder()
                            .context(activity)
                            .uri(Protocol.WEB_SHARE)
                            .bundle(mBundle)
                            .build();
                    // Opens Protocol.WEB_SHARE through the router singleton, then closes the
                    // sheet.
                    HDRouter.getIntance().openUrl(mRouterGo);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
