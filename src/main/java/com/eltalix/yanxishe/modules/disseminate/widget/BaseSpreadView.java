/*
 * Base for share cards that draw a background image and a QR code from a SpreadPopupData.
 * setPopupData stores the data and refreshes: the background starts loading asynchronously through
 * ImageLoader, and the QR bitmap is built from the spread URL right away. Subclasses supply the
 * ImageViews and the view to share. A SpreadStatusListener hears onLoaded after the background is
 * set, or onError when a URL is missing or the load fails. Set the listener before setPopupData,
 * because missing URLs report their errors during that call.
 */
package com.eltalix.yanxishe.modules.disseminate.widget;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.bugatti.QrCodeGenerator;
import com.eltalix.yanxishe.modules.disseminate.entity.SpreadPopupData;

public abstract class BaseSpreadView extends FrameLayout {
    protected Context  context;
    protected SpreadPopupData popupData;
    private   SpreadStatusListener statusListener;

    public BaseSpreadView(@NonNull Context context) {
        super(context);
        initContext(context);
    }

    public BaseSpreadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public BaseSpreadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    /**
     * This runs inside the superclass constructor chain, so a subclass initViews executes before
     * the subclass's own field initializers; fields it assigns can then be reset by initializers
     * declared with a value.
     */
    private void initContext(Context context) {
        this.context = context;
        initViews();
    }

    protected abstract void initViews();

    public void setPopupData(SpreadPopupData popupData) {
        this.popupData = popupData;
        refreshView();
    }

    /**
     * Does nothing while popupData is null; the background load is started before the QR code is
     * built.
     */
    protected void refreshView() {
        if (popupData != null) {
            loadBgImage();
            loadQrCode();
        }
    }

    /**
     * Without a spread URL, onError fires, so when the image URL is also missing the listener gets
     * onError twice in one refresh. A null QR view skips drawing without any callback.
     */
    private void loadQrCode() {
        if (popupData != null && popupData.getSpread_info() != null && !TextUtils
                .isEmpty(popupData.getSpread_info().getSpread_url())) {
            ImageView imageView = getQrView();
            if (imageView != null) {
                Bitmap bitmap = QrCodeGenerator
                        .createQrCode(popupData.getSpread_info().getSpread_url(), 250, 250,
                                16777215, -16777216, 0);
                imageView.setImageBitmap(bitmap);
            }
        } else {
            if (statusListener != null) {
                statusListener.onError();
            }
        }
    }

    /**
     * Created once and reused across refreshes, so a load still pending from an earlier
     * setPopupData also ends up in setBgBitmap.
     */
    private ImageLoader.Callback imageLoadCallback;

    private void loadBgImage() {
        if (popupData != null && popupData.getSpread_info() != null && !TextUtils
                .isEmpty(popupData.getSpread_info().getImg_url())) {
            if (imageLoadCallback == null) {
                imageLoadCallback = new ImageLoader.Callback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        setBgBitmap(bitmap);
                        if (statusListener != null) {
                            statusListener.onLoaded();
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        if (statusListener != null) {
                            statusListener.onError();
                        }
                    }
                };
            }
            ImageLoader.loadBitmap(context, popupData.getSpread_info().getImg_url(), imageLoadCallback);
        } else {
            if (statusListener != null) {
                statusListener.onError();
            }
        }
    }

    /**
     * Subclasses may override this; when getBgImageView returns null, the bitmap is dropped with
     * no callback.
     */
    protected void setBgBitmap(Bitmap bitmap) {
        ImageView bg = getBgImageView();
        if (bg != null) {
            bg.setImageBitmap(bitmap);
        }
    }

    public void setStatusListener(SpreadStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Colors the background ImageView behind its bitmap, and does nothing when getBgImageView
     * returns null.
     */
    public void setBgImageColor(int color) {
        ImageView imageView = getBgImageView();
        if (imageView != null) {
            imageView.setBackgroundColor(color);
        }
    }

    public interface SpreadStatusListener {
        void onLoaded();

        void onError();
    }

    public abstract ImageView getBgImageView();

    public abstract ImageView getQrView();

    public abstract View getShareView();
}
