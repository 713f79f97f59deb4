/*
 * Shows the replay course's information as a RecyclerView list built from a CourseDetail.
 * buildModels turns the detail into an ordered list of typed ReplayIntroModel rows. refreshViews
 * hands that list to ReplayIntroAdapter, then may start a related-courses request whose callback
 * appends more rows to the same list. One CallBackListener instance serves the adapter and the
 * comment event receiver: it turns clicks and comment events into local state changes or forwards
 * them to the activity callback or to the CourseVideoCallback host. A separate path shows a share
 * pop on the type 2 row and hides it again with a 5-second timer.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CollectionUtils;
import app.course.replay.CourseVideoCallback;
import app.course.video.CourseVideoItem;
import app.course.video.VideoListItem;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.liveroom.listener.BriefClickListener;
import app.liveroom.listener.ListItemClickListener;
import app.liveroom.listener.ReplayActionCallBack;
import app.view.RecyclerStateUtils;
import app.discuss.CommentEventReceiver;
import discuss.comment.CommentListenerAdapter;
import course.net.CourseApi;
import callback.HttpCallback;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDetailExtKt;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;
import com.eltalix.yanxishe.modules.course.replay.adapter.ReplayIntroAdapter;
import com.eltalix.yanxishe.modules.course.replay.entity.BaseCollectModel;
import com.eltalix.yanxishe.modules.course.replay.entity.CommonTitleEntity;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayGoodWorkGuideEntity;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroModel;
import com.eltalix.yanxishe.modules.course.replay.entity.StudyCourseItemEntity;
import com.eltalix.yanxishe.modules.course.replay.entity.net.RelateCoursesData;
import com.eltalix.yanxishe.modules.course.replay.entity.net.RelateTeacherCourse;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.tools.ReflectUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ReplayInfoFragment extends AbsBaseFragment {
    /**
     * Null when the no-argument constructor is used; bindData then does nothing until
     * updateCourseDetail supplies a detail.
     */
    private CourseDetail courseDetail;
    private int currentIndex;

    ReplayIntroAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Row list shared by buildModels, updateSharePop and RelateCoursesCallback; the related-course
     * rows are appended to it after the base sections.
     */
    List<ReplayIntroModel> models = new ArrayList<>();
    private CallBackListener callBackListener;

    private LinearLayoutManager layoutManager;

    private CourseApi relateService;
    private CourseVideoCallback listener;

    /**
     * Search terms that make onResume open the evaluate sheet once; openEvaluateFragment clears
     * them afterwards.
     */
    private ArrayList<String> searchTextSplits;
    private String sceneId;

    private VideoReplayActivity.CallBackListener activityCallBack;
    /**
     * Pending hide timer for the share pop, kept so a newer pop or onDestroy can cancel it.
     */
    private Disposable timerDisposable;
    /**
     * Callback of the latest related-courses request; a response whose callback is not this one is
     * discarded.
     */
    private RelateCoursesCallback relateCoursesCallback;

    private void refreshViews() {
        // Clearing the current callback first makes any related-courses response still in flight
        // for the previous detail return early, so it cannot append its rows to the freshly
        // rebuilt list.
        relateCoursesCallback = null;
        if (courseDetail != null) {
            buildModels(courseDetail);

            if (adapter != null) {
                adapter.setSectionIndex(getCurrentIndex());
                adapter.setCourseDetail(courseDetail);
                adapter.setNewData(models);
            }
        }

        // The request runs after the base rows are set, so its rows land below them.
        if (CourseDetailExtKt.showRelatedCourse(courseDetail)) {
            loadRelatedCourses();
        }
    }

    private void buildModels(CourseDetail detail) {
        // Cleared first so repeated refreshes rebuild the list instead of duplicating rows.
        models.clear();

        if (detail != null) {
            //视频介绍
            ReplayIntroModel model = new ReplayIntroModel();
            // Rows are added in a fixed order: type 1, optional 15, type 2 always, then optional
            // 14, 10, 3, 11, 7 and 16. For example, a detail that has only a switch course and
            // shows comments yields types 1, 2, 10, 7.
            model.setType(1);
            ReplayIntroEntity entity = new ReplayIntroEntity(sceneId);
            entity.setCourseDetail(detail);
            entity.setPage_id(getRouterPath());
            model.setReplayIntroEntity(entity);
            models.add(model);
            //AI 单课问答
            if (courseDetail.getAi_single_course_qa_obj() != null
                    && !CollectionUtils.isEmpty(courseDetail.getAi_single_course_qa_obj().getFollow_up_list())) {
                model = new ReplayIntroModel();
                model.setType(15);
                ReplayIntroEntity deepEntity = new ReplayIntroEntity(sceneId);
                deepEntity.setCourseDetail(detail);
                deepEntity.setPage_id(getRouterPath());
                model.setReplayIntroEntity(deepEntity);
                models.add(model);
            }

            // Type 2 is always present whenever a detail exists; updateSharePop relies on finding
            // it.
            model = new ReplayIntroModel();
            model.setType(2);
            ReplayIntroEntity scholarshipEntity = new ReplayIntroEntity(sceneId);
            scholarshipEntity.setCourseDetail(detail);
            scholarshipEntity.setPage_id(getRouterPath());
            model.setReplayIntroEntity(scholarshipEntity);
            models.add(model);

            //优秀作品引导
            if(courseDetail.getGood_works_info() != null){
                model = new ReplayIntroModel();
                model.setType(14);
                model.setGoodWorkGuideEntity(
                        new ReplayGoodWorkGuideEntity(
                                courseDetail.getGood_works_info().getCamp_name_img(),
                                courseDetail.getGood_works_info().getJump_url(),
                                courseDetail.getGood_works_info().getCamp_name(),
                                courseDetail.getGood_works_info().getAspect_ratio()
                        )
                );
                models.add(model);
            }

            //切换课程
            if (courseDetail.getSwitch_course() != null) {
                model = new ReplayIntroModel();
                model.setType(10);
                ReplayIntroEntity newSubsEntity = new ReplayIntroEntity(sceneId);
                newSubsEntity.setCourseDetail(detail);
                newSubsEntity.setPage_id(getRouterPath());
                model.setReplayIntroEntity(newSubsEntity);
                models.add(model);
            }

            //课程视频
            if (!CollectionUtils.isEmpty(courseDetail.gotCourseVideo())) {
                model = new ReplayIntroModel();
                model.setType(3);
                ReplayIntroEntity courseVideoEntity = new ReplayIntroEntity(sceneId);
                courseVideoEntity.setCourseDetail(detail);
                courseVideoEntity.setPage_id(getRouterPath());

                // The course videos are wrapped as VideoListItem so that onListClick can recognise
                // CourseVideoItem selections.
                List<VideoListItem> tempVideoItems = CourseVideoItem.wrapVideos(courseDetail.gotCourseVideo());
                courseVideoEntity.setSelectItemList(tempVideoItems);

                model.setReplayIntroEntity(courseVideoEntity);
                models.add(model);
            }

            //同步学
            if (courseDetail.getMeanwhile() != null) {
                model = new ReplayIntroModel();
                model.setType(11);
                ReplayIntroEntity meanWhileEntity = new ReplayIntroEntity(sceneId);
                meanWhileEntity.setCourseDetail(detail);
                meanWhileEntity.setPage_id(getRouterPath());
                model.setReplayIntroEntity(meanWhileEntity);
                models.add(model);
            }

            //评论
            if (CourseDetailExtKt.showComment(courseDetail)) {
                model = new ReplayIntroModel();
                model.setType(7);
                ReplayIntroEntity commentEntity = new ReplayIntroEntity(sceneId);
                commentEntity.setCourseDetail(detail);
                // Only the comment row carries the course comment, in addition to the full detail.
                commentEntity.setCourseComment(detail.getComment());
                commentEntity.setPage_id(getRouterPath());
                model.setReplayIntroEntity(commentEntity);
                models.add(model);
            }
            // 探索流
            if (courseDetail.getExplore_flow_info() != null) {
                model = new ReplayIntroModel();
                model.setType(16);
                ReplayIntroEntity exploreFlowEntity = new ReplayIntroEntity(sceneId);
                exploreFlowEntity.setCourseDetail(detail);
                exploreFlowEntity.setPage_id(getRouterPath());
                model.setReplayIntroEntity(exploreFlowEntity);
                models.add(model);
            }
        }
    }

    /**
     * Builds the tracking payload passed to shareCourseLink; course_id and content_no both get the
     * course id.
     */
    private JSONObject getShareActionEventJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("page_id", getRouterPath());
            object.put("content_type", "课程");
            object.put("course_id", courseDetail.getCourse_meta().getCourse_id());
            object.put("content_no", courseDetail.getCourse_meta().getCourse_id());
            object.put("sku_mode", courseDetail.getCourse_meta().getSku_mode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public ReplayInfoFragment() {
        super();
    }

    /**
     * Keeps the detail, selected index and scene id for bindData and for the row entities, which
     * all receive sceneId.
     */
    public ReplayInfoFragment(CourseDetail detail, int currentIndex, String sceneId) {
        super();
        this.courseDetail = detail;
        this.currentIndex = currentIndex;
        this.sceneId = sceneId;
    }

    private int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        if (adapter != null) {
            // The same value is passed as both section and index, and then the whole list is
            // redrawn.
            adapter.setSectionAndIndex(getCurrentIndex(), currentIndex);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindData() {
        if (courseDetail != null) {
            refreshViews();
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {
        // Created before the comment receiver and the adapter, because both are given this single
        // instance.
        callBackListener = new CallBackListener();

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // Comment events reach CallBackListener, whose onNewComment and onCommentDelete update the
        // commented flag.
        RxBus.getInstance().observeEvents(CommentEvent.class)
                .subscribe(new CommentEventReceiver(callBackListener)
                        .bindComponent(mContext));

        adapter = new ReplayIntroAdapter(callBackListener);
        recyclerView.setAdapter(adapter);

        RxBus.getInstance().observeEvents(BaseCollectModel.CollectEvent.class).subscribe(new CollectEventReceiver().bindComponent(this));

    }

    /**
     * Redraws every row on any collect event, because it does not track which row's collect state
     * changed.
     */
    private class CollectEventReceiver extends EventReceiver<BaseCollectModel.CollectEvent> {

        @Override
        public void onReceive(BaseCollectModel.CollectEvent collectEvent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_replay_info);
    }

    public void loadRelatedCourses() {
        // The service is created lazily once and reused for later refreshes.
        if (relateService == null) {
            relateService = HttpRestManager.getInstance().createService(CourseApi.class);
        }
        // Replacing the field marks this request as the latest; earlier callbacks then fail the
        // identity check in onSuccess.
        relateCoursesCallback = new RelateCoursesCallback();
        HttpResultMerger.subscribeWithCallback(relateService.fetchRelatedCoursesV2(courseDetail.getCourseId(),
                courseDetail.getCourse_meta().getSku_mode(), sceneId),
                relateCoursesCallback.bindLifeCycle(this));
    }

    public void updateCourseDetail(CourseDetail detail) {
        this.courseDetail = detail;
        refreshViews();
    }

    public void setNotCommented() {
        // 0 marks the course as not commented and 1 as commented; only the evaluate rows are
        // refreshed afterwards.
        courseDetail.setAlready_comment(0);
        adapter.refreshEvaluateItems();
    }

    public void setCommented() {
        courseDetail.setAlready_comment(1);
        adapter.refreshEvaluateItems();
    }

    public void showSharePop(final String text) {
        // Disposing the earlier timer restarts the countdown: pops shown at t=0s and t=3s hide
        // together at t=8s, not at t=5s.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        updateSharePop(true, text);

        // The timer runs on the io scheduler but delivers on the main thread, so updateSharePop
        // touches the adapter from the UI thread.
        timerDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> onShareTimeout(text, time));
    }

    private void onShareTimeout(String text, Long time) throws Exception {
        updateSharePop(false, text);
    }

    private void updateSharePop(boolean isShow, String text) {
        // Finds the first type 2 row; if there is none, the call does nothing.
        int index = -1;
        for (int i = 0; i < models.size(); i++) {
            if (2 == models.get(i).getType()) {
                index = i;
                break;
            }
        }
        if (-1 != index) {
            ReplayIntroModel model = models.get(index);
            if (model != null) {
                ReplayIntroEntity entity = model.getReplayIntroEntity();
                if (entity != null) {
                    entity.setShowSharePop(isShow);
                    entity.setSharePopText(text);
                }
            }
            // Only that single row is redrawn, not the whole list.
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement CourseVideoCallback, listener stays null and video switch
        // requests are dropped.
        if (context instanceof CourseVideoCallback) {
            listener = (CourseVideoCallback) context;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the RecyclerView layout state after a configuration change.
        RecyclerStateUtils.restoreLayoutState(recyclerView);
    }

    @Override
    public void onDestroy() {
        // Cancels a pending hide so it cannot run after the fragment is destroyed.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callbacks reach the detached host.
        listener = null;
    }

    private void switchCourseVideo(int index) {
        if (courseDetail == null) {
            return;
        }
        if (listener != null) {
            listener.onCourseVideoSwitchByIndex(index);
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the base fragment attaches the returned view.
        return inflater.inflate(R.layout.fragment_replay_info, null, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sheet opens only when search terms were set and the fragment still has an activity.
        if (!CollectionUtils.isEmpty(searchTextSplits) && getActivity() != null) {
            getActivity().runOnUiThread(() -> openEvaluateFragment());
        }
    }

    private void openEvaluateFragment() {
        ReplayIntroEvaluateFragment.showInBottomSlide(mContext, courseDetail, 0, sceneId, searchTextSplits);
        // Clearing the terms stops the sheet from reopening on every later onResume.
        searchTextSplits = null;
    }

    public void setActivityCallBack(VideoReplayActivity.CallBackListener activityCallBack) {
        this.activityCallBack = activityCallBack;
    }

    public void setSearchTextSplits(ArrayList<String> searchTextSplits) {
        this.searchTextSplits = searchTextSplits;
    }

    @Override
    public void setNestedScrollingEnabled(boolean nestedScrollingEnabled) {
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(nestedScrollingEnabled);

            // Offsets are reset only when nested scrolling is turned off; any reflection failure
            // is printed and ignored, and nested scrolling stays disabled.
            if (!nestedScrollingEnabled) {
                try {
                    // 通过反射重置 RecyclerView 内部的滚动偏移
                    int[] mScrollOffset = (int[]) ReflectUtils.reflect(recyclerView)
                            .field("mScrollOffset").get();
                    if (mScrollOffset != null) {
                        mScrollOffset[0] = 0;
                        mScrollOffset[1] = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class RelateCoursesCallback extends HttpCallback<RelateCoursesData> {

        @Override
        public void onSuccess(int code, RelateCoursesData courseInfo) {
            // Drops responses from requests superseded by a later loadRelatedCourses or
            // refreshViews.
            if (this != relateCoursesCallback) {
                return;
            }
            if (courseInfo.getRecommend_list() != null) {
                // Each recommend group adds a title row of type 13 when it has a title, then one
                // type 12 row per course. A group with three courses gives one title row and three
                // course rows, with only the third marked as last of its group.
                for (RelateTeacherCourse relateCourses : courseInfo.getRecommend_list()) {
                    if (relateCourses == null) {
                        continue;
                    }
                    if (relateCourses.getTitle() != null) {
                        ReplayIntroModel model1 = new ReplayIntroModel();
                        model1.setType(13);
                        model1.setCommonTitleEntity(new CommonTitleEntity(relateCourses.getTitle(), relateCourses.getJump_title(), relateCourses.getJump_url()));
                        models.add(model1);
                    }
                    if (relateCourses.getCourse_list() != null) {
                        for (int i = 0; i < relateCourses.getCourse_list().size(); i++) {
                            SurfaceMeta surfaceMeta = relateCourses.getCourse_list().get(i);
                            addRelateEntity(relateCourses.getTitle(), surfaceMeta, i == relateCourses.getCourse_list().size() - 1);
                        }
                    }
                }
            }

            //推荐学习
            if (!CollectionUtils.isEmpty(courseInfo.getCourses())) {
                ReplayIntroModel temp = new ReplayIntroModel();
                temp.setType(13);
                temp.setCommonTitleEntity(new CommonTitleEntity("推荐学习"));
                models.add(temp);
                for (int i = 0; i < courseInfo.getCourses().size(); i++) {
                    SurfaceMeta surfaceMeta = courseInfo.getCourses().get(i);
                    addRelateEntity("推荐学习", surfaceMeta, i == courseInfo.getCourses().size() - 1);
                }
            }

            // A full redraw covers all rows appended above.
            adapter.notifyDataSetChanged();
        }

        private void addRelateEntity(String title, SurfaceMeta surfaceMeta, boolean lastOfGroup) {
            StudyCourseItemEntity entity = new StudyCourseItemEntity();
            // Copies the SurfaceMeta fields into the study item entity; the group name can be null
            // for untitled groups.
            BaseCourseItemEntity.buildEntity(surfaceMeta, entity);

            entity.setLastOfGroup(lastOfGroup);
            entity.setGroupName(title);

            ReplayIntroModel itemModel = new ReplayIntroModel();
            itemModel.setType(12);
            itemModel.setRelateCourseEntity(entity);

            models.add(itemModel);
        }

        @Override
        public void onFail(int code, Throwable t) {
        }
    }

    private class CallBackListener extends CommentListenerAdapter implements ListItemClickListener, BriefClickListener, ReplayActionCallBack, CourseVideoCallback, IBaseMultiCallBack {

        @Override
        public void onNewComment(CommentEvent event) {
            super.onNewComment(event);
            // Reacts only to comments on this course: it marks the course as commented and then
            // triggers the course link share.
            if (courseDetail != null && TextUtils.equals(event.getId(), courseDetail.getCourse_meta().getCourse_id())) {
                setCommented();
                CourseShareManager.getInstance().shareCourseLink(mContext, courseDetail.getCourseId(), getShareActionEventJsonObject());
            }
        }

        @Override
        public void onCommentDelete(String pid, String id) {
            super.onCommentDelete(pid, id);
            // Here the deleted comment's pid is compared with the course id.
            if(courseDetail != null && TextUtils.equals(courseDetail.getCourseId(),pid)){
                setNotCommented();
            }
        }

        @Override
        public void onBriefClick() {
            // Opens the sheet on tab 0 with the current search terms; unlike openEvaluateFragment,
            // it does not clear them.
            ReplayIntroEvaluateFragment
                    .showInBottomSlide(mContext, courseDetail, 0, sceneId, searchTextSplits);
        }

        @Override
        public void onListClick(VideoListItem item, int index) {
            // Negative indexes are ignored, and only CourseVideoItem selections switch the video.
            if (index < 0) {
                return;
            }

            if (item instanceof CourseVideoItem) {
                switchCourseVideo(index);
            }
        }

        @Override
        public void onToShare() {
            // The action forwarders below do nothing until setActivityCallBack has been called.
            if (activityCallBack != null) {
                activityCallBack.onToShare();
            }
        }

        @Override
        public void onShowDownload() {
            if (activityCallBack != null) {
                activityCallBack.onShowDownload();
            }
        }

        public void onBuyCourseJumpH5(String target) {
            if (activityCallBack != null) {
                activityCallBack.onBuyCourseJumpH5(target);
            }
        }

        @Override
        public void onCourseVideoSwitchByIndex(int index) {
            if (listener != null) {
                listener.onCourseVideoSwitchByIndex(index);
            }
        }

        @Override
        public void onCourseVideoSwitchByVideoId(String videoId) {
            if (listener != null) {
                listener.onCourseVideoSwitchByVideoId(videoId);
            }
        }

        public void onBuyCourse() {
            if (activityCallBack != null) {
                activityCallBack.onBuyCourse();
            }
        }

        /**
         * 加入课程
         */
        public void onJoin() {
            if (activityCallBack != null) {
                activityCallBack.onJoin();
            }
        }

        @Override
        public int getCurrentPlayVideoIndex() {
            if (listener != null) {
                return listener.getCurrentPlayVideoIndex();
            }

            // Falls back to index 0 when no host callback is attached.
            return 0;
        }

        @Override
        public void OnShowAllVideoView(List data) {
            if (listener != null) {
                listener.OnShowAllVideoView(data);
            }
        }



    }
}
