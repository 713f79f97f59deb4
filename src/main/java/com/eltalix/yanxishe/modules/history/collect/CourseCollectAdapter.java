/*
 * Renders a collection list that mixes three row kinds in one RecyclerView: expandable course
 * folders (type 111), standalone courses (112) and collected-video rows (2). onCreateViewHolder
 * builds a custom holder for each type, and convert hands each item to that holder's setData.
 * Tapping a folder that holds videos splices its sub items into or out of mData right after it,
 * through expandItems and collapseItems, and flips the arrow. Other taps go to the
 * ItemActionListener from setCollectListener. That listener is read at click time, so setting it
 * after rows are bound still takes effect.
 */
package com.eltalix.yanxishe.modules.history.collect;

import app.permission.ImageLoader2;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.core.widget.TextViewCompat;

import app.common.CollectionUtils;

import callback.DataCallback;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.base.viewholder.BaseCourseItemHolder2;
import com.eltalix.yanxishe.modules.me.entity.CourseCollectDataModel;
import com.eltalix.yanxishe.modules.me.entity.CourseCollectSingleCourse;
import com.eltalix.yanxishe.modules.me.entity.CourseCollectSingleVideo;
import com.eltalix.yanxishe.modules.me.entity.CourseCollectVideo;

import coursedata.TeacherNameFormatter;

import java.util.List;

/**
 * 更多收藏的 Adapter
 */

public class CourseCollectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Used to inflate rows and to load cover images in the folder holder.
     */
    private Context context;
    private List<MultiItemEntity> items;
    private ItemActionListener listener;

    public CourseCollectAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        this.items = data;
        // 111: folder, 112: single course, 2: single video
        this.addItemType(111, R.layout.item_collect_expand_outer);
        this.addItemType(112, R.layout.item_collect_single_course);
        this.addItemType(2, R.layout.item_collect_expand_inner);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity result) {
        // These casts hold only because onCreateViewHolder creates the matching holder class for
        // each of the three type ids.
        switch (holder.getItemViewType()) {
            case 2:
                InnerViewHolder innerViewHolder = (InnerViewHolder) holder;
                innerViewHolder.setData(result);
                break;
            case 111:
                OutViewHolder outViewHolder = (OutViewHolder) holder;
                outViewHolder.setData(result);
                break;
            case 112:
                // A type 112 row whose entity is not a CourseCollectDataModel is left with the
                // views it already had, which may be a recycled row's content.
                if (result instanceof CourseCollectDataModel) {
                    SingleCourseHolder singleCourseHolder = (SingleCourseHolder) holder;
                    CourseCollectDataModel courseCollectDataModel = (CourseCollectDataModel) result;
                    CourseCollectSingleCourse singleCourse = courseCollectDataModel.getSingleCourse();

                    singleCourseHolder.setData(singleCourse);
                }
                break;
        }
    }

    public void setCollectListener(ItemActionListener collectListener) {
        this.listener = collectListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 111:
                // Inflating with a null parent means the layout root's own layout_* attributes are
                // ignored and RecyclerView's default params apply.
                return new OutViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collect_expand_outer, null, false));
            case 2:
                return new InnerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collect_expand_inner, null, false));
            case 112:
                return new SingleCourseHolder(LayoutInflater.from(context).inflate(R.layout.item_collect_single_course, null, false));
            default:
                break;
        }
        // Unknown types fall back to the base adapter, which uses the layouts registered with
        // addItemType.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Folder row holder: it shows the course meta and toggles the course's collected videos
     * beneath it.
     */
    public class OutViewHolder extends BaseViewHolder implements DataCallback<MultiItemEntity> {
        public ImageView iv_collect_course_pic;
        public TextView tv_collect_sku_name;
        public TextView tv_collect_course_name;
        public TextView tv_collected_num;
        public ImageView iv_collect_arrow;
        public ImageView iv_series_logo;
        public RelativeLayout item_course_collect_root;
        public TextView tvTeacherName;

        public OutViewHolder(View itemView) {
            super(itemView);
            this.initView();
        }

        public void initView() {
            item_course_collect_root = itemView.findViewById(R.id.item_course_collect_root);
            iv_collect_course_pic = (ImageView) itemView.findViewById(R.id.iv_collect_course_pic);
            iv_collect_arrow = (ImageView) itemView.findViewById(R.id.iv_collect_arrow);
            tv_collect_sku_name = (TextView) itemView.findViewById(R.id.tv_collect_sku_name);
            tv_collect_course_name = (TextView) itemView.findViewById(R.id.tv_collect_course_name);
            tv_collected_num = (TextView) itemView.findViewById(R.id.tv_collected_num);
            iv_series_logo = (ImageView) itemView.findViewById(R.id.iv_series_logo);
            tvTeacherName = itemView.findViewById(R.id.tv_collect_course_teacher_name);
            // Lets the SKU label shrink from 10sp to 8sp in 1sp steps to fit its bounds.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.tv_collect_sku_name, 8, 10, 1,
                    TypedValue.COMPLEX_UNIT_SP);

        }

        @Override
        public void setData(MultiItemEntity data) {
            if (!(data instanceof CourseCollectDataModel)) {
                return;
            }
            CourseCollectVideo collectCourse = ((CourseCollectDataModel) data).getCollectCourse();
            if (collectCourse == null) {
                return;
            }
            ImageLoader2.displayImage(context, collectCourse.getCourse_meta().getCover_image_1x2(), iv_collect_course_pic);
            tv_collect_sku_name.setText(collectCourse.getCourse_meta().getSku_name());
            tv_collect_course_name.setText(collectCourse.getCourse_meta().getTitle());
            if (!CollectionUtils.isEmpty(collectCourse.getCourse_meta().getTeacher_list())) {
                String s = TeacherNameFormatter.formatTeacherNames(collectCourse.getCourse_meta().getTeacher_list(), false);
                tvTeacherName.setText(s);
            } else {
                tvTeacherName.setText("");
            }
            // The arrow, series logo and count appear only when the course has at least one
            // collected video. The count text comes from getCollect_video_num, not from the list
            // size.
            if (collectCourse.getCollect_videos() == null || collectCourse.getCollect_videos().size() <= 0) {
                iv_collect_arrow.setVisibility(View.GONE);
                iv_series_logo.setVisibility(View.GONE);
                tv_collected_num.setVisibility(View.GONE);
            } else {
                iv_collect_arrow.setVisibility(View.VISIBLE);
                iv_series_logo.setVisibility(View.VISIBLE);
                tv_collected_num.setVisibility(View.VISIBLE);
                tv_collected_num.setText(String.format("已收藏%1s讲", collectCourse.getCollect_video_num()));
            }
            // The arrow is set from the stored expanded flag so that recycled rows point the right
            // way.
            if (collectCourse.isExpanded()) {
                iv_collect_arrow.setImageResource(R.mipmap.arrow_collect_up);
            } else {
                iv_collect_arrow.setImageResource(R.mipmap.arrow_collect_down);
            }
            // The position is read when the click happens, as an adapter position that includes
            // headers; the expand and collapse helpers adjust for this. A folder with no videos
            // acts like a plain course tap.
            item_course_collect_root.setOnClickListener((v) -> {
                if (collectCourse.getCollect_videos() != null && collectCourse.getCollect_videos().size() > 0) {
                    int position = getAdapterPosition();
                    if (collectCourse.isExpanded()) {
                        collapseItems(position, true, true, collectCourse);
                        iv_collect_arrow.setImageResource(R.mipmap.arrow_collect_down);
                    } else {
                        expandItems(position, true, true, collectCourse);
                        iv_collect_arrow.setImageResource(R.mipmap.arrow_collect_up);
                    }
                } else if (listener != null) {
                    listener.onCollectClick(getAdapterPosition(), collectCourse.getCourse_meta().getCourse_id());
                }
            });

        }
    }

    /**
     * Video row holder: a tap reports the video's course meta and video id to the listener.
     */
    public class InnerViewHolder extends BaseViewHolder implements DataCallback<MultiItemEntity> {
        public TextView tv_collect_inner_video_name;
        public RelativeLayout ll_collect_video_root;
        public View line;

        public InnerViewHolder(View itemView) {
            super(itemView);
            this.initView();
        }

        public void initView() {
            tv_collect_inner_video_name = (TextView) itemView.findViewById(R.id.tv_collect_inner_video_name);
            line = itemView.findViewById(R.id.divide_line);
            ll_collect_video_root = itemView.findViewById(R.id.ll_collect_video_root);

        }

        @Override
        public void setData(MultiItemEntity data) {
            // Other entity types leave the row's text and its earlier click listener unchanged.
            if (data instanceof CourseCollectSingleVideo) {
                CourseCollectSingleVideo video = (CourseCollectSingleVideo) data;
                tv_collect_inner_video_name.setText(video.getTitle());
                ll_collect_video_root.setOnClickListener((v) -> {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition(), video.getCourse_meta(), video.getVideo_id());
                    }
                });
            }
        }
    }

    /**
     * Removes the folder's sub items from mData by equality lookup and counts only those actually
     * found, so notifyItemRangeRemoved reports the real number. For example, with 1 header, a
     * folder at adapter position 3 and 4 sub items, one of them missing from mData, it removes 3
     * and notifies removal of 3 rows starting at 4. The range assumes the sub items sit directly
     * after the folder. Returns the removed count.
     */
    private int collapseItems(@IntRange(from = 0) int position, boolean animate, boolean notify,
                              IExpandable expandable) {
        // Converts to a data index; adding the header count back below restores the adapter
        // position used for notifying.
        int pos = position - getHeaderLayoutCount();
        if (expandable == null) {
            return 0;
        }
        List subList = expandable.getSubItems();
        int subItemCount = 0;
        if (subList != null && expandable.isExpanded()) {
            subItemCount = subList.size();
            // indexOf removes the first equal element, so duplicate equal items elsewhere in mData
            // could be taken instead.
            for (int i = subItemCount - 1; i >= 0; i--) {
                MultiItemEntity subItem = (MultiItemEntity) subList.get(i);
                int indexOf = mData.indexOf(subItem);
                if (indexOf >= 0) {
                    mData.remove(indexOf);
                } else {
                    subItemCount--;
                }
            }
        }

        // Runs even when the folder was not expanded or had no sub list, leaving it collapsed in
        // all cases.
        expandable.setExpanded(false);
        pos += getHeaderLayoutCount();
        if (notify) {
            if (animate) {
                notifyItemRangeRemoved(pos + 1, subItemCount);
            } else {
                notifyDataSetChanged();
            }
        }
        return subItemCount;
    }

    /**
     * Inserts the whole sub list right after the folder's data index. With 1 header and the folder
     * at adapter position 3, the data index is 2, so the items go in at index 3 and
     * notifyItemRangeInserted(4, n) fires. If the folder is already expanded, nothing is inserted,
     * yet a zero-length insert is still notified.
     */
    private int expandItems(@IntRange(from = 0) int position, boolean animate, boolean notify, IExpandable expandable) {
        int pos = position - getHeaderLayoutCount();
        int subItemCount = 0;
        if (expandable == null) {
            return subItemCount;
        }
        if (!expandable.isExpanded()) {
            List subList = expandable.getSubItems();
            if (subList == null) {
                return subItemCount;
            }

            // Does no check for items already present, so the expanded flag is what prevents
            // double insertion.
            mData.addAll(pos + 1, subList);
            subItemCount = subList.size();
            expandable.setExpanded(true);

        }
        pos += getHeaderLayoutCount();
        if (notify) {
            if (animate) {
                notifyItemRangeInserted(pos + 1, subItemCount);
            } else {
                notifyDataSetChanged();
            }
        }
        return subItemCount;
    }

    /**
     * Standalone course row; binding and base click handling come from BaseCourseItemHolder2.
     */
    public class SingleCourseHolder extends BaseCourseItemHolder2<CourseCollectSingleCourse> {
        public SingleCourseHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean onCourseClick(BaseCourseItemEntity baseCourseItemEntity) {
            super.onCourseClick(baseCourseItemEntity);
            if (listener != null) {
                // Here mData resolves to the holder's bound course, not to the adapter's list,
                // since it is called with getCourse_meta.
                listener.onCollectClick(getAdapterPosition(), mData.getCourse_meta().getCourse_id());
            }
            // Returns true whether or not a listener is set.
            return true;
        }
    }

    /**
     * onCollectClick covers course-level taps (a folder with no videos, or a standalone course);
     * onItemClick covers video rows.
     */
    public interface ItemActionListener {
        void onCollectClick(int position, String courseId);
        void onItemClick(int position, CourseBase courseBase, String videoId);
    }
}
