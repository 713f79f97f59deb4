/*
 * Shows a course replay's directory as a bottom-slide fragment. It is a RecyclerView whose rows
 * come from the models list, built first from the CourseDetail and then extended with
 * related-course rows from a network call. showDirectory creates the fragment with its course,
 * selection and source values and swaps it into the host's bottom-slide container. Clicks from the
 * adapter go to one CallBackListener, which relays them to whichever video, UI-switch and buy
 * callbacks the host activity implements, picked up in onAttach. The host pushes later changes
 * back in through setCourseDetail, updateProgress and updateSelection; the last two also reach the
 * material popup opened from a row.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDetailExtKt;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;
import com.eltalix.yanxishe.modules.course.replay.adapter.ReplayDirectoryAdapter;
import com.eltalix.yanxishe.modules.course.replay.entity.CommonTitleEntity;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayDirectoryModel;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity;
import com.eltalix.yanxishe.modules.course.replay.entity.StudyCourseItemEntity;
import com.eltalix.yanxishe.modules.course.replay.entity.net.RelateCoursesData;
import com.eltalix.yanxishe.modules.course.replay.entity.net.RelateTeacherCourse;
import com.eltalix.yanxishe.modules.course.replay.widget.CourseBuyButtonView;
import com.eltalix.yanxishe.widget.SwipBackHalfLayout;

import com.eltalix.connect.callback.NetCallBack;

import com.eltalix.yanxishe.modules.course.replay.api.ReplayRequestApi;

import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import replaylistener.BRContentCallBack;
import replaylistener.BRContentCallBackDefaults;
import callback.ICourseDocListener;
import com.eltalix.yanxishe.modules.course.replay.callback.ICourseInfoListener;
import app.liveroom.listener.ListItemClickListener;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplayVideoBuyButton.ReplayVideoBuyListener;

import app.course.video.VideoListItem;
import app.course.video.CourseVideoItem;

import tracker.EventTracker;

import app.common.CollectionUtils;

import app.course.replay.CourseVideoCallback;

import app.view.RecyclerStateUtils;

/**
 * 回放目录
 */
@SuppressLint("ValidFragment")
public class ReplayDirectoryFragment extends ReplayHalfFragment {
    /**
     * Used as the fragment tag in showDirectory's replace call.
     */
    private static String TAG = "ReplayDirectoryFragment";
    private CourseDetail courseDetail;
    private CourseVideoCallback videoListener;
    private VideoReplayActivity.CallBackListener buyListener;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * One shared row list: buildModels clears and refills it, and RelateCoursesCallBack appends
     * related-course rows after those entries.
     */
    List<ReplayDirectoryModel> models = new ArrayList<>();
    ReplayDirectoryAdapter adapter;
    private CallBackListener callBackListener;
    private ReplayMaterialPopFragment materialFragment;
    private int selectedIndex;
    private String materialKey;
    private ArrayList<String> selectedEvaluateItems;
    private BRContentCallBack uiSwitchListener;
    private ReplayRequestApi relateCourseService;
    /**
     * The callback of the latest related-courses request. A response whose callback is not this
     * one is dropped.
     */
    private RelateCoursesCallBack pendingRelateCallBack;
    private String entrySource;

    /**
     * The context must be an AbsBaseActivity because it is cast without a check. The fragment
     * replaces whatever currently fills layout_bottom_slide_content, using the same bottom-in and
     * bottom-out animations for showing and for popping.
     */
    public static ReplayDirectoryFragment showDirectory(Context context, CourseDetail courseDetail, int selectedIndex, String materialKey, String entrySource) {
        AbsBaseActivity absBaseActivity = (AbsBaseActivity) context;
        FragmentManager fm = absBaseActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in,
                R.anim.fragment_bottom_out);

        ReplayDirectoryFragment replayDirFm = new ReplayDirectoryFragment(courseDetail, selectedIndex, materialKey, entrySource);
        ft.replace(R.id.layout_bottom_slide_content, replayDirFm, TAG);

        // Added to the back stack only when the transaction allows it, so that back navigation can
        // pop the directory.
        if (ft.isAddToBackStackAllowed()) {
            ft.addToBackStack("BottomSlideFragment");
        }
        ft.commit();
        return replayDirFm;
    }

    /**
     * When this constructor is used, courseDetail stays null, so bindData builds nothing until
     * setCourseDetail supplies a course.
     */
    public ReplayDirectoryFragment() {
    }

    public ReplayDirectoryFragment(CourseDetail courseDetail, int selectedIndex, String materialKey, String entrySource) {
        this.courseDetail = courseDetail;
        this.selectedIndex = selectedIndex;
        this.materialKey = materialKey;
        this.entrySource = entrySource;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_directory, null, false);
    }

    @Override
    protected void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_replay_info);

        //屏蔽左右滑动
        SwipBackHalfLayout swipBackHalfLayout = (SwipBackHalfLayout) v.findViewById(R.id.swipBackFragmentLayout);
        if (swipBackHalfLayout != null) {
            swipBackHalfLayout.setEnableHorizontallyScroll(false);
        }
    }


    @Override
    protected void bindData() {
        if (courseDetail != null) {
            refreshData();
        }
    }

    /**
     * Clearing the pending callback first drops any related-courses response still in flight. If
     * it were kept, its rows would be appended a second time onto the freshly rebuilt list. A new
     * request is then sent only when showRelatedCourse allows it.
     */
    private void refreshData() {
        pendingRelateCallBack = null;
        if (courseDetail != null) {
            buildModels(courseDetail);
            // The adapter exists only after initData; before that, only the models list is
            // rebuilt.
            if (adapter != null) {
                adapter.setNewData(models);
            }
        }
        if (CourseDetailExtKt.showRelatedCourse(courseDetail)) {
            loadRelatedCourses();
        }
    }


    /**
     * Builds at most two base rows. A course with videos gives [type 3 intro with its video list,
     * type 2 directory]; a course without videos gives just [type 2].
     */
    private void buildModels(CourseDetail courseDetail) {
        models.clear();
        if (courseDetail != null) {
            if (!CollectionUtils.isEmpty(this.courseDetail.gotCourseVideo())) {
                ReplayDirectoryModel model1 = new ReplayDirectoryModel();
                model1.setType(3);
                ReplayIntroEntity recordEntity = new ReplayIntroEntity(entrySource);
                recordEntity.setCourseDetail(courseDetail);
                recordEntity.setPage_id(getRouterPath());
                recordEntity.setSelectItemList(CourseVideoItem.wrapVideos(this.courseDetail.gotCourseVideo()));
                model1.setReplayIntroEntity(recordEntity);
                models.add(model1);
            }
            ReplayDirectoryModel model = new ReplayDirectoryModel();
            model.setType(2);
            ReplayIntroEntity directoryEntity = new ReplayIntroEntity(entrySource);
            directoryEntity.setCourseDetail(courseDetail);
            directoryEntity.setPage_id(getRouterPath());
            model.setReplayIntroEntity(directoryEntity);
            models.add(model);
        }
    }

    @Override
    protected void initData() {
        callBackListener = new CallBackListener();
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReplayDirectoryAdapter(callBackListener, selectedIndex);
        recyclerView.setAdapter(adapter);

        View footerView = View.inflate(mContext, R.layout.replay_directory_item_switch_old, null);
        adapter.setFooterView(footerView);

        // The footer click tells the host to use the old UI. It then clears the half-screen
        // fragments only while the activity is still running, and finally records an analytics
        // event for the switch.
        footerView.findViewById(R.id.tv_switch_to_old).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uiSwitchListener != null) {
                    uiSwitchListener.onSwitchReplayUi(false);
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ReplayHalfFragment.cleanHalfFragment(getActivity().getSupportFragmentManager());
                }
                EventProperties event = new EventProperties();
                event.put("page_id", getRouterPath());
                event.put("content_type", "切回旧版");
                event.put("module", "课程信息区");
                event.put("course_id", CourseDetail.getCourseId(courseDetail));
                event.put("element_name", "切回旧版布局");
                EventTracker.track(event);
            }
        });
    }

    @Override
    protected void bindListener() {

    }

    /**
     * A single listener handed to the adapter. Each relay checks its target for null, so an action
     * becomes a no-op when the host activity does not implement the matching interface.
     */
    private class CallBackListener implements ListItemClickListener, ICourseInfoListener,
            ICourseDocListener, ReplayVideoBuyListener, BRContentCallBack, CourseVideoCallback, IBaseMultiCallBack {

        @Override
        public void onCourseVideoSwitchByIndex(int index) {
            if (videoListener != null) {
                videoListener.onCourseVideoSwitchByIndex(index);
            }
        }

        @Override
        public void onCourseVideoSwitchByVideoId(String videoId) {
            if (videoListener != null) {
                videoListener.onCourseVideoSwitchByVideoId(videoId);
            }
        }

        /**
         * This overload ignores index and switches by video id alone.
         */
        public void onCourseVideoSwitchByVideoId(String videoId, int index) {
            onCourseVideoSwitchByVideoId(videoId);
        }

        @Override
        public void onJoin() {
            if (buyListener != null) {
                buyListener.onJoin();
            }
        }

        @Override
        public void onBriefClick() {
            ReplayIntroEvaluateFragment.showInBottomSlide(mContext, courseDetail, 0, entrySource, selectedEvaluateItems);
        }

        @Override
        public void onDocClick() {
            // The popup is kept in materialFragment so that updateProgress and updateSelection can
            // reach it later.
            materialFragment = ReplayMaterialPopFragment.Launcher.create(mContext, courseDetail, entrySource, courseDetail.getSkuMode(), materialKey);
        }


        @Override
        public void onListClick(VideoListItem selectItem, int index) {
            // Negative indexes are ignored, and only CourseVideoItem selections switch the video.
            if (index < 0) {
                return;
            }
            if (selectItem instanceof CourseVideoItem) {
                switchVideoByIndex(index);
            }
        }

        @Override
        public int getCurrentPlayVideoIndex() {
            if (videoListener != null) {
                return videoListener.getCurrentPlayVideoIndex();
            }
            // Falls back to 0 when no video listener is attached.
            return 0;
        }

        @Override
        public void OnShowAllVideoView(List directoryVideos) {
            if (videoListener != null) {
                videoListener.OnShowAllVideoView(directoryVideos);
            }
        }

        @Override
        public void onSwitchReplayUi(boolean isSwitchNew) {
            BRContentCallBackDefaults.onSwitchReplayUi(this, isSwitchNew);
        }

        @Override
        public void onShowDownload() {
            if (uiSwitchListener != null) {
                uiSwitchListener.onShowDownload();
            }
        }

        @Override
        public void onToShare() {
            if (uiSwitchListener != null) {
                uiSwitchListener.onToShare();
            }
        }

        @Override
        public void onShowReplayDirectory() {
            BRContentCallBackDefaults.onShowReplayDirectory(this);
        }

        public void onBuyCourse() {
            if (buyListener != null) {
                buyListener.onBuyCourse();
            }
        }

        public void onBuyCourseJumpH5(String url) {
            if (buyListener != null) {
                buyListener.onBuyCourseJumpH5(url);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The evaluate popup is reopened only when selected evaluate items exist and the fragment
        // still has an activity.
        if (!CollectionUtils.isEmpty(selectedEvaluateItems) && getActivity() != null) {
            getActivity().runOnUiThread(() -> showEvaluateFragment());
        }
    }

    private void showEvaluateFragment() {
        ReplayIntroEvaluateFragment.showInBottomSlide(mContext, courseDetail, 0, entrySource, selectedEvaluateItems);
        // Clearing the list after showing it stops the next onResume from opening the popup again.
        selectedEvaluateItems = null;
    }

    /**
     * 切换回放视频
     */
    private void switchVideoByIndex(int index) {
        // Without a course the switch is not forwarded.
        if (courseDetail == null) {
            return;
        }
        if (videoListener != null) {
            videoListener.onCourseVideoSwitchByIndex(index);
        }
    }


    /**
     * The service is created once and reused. Each call makes a new callback the pending one, so
     * only the newest response is applied. The request reads courseDetail and its course_meta, so
     * both must be non-null.
     */
    public void loadRelatedCourses() {
        if (relateCourseService == null) {
            relateCourseService = ServiceLocator.getInstance().create(ReplayRequestApi.class);
        }
        RelateCoursesCallBack callBack = new RelateCoursesCallBack();
        pendingRelateCallBack = callBack;
        RequestExecutor.execute(relateCourseService.getRelateCoursesV2(courseDetail.getCourseId(), courseDetail.getCourse_meta().getSku_mode(), entrySource), callBack.bindLifeCycle(this));
    }

    private class RelateCoursesCallBack extends NetCallBack<RelateCoursesData> {
        @Override
        public void onSuccess(int page, RelateCoursesData content) {
            if (this != pendingRelateCallBack) {
                return;
            }
            if (content.getRecommend_list() != null) {
                for (RelateTeacherCourse item : content.getRecommend_list()) {
                    if (item != null) {
                        if (item.getTitle() != null) {
                            ReplayDirectoryModel model1 = new ReplayDirectoryModel();
                            model1.setType(13);
                            model1.setCommonTitleEntity(new CommonTitleEntity(item.getTitle(), item.getJump_title(), item.getJump_url()));
                            models.add(model1);
                        }
                        if (item.getCourse_list() != null) {
                            for (int j = 0; j < item.getCourse_list().size(); j++) {
                                SurfaceMeta course = item.getCourse_list().get(j);
                                addCourseEntity(item.getTitle(), course, j == item.getCourse_list().size() - 1);
                            }
                        }
                    }
                }
            }
            if (!CollectionUtils.isEmpty(content.getCourses())) {
                ReplayDirectoryModel commonTitleModel = new ReplayDirectoryModel();
                commonTitleModel.setType(13);
                commonTitleModel.setCommonTitleEntity(new CommonTitleEntity("推荐学习"));
                models.add(commonTitleModel);
                for (int i = 0; i < content.getCourses().size(); i++) {
                    SurfaceMeta course = content.getCourses().get(i);
                    addCourseEntity("推荐学习", course, i == content.getCourses().size() - 1);
                }
            }
            // The appended rows are announced with notifyDataSetChanged, not passed again through
            // setNewData.
            adapter.notifyDataSetChanged();
        }

        /**
         * Each related course becomes a type 12 row that carries its group name and whether it
         * closes that group.
         */
        private void addCourseEntity(String title, SurfaceMeta content, boolean isLast) {
            StudyCourseItemEntity studyCourseItemEntity = new StudyCourseItemEntity();
            BaseCourseItemEntity.buildEntity(content, studyCourseItemEntity);
            studyCourseItemEntity.setLastOfGroup(isLast);
            studyCourseItemEntity.setGroupName(title);
            ReplayDirectoryModel model3 = new ReplayDirectoryModel();
            model3.setType(12);
            model3.setRelateCourseEntity(studyCourseItemEntity);
            models.add(model3);
        }

        @Override
        public void onFail(int page, Throwable e) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CourseVideoCallback) {
            videoListener = (CourseVideoCallback) context;
        }
        if (context instanceof BRContentCallBack) {
            uiSwitchListener = (BRContentCallBack) context;
        }
        if (context instanceof VideoReplayActivity.CallBackListener) {
            buyListener = (VideoReplayActivity.CallBackListener) context;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RecyclerStateUtils.restoreLayoutState(recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, video relays become no-ops because each one checks videoListener for
        // null.
        videoListener = null;
    }

    /**
     * Replacing the course rebuilds the base rows and sends a fresh related-courses request when
     * showRelatedCourse allows it.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
        refreshData();
    }

    /**
     * Progress is forwarded only after onDocClick has created the popup and while that popup is
     * not detached.
     */
    public void updateProgress(long startTime, long currentProgress, long total) {
        if (materialFragment != null && !materialFragment.isDetached()) {
            materialFragment.syncDocProgress(startTime, currentProgress, total);
        }
    }

    /**
     * The new values are stored first, so a popup opened later from onDocClick uses the new
     * materialKey. The adapter mode and an open popup are updated straight away.
     */
    public void updateSelection(int selectedIndex, String materialKey) {
        this.selectedIndex = selectedIndex;
        this.materialKey = materialKey;
        if (adapter != null) {
            adapter.setMode(selectedIndex);
            adapter.notifyDataSetChanged();
        }
        if (materialFragment != null && !materialFragment.isDetached()) {
            materialFragment.setVideoId(materialKey);
        }
    }

}
