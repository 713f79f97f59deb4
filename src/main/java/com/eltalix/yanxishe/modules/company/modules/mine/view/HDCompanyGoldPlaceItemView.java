/*
 * Renders one grid entry. It inflates its own item layout into itself when constructed and finds
 * the icon, title and red-dot views; setData then shows the entry's logo URL, its title, and a red
 * dot only when the alarm text is non-empty. The list view creates or reuses these views and calls
 * setData for each entry.
 */
package com.eltalix.yanxishe.modules.company.modules.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.HDCompanyGoldPlaceBean;
import com.eltalix.yanxishe.widget.Dot;

/**
 * 公司用户页
 * 个人记录item项
 */
public class HDCompanyGoldPlaceItemView extends FrameLayout {
    private WebImageView icon;
    private TextView titleText;
    private Dot redDot;

    private void initViews() {
        icon = findViewById(R.id.iv_record_icon);
        titleText = findViewById(R.id.tv_record_name);
        redDot = findViewById(R.id.v_red_point);
    }

    public HDCompanyGoldPlaceItemView(@NonNull Context context) {
        // Both shorter constructors route to the three-argument one, so inflation and view lookup
        // happen once per instance.
        this(context, null);
    }

    public HDCompanyGoldPlaceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyGoldPlaceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this adds the layout as a child, which is why initViews must come after it
        // to find the views.
        inflate(context, R.layout.item_company_user_record,this);
        initViews();

    }

    public void setData(HDCompanyGoldPlaceBean data) {
        // A null entry leaves the previous content in place, which on a reused view means the old
        // entry stays visible.
        if (data == null) {
            return;
        }
        icon.setImageUrl(data.getLogo());
        titleText.setText(data.getTitle());
        redDot.setVisibility(TextUtils.isEmpty(data.getAlarm()) ? GONE : VISIBLE);
    }
}
