/*
 * Shows a course poster share card. The title and QR block are set right away, but the poster is
 * fetched only after the next layout pass, when its width is known and its height can follow the
 * bitmap's aspect ratio. posterBindCount works as a bind generation number for both the layout
 * listener and the image callback. Each compares the value it captured with the current one and
 * drops its work if a newer bind has happened, so a recycled holder never shows an earlier row's
 * poster.
 */
package com.eltalix.yanxishe.modules.course.share.holder;

import app.permission.ImageLoader2;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;
import com.mysong.share.R;

public class HDCoursePosterShareHolder extends RecyclerView.ViewHolder {

    private ImageView poster;

    private WebImageView qrImage;
    private TextView qrName;
    private TextView qrIntroduce;
    private TextView title;

    /**
     * The pending one-shot layout listener of the latest bind. It is null once it has fired or
     * been removed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener posterLayoutListener;
    /**
     * Bumped on every bind. Any captured value lower than this marks a stale callback.
     */
    private int posterBindCount;

    public HDCoursePosterShareHolder(@NonNull View itemView) {
        super(itemView);

        poster = itemView.findViewById(R.id.iv_poster);
        qrImage = itemView.findViewById(R.id.iv_qr);
        qrName = itemView.findViewById(R.id.tv_qr_name);
        qrIntroduce = itemView.findViewById(R.id.tv_qr_introduce);
        title = itemView.findViewById(R.id.tv_title);

    }

    private void loadPoster(String url) {
        // Captures the generation at request time, so an image that arrives after a rebind is
        // ignored.
        final int bind = posterBindCount;
        ImageLoader2.loadBitmapAsync(poster.getContext(), url, new ImageLoader2.ImageCallback() {
            @Override
            public void onBitmapReady(Bitmap resource) {
                if (bind != posterBindCount) {
                    return;
                }
                int width = resource.getWidth();
                int height = resource.getHeight();
                // For example, a 1080×1920 bitmap in a view 540px wide gives vHeight = 1920 / 1080
                // × 540 = 960.
                int vWidth = poster.getWidth();
                // keep the bitmap's aspect ratio at the view's width
                int vHeight = (int) ((float) height / width * vWidth);
                DebugLog.logDebugFormat("HDCoursePosterShareHold", "onSuccess: vWidth = " + vWidth + ",vHeight = " + vHeight);
                ViewGroup.LayoutParams layoutParams = poster.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = vHeight;
                    poster.setLayoutParams(layoutParams);
                }
                poster.setImageBitmap(resource);
            }

            @Override
            public void onFail() {
                DebugLog.logErrorFormat("HDCoursePosterShareHold", "onFail() called");

            }
        });
    }

    public void bindShareInfo(ShareWayInfo shareInfo) {
        // The count goes up first so that callbacks from earlier binds are invalidated, even when
        // shareInfo is null and the method returns early.
        posterBindCount++;
        // Removes the earlier bind's listener if it has not fired yet, so at most one listener per
        // holder is registered.
        if (posterLayoutListener != null) {
            poster.getViewTreeObserver().removeOnGlobalLayoutListener(posterLayoutListener);
            posterLayoutListener = null;
        }
        if (shareInfo == null) {
            return;
        }

        title.setText(shareInfo.getContainer_text());

        // getQr_code_info() must be non-null.
        qrImage.setImageUrl(shareInfo.getQr_code_info().getQr_code());
        qrName.setText(shareInfo.getQr_code_info().getLead_wording());
        qrIntroduce.setText(shareInfo.getQr_code_info().getTips_wording());


        final int bind = posterBindCount;
        posterLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout, so the poster loads at most
                // once per bind.
                poster.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Clears the field only if a later bind has not already put its own listener
                // there.
                if (posterLayoutListener == this) {
                    posterLayoutListener = null;
                }
                if (bind != posterBindCount) {
                    return;
                }
                DebugLog.logDebugFormat("HDCoursePosterShareHold", "onGlobalLayout() called");
                // getExtra_info() must be non-null here.
                loadPoster(shareInfo.getExtra_info().getImg_url());
            }
        };
        poster.getViewTreeObserver().addOnGlobalLayoutListener(posterLayoutListener);

    }

}
