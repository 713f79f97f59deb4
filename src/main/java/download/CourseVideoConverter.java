/*
 * Turns stored download records (VideoDownloadInfo) into CourseVideo objects and opens the
 * matching offline screen for a tapped item. playVideo checks the index and reads the selected
 * record's video type. Types 1 and 2 go to addVideosToCourse, which converts every record and
 * opens a detail screen through CourseRouter. Any other type goes to openCourseVideoPlayer, which
 * keeps only records in the selected item's audio mode and opens the offline player. The static
 * converters need no instance; the two routing methods use the Context given to the constructor.
 */
package download;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.yanxishe.comdata.BDCourseVideo;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.tool.CourseRouter;
import com.eltalix.yanxishe.modules.course.tool.OfflineCourseRouter;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import app.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseVideoConverter {

    /**
     * Passed to both routers when a screen is opened; the static converters never read it.
     */
    private Context context = null;

    public CourseVideoConverter(Context context) {
        this.context = context;
    }

    /**
     * Converts the records in order and marks position 0 as first and the last position as last. A
     * one-element list therefore yields one video flagged both first and last, and an empty list
     * yields an empty result with no flags set. Each record's own is_audio value is used.
     */
    public static ArrayList<CourseVideo> toCourseVideos(List<VideoDownloadInfo> list) {
        ArrayList<CourseVideo> videos = new ArrayList();
        int i = 0;
        while (i < list.size()) {
            VideoDownloadInfo info = list.get(i);
            CourseVideo video = toCourseVideo(info, info.getIs_audio());
            if (i == 0) {
                video.setIsFirst(true);
            }
            if (i == list.size() - 1) {
                video.setIsLast(true);
            }
            videos.add(video);
            i++;
        }
        return videos;
    }

    /**
     * Copies one record into a new CourseVideo, taking course-level fields from getCourseData()
     * and per-video fields from the record itself. isAudio comes from the caller rather than the
     * record, and the timestamp and duration_second values are narrowed with int casts.
     */
    public static CourseVideo toCourseVideo(VideoDownloadInfo info, int isAudio) {
        CourseVideo video = new CourseVideo();
        video.setIsAudio(isAudio);
        video.setSceneId(info.getCourseData().getScene_id());
        video.setSku_mode(info.getCourseData().getSku_mode());
        video.setCompanyId(info.getCourseData().getCompany_id());
        video.setCourse_id(info.getCourseData().getCourseId());
        video.setVideo_id(info.getVideoId());
        video.setTitle(info.getVideoName());
        video.setCourse_image(info.getCourseData().getAlbumCover());
        video.setClient_time((int) info.getTimestamp());
        video.setAvatar(info.getCourseData().getAvatar());
        video.setTeacherName(info.getTeacherName());
        video.setCourse_name(info.getCourseData().getAlbumName());
        video.setTime(info.getDuration());
        video.setDuration((int) info.getDuration_second());
        video.setPart_id(info.getVideoPartId());
        video.setSemester_id(info.getCourseData().getSemesterId());
        video.setKnowledge_id(info.getVideoknowledgeId());
        video.setSeries_id(info.getCourseData().getSeriesId());
        video.setIs_Fm(info.getCourseData().getIs_fm());
        video.setType(info.getVideoType());
        video.setBack_image(info.getBack_image());
        video.setOnline_time(info.getOnline_time());
        return video;
    }

    private void addVideosToCourse(int select, List<VideoDownloadInfo> list) {
        int i;
        CourseVideo video;
        VideoDownloadInfo info2;
        ArrayList<CourseVideo> videos = new ArrayList();
        // The detail screen is chosen by the selected record's type, but the list built below
        // keeps every record. So select is passed to the router unchanged as the position in
        // videos.
        int type = list.get(select).getVideoType();
        for (i = 0; i < list.size(); i++) {
            info2 = list.get(i);
            int isAudio = info2.getIs_audio();
            video = new CourseVideo();
            video.setIsAudio(isAudio);
            video.setSku_mode(info2.getCourseData().getSku_mode());
            video.setCourse_id(info2.getCourseData().getCourseId());
            video.setVideo_id(info2.getVideoId());
            video.setTitle(info2.getVideoName());
            video.setCourse_image(info2.getCourseData().getAlbumCover());
            video.setClient_time((int) info2.getTimestamp());
            video.setAvatar(info2.getCourseData().getAvatar());
            video.setTeacherName(info2.getTeacherName());
            video.setCourse_name(info2.getCourseData().getAlbumName());
            video.setSku_mode(info2.getSku_mode());
            video.setTime(info2.getDuration());
            video.setDuration((int) info2.getDuration_second());
            video.setPart_id(info2.getVideoPartId());
            video.setSemester_id(info2.getCourseData().getSemesterId());
            video.setKnowledge_id(info2.getVideoknowledgeId());
            video.setSeries_id(info2.getCourseData().getSeriesId());
            video.setType(info2.getVideoType());
            video.setBack_image(info2.getBack_image());
            video.setLive_course_id(info2.getCourseData().getLive_course_id());
            videos.add(video);
        }
        // Only types 1 and 2 open a screen, and playVideo only calls this method for those two
        // types.
        if (type == 1) {
            CourseRouter.openOfflineTrainKnowledgeDetail(context, videos, select);
        } else if (type == 2) {
            CourseRouter.openOfflineTrainCourseDetail(context, videos, select);
        }

    }

    /**
     * Only items with the selected item's audio mode are kept, so the index is remapped. Example:
     * [audio A, video B, audio C] with select 2 gives [A, C] and selectedIndex 1.
     */
    private void openCourseVideoPlayer(int select, List<VideoDownloadInfo> list) {
        int i;
        ArrayList videos = new ArrayList();
        VideoDownloadInfo selectedInfo = list.get(select);
        int selectedIndex = 0;
        int is_audio = selectedInfo.getIs_audio();
        for (i = 0; i < list.size(); i++) {
            VideoDownloadInfo info = list.get(i);
            if (is_audio == info.getIs_audio()) {
                BDCourseVideo video = toCourseVideo(info, is_audio);
                // The selected record is found by video id. It shares its own audio mode, so it is
                // always kept; if several kept records share its id, the last one sets
                // selectedIndex.
                if (TextUtils.equals(selectedInfo.getVideoId(), video.getVideo_id())) {
                    selectedIndex = videos.size();
                }
                videos.add(video);
            }
        }
        OfflineCourseRouter.openOfflinePlayer(context, selectedIndex, is_audio, videos);

    }

    public void playVideo(int select, List<VideoDownloadInfo> list) {
        // An index outside the list returns without opening anything.
        if (!CollectionUtils.isValidIndex(list, select)) {
            return;
        }
        int videoType = list.get(select).getVideoType();
        if (videoType == 1 || videoType == 2) {
            addVideosToCourse(select, list);
        } else {
            openCourseVideoPlayer(select, list);
        }
    }

}
