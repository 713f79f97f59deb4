/*
 * Shows a live course's details and buy button from a CourseDetail passed in the fragment
 * arguments under "course". The first time it resumes with a course id, it also fetches the
 * extended introduction. Buy-button taps are forwarded to an optional host OnActionListener as
 * numeric actions and tracked; URL purchases are instead routed through ARouter.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.entity.CourseIntroduceExtend;
import com.eltalix.yanxishe.modules.course.replay.widget.CourseBuyButtonView;
import com.eltalix.yanxishe.modules.course.replay.widget.CourseInfoDetailsView;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;

import callback.HttpCallback;

@SuppressLint("ValidFragment")
public class LiveInfoFragment extends BaseLiveFragment {

    private CourseInfoDetailsView detailsView;
    private CourseBuyButtonView buyButtonView;
    private BuyButtonListener buyListener;

    private CourseDetail courseDetail;
    private OnActionListener listener;

    /**
     * Extended introduction; once it is stored, onResume stops fetching it again.
     */
    private CourseIntroduceExtend introduce;

    @Override
    protected void bindListener() {
        buyButtonView.setReplayVideoBuyListener(buyListener);
    }

    /**
     * Without arguments courseDetail stays null, and bindData then shows nothing.
     */
    @Override
    protected void initData() {
        buyListener = new BuyButtonListener();

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            courseDetail = (CourseDetail) bundle.getSerializable("course");
        }
    }

    @Override
    protected void initView(View view) {
        detailsView = (CourseInfoDetailsView) view.findViewById(R.id.recycler_live_info);
        buyButtonView = (CourseBuyButtonView) view.findViewById(R.id.course_buy_button_live);
    }

    /**
     * Lets the host hide the buy button; initView must have run first.
     */
    void hideBuyButton() {
        buyButtonView.setVisibility(View.GONE);
    }

    @Override
    protected void bindData() {
        if (courseDetail != null) {
            detailsView.setCourseDetail(courseDetail, true);
            // When the payload has no live buy button, the button is hidden rather than left
            // empty.
            if (courseDetail.getLive_buy_button() != null) {
                buyButtonView.setCourseBuyButton(courseDetail.getLive_buy_button());
            } else {
                buyButtonView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_info, null, false);
    }

    private class IntroduceCallback extends HttpCallback<CourseIntroduceExtend> {

        /**
         * Stores the result and turns its modules into the details list items; a failure stores
         * nothing, so the next onResume tries again.
         */
        @Override
        public void onSuccess(int status, CourseIntroduceExtend data) {
            introduce = data;
            detailsView.setInfoItemList(CourseInfoDetailsView.toDetailsItems(data.getModules()));
        }

        @Override
        public void onFail(int status, Throwable error) {

        }

    }

    public void loadIntroduce(String courseId) {
        HttpCallback callback = new IntroduceCallback().bindLifeCycle(this);
        HttpResultMerger.subscribeWithFlagAndCallback(HttpRestManager.getInstance().createService(CourseRequestApi.class).getIntroduceExtend(courseId), callback, false);
    }

    /**
     * Fetches the introduction only while none is stored and the payload carries a non-empty
     * course id.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (introduce == null && courseDetail != null
                && courseDetail.getCourse_meta() != null
                && !TextUtils.isEmpty(courseDetail.getCourse_meta().getCourse_id())) {
            loadIntroduce(courseDetail.getCourse_meta().getCourse_id());
        }
    }

    void setOnActionListener(OnActionListener onActionListener) {
        this.listener = onActionListener;
    }

    interface OnActionListener {
        void onAction(int action);
    }

    private class BuyButtonListener implements CourseBuyButtonView.ReplayVideoBuyListener {

        /**
         * Action 1 means buy; it is reported to the host listener if one is set, and then tracked.
         */
        @Override
        public void onBuy() {
            if (listener != null) {
                listener.onAction(1);
            }
            CourseBuyButtonView.trackBuyClick(getRouterPath(), courseDetail, false, true);
        }

        /**
         * Action 2 means join; the tracking call differs from onBuy only in its third argument.
         */
        @Override
        public void onJoin2() {
            if (courseDetail != null && courseDetail.getCourse_meta() != null) {
                courseDetail.getCourse_meta().getAllow_play();
            }
            if (listener != null) {
                listener.onAction(2);
            }
            CourseBuyButtonView.trackBuyClick(getRouterPath(), courseDetail, true, true);
        }

        /**
         * Routes to the given URL through ARouter with a fixed title extra, then tracks the click
         * with the same arguments as onBuy.
         */
        @Override
        public void onBuyByUrl(String urlLink) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "购买课程");
            ARouter.getInstance().build(Uri.parse(urlLink)).with(bundle).navigation(mContext);
            CourseBuyButtonView.trackBuyClick(getRouterPath(), courseDetail, false, true);
        }
    }

}
