/*
 * Reads the route's extras, asks CourseRequestApi for the course meta and hands the answer to
 * CourseTypeHelper.navigate to open the right page. The screen finishes on success and on failure
 * alike, so it never stays on the back stack.
 */
package com.eltalix.yanxishe.modules.course;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.course.tool.CourseTypeHelper;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;

/**
 * The course entry (/course/course): CourseInterceptor normally takes the route over; opened
 * directly, this screen asks for the course's meta and opens the page for its type (live, replay,
 * apply, series ...) with the route's course_id and tab_index, then closes.
 */
@Route(path = CourseActivity.ROUTER_PATH)
public class CourseActivity extends FragmentActivity {

    public static final String ROUTER_PATH = "/course/course";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras may be absent; an empty Bundle makes the reads below return null or 0 instead of
        // throwing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String courseId = extras.getString("course_id");
        // Without a course id there is nothing to request, so the screen closes at once, and the
        // return keeps the request from being sent.
        if (TextUtils.isEmpty(courseId)) {
            finish();
            return;
        }
        String videoId = extras.getString("video_id");
        // A missing tab_index reads as 0.
        int tabIndex = extras.getInt("tab_index");
        String entryTrack = extras.getString("entry_track");
        CourseRequestApi api = HttpRestManager.getInstance().createService(CourseRequestApi.class);
        HttpResultMerger.subscribeWithCallback(api.getCourseMeta(courseId), new HttpCallback<CourseBase>() {
            @Override
            public void onSuccess(int code, CourseBase data) {
                // A success with no body opens nothing but still closes the screen.
                if (data != null) {
                    CourseTypeHelper.navigate(data, CourseActivity.this, videoId, tabIndex, entryTrack);
                }
                finish();
            }

            @Override
            public void onFail(int code, Throwable e) {
                finish();
            }
        }.bindLifeCycle(this));
    }
}
