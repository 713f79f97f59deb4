/*
 * Audio download tab that loads a semester course's audio list and refreshes its download state.
 * initView reads the semester and course ids from the arguments; loadVideoList then asks the
 * shared CourseVideoLoader for the list. A result replaces the adapter data. Without a network, a
 * failure shows an error view, and tapping it reloads.
 */
package com.eltalix.yanxishe.modules.college;

import android.os.Bundle;
import android.view.View;

import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.download.ui.DownloadAudioTabFragment;
import com.eltalix.yanxishe.modules.download.ui.DownloadedChildActivity;

import app.common.NetworkUtils;
import download.CourseVideoLoader;
import download.DownloadQueueController;

import java.util.List;

public class DownloadAudioTabFragmentV2 extends DownloadAudioTabFragment {
    /**
     * Read in initView from the arguments; stays 0 if that key is absent.
     */
    private int semesterId;

    @Override
    protected void setupDownloadHelper() {
        if (downloadHelper == null) {
            // The download controller is created once and reused; it differs from the video tab
            // only in its third constructor argument.
            downloadHelper = new DownloadQueueController(activity, 0, 1);
            downloadHelper.setDataCallback(this);
        }
    }

    @Override
    public void loadVideoList() {
        courseVideoLoader.loadCourseVideos(this, semesterId, courseId, audioType, new CourseVideoLoader.LoadListener() {
            @Override
            public void onError(String code, String msg, int statusCode) {
                // Without a network, show a tappable "no network" view that retries the load
                if (!NetworkUtils.isNetworkConnected()) {
                    ErrorData errorData = new ErrorData(mContext.getString(R.string.no_network_data_first_tip), mContext.getString(R.string.no_network_data_second_tip),
                            R.mipmap.template_nonetwork_data_default);
                    View errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
                    errorView.setOnClickListener(v -> retry(v));
                    adapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onLoaded(CourseDetail courseDetail, List<CourseVideo> list) {
                adapter.setNewData(list);
                // Download state is refreshed after the new list is in the adapter, so it sees the
                // items just loaded.
                refreshDownloadState();
            }
        });
    }

    private void retry(View v) {
        this.loadVideoList();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        Bundle argument = this.getArguments();
        semesterId = argument.getInt(DownloadedChildActivity.SEMESTER_ID);
        // The int node id becomes the string course id, so a missing key gives "0".
        courseId = argument.getInt("node_id") + "";
    }


}
