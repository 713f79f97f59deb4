/*
 * One cell of the plan progress grid: an icon loaded from a URL and a title. The views are found
 * once after the constructor inflates item_company_plan_perform, and setData updates both from
 * each PlanProgress, ignoring null.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.PlanProgress;

public class HDCompanyPlanProgressItemView extends FrameLayout {

    private WebImageView iconView;
    private TextView nameView;

    public HDCompanyPlanProgressItemView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyPlanProgressItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyPlanProgressItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's views to this FrameLayout, so the
        // lookups in bindViews find them.
        inflate(getContext(), R.layout.item_company_plan_perform, this);

        bindViews();
    }

    private void bindViews(){
        iconView = findViewById(R.id.iv_perform_icon);
        nameView = findViewById(R.id.tv_perform_name);
    }

    public void setData(PlanProgress data){
        if(data == null){
            return;
        }

        nameView.setText(data.getType_title());
        iconView.setImageUrl(data.getIcon_url());
    }
}
