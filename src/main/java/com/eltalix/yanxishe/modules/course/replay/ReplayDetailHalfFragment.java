/*
 * Shows a course's detail panel in a half-screen fragment: initData pulls the CourseDetail, search
 * splits and a scene id from the arguments, bindData hands the CourseDetail to
 * CourseInfoDetailsView, and onResume asks the server for the extended introduction, whose modules
 * the nested callback turns into info items on the same view. onResume also records a
 * view-exposure event each time the fragment comes back.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.entity.CourseIntroduceExtend;
import com.eltalix.yanxishe.modules.course.replay.widget.CourseInfoDetailsView;

import analytics.ElementTrack;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

public class ReplayDetailHalfFragment extends AbsBaseFragment {
    private String[] searchTextSplits;
    private CourseInfoDetailsView courseInfoDetailsView;
    private CourseDetail courseDetail;
    private CourseIntroduceExtend courseIntroduceExtend;

    private String sceneId;

    /**
     * Stores the response before filling the view, so the null check in onResume stops any further
     * request once one has succeeded.
     */
    private class IntroduceExtendCallback extends HttpCallback<CourseIntroduceExtend> {
        @Override
        public void onSuccess(int code, CourseIntroduceExtend courseIntroduceExtend) {
            ReplayDetailHalfFragment.this.courseIntroduceExtend = courseIntroduceExtend;
            ReplayDetailHalfFragment.this.courseInfoDetailsView
                    .setInfoItemList(CourseInfoDetailsView.toDetailsItems(courseIntroduceExtend.getModules()));
        }

        @Override
        public void onFail(int code, Throwable reason) {

        }

    }

    /**
     * Builds the request from the given course id plus the sku mode and the sceneId from the
     * arguments, so courseDetail and its course meta must already be set; onResume checks both
     * before calling.
     */
    public void loadIntroduce(String course_id) {
        HttpCallback callback = new IntroduceExtendCallback().bindLifeCycle(this);
        HttpResultMerger.subscribeWithFlagAndCallback(HttpRestManager.getInstance().createService(CourseRequestApi.class)
                        .getIntroduceExtendScene(course_id, courseDetail.getCourse_meta().getSku_mode(), sceneId),
                callback, false);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            courseDetail = (CourseDetail) getArguments().getSerializable("arg_coursedetail");
            searchTextSplits = getArguments().getStringArray("arg_search_text_splits");
            sceneId = getArguments().getString("scene_id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while no introduction is stored and a non-empty course id exists; until a
        // request succeeds, each resume sends a new one.
        if (courseIntroduceExtend == null && courseDetail != null && courseDetail.getCourse_meta() != null
                && !TextUtils.isEmpty(courseDetail.getCourse_meta().getCourse_id())) {
            loadIntroduce(courseDetail.getCourse_meta().getCourse_id());
        }

        // Logs the exposure on every resume, tagged with this page's router path, tab title and
        // course id.
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("view_tab", getTitle().toString());
        properties.put("course_id", CourseDetail.getCourseId(courseDetail));
        ElementTrack.trackViewExposure(properties);
    }

    @Override
    protected void initView(View rootView) {
        courseInfoDetailsView = (CourseInfoDetailsView) rootView.findViewById(R.id.courseInfoDetailsView);
    }

    @Override
    protected void bindListener() {
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_intro_detail_half_screen, null);
    }

    @Override
    protected void bindData() {
        // Without a CourseDetail argument the view is left empty, and onResume skips the introduce
        // request too.
        if (courseDetail != null) {
            courseInfoDetailsView.setCourseDetail(courseDetail, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
