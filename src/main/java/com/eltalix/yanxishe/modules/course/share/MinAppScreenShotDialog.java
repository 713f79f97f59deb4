/*
 * Shows a full-screen dialog that fills a share card with course and user details, then captures
 * that card as a bitmap for the listener. Construction builds the views and starts binding.
 * Binding sets the texts at once, then loads the avatar, cover and code images together on an IO
 * thread. When all three arrive they go into the image views on the main thread. Completion then
 * captures the container, hands the bitmap to the listener and dismisses the dialog a second
 * later. A load failure shows a toast and dismisses. Pending loads are cleared on dismissal.
 */
package com.eltalix.yanxishe.modules.course.share;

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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ScreenShotUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.dialog.BaseDialog;
import account.AccountManager;
import com.eltalix.yanxishe.modules.share.entity.MinAppInfo;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.mysong.share.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MinAppScreenShotDialog extends BaseDialog {

    /**
     * Receives the captured card. Loading begins in the constructor, so a listener set after
     * loading completes never gets the bitmap.
     */
    private OnScreenShotSuccessListener screenShotListener;

    private ViewGroup shareContainer;
    private ImageView titleImage;
    private TextView nameView;
    private TextView titleView;
    private TextView courseView;
    private ImageView qrImage;
    private TextView userView;
    private TextView actionInfoView;
    private ImageView avatarImage;
    private TextView skuDescView;
    private TextView infoView;
    private ConstraintLayout loadLayout;

    private ShareContentBean shareContent;
    /**
     * Set true once a capture has been handed out, and false when image loading fails.
     */
    private boolean screenShotDone = false;
    /**
     * Holds the image-loading subscriptions so that onDismissed can cancel any still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MinAppScreenShotDialog(Activity activity, ShareContentBean shareContent) {
        super(activity);
        this.shareContent = shareContent;

        initViews();
    }

    /**
     * Carries the three loaded images from the zip step to the observer in one value, so they are
     * applied in a single onNext.
     */
    private class ShareBitmaps {
        private Bitmap avatarBitmap;
        private Bitmap coverBitmap;
        private Bitmap qrBitmap;

        Bitmap getAvatarBitmap() {
            return avatarBitmap;
        }

        void setAvatarBitmap(Bitmap avatarBitmap) {
            this.avatarBitmap = avatarBitmap;
        }

        Bitmap getCoverBitmap() {
            return coverBitmap;
        }

        void setCoverBitmap(Bitmap coverBitmap) {
            this.coverBitmap = coverBitmap;
        }

        Bitmap getQrBitmap() {
            return qrBitmap;
        }

        void setQrBitmap(Bitmap qrBitmap) {
            this.qrBitmap = qrBitmap;
        }
    }
    private Bitmap loadCoverBitmap(String url) throws Exception {
        return ImageLoader.loadBitmap(activity, url);
    }

    private Bitmap loadUrlBitmap(String url) throws Exception {
        return ImageLoader.loadBitmap(activity, url);
    }

    private Bitmap loadAvatarBitmap() throws Exception {
        return ImageLoader.loadBitmap(activity, AccountManager.getInstance().getHeadImg());
    }

    /**
     * Acts as the zip function, so it runs only after all three loads have produced a bitmap.
     */
    private ShareBitmaps combineBitmaps(Bitmap avatarBitmap, Bitmap coverBitmap, Bitmap urlBitmap) throws Exception {
        ShareBitmaps shareBitmaps = new ShareBitmaps();
        shareBitmaps.setAvatarBitmap(avatarBitmap);
        shareBitmaps.setCoverBitmap(coverBitmap);
        shareBitmaps.setQrBitmap(urlBitmap);
        return shareBitmaps;
    }

    /**
     * Each fetch wraps a blocking load in fromCallable, so the load runs only on subscription, on
     * whatever scheduler the zip is subscribed on. Under RxJava 2, a loader that throws or returns
     * null ends the stream with an error.
     */
    private Observable<Bitmap> fetchCoverBitmap(String url) {
        return Observable.fromCallable(() -> {
            return loadCoverBitmap(url);
        });
    }

    private Observable<Bitmap> fetchUrlBitmap(String url) {
        return Observable.fromCallable(() -> {
            return loadUrlBitmap(url);
        });
    }

    private Observable<Bitmap> fetchAvatarBitmap() {
        return Observable.fromCallable(() -> {
            return loadAvatarBitmap();
        });
    }

    /**
     * Does nothing, not even setting text, when there is no content or no mini-app info. Each call
     * starts a new set of image loads, so calling it again through updateShareContent adds a
     * second capture and a second dismissal.
     */
    private void bindShareContent() {
        if (shareContent == null) {
            return;
        }

        MinAppInfo minAppInfo = shareContent.getWxShareInfo();
        if (minAppInfo == null) {
            return;
        }
        //课程信息
        actionInfoView.setText(shareContent.getShareTitle());
        infoView.setText(minAppInfo.getWxapp_desc());
        nameView.setText(minAppInfo.getTeacher_name());
        titleView.setText(minAppInfo.getTeacher_postion());
        courseView.setText(minAppInfo.getTitle());
        //用户信息
        userView.setText(AccountManager.getInstance().getDisplayName());

        // Builds the invite message as coloured rich text from the two colour resources. When that
        // gives null, the plain message is used instead.
        SpannableStringBuilder skuDesc = TextMixUtils.richTextColorsWithContext(activity, minAppInfo.getInvite_msg(), R.color.c15_themes_color, R.color.grey01);
        if (skuDesc != null) {
            skuDescView.setText(skuDesc);
        } else {
            skuDescView.setText(minAppInfo.getInvite_msg());
        }

        // The zip emits at most once, so onNext sets the images and onComplete then captures them.
        // That order means the capture already holds the images. A null bitmap in the holder
        // leaves that view's current image unchanged.
        DisposableObserver observer = new DisposableObserver<ShareBitmaps>() {
            @Override
            public void onNext(ShareBitmaps shareBitmaps) {
                if (shareBitmaps != null) {
                    if (shareBitmaps.getAvatarBitmap() != null) {
                        avatarImage.setImageBitmap(shareBitmaps.getAvatarBitmap());
                    }
                    if (shareBitmaps.getCoverBitmap() != null) {
                        titleImage.setImageBitmap(shareBitmaps.getCoverBitmap());
                    }
                    if (shareBitmaps.getQrBitmap() != null) {
                        qrImage.setImageBitmap(shareBitmaps.getQrBitmap());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any one of the three loads failing ends up here. No capture is delivered, and
                // the dialog closes after the toast.
                screenShotDone = false;
                loadLayout.setVisibility(View.VISIBLE);
                ToastUtils.show(ResUtils.getString2(R.string.error_load_bitmap_when_share));
                dismiss();
            }

            @Override
            public void onComplete() {
                screenShotDone = true;
                // The loading layout is hidden before the capture is taken.
                loadLayout.setVisibility(View.GONE);
                Bitmap screenShot = ScreenShotUtils.captureView(shareContainer);
                // Without a listener, the capture is still taken and then dropped.
                if (screenShotListener != null) {
                    screenShotListener.onScreenShot(screenShot);
                }
                // Closes the dialog on the main thread 1000 ms after the bitmap was delivered.
                Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        dismiss();
                    }
                });
            }
        };
        //组合 or 嵌套 多个网络请求
         disposables.add(
                 Observable.zip(fetchAvatarBitmap(), fetchCoverBitmap(minAppInfo.getCover_img()), fetchUrlBitmap(minAppInfo.getUrl())
                         , (avatarBitmap, coverBitmap, urlBitmap) -> combineBitmaps(avatarBitmap, coverBitmap, urlBitmap))
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribeWith(observer));
    }

    /**
     * Reads views from dialog, so setupDialog must already have built it. The loading layout's
     * text is hidden, leaving only the rest of that layout shown while the images load.
     */
    private void initViews() {
        //初始化视图
        shareContainer = (ViewGroup) dialog.findViewById(R.id.rl_min_share_count);
        titleImage = (ImageView) dialog.findViewById(R.id.iv_min_title);
        nameView = (TextView) dialog.findViewById(R.id.tv_min_name);
        titleView = (TextView) dialog.findViewById(R.id.tv_min_title);
        courseView = (TextView) dialog.findViewById(R.id.tv_min_course);
        qrImage = (ImageView) dialog.findViewById(R.id.iv_min_qr);
        userView = (TextView) dialog.findViewById(R.id.tv_min_user);
        actionInfoView = (TextView) dialog.findViewById(R.id.tv_action_info);
        avatarImage = (ImageView) dialog.findViewById(R.id.iv_avatar);
        skuDescView = (TextView) dialog.findViewById(R.id.tv_sku_desc);
        infoView = (TextView) dialog.findViewById(R.id.tv_min_info);
        loadLayout = (ConstraintLayout) dialog.findViewById(R.id.layout_load);
        TextView tv_noti = loadLayout.findViewById(R.id.text_loading_view);
        tv_noti.setVisibility(View.GONE);

        //绑定初始数据
        bindShareContent();
    }

    /**
     * Replaces the content and binds again, which starts a new round of loads, capture and
     * dismissal.
     */
    public void updateShareContent(final ShareContentBean shareContentBean) {
        this.shareContent = shareContentBean;

        //绑定数据
        bindShareContent();
    }

    @Override
    public void onDismissed() {
        // Cancels every load still pending, so no view update or capture runs after dismissal.
        disposables.clear();
    }

    public void setScreenShotListener(OnScreenShotSuccessListener screenShotListener) {
        this.screenShotListener = screenShotListener;
    }

    @Override
    protected void setupDialog() {
        // Builds the dialog from the share layout, then sizes its window to the display. For
        // example, a 1080×2340 display gives a window width of 1080 and a height of 2340.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_share_short_video)
                .setGravity(Gravity.NO_GRAVITY)
                .build();
        Window dialogWindow = dialog.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        Point size = new Point();
        d.getSize(size);
        p.height = size.y;
        p.width = size.x;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Called once per successful load, on the main thread, with the captured card.
     */
    public interface OnScreenShotSuccessListener {
        void onScreenShot(Bitmap bitmap);
    }
}
