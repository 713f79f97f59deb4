/*
 * Renders search results as course rows and section headers, and records a course-view analytics
 * event each time a course row is bound. View types 1 and 3 get a CourseSmallIconHolder built with
 * the supplied CourseEvent. Type 2 gets a SearchResultTitleHolder header, and other types fall
 * back to the base adapter. convert hands every row to bindItem, which casts the holder to
 * CourseSmallIconHolder for course rows and relies on onCreateViewHolder having built that class.
 */
package com.eltalix.yanxishe.modules.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.event.AnalyticsEventBuilder;
import com.eltalix.yanxishe.modules.analytics.tracker.CourseTracker;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseSmallIconHolder;
import com.eltalix.yanxishe.modules.search.model.SearchResultItem;
import com.eltalix.yanxishe.modules.search.ui.SearchActivity;
import com.eltalix.yanxishe.modules.search.viewholder.SearchResultTitleHolder;

import java.util.List;

public class StudySearchResultAdapter extends BaseMultiItemQuickAdapter<SearchResultItem, BaseViewHolder> {

    private Context context;
    private CourseEvent courseEvent;

    @Override
    protected void convert(BaseViewHolder helper, SearchResultItem item) {
        bindItem(helper, item);
    }

    public StudySearchResultAdapter(Context context, List<SearchResultItem> data, CourseEvent courseEvent) {
        super(data);
        this.context = context;
        this.courseEvent = courseEvent;
        // Types 1 and 3 share one layout; onCreateViewHolder swaps in the custom holders for these
        // registered types.
        addItemType(1, R.layout.item_course_small_icon);
        addItemType(3, R.layout.item_course_small_icon);
        addItemType(2, R.layout.item_course_serach_type_header);
    }

    @Override
    public com.chad.library.adapter.base.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {

            case 1:
            case 3:
                holder = new CourseSmallIconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_small_icon, null, false),
                        courseEvent, 2);
                break;
            case 2:
                holder = new SearchResultTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_serach_type_header, null, false));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    /**
     * Only types 1 and 3 bind data and track. Type 2 headers are left as created.
     */
    protected void bindItem(BaseViewHolder baseViewHolder, SearchResultItem item) {
        switch (item.getItemType()) {
            case 1:
                EventProperties properties2 = AnalyticsEventBuilder.build(item.getCourse().getCourseBase());
                // This is the zero-based adapter position as a string, for example "2" for the
                // third row.
                properties2.put("course_index", baseViewHolder.getAdapterPosition() + "");
                // This cast requires the adapter's context to be a SearchActivity; any other
                // context throws ClassCastException when a type 1 row binds.
                properties2.put("condition", ((SearchActivity) context).orderType);
                ((CourseSmallIconHolder) baseViewHolder).setData(item.getCourse());
                CourseTracker.trackCourseView(properties2);
                break;

            case 3:
                EventProperties properties3 = AnalyticsEventBuilder.build(item.getCourse().getCourseBase());
                // Type 3 logs the position under "index" rather than "course_index" and adds no
                // condition.
                properties3.put("index", baseViewHolder.getAdapterPosition() + "");
                //已完成和未完成课程样式一致
                ((CourseSmallIconHolder) baseViewHolder).setData(item.getCourse());
                // Tracking runs on every bind, so a row scrolled back into view is recorded again.
                CourseTracker.trackCourseView(properties3);
                break;
            default:
                break;
        }
    }
}
