/*
 * Shows a course's introduction panel. The serialized course detail read from the arguments is
 * bound to the introduce view first. On every resume the fragment then requests the introduction
 * modules for that course's id and replaces the view's info items with items built from the
 * response.
 */
package com.eltalix.yanxishe.modules.company.replay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.modules.company.replay.widget.HDCompanyCourseIntroduceView;
import com.eltalix.yanxishe.modules.course.entity.HDCompanyCourseIntroduceExtend;

import app.company.api.CompanyCourseApiService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import callback.HttpCallback;

public class HDCompanyCourseIntroduceFragment extends AbsBaseFragment {

    private HDCompanyCourseIntroduceView introduceView;
    private HDCompanyCourseDetail courseDetail;

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_company_course_introduce, null);
    }

    @Override
    protected void initView(View rootView) {
        introduceView = rootView.findViewById(R.id.cv_course_info);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // The key must match what the host puts in the arguments. With no arguments
            // courseDetail stays null, and bindData passes that null on to setDetail.
            courseDetail = (HDCompanyCourseDetail) getArguments().getSerializable("bundle_key_course_detail");
        }
    }

    @Override
    protected void bindData() {
        introduceView.setDetail(courseDetail, false);
    }

    public void loadIntroduce(String courseId) {
        // A new callback is built for each request and tied to this fragment through
        // bindLifeCycle.
        HttpCallback<HDCompanyCourseIntroduceExtend> callback = new IntroduceCallback().bindLifeCycle(this);
        CompanyCourseApiService courseApi = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);
        HttpResultMerger.subscribeWithFlagAndCallback(courseApi.getCourseIntroduce(courseId), callback, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each part of the id chain is checked, so a detail without meta or with an empty course
        // id never triggers a request. Because this runs in onResume, coming back to the page
        // fetches the introduction again.
        if (courseDetail != null && courseDetail.getCourse_meta() != null && !TextUtils.isEmpty(courseDetail.getCourse_meta().getCourse_id())) {
            loadIntroduce(courseDetail.getCourse_meta().getCourse_id());
        }
    }

    private class IntroduceCallback extends HttpCallback<HDCompanyCourseIntroduceExtend> {

        /**
         * A failed request changes nothing, so the view keeps whatever setDetail put there.
         */
        @Override
        public void onFail(int i, Throwable throwable) {

        }

        @Override
        public void onSuccess(int i, HDCompanyCourseIntroduceExtend introduceExtend) {
            // The server's modules are turned into info items and replace the view's list as a
            // whole on each successful response.
            introduceView.setInfoItemList(HDCompanyCourseIntroduceView.buildInfoItems(introduceExtend.getModules()));
        }
    }
}
