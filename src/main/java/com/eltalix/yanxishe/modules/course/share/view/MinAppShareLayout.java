/*
 * Builds a mini-program share card. setData fills the text views at once from the bean's
 * MinAppInfo, then loads the avatar, cover and QR bitmaps with blocking calls on an RxJava io
 * thread, zipped into one ShareBitmaps and applied on the main thread with cross-fades.
 * loadCompleted, pendingData and the CompositeDisposable link setData to the window callbacks:
 * detaching cancels an in-flight load, and reattaching restarts it if it never completed. The
 * loading overlay is hidden when the load either completes or fails, and the LoadListener hears
 * only of success.
 */
package com.eltalix.yanxishe.modules.course.share.view;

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
import com.eltalix.yanxishe.modules.share.entity.MinAppInfo;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.mysong.share.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import app.common.ResourceUtils;

import account.AccountManager;
import app.permission.ImageLoader2;

/**
 * 微信好友知识卡片view
 */

public class MinAppShareLayout extends ConstraintLayout {

    // Views
    private TextView infoText;
    private TextView nameText;
    private TextView courseText;
    private TextView userText;
    private TextView skuDesc;
    private ImageView titleImage, qrImage, avatarImage;
    /**
     * Loading overlay, hidden by both onComplete and onError.
     */
    private View loadLayout;
    private View loadingText;

    /**
     * Read when the load completes, so a listener set after completion is not called for that
     * load.
     */
    private LoadListener shareListener;
    private Context context;
    /**
     * Set true only by onComplete and reset by onError; onAttachedToWindow reads it to decide
     * whether to reload.
     */
    private boolean loadCompleted = false;
    /**
     * setData clears this before adding its single subscription, so it holds at most one load. Its
     * size is 0 only before the first load starts or after clear().
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The last bean that started a load, replayed by onAttachedToWindow.
     */
    private ShareContentBean pendingData;


    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public MinAppShareLayout(Context context) {
        // Each of the three constructors stores the context, inflates the layout and then calls
        // initViews, in that order, because the lookups need the inflated children.
        super(context);
        this.context = context;
        ViewGroup.inflate(context, R.layout.dialog_credit_card, this);
        initViews();
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public MinAppShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ViewGroup.inflate(context, R.layout.dialog_credit_card, this);
        initViews();
    }

    /**
     * 构造方法
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr -
     */
    public MinAppShareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ViewGroup.inflate(context, R.layout.dialog_credit_card, this);
        initViews();
    }

    /**
     * 加载用户头像
     *
     * @return bitmap
     * @throws Exception -
     */
    private Bitmap loadAvatarBitmap() throws Exception {
        // Blocks until the image is loaded, so it runs inside the zip on the io scheduler, not on
        // the main thread.
        return ImageLoader2.loadBitmapSync(context, AccountManager.getInstance().getHeadImg());
    }

    /**
     * Zipper for the three loads. In RxJava 2 a null from any fromCallable fails the stream, so a
     * missing bitmap sends the whole zip to onError rather than here.
     */
    private ShareBitmaps buildShareBitmaps(Bitmap avatar, Bitmap cover, Bitmap qr) throws Exception {
        ShareBitmaps bitmaps = new ShareBitmaps();
        bitmaps.setAvatar(avatar);
        bitmaps.setCoverImage(cover);
        bitmaps.setQrCode(qr);
        return bitmaps;
    }

    private Observable<Bitmap> getObservableUserAvatar() {
        return Observable.fromCallable(this::loadAvatarBitmap);
    }

    /**
     * A ratio of 0 keeps the layout's own size and drawable. Otherwise a ratio of 1.5 gives the
     * string "W,1.5" with width MATCH_PARENT and height 0. The placeholder set here becomes the
     * first layer of the cover cross-fade in onNext.
     */
    private void applyAspectRatio(float aspectRatio) {
        if (0f == aspectRatio) {
            return;
        }

        //计算图片高度
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        params.dimensionRatio = "W," + aspectRatio;

        titleImage.setImageResource(R.mipmap.ic_default_white);
        titleImage.setLayoutParams(params);
    }

    private Observable<Bitmap> observeCoverBitmap(String coverImgUrl) {
        return Observable.fromCallable(() -> loadCoverBitmap(coverImgUrl));
    }

    private Observable<Bitmap> observeQrBitmap(String qrCodeUrl) {
        return Observable.fromCallable(() -> loadQrBitmap(qrCodeUrl));
    }

    private void initViews() {
        titleImage = findViewById(R.id.iv_min_title);
        nameText = findViewById(R.id.tv_min_name);
        courseText = findViewById(R.id.tv_min_course);
        qrImage = findViewById(R.id.iv_min_qr);
        userText = findViewById(R.id.tv_min_user);
        avatarImage = findViewById(R.id.iv_avatar);
        skuDesc = findViewById(R.id.tv_sku_desc);
        infoText = findViewById(R.id.tv_min_info);
        loadLayout = findViewById(R.id.layout_load);

        loadingText = findViewById(R.id.text_loading_view);
        // The loading text starts hidden; only loadLayout is toggled by the load.
        loadingText.setVisibility(GONE);
    }

    /**
     * 加载图片封面
     *
     * @param url url
     * @return bitmap
     * @throws Exception -
     */
    private Bitmap loadCoverBitmap(String url) throws Exception {
        return ImageLoader2.loadBitmapSync(context, url);
    }

    /**
     * 加载二维码
     *
     * @param url url
     * @return bitmap
     * @throws Exception -
     */
    private Bitmap loadQrBitmap(String url) throws Exception {
        return ImageLoader2.loadBitmapSync(context, url);
    }

    /**
     * 设置微信分享数据
     *
     * @param data {@link ShareContentBean}
     */
    public void setData(final ShareContentBean data) {
        // A null bean or missing wx info returns before pendingData or the subscription changes,
        // so any earlier load keeps running.
        if (data == null) {
            return;
        }

        MinAppInfo info = data.getWxShareInfo();
        if (info == null) {
            return;
        }

        applyAspectRatio(info.getAspect_ratio());

        CharSequence summary = TextMixUtils.richTextColorsSimple(
                info.getWxapp_desc(), R.color.orange01, R.color.grey03, context
        );
        // richTextColorsSimple may return null, and then the raw description is shown uncolored.
        infoText.setText(summary == null ? info.getWxapp_desc() : summary);

        String teacherName = info.getTeacher_name();
        // With name "A" and position "B" the text is "A   B", with three spaces; an empty position
        // leaves the name alone.
        if (!TextUtils.isEmpty(info.getTeacher_postion())) {
            teacherName += "   " + info.getTeacher_postion();
        }
        nameText.setText(teacherName);

        courseText.setText(info.getTitle());
        userText.setText(AccountManager.getInstance().getDisplayName());

        CharSequence invite = TextMixUtils.richTextColorsSimple(
                info.getInvite_msg(), R.color.orange01, R.color.grey02, context
        );
        skuDesc.setText(invite == null ? info.getInvite_msg() : invite);

        // A new observer per call; its callbacks run on the main thread because of observeOn
        // below.
        DisposableObserver<ShareBitmaps> observer = new DisposableObserver<ShareBitmaps>() {
            @Override
            public void onNext(ShareBitmaps bitmaps) {
                if (bitmaps == null) {
                    return;
                }

                if (bitmaps.getAvatar() != null) {
                    avatarImage.setImageBitmap(bitmaps.getAvatar());
                }
                // Fades from the current drawable to the cover over 500 ms. Cross-fade also fades
                // out the first layer, so the placeholder does not show through transparent parts
                // of the cover.
                if (bitmaps.getCoverImage() != null) {
                    TransitionDrawable transitionDrawable = new TransitionDrawable(
                            new Drawable[]{
                                    titleImage.getDrawable(), new BitmapDrawable(getResources(), bitmaps.getCoverImage())
                            });
                    transitionDrawable.setCrossFadeEnabled(true);
                    transitionDrawable.startTransition(500);
                    titleImage.setImageDrawable(transitionDrawable);
                }
                if (bitmaps.getQrCode() != null) {
                    TransitionDrawable transitionDrawable = new TransitionDrawable(
                            new Drawable[]{
                                    qrImage.getDrawable(), new BitmapDrawable(getResources(), bitmaps.getQrCode())
                            });
                    transitionDrawable.setCrossFadeEnabled(true);
                    transitionDrawable.startTransition(500);
                    qrImage.setImageDrawable(transitionDrawable);
                }
            }

            @Override
            public void onComplete() {
                // Follows the single zipped onNext, so the images are already set when the
                // listener runs.
                loadCompleted = true;
                if (shareListener != null) {
                    shareListener.onLoaded();
                }

                loadLayout.setVisibility(GONE);
            }

            @Override
            public void onError(Throwable e) {
                // The disposable is not cleared here, so a retry happens only after a detach
                // clears it and the view is attached again.
                loadCompleted = false;
                loadLayout.setVisibility(GONE);
                ToastUtils.showShort(ResourceUtils.getString2(R.string.error_load_bitmap_when_share));
            }
        };

        // The old load is disposed before the new one starts, so a slower earlier load cannot
        // overwrite the new images or fire its callbacks.
        pendingData = data;
        disposables.clear();
        // zip emits once, after all three sources produce a value. With subscribeOn on the zip,
        // the three synchronous callables run one after another on the same io thread.
        disposables.add(Observable.zip(
                getObservableUserAvatar(),
                observeCoverBitmap(info.getCover_img()),
                observeQrBitmap(info.getUrl()),
                this::buildShareBitmaps
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public void setMinAppShareListener(LoadListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloads only for data that never finished loading and has no subscription held. After a
        // detach cleared the load, reattaching restarts it, while a completed load is not
        // repeated.
        if (!loadCompleted && pendingData != null && disposables.size() == 0) {
            setData(pendingData);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposes an in-flight load so its callbacks never touch detached views, and leaves the
        // size at 0 so onAttachedToWindow can restart it.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    public interface LoadListener {
        void onLoaded();
    }

    /**
     * Holds one result of each load for a single onNext.
     */
    private class ShareBitmaps {
        private Bitmap avatar;
        private Bitmap coverImage;
        private Bitmap qrCode;

        Bitmap getAvatar() {
            return avatar;
        }

        Bitmap getCoverImage() {
            return coverImage;
        }

        Bitmap getQrCode() {
            return qrCode;
        }

        void setAvatar(Bitmap avatar) {
            this.avatar = avatar;
        }

        void setCoverImage(Bitmap coverImage) {
            this.coverImage = coverImage;
        }

        void setQrCode(Bitmap qrCode) {
            this.qrCode = qrCode;
        }
    }
}
