/*
 * Builds CourseVideo lists for a listener from three sources: a course detail already in hand, a
 * course-detail request, or a download-data request. Each entry point first stores its listener in
 * a field. Before a list is handed to onCourseVideoLoaded, its videos get per-video fields filled:
 * count, priority index, audio flag and course metadata. Failures are sent to onCourseVideoError.
 * The two request callbacks copy the listener when they are built, so a later call that replaces
 * the field does not redirect a request that is still pending.
 */
package com.eltalix.yanxishe.modules.download.model;

import androidx.fragment.app.Fragment;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.connect.GsonUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinderAndRefresh;
import com.eltalix.template.context.HDContext;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.NodeVideosDonwloadData;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.course.replay.api.ReplayCourseDetailsResultCallBack;

import io.reactivex.Flowable;

import java.util.List;

public class CourserDetailHelper {

    /**
     * courseDetail is null when the list comes from dispatchVideos, and errorType is 2 in every
     * error report made in this class.
     */
    public interface OnCourseVideoListener {
        void onCourseVideoLoaded(CourseDetail courseDetail, List<CourseVideo> videoList);
        void onCourseVideoError(String code, String message, int errorType);
    }

    /**
     * 课程详情 填充视频
     */
    public static synchronized void fillDirectoryVideos(final CourseDetail courseDetail, String sceneId, int isAudio) {
        // Only the first directory entry is filled, and its videos are changed in place. Each
        // video gets the list size as video_count, its index as priority, the scene id and the
        // course metadata. With three videos the priorities are 0, 1 and 2, and every video_count
        // is 3. course_meta must be set when there are videos to fill.
        if (courseDetail != null && courseDetail.getI18n_directory() != null) {
            List<CourseDirectory> directories = courseDetail.getI18n_directory();

            if (ArrayUtils.isValidIndex(directories, 0)) {
                CourseDirectory courseDirectory = courseDetail.getI18n_directory().get(0);
                List<CourseVideo> directory = courseDirectory.getDirectory();

                for (int i = 0; i < directory.size(); i++) {
                    CourseVideo video = directory.get(i);
                    CourseBase courseBase = courseDetail.getCourse_meta();
                    video.setVideo_count(directory.size());
                    video.setPriority(i);
                    video.setSceneId(sceneId);
                    fillVideoInfo(video, courseBase, isAudio);
                }
            }
        }
    }

    /**
     * Teacher name and avatar come from the teacher list when it has entries: the names are joined
     * and the avatar is the first teacher's. Otherwise they come from the course's single teacher
     * fields. Series fields are written only when series_info exists; otherwise the video keeps
     * whatever values it had.
     */
    private static void fillVideoInfo(CourseVideo video, CourseBase courseBase, int isAudio) {
        video.setIsAudio(isAudio);
        video.setCourse_id(courseBase.getCourse_id());
        video.setCourse_image(courseBase.getCover_image_1x2());
        video.setCoverImage(courseBase.getCover_image());
        video.setCourse_name(courseBase.getTitle());

        String teacherName;
        String avatar;
        List<BDCourseTeacher> teacherList = courseBase.getTeacher_list();
        if (!ArrayUtils.isEmpty(teacherList)) {
            teacherName = joinTeacherNames(teacherList);
            avatar = courseBase.getTeacher_list().get(0).getTeacher_head_image();
        } else {
            teacherName = courseBase.getTeacher_name();
            avatar = courseBase.getTeacher_head_image();
        }
        video.setTeacherName(teacherName);
        video.setTeacherPosition(courseBase.getTeacher_position());
        video.setAvatar(avatar);
        video.setCourse_id(courseBase.getCourse_id());
        video.setSku_mode(courseBase.getSku_mode());
        video.setSku_name(courseBase.getSku_name());
        video.setCompanyId(courseBase.getCompany_id());
        if (courseBase.getSeries_info() != null) {
            video.setIs_series(courseBase.getSeries_info().getIs_series());
            video.setSeries_type(courseBase.getSeries_info().getSeries_type());
        }
    }

    /**
     * Each name is followed by the separator 、 and then the last character is cut off, so [A, B]
     * becomes A、B、 and then A、B. A list judged empty gives the empty string.
     */
    public static String joinTeacherNames(List<BDCourseTeacher> teacherList) {
        if (!ArrayUtils.isEmpty(teacherList)) {
            String teacherName = "";
            for (BDCourseTeacher teacher : teacherList) {
                teacherName += teacher.getTeacher_name() + "、";
            }
            return teacherName.substring(0, teacherName.length() - 1);
        }

        return "";
    }

    /**
     * This is the listener of the newest request. Each prepare, fetch or load call replaces it;
     * a still-pending earlier request reports to the listener it was started with.
     */
    private OnCourseVideoListener listener;

    /**
     * 处理视频列表
     */
    public synchronized void dispatchVideos(final List<CourseVideo> videos, int isAudio) {
        // Uses the listener field as it stands at the time of the call.
        dispatchVideos(videos, isAudio, listener);
    }

    private synchronized void dispatchVideos(final List<CourseVideo> videos, int isAudio, OnCourseVideoListener listener) {
        // A null list returns without calling the listener.
        if (videos == null) {
            return;
        }

        for (int i = 0; i < videos.size(); i++) {
            CourseVideo video = videos.get(i);
            // course_image is taken from each video's own cover image, and count and priority
            // follow list order, so the fourth of five videos gets priority 3 and video_count 5.
            video.setCourse_image(video.getCoverImage());
            video.setIsAudio(isAudio);
            video.setTeacherPosition(video.getTeacherPosition());
            video.setVideo_count(videos.size());
            video.setPriority(i);
        }

        if (listener != null) {
            // No course detail exists on this path, so null is passed.
            listener.onCourseVideoLoaded(null, videos);
        }
    }

    // 复制课程详情并填充视频
    public void prepareCourseVideos(final CourseDetail detail, String sceneId, int isAudio, final OnCourseVideoListener listener) {
        this.listener = listener;

        // The detail goes to JSON and back, and the parsed result, not the argument, is filled and
        // reported. If that result is null, the listener is not called.
        String courseDetail = GsonUtils.getInstance().toJsonOrNull(detail);
        CourseDetail fillDetail = GsonUtils.getInstance().fromJsonSafe(courseDetail, CourseDetail.class);

        fillDirectoryVideos(fillDetail, sceneId, isAudio);

        if (fillDetail != null && listener != null) {
            listener.onCourseVideoLoaded(fillDetail, fillDetail.gotCourseVideo());
        }
    }

    // 请求课程详情
    public void fetchCourseVideos(String appVer, String courserId, String sceneId, int isAudio, final OnCourseVideoListener listener) {
        // The listener must be stored before the callback is built, because the callback copies
        // the field in its constructor.
        this.listener = listener;
        Flowable request = HttpRestManager.getInstance()
            .createService(CourseRequestApi.class)
            .getCourseDetailScene(courserId, appVer, sceneId);

        HttpRxCom.subscribeWithCallback(request, new ReplayDetailCallback(courserId, isAudio));
    }

    // 请求下载视频列表
    public void loadNodeVideos(HDContext HDContext, int courseId, String type, int isAudio, final OnCourseVideoListener listener) {
        this.listener = listener;
        Flowable request = HttpRestManager
                .getInstance()
                .createService(StudyApi.class)
                .getDownloadData(courseId, type);

        // HDContext must be a Fragment whose progress bar is an XHDPageLoadingView, as both casts
        // require. The bar is set so the user cannot cancel it.
        final XHDPageLoadingView progressBar = (XHDPageLoadingView) HDContext.getXProgressBar();
        progressBar.setCancelByUser(false);
        HttpRxCom.subscribeWithFlag(request, new NodeVideosCallback(isAudio).setRefreshView(progressBar).bindFragment((Fragment) HDContext), true);
    }

    class NodeVideosCallback extends CallBackBinderAndRefresh<NodeVideosDonwloadData> {

        int isAudio;
        /**
         * This is set when the callback is created, so results go to the listener of the request
         * that created it even if the field is replaced in the meantime.
         */
        private final OnCourseVideoListener listener = CourserDetailHelper.this.listener;

        public NodeVideosCallback(int isAudio) {
            this.isAudio = isAudio;
        }

        @Override
        public void onSuccess(int code, NodeVideosDonwloadData data) {
            List<CourseVideo> videoList = data.getVideo_list();
            // A missing video list is handled like a failure, with the endpoint path as the
            // message and errorType 2.
            if (videoList == null) {
                if (listener != null) {
                    listener.onCourseVideoError("", "/v1.0/get_download_data", 2);
                }
            } else {
                dispatchVideos(videoList, isAudio, listener);
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            if (listener != null) {
                listener.onCourseVideoError("", "/v1.0/get_download_data", 2);
            }
        }
    }

    private class ReplayDetailCallback extends ReplayCourseDetailsResultCallBack {
        /**
         * Captured at construction, in the same way as the listener in NodeVideosCallback.
         */
        private final OnCourseVideoListener listener = CourserDetailHelper.this.listener;
        public ReplayDetailCallback(String courserId, int isAudio) {
            super(courserId, isAudio);
        }

        @Override
        public void onDetailFail(int code, Throwable t) {
            if (listener != null) {
                listener.onCourseVideoError("", "", 2);
            }
        }

        @Override
        public void onDetailSuccess(int code, CourseDetail detail) {
            // A null detail triggers neither callback, so the listener gets no report for that
            // request.
            if (detail != null && listener != null) {
                listener.onCourseVideoLoaded(detail, detail.gotCourseVideo());
            }
        }
    }
}
