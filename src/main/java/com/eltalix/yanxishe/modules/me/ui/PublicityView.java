/*
 * Promotion card with a title, a tip, an optional extra line, a remote icon and a dot badge, all
 * inflated from its own layout by the three-argument constructor. refreshPublicityData fills the
 * texts and icon and keeps the title for getTitle, while the dot and the extra line are switched
 * separately.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.Dot;

public class PublicityView extends FrameLayout {
    private TextView nameView;
    private TextView tipsView;
    private TextView extraView;
    private ImageView iconView;
    private Dot dotView;

    /**
     * Last title given to refreshPublicityData. It is null before the first call, and the fragment
     * reads it for click tracking.
     */
    private String title;

    public PublicityView(@NonNull Context context) {
        this(context, null);
    }

    public PublicityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicityView(@NonNull Context context,
                         @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.person_view_user_publicity, this);
        nameView = findViewById(R.id.tv_publicity_name);
        tipsView = findViewById(R.id.tv_publicity_tips);
        extraView = findViewById(R.id.tv_publicity_extra);
        iconView = findViewById(R.id.iv_publicity_icon);
        dotView = findViewById(R.id.dt_publicity);
    }

    public String getTitle() {
        return title;
    }

    public void refreshPublicityData(String title, String tips, String imgUrl, int defaultRes) {
        this.title = title;
        nameView.setText(title);
        tipsView.setText(tips);
        // defaultRes is the placeholder shown while imgUrl loads.
        ImageLoaderUtils.loadImageWithPlaceholder(getContext(), imgUrl, iconView, defaultRes);
    }

    public void setDotShow(boolean isShow) {
        dotView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setPublicityExtraInfo(String extraInfo) {
        // A null or empty extra hides the line, so earlier text never stays visible.
        if (TextUtils.isEmpty(extraInfo)) {
            extraView.setVisibility(GONE);
            return;
        }
        extraView.setVisibility(VISIBLE);
        extraView.setText(extraInfo);
    }
}
