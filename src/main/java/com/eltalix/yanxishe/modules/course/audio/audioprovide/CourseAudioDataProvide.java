/*
 * Limits episode switching in course audio for users without full access. Each of the three
 * navigation methods hands off to the base class when hasFullAccess() is true. Otherwise it only
 * lets the user move to items whose isTrySeeCourseVideo() is true and shows a toast for anything
 * else. Previous and next look up the neighbouring item through getDataLoader() at getIndex() ± 1.
 * Instead of calling super, they report that item to the observer listener.
 */
package com.eltalix.yanxishe.modules.course.audio.audioprovide;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;

public class CourseAudioDataProvide extends BaseAudioDataProvide {


    public CourseAudioDataProvide(String courseID, String order, String where, boolean autoPlay, boolean backPlay) {
        // The fifth base-class argument is fixed to false here, while the FM provider passes true;
        // backPlay is passed through as given.
        super(courseID, order, where, autoPlay, false,backPlay);
    }

    @Override
    public void playPrevious() {

        if (hasFullAccess()) {
            super.playPrevious();
            return;
        }

        if (isFirst()) {
            ToastUtils.show("已经是第一集了");
            return;
        }

        // Reached only when isFirst() is false. A null item is refused below the same way as a
        // non-trial one.
        CourseVideo video = (CourseVideo) getDataLoader().getItem(getIndex() - 1);

        if (video == null || !video.isTrySeeCourseVideo()) {
            ToastUtils.show(ResUtils.getString2(R.string.play_limit));
            return;
        }

        // With no observer registered, an allowed move does nothing at all, because the base
        // playPrevious is not called on this path.
        if (getObserverListener() != null) {
            getObserverListener().onVideoChanged(video);
        }
    }

    @Override
    public void playNext() {

        if (hasFullAccess()) {
            super.playNext();
            return;
        }

        if (isLast()) {
            ToastUtils.show("已经是最后一集了");
            return;
        }

        // Mirrors playPrevious: the boundary check comes first, then the neighbour at getIndex() +
        // 1 is fetched and checked for trial access.
        CourseVideo video = (CourseVideo) getDataLoader().getItem(getIndex() + 1);

        if (video == null || !video.isTrySeeCourseVideo()) {
            ToastUtils.show(ResUtils.getString2(R.string.play_limit));
            return;
        }

        if (getObserverListener() != null) {
            getObserverListener().onVideoChanged(video);
        }
    }

    @Override
    public void playVideo(CourseVideo video) {

        if (hasFullAccess()) {
            super.playVideo(video);
            return;
        }

        if (video == null || !video.isTrySeeCourseVideo()) {
            ToastUtils.show(ResUtils.getString2(R.string.play_limit));
            return;
        }

        // A trial item goes through the same base playVideo as the full-access path.
        super.playVideo(video);
    }
}
