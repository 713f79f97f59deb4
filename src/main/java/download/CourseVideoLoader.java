/*
 * Turns course data into CourseVideo lists that are ready for download and hands them to a
 * LoadListener. loadVideos fills a parsed copy of a CourseDetail synchronously. fetchVideosBySku
 * requests the course detail. loadCourseVideos requests download data and finishes in
 * prepareVideos. Each of these three stores its listener in the shared field before it creates its
 * callback, and each callback captures that field when it is constructed, so a response reaches
 * the listener of the call that started it.
 */
package download;

import androidx.fragment.app.Fragment;

import com.eltalix.connect.ApiResponseParser;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.NodeVideosDonwloadData;

import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import callback.NetCallback;
import app.common.CollectionUtils;
import course.net.CourseDetailCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.ui.progress.ProgressView;

import io.reactivex.Flowable;

import java.util.List;

public class CourseVideoLoader {

    /**
     * The listener of the newest load call. A response still pending from an earlier call reports
     * to the listener that call was given.
     */
    private LoadListener listener;

    /**
     * Only the first directory entry is filled. Each of its videos gets the list size as its
     * count, its index as its priority and the given scene id, and then the course fields. Null
     * data, a null directory list or an empty one leave everything untouched. Being static
     * synchronized, this method locks on the class, which is a separate lock from the instance
     * lock that prepareVideos takes.
     */
    public static synchronized void fillVideos(CourseDetail data, String sceneId, int isAudio) {
        if (data == null || data.getI18n_directory() == null) {
            return;
        }
        List<CourseDirectory> courseItems = data.getI18n_directory();
        if (CollectionUtils.isValidIndex(courseItems, 0)) {
            CourseDirectory courseDirectory = data.getI18n_directory().get(0);

            List<CourseVideo> courseVideos = courseDirectory.getDirectory();
            for (int i = 0; i < courseVideos.size(); i++) {
                CourseVideo courseVideo = courseVideos.get(i);
                CourseBase courseMeta = data.getCourse_meta();
                courseVideo.setVideo_count(courseVideos.size());
                courseVideo.setPriority(i);
                courseVideo.setSceneId(sceneId);
                fillVideoFields(courseVideo, courseMeta, isAudio);
            }
        }
    }

    /**
     * Copies course-level fields onto one video. With a non-empty teacher list, the joined names
     * and the first teacher's avatar are used; otherwise the course's single teacher name and
     * avatar fields are used. Series flags are copied only when series info exists; without it the
     * video keeps whatever values it already had.
     */
    private static void fillVideoFields(CourseVideo courseVideo, CourseBase courseMeta, int isAudio) {
        String teacherNames;
        String teacherAvatar;
        courseVideo.setIsAudio(isAudio);
        courseVideo.setCourse_id(courseMeta.getCourse_id());
        courseVideo.setCourse_image(courseMeta.getCover_image_1x2());
        courseVideo.setCoverImage(courseMeta.getCover_image());
        courseVideo.setCourse_name(courseMeta.getTitle());

        if (!CollectionUtils.isEmpty(courseMeta.getTeacher_list())) {
            teacherNames = joinTeacherNames(courseMeta.getTeacher_list());
            teacherAvatar = courseMeta.getTeacher_list().get(0).getTeacher_head_image();
        } else {
            teacherNames = courseMeta.getTeacher_name();
            teacherAvatar = courseMeta.getTeacher_head_image();
        }

        courseVideo.setTeacherName(teacherNames);
        courseVideo.setTeacherPosition(courseMeta.getTeacher_position());
        courseVideo.setAvatar(teacherAvatar);
        courseVideo.setCourse_id(courseMeta.getCourse_id());
        courseVideo.setSku_mode(courseMeta.getSku_mode());
        courseVideo.setSku_name(courseMeta.getSku_name());
        courseVideo.setCompanyId(courseMeta.getCompany_id());
        if (courseMeta.getSeries_info() != null) {
            courseVideo.setIs_series(courseMeta.getSeries_info().getIs_series());
            courseVideo.setSeries_type(courseMeta.getSeries_info().getSeries_type());
        }
    }


    /**
     * Joins the names with the 、 separator and then cuts the trailing separator: teachers A and B
     * give "A、B、", which becomes "A、B". An empty list returns the empty string.
     */
    public static String joinTeacherNames(List<BDCourseTeacher> teacherList) {
        String teacherNames = "";
        if (CollectionUtils.isEmpty(teacherList)) {
            return teacherNames;
        }
        for (BDCourseTeacher teacher : teacherList) {
            teacherNames += teacher.getTeacher_name() + "、";
        }
        return teacherNames.substring(0, teacherNames.length() - 1);
    }

    /**
     * Reports through whatever listener the newest load call stored, not through one bound to a
     * particular request.
     */
    public synchronized void prepareVideos(List<CourseVideo> videos, int isAudio) {
        prepareVideos(videos, isAudio, listener);
    }

    /**
     * Prepares the download-data videos in place: the cover image becomes the course image, and
     * count and priority follow list position, so the third of five gets count 5 and priority 2.
     * The listener receives null course data because this path has no CourseDetail.
     */
    private synchronized void prepareVideos(List<CourseVideo> videos, int isAudio, LoadListener listener) {
        if (videos == null) {
            return;
        }
        for (int i = 0; i < videos.size(); i++) {
            CourseVideo courseVideo = videos.get(i);
            courseVideo.setCourse_image(courseVideo.getCoverImage());
            courseVideo.setIsAudio(isAudio);
            courseVideo.setTeacherPosition(courseVideo.getTeacherPosition());
            courseVideo.setVideo_count(videos.size());
            courseVideo.setPriority(i);
        }

        if (listener != null) {
            listener.onLoaded(null, videos);
        }
    }

    public void loadVideos(CourseDetail data, String sceneId, int isAudio, LoadListener listener) {
        this.listener = listener;
        // The filling below works on the object parsed back from this JSON, not on the caller's
        // data. If parsing gives null, fillVideos returns and the listener is not called.
        String json = ApiResponseParser.getInstance().toJsonIfNotNull(data);
        CourseDetail courseData = ApiResponseParser.getInstance().fromJsonSafe(json, CourseDetail.class);
        fillVideos(courseData, sceneId, isAudio);
        if (courseData != null && listener != null) {
            listener.onLoaded(courseData, courseData.gotCourseVideo());
        }
    }

    private class DetailCallback extends CourseDetailCallback {
        /**
         * This initializer runs when the callback is constructed, which is why fetchVideosBySku
         * assigns this.listener before creating it.
         */
        private final LoadListener listener = CourseVideoLoader.this.listener;

        public DetailCallback(String scenesId, int isAudio) {
            super(scenesId, isAudio);
        }

        @Override
        public void onFailure(int statusCode, Throwable error) {
            if (listener != null) {
                // Failure is reported as error type 2 with an empty api, unlike
                // NodeVideosCallback, which names its endpoint.
                listener.onError("", "", 2);
            }
        }

        @Override
        public void onDetailLoaded(int isAudio, CourseDetail data) {
            // A null detail is ignored, so in that case the listener hears nothing.
            if (data != null && listener != null) {
                listener.onLoaded(data, data.gotCourseVideo());
            }
        }
    }

    public void fetchVideosBySku(String id, String key, String token, int isAudio, LoadListener listener) {
        this.listener = listener;
        Flowable downItemsFlowable = HttpRestManager.getInstance().createService(CourseRequestApi.class)
                .getCourseDetailScene(token, id, key);
        // The key doubles as the scene id of the callback.
        HttpResultMerger.subscribeWithCallback(downItemsFlowable, new DetailCallback(key, isAudio));
    }

    public void loadCourseVideos(final ProgressView progressView, int id, String key, int isAudio, LoadListener listener) {
        this.listener = listener;
        Flowable downItemsFlowable = HttpRestManager.getInstance().createService(StudyApi.class)
                .getDownloadData(id, key);
        // progressView must be a Fragment whose getXProgressBar returns an XHDPageLoadingView;
        // anything else fails these casts with ClassCastException.
        XHDPageLoadingView xhdPageLoadingView = (XHDPageLoadingView) progressView.getXProgressBar();
        xhdPageLoadingView.setCancelByUser(false);
        HttpResultMerger.subscribeWithFlagAndCallback(downItemsFlowable, new NodeVideosCallback(isAudio)
                .bindLoadingView(xhdPageLoadingView)
                .bindLifeCycle((Fragment) progressView), true);
    }

    class NodeVideosCallback extends NetCallback<NodeVideosDonwloadData> {
        int isAudio;
        private final LoadListener listener = CourseVideoLoader.this.listener;

        public NodeVideosCallback(int isAudio) {
            this.isAudio = isAudio;
        }

        @Override
        public void onSuccess(int statusCode, NodeVideosDonwloadData data) {
            List<CourseVideo> videos = data.getVideo_list();
            // A response without a video list is treated the same as a failed download-data call.
            if (videos == null) {
                if (listener != null) {
                    listener.onError("", "/v1.0/get_download_data", 2);
                }
                return;
            }
            prepareVideos(videos, isAudio, listener);
        }

        @Override
        public void onFail(int errorCode, Throwable error) {
            if (listener != null) {
                listener.onError("", "/v1.0/get_download_data", 2);
            }
        }
    }

    /**
     * onLoaded receives null course data from the download-data path, and a CourseDetail from
     * loadVideos and DetailCallback.
     */
    public interface LoadListener {

        void onLoaded(CourseDetail courseData, List<CourseVideo> data);

        void onError(String tag, String api, int errorType);
    }
}
