package duration;

import com.eltalix.yanxishe.comdata.BDCourseVideo;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

/**
 * Builds the study-time model of one played video: which course and video, how it is played
 * (video type, media type, the page it is played from, offline or online, audio or video).
 */
public class DurationFactory {

    public static CourseDurationModel create(BDCourseVideo courseVideo, String videoType, String mediaType, String pageFrom,
                                             boolean isLocal, boolean isAudio) {
        if (courseVideo == null) {
            return null;
        }
        CourseDurationModel model = new CourseDurationModel(courseVideo.getCourse_id(), courseVideo.getVideo_id(),
                courseVideo.getSku_mode(), pageFrom, CourseDurationModel.STUDY_TYPE_VIDEO);
        model.setVideoType(videoType);
        model.setMediaType(mediaType);
        model.setSceneId(courseVideo.getSceneId());
        model.setVideoLength(courseVideo.getDuration());
        model.setIsOnline(isLocal ? "no" : "yes");
        model.setIsAudio(isAudio);
        return model;
    }

    /**
     * The watch source is the recommendation request the video was opened from; the duration
     * report sends it as request_id.
     */
    public static CourseDurationModel create(CourseVideo courseVideo, String videoType, String mediaType, String pageFrom,
                                             boolean isLocal, boolean isAudio, String watchSource) {
        CourseDurationModel model = create(courseVideo, videoType, mediaType, pageFrom, isLocal, isAudio);
        if (model != null) {
            model.setRecommendRequestId(watchSource);
        }
        return model;
    }
}
