/*
 * Dialog that shows a user's admission letter and lets it be shared. loadLetter requests the
 * letter wording for letterId. On success, the background image loads, then it is combined on an
 * io thread with a QR code, a tip text and the user name. On the main thread the dialog is then
 * shown, the loading view hidden and the letter set. So the dialog appears only once the letter is
 * ready. Back dismisses it, and the two share layouts send the displayed bitmap to WeChat chat or
 * moments.
 */
package com.eltalix.yanxishe.modules.degree.dialog;

import app.permission.ImageLoader2;
import app.permission.QrCodeEncoder;
import app.permission.ImageUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import callback.HttpCallback;

import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.modules.degree.entity.net.LetterWording;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import credit.CreditService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 学历录取通知书弹窗
 */
public class AdmissionLetterDialog extends BaseDialog {

    private ImageView backButton;
    private LinearLayout wxLayout;
    private LinearLayout friendLayout;
    private ImageView letterImage;
    private View loadingView;
    private CallBackListener clickListener = new CallBackListener();

    private String letterId;
    private CreditService letterApi;

    /**
     * Holds the callback passed to ImageLoader2; each loadLetterImage call replaces it.
     */
    private ImageLoader2.ImageCallback imageLoadCallback;

    public AdmissionLetterDialog(Activity activity, String letterId) {
        super(activity);
        this.letterId = letterId;

        // bindViews reads dialog, so the dialog must already exist once super(activity) returns.
        bindViews();
    }

    private void bindViews() {
        backButton = dialog.findViewById(R.id.button_admission_letter_back);
        wxLayout = dialog.findViewById(R.id.layout_admission_letter_wx);
        friendLayout = dialog.findViewById(R.id.layout_admission_letter_friend);
        letterImage = dialog.findViewById(R.id.iv_admission_bg);
        loadingView = dialog.findViewById(R.id.l_letter_loading);

        backButton.setOnClickListener(clickListener);
        friendLayout.setOnClickListener(clickListener);
        wxLayout.setOnClickListener(clickListener);
    }

    private void loadLetterImage(final LetterWording wording) {
        // A null wording stops here, so the dialog is never shown.
        if (wording == null) {
            return;
        }

        imageLoadCallback = new ImageLoader2.ImageCallback() {
            @Override
            public void onBitmapReady(final Bitmap bitmap) {
                // The heavy composing runs off the main thread. The original source bitmap is
                // passed on along with the result so showBitmap can check it.
                Observable.fromCallable(() -> composeLetter(bitmap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(letter -> showBitmap(bitmap, letter), error -> {
                            // A failed compose leaves the dialog never shown.
                        });
            }

            @Override
            public void onFail() {

            }

            private Bitmap composeLetter(Bitmap bitmap) throws Exception {
                // transparent white background, opaque black code
                Bitmap qrCode = QrCodeEncoder.createQrBitmapWithMargin(
                        wording.getQrCode(), 200, 200,
                        0x00FFFFFF, Color.BLACK, 0);
                return ImageUtils.composeWatermark(bitmap, qrCode,
                        wording.getTipWording(), wording.getUserName());
            }

            private void showBitmap(Bitmap source, Bitmap letter) throws Exception {
                // The dialog is shown only when the downloaded source image was non-null.
                if (source != null) {
                    // show runs before the image is set. The show listener from
                    // setLetterShowListener fires at this point.
                    show();
                    loadingView.setVisibility(View.GONE);
                    letterImage.setImageBitmap(letter);
                }
            }
        };
        ImageLoader2.loadBitmapAsync(activity, wording.getLetterImage(), imageLoadCallback);
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity,R.style.AppDialog)
                .setGravity(2)
                .setWidthFromParent(true)
                .setKeepScreenOn(true)
                .setLayout(R.layout.person_dialog_admission_yxs)
                .build();
    }

    /**
     * Only starts the request; nothing is visible until the request and the image load both
     * finish.
     */
    public void loadLetter() {
        requestLetter();
    }

    private void requestLetter() {
        // A fresh service instance is created for each request.
        letterApi = HttpRestManager.getInstance().createService(CreditService.class);

        HttpResultMerger.subscribeWithFlagAndCallback(letterApi.getLetterWording(letterId), new LetterRequestCallback(), false);

    }

    /**
     *  外界可以设置显示监听器
     * @param showListener
     */
    public void setLetterShowListener(DialogInterface.OnShowListener showListener) {
        // Must be set before the letter finishes loading, since that is when show is called.
        dialog.setOnShowListener(showListener);
    }

    private class LetterRequestCallback extends HttpCallback<LetterWording> {

        @Override
        public void onSuccess(int statusCode, LetterWording data) {
            // A null body is passed through; loadLetterImage returns early on null.
            loadLetterImage(data);
        }

        @Override
        public void onFail(int statusCode, Throwable error) {

        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (resId == R.id.button_admission_letter_back) {
                dismiss();
            } else if (resId == R.id.layout_admission_letter_wx) {
                // Clicks can only happen after the dialog is shown, and the letter bitmap is set
                // in that same main-thread step, so the drawable is a BitmapDrawable holding the
                // composed letter.
                Bitmap wxBmp = ((BitmapDrawable) letterImage.getDrawable()).getBitmap();
                new ShareActionHelper(activity).shareBitmap(SHARE_MEDIA.WEIXIN,wxBmp);
            } else if (resId == R.id.layout_admission_letter_friend) {
                Bitmap wfBmp = ((BitmapDrawable) letterImage.getDrawable()).getBitmap();
                new ShareActionHelper(activity).shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE,wfBmp);
            }
        }
    }
}
