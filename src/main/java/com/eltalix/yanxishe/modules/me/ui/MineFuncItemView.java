/*
 * Renders one row of the function list. The constructor inflates the row layout and sizes its
 * root, and setData binds a MineFunction's name, icon, optional extra text, pending-response count
 * and dot. Each optional part has its visibility set both ways, so a reused row never keeps a
 * stale extra, count or dot from an earlier binding.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.entity.mine.MineFunction;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;
import com.eltalix.yanxishe.widget.Dot;

public class MineFuncItemView extends FrameLayout {

    private TextView nameView;
    private ImageView iconView;
    private TextView extraView;
    private Dot dotView;
    private TextView responseCountView;

    public MineFuncItemView(@NonNull Context context) {
        this(context, null);
    }

    public MineFuncItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineFuncItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.person_view_mine_func_item, this);

        nameView = findViewById(R.id.tv_func_name);
        iconView = findViewById(R.id.iv_func_icon);
        extraView = findViewById(R.id.tv_func_extra);
        dotView = findViewById(R.id.dot_func);
        responseCountView = findViewById(R.id.tv_need_response_count);
        // The inflated root is child 0; its width ratio is applied here and again in
        // onConfigurationChanged after rotation or similar changes.
        ViewUtil.setWidthRatio(context, getChildAt(0), 1f);
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ViewUtil.setWidthRatio(getContext(), getChildAt(0), 1f);
    }

    public void setData(MineFunction function) {
        // A null function returns early and leaves whatever the row showed before, including on a
        // reused row.
        if (function == null) {
            return;
        }

        nameView.setText(function.getFuncName());
        iconView.setImageResource(function.getFuncRes());
        if (TextUtils.isEmpty(function.getExtra())) {
            extraView.setVisibility(GONE);
        } else {
            extraView.setVisibility(VISIBLE);
            extraView.setText(function.getExtra());
        }

        // Only positive counts show the badge: a count of 3 shows "3", while zero or a negative
        // count hides it.
        if(function.getNeedResponseCount() > 0){
            responseCountView.setVisibility(VISIBLE);
            responseCountView.setText(String.valueOf(function.getNeedResponseCount()));
        }else {
            responseCountView.setVisibility(GONE);
        }

        dotView.setVisibility(function.isShowDot() ? VISIBLE : GONE);
    }
}
