/*
 * Shows a single image from the "url" extra on a full screen, with download and share actions,
 * fading in on open and out on close. The same url is passed to the image loader, the DownloadVM
 * download button and a ShareDialog that is created on the first share tap. Tapping the image
 * closes the screen through the overridden finish, so every exit gets the fade-out. onDestroy
 * dismisses the dialog if one was ever created.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.bizvm.download.DownloadVM;

public class GoodWordActivity extends AbsBaseActivity {
    private ImageView mImageView; //主图
    private DownloadVM downloadController; //下载按钮
    private ImageView imageShare; //分享图标

    private ShareDialog mShareDialog;
    private CallBackListener mListener;

    private String url; //图片链接

    @Override
    protected void setContentView() {
        StatusBarHelper.setStatusBarStyle(this, mStatusType);
        setContentView(R.layout.activity_good_word);
        // Using 0 as the exit animation fades only this screen in, while the previous screen stays
        // still.
        overridePendingTransition(android.R.anim.fade_in, 0);

    }

    @Override
    protected void initView() {
        mImageView = (ImageView) findViewById(R.id.image_good_word);
        downloadController = (DownloadVM) findViewById(R.id.vm_good_word);
        imageShare = (ImageView) findViewById(R.id.image_good_word_share);
    }

    @Override
    protected void initData() {
        url = this.getIntent().getExtras().getString("url");
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        // The height equals the screen width, so with a screen-wide parent the image area is
        // square (for example, 1080 x 1080 px on a 1080 px wide screen) and centred both ways.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenW());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mImageView.setLayoutParams(params);

        // The 1:1 placeholder matches the square frame set above.
        ImageLoaderUtils.loadImage(mContext, url, mImageView, R.mipmap.ic_default_1_1);

        downloadController.setDownloadIconSrc(R.mipmap.ic_download);
        downloadController.setDownlodUrl(url);
        downloadController.setType(1);
    }

    @Override
    protected void bindListener() {
        imageShare.setOnClickListener(mListener);
        mImageView.setOnClickListener(mListener);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including taps on the image, so the screen always leaves with a
        // fade-out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // The dialog exists only after a share tap; it is dismissed before super.onDestroy so its
        // window does not outlive the activity.
        if (mShareDialog != null)
            mShareDialog.dismiss();

        super.onDestroy();
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.image_good_word:
                    finish();
                    break;
                case R.id.image_good_word_share:
                    //分享
                    UAUtils.liveWordShare();

                    // Built once with the current url and reused on later share taps.
                    if (mShareDialog == null)
                        mShareDialog = new ShareDialog(GoodWordActivity.this, url);

                    mShareDialog.show();
                    break;
                default:
                    break;
            }
        }
    }
}
