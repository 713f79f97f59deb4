/*
 * Shows one course package: a module info view receives the whole package, and a vertical list
 * beneath it shows the package's real course list. The list, its divider and its adapter are built
 * once in the constructor, so setData only swaps in new data. Tapping a course routes to that
 * course's page URL through Router, using the holder's context.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.CompanyCoursePackageBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyOffBusinessModuleInfoView;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import router.Router;

import java.util.List;

import app.common.ScreenUtils;

public class HDCompanyModuleHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the item view in the constructor; it is used for the layout manager, the divider
     * and navigation.
     */
    private          Context                                      context;
    private          HDCompanyOffBusinessModuleInfoView           moduleInfoView;
    private          RecyclerView                                 courseRecyclerView;
    private          BaseQuickAdapter<CompanyCourseInfo, BaseViewHolder> courseAdapter;


    public HDCompanyModuleHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        moduleInfoView = itemView.findViewById(R.id.cv_course_info);
        courseRecyclerView = itemView.findViewById(R.id.rv_course);
        setupCourseList();
    }

    /**
     * 设置课程列表
     */
    private void setupCourseList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        courseRecyclerView.setLayoutManager(layoutManager);
        // A 1dp divider with 12dp insets on both left and right; sizes are converted to pixels
        // through ScreenUtils.
        HorizontalDividerItemDecoration decor = new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#F5F5F5"))
                .size(ScreenUtils.getInstance().dp2px(1.0F))
                .margin(ScreenUtils.getInstance().dp2px(12.0F), ScreenUtils.getInstance().dp2px(12.0F))
                .build();
        courseRecyclerView.addItemDecoration(decor);
        // Created with null data, so no rows appear until setData supplies a list.
        courseAdapter = new BaseQuickAdapter<CompanyCourseInfo, BaseViewHolder>(R.layout.item_company_off_business_course, null) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, CompanyCourseInfo item) {
                holder.setText(R.id.tv_course_name, item.getCourse_title());
                holder.setText(R.id.tv_teacher_info, TextMixUtils.stripRichTags(item.getTeacher_info()));
                // Status text prefers list_left_words over left_words and is hidden when both are
                // empty. For example, left_words "A" with an empty list_left_words shows A, while
                // with both set the list_left_words value wins. Rich tags are stripped before
                // display.
                if (!TextUtils.isEmpty(item.getLeft_words()) || !TextUtils.isEmpty(item.getList_left_words())) {
                    holder.getView(R.id.tv_learn_status).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getList_left_words())) {
                        holder.setText(R.id.tv_learn_status, TextMixUtils.stripRichTags(item.getList_left_words()));
                    } else {
                        holder.setText(R.id.tv_learn_status, TextMixUtils.stripRichTags(item.getLeft_words()));
                    }
                } else {
                    holder.getView(R.id.tv_learn_status).setVisibility(View.GONE);
                }


            }
        };
        // Attaches the adapter to the course list once, so later setData calls only need
        // setNewData.
        courseAdapter.bindToRecyclerView(courseRecyclerView);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CompanyCourseInfo> infos = courseAdapter.getData();
                if (infos == null) {
                    return;
                }
                // The position indexes the adapter's current data; the course's page_url string is
                // parsed into a Uri and handed to Router, which navigates using the holder's
                // context.
                Uri uri = Uri.parse(infos.get(position).getPage_url());
                Router.getInstance().build(uri).navigation(context);
            }
        });
    }

    /**
     * A null package is ignored, leaving the previous rows and info view untouched; otherwise the
     * course list is replaced before the info view is updated.
     */
    public void setData(CompanyCoursePackageBean data) {
        if (data == null) {
            return;
        }
        courseAdapter.setNewData(data.getReal_course_list());
        moduleInfoView.setData(data);
    }
}
