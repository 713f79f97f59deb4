/*
 * Full-screen dialog that shows a chat summary image on a card, with a save control and a share
 * button below it. initView sizes the card from the screen width, overlaps the button bar on the
 * card's bottom edge, loads the image, and points the DownloadVM at the same image URL. The share
 * button opens one lazily created ShareDialog, and dismissing this dialog dismisses that share
 * dialog too.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.ChatSummary;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.widget.bizvm.download.DownloadVM;
import com.eltalix.yanxishe.widget.bizvm.download.IDownloadController;

public class SummaryDialog extends BaseDialog {


    private ChatSummary mChatSummary;

    private Button buttonBack;
    private CardView mCardView;
    private ImageView mImageView;
    private ImageView imageShare;
    private LinearLayout mLayout;

    /**
     * Created on the first share tap and reused after that; null until then.
     */
    private ShareDialog mShareDialog;
    IDownloadController downloadController;

    private CallBackListener mListener;

    public SummaryDialog(Activity mContext, ChatSummary mChatSummary) {
        super(mContext);
        this.mChatSummary = mChatSummary;
        mListener = new CallBackListener();
        initView();
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_summary)
                .setGravity(2)
                .setWidthFromParent(true).setHeightFromParent(true).build();
    }

    private void initView() {
        buttonBack = (Button) dialog.findViewById(R.id.button_summary_back);
        mCardView = (CardView) dialog.findViewById(R.id.card_summary);
        mImageView = (ImageView) dialog.findViewById(R.id.image_summary);
        mLayout = (LinearLayout) dialog.findViewById(R.id.layout_summary_dialog);
        imageShare = (ImageView) dialog.findViewById(R.id.image_summary_share);

        // Looked up as DownloadVM but kept only through the IDownloadController interface, and
        // given the same image URL that the card shows.
        downloadController = (DownloadVM)dialog.findViewById(R.id.vm_imgdownload);
        downloadController.setDownloadIconSrc(R.mipmap.video_chat_save);
        downloadController.setDownlodUrl(mChatSummary.getSummary_image());



        // The card is the screen width minus 40dp, with a height 1.375 times that. For a 1080 px
        // screen where dpToPx(40) is 120, that is 960 by 1320 px.
        int imgWidth = ScreenUtils.getScreenW() - ScreenUtils.dpToPx(40);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, (int) (imgWidth * 1.375));
        mCardView.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(60));
        // Top margin is the card height minus 30dp, half the 60dp bar height, so with the card at
        // the top the bar's middle falls on the card's bottom edge.
        params1.setMargins(0, (int) (imgWidth * 1.375) - ScreenUtils.dpToPx(30), 0, 0);
        mLayout.setLayoutParams(params1);
        ImageLoaderUtils.loadImage(activity, mChatSummary.getSummary_image(), mImageView, R.mipmap.ic_default_750_1024);


        buttonBack.setOnClickListener(mListener);
        imageShare.setOnClickListener(mListener);
    }

    @Override
    public void dismiss() {
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
        super.dismiss();
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.button_summary_back:
                    dismiss();
                    break;
                case R.id.image_summary_share:
                    if (mShareDialog == null) {
                        mShareDialog = new ShareDialog(activity, mChatSummary.getSummary_image());
                    }
                    // Repeated taps while the share dialog is open do nothing.
                    if (!mShareDialog.isShowing()) {
                        mShareDialog.show();
                    }
                    break;
            }
        }
    }
}
