/*
 * Shows a horizontal list of home courses, each with an image, a title and content text. On each
 * non-empty bind the shared courseList is cleared and refilled from the item, and a new adapter
 * over that same list is created and set on the RecyclerView. Tapping a course jumps to its page
 * URL through the base class's skipByUri and reports an element click carrying the item's page_id
 * and the course title.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventTracker;
import app.permission.ImageLoader2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HomeCourseItem;
import com.eltalix.yanxishe.modules.company.entity.bean.HomeCourseData;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class HomeCourseHolder extends AbsBaseMultiViewHolder<HomeCourseItem> {

    private RecyclerView                                       mRecyclerView;
    /**
     * Backs the adapter directly, so clearing or refilling this list changes what the adapter
     * shows.
     */
    private List<HomeCourseData>                               courseList = new ArrayList<>();
    private BaseQuickAdapter<HomeCourseData, BaseViewHolder> mAdapter;

    public HomeCourseHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) getView(R.id.rv_company_home_horizontal);
        // mContext comes from the base class; the layout manager is set once here, while the
        // adapter is replaced on each bind.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void setData(HomeCourseItem homeCourseItem) {
        // A null item or an empty course list returns early, leaving the previous adapter and rows
        // showing.
        if (homeCourseItem == null || CollectionUtils.isEmpty(homeCourseItem.getCourseList())) {
            return;
        }
        courseList.clear();
        courseList.addAll(homeCourseItem.getCourseList());

        mAdapter = new BaseQuickAdapter<HomeCourseData, BaseViewHolder>(R.layout.company_home_course, courseList) {
            @Override
            protected void convert(BaseViewHolder helper, HomeCourseData item) {
                CardView cardView = (CardView) helper.getView(R.id.cv_course);
                ImageView imageView = (ImageView) helper.getView(R.id.iv_course_bg);
                TextView courseName = (TextView) helper.getView(R.id.tv_course_name);
                TextView courseBigText = (TextView) helper.getView(R.id.tv_course_desc);
                ImageLoader2.displayImage(mContext, item.getImage_url(), imageView);
                courseName.setText(item.getTitle());
                courseBigText.setText(item.getContent());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips any position outside courseList before reading from it.
                if (!CollectionUtils.isValidIndex(courseList, position)) {
                    return;
                }
                HomeCourseData data = courseList.get(position);
                skipByUri(data.getPage_url());


                // Tracking runs after navigation; page_id comes from the item that was bound when
                // this listener was created.
                EventProperties props = new EventProperties();
                props.put("page_id", homeCourseItem.getPage_id());
                props.put("element_name", data.getTitle());
                EventTracker.trackElementClick(props);
            }
        });
        mRecyclerView.setAdapter(mAdapter);


    }
}
