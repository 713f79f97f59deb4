/*
 * A share panel that inflates a layout holding a platform list, a cancel button and a reward line.
 * It forwards platform clicks and cancel events to a single outside listener. Each constructor
 * ends in inflation, view lookup and click binding, so the child views exist before any setter
 * runs. Style 2 shows the platform list without the save-to-local entry, and any other style shows
 * it.
 */
package com.eltalix.yanxishe.modules.share.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.mysong.share.R;

public class HDShareBroadView extends FrameLayout implements View.OnClickListener {
    private View contentView;
    private HDSharePlatformListBroadView platformList;
    private Button cancelButton;
    private TextView rewardText;
    private HDSharePlatformListBroadView.BroadClickListener broadListener;
    /**
     * Holds the last style passed to applyStyle. It starts at 0 but becomes 2 during construction.
     */
    private int style = 0;

    public HDShareBroadView(@NonNull Context context) {
        this(context, null);
    }

    public HDShareBroadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HDShareBroadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_share_broad, this);
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
    }

    private void initViews() {
        contentView = findViewById(R.id.ll_content);
        platformList = findViewById(R.id.sharePlatformListBroadView);
        cancelButton = findViewById(R.id.btn_cancel);
        rewardText = findViewById(R.id.tv_share_reward);

        // Applies the default style 2 during construction, which rebuilds the platform list
        // without the save-local item.
        setBroadStyle(2);

        // Relays clicks from the platform list. The cancel button also calls onCancel3, so the
        // outside listener receives cancel from both sources. While no listener is set, events are
        // dropped.
        platformList.setBroadClickedListener(new HDSharePlatformListBroadView.BroadClickListener() {
            @Override
            public void onPlatformClick(SHARE_MEDIA platform) {
                if (broadListener != null) {
                    broadListener.onPlatformClick(platform);
                }
            }

            @Override
            public void onCancel3() {
                if (broadListener != null) {
                    broadListener.onCancel3();
                }
            }
        });
    }

    /**
     * hideDomestic goes straight to the platform list, and style is kept for getCurrentBoardStyle.
     */
    public void applyStyle(int style, boolean hideDomestic) {
        this.style = style;
        if (style == 2) {
            this.platformList.updatePlatforms(false, hideDomestic);
        } else {
            this.platformList.updatePlatforms(true, hideDomestic);
        }
    }

    public int getCurrentBoardStyle() {
        return this.style;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            if (broadListener != null) {
                broadListener.onCancel3();
            }
        }
    }

    /**
     * true sets a drawable background, false a plain color resource.
     */
    public void setBoardRadius(boolean radius) {
        if (radius) {
            contentView.setBackgroundResource(R.drawable.shape_cr_hd_white_tr_r8_br_r8);
        } else {
            contentView.setBackgroundColor(getContext().getResources().getColor(R.color.HD_white));
        }
    }

    public void setBroadClickedListener(HDSharePlatformListBroadView.BroadClickListener listener) {
        this.broadListener = listener;
    }

    /**
     * Always passes hideDomestic as false, so every call brings the domestic platforms back.
     */
    public void setBroadStyle(int type) {
        applyStyle(type, false);
    }

    public void setCancelShow(boolean isShow) {
        cancelButton.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * A null bean leaves the reward line unchanged, and an empty title hides it.
     */
    public void setShareRewardInfo(ShareContentBean bean) {
        if (bean == null) {
            return;
        }

        if (!TextUtils.isEmpty(bean.getShareTitle())) {
            rewardText.setVisibility(VISIBLE);
            rewardText.setText(bean.getShareTitle());
        } else {
            rewardText.setVisibility(GONE);
        }
    }

}
