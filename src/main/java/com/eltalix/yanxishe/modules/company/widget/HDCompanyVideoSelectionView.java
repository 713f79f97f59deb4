/*
 * Lists a course's videos in a vertical RecyclerView and shows links for notes and PPT. setData
 * stores the course detail, refills the backing list with wrapped video items, refreshes the
 * adapter and shows or hides each link from flags on the detail. Row taps come back through the
 * adapter's item-click callback and are passed on as positions to a VideoSelectedListener. Link
 * taps log an analytics event and open the shared notes-and-PPT screen at the adapter's playing
 * index, with a last argument of 0 for notes and 1 for PPT. The host keeps the highlighted row
 * current through setCurrentPlayingIndex.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventTracker;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.course.video.HDCompanyVideoItem;
import app.course.video.VideoListItem;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.adapter.HDCompanyVideoSelectAdapter;
import com.eltalix.yanxishe.modules.company.replay.HDCompanyNoteAndPPTFragment;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HDCompanyVideoSelectionView extends FrameLayout implements View.OnClickListener,
        HDCompanyVideoSelectAdapter.OnItemClickListener {

    private TextView titleText;
    private TextView pptHintText;
    private TextView noteHintText;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HDCompanyVideoSelectAdapter adapter;
    private VideoSelectedListener selectedListener;

    private HDCompanyCourseDetail courseDetail;
    /**
     * The adapter is built with this list; setData clears and refills it and then notifies the
     * adapter.
     */
    private ArrayList<VideoListItem> videoList = new ArrayList<>();

    public HDCompanyVideoSelectionView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyVideoSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyVideoSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_company_video_selection, this);
        initViews();
    }

    /**
     * The transparent 12dp divider only adds a vertical gap between rows.
     */
    private void initRecycler() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HDCompanyVideoSelectAdapter(getContext(), videoList);
        adapter.setOnItemClickListener(this);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.transparent))
                .size(ScreenUtils.getInstance().dp2px(12.0F))
                .build());
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_selection_title);
        pptHintText = findViewById(R.id.tv_ppt_hint);
        noteHintText = findViewById(R.id.tv_note_hint);
        recyclerView = findViewById(R.id.rv_video_selections);

        initRecycler();
    }

    /**
     * A has_ppt of 0 hides the link; any other value shows it and sets this view as its click
     * handler.
     */
    private void updateHints(HDCompanyCourseDetail courseDetail) {
        //没有ppt时隐藏ppt入口
        if (0 == courseDetail.getHas_ppt()) {
            pptHintText.setVisibility(GONE);
        } else {
            pptHintText.setVisibility(VISIBLE);
            pptHintText.setOnClickListener(this);
        }
    }


    /**
     * course_id is added only when a detail has been set. The adapter's playing index opens the
     * screen at the video currently highlighted.
     */
    private void openNotes() {
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", "/business/playback");
        eventProperties.put("element_name", "笔记");
        eventProperties.put("content_type", "笔记");
        if (courseDetail != null) {
            eventProperties.put("course_id", courseDetail.getCourseId());
        }
        EventTracker.trackElementClickLegacy(eventProperties);

        HDCompanyNoteAndPPTFragment.show(getContext(), courseDetail, adapter.getPlayingIndex(), 0);
    }

    private void openPpt() {
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", "/business/playback");
        eventProperties.put("element_name", "PPT");
        eventProperties.put("content_type", "PPT");
        if (courseDetail != null) {
            eventProperties.put("course_id", courseDetail.getCourseId());
        }
        EventTracker.trackElementClickLegacy(eventProperties);

        HDCompanyNoteAndPPTFragment.show(getContext(), courseDetail, adapter.getPlayingIndex(), 1);
    }

    /**
     * Routes by view id; taps from other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.tv_ppt_hint) {
            openPpt();

        } else if (viewId == R.id.tv_note_hint) {
            openNotes();

        }
    }

    /**
     * Only forwards to the adapter, which owns the highlighted row.
     */
    public void setCurrentPlayingIndex(int currIndex) {
        EltaLixLog.logDebugFormat("HDCompanyVideoSelection", "setCurrentPlayingIndex() called with: currIndex = [" + currIndex + "]");
        adapter.setCurrentPlayingIndex(currIndex);
    }

    /**
     * A null detail is ignored, so the previous list and links remain. An empty video list clears
     * every row.
     */
    public void setData(HDCompanyCourseDetail courseDetail) {
        if (courseDetail == null) {
            return;
        }
        EltaLixLog.logDebugFormat("HDCompanyVideoSelection", "setData() called with: courseDetail = [" + courseDetail + "]");

        this.courseDetail = courseDetail;

        List<VideoListItem> wrapVideos = HDCompanyVideoItem.wrapVideos(courseDetail.gotCourseVideo());

        videoList.clear();
        if (!CollectionUtils.isEmpty(wrapVideos)) {
            videoList.addAll(wrapVideos);
        }
        adapter.notifyDataSetChanged();

        updateHints(courseDetail);

        // note_state 0 hides the notes link; any other value shows it and wires the click.
        if (0 == courseDetail.getNote_state()) {
            noteHintText.setVisibility(GONE);
        } else {
            noteHintText.setVisibility(VISIBLE);
            noteHintText.setOnClickListener(this);
        }
    }

    /**
     * Forwards the adapter position unchanged; taps are dropped when no listener is set.
     */
    @Override
    public void onItemClick(int position) {
        if (selectedListener != null) {
            selectedListener.onVideoSelected(position);
        }
    }

    public void setSelectedListener(VideoSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface VideoSelectedListener {
        void onVideoSelected(int position);
    }
}
