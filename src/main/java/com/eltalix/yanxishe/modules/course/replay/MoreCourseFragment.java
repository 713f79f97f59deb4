/*
 * Shows a related-course H5 page for one course inside a web view fragment. newInstance puts the
 * page URL, page id and course id into the arguments and sets the title from the related course.
 * initData reads the course id back so that trackPageView can send it, with the title as the tab
 * name. The script bridge resolves its activity and fragment through this fragment. Nested
 * scrolling is on once the view is built and can be toggled afterwards.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker;
import com.eltalix.yanxishe.web.BaseWebViewFragment;
import com.eltalix.yanxishe.web.BaseJsInterface;

public class MoreCourseFragment extends BaseWebViewFragment {

    /**
     * Filled from the arguments in initData and used only as the course id in page-view analytics.
     */
    private String courseId;

    @Override
    protected BaseJsInterface createJsInterface() {
        // The bridge reaches its activity and fragment through this fragment, so the hosting
        // activity must be an AbsBaseActivity or the cast fails.
        return new BaseJsInterface(webView) {

            @Override
            public AbsBaseActivity getActivity() {
                return (AbsBaseActivity) MoreCourseFragment.this.getActivity();
            }

            @Override
            protected AbsBaseFragment getCurrentFragment() {
                return MoreCourseFragment.this;
            }

            // Both close calls are left empty, so script on the page cannot close this embedded
            // page.
            @Override
            @JavascriptInterface
            public void closePage() {
            }

            @Override
            @JavascriptInterface
            public void closeWebsite() {
            }
        };
    }

    /**
     * relateCourse must be non-null: its text becomes the title and its H5 URL goes into the
     * arguments under url.
     */
    public static MoreCourseFragment newInstance(String courseId, CourseDetail.RelateCourse relateCourse, String pageId) {
        MoreCourseFragment fragment = new MoreCourseFragment();
        fragment.setTitle(relateCourse.getText());
        Bundle bundle = new Bundle();
        bundle.putString("url", relateCourse.getH5_url());
        bundle.putString("page_id", pageId);
        bundle.putString("arg_course_id", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_fragment_base_webview, null, false);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        webView.setNestedScrollingEnabled(true);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            courseId = getArguments().getString("arg_course_id");
        }
    }

    /**
     * Lets a container switch nested scrolling on or off later; nothing happens while webView is
     * null.
     */
    public void setNestedScrolling(boolean enable) {
        if (webView != null) {
            webView.setNestedScrollingEnabled(enable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void trackPageView() {
        EventProperties data = new EventProperties();
        data.put("page_id", getRouterPath());
        data.put("view_tab", getTitle().toString());
        data.put("course_id", courseId);
        AnalyticsTracker.trackEvent(data);
    }

    @Override
    public boolean autoTrackDuration() {
        return false;
    }
}
