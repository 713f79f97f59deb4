/*
 * Shows a list of CourseLabel entries as a three-column grid inside one outer list item, and turns
 * a tap on a label into a category choice. setData builds a fresh grid layout manager and adapter
 * on each bind. The adapter's convert fills each cell and stores the label's wording as the cell's
 * tag, which the shared listener reads back and hands to CourseEvent.onCourseTypeClicked.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseLabel;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class CourseLabelHolder extends BaseViewHolder implements IBaseViewHolder<List<CourseLabel>> {
    private Context mContext = itemView.getContext();
    private CourseEvent mCourseEvent;
    private CallBackListener mListener;

    private RecyclerView mRecyclerView;
    private CourseLabelAdapter mAdapter;
    private GridLayoutManager mGridLayoutManager;

    public CourseLabelHolder(View view, CourseEvent mCourseEvent) {
        super(view);
        this.mCourseEvent = mCourseEvent;
        // One listener is shared by every cell of the grid; the cell's tag tells it which label
        // was tapped.
        mListener = new CallBackListener();
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) getView(R.id.recycler_course_label);
    }

    @Override
    public void setData(List<CourseLabel> data) {
        initView();
        mGridLayoutManager = new GridLayoutManager(mContext, 3);
        mAdapter = new CourseLabelAdapter(R.layout.item_course_label_child, data);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // With nested scrolling off, the inner grid does not act as a nested scroller inside the
        // outer list.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public class CourseLabelAdapter extends BaseQuickAdapter<CourseLabel, BaseViewHolder> {
        /**
         * These hold only the cell being converted and are overwritten on each convert call.
         */
        private RelativeLayout mLayout;
        private TextView mTextView;
        private ImageView mImageView;
        private FrameLayout.LayoutParams params;

        CourseLabelAdapter(int layoutResId, List<CourseLabel> data) {
            super(layoutResId, data);
            // Cell image width splits the screen width minus 46dp into three, with height at 0.393
            // of that; if 46dp is 138px on a 1080px screen, w = 942 / 3 = 314 and h = (int) 123.4
            // = 123.
            int w = (DisplayUtil.instance().getScreenWidth() - DisplayUtil.instance().dip2px(46f)) / 3;
            int h = (int) (w * 0.393);
            // This one params object is shared by every cell image, so all images get the same
            // size.
            params = new FrameLayout.LayoutParams(w, h);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseLabel item) {
            mLayout = (RelativeLayout) helper.getView(R.id.layout_item_course_label_child);
            // The listener casts the tag back to String, so the tag must stay the wording.
            mLayout.setTag(item.getWording());
            mLayout.setOnClickListener(mListener);
            mTextView = (TextView) helper.getView(R.id.text_item_course_label_child);
            mTextView.setText(item.getWording());
            mImageView = (ImageView) helper.getView(R.id.image_item_course_label_child);
            mImageView.setLayoutParams(params);
            ImageLoaderUtils.loadImage(mContext, item.getImage_url(), mImageView,
                    R.color.black);
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (mCourseEvent != null) {
                mCourseEvent.onCourseTypeClicked((String) view.getTag());
            }
        }
    }
}
