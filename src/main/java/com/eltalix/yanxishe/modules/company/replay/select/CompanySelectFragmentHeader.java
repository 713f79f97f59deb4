/*
 * Builds the header shown above the course slide list: an introduction block, a row of people
 * studying the course with avatars and a link, and a horizontal list of the course's videos.
 * bindCourse stores the course and selected index, refreshes the study users, the video list and
 * the introduction in one chain, then highlights and scrolls to the selected video. Taps on an
 * item's child view are checked against the videos list and passed to the owner's
 * OnVideoSelectListener.
 */
package com.eltalix.yanxishe.modules.company.replay.select;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.StudyUsersInfo;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.modules.course.replay.widget.CoverTextView;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.course.video.HDCompanyVideoItem;
import app.course.video.VideoListItem;

import app.common.ScreenUtils;
import app.common.CollectionUtils;
import router.Router;

/**
 * 选讲页面的头部
 *
 */
public class CompanySelectFragmentHeader extends LinearLayout {
    private LinearLayout introLayout;
    private TextView titleView;
    private CoverTextView coverTitle;
    private RecyclerView recyclerView;
    private View studyUsersLayout;
    private TextView studyUsersDesc;
    private SDAvatarListLayout avatarList;
    private CallBackListener callBackListener;
    private CompanyVideoSelectAdapter videoAdapter;
    /**
     * Backing list handed to CompanyVideoSelectAdapter in initView. It is only cleared and
     * refilled, so the adapter keeps seeing the same list.
     */
    private List<VideoListItem> videos = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private HDCompanyCourseDetail courseDetail;
    private OnVideoSelectListener listener;
    private Context context;
    /**
     * Index of the highlighted video, stored by bindCourse and setSelectedIndex.
     */
    private int selectedIndex;

    public void setWatchTime(int watchTime) {

    }

    private class CallBackListener implements View.OnClickListener,
            BaseQuickAdapter.OnItemChildClickListener,
            CoverTextView.OnCoverListener {

        @Override
        public void onClick(View v) {
            int vId = v.getId();
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The adapter position is passed on unchanged and range-checked in
            // notifyVideoSelected.
            notifyVideoSelected(position);
        }

        @Override
        public void onStateChanged(View view, int currentState) {}
    }

    /**
     * Implemented by the owner to learn which video was tapped. It receives the whole list, the
     * tapped item and its index.
     */
    public interface OnVideoSelectListener {
        void onVideoSelected(List<VideoListItem> videoList, VideoListItem videoItem, int position);
    }

    private void updateIntroduce() {
        if (courseDetail == null) {
            return;
        }
        
        // The block is hidden when the course has no introduction or when both title and watch
        // point are empty. Otherwise each part shows only when it has text.
        if (courseDetail.getV2_introduce() != null) {
            if (TextUtils.isEmpty(courseDetail.getV2_introduce().getTitle()) && TextUtils.isEmpty(courseDetail.getV2_introduce().getWatch_point())) {
                introLayout.setVisibility(GONE);
            } else {
                introLayout.setVisibility(VISIBLE);

                String titleViewText = courseDetail.getV2_introduce().getTitle();
                if (TextUtils.isEmpty(titleViewText)) {
                    titleView.setVisibility(GONE);
                } else {
                    titleView.setVisibility(VISIBLE);
                    titleView.setText(titleViewText);
                }

                // The watch-point text is made selectable before its content is set.
                coverTitle.setTextIsSelectable(true);
                String watchPoint = courseDetail.getV2_introduce().getWatch_point();
                if (TextUtils.isEmpty(watchPoint)) {
                    coverTitle.setVisibility(GONE);
                } else {
                    coverTitle.setVisibility(VISIBLE);
                    coverTitle.setContent(watchPoint);
                }
            }
        } else {
            introLayout.setVisibility(GONE);
        }
    }

    private void updateStudyUsers() {
        if (courseDetail != null) {
            final StudyUsersInfo studyUsers = courseDetail.getMeanwhile();
            // The row shows only when the info reports study users. Tapping it opens page_url
            // through the router, and an empty URL makes the tap do nothing.
            if (studyUsers != null && studyUsers.hasStudyUsers()) {
                studyUsersLayout.setVisibility(VISIBLE);
                avatarList.setAvatarListUrl(studyUsers.getHead_list());
                studyUsersDesc.setText(studyUsers.getTitle());
                studyUsersLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(studyUsers.getPage_url())) {
                            Router.getInstance().build(Uri.parse(studyUsers.getPage_url())).navigation(context);
                        }
                    }
                });
            } else {
                studyUsersLayout.setVisibility(GONE);
            }
            // The video list and introduction are refreshed only on this branch, so a null course
            // leaves all three sections as they were.
            updateVideoList();
            updateIntroduce();
        }
    }

    private void updateVideoList() {
        if (courseDetail == null) {
            return;
        }

        boolean isSeries = courseDetail.isSeries();
        // Series courses hide the horizontal list entirely. Only non-series courses list their
        // videos here.
        if (isSeries) {
            recyclerView.setVisibility(GONE);
        } else {
            recyclerView.setVisibility(VISIBLE);

            // When wrapVideos yields nothing, videos is left empty and the list shows no items.
            List<VideoListItem> videoList = HDCompanyVideoItem.wrapVideos(courseDetail.gotCourseVideo());
            videos.clear();
            if (!CollectionUtils.isEmpty(videoList)) {
                // Refills the list the adapter was built with instead of replacing it.
                videos.addAll(videoList);
            }

            videoAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.company_header_course_select_fragment, this, true);

        // 禁用ItemChanged的Item动画
        recyclerView = root.findViewById(R.id.recycle_list);
        // Turning off change animations stops items from cross-fading each time setSelectedIndex
        // or setAllowPlay calls notifyDataSetChanged.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        coverTitle = root.findViewById(R.id.cover_replay_info_title);
        titleView = root.findViewById(R.id.tv_name_title);
        introLayout = root.findViewById(R.id.ll_course_introduce);
        studyUsersLayout = root.findViewById(R.id.rl_study_users);
        avatarList = root.findViewById(R.id.sdavatar_userslist);
        avatarList.setBorder(ScreenUtils.getInstance().dpToPx(1.0f), getResources().getColor(R.color.HD_white));
        studyUsersDesc = root.findViewById(R.id.tv_study_users_desc);


        callBackListener = new CallBackListener();
        // Horizontal and not reversed, so index 0 is the first item in the row.
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        videoAdapter = new CompanyVideoSelectAdapter(context, videos);
        recyclerView.setAdapter(videoAdapter);
        // A transparent 15dp divider spaces the items without drawing a visible line.
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration
                .Builder(context)
                .color(getResources().getColor(R.color.transparent))
                .size(ScreenUtils.getInstance().dpToPx(15.0f))
                .build();
        recyclerView.addItemDecoration(divider);

        // Only clicks on child views inside items are forwarded, not whole-item clicks.
        videoAdapter.setOnItemChildClickListener(callBackListener);
        coverTitle.setOnCoverListener(callBackListener);
    }

    private void notifyVideoSelected(int index) {
        // Out-of-range indices are dropped before the listener sees them.
        if (!CollectionUtils.hasIndex(videos, index)) {
            return;
        }
        if (listener != null) {
            listener.onVideoSelected(videos, videos.get(index), index);
        }
    }

    public CompanySelectFragmentHeader(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CompanySelectFragmentHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CompanySelectFragmentHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The course must be stored before updateStudyUsers reads it. setSelectedIndex runs last, so
     * the highlight and scroll apply to the freshly filled list.
     */
    public void bindCourse(HDCompanyCourseDetail courseDetail, int selectPosition) {
        this.courseDetail = courseDetail;
        this.selectedIndex = selectPosition;
        updateStudyUsers();
        setSelectedIndex(selectPosition);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;

        if (videoAdapter != null) {
            // The adapter marks index as playing and redraws, then the list scrolls so that item
            // is in view.
            videoAdapter.setPlayingPosition(index);
            videoAdapter.notifyDataSetChanged();
            scrollToVideo(index);
        }
    }

    public void setAllowPlay(boolean clickable) {
        if (videoAdapter != null) {
            // The fragment calls this before bindCourse. The flag is stored on the adapter and
            // applies to items drawn afterwards.
            videoAdapter.setClickable(clickable);
            videoAdapter.notifyDataSetChanged();
        }
    }

    private void scrollToVideo(int index) {
        // -1 is treated as no selection and leaves the scroll position alone.
        if (index == -1) {
            return;
        }
        if (layoutManager != null) {
            layoutManager.scrollToPosition(index);
        }
    }

    public void setListClickListener(OnVideoSelectListener listener) {
        this.listener = listener;
    }
}
