/*
 * Supplies layout variant B of a spread view on top of BaseSpreadView. It works like variant A but
 * inflates widget_spread_view_b and uses different fractions of the background width. initViews
 * keeps the background, QR, caption and share views for the overriding getters, and scales the QR
 * code and caption once the background image has been measured. refreshView sets the caption text
 * from popupData's spread info after the base refresh.
 */
package com.eltalix.yanxishe.modules.disseminate.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;

public class SpreadView_B extends BaseSpreadView {
    private ImageView bgImageView;
    private ImageView qrView;
    private TextView useTextView;

    private View shareView;

    public SpreadView_B(@NonNull Context context) {
        super(context);
    }

    public SpreadView_B(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpreadView_B(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_spread_view_b, this, true);
        bgImageView = (ImageView) view.findViewById(R.id.iv_bg);
        useTextView = (TextView) view.findViewById(R.id.tv_use);
        qrView = (ImageView) view.findViewById(R.id.iv_qr);
        shareView = view.findViewById(R.id.share_layout);

        // Scale the QR code and caption to the measured background width.
        bgImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the scaling runs only on the first layout
                // pass; later layouts keep these sizes.
                bgImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Example: a background 1000 px wide gives a 233 px QR code, a 39 px caption right
                // margin and 41 px caption text.
                int width = bgImageView.getWidth();

                ConstraintLayout.LayoutParams qrLayoutParams = (ConstraintLayout.LayoutParams) qrView.getLayoutParams();
                if (qrLayoutParams != null) {
                    qrLayoutParams.width = (int) (width * 0.233f);
                }
                qrView.setLayoutParams(qrLayoutParams);

                ConstraintLayout.LayoutParams useTextLayoutParams = (ConstraintLayout.LayoutParams) useTextView.getLayoutParams();
                if (useTextLayoutParams != null) {
                    // Only the right margin is scaled; the left margin keeps whatever the layout
                    // file sets.
                    useTextLayoutParams.rightMargin = (int) (width * 0.039f);
                }
                // Setting the params back triggers a new layout, so the margin change is applied.
                useTextView.setLayoutParams(useTextLayoutParams);

                useTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.041f);
            }
        });
    }

    @Override
    protected void refreshView() {
        super.refreshView();

        // Without popup data or spread info, the caption keeps its previous text.
        if (popupData != null && popupData.getSpread_info() != null) {
            useTextView.setText(popupData.getSpread_info().getText());
        }
    }

    @Override
    public ImageView getBgImageView() {
        return bgImageView;
    }

    @Override
    public ImageView getQrView() {
        return qrView;
    }

    @Override
    public View getShareView() {
        return shareView;
    }
}
