/*
 * Keeps a course's video list in a horizontal row and marks the current entry. setCourseDetail
 * refills the list that the adapter was built on, rebinds every row, rewrites the count label and
 * scrolls to the chosen index. setSelectedIndex only moves the mark and the scroll. The click
 * listener is looked up once the view is attached to a window, so clicks that arrive before that
 * reach nobody. Item clicks also log an analytics event built from the course meta.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ListUtils;
import app.common.ResourceUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.analytics.helper.AnalyticsEventBuilder;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.yanxishe.modules.course.replay.entity.OnCourseVideoSwitchListener;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of a course's videos, with the row at selectedIndex highlighted. Clicks go to
 * the hosting context, but only if it implements OnCourseVideoSwitchListener.
 */
public class ReplayInfoSelectionView extends FrameLayout implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The context is kept so that the inflater, the layout manager and the divider can be built
     * during construction, and so that onAttachedToWindow can test it for the listener interface.
     */
    private Context context;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<CourseVideo, BaseViewHolder> adapter;
    private LinearLayoutManager layoutManager;
    private CourseDetail courseDetail;

    private OnCourseVideoSwitchListener listener;

    /**
     * The adapter holds this exact list instance, so refreshList clears and refills it in place
     * instead of assigning a new list.
     */
    private List<CourseVideo> videos = new ArrayList<>();

    private TextView showAllView;
    /**
     * It starts at 0, so the first row is marked before any selection is set. A value of -1 makes
     * scrollToSelected skip the scroll.
     */
    private int selectedIndex = 0;

    public ReplayInfoSelectionView(@NonNull Context context) {
        super(context);
        bindContext(context);
    }

    public ReplayInfoSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindContext(context);
    }

    public ReplayInfoSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindContext(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReplayInfoSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bindContext(context);
    }

    /**
     * initViews must run before initData because refreshList uses the adapter and the count label
     * that initViews creates. With no detail set yet, the row is empty and the label counts 0.
     */
    private void bindContext(Context context) {
        this.context = context;
        initViews();
        initData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is resolved only here, so a host that does not implement the interface gets
        // no callbacks; item taps still log their event.
        if (context != null && context instanceof OnCourseVideoSwitchListener) {
            listener = (OnCourseVideoSwitchListener) context;
        }
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_replay_info_video_selection_view, this, true);
        recyclerView = findViewById(R.id.recycle_list);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseQuickAdapter<CourseVideo, BaseViewHolder>(R.layout.widget_replay_info_video_selection_item_view, videos) {
            @Override
            protected void convert(BaseViewHolder holder, CourseVideo item) {
                convertVideo(holder, item);
            }
            protected void convertVideo(BaseViewHolder helper, CourseVideo video) {
                helper.setText(R.id.tv_title, video.getTitle());

                // Every selection change rebinds all rows, so comparing each bound position with
                // selectedIndex moves the mark. For example, with selectedIndex 2 only the third
                // row gets the bordered background and the black title, and the other rows get a
                // grey background and grey text.
                if (selectedIndex == helper.getAdapterPosition()) {
                    helper.itemView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_radius0_border1_d7ab70_bgf9f2ea));
                    helper.setTextColor(R.id.tv_title, Color.parseColor("#000000"));
                } else {
                    helper.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    helper.setTextColor(R.id.tv_title, Color.parseColor("#666666"));
                }
            }
        };

        recyclerView.setAdapter(adapter);
        // Places a 15dp white vertical divider between neighbouring items.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(getResources().getColor(R.color.white))
                .size(DensityUtils.getInstance().dpToPx(15.0F))
                .build());

        showAllView = findViewById(R.id.tv_show_all);
        showAllView.setOnClickListener(this);
        findViewById(R.id.iv_show_all).setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    private void initData() {
        refreshList();
    }


    /**
     * Both values are stored before refreshList runs, so a single rebind marks the new index and
     * the scroll targets it.
     */
    public void setCourseDetail(CourseDetail courseDetail, int selectedIndex) {
        this.courseDetail = courseDetail;
        this.selectedIndex = selectedIndex;

        refreshList();
    }

    /**
     * If the detail or its video list is null, the row stays empty and the label shows 0. For a
     * course with five videos, the count 5 is written into the label format.
     */
    private void refreshList() {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        videos.clear();

        if (courseDetail != null && courseDetail.gotCourseVideo() != null) {
            List<CourseVideo> vList = courseDetail.gotCourseVideo();
            videos.addAll(vList);
        }

        adapter.notifyDataSetChanged();

        showAllView.setText(String.format("共%s课", videos.size()));

        // The scroll runs after the data change, so the target position exists in the refilled
        // list.
        scrollToSelected();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_show_all:
            case R.id.iv_show_all:
                onShowAllClicked();
                break;
        }
    }


    private void onShowAllClicked() {
        if (listener != null) {
            listener.OnShowAllVideoView(videos);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switchVideo(position);
        // The event is logged whenever course meta is present, even when the position is out of
        // range or no listener is attached.
        if (courseDetail != null && courseDetail.getCourse_meta() != null) {
            EventTracker.trackSelectionItemClick(AnalyticsEventBuilder.buildCourseProperties(courseDetail.getCourse_meta()));
        }
    }

    private void switchVideo(int position) {
        // Positions outside the current list are dropped, so a stale click after a refill cannot
        // pass a bad index to the host.
        if (ListUtils.isValidIndex(videos, position) && listener != null) {
            listener.onCourseVideoSwitchByIndex(position);
        }
    }

    /**
     * Unlike setCourseDetail, this keeps the current list and only rebinds the rows to redraw the
     * mark.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        scrollToSelected();
    }

    private void scrollToSelected() {
        if (selectedIndex != -1 && layoutManager != null) {
            layoutManager.scrollToPosition(selectedIndex);
        }
    }
}
