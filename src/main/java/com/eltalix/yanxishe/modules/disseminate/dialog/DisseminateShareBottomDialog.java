/*
 * Bottom sheet that shares a prepared bitmap to the WEIXIN or WEIXIN_CIRCLE platform. The caller
 * builds it with an Activity, passes in the bitmap and the chosen spread item through setters,
 * then shows it. Tapping either target starts the share, reports the share type to two trackers
 * and dismisses the sheet. When the helper reports a successful share, the coin-earned toast for
 * the spread poster is shown. The class and picture targets in the shared layout are hidden here.
 */
package com.eltalix.yanxishe.modules.disseminate.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.DialogBuilder;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker2;
import com.eltalix.yanxishe.modules.coin.bean.post.CoinGetPost;
import com.eltalix.yanxishe.modules.disseminate.entity.DisseHomeBean;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import account.AccountManager;
import app.coin2.CoinAddNotifier;
import com.eltalix.analytics.model.EventProperties;

import java.util.HashMap;

public class DisseminateShareBottomDialog extends BaseDialog {
    private View classButton;
    private View weixinButton;
    private View friendButton;
    private View pictureButton;

    private Bitmap shareBitmap;
    private DisseHomeBean.SpreadInfoListBean spreadInfo;

    private CallBackListener clickListener = new CallBackListener();

    /**
     * initViews looks up views on `dialog`, so setupDialog must have built it by the time the base
     * constructor returns.
     */
    public DisseminateShareBottomDialog(Activity context) {
        super(context);
        initViews();
    }

    @Override
    protected void setupDialog() {
        // The dialog can be cancelled with back or by touching outside. It spans the full width
        // and uses the HDDialogBottom animation style.
        this.dialog = new DialogBuilder.Builder(this.activity, R.style.AppDialog)
                .setContentView(R.layout.dialog_share).setMode(1).setCancelable(true).setCanceledOnTouchOutside(true).setFullWidth(true)
                .setAnimationStyle(R.style.HDDialogBottom).create();
    }

    protected void initViews() {
        weixinButton = dialog.findViewById(R.id.layout_custom_share_weixin);
        friendButton = dialog.findViewById(R.id.layout_custom_share_friend);
        classButton = dialog.findViewById(R.id.layout_custom_share_class);
        pictureButton = dialog.findViewById(R.id.layout_custom_share_picture);

        // Only the two WEIXIN targets stay visible and get click listeners.
        classButton.setVisibility(View.GONE);
        pictureButton.setVisibility(View.GONE);

        TextView weixinTextView = dialog.findViewById(R.id.tv_friend);
        TextView friendTextView = dialog.findViewById(R.id.tv_circle);
        TextView pictureTextView = dialog.findViewById(R.id.tv_picture);
        weixinTextView.setTextColor(activity.getResources().getColor(R.color.c23_themes_color));
        friendTextView.setTextColor(activity.getResources().getColor(R.color.c23_themes_color));
        pictureTextView.setTextColor(activity.getResources().getColor(R.color.c23_themes_color));

        ImageView weixinImageView = dialog.findViewById(R.id.iv_friend);
        ImageView friendImageView = dialog.findViewById(R.id.iv_circle);
        weixinImageView.setImageResource(R.mipmap.ic_share_friend);
        friendImageView.setImageResource(R.mipmap.ic_share_circle);

        weixinButton.setOnClickListener(clickListener);
        friendButton.setOnClickListener(clickListener);
    }

    /**
     * Set this before a target is tapped, because the click handler passes whatever bitmap is
     * stored at that moment.
     */
    public void setShareBitmap(Bitmap bitmap) {
        this.shareBitmap = bitmap;
    }
    /**
     * When this is null, both tracking calls are skipped but sharing still runs.
     */
    public void setSpreadInfo(DisseHomeBean.SpreadInfoListBean bean){
        this.spreadInfo = bean;
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_custom_share_weixin:
                    // Reporting, tracking and dismissing run right after the share starts and do
                    // not wait for its outcome. Only the coin toast depends on success.
                    shareToPlatform(SHARE_MEDIA.WEIXIN, shareBitmap);

                    // The numeric code (0 for WEIXIN, 1 for WEIXIN_CIRCLE) goes to one tracker,
                    // and the string name ("wechat" or "post") goes to the other.
                    reportShareType(0);
                    trackShareEvent("wechat");
                    dismiss();
                    break;
                case R.id.layout_custom_share_friend:
                    shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, shareBitmap);
                    reportShareType(1);
                    trackShareEvent("post");
                    dismiss();
                    break;
            }
        }
    }

    /**
     * A new helper is built on every tap and wired to the listener before it shares. onStarted
     * does nothing.
     */
    private void shareToPlatform(SHARE_MEDIA share_media, Bitmap shareBitmap) {
        ShareActionHelper shareHelper = new ShareActionHelper(activity);
        shareHelper.setListener(new BaseShareActionHelper.ShareActionListener() {
            @Override
            public void onStarted(SHARE_MEDIA platform) {
            }

            @Override
            public void onFinished(boolean isSuccess, SHARE_MEDIA platform) {
                if (isSuccess) {
                    addShareCoin();
                }
            }
        });
        shareHelper.shareBitmap(share_media, shareBitmap);
    }

    /**
     * The reward is tagged with the account's uid2 and the fixed obtain type
     * "share_spread_poster". The cast requires the host activity to be a FragmentActivity; any
     * other activity throws a ClassCastException.
     */
    private void addShareCoin() {
        CoinGetPost coinGetPost = new CoinGetPost();
        coinGetPost.setUid(AccountManager.getInstance().getUid2());
        coinGetPost.setObtain_type("share_spread_poster");
        CoinAddNotifier.showCoinAddedToast((FragmentActivity) activity, coinGetPost);
    }

    /**
     * 上传分享类型 0-微信 1-朋友圈
     */
    private void reportShareType(int shareType){
        if (spreadInfo != null){
            HashMap<String, String> map = new HashMap<>();
            // For example, an item with is_user_define 1 shared to WEIXIN_CIRCLE sends picType "1"
            // and share_type "1".
            map.put("picType", spreadInfo.getIs_user_define() == 1 ? "1" : "0");//图片类型 0-系统 1-自定义
            map.put("share_type", String.valueOf(shareType));
            EventTracker.trackSpreadShare(map);
        }
    }
    private void trackShareEvent(String shareType){
        if (spreadInfo != null){
            EventProperties eventProperties = new EventProperties();
            // share_approach is always "h5" here, and img_index is the item's x_index converted to
            // a string.
            eventProperties.put("share_approach", "h5");
            eventProperties.put("share_type", shareType);
            eventProperties.put("sku_mode", spreadInfo.getSku_mode());
            eventProperties.put("img_url", spreadInfo.getBig_img_url());
            eventProperties.put("img_index", String.valueOf(spreadInfo.getX_index()));
            EventTracker2.trackShare(eventProperties);
        }
    }
}
