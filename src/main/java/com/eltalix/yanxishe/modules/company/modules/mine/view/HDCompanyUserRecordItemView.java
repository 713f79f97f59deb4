/*
 * Builds one record tile: the constructors inflate the item layout into this FrameLayout and then
 * look up its icon, name and red-dot children. setData then fills them from a record's logo, title
 * and alarm text.
 */
package com.eltalix.yanxishe.modules.company.modules.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.HDCompanyRecordBean;
import com.eltalix.yanxishe.widget.Dot;

/**
 * desc: 企业版项目的记录条目 View
 */

public class HDCompanyUserRecordItemView extends FrameLayout {
    private WebImageView recordIconView;
    private TextView recordNameText;
    private Dot redDot;

    /**
     * Each shorter constructor delegates down to the three-argument one, so inflation and lookup
     * run once for every creation path.
     */
    public HDCompanyUserRecordItemView(Context context) {
        this(context, null);
    }

    public HDCompanyUserRecordItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyUserRecordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children to this view; initViews must
        // run after this, or findViewById returns null for every child.
        inflate(context, R.layout.item_company_user_record, this);

        initViews();
    }

    private void initViews() {
        recordIconView = findViewById(R.id.iv_record_icon);
        recordNameText = findViewById(R.id.tv_record_name);
        redDot = findViewById(R.id.v_red_point);
    }

    /**
     * A null record returns early and leaves whatever the view showed before, which matters when a
     * view is reused.
     */
    public void setData(HDCompanyRecordBean record) {
        if (record == null) {
            return;
        }

        recordIconView.setImageUrl(record.getLogo());
        recordNameText.setText(record.getTitle());

        // The dot shows only for a non-empty alarm: "1" or any other text makes it visible, while
        // null or "" hides it with GONE.
        redDot.setVisibility(TextUtils.isEmpty(record.getAlarm()) ? View.GONE : View.VISIBLE);
    }
}
