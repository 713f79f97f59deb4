/*
 * List view holder that binds a course entity to the CourseView in its layout and handles that
 * view's actions. setData keeps the entity and passes it, with this holder as listener, to
 * CourseView.bind. A card click is forwarded to the optional IBaseCourseItem callback. An
 * add-to-study action is reported as an element-click analytics event tagged with the hosting
 * activity's router path. Both constructors run initView, so the layout must contain a CourseView
 * with id course_view.
 */
package com.eltalix.yanxishe.modules.course.base.viewholder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.base.api.IBaseCourseItem;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.widget.CourseView;

import analytics.ElementTrack;

import callback.DataCallback;

import org.jetbrains.annotations.Nullable;

public class BaseCourseItemHolder2<T extends BaseCourseItemEntity> extends BaseViewHolder
        implements DataCallback<T>, CourseView.CourseActionListener {
    /**
     * The last entity passed to setData. It is null before the first bind, and then onCourseAdd
     * does nothing.
     */
    protected T mData;

    protected CourseView mCourseView;

    /**
     * Null when the one-argument constructor is used, so clicks are not forwarded.
     */
    private IBaseCourseItem<T> mIBaseCourseItem;
    protected Context mContext;

    public BaseCourseItemHolder2(View itemView, IBaseCourseItem<T> iBaseCourseItem) {
        super(itemView);
        mIBaseCourseItem = iBaseCourseItem;
        initView();
    }

    public BaseCourseItemHolder2(View itemView) {
        super(itemView);
        initView();
    }

    public void initView() {
        mContext = itemView.getContext();
        mCourseView = (CourseView) itemView.findViewById(R.id.course_view);
    }

    @Override
    public void setData(T data) {
        mData = data;
        mCourseView.bind(data, this);
    }

    /**
     * Tracks the "add to study" click on the course card.
     */
    @Override
    public void onCourseAdd() {
        // Nothing is tracked before setData. The event carries fixed labels plus the course id as
        // the content number.
        if (mData != null) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("card_type", "course_card");
            properties.put("view_tab", "会员");
            properties.put("module", "会员推荐流");
            properties.put("element_name", "加入学习");
            properties.put("content_type", "课程");
            properties.put("content_no", mData.getCourseId());
            ElementTrack.trackElementClick(properties);
        }
    }

    @Override
    public boolean onCourseClick(BaseCourseItemEntity card) {
        if (mIBaseCourseItem != null) {
            mIBaseCourseItem.onCourseClicked(mData);
        }

        return false;
    }

    @Override
    public boolean onTagClick(@Nullable String tag) {
        return false;
    }

    /**
     * Returns an empty string when the holder's context is not an AbsBaseActivity.
     */
    private String getRouterPath() {
        if (this.mContext instanceof AbsBaseActivity) {
            return ((AbsBaseActivity) mContext).getRouterPath();
        }
        return "";
    }
}
