/*
 * One record tile with an icon, a name and a dot badge, inflated from its own layout in the
 * three-argument constructor. setData fills all three from a UserRecord.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.entity.mine.UserRecord;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;
import com.eltalix.yanxishe.widget.Dot;

public class UserRecordItemView extends FrameLayout {
    private ImageView iconView;
    private TextView nameView;
    private Dot dotView;

    public UserRecordItemView(@NonNull Context context) {
        this(context, null);
    }

    public UserRecordItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserRecordItemView(@NonNull Context context,
                              @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.person_view_mine_record_item, this);
        iconView = findViewById(R.id.iv_record);
        nameView = findViewById(R.id.tv_record_name);
        dotView = findViewById(R.id.dt_record);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The first child's width is read again from dp_94 under the new configuration, so it
        // follows resource qualifiers such as screen size.
        ViewUtil.setWidthRes(getContext(), getChildAt(0), R.dimen.dp_94);
    }

    public void setData(UserRecord userRecord) {
        // A null record leaves the tile showing its previous content.
        if (userRecord == null) return;
        iconView.setImageResource(userRecord.getRecordRes());
        nameView.setText(userRecord.getRecordName());
        // isShowDot alone decides the dot, which is removed from layout when it is false.
        dotView.setVisibility(userRecord.isShowDot() ? VISIBLE : GONE);
    }
}
