/*
 * Status badge for list items that shows a looping live animation beside its text, or plain
 * centred text when ended. setStatus first hides the widget and shows it again only for
 * STATUS_LIVE or STATUS_ENDED with non-empty text, so any other status or an empty description
 * leaves it gone. Both states default to white text on the same drawable until setStyleResources
 * replaces them, and the new values apply from the next setStatus call.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.eltalix.yanxishe.company.R;

public class HDCompanyItemButtonStatusWidget extends FrameLayout {

    private Context context;

    public static int STATUS_LIVE = 1;
    public static int STATUS_ENDED = 2;

    private View statusLayout;
    private LottieAnimationView statusIcon;
    private TextView statusText;
    /**
     * Colour values, unlike the two background fields, which hold drawable resource ids.
     */
    private int liveTextColor;
    private int endTextColor;
    private int liveBackground;
    private int endBackground;


    public HDCompanyItemButtonStatusWidget(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HDCompanyItemButtonStatusWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HDCompanyItemButtonStatusWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_discovery_item_status_widget, this, true);
        statusLayout = findViewById(R.id.layout_status);
        statusIcon = findViewById(R.id.lottie_status_icon);
        statusText = findViewById(R.id.tv_status_des);
        liveTextColor = getResources().getColor(R.color.HD_white);
        endTextColor = getResources().getColor(R.color.HD_white);
        liveBackground = R.drawable.shape_cr_66000000_r10;
        endBackground = R.drawable.shape_cr_66000000_r10;

        // The live animation is loaded from assets, reset to its start and set to loop without
        // end, but stays hidden until a live status arrives.
        statusIcon.setAnimation("lottis_res_live_playing.json");
        statusIcon.setProgress(0);
        statusIcon.setRepeatCount(LottieDrawable.INFINITE);
        statusIcon.setVisibility(View.GONE);
    }

    public void setStyleResources(@DrawableRes int liveBackground, @DrawableRes int endBackground, int liveTextColor, int endTextColor) {
        this.liveTextColor = liveTextColor;
        this.endTextColor = endTextColor;
        this.liveBackground = liveBackground;
        this.endBackground = endBackground;
    }

    public void setStatus(int status, String statusDes) {
        setVisibility(GONE);
        if (!TextUtils.isEmpty(statusDes)) {
            statusText.setText(statusDes);

            if (status == STATUS_LIVE) {
                statusText.setTextColor(liveTextColor);
                // Live: the animation is shown and playing, and the text is pinned to the start
                // with a horizontal bias of 0.
                statusIcon.setVisibility(VISIBLE);
                statusIcon.playAnimation();
                setVisibility(VISIBLE);
                statusLayout.setBackgroundResource(liveBackground);

                ViewGroup.LayoutParams layoutParams = statusText.getLayoutParams();
                // The bias is changed only when the text sits in a ConstraintLayout; other parents
                // keep their alignment.
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams _layoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                    _layoutParams.horizontalBias = 0.F;
                    statusText.setLayoutParams(_layoutParams);
                }

            } else if (status == STATUS_ENDED) {
                // Ended: the animation is paused before it is hidden, and the text is centred with
                // a bias of 0.5.
                statusIcon.pauseAnimation();
                statusText.setTextColor(endTextColor);
                statusIcon.setVisibility(GONE);
                setVisibility(VISIBLE);
                statusLayout.setBackgroundResource(endBackground);

                ViewGroup.LayoutParams layoutParams = statusText.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams _layoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                    _layoutParams.horizontalBias = 0.5F;
                    statusText.setLayoutParams(_layoutParams);
                }
            }
        }
    }

    public void setTextSize(float size) {
        // Does nothing if the text view was not found in the inflated layout.
        if (statusText != null) {
            statusText.setTextSize(size);
        }
    }
}
