/*
 * Shows an image loaded from a URL in a full-size dialog, with back, share and save buttons.
 * Saving shows a progress bar, asks ImageLoaderUtils for the bitmap and passes the handler, and
 * the bitmap comes back as a message whose what is 9999. The handler then calls save, which writes
 * it to the system gallery, shows a toast and restores the save button. Sharing opens a
 * ShareDialog that is created once and reused, and dismiss closes it together with this dialog.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;

import java.lang.ref.WeakReference;

public class GoodWordDialog extends BaseDialog {

    private CallBackListener mListener;
    private Button buttonBack;
    private ImageView imageShare;
    private ImageView imageSave;
    private ImageView mImageView;
    private LinearLayout mLayout;
    private CardView mCardView;
    private ProgressBar mProgressBar;
    private String url;
    private ShareDialog mShareDialog;
    /**
     * Created in the constructor, so it handles messages on the Looper of the thread that built
     * the dialog.
     */
    private MyHandler mHandler;

    public GoodWordDialog(Activity mContext, String url) {
        super(mContext);
        this.url = url;
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
        // initView reads its views from dialog, which setupDialog assigns, so dialog must already
        // exist when this runs.
        initView();
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep the dialog in
     * memory.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<GoodWordDialog> mWeak;

        public MyHandler(GoodWordDialog mDialog) {
            mWeak = new WeakReference<>(mDialog);
        }

        @Override
        public final void handleMessage(Message msg) {
            GoodWordDialog mInstance = mWeak.get();
            // Messages that arrive after the dialog has been collected or while it is not showing
            // are dropped without calling save.
            if (mInstance != null && mInstance.dialog.isShowing()) {
                switch (msg.what) {
                    case 9999:
                        mInstance.save((Bitmap) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void setupDialog() {
        // Built with cancelling turned off and sized from its parent.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_good_word)
                .setGravity(2)
                .setCancelable2(false)
                .setCanceledOnTouchOutside2(false)
                .setWidthFromParent(true).setHeightFromParent(true)
                .build();
    }

    private void initView() {
        buttonBack = (Button) dialog.findViewById(R.id.button_good_word_back);
        mCardView = (CardView) dialog.findViewById(R.id.card_good_word);
        mImageView = (ImageView) dialog.findViewById(R.id.image_good_word);
        mLayout = (LinearLayout) dialog.findViewById(R.id.layout_good_word);
        imageSave = (ImageView) dialog.findViewById(R.id.image_good_word_save);
        mProgressBar = (ProgressBar) dialog.findViewById(R.id.progress_good_word);
        imageShare = (ImageView) dialog.findViewById(R.id.image_good_word_share);

        // The card is a square whose side is the screen width minus 40dp; on a 1080px-wide screen
        // at density 3 this is 1080 - 120 = 960px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenW() - ScreenUtils.dpToPx(activity, 40), ScreenUtils.getScreenW() - ScreenUtils.dpToPx(activity, 40));
        mCardView.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(activity, 60));
        // The 60dp bar gets a top margin of the screen width minus 70dp; at 1080px and density 3
        // that is 1080 - 210 = 870px, so the bar covers 870 to 1050px.
        params1.setMargins(0, ScreenUtils.getScreenW() - ScreenUtils.dpToPx(activity, 70), 0, 0);
        mLayout.setLayoutParams(params1);

        // The placeholder drawable shows until the image at url has loaded.
        ImageLoaderUtils.loadImage(activity, url, mImageView, R.drawable.default_loading_750_750);

        buttonBack.setOnClickListener(mListener);
        imageShare.setOnClickListener(mListener);
        imageSave.setOnClickListener(mListener);

    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_good_word_back:
                    dismiss();
                    break;
                case R.id.image_good_word_save:
                    // Hiding the save button stops repeated taps until save() shows it again.
                    mProgressBar.setVisibility(View.VISIBLE);
                    imageSave.setVisibility(View.GONE);
                    ImageLoaderUtils.getBitmap(activity,url,mHandler);
                    break;
                case R.id.image_good_word_share:
                    // Created on the first share tap only, then reused on later taps.
                    if (mShareDialog == null) {
                        mShareDialog = new ShareDialog(activity, url);
                    }
                    mShareDialog.show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void dismiss() {
        // Closes an open share dialog as well, so it does not stay on screen after this one.
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
        super.dismiss();
    }

    /**
     * A null bitmap means loading failed; in both branches the save button comes back and the
     * progress bar is hidden.
     */
    private void save(Bitmap bitmap) {
        if (bitmap != null) {
            // The boolean from saveBitmapToSystem picks either the saved toast or the failure
            // toast.
            ToastUtils.toastShort(FileUtils.saveBitmapToSystem(activity, bitmap) ? "已保存至手机相册" : "图片保存失败，请重试");
            imageSave.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        } else {
            ToastUtils.toastShort("图片加载失败，请重试");
            imageSave.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

}
