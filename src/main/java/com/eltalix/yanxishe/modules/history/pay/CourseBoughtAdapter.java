/*
 * Builds the rows of the bought-courses list by mapping view types to holders: type 1 is a single
 * bought course row, type 2 a small course card, and type 3 a purchase card with its own nested
 * course list. The fragment sets the shared view pool, tab name and page id on this adapter before
 * attaching it. Type 3 holders copy the tab name and page id when they are created. The single
 * DynamicItemCallBack instance reads the adapter's current fields on every call, and all type 2
 * and 3 holders share it.
 */
package com.eltalix.yanxishe.modules.history.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;
import com.eltalix.yanxishe.modules.course.base.api.IBaseCourseItem;
import com.eltalix.yanxishe.modules.history.entity.CourseBoughtItem;
import com.eltalix.yanxishe.modules.history.model.CourseBoughtModel;
import com.eltalix.yanxishe.modules.history.pay.holder.CourseBoughtHolder;
import com.eltalix.yanxishe.modules.history.pay.holder.CourseGrabPackageHolder;
import com.eltalix.yanxishe.modules.history.pay.holder.CourseSmallHolder;

import analytics.TrackPropertyHelper;

public class CourseBoughtAdapter
        extends AbsBaseMultiAdapter<CourseBoughtModel> {
    /**
     * Click callback given to every type 1 holder; the fragment supplies one that reports a
     * tracking event.
     */
    private IBaseCourseItem<CourseBoughtItem> courseItem;
    public RecyclerView.RecycledViewPool recycledPool;
    /**
     * One instance for the whole adapter, so every small card and purchase card reports through
     * the same page properties.
     */
    public DynamicItemCallBack dynamicItemCallBack = new DynamicItemCallBack();
    public String viewTabName;
    public String pageId;

    public CourseBoughtAdapter(IBaseCourseItem<CourseBoughtItem> courseItem) {
        super(courseItem);
        this.courseItem = courseItem;
    }

    @Override
    protected void registerItemTypes() {
        // Only type 1 gets a layout here; types 2 and 3 are inflated directly in
        // createCustomViewHolder.
        addItemType(1, R.layout.item_course_bought);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_bought, parent,
                    false);
            return new CourseBoughtHolder(view, courseItem);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_small_icon_card, parent,
                    false);
            return new CourseSmallHolder(view, this, dynamicItemCallBack);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchased_course_time, parent,
                    false);
            // Pool, tab name and page id are passed by value at creation, so they must already be
            // set when the first type 3 row is bound.
            return new CourseGrabPackageHolder(view, this, recycledPool, viewTabName, pageId, dynamicItemCallBack);
        }
        // Any view type other than 1, 2 or 3 yields null.
        return null;
    }

    /**
     * Inner, non-static class, so pageId and viewTabName are read from the enclosing adapter at
     * call time rather than copied.
     */
    public class DynamicItemCallBack
            implements IBaseMultiCallBack, ITrackPageProperties {

        @Override
        public String getPageId() {
            return pageId;
        }

        @Override
        public String getViewTabName() {
            return viewTabName;
        }

        @Override
        public EventProperties getEventProperties(EventProperties eventProperties) {
            // Adds this callback's page id and tab name to the given properties through the
            // helper.
            return TrackPropertyHelper.withPageProperties(this, eventProperties);
        }

        @Override
        public String getSearchKey() {
            return TrackPropertyHelper.getPageName(this);
        }
    }
}
