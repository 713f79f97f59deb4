/*
 * Supplies layout variant A of a spread view on top of BaseSpreadView. initViews inflates
 * widget_spread_view_a and keeps its background, QR, caption and share views, and the overriding
 * getters hand those views back. The QR size, the caption margins and the caption text size are
 * fractions of the background image width, so they are set in a global layout callback once the
 * image has been measured. refreshView fills in the caption from popupData's spread info after the
 * base refresh has run.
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

public class SpreadView_A extends BaseSpreadView {
    private ImageView bgImageView;
    private ImageView qrView;
    private TextView useTextView;

    private View shareView;

    public SpreadView_A(@NonNull Context context) {
        super(context);
    }

    public SpreadView_A(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpreadView_A(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_spread_view_a, this, true);
        bgImageView = (ImageView) view.findViewById(R.id.iv_bg);
        useTextView = (TextView) view.findViewById(R.id.tv_use);
        qrView = (ImageView) view.findViewById(R.id.iv_qr);
        shareView = view.findViewById(R.id.share_layout);

        // Scale the QR code and caption to the measured background width.
        bgImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the scaling runs only on the first layout
                // pass; later layouts keep the sizes computed at that point.
                bgImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Example: a background 1000 px wide gives a 216 px QR code (216.5 truncated),
                // left and right caption margins of 113 px each, and 48 px caption text.
                int width = bgImageView.getWidth();

                ConstraintLayout.LayoutParams qrLayoutParams = (ConstraintLayout.LayoutParams) qrView.getLayoutParams();
                if (qrLayoutParams != null) {
                    qrLayoutParams.width = (int) (width * 0.2165f);
                }
                // Setting the params back triggers a new layout, so the changed QR width takes
                // effect.
                qrView.setLayoutParams(qrLayoutParams);

                ConstraintLayout.LayoutParams useTextLayoutParams = (ConstraintLayout.LayoutParams) useTextView.getLayoutParams();
                if (useTextLayoutParams != null) {
                    useTextLayoutParams.leftMargin = (int) (width * 0.1134f);
                    useTextLayoutParams.rightMargin = useTextLayoutParams.leftMargin;
                }
                useTextView.setLayoutParams(useTextLayoutParams);

                // The text size is given in raw pixels so that it follows the measured width
                // directly, with no density scaling.
                useTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.048f);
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
