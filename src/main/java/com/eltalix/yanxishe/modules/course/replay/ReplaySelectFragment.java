/*
 * Shows a replay course's videos as a horizontal selection strip, and below it a vertical list of
 * content items with a header view on top. The course detail and the starting index come from the
 * arguments written by newInstance and read back in onCreate. bindVideos and bindHeader use the
 * adapters and the click listener created in initData. Tapping a video in the strip or in the
 * header's list goes through CallBackListener to playVideoAt, which tells the host activity when
 * it implements OnCourseVideoSwitchListener. The host then pushes the new state back through
 * setPosition, updateDetail and setHeaderPosition. The content list is filled only after the PPT
 * request succeeds: PptCallback stores the bean, and refreshContent rebuilds the contents list
 * that the content adapter shares.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.analytics.builder.AnalyticsEventBuilder;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.yanxishe.modules.course.replay.api.ReplayRequestApi;
import com.eltalix.yanxishe.modules.course.replay.adapter.ReplayFixSelectAdapter;
import com.eltalix.yanxishe.modules.course.replay.adapter.VideoCourseContentAdapter;
import com.eltalix.yanxishe.modules.course.replay.entity.OnCourseVideoSwitchListener;
import com.eltalix.yanxishe.modules.course.replay.entity.VideoCourseContent;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseVideoPptBean;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplayVideoListHeader;
import com.eltalix.yanxishe.tools.StatUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReplaySelectFragment extends AbsBaseFragment {
    private CourseDetail courseDetail;
    /**
     * Index of the current video in videos. It is passed to the header and to the strip's
     * selection, and a value of -1 turns off strip scrolling in scrollSelectToCurrent.
     */
    private int position;
    private OnCourseVideoSwitchListener switchListener;
    private ReplayFixSelectAdapter selectAdapter;
    private VideoCourseContentAdapter contentAdapter;
    private CallBackListener clickListener;

    /**
     * The same list object is given to selectAdapter and later to setNewData. It is cleared and
     * refilled in place, so the adapter sees the change once notified.
     */
    private List<CourseVideo> videos = new ArrayList<>();
    /**
     * Shared with contentAdapter from its constructor. refreshContent refills this same instance,
     * and scrollContentToVideo searches it.
     */
    private List<VideoCourseContent> contents = new ArrayList<>();

    private RecyclerView selectRecycler;
    private RecyclerView contentRecycler;

    private LinearLayoutManager selectLayoutManager;
    private LinearLayoutManager contentLayoutManager;

    private ReplayRequestApi courseApi;
    private HeaderViewHolder headerHolder;
    /**
     * Holds the last successful PPT response. While it is null, refreshContent does nothing and
     * the content list stays empty.
     */
    private CourseVideoPptBean pptBean;

    /**
     * Puts the detail, as a Serializable, and podition into the arguments bundle, so onCreate can
     * read them back even after the fragment is recreated.
     */
    public static ReplaySelectFragment newInstance(CourseDetail detail, int podition) {
        ReplaySelectFragment fragment = new ReplaySelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_coursedetail", detail);
        bundle.putInt("arg_position", podition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseDetail = (CourseDetail) getArguments().getSerializable("arg_coursedetail");
            position = getArguments().getInt("arg_position");
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_select, null, false);
    }

    @Override
    protected void initView(View view) {
        selectRecycler = (RecyclerView) view.findViewById(R.id.rv_select_video);
        contentRecycler = (RecyclerView) view.findViewById(R.id.rv_video_content);
        selectLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        selectRecycler.setLayoutManager(selectLayoutManager);
        contentLayoutManager = new LinearLayoutManager(mContext);
        contentRecycler.setLayoutManager(contentLayoutManager);
        DividerProvider dividerProvider = new DividerProvider();
        contentRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .sizeProvider(dividerProvider)
                .showLastDivider()
                .colorProvider(dividerProvider)
                .build());
        // courseDetail is used here without a null check, so the arguments must have carried it.
        // For series courses the strip is hidden, and selection then goes through the header's
        // list.
        if (courseDetail.isSeries()) {
            selectRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // This must run before bindHeader, because HeaderViewHolder hands clickListener to the
        // header.
        clickListener = new CallBackListener();
        selectAdapter = new ReplayFixSelectAdapter(videos);
        selectRecycler.setAdapter(selectAdapter);
        contentAdapter = new VideoCourseContentAdapter(contents, courseDetail, null);
        contentRecycler.setAdapter(contentAdapter);
        // courseApi has to exist before loadPpt is called on the next lines.
        courseApi = ServiceFactory.getInstance().create(ReplayRequestApi.class);
        contentAdapter.setPptEnabled(CourseDetail.videoIsAllowPlay(courseDetail));
        loadPpt();
    }

    private void loadPpt() {
        if (courseDetail != null && courseDetail.getCourse_meta() != null) {
            CourseBase meta = courseDetail.getCourse_meta();
            // The request is sent only when the course id is non-empty; otherwise pptBean stays
            // null and no content is shown.
            if (!TextUtils.isEmpty(meta.getCourse_id())) {
                RequestExecutor.execute(courseApi.getVideoPptList(meta.getCourse_id()), new PptCallback().bindTo(this));
            }
        }
    }

    @Override
    protected void bindData() {
        if (courseDetail != null) {
            bindHeader();
            bindVideos();
        }
    }

    private void bindVideos() {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        // Clearing and refilling keeps the list instance that selectAdapter already holds, rather
        // than swapping in a new one.
        videos.clear();
        if (courseDetail != null) {
            List<CourseVideo> courseVideos = courseDetail.gotCourseVideo();
            if (courseVideos != null) {
                videos.addAll(courseVideos);
            }
            selectAdapter.setNewData(videos);
            selectAdapter.setTrialMode(courseDetail.videoIsAllowPlay());
            // Highlights the index taken from the arguments or set later by setPosition.
            selectAdapter.setSelectedPosition(position);
        }
        selectAdapter.notifyDataSetChanged();
        scrollSelectToCurrent();
    }

    private void bindHeader() {
        if (courseDetail != null) {
            headerHolder = new HeaderViewHolder(mContext, courseDetail);
            contentAdapter.addHeaderView(headerHolder.getView());
        }
    }

    @Override
    protected void bindListener() {
        selectAdapter.setOnItemClickListener(clickListener);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCourseVideoSwitchListener) {
            switchListener = (OnCourseVideoSwitchListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        switchListener = null;
    }

    /**
     * Whatever the new detail says, this switches the strip, the content adapter and the header
     * into allowed-play mode. The log line reads detail.getCourse_meta(), so both the detail and
     * its meta must be non-null.
     */
    public void updateDetail(CourseDetail detail) {
        this.courseDetail = detail;
        KLog.log("--->" + courseDetail.getCourse_meta().getAllow_play());
        if (selectAdapter != null) {
            selectAdapter.setTrialMode(true);
            selectAdapter.notifyDataSetChanged();
        }

        if (contentAdapter != null) {
            contentAdapter.setPptEnabled(true);
            contentAdapter.notifyDataSetChanged();
        }

        if (headerHolder != null) {
            headerHolder.updateDetail(detail);
        }
    }

    /**
     * Forwards the index to the header's self-test status. Before bindHeader has run this does
     * nothing.
     */
    public void setHeaderPosition(int newPosition) {
        if (headerHolder != null) {
            headerHolder.setSelectedIndex(newPosition);
        }
    }


    /**
     * Adapter positions count the header rows first, so each method subtracts getHeaderLayoutCount
     * to get an index into the data. For example, with one header, adapter position 3 maps to data
     * index 2.
     */
    class DividerProvider implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {

        @Override
        public int dividerColor(int position, RecyclerView parent) {
            if (contentAdapter != null) {
                int headerCount = contentAdapter.getHeaderLayoutCount();
                // Positions below the header count belong to header rows, so they get their own
                // color and skip the data checks.
                if (position < headerCount) {
                    return Color.parseColor("");
                }

                position -= headerCount;
                List<VideoCourseContent> contents = contentAdapter.getData();

                if (ListUtils.isLastIndex(contents, position)) {
                    return Color.parseColor("");
                }

                // A data row whose item type is 1 gets a different divider color from ordinary
                // rows.
                if (ListUtils.isValidIndex(contents, position) && contents.get(position).getItemType() == 1) {
                    return Color.parseColor("");
                }
            }
            return Color.parseColor("");
        }

        @Override
        public int dividerSize(int position, RecyclerView parent) {
            // 最后一项使用更高的分割线
            if (contentAdapter != null && ListUtils.isLastIndex(contentAdapter.getData(), position - contentAdapter.getHeaderLayoutCount())) {
                // Example: with 1 header and 5 data items, adapter position 5 gives data index 4,
                // which is the last item, so its divider is 12dp; every other row gets 6dp.
                return DensityUtils.getInstance().dpToPx(12f);
            }
            return DensityUtils.getInstance().dpToPx(6f);
        }
    }

    /**
     * Wraps the ReplayVideoListHeader view. It is built once in bindHeader, using the fragment's
     * position and clickListener as they are at that moment.
     */
    class HeaderViewHolder implements View.OnClickListener {
        private final ReplayVideoListHeader header;

        public HeaderViewHolder(Context context, CourseDetail detail) {
            header = new ReplayVideoListHeader(context);
            header.setAllowPlay(CourseDetail.videoIsAllowPlay(detail));
            header.bindCourse(detail, position);
            header.setListClickListener(clickListener);
            header.refresh();
        }

        public View getView() {
            return header;
        }

        @Override
        public void onClick(View v) {
        }

        public void setCurrentIndex(int index) {
            if (header != null) {
                header.setCurrentIndex(index);
            }
        }

        /**
         * Like the fragment's updateDetail, this forces allow-play on before handing the header
         * the new detail.
         */
        public void updateDetail(CourseDetail detail) {
            if (header != null) {
                header.setAllowPlay(true);
                header.setCourseDetail(detail);
            }
        }

        public void setSelectedIndex(int newPosition) {
            if (header != null) {
                header.setSelfTestStatus(newPosition);
            }
        }
    }

    /**
     * 处理Video点击事件回调.
     */
    private class CallBackListener implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, ReplayVideoListHeader.OnItemClickListener {

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Only clicks coming from the strip's adapter are handled here.
            if (selectAdapter != null && adapter == selectAdapter) {

                ReplaySelectFragment.this.playVideoAt(position);
                StatUtils.onSelectBarItemClick();
                // 神策：视频选择上排点击事件
                if (ListUtils.isValidIndex(videos, position)) {
                    CourseVideo video = videos.get(position);
                    EventTracker.trackSelectBarItemClick(AnalyticsEventBuilder.build(courseDetail.getCourse_meta(), new String[]{}, new String[]{}));
                }
            }

        }

        /**
         * Called by the header's list. Here the index is checked only later, inside playVideoAt
         * and before the analytics call.
         */
        @Override
        public void onItemClick2(int position) {
            ReplaySelectFragment.this.playVideoAt(position);
            StatUtils.onVideoListItemClick();
            //神策数据：视频选择列表点击事件
            if (ListUtils.isValidIndex(videos, position)) {
                CourseVideo video = videos.get(position);
                EventTracker.trackVideoListItemClick(AnalyticsEventBuilder.build(courseDetail.getCourse_meta(), new String[]{}, new String[]{}));
            }
        }
    }

    /**
     * Needs a course detail and a valid index. It does not change position itself, so the
     * highlight moves only when setPosition is called. The stat is recorded even if no host
     * listener is attached.
     */
    private void playVideoAt(int index) {
        if (courseDetail != null) {
            if (ListUtils.isValidIndex(videos, index)) {
                if (switchListener != null) {
                    switchListener.onCourseVideoSwitchByIndex(index);
                }
                StatUtils.onVideoSwitch();
            }
        }
    }

    /**
     * Returns null when position is outside videos, for example while it is still -1.
     */
    private String currentVideoId() {
        return ListUtils.isValidIndex(videos, position) ? videos.get(position).getVideo_id() : null;
    }

    private void refreshContent() {
        if (pptBean != null) {
            List<VideoCourseContent> list;
            // For a series course whose PPT is not expanded, only the current video's content is
            // shown. That video's PPT URL list is also copied onto pptBean, so later calls see the
            // changed bean.
            if (courseDetail != null && courseDetail.isSeries() && !pptBean.pptIsExpand()) {
                list = VideoCourseContent.CourseVideoPptConvertedToContentByVideoId(pptBean, currentVideoId());
                CourseVideoPptBean.CourseVideoPpt courseVideoPpt = VideoCourseContent.findCourseVideoPptByVideoId(pptBean, currentVideoId());
                if (courseVideoPpt != null) {
                    pptBean.setPpt_url_list(courseVideoPpt.getPpt_url_list());
                }
            } else {
                list = VideoCourseContent.CourseVideoPptConvertedToContent(pptBean);
            }
            if (contents == null) {
                contents = new ArrayList<>();
            }
            // Refilled in place, so the contentAdapter that shares this list sees the new items
            // after notifyDataSetChanged.
            contents.clear();
            if (list != null) {
                contents.addAll(list);
            }
            if (contentAdapter != null) {
                contentAdapter.setPptBean(pptBean);
                contentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Moves the strip highlight and the header index, then scrolls both lists. For series courses
     * it also rebuilds the content for the newly selected video.
     */
    public void setPosition(int position) {
        this.position = position;
        if (selectAdapter != null) {
            selectAdapter.setSelectedPosition(position);
            selectAdapter.notifyDataSetChanged();
        }
        if (headerHolder != null) {
            headerHolder.setCurrentIndex(position);
        }
        scrollSelectToCurrent();
        if (ListUtils.isValidIndex(videos, position)) {
            scrollContentToVideo(videos.get(position));
        }
        if (courseDetail != null && courseDetail.isSeries()) {
            refreshContent();
        }
    }

    private void scrollSelectToCurrent() {
        if (position != -1 && selectRecycler != null && selectLayoutManager != null) {
            DensityUtils instance = DensityUtils.getInstance();
            // 滚动到中间
            int offset = (int) (0.5f * (instance.getScreenWidth() - instance.dpToPx(55f)));
            selectLayoutManager.scrollToPositionWithOffset(position, offset);
        }
    }

    private void scrollContentToVideo(CourseVideo video) {
        if (video != null &&
                contentRecycler != null &&
                contentLayoutManager != null &&
                contentAdapter != null &&
                !ListUtils.isEmpty(contents)) {
            // Skipped while the user is dragging the list, so the programmatic scroll doesn't
            // fight the gesture.
            if (contentRecycler.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                return;
            }
            VideoCourseContent videoContent = VideoCourseContent.findVideoContentByVideoId(contents, video.getVideo_id());
            if (videoContent != null) {
                int index = contents.indexOf(videoContent);
                if (index != -1) {
                    // Adding the header count turns the data index into an adapter position; an
                    // offset of 0 puts that item at the top.
                    contentLayoutManager.scrollToPositionWithOffset(index + contentAdapter.getHeaderLayoutCount(), 0);
                }
            }
        }
    }

    /**
     * On failure nothing changes, so pptBean and the content list keep whatever they held before.
     */
    private class PptCallback extends BaseCallback<CourseVideoPptBean> {

        @Override
        public void onSuccess(int code, CourseVideoPptBean result) {
            pptBean = result;
            refreshContent();
        }

        @Override
        public void onFail(int code, Throwable t) {
        }
    }
}
