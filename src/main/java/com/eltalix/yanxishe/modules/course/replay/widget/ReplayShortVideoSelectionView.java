/*
 * Shows a course's short videos as a horizontal row that stays hidden until a load returns at
 * least one item. setCourseId starts a ShortVideoService request. On success the callback refills
 * the list the adapter holds with each entry's video info, flags each entry as a short video,
 * rebinds the rows and logs a list-show event. setSelectedIndex colours one title and scrolls to
 * it. Item and show-all clicks reach the hosting context only if it implements
 * ShortVideoSelectionListener, which is checked when the view is attached.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.TimeFormatter;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.analytics.tracker.ShortVideoTracker;
import com.eltalix.yanxishe.modules.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideo;
import com.eltalix.yanxishe.modules.course.replay.api.ShortVideoService;
import com.eltalix.yanxishe.modules.course.replay.entity.net.ShortVideoList;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReplayShortVideoSelectionView extends FrameLayout implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<CourseVideo, BaseViewHolder> adapter;
    private LinearLayoutManager layoutManager;

    /**
     * This same list is handed to the adapter and cleared and refilled by the callback, so it must
     * never be reassigned.
     */
    private List<CourseVideo> videos = new ArrayList<>();

    private String courseId;
    /**
     * At -1 no title is coloured and scrollToSelected does nothing, until the host calls
     * setSelectedIndex.
     */
    private int selectedIndex = -1;

    private ShortVideoSelectionListener listener;

    public ReplayShortVideoSelectionView(@NonNull Context context) {
        super(context);
        bindContext(context);
    }

    public ReplayShortVideoSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindContext(context);
    }

    public ReplayShortVideoSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindContext(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReplayShortVideoSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bindContext(context);
    }

    private void bindContext(Context context) {
        this.context = context;
        initViews();
        initData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is resolved only on attach, so clicks made before the view is in a window
        // are not forwarded; item clicks still log their event.
        if (context != null && context instanceof ShortVideoSelectionListener) {
            listener = (ShortVideoSelectionListener) context;
        }
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_replay_short_video_selection_view, this, true);
        recyclerView = findViewById(R.id.recycle_list);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseQuickAdapter<CourseVideo, BaseViewHolder>(R.layout.widget_replay_short_video_selection_item_view, videos) {
            @Override
            protected void convert(BaseViewHolder helper, CourseVideo item) {
                convertVideo(helper, item);
            }

            protected void convertVideo(BaseViewHolder helper, CourseVideo video) {
                ImageView imageView = (ImageView) helper.getView(R.id.iv_short_video_cover);
                ImageLoader.loadImage(mContext, video.getVideo_image(), imageView, R.mipmap.short_video_bg_s);

                // The duration is given in milliseconds and formatted by TimeFormatter. The %1$s
                // format inserts that string unchanged.
                helper.setText(R.id.tv_total_duration, String.format("%1$s", TimeFormatter.formatDuration(video.getDurationMilliSecond())));
                helper.setText(R.id.tv_title, video.getTitle());

                // All rows are rebound when the selection changes, so the accent colour follows
                // selectedIndex and every other title is drawn dark grey.
                if (selectedIndex == helper.getAdapterPosition()) {
                    helper.setTextColor(R.id.tv_title, Color.parseColor("#d7ab70"));
                } else {
                    helper.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                }
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(getResources().getColor(R.color.white))
                .size(DensityUtils.getInstance().dpToPx(15.0F))
                .build());

        // The view is hidden from construction. Only a successful load with a non-empty list shows
        // it.
        setVisibility(GONE);

        TextView showAllView = findViewById(R.id.tv_show_all);
        showAllView.setOnClickListener(this);
        findViewById(R.id.iv_show_all).setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * There is nothing to load at construction; data arrives only after setCourseId is called.
     */
    private void initData() {

    }

    /**
     * Each call starts a new request, even when the id is unchanged.
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
        loadShortVideos();
    }

    private void loadShortVideos() {
        // An empty or null id sends no request, and the row keeps its current contents and
        // visibility.
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        RequestExecutor.execute(ServiceFactory.getInstance()
                .create(ShortVideoService.class).getShortVideoList(courseId), new ShortVideoListCallback().bindView(this));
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
            // The live list is passed, so the receiver gets the same instance that the adapter
            // displays.
            listener.OnShowAllShortVideoView(videos);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        playShortVideo(position);
    }

    private void playShortVideo(int position) {
        // An out-of-range position is ignored completely, including the analytics event. A valid
        // click is logged even when no listener is attached.
        if (ListUtils.isValidIndex(videos, position)) {
            if (listener != null) {
                listener.OnPlayShortVideo(videos, position);
            }

            CourseVideo courseVideo = videos.get(position);

            //打点
            EventProperties properties = new EventProperties();
            // The index property is the zero-based position as a string; for example, a click on
            // the third item sends "2".
            properties.put("course_id", courseVideo.getCourse_id());
            properties.put("knowledge_id", courseVideo.getVideo_id());
            properties.put("knowledge_name", courseVideo.getTitle());
            properties.put("type", "direct_show");
            properties.put("index", String.valueOf(position));
            ShortVideoTracker.trackItemClick(properties);
        }
    }

    private class ShortVideoListCallback extends BaseCallback<ShortVideoList> {
        @Override
        public void onSuccess(int responseCode, ShortVideoList data) {
            // Clearing first means a response with an empty list also empties the row, but it does
            // not hide the view again once it has been shown.
            videos.clear();
            if (!ListUtils.isEmpty(data.getSvideo_list())) {
                ReplayShortVideoSelectionView.this.setVisibility(VISIBLE);

                for (ShortVideo svideo : data.getSvideo_list()) {
                    // Flags each entry as a short video; ReplayVideoBottomMenu checks this flag to
                    // hide download and share and to use the short-video collect model.
                    svideo.getSvideo_info().setShortVideo(true);
                    videos.add(svideo.getSvideo_info());
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            //打点
            EventProperties properties = new EventProperties();
            // The list-show event is sent after every successful response, including empty ones,
            // and uses whatever courseId holds when the response arrives.
            properties.put("course_id", courseId);
            ShortVideoTracker.trackListShow(properties);
        }

        @Override
        public void onFail(int responseCode, Throwable throwable) {
            // A failure is only logged; the row keeps its previous contents and visibility.
            KLog.log("onFail");
        }
    }

    /**
     * Rebinds every row so the coloured title moves, then scrolls. Passing -1 removes the colour
     * without scrolling.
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

    /**
     * The hosting context implements this interface to receive play and show-all requests with the
     * shared video list.
     */
    public interface ShortVideoSelectionListener {
        void OnPlayShortVideo(List<CourseVideo> videos, int position);
        int getShortVideoSelectedItemPostion();

        void OnShowAllShortVideoView(List<CourseVideo> videos);
    }
}
