/*
 * Shows a centered share sheet with two targets and shares the schedule page described by an
 * SxyScheduleShareInfo as a web page. A click on either target stores the chosen SHARE_MEDIA,
 * calls share() and then closes the dialog. When there is no share info, a toast is shown instead
 * of sharing.
 */
package com.eltalix.yanxishe.modules.college.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.modules.college.entity.SxyScheduleShareInfo;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.mysong.share.R;

public class SxyScheduleShareDialog extends BaseDialog {

    private CallBackListener callBackListener;
    private LinearLayout weixinLayout;
    private LinearLayout friendLayout;
    private SxyScheduleShareInfo shareInfo;

    /**
     * Java runs subclass field initializers only after BaseDialog's constructor returns, so this
     * helper gets whatever activity value exists at that point.
     */
    private ShareActionHelper shareHelper = new ShareActionHelper(activity);
    /**
     * Set by the click listener just before share() reads it; null until the first click.
     */
    private SHARE_MEDIA shareMedia;

    public SxyScheduleShareDialog(Activity activity, SxyScheduleShareInfo shareInfo) {
        super(activity);
        this.shareInfo = shareInfo;
        // Runs after super(activity), which must already have built dialog, because initViews
        // looks up both share layouts in it.
        initViews();
    }

    private void share() {
        if (shareInfo != null) {
            shareHelper.shareWebPage(shareMedia,
                    shareInfo.getShare_title(),
                    shareInfo.getShare_desc(),
                    shareInfo.getShare_small_image(),
                    shareInfo.getSchedule_jump_url());
        } else {
            ToastUtils.showShort(activity.getResources().getString(R.string.share_error_share));
        }

    }

    private void initViews() {
        weixinLayout = (LinearLayout) dialog.findViewById(R.id.layout_custom_share_weixin);
        friendLayout = (LinearLayout) dialog.findViewById(R.id.layout_custom_share_friend);

        callBackListener = new CallBackListener();
        weixinLayout.setOnClickListener(callBackListener);
        friendLayout.setOnClickListener(callBackListener);
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_share_screen_shot)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setCancelable2(true)
                .setCanceledOnTouchOutside2(true)
                .setWidthFromParent(true)
                .setKeepScreenOn(true)
                .setWindowAnimations2(R.style.HDDialogBottom)
                .build();
    }


    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.layout_custom_share_weixin) {//分享微信好友
                shareMedia = SHARE_MEDIA.WEIXIN;
                share();
            } else if (id == R.id.layout_custom_share_friend) {//分享朋友圈
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                share();
            }
            // Closes the dialog after every click: a successful share, the null-info toast, and
            // ids that match neither layout.
            dismiss();
        }
    }
}
