/*
 * Binds a next-course tip row in the replay float layer. setData stores the NextCourseTipItem and
 * shows the next course title, and two buttons then act on that stored item. Declining marks the
 * next course disabled in the shared StudyingContentViewModel and asks the callback to close the
 * tip. Accepting clears that flag and asks the callback to play the next course. Both buttons send
 * an element-click analytics event with the page route and the next and current course ids, so
 * setData must have run before either button is tapped.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.FloatLayerTipView;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.entity.NextCourseTipItem;

import analytics.ElementTrack;

import callback.DataCallback;

public class FloatNextCourseHolder extends BaseViewHolder implements DataCallback<NextCourseTipItem> {
    /**
     * Owner-supplied callback; it is only acted on when it also implements
     * FloatLayerTipView.OnNextCourseListener, otherwise clicks reach only the view model and
     * analytics.
     */
    private final IBaseMultiCallBack mItemCallBack;
    private Context mContext;
    private TextView mTvTip;
    private TextView mTvCourseTitle;
    private TextView mTvNo;
    private TextView mTvYes;
    /**
     * Last item passed to setData; both click handlers read it at click time rather than at
     * construction.
     */
    private NextCourseTipItem mItem;

    public FloatNextCourseHolder(View view, IBaseMultiCallBack itemCallBack) {
        super(view);
        this.mItemCallBack = itemCallBack;
        initView();
    }

    /**
     * Route sent as page_id in analytics; it falls back to an empty string when the view's context
     * is not an AbsBaseActivity.
     */
    private String getRouterPath() {
        if (mContext instanceof AbsBaseActivity) {
            return ((AbsBaseActivity) mContext).getRouterPath();
        }
        return "";
    }

    public void initView() {
        // The context comes from the inflated row, so this must run after super(view) has set
        // itemView, as the constructor does.
        mContext = itemView.getContext();
        mTvTip = getView(R.id.tv_tip);
        mTvTip.setText("即将播放：");
        mTvCourseTitle = getView(R.id.tv_course_title);
        mTvNo = getView(R.id.tv_no);
        mTvYes = getView(R.id.tv_yes);
        mTvNo.setText("暂不播放");
        mTvYes.setText("立即播放");
        mTvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //暂不播放
                if (mItem != null && mItem.getNextCourse() != null) {
                    StudyingContentViewModel vm = StudyingContentViewModel.Companion.getInstance();
                    // Passing true records the decline for this course id in the shared singleton
                    // view model, the same instance NextCourseTipModel reads its next course from.
                    vm.updateNextDisable(mItem.getNextCourse().getCourse_id(), true);
                }
                // The close request is sent even when no item is bound; the position is read at
                // click time and can be RecyclerView.NO_POSITION if the row is being removed.
                if (mItemCallBack instanceof FloatLayerTipView.OnNextCourseListener) {
                    ((FloatLayerTipView.OnNextCourseListener) mItemCallBack).onCloseTip(getBindingAdapterPosition());
                }
                //事件统计
                if (itemView != null && mItem.getNextCourse() != null) {
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", getRouterPath());
                    properties.put("content_no", mItem.getNextCourse().getCourse_id());
                    properties.put("course_id", mItem.getCurrentCourseId());
                    properties.put("content_type", "即将播放");
                    properties.put("element_name", "暂不播放");
                    ElementTrack.trackElementClick(properties);
                }
            }
        });
        mTvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即播放
                if (mItem != null && mItem.getNextCourse() != null) {
                    StudyingContentViewModel vm = StudyingContentViewModel.Companion.getInstance();
                    // Passing false clears any earlier decline for this course before playback of
                    // the next course is requested.
                    vm.updateNextDisable(mItem.getNextCourse().getCourse_id(), false);
                }
                // Unlike the decline path, nothing is sent to the callback when there is no next
                // course, so the tip stays open.
                if (mItem.getNextCourse() != null && mItemCallBack instanceof FloatLayerTipView.OnNextCourseListener) {
                    ((FloatLayerTipView.OnNextCourseListener) mItemCallBack).onNextCourse(mItem.getNextCourse(), getBindingAdapterPosition());
                }
                //事件统计
                if (itemView != null && mItem.getNextCourse() != null) {
                    // Same event fields as the decline button; only element_name differs.
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", getRouterPath());
                    properties.put("content_no", mItem.getNextCourse().getCourse_id());
                    properties.put("course_id", mItem.getCurrentCourseId());
                    properties.put("content_type", "即将播放");
                    properties.put("element_name", "立即播放");
                    ElementTrack.trackElementClick(properties);
                }
            }
        });
    }

    @Override
    public void setData(NextCourseTipItem item) {
        // The item is kept even without a next course so the click handlers see current data; in
        // that case the title text is left as it was.
        this.mItem = item;
        if (item.getNextCourse() != null) {
            mTvCourseTitle.setText(item.getNextCourse().getTitle());
        }
    }
}
