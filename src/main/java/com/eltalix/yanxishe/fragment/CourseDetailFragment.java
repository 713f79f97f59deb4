/*
 * Shows one course's detail page: a header that is either an inline player or a cover image, the
 * intro text, the first few videos of the course list, and a child fragment holding either notes
 * or comments. The constructor stores the display type and course detail, and bindData then picks
 * the header and calls setUI, which fills the texts and list and then setFragment. bindData needs
 * initView and initData to have run first, because it uses the views and layout manager they
 * create. One CallBackListener instance receives clicks, scrolls, video taps and player events,
 * and forwards them to the optional outer callbacks. The header height is computed once in
 * bindData and reused on every scroll report.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.VideoListAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseCommentDetail;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.VideoUtils;
import com.eltalix.yanxishe.widget.ListenedScrollView;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详细页（详情、直播回顾）
 */
@SuppressLint("ValidFragment")
public class CourseDetailFragment extends AbsBaseFragment {

    /**
     * The type decides the header: TYPE_DETAIL shows the player or the cover image, while
     * TYPE_LIVE and TYPE_REPLAY hide both. It also decides which child fragment appears and how
     * taps on videos are handled.
     */
    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_REPLAY = 3;
    /**
     * Only changes the third constructor argument passed to VideoReplayFragment, which is 2 when
     * true and 0 when false.
     */
    private boolean isAudio = false;
    /**
     * 顶部图片/视频播放区域
     */
    private FrameLayout layoutPlay;
    /**
     * Hidden by verticalToHorizontal and shown again by horizontalToVertical, so the player can
     * fill the screen.
     */
    private LinearLayout layoutBottom;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * A single listener instance, created in initData, is shared by the scroll view, the show-all
     * text, the video adapter and the player fragment.
     */
    private CallBackListener mListener;
    private ImageView image;
    private TextView textIntroTitle;
    private TextView textIntroTeacher;
    private ExpandableTextView textIntro;
    private RecyclerView mRecyclerView;
    private TextView textShowList;
    private ListenedScrollView mScrollView;
    /**
     * Created on the first setUI that has videos and never replaced afterwards; later calls only
     * refresh it.
     */
    private VideoListAdapter mVideoAdapter;
    /**
     * The adapter's backing list; it is cleared and refilled rather than reassigned, so the
     * adapter keeps pointing at the same list.
     */
    private List<CourseVideo> videoList;
    private CourseDetail mCourseDetail;
    /**
     * Each of these child fragments is created at most once and afterwards only shown or hidden in
     * its container.
     */
    private CourseCommentFragment mCourseCommentFragment;
    private CourseNoteFragment mCourseNoteFragment;
    private VideoReplayFragment mVideoReplayFragment;
    private OnHeightGot mOnHeightGot;
    /**
     * Header height in pixels, set by preVideo or coverImage. It stays 0 for live and replay types
     * and when no detail was given.
     */
    private int height;
    private int type;
    /**
     * All of these callbacks are optional, and each caller checks for null before use.
     */
    private OnShowList mOnShowList;
    private OnScheduleClicked mOnScheduleClicked;
    private OnTitleBarChanged mOnTitleBarChanged;
    private OnPlayEvent mOnPlayEvent;
    private ImageView imageDivider1;
    private ImageView imageDivider3;

    public void setOnHeightGot(OnHeightGot onHeightGot) {
        mOnHeightGot = onHeightGot;
    }

    public void setOnShowList(OnShowList mOnShowList) {
        this.mOnShowList = mOnShowList;
    }

    public void setOnScheduleClicked(OnScheduleClicked mOnScheduleClicked) {
        this.mOnScheduleClicked = mOnScheduleClicked;
    }

    public void setOnTitleBarChanged(OnTitleBarChanged onTitleBarChanged) {
        mOnTitleBarChanged = onTitleBarChanged;
    }

    public void setOnPlayEvent(OnPlayEvent onPlayEvent) {
        mOnPlayEvent = onPlayEvent;
    }

    /**
     * With this constructor mCourseDetail stays null, so bindData only sets the layout manager and
     * focus.
     */
    public CourseDetailFragment() {
        super();
    }

    /**
     * @param type {@link #TYPE_DETAIL}, {@link #TYPE_LIVE}, {@link #TYPE_REPLAY}
     */
    public CourseDetailFragment(int type, CourseDetail courseDetail) {
        this.mCourseDetail = courseDetail;
        this.type = type;
    }

    /**
     * @param type {@link #TYPE_DETAIL}, {@link #TYPE_LIVE}, {@link #TYPE_REPLAY}
     */
    public CourseDetailFragment(int type, CourseDetail courseDetail, boolean isAudio) {
        this.mCourseDetail = courseDetail;
        this.type = type;
        this.isAudio = isAudio;
    }

    /**
     * Returns 0 until bindData has sized the header.
     */
    public int getHeight() {
        return height;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // any container.
        return inflater.inflate(R.layout.fragment_course_detail, null);
    }

    @Override
    protected void initView(View view) {
        mScrollView = (ListenedScrollView) view.findViewById(R.id.scroll_course_detail);
        layoutBottom = (LinearLayout) view.findViewById(R.id.layout_course_detail_video_bottom);

        layoutPlay = (FrameLayout) view.findViewById(R.id.layout_course_detail_play);
        image = (ImageView) view.findViewById(R.id.image_course_detail);
        textIntroTitle = (TextView) view.findViewById(R.id.text_course_detail_intro_title);
        textIntroTeacher = (TextView) view.findViewById(R.id.text_course_detail_intro_teacher);
        textIntro = (ExpandableTextView) view.findViewById(R.id.text_course_detail_intro);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_course_detail_schedule);
        textShowList = (TextView) view.findViewById(R.id.text_course_detail_show_schedule);
        imageDivider1 = (ImageView) view.findViewById(R.id.image_course_detail_divider1);
        imageDivider3 = (ImageView) view.findViewById(R.id.image_course_detail_divider3);
    }

    @Override
    protected void initData() {

        // These objects must exist before bindData and bindListener run, because both of those
        // methods use them.
        mListener = new CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mScrollView.requestFocus(); // 初始获取焦点

        if (mCourseDetail != null) {
            if (type == TYPE_DETAIL) {
                try {
                    // The inline player is used only when allow_play equals 3, NetUtils reports
                    // network type 1, and the first directory group holds at least one video.
                    // Otherwise the cover image is shown. Any exception from these checks or from
                    // either branch is printed and swallowed, and setUI still runs afterwards.
                    if (mCourseDetail.getCourse_meta().getAllow_play() == 3
                            && NetUtils.getNetworkType(mContext) == 1
                            && mCourseDetail.getI18n_directory() != null
                            && mCourseDetail.getI18n_directory().size() != 0
                            && mCourseDetail.getI18n_directory().get(0).getDirectory() != null
                            && mCourseDetail.getI18n_directory().get(0).getDirectory().size() != 0) {
                        preVideo();
                    } else {
                        coverImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (type == TYPE_LIVE || type == TYPE_REPLAY) {
                layoutPlay.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
            }
            // Runs for every type, but only when a detail was supplied.
            setUI();
        }

    }

    /**
     * Builds the player header from the first video of the first directory group. bindData has
     * already checked that this video exists.
     */
    private void preVideo() {

        if (mOnTitleBarChanged != null) {
            // Passes 0 to the title bar callback before the player is added.
            mOnTitleBarChanged.onTitleBarChanged(0);
        }
        // For example, a screen 1080 pixels wide gives 1080 × 0.5625 = 607.5, which is truncated
        // to 607.
        height = (int) (ScreenUtils.getScreenW() * 0.5625);
        layoutPlay.setLayoutParams(VideoUtils.getLinearLayoutParams());

        image.setVisibility(View.GONE);
        layoutPlay.setVisibility(View.VISIBLE);

        // The first call adds a new player fragment with the course id, the video and its watch
        // progress, the collect flag and the images. Later calls only show the existing player.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mVideoReplayFragment == null) {
            PlayData mPlayData = new PlayData();
            mPlayData.setCourseId(mCourseDetail.getCourse_meta().getCourse_id());
            mPlayData.setVideoId(mCourseDetail.getI18n_directory().get(0).getDirectory().get(0).getVideo_id());
            mPlayData.setVideoName(mCourseDetail.getI18n_directory().get(0).getDirectory().get(0).getTitle());
            mPlayData.setPlay_progress(mCourseDetail.getI18n_directory().get(0).getDirectory().get(0).getWatch_progress());
            mPlayData.setIsCollected(mCourseDetail.getIs_collect());
            mPlayData.setCourseImage(mCourseDetail.getCourse_meta().getCover_image());
            mPlayData.setAvatar(mCourseDetail.getCourse_meta().getTeacher_head_image());
            if (isAudio) {
                mVideoReplayFragment = new VideoReplayFragment(mPlayData, 2, 2);
            } else {
                mVideoReplayFragment = new VideoReplayFragment(mPlayData, 2, 0);
            }
            mVideoReplayFragment.setOnPlayEvent(mListener);
            transaction.add(R.id.layout_course_detail_play, mVideoReplayFragment);
        } else {
            transaction.show(mVideoReplayFragment);
        }

        // commitAllowingStateLoss lets the commit go ahead even after the host state has been
        // saved, at the cost of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();


    }

    private void coverImage() {
        // For example, a width of 1080 gives 1080 × 0.46875 = 506.25, which becomes 506.
        height = (int) (ScreenUtils.getScreenW() * 0.46875);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenW(), height);
        image.setLayoutParams(mParams);
        image.setVisibility(View.VISIBLE);
        layoutPlay.setVisibility(View.GONE);

        // default_list_large is shown as the placeholder while the cover image loads.
        ImageLoaderUtils.loadImage(mContext,
                mCourseDetail.getCourse_meta().getCover_image(),
                image, R.drawable.default_list_large);
    }

    @Override
    protected void bindListener() {

        mScrollView.setOnScrollListener(mListener);
        textShowList.setOnClickListener(mListener);
    }

    /**
     * Re-runs only setUI with the new detail; the header chosen in bindData is not rebuilt.
     */
    public void setCourseDetail(CourseDetail courseDetail) {

        this.mCourseDetail = courseDetail;
        setUI();

    }

    /**
     * When v2_introduce is missing, only the title is set, and the teacher and intro texts keep
     * their previous content.
     */
    private void setUI() {

        if (mCourseDetail.getV2_introduce() != null) {
            textIntroTitle.setText(mCourseDetail.getV2_introduce().getTitle());
            textIntroTeacher.setText(mCourseDetail.getV2_introduce().getTeacher());
            textIntro.setText(mCourseDetail.getV2_introduce().getContent());
        } else {
            textIntroTitle.setText(mCourseDetail.getCourse_meta().getTitle());
        }
        if (type == TYPE_LIVE) {
            imageDivider3.setVisibility(View.VISIBLE);
        }
        if (mCourseDetail != null && mCourseDetail.getI18n_directory() != null
                && mCourseDetail.getI18n_directory().size() != 0) {
            List<CourseVideo> videoTemp = mCourseDetail.getI18n_directory().get(0).getDirectory();

            if (videoTemp != null && videoTemp.size() != 0) {

                if (videoList == null) {
                    videoList = new ArrayList<>();
                }
                videoList.clear();

                // Up to three videos are shown in full with the show-all row hidden. With more,
                // only the first three are listed and the label is built as prefix plus count plus
                // suffix; for example, 7 videos list items 0 to 2 and put 7 in the label.
                if (videoTemp.size() <= 3) {
                    videoList.addAll(videoTemp);
                    textShowList.setVisibility(View.GONE);
                    imageDivider1.setVisibility(View.GONE);
                } else if (videoTemp.size() > 3) {
                    textShowList.setVisibility(View.VISIBLE);
                    imageDivider1.setVisibility(View.VISIBLE);
                    String str = mContext.getResources().getString(R.string.course_detail_list_all1)
                            + videoTemp.size()
                            + mContext.getResources().getString(R.string.course_detail_list_all2);
                    textShowList.setText(str);
                    for (int i = 0; i < 3; i++) {
                        videoList.add(videoTemp.get(i));
                    }
                }

                // The adapter is created once and registered with the shared listener.
                // notifyDataSetChanged then shows the refilled list on every call.
                if (mVideoAdapter == null) {
                    mVideoAdapter = new VideoListAdapter(videoList, mContext);
                    mVideoAdapter.setOnVideoClicked(mListener);
                    mRecyclerView.setAdapter(mVideoAdapter);
                }
                mVideoAdapter.notifyDataSetChanged();
                if (type == TYPE_REPLAY) {
                    // The last-watched index is checked against the trimmed list. For example, a
                    // last_video_no of 5 with only 3 entries shown leaves nothing highlighted.
                    int position = mCourseDetail.getI18n_directory().get(0).getLast_video_no();
                    if (position >= 0 && position < videoList.size()) {
                        mVideoAdapter.setCurr(position);
                    }
                } else if (type == TYPE_DETAIL && mCourseDetail.getCourse_meta().getAllow_play() == 3) {
                    // Highlights the first entry, the same video preVideo loads when it plays
                    // inline.
                    mVideoAdapter.setCurr(0);
                }
            }
        }
        // Runs even when the course has no videos.
        setFragment();
    }

    /**
     * A nonzero note count hides the comment fragment (except for live) and shows the notes
     * fragment: mode 2 for detail, mode 1 for replay. The live type gets no notes fragment here. A
     * zero count hides the notes and shows the comment fragment, so repeated calls switch between
     * the two as the count changes.
     */
    private void setFragment() {

        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        if (mCourseDetail.getNote_num() != 0) {
            if (mCourseCommentFragment != null && type != TYPE_LIVE) {
                transaction.hide(mCourseCommentFragment);
            }
            if (type == TYPE_DETAIL) {
                if (mCourseNoteFragment == null) {
                    mCourseNoteFragment = new CourseNoteFragment(mCourseDetail, 2);
                    transaction.add(R.id.layout_course_detail_fragment, mCourseNoteFragment);
                } else {
                    transaction.show(mCourseNoteFragment);
                }
            } else if (type == TYPE_REPLAY) {
                if (mCourseNoteFragment == null) {
                    mCourseNoteFragment = new CourseNoteFragment(mCourseDetail, 1);
                    transaction.add(R.id.layout_course_detail_fragment, mCourseNoteFragment);
                } else {
                    transaction.show(mCourseNoteFragment);
                }
            }


        } else if (mCourseDetail.getNote_num() == 0) {
            if (mCourseNoteFragment != null) {
                transaction.hide(mCourseNoteFragment);
            }
            if (mCourseCommentFragment == null) {
                mCourseCommentFragment = new CourseCommentFragment(type, mCourseDetail);
                transaction.add(R.id.layout_course_detail_fragment, mCourseCommentFragment);
            } else {
                transaction.show(mCourseCommentFragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Has an effect only for replay pages that already have an adapter; the given position is not
     * range-checked here.
     */
    public void switchCurrVideo(int position) {
        if (mVideoAdapter != null && type == TYPE_REPLAY) {
            mVideoAdapter.setCurr(position);
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This method and the ones below pass the request on to the child fragment and do nothing if
     * that fragment has not been created.
     */
    public void updateComment() {
        if (mCourseCommentFragment != null) {
            mCourseCommentFragment.updateComment();
        }
    }

    public void toShare(CourseCommentDetail courseCommentDetail) {
        if (mCourseCommentFragment != null) {
            mCourseCommentFragment.toShare(courseCommentDetail);
        }
    }

    public void singleUpdate(CourseCommentDetail courseCommentDetail) {
        if (mCourseCommentFragment != null) {
            mCourseCommentFragment.singleUpdate(courseCommentDetail);
        }
    }

    public void updateNote() {

        if (mCourseNoteFragment != null) {
            mCourseNoteFragment.getNote();
        }

    }

    public void updateSingleNote(Note mNote) {
        if (mCourseNoteFragment != null) {
            mCourseNoteFragment.updateSingleNote(mNote);
        }
    }


    public void changeScreen() {
        if (mVideoReplayFragment != null) {
            mVideoReplayFragment.changeScreen();
        }
    }

    /**
     * Returns false whenever no player was created, for example on live, replay or cover-image
     * pages.
     */
    public boolean isFullScreen() {
        return mVideoReplayFragment != null && mVideoReplayFragment.isFullScreen();
    }

    public void verticalToHorizontal() {
        // Together with horizontalToVertical, this swaps the header between full-screen params and
        // the params preVideo set, and hides or shows the area below the header.
        layoutPlay.setLayoutParams(VideoUtils.getLinearFullScreen());
        layoutBottom.setVisibility(View.GONE);
    }

    public void horizontalToVertical() {
        layoutPlay.setLayoutParams(VideoUtils.getLinearLayoutParams());
        layoutBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Groups every listener this fragment needs, so each event can reach the outer fields and
     * callbacks.
     */
    private class CallBackListener implements View.OnClickListener,
            ListenedScrollView.OnScrollListener, VideoListAdapter.OnVideoClicked,
            VideoReplayFragment.OnPlayEvent {

        @Override
        public void onClick(View v) {
            // Only the show-all text is registered for clicks; it hands the whole detail to
            // mOnShowList.
            switch (v.getId()) {
                case R.id.text_course_detail_show_schedule:
                    if (mOnShowList != null && mCourseDetail != null) {
                        mOnShowList.onShowList(mCourseDetail);
                    }
                    break;
            }
        }

        @Override
        public void onScrollStateChanged(ListenedScrollView view, int scrollState) {

        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (mOnHeightGot != null) {
                // Reports the vertical scroll together with the header height minus the title bar
                // in pixels. For example, a 607-pixel header with a 48dp title bar at density 3
                // (144 pixels) gives 463.
                int title = ScreenUtils.dpToPx(mContext, mContext.getResources().getInteger(R.integer.int_activity_title));
                mOnHeightGot.onHeightGot(t, height - title);
            }
        }

        @Override
        public void onBottomArrived() {

        }

        @Override
        public void onVideoClicked(int position) {
            // On replay pages a tap highlights the video and forwards its position. On detail
            // pages, tapping entry 0 does nothing, and any other entry shows a toast whose text
            // depends on whether allow_play equals 3.
            if (type == TYPE_REPLAY) {
                switchCurrVideo(position);
                if (mOnScheduleClicked != null) {
                    mOnScheduleClicked.onScheduleClicked(position);
                }
            } else if (type == TYPE_DETAIL) {
                if (position != 0) {
                    if (mCourseDetail.getCourse_meta().getAllow_play() == 3) {
                        ToastUtils.toastShort("购买之后才能学习其他课程哦");
                    } else {
                        ToastUtils.toastShort("请点击下方播放按钮观看其他剧集");
                    }
                }
            }
        }

        @Override
        public void onPlayEvent(int event) {
            // Forwards only events 3, 4 and 5, unchanged, to the outer callback; any other event
            // is dropped.
            switch (event) {
                case 3:
                    if (mOnPlayEvent != null) {
                        mOnPlayEvent.onPlayEvent(3);
                    }
                    break;
                case 4:
                    if (mOnPlayEvent != null) {
                        mOnPlayEvent.onPlayEvent(4);
                    }
                    break;
                case 5:
                    if (mOnPlayEvent != null) {
                        mOnPlayEvent.onPlayEvent(5);
                    }
                    break;
            }
        }
    }

    public interface OnPlayEvent {
        void onPlayEvent(int event);
    }

    public interface OnTitleBarChanged {
        void onTitleBarChanged(int event);
    }

    /**
     * The first argument is the scroll offset; the second is the header height minus the title bar
     * height, both in pixels.
     */
    public interface OnHeightGot {
        void onHeightGot(int scroll, int video);
    }

    public interface OnScheduleClicked {
        void onScheduleClicked(int position);
    }

    public interface OnShowList {
        void onShowList(CourseDetail courseDetail);
    }
}
