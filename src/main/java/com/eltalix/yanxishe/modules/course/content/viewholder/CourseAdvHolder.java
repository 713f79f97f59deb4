/*
 * Binds a CourseAdv to a card with a cover image and a two-column grid of course icons. The
 * constructor builds the grid layout manager, a backing list and the icon adapter, and then
 * initView attaches them to the RecyclerView, so that order must hold. setData stores the current
 * ad in mCourseH5. One CallBackListener reads mCourseH5 when the cover is tapped, and it also
 * receives icon taps from the adapter. A cover tap reports sku_mode to two trackers and then opens
 * the ad's jump URL through the CourseEvent.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.view.DataBinder;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseMidIconAdapter;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseAdv;
import com.eltalix.yanxishe.modules.course.content.entity.CourseH5;
import com.eltalix.yanxishe.modules.course.content.entity.CourseMidIcon;
import com.eltalix.yanxishe.tools.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程广告位：封面图跳转 H5，下方为课程图标网格
 */
public class CourseAdvHolder extends BaseCourseHolder implements DataBinder<CourseAdv> {
    private CardView mCardView;
    private ImageView mImageView;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Created by a field initializer, so it already exists when the constructor body hands it to
     * the adapter.
     */
    private CallBackListener mListener = new CallBackListener();
    private CourseMidIconAdapter mAdapter;
    /**
     * The adapter is built on this list; each bind refills it in place and then passes it to
     * setNewData.
     */
    private List<CourseMidIcon> list;
    /**
     * Supplied by whoever creates the holder and applied to the card again on every bind.
     */
    private RelativeLayout.LayoutParams mParams;
    /**
     * Ad from the most recent bind, or null when that bind had none; onClick does nothing while it
     * is null.
     */
    private CourseH5 mCourseH5;

    public CourseAdvHolder(View view, CourseEvent courseEvent, RelativeLayout.LayoutParams params) {
        super(view, courseEvent);
        mParams = params;
        // Span count 2, so the icons are laid out two per row.
        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        if (list == null) list = new ArrayList<>();
        if (mAdapter == null) {
            mAdapter = new CourseMidIconAdapter(R.layout.widget_course_mid, list, false);
            mAdapter.setListener(mListener);
        }

        // Must run after the layout manager and adapter above exist, because initView attaches
        // both to the RecyclerView.
        initView();
    }

    @Override
    public void initView() {
        mCardView = getView(R.id.card_item_course_adv);
        mImageView = getView(R.id.image_item_course_adv);
        mRecyclerView = getView(R.id.recycler_item_course_adv);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Turns off nested scrolling for the inner grid.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(CourseAdv data) {
        mCardView.setLayoutParams(mParams);
        // mCourseH5 and the click listener are set only when an ad is present. With no ad, both
        // are cleared and only the placeholder image is shown.
        if (data.getAdv() != null) {
            mCourseH5 = data.getAdv();
            // Uses the same default large course image that the no-ad branch shows.
            ImageLoader.loadImage(mContext, data.getAdv().getCover_image(), mImageView, R.mipmap.ic_default_course_large);
            mImageView.setOnClickListener(mListener);
        } else {
            mCourseH5 = null;
            mImageView.setOnClickListener(null);
            mImageView.setImageResource(R.mipmap.ic_default_course_large);
        }
        if (list == null) list = new ArrayList<>();
        list.clear();
        // addAll throws on a null collection, so data.getList() must be non-null, even if it is
        // empty.
        list.addAll(data.getList());
        mAdapter.setNewData(list);
    }

    /**
     * One instance serves both the cover image clicks and the grid icon clicks.
     */
    private class CallBackListener implements
            View.OnClickListener,
            CourseMidIconAdapter.OnMidIconClickListener {

        @Override
        public void onClick(View v) {
            if (mCourseH5 != null && mCourseEvent != null) {
                // The same sku_mode value is sent both as a map to StatisticsTools and as
                // EventProperties to EventTracker, before navigation starts.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("sku_mode", mCourseH5.getSkuMode());
                StatisticsTools.onCourseAdvClick(hashMap);
                EventProperties properties = new EventProperties();
                properties.put("sku_mode", mCourseH5.getSkuMode());
                EventTracker.onCourseAdvClick(properties);
                mCourseEvent.toH5(mCourseH5.getJump_url());
            }

        }

        @Override
        public void onMidIconClick(CourseMidIcon courseMidIcon) {
            // Passes the icon's course base, card id and position through unchanged.
            if (mCourseEvent != null)
                mCourseEvent.onCourseClicked(courseMidIcon.getCourseBase(), courseMidIcon.getCardId(), courseMidIcon.getPosition());
        }
    }
}
