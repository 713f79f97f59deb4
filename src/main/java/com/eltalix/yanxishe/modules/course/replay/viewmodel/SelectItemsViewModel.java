/*
 * Holds the list of playable video items and the selected index for a video-picking screen, and
 * publishes each through LiveData so observers see changes. Either setCourseDetail or
 * setCourseVideos rebuilds the list from scratch by wrapping course videos into list items and
 * posts it, and setSelectedPosition stores and posts the index. Play permission is read from the
 * last course detail given.
 */
package com.eltalix.yanxishe.modules.course.replay.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.course.video.CourseVideoItem;
import app.course.video.VideoListItem;

public class SelectItemsViewModel extends ViewModel {
    private List<VideoListItem> items;

    /**
     * Starts at 0 until setSelectedPosition is called and is not range-checked against items.
     */
    private int selectedPosition = 0;

    /**
     * Raw-typed; receives the rebuilt item list, possibly empty, on each set call.
     */
    private MutableLiveData itemsLiveData = new MutableLiveData();

    private MutableLiveData selectedPositionLiveData = new MutableLiveData();

    private CourseDetail courseDetail;


    /**
     * Stores the index and publishes it; LiveData.setValue means this must run on the main thread.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        selectedPositionLiveData.setValue(selectedPosition);
    }

    public MutableLiveData getItemsLiveData() {
        return itemsLiveData;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public MutableLiveData getSelectedPositionLiveData() {
        return selectedPositionLiveData;
    }

    /**
     * A null detail is ignored, which leaves the previous list, detail and play flag in place.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        if (courseDetail == null) {
            return;
        }
        this.courseDetail = courseDetail;
        // A new list instance is built on each call, so observers receive a fresh object rather
        // than the earlier one altered.
        items = new ArrayList<>();
        List<VideoListItem> videoListItems = CourseVideoItem.wrapVideos(courseDetail.gotCourseVideo());
        // When wrapping yields nothing, an empty list is still posted, so observers see the
        // cleared state.
        if (!CollectionUtils.isEmpty(videoListItems)) {
            items.addAll(videoListItems);
        }
        itemsLiveData.setValue(items);
    }

    /**
     * This neither null-checks nor replaces courseDetail, so isAllowPlay still answers from the
     * last detail given.
     */
    public void setCourseVideos(ArrayList<CourseVideo> list){
        this.items = new ArrayList<>();
        List<VideoListItem> videoListItems = CourseVideoItem.wrapVideos(list);
        if (!CollectionUtils.isEmpty(videoListItems)) {
            items.addAll(videoListItems);
        }
        itemsLiveData.setValue(items);
    }

    /**
     * Returns false until a non-null course detail has been set.
     */
    public boolean isAllowPlay() {
        if(courseDetail != null){
            return courseDetail.videoIsAllowPlay();
        }
        return false;
    }

}
