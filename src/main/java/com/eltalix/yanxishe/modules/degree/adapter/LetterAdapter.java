/*
 * Shows one letter card per item. The background image loads asynchronously, then is combined with
 * a generated QR code and the item's texts on an io thread. The result is set on the main thread.
 * Each bind stores its callback as the image view's tag. When a result arrives, it is shown only
 * if that tag still points to the callback, so a recycled view drops results from an older bind.
 */
package com.eltalix.yanxishe.modules.degree.adapter;

import app.permission.ImageLoader2;
import app.permission.ImageUtils;
import app.permission.QrCodeEncoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.degree.entity.net.LetterWording;
import com.eltalix.yanxishe.person.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LetterAdapter extends BaseQuickAdapter<LetterWording, BaseViewHolder>{

    private final Context context;
    /**
     * Maps each adapter position to the image view last bound there. A rebind at the same position
     * replaces the entry.
     */
    private Map<Integer, ImageView> imageViews = new HashMap<>();

    public LetterAdapter(Context context, List<LetterWording> data) {
        super(R.layout.person_item_letter_card, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LetterWording item) {
        bindLetter(helper,item);
        helper.setText(R.id.tv_sku_name,item.getSkuName());
    }

    private void bindLetter(BaseViewHolder helper,LetterWording letter){
        final ImageView imageView = (ImageView) helper.getView(R.id.iv_letter_bg);
        imageViews.put(helper.getAdapterPosition(),imageView);
        // The view read back from the map was stored just above, so it is the same view as
        // imageView.
        final ImageLoader2.ImageCallback loadCallback = new LetterImageCallback(imageViews.get(helper.getAdapterPosition()), letter);
        // The tag marks the newest callback for this view, and showBitmap compares against it.
        helper.setTag(R.id.iv_letter_bg,loadCallback);
        ImageLoader2.loadBitmapAsync(context, letter.getLetterImage(), loadCallback);
    }

    private static class LetterImageCallback implements ImageLoader2.ImageCallback {
        private ImageView imageView;
        private LetterWording wording;

        public LetterImageCallback(ImageView imageView, LetterWording wording) {
            this.imageView = imageView;
            this.wording = wording;
        }

        @Override
        public void onBitmapReady(final Bitmap bitmap) {
            // transparent white background, opaque black code
            Bitmap bitmap2 = QrCodeEncoder.createQrBitmapWithMargin(
                    wording.getQrCode(), 200, 200,
                    0x00FFFFFF, Color.BLACK, 0);
            // Composing is skipped when either the loaded image or the QR bitmap is null, and the
            // view then keeps its current content.
            if (bitmap2 != null && bitmap != null) {
                // Composing runs on an io thread and the result is delivered on the main thread,
                // because only the main thread may touch the view.
                Observable.fromCallable(() -> composeLetter(bitmap, bitmap2))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showBitmap, error -> {
                            // A failed compose leaves the view as it was.
                        });
            }
        }

        @Override
        public void onFail() {

        }

        private Bitmap composeLetter(Bitmap bitmap, Bitmap bitmap2) throws Exception {
            return ImageUtils.composeWatermark(bitmap, bitmap2,
                    wording.getTipWording(), wording.getUserName());
        }

        private void showBitmap(Bitmap bitmap) throws Exception {
            // A newer bind has replaced the tag, so this result is stale and would put the wrong
            // letter on a recycled card.
            if (imageView.getTag() != this) {
                return;
            }
            imageView.setImageBitmap(bitmap);
        }
    }
}
