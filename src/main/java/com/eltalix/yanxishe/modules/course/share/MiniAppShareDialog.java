/*
 * Fills a full-screen share card for a mini program and loads three images in the background. Once
 * every image has arrived, it captures the card container as a bitmap for a listener and dismisses
 * itself a second later. The constructor stores the content and calls initViews, which looks up
 * views on the dialog that setupDialog builds and then runs bindShareContent; updateContent
 * repeats the binding with new content. The three loads are zipped, so the card is captured only
 * after each load has produced a bitmap. If any load fails, the dialog shows a toast and dismisses
 * without capturing.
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

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.modules.share.entity.MinAppInfo;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.mysong.share.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import account.AccountManager;
import app.common.ResourceUtils;
import app.common.ScreenshotUtils;
import app.permission.ImageLoader2;

public class MiniAppShareDialog extends BaseDialog {
    private TextView actionInfo;
    private TextView inviteMessage;
    private TextView teacherName;
    private TextView teacherPosition;
    private TextView courseTitle;
    private TextView userName;
    private TextView miniAppDesc;

    private ImageView avatarImage;
    private ViewGroup shareContainer;
    private ImageView qrImage;
    private ImageView titleImage;
    private ShareContentBean shareContent;
    private BitmapReadyListener listener;
    private ConstraintLayout loadingLayout;
    /**
     * Set true after a successful capture and false after a load error.
     */
    private boolean loaded=false;

    /**
     * shareContent is assigned before initViews because initViews ends by binding it.
     */
    public MiniAppShareDialog(Activity activity,ShareContentBean shareContent) {
        super(activity);
        this.shareContent=shareContent;
        initViews();
    }


    /**
     * Declared to throw Exception so that it fits the zip combiner, whose function may throw; it
     * only packs the three bitmaps.
     */
    private BitmapBundle combineBitmaps(Bitmap coverBmp,Bitmap qrBmp,Bitmap avatarBmp) throws Exception{
        BitmapBundle bundle=new BitmapBundle();
        bundle.setCoverBitmap(coverBmp);
        bundle.setQrBitmap(qrBmp);
        bundle.setAvatarBitmap(avatarBmp);
        return bundle;
    }


    /**
     * Each loader wraps a blocking load in fromCallable, so nothing runs until subscription, and
     * the load then happens on the io scheduler chosen in bindShareContent. Under RxJava 2, a null
     * return becomes a NullPointerException error, which sends the zip to onError.
     */
    private Observable<Bitmap> loadCoverBitmap(String imgUrl){
        return Observable.fromCallable(() -> fetchCoverBitmap(imgUrl));
    }

    private Observable<Bitmap> loadUrlQrBitmap(String imgUrl){
        return Observable.fromCallable(()-> fetchUrlBitmap(imgUrl));
    }

    private Observable<Bitmap> loadUserQrBitmap() {
        return Observable.fromCallable(()->  fetchUserBitmap());
    }

    /**
     * Returns before touching any view or starting any load when the content or its mini program
     * info is null, so the card keeps whatever it showed before.
     */
    private void bindShareContent() {
        if (shareContent == null){
            return;
        }
        MinAppInfo minAppInfo=shareContent.getWxShareInfo();
        if(minAppInfo==null) {
            return;
        }
        actionInfo.setText(shareContent.getShareTitle());
        miniAppDesc.setText(minAppInfo.getWxapp_desc());

        teacherName.setText(minAppInfo.getTeacher_name());
        teacherPosition.setText(minAppInfo.getTeacher_postion());
        courseTitle.setText(minAppInfo.getTitle());

        userName.setText(AccountManager.getInstance().getDisplayName());

        SpannableStringBuilder stringBuilder = TextMixUtils.richTextColorsSimple(
                minAppInfo.getInvite_msg(),
                R.color.c15_themes_color,
                R.color.grey01,
                activity);
        // Falls back to the plain invite message when the rich-text helper returns null.
        if (stringBuilder != null) {
            inviteMessage.setText(stringBuilder);
        } else {
            inviteMessage.setText(minAppInfo.getInvite_msg());

        }
        DisposableObserver<BitmapBundle> observer= new DisposableObserver<BitmapBundle>() {
            @Override
            public void onNext(BitmapBundle bundle) {
                if (bundle == null){
                    return;
                }
                if (bundle.getCoverBitmap() != null){
                    avatarImage.setImageBitmap(bundle.getCoverBitmap());
                }
                if (bundle.getQrBitmap() != null){
                    titleImage.setImageBitmap(bundle.getQrBitmap());
                }
                if (bundle.getAvatarBitmap() != null){
                    qrImage.setImageBitmap(bundle.getAvatarBitmap());
                }
            }

            @Override
            public void onError(Throwable e) {
                loaded=false;
                loadingLayout.setVisibility(View.VISIBLE);
                ToastUtils.showShort(
                        ResourceUtils.getString2(
                                R.string.error_load_bitmap_when_share));
                dismiss();
            }

            @Override
            public void onComplete() {
                loaded=true;
                loadingLayout.setVisibility(View.GONE);
                // onComplete follows onNext, so the images are already on their views when the
                // container is captured.
                Bitmap bitmap = ScreenshotUtils.captureViewGroup(shareContainer);
                if (listener!=null){
                    listener.onBitmapReady(bitmap);
                }
                // The timer's tick is observed on the main thread, where dismiss runs one second
                // after the bitmap is handed to the listener.
                Observable.timer(1_000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::onTimerTick);
            }

            private void onTimerTick(Long aLong) throws Exception {
               dismiss();
            }
        };

        CompositeDisposable disposable=new CompositeDisposable();
        // zip waits for one bitmap from each source, emits a single bundle and completes. The
        // combiner receives the bitmaps in the order the sources are listed here.
        Disposable real = Observable.zip(
                loadUserQrBitmap(),
                loadCoverBitmap(minAppInfo.getCover_img()),
                loadUrlQrBitmap(minAppInfo.getUrl()),
                (cover, qr, avatar) -> combineBitmaps(cover,qr,avatar))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        disposable.add(real);

    }

    /**
     * Every view is looked up on the dialog field, so the dialog must already be built. The
     * loading layout's text view is hidden before binding starts.
     */
    private void initViews() {
        shareContainer= dialog.findViewById(R.id.rl_min_share_count);
        titleImage=dialog.findViewById(R.id.iv_min_title);
        teacherName=dialog.findViewById(R.id.tv_min_name);
        teacherPosition=dialog.findViewById(R.id.tv_min_title);
        courseTitle=dialog.findViewById(R.id.tv_min_course);
        qrImage=dialog.findViewById(R.id.iv_min_qr);
        userName=dialog.findViewById(R.id.tv_min_user);
        actionInfo=dialog.findViewById(R.id.tv_action_info);
        avatarImage=dialog.findViewById(R.id.iv_avatar);
        inviteMessage=dialog.findViewById(R.id.tv_sku_desc);

        miniAppDesc=dialog.findViewById(R.id.tv_min_info);



        loadingLayout=dialog.findViewById(R.id.layout_load);
        TextView tvLoading = loadingLayout.findViewById(R.id.text_loading_view);
        tvLoading.setVisibility(View.GONE);

        bindShareContent();
    }

    /**
     * These blocking loads are called only from the fromCallable wrappers, so they run on the io
     * scheduler, not on the main thread.
     */
    private Bitmap fetchCoverBitmap(String url) throws Exception{
        return ImageLoader2.loadBitmapSync(activity, url);
    }

    private Bitmap fetchUrlBitmap(String url) throws Exception {
        return ImageLoader2.loadBitmapSync(activity, url);
    }

    /**
     * Loads the image at the account's head image URL.
     */
    private Bitmap fetchUserBitmap() throws Exception {
        return ImageLoader2.loadBitmapSync(activity,
                AccountManager.getInstance().getHeadImg());
    }




    /**
     * Rebinding starts a new zip of all three loads, so a successful run brings another capture
     * and another delayed dismiss.
     */
    public void updateContent(ShareContentBean shareContent){
        this.shareContent=shareContent;
        bindShareContent();
    }

    /**
     * Receives the captured card bitmap. It must be set before the loads complete, or the capture
     * is made but never delivered.
     */
    public interface BitmapReadyListener{
        void onBitmapReady(Bitmap bitmap);
    }

    public void setListener(BitmapReadyListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the dialog from the short-video share layout and sizes its window to the display,
     * then centers it. For example, a 1080 by 2340 display gives a 1080 by 2340 window.
     */
    @Override
    protected void setupDialog() {
        dialog = new CustomDialog
                .DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_share_short_video)
                .setGravity(0).build();
        Window window = dialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        //窗口大小设为屏幕大小
        WindowManager.LayoutParams
                params = window.getAttributes();
        Point size = new Point();
        display.getSize(size);
        params.height = size.y;
        params.width=size.x;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Carries the three zipped bitmaps from the io thread to the observer on the main thread.
     */
    private class BitmapBundle {
        private Bitmap coverBitmap;
        private Bitmap qrBitmap;
        private Bitmap avatarBitmap;


        Bitmap getCoverBitmap() {
            return coverBitmap;
        }

        Bitmap getQrBitmap() {
            return qrBitmap;
        }

        Bitmap getAvatarBitmap() {
            return avatarBitmap;
        }

        void setCoverBitmap(Bitmap coverBitmap) {
            this.coverBitmap = coverBitmap;
        }

        void setQrBitmap(Bitmap qrBitmap) {
            this.qrBitmap = qrBitmap;
        }

        void setAvatarBitmap(Bitmap avatarBitmap) {
            this.avatarBitmap = avatarBitmap;
        }
    }

}
