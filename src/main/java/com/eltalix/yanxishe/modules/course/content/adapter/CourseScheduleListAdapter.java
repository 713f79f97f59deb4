/*
 * Maps each CourseScheduleModel to one of three holders by item type and binds it. The types built
 * in onCreateViewHolder and the cases in convert must agree, since convert casts the holder to the
 * class built for that type. The order switch's look comes from orderMode, held by the adapter and
 * not by the rows. Changing it shows only once the switch row is bound again, because setOrderMode
 * does not notify the list.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSmallIcon;
import com.eltalix.yanxishe.modules.course.content.entity.ScheduleCourse;
import com.eltalix.yanxishe.modules.course.content.model.CourseScheduleModel;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseSmallIconHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.ScheduleImageHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.ScheduleSelectHolder;

import java.util.List;

/**
 * The older course schedule's list (CourseScheduleFragment; the built ScheduleAdapter is the newer
 * page's, over ScheduleModel). Rows by CourseScheduleModel type: 2 a course, the small-icon card
 * CourseHelper's schedule rows use (its group's last course without a divider), 3 the ad, 4 the
 * order switch. The list is the caller's, kept by reference.
 */
public class CourseScheduleListAdapter extends BaseMultiItemQuickAdapter<CourseScheduleModel, BaseViewHolder> {

    private final CourseEvent event;
    private int orderMode;

    public CourseScheduleListAdapter(List<CourseScheduleModel> data, CourseEvent event) {
        super(data);
        this.event = event;
        addItemType(2, R.layout.item_course_small_icon);
        addItemType(3, R.layout.item_schedule_adv);
        addItemType(4, R.layout.item_schedule_select);
    }

    /** 0 time, 1 hot: what the order switch shows when it is bound. */
    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
    }

    /**
     * Builds the typed holders itself so that convert can cast them; any other type falls back to
     * the base class's holder.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 2:
                return new CourseSmallIconHolder(inflater.inflate(R.layout.item_course_small_icon, parent, false),
                        event, CourseSmallIconHolder.TYPE_COURSE_MAIN);
            case 3:
                return new ScheduleImageHolder(inflater.inflate(R.layout.item_schedule_adv, parent, false), event);
            case 4:
                return new ScheduleSelectHolder(inflater.inflate(R.layout.item_schedule_select, parent, false), event);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseScheduleModel item) {
        switch (item.getItemType()) {
            case 2:
                CourseSmallIcon icon = item.getCourseSmallIcon();
                // A row may come without a ready card. One is then built from its ScheduleCourse,
                // marked as a schedule row and given the holder's position at bind time. It is
                // built on every bind and never stored back in the model.
                if (icon == null) {
                    ScheduleCourse course = item.getScheduleCourse();
                    icon = new CourseSmallIcon();
                    icon.setFromSchedule(true);
                    icon.setBottom(course.isBottom());
                    icon.setCourseBase(course.getCourseBase());
                    icon.setPosition(helper.getAdapterPosition());
                }
                ((CourseSmallIconHolder) helper).setData(icon);
                break;
            case 3:
                ((ScheduleImageHolder) helper).setData(item.getScheduleAdv());
                break;
            case 4:
                ((ScheduleSelectHolder) helper).setData(orderMode == 1
                        ? ScheduleSelectHolder.TYPE_ORDER_HOT : ScheduleSelectHolder.TYPE_ORDER_TIME);
                break;
            // Rows of an unknown type are left unbound.
            default:
                break;
        }
    }
}
