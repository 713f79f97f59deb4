/*
 * Renders a shareable mini-program card. setData fills the text fields at once from the bean's
 * mini-program info. It then fetches the user avatar, cover and QR bitmaps on an IO thread, zips
 * them into one ShareImages, and cross-fades them in on the main thread. The loaded flag turns
 * true only when all three arrive; at that point the listener is told and the loading overlay is
 * hidden. Each load lives in a CompositeDisposable: a new setData cancels the old load, detaching
 * cancels it too, and pendingData lets the next attach restart a load that was cancelled before it
 * finished.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.share.entity.MinAppInfo;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.tools.TextMixUtils;

import account.AccountManager;
import app.common.ResourceUtils;
import app.permission.ImageLoader2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 卡片型分享
 */
public class MinAppShareLayout extends ConstraintLayout {

    /**
     * Kept for the synchronous image loads and for text colouring inside setData.
     */
    private Context context;
    private ImageView titleImage;
    private TextView nameText;
    private TextView courseText;
    private ImageView qrImage;
    private TextView userText;
    private ImageView avatarImage;
    private TextView skuDescText;
    private TextView infoText;
    /**
     * Overlay covering the card until the zipped load completes or fails; both outcomes hide it.
     */
    private View loadLayout;
    private View loadingView;
    /**
     * True only after onComplete of the latest load. An error resets it, and the dialog checks it
     * before capturing this view as a bitmap.
     */
    private boolean loaded = false;
    private MinAppShareListener minAppShareListener;
    /**
     * Holds at most the current image load, because setData clears it before adding. It is not
     * emptied when a load ends, so its size is 0 only before the first load or after a clear.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last bean passed to setData, replayed by onAttachedToWindow when a detach cancelled the load
     * before it finished.
     */
    private ShareContentBean pendingData;

    public MinAppShareLayout(Context context) {
        super(context);
        this.context = context;
        // The layout must be inflated before initViews, since every findViewById there looks up
        // children of this inflated tree.
        inflate(context, R.layout.dialog_credit_card,this);
        initViews();
    }
    public MinAppShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.dialog_credit_card,this);
        initViews();
    }
    public MinAppShareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.dialog_credit_card,this);
        initViews();
    }


    private void initViews() {
        titleImage = findViewById(R.id.iv_min_title);
        nameText = findViewById(R.id.tv_min_name);
        courseText = findViewById(R.id.tv_min_course);
        qrImage = findViewById(R.id.iv_min_qr);
        userText = findViewById(R.id.tv_min_user);
        avatarImage = findViewById(R.id.iv_avatar);
        skuDescText = findViewById(R.id.tv_sku_desc);
        infoText = findViewById(R.id.tv_min_info);
        loadLayout = findViewById(R.id.layout_load);
        loadingView = findViewById(R.id.text_loading_view);
        // Only the separate loading text is hidden here; loadLayout stays visible until the image
        // load ends.
        loadingView.setVisibility(GONE);
    }

    private Observable<Bitmap> getObservableUserAvatar(){
        // fromCallable defers the blocking load until subscription, so it runs on the io scheduler
        // chosen in setData rather than on the caller's thread.
        return Observable.fromCallable(() -> {
            return loadUserAvatar();
        });
    }

    private Bitmap loadUserAvatar() throws Exception{
        return ImageLoader2.loadBitmapSync(context, AccountManager.getInstance().getUser().getHeadImg());
    }

    private Observable<Bitmap> qrObservable(String url){
        return Observable.fromCallable(()->{
            return loadQrBitmap(url);
        });
    }
    private Bitmap loadQrBitmap(String qrUrl) throws Exception{
        return ImageLoader2.loadBitmapSync(context, qrUrl);
    }

    private Observable<Bitmap> coverObservable(String coverUrl){
        return Observable.fromCallable(()->{
            return loadCoverBitmap(coverUrl);
        });
    }
    private Bitmap loadCoverBitmap(String coverUrl) throws Exception{
        return ImageLoader2.loadBitmapSync(context, coverUrl);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setData(ShareContentBean data){
        if(data == null){
            return;
        }
        MinAppInfo minAppInfo = data.getWxShareInfo();
        if(minAppInfo == null){
            return;
        }
        // Runs before the images are requested, so the title placeholder and its ratio are in
        // place when the cover cross-fades over it.
        applyAspectRatio(minAppInfo.getAspect_ratio());
        // If the rich-text helper returns null, the raw description string is shown instead. The
        // same fallback applies to the invite message below.
        CharSequence sequence = TextMixUtils.richTextColorsSimple(minAppInfo.getWxapp_desc(), R.color.orange01, R.color.grey03, context);
        infoText.setText(sequence == null ? minAppInfo.getWxapp_desc() : sequence);
        String name = minAppInfo.getTeacher_name();
        // The position is appended after three spaces only when non-empty, so name X with position
        // Y shows as "X   Y", and X alone shows as "X".
        if(!TextUtils.isEmpty(minAppInfo.getTeacher_postion())){
            name += "   " + minAppInfo.getTeacher_postion();
        }
        nameText.setText(name);
        courseText.setText(minAppInfo.getTitle());
        userText.setText(AccountManager.getInstance().getUser().getUserName());

        CharSequence skuDesc = TextMixUtils.richTextColorsSimple(minAppInfo.getInvite_msg(), R.color.orange01, R.color.grey02, context);
        skuDescText.setText(skuDesc == null ? minAppInfo.getInvite_msg() : skuDesc);

        DisposableObserver<ShareImages> disposableObserver = new DisposableObserver<ShareImages>() {
            @Override
            public void onNext(ShareImages value) {
                // Runs once, because zip emits a single combined item from three single-item
                // sources.
                showImages(value);
            }

            public void showImages(ShareImages shareImages) {
                if(shareImages == null){
                    return;
                }
                if(shareImages.getAvatar() != null){
                    avatarImage.setImageBitmap(shareImages.getAvatar());
                }
                if(shareImages.getCover() != null){
                    // The current drawable (the placeholder or the previous image) is layer 0, so
                    // the new cover fades over it for 500 ms instead of popping in.
                    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{titleImage.getDrawable(),new BitmapDrawable(getResources(), shareImages.getCover())});
                    transitionDrawable.setCrossFadeEnabled(true);
                    transitionDrawable.startTransition(500);
                    titleImage.setImageDrawable(transitionDrawable);
                }
                if(shareImages.getQr() != null){
                    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{qrImage.getDrawable(),new BitmapDrawable(getResources(), shareImages.getQr())});
                    transitionDrawable.setCrossFadeEnabled(true);
                    transitionDrawable.startTransition(500);
                    qrImage.setImageDrawable(transitionDrawable);
                }
            }

            @Override
            public void onComplete() {
                // The flag is set before the listener fires, so a listener that calls isLoaded
                // already sees true.
                loaded = true;
                if (minAppShareListener != null) {
                    minAppShareListener.onLoaded();
                }
                loadLayout.setVisibility(GONE);
            }

            @Override
            public void onError(Throwable e) {
                // Any one failing or null-returning loader lands here, because zip fails as soon
                // as one source errors and RxJava 2 rejects null items. Nothing is shown
                // partially.
                loaded = false;
                loadLayout.setVisibility(GONE);
                ToastUtils.showShort(ResourceUtils.getString2(R.string.error_load_bitmap_when_share));
            }
        };

        pendingData = data;
        // Cancels any load still running for earlier data, so a late result cannot overwrite the
        // new card.
        disposables.clear();
        disposables.add(Observable.zip(getObservableUserAvatar(), coverObservable(minAppInfo.getCover_img()), qrObservable(minAppInfo.getUrl()),(avatar, cover, qr) -> buildShareImages(avatar, cover, qr))
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(disposableObserver));
    }

    private ShareImages buildShareImages(Bitmap avatar, Bitmap cover, Bitmap qr) throws Exception{
        ShareImages shareImages = new ShareImages();
        shareImages.setAvatar(avatar);
        shareImages.setCover(cover);
        shareImages.setQr(qr);
        return shareImages;
    }

    public void setMinAppShareListener(MinAppShareListener minAppShareListener) {
        this.minAppShareListener = minAppShareListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when nothing finished loading, data was given, and no load is registered.
        // That is the state a detach leaves behind after clearing an unfinished load.
        if (!loaded && pendingData != null && disposables.size() == 0) {
            setData(pendingData);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the superclass call, so no result is delivered to a view that is leaving
        // the window.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    /**
     * Plain holder that carries the three zipped bitmaps as one item from the io thread to the
     * main thread.
     */
    private class ShareImages{
        private Bitmap avatar;
        private Bitmap cover;
        private Bitmap qr;

        Bitmap getAvatar() {
            return avatar;
        }

        void setAvatar(Bitmap avatar) {
            this.avatar = avatar;
        }

        Bitmap getCover() {
            return cover;
        }

        void setCover(Bitmap cover) {
            this.cover = cover;
        }

        Bitmap getQr() {
            return qr;
        }

        void setQr(Bitmap qr) {
            this.qr = qr;
        }
    }


    public interface MinAppShareListener{
        public void onLoaded();
    }

    /**
     * 动态设置高宽比例（用图片的高宽比例确定卡片的高）
     */
    private void applyAspectRatio(float aspectRatio){
        // A ratio of 0 means none was given, so the layout's own sizing and image are kept.
        if(0f == aspectRatio){
            return;
        }
        // Width fills the parent and height is left to the ratio; for example, 1.5 becomes the
        // ratio string "W,1.5".
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.dimensionRatio = "W," + aspectRatio;
        // Resets the title to the default placeholder, which then becomes the first layer of the
        // cover cross-fade.
        titleImage.setImageResource(R.mipmap.ic_default_white);
        titleImage.setLayoutParams(params);
    }
}
