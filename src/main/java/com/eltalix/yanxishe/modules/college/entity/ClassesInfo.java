/*
 * Holds the course home page reply from getHomeData. It carries class and semester details, online
 * and behind flags, the current node, study progress, schedule, share info, report status and the
 * course list. Two getters do more than read. getCourse_list writes semester, online flag and
 * position into every course and recomputes hasPilot. getProgress_config copies ranking and total
 * study time into the progress object. Both change shared objects in place, so what they write
 * follows semester_id, is_online, ranking and total_study_time as they stand at the moment of the
 * read.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class ClassesInfo extends BaseNetData {
    /**
     * Set by getCourse_list, which works it out again from the list on every read, or by
     * setHasPilot. isHasPilot stays false until the course list has been read once.
     */
    boolean hasPilot = false;

    private int semester_id;
    private String class_name;
    private int course_index;
    private int is_online;
    private int is_behind;
    private boolean isBehind;
    private int is_info_completed;
    private boolean isInfoCompleted;
    private String cur_node_name;
    private ClassStudyProgress progress_config;
    private ScheduleInfo schedule_info;
    private List<ClassInfo> course_list;
    private int ranking;//排名
    private float total_study_time;
    private int refresh_time;//是否需要刷新好的数据
    private SxyScheduleShareInfo share_info;
    private int report_status;
    private boolean isReportCardUpadte;
    private String sku_name;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public String getClass_name() {
        return class_name;
    }

    public int getCourse_index() {
        return course_index;
    }

    /**
     * Each call writes semesterId, isOnline and index into every course. Courses before the first
     * type-1 course get i + 1. That course and everything after it get i. For types [0, 1, 0] this
     * gives 1, 1, 2, and for [0, 0] it gives 1, 2. Every read gives the same indices.
     */
    public List<ClassInfo> getCourse_list() {
        // With a null list nothing is written, and hasPilot keeps the value left by the previous
        // read or by setHasPilot.
        if (course_list != null) {
            // Reset before each pass, so a list that has no type-1 course leaves it false even if
            // an earlier list had one.
            hasPilot = false;
            for (int i = 0; i < course_list.size(); i++) {
                ClassInfo item = course_list.get(i);
                item.setSemesterId(semester_id);
                // isOnline() is read on every pass, so a change made with setIs_online reaches the
                // courses only at the next read of the list.
                item.setOnline(isOnline());
                if (!hasPilot && item.getCourse_type() == 1) {
                    hasPilot = true;
                }
                if (hasPilot) {
                    item.setIndex(i);
                } else {
                    item.setIndex(i + 1);
                }
            }
        }
        return course_list;
    }

    public String getCur_node_name() {
        return cur_node_name;
    }

    public int getIs_behind() {
        return is_behind;
    }

    public int getIs_info_completed() {
        return is_info_completed;
    }

    public int getIs_online() {
        return is_online;
    }

    public ClassStudyProgress getProgress_config() {
        if (progress_config != null) {
            // Overwrites the progress object's own values on every read. With ranking 3 here and 0
            // in progress_config, the caller gets 3. Values set directly on progress_config are
            // lost at the next read.
            progress_config.setTotal_study_time(total_study_time);
            progress_config.setRanking(ranking);
        }
        return progress_config;
    }

    public int getRanking() {
        return ranking;
    }

    public int getRefresh_time() {
        return refresh_time;
    }

    public int getReport_status() {
        return report_status;
    }

    public ScheduleInfo getSchedule_info() {
        return schedule_info;
    }

    public int getSemester_id() {
        return semester_id;
    }

    public SxyScheduleShareInfo getShare_info() {
        return share_info;
    }

    public String getSku_name() {
        // Null becomes an empty string, so callers get no null here.
        return sku_name == null ? "" : sku_name;
    }

    public float getTotal_study_time() {
        return total_study_time;
    }

    public boolean isBehind() {
        // Only is_behind == 1 gives true.
        return 1 == is_behind;
    }

    public boolean isHasPilot() {
        return hasPilot;
    }

    public boolean isInfoCompleted() {
        // Only is_info_completed == 1 counts as completed.
        return 1 == is_info_completed;
    }

    /**
     * 课程是否是线上的
     */
    public boolean isOnline() {
        // Only the value 1 counts; 0, 2 or a negative value mean not online.
        return 1 == is_online;
    }

    public boolean isReportCardUpadte() {
        // Any nonzero report_status gives true; both 1 and -1 do, and only 0 gives false.
        return 0 != report_status;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setCourse_index(int course_index) {
        this.course_index = course_index;
    }

    public void setCourse_list(List<ClassInfo> course_list) {
        this.course_list = course_list;
    }

    public void setCur_node_name(String cur_node_name) {
        this.cur_node_name = cur_node_name;
    }

    public void setHasPilot(boolean hasPilot) {
        this.hasPilot = hasPilot;
    }

    public void setIs_behind(int is_behind) {
        this.is_behind = is_behind;
    }

    public void setIs_info_completed(int is_info_completed) {
        this.is_info_completed = is_info_completed;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public void setProgress_config(ClassStudyProgress progress_config) {
        this.progress_config = progress_config;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setRefresh_time(int refresh_time) {
        this.refresh_time = refresh_time;
    }

    public void setReportCardUpadte(boolean reportCardUpadte) {
        isReportCardUpadte = reportCardUpadte;
    }

    public void setReport_status(int report_status) {
        this.report_status = report_status;
    }

    public void setSchedule_info(ScheduleInfo schedule_info) {
        this.schedule_info = schedule_info;
    }

    public void setSemester_id(int semester_id) {
        this.semester_id = semester_id;
    }

    public void setShare_info(SxyScheduleShareInfo share_info) {
        this.share_info = share_info;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public void setTotal_study_time(float total_study_time) {
        this.total_study_time = total_study_time;
    }
}
