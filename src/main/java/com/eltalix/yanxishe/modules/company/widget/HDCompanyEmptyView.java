/*
 * An empty-state view that inflates its layout and lets callers replace the tip text. A null or
 * empty tip leaves the layout's existing text in place.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.company.R;

public class HDCompanyEmptyView extends FrameLayout {
    private ImageView emptyImage;
    private TextView tipText;


    public HDCompanyEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before initViews looks up its children.
        inflate(context, R.layout.view_company_data_empty, this);
        initViews();
    }

    private void initViews() {
        emptyImage = findViewById(R.id.iv_item_practice_empty);
        tipText = findViewById(R.id.tv_empty_tip);
    }

    public void setTips(String tips) {
        // A null or empty tip keeps the current text instead of clearing it.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        tipText.setText(tips);
    }
}
