/*
 * Shows the company activity feed as a single-column grid with 16dp gaps between rows, choosing an
 * item view from each bean's action_type. Type 1 yields a course item, and any other value yields
 * a work item. createItemView receives the previous view for that slot from the base grid. It
 * reuses that view only when it already has the needed class; otherwise it builds a new one, so a
 * slot that changes type gets a fresh view instead of a wrongly typed one.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyDynamicData;
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView;

import app.common.ScreenUtils;

/**
 * classname: HDCompanyDynamicListView
 * description: 企业动态列表，按动态类型显示课程或作业条目
 */
public class HDCompanyDynamicListView extends CustomHatGridView<HDCompanyDynamicData.HDCompanyDynamicBean> {
    private boolean initialized = false;

    public HDCompanyDynamicListView(Context context) {
        this(context, null);
    }

    public HDCompanyDynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One column makes the grid act as a vertical list, and the row spacing is converted from
        // dp to pixels for the screen density.
        setNumColumns(1);
        setRowSpacing(ScreenUtils.getInstance().dp2px(16f));
    }

    /**
     * Left empty because createItemView creates or reuses the view and binds the bean itself.
     */
    protected void onBindItem(View item, HDCompanyDynamicData.HDCompanyDynamicBean bean) {
        // nothing to do
    }


    private View bindCourseView(View item, ViewGroup parent, HDCompanyDynamicData.HDCompanyDynamicBean bean) {
        HDCompanyDynamicCourseItemView courseItemView;
        // A view of another class, such as a work item, is not reused; a new course view is built
        // and bound instead.
        if (item == null || !(item instanceof HDCompanyDynamicCourseItemView)) {
            courseItemView = new HDCompanyDynamicCourseItemView(getContext());
        } else {
            courseItemView = (HDCompanyDynamicCourseItemView) item;
        }
        courseItemView.setData(bean);
        return courseItemView;
    }

    private View bindWorkView(View item, ViewGroup parent, HDCompanyDynamicData.HDCompanyDynamicBean bean) {
        HDCompanyDynamicWorkItemView workItemView;
        if (item == null || !(item instanceof HDCompanyDynamicWorkItemView)) {
            workItemView = new HDCompanyDynamicWorkItemView(getContext());
        } else {
            workItemView = (HDCompanyDynamicWorkItemView) item;
        }
        workItemView.setData(bean);
        return workItemView;
    }

    @Override
    protected View createItemView(View item, ViewGroup parent, HDCompanyDynamicData.HDCompanyDynamicBean bean) {
        View resultView;
        // Only 1 maps to a course item. Types 2, 3 and any other value go to the work item, which
        // treats 2 and 3 specially.
        if (bean.getAction_type() == 1) {
            resultView = bindCourseView(item, parent, bean);
        } else {
            resultView = bindWorkView(item, parent, bean);
        }
        return resultView;
    }

    /**
     * The view is inflated against the parent without being attached, so its layout params come
     * from the parent's type. When the parent is null the view gets no params, and match-parent
     * LinearLayout params are set instead.
     */
    protected View getEmptyView(View item, ViewGroup parent) {
        View emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.company_study_item_empty, parent, false);

        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        emptyView.setLayoutParams(layoutParams);

        return emptyView;
    }
}
