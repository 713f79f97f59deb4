/*
 * Shows a share dialog that fills its text views from a ShareContentBean and loads three images
 * (the user's avatar, a cover and a QR image) together on an IO thread, delivering them as one
 * result on the main thread. Sharing to WeChat sends the content as a card at any time, while
 * sharing to Moments screenshots the filled card area and so waits until all images have loaded.
 * Three flags and a CompositeDisposable tie the image load to the dialog's show and dismiss cycle:
 * dismissing mid-load cancels the load and marks it to restart on the next show. bindViews reads
 * views from the dialog that setupDialog builds, so that dialog must exist before the constructor
 * reaches bindViews.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.builder.DialogBuilder;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.modules.share.ShareLifecycleListener;
import com.eltalix.yanxishe.modules.share.entity.MinAppInfo;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import account.AccountManager;
import app.common.ResourceUtils;
import app.common.ScreenshotUtils;

/**
 * Acts as its own click handler for the four interactive views and as the share helper's listener,
 * so a successful share closes the dialog.
 */
public class MinAppShareDialog extends BaseDialog implements View.OnClickListener, BaseShareActionHelper.ShareActionListener {

    private ShareContentBean shareContent;

    private ViewGroup shareCountLayout;

    private TextView actionInfoText;
    private ImageView titleImage;
    private TextView nameText;
    private TextView titleText;
    private TextView courseText;
    private ImageView qrImage;
    private TextView userText;
    private ImageView avatarImage;
    private TextView skuDescText;
    private TextView infoText;

    private View wxLayout;
    private View circleLayout;
    private View clickView;
    private View clickAltView;
    private LinearLayout loadingLayout;

    /**
     * Set only when the zipped image load completes; Moments sharing checks it before taking a
     * screenshot.
     */
    private boolean bitmapsLoaded = false;

    /**
     * True from subscription until the load completes, fails, is cleared on rebind, or the dialog
     * is dismissed.
     */
    private boolean bitmapsLoading = false;

    /**
     * Records that a dismissal interrupted a load, so onStart restarts it on the next show.
     */
    private boolean bitmapsReloadOnShow = false;

    /**
     * Holds at most the current image load; clearing it cancels the load so a stale result cannot
     * reach the views.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Receives "pyq" or "wx" just before the matching share starts; may be null.
     */
    private ShareChannelListener shareListener;

    public void setShareListener(ShareChannelListener sL){
        shareListener = sL;
    }


    public MinAppShareDialog(Activity activity, ShareContentBean shareContent) {
        super(activity);
        this.shareContent = shareContent;
        bindViews();
    }

    /**
     * Rebinds all text and restarts the image load; bindShareInfo first cancels any load still
     * running for the old content.
     */
    public void setShareContent(ShareContentBean content) {
        this.shareContent = content;
        bindShareInfo();
    }

    @Override
    protected void setupDialog() {
        // Sizes the window to full screen width and 90% of screen height, e.g. a 1080x1920 screen
        // gives 1080x1728.
        final Display display = activity.getWindowManager().getDefaultDisplay();
        dialog = new DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_min_app_share)
                .setPosition(0).build();
        // set params
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        final Point screenSize = new Point();
        display.getSize(screenSize);
        // set height
        params.height = (int) (screenSize.y * 0.9);
        params.width = screenSize.x;
        // apply params
        window.setAttributes(params);
        // set dialog position
        window.setGravity(Gravity.CENTER);
        // Routes every show through onStart, which restarts an interrupted image load before
        // notifying the lifecycle listener.
        dialog.setOnShowListener(d -> onStart());
    }

    private void bindViews() {
        shareCountLayout = dialog.findViewById(R.id.rl_min_share_count);
        titleImage = dialog.findViewById(R.id.iv_min_title);

        nameText = dialog.findViewById(R.id.tv_min_name);
        titleText = dialog.findViewById(R.id.tv_min_title);
        courseText = dialog.findViewById(R.id.tv_min_course);
        qrImage = dialog.findViewById(R.id.iv_min_qr);
        userText = dialog.findViewById(R.id.tv_min_user);
        actionInfoText = dialog.findViewById(R.id.tv_action_info);
        avatarImage = dialog.findViewById(R.id.iv_avatar);
        skuDescText = dialog.findViewById(R.id.tv_sku_desc);

        infoText = dialog.findViewById(R.id.tv_min_info);

        wxLayout = dialog.findViewById(R.id.ll_min_wx);
        circleLayout = dialog.findViewById(R.id.ll_min_circle);
        clickView = dialog.findViewById(R.id.iv_min_click);
        clickAltView = dialog.findViewById(R.id.iv_min_click1);

        loadingLayout = dialog.findViewById(R.id.layout_load);
        TextView loadingText = loadingLayout.findViewById(R.id.text_loading_view);
        // Hides the loading layout's text label.
        loadingText.setVisibility(View.GONE);

        wxLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        clickView.setOnClickListener(this);
        clickAltView.setOnClickListener(this);

        bindShareInfo();
    }

    private void bindShareInfo() {
        // Cancels the previous load before starting a new one, otherwise two loads could race and
        // the older one could set the images last.
        compositeDisposable.clear();
        bitmapsLoading = false;
        if (shareContent != null) {
            final MinAppInfo minAppInfo = shareContent.getWxShareInfo();
            // With null content or null share info nothing is bound and no load starts, so the
            // views keep whatever they showed before.
            if (minAppInfo != null) {
                actionInfoText.setText(shareContent.getShareTitle());
                infoText.setText(minAppInfo.getWxapp_desc());
                nameText.setText(minAppInfo.getTeacher_name());
                titleText.setText(minAppInfo.getTeacher_postion());
                courseText.setText(minAppInfo.getTitle());
                userText.setText(AccountManager.getInstance().getUser().getUserName());

                // highlightText can return null, in which case the invite message is shown as
                // plain text.
                SpannableStringBuilder spannableString = RichTextUtils.highlightText(minAppInfo.getInvite_msg(), R.color.c15_themes_color, R.color.c04_themes_color, activity);
                if (spannableString != null) {
                    skuDescText.setText(spannableString);
                } else {
                    skuDescText.setText(minAppInfo.getInvite_msg());
                }

                DisposableObserver<ShareBitmaps> observer = new DisposableObserver<ShareBitmaps>() {
                    @Override
                    public void onNext(ShareBitmaps shareBitmaps) {
                        // Each image is set independently, so a null entry leaves that view's
                        // current image in place.
                        if (shareBitmaps != null) {
                            if (shareBitmaps.getAvatar() != null) {
                                avatarImage.setImageBitmap(shareBitmaps.getAvatar());
                            }
                            if (shareBitmaps.getCover() != null) {
                                titleImage.setImageBitmap(shareBitmaps.getCover());
                            }
                            if (shareBitmaps.getQrCode() != null) {
                                qrImage.setImageBitmap(shareBitmaps.getQrCode());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing bitmapsLoaded keeps Moments sharing blocked; the loading layout
                        // stays visible and a toast reports the failure.
                        bitmapsLoading = false;
                        bitmapsLoaded = false;
                        loadingLayout.setVisibility(View.VISIBLE);
                        ToastUtil.show(ResourceUtils.getString(R.string.error_load_bitmap_when_share));
                    }

                    @Override
                    public void onComplete() {
                        // Marking the load as done is what enables the Moments button.
                        bitmapsLoading = false;
                        bitmapsLoaded = true;
                        loadingLayout.setVisibility(View.GONE);
                    }
                };

                // zip pairs one value from each source, so it emits once when all three images are
                // ready; an error in any source fails the whole load. In RxJava 2, a callable that
                // returns null is signalled as an error, so a missing image also ends in onError.
                Observable<ShareBitmaps> bitmapsObservable = Observable.zip(
                        createAvatarObservable(),
                        createCoverObservable(minAppInfo.getCover_img()),
                        createQrObservable(minAppInfo.getUrl()),
                        (bitmap, bitmap2, bitmap3) -> {
                            ShareBitmaps shareBitmaps = new ShareBitmaps();
                            shareBitmaps.setAvatar(bitmap);
                            shareBitmaps.setCover(bitmap2);
                            shareBitmaps.setQrCode(bitmap3);
                            return shareBitmaps;
                        });

                // Set before subscribing so a dismissal during the load is seen by onDismissed and
                // the load is restarted on the next show.
                bitmapsLoading = true;
                compositeDisposable.add(bitmapsObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer));
            }
        }
    }

    /**
     * Loads the signed-in user's head image; the blocking load runs on the IO scheduler chosen in
     * bindShareInfo.
     */
    private Observable<Bitmap> createAvatarObservable() {
        return Observable.fromCallable(() -> {
            return ImageLoader.loadBitmap(activity, AccountManager.getInstance().getUser().getHeadImg());
        });
    }

    private Observable<Bitmap> createQrObservable(String url) {
        return Observable.fromCallable(() -> {
            return ImageLoader.loadBitmap(activity, url);
        });
    }

    private Observable<Bitmap> createCoverObservable(String url) {
        return Observable.fromCallable(() -> {
            return ImageLoader.loadBitmap(activity, url);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_min_circle:
                // The shared image is a screenshot of the card layout, so sharing before the
                // images have loaded would capture empty image views; the user gets a toast
                // instead.
                if (bitmapsLoaded) {
                    if(shareListener!=null){
                        shareListener.onShareChannel("pyq");
                    }
                    ShareActionHelper helper = new ShareActionHelper(activity);
                    helper.setListener(this);

                    // Renders the card area, including the loaded images, into a bitmap for
                    // sharing.
                    Bitmap bitmap = ScreenshotUtils.captureView(shareCountLayout);

                    helper.shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
                } else {
                    ToastUtil.show(ResourceUtils.getString(R.string.error_loading_bitmap));
                }
                break;
            // The card share sends shareContent itself and does not depend on the loaded images,
            // so there is no loading check here.
            case R.id.ll_min_wx:
                if(shareListener!=null){
                    shareListener.onShareChannel("wx");
                }

                ShareActionHelper helper = new ShareActionHelper(activity);
                helper.setListener(this);
                helper.shareWxCard(SHARE_MEDIA.WEIXIN, shareContent);
                break;
            // Both close views dismiss the dialog, which cancels any running image load through
            // onDismissed.
            case R.id.iv_min_click:
            case R.id.iv_min_click1:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStarted(SHARE_MEDIA platform) {
    }

    @Override
    public void onFinished(boolean success, SHARE_MEDIA platform) {
        // A failed share leaves the dialog open so the user can retry or choose the other channel.
        if (success) {
            dismiss();
        }
    }

    /**
     * onStart runs when the dialog is shown and onStop when it is dismissed; both are forwarded to
     * the lifecycle listener only when one is set.
     */
    public void onStart() {
        // The flag is cleared before rebinding so the reload runs once per interrupted load.
        if (bitmapsReloadOnShow) {
            bitmapsReloadOnShow = false;
            bindShareInfo();
        }
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
    }

    @Override
    public void onDismissed() {
        // The loading state must be read before the clear and reset below; otherwise an
        // interrupted load would never be restarted.
        bitmapsReloadOnShow = bitmapsLoading;
        compositeDisposable.clear();
        bitmapsLoading = false;
        onStop();
    }

    public void onStop() {
        if (lifecycleListener != null) {
            lifecycleListener.onStop();
        }
    }

    private ShareLifecycleListener lifecycleListener;

    public void setLifecycleListener(ShareLifecycleListener listener) {
        lifecycleListener = listener;
    }

    /**
     * Carries the three zipped bitmaps from the IO thread to onNext; any of them may be null.
     */
    private class ShareBitmaps {
        private Bitmap avatar;
        private Bitmap cover;

        public Bitmap getQrCode() {
            return qrCode;
        }

        public void setQrCode(Bitmap qrCode) {
            this.qrCode = qrCode;
        }

        private Bitmap qrCode;

        public Bitmap getAvatar() {
            return avatar;
        }

        public void setAvatar(Bitmap avatar) {
            this.avatar = avatar;
        }

        public Bitmap getCover() {
            return cover;
        }

        public void setCover(Bitmap cover) {
            this.cover = cover;
        }
    }

    /**
     * Told which channel the user picked: "pyq" for Moments or "wx" for WeChat.
     */
    public interface ShareChannelListener {
        void onShareChannel(String type);
    }
}
