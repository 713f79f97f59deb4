/*
 * Holds the parts of one training course node, each a TrainCourse with its CourseVideo, together
 * with course id, node name and quiz data. getCourseVideoList flattens the parts into a list of
 * videos. compareProgressWithServer merges locally saved watch progress from CourseProgressModel
 * into those same videos. It changes them in place, so it must run after the response is parsed
 * and before progress is read from the videos.
 */
package com.eltalix.yanxishe.modules.college.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.database.model.CourseProgressModel;
import com.eltalix.yanxishe.entity.CourseVideo;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class TrainCourseList extends BaseNetData {
    private List<TrainCourse> part_list;
    private String exercise_wording;
    private String course_id;
    private String node_name;
    private String quiz_image;
    private int is_online;

    public static List<CourseVideo> getCourseVideoList(TrainCourseList trainCourseList) {
        // Always returns a new list, which is empty when the argument or its part list is null or
        // empty. Otherwise it holds one entry per part in order, and a part without a video adds
        // null.
        List<CourseVideo> courseVideoList = new ArrayList<>();

        if (trainCourseList == null || CollectionUtils.isEmpty(trainCourseList.getPart_list())) {
            return courseVideoList;
        } else {
            for (TrainCourse trainCourse : trainCourseList.getPart_list()) {
                courseVideoList.add(trainCourse.getVideo());
            }
        }
        return courseVideoList;
    }

    public void compareProgressWithServer() {
        List<TrainCourse> trainCourseList = getPart_list();
        if (CollectionUtils.isEmpty(trainCourseList)) {
            return;
        }

        // The sku mode of the first part's video is used for the lookup of all parts. If that
        // video is missing the empty string is used, and a null sku mode on an existing video
        // stops the merge.
        String skuMode = trainCourseList.get(0).getVideo() == null ? "" : trainCourseList.get(0).getVideo().getSku_mode();
        if (skuMode == null) {
            return;
        }

        // Loads local progress records for this sku mode and course id; a null result leaves every
        // video unchanged.
        List<CourseProgressModel> courseProgressModelList = CourseProgressModel.findCourseProgressModelByCourseId(skuMode, getCourse_id());
        if (courseProgressModelList == null) {
            return;
        }

        // For each video, only the first record with a matching video id counts, because the break
        // below skips any later records with the same id. Parts without a video are skipped.
        for (TrainCourse trainCourse : trainCourseList) {
            CourseVideo video = trainCourse.getVideo();
            if (video == null) {
                continue;
            }

            for (CourseProgressModel progressModel : courseProgressModelList) {
                if (TextUtils.equals(video.getVideo_id(), progressModel.getVideoId())) {
                    //读取一次server数据之后谁的进度更新了，就采用谁的
                    if (video.getClient_time() < progressModel.getTime()) {
                        int progress = 0;
                        // If the stored progress cannot be parsed as a number, the error is logged
                        // and progress 0 is written, which resets the video's watch progress.
                        try {
                            progress = progressModel.getIntProgress();
                        } catch (NumberFormatException e) {
                            EltaLixLog.logThrowable(e);
                        }
                        video.setWatch_progress(progress);
                    }
                    break;
                }
            }
        }
    }

    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    public String getExercise_wording() {
        return exercise_wording == null ? "" : exercise_wording;
    }

    public int getIs_online() {
        return is_online;
    }

    public String getNode_name() {
        return node_name == null ? "" : node_name;
    }

    public List<TrainCourse> getPart_list() {
        return part_list;
    }

    public String getQuiz_image() {
        return quiz_image;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setExercise_wording(String exercise_wording) {
        this.exercise_wording = exercise_wording;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public void setPart_list(List<TrainCourse> part_list) {
        this.part_list = part_list;
    }

    public void setQuiz_image(String quiz_image) {
        this.quiz_image = quiz_image;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
