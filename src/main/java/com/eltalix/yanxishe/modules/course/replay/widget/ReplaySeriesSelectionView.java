/*
 * Shows a course's videos as a horizontal row of titled chips, highlights the one at selectedIndex
 * and reports taps to a CourseVideoCallback. Data enters through setCourseData, which copies the
 * CourseDetail's videos into the videos list that the adapter renders. setSelectedIndex repaints
 * the row and scrolls to a new highlight. The callback is taken from the hosting Context when the
 * view is attached, so taps before attachment, or in a Context that does not implement it, go
 * nowhere. Tapping a chip only reports its index; the highlight moves when the host calls
 * setSelectedIndex back.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.course.replay.CourseVideoCallback;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

/**
 * 回放页面的选集控件
 */
public class ReplaySeriesSelectionView extends FrameLayout implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private TextView showAllView;
    private RecyclerView recyclerView;

    private BaseQuickAdapter<CourseVideo, BaseViewHolder> adapter;
    /**
     * Position of the highlighted video; -1 means none, which also stops scrolling. It starts at
     * 0, so the first chip is highlighted until told otherwise.
     */
    private int selectedIndex = 0;
    /**
     * refreshVideos clears and refills this same list instead of replacing it, so it stays the
     * list the adapter was built with.
     */
    private List<CourseVideo> videos = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    private Context context;

    private CourseDetail courseDetail;

    private CourseVideoCallback listener;

    public ReplaySeriesSelectionView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ReplaySeriesSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ReplaySeriesSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initData() {
        refreshVideos();
    }

    /**
     * Rebuilds the list from courseDetail; a missing detail or a missing video list leaves it
     * empty and the label reads "共0讲". The label counts entries, so five videos give "共5讲". The
     * scroll at the end uses whatever selectedIndex holds at this point.
     */
    private void refreshVideos() {
        if (videos == null) {
            videos = new ArrayList<>();
        }

        videos.clear();
        if (courseDetail != null && courseDetail.gotCourseVideo() != null) {
            List<CourseVideo> courseVideos = courseDetail.gotCourseVideo();
            videos.addAll(courseVideos);
        }

        adapter.notifyDataSetChanged();
        showAllView.setText(String.format("共%s讲", videos.size()));
        scrollToSelected();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_replay_info_video_selection_view, this, true);

        recyclerView = findViewById(R.id.recycle_list);

        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<CourseVideo, BaseViewHolder>(R.layout.widget_replay_info_video_selection_item_view, videos) {
            @Override
            protected void convert(BaseViewHolder helper, CourseVideo item) {
                helper.setText(R.id.tv_title, item.getTitle());

                // getAdapterPosition is compared with selectedIndex, so the highlight follows list
                // position, not video identity. The selected chip gets the bordered background and
                // blue text, and every other chip gets the plain background and dark grey text.
                if (selectedIndex == helper.getAdapterPosition()) {
                    helper.itemView.setBackgroundResource(R.drawable.shape_cr_f3f6fc_r4_border_c1d8ff_w1);
                    helper.setTextColor(R.id.tv_title, Color.parseColor("#4287fb"));
                } else {
                    helper.itemView.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r4);
                    helper.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                }
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(getResources().getColor(R.color.white)).size(ScreenUtils.getInstance().dp2px(12.0F)).build());

        showAllView = findViewById(R.id.tv_show_all);
        showAllView.setOnClickListener(this);

        adapter.setOnItemClickListener(this);
    }

    private void init(Context context) {
        this.context = context;

        // Views must exist before initData, because refreshVideos uses adapter and showAllView and
        // would fail on nulls otherwise.
        initViews();
        initData();
    }

    /**
     * Only indexes that pass the check reach the callback; selectedIndex is left unchanged here.
     */
    private void onVideoSelected(int index) {
        if (!CollectionUtils.isIndexValid(videos, index)) {
            return;
        }


        if (listener != null) {
            listener.onCourseVideoSwitchByIndex(index);
        }
    }

    private void scrollToSelected() {
        if (selectedIndex == -1) {
            return;
        }

        if (layoutManager != null) {
            layoutManager.scrollToPosition(selectedIndex);
        }
    }

    /**
     * Hands the callback this view's own videos list object.
     */
    private void onShowAllClicked() {
        if (listener != null) {
            listener.OnShowAllVideoView(videos);
        }
    }

    /**
     * 设置当前播放的index
     *
     * @param selectedIndex
     */
    public void setSelectedIndex(int selectedIndex) {
        // A full data-set change is issued because both the old and the new selected chips need
        // rebinding to swap their styles.
        this.selectedIndex = selectedIndex;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        scrollToSelected();
    }

    public void setCourseData(CourseDetail detail, int selectedIndex) {
        this.courseDetail = detail;
        // Set before refreshVideos so that the refresh scrolls to the new selection, not the
        // previous one.
        this.selectedIndex = selectedIndex;

        refreshVideos();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();


        // The listener comes only from the hosting Context, and only if it implements
        // CourseVideoCallback; otherwise it stays null and chip taps and the show-all label do
        // nothing.
        if (context != null && context instanceof CourseVideoCallback) {
            listener = (CourseVideoCallback) context;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_show_all) {
            onShowAllClicked();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onVideoSelected(position);
    }
}
