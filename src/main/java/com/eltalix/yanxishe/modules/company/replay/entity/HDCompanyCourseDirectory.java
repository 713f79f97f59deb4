/*
 * Holds one course directory: a language value, its list of videos, and a last-played video
 * number. The static finder searches a directory's video list by video id, and hasMoreData reports
 * that there is no paging.
 */
package com.eltalix.yanxishe.modules.company.replay.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * 企业版课程目录类
 */
public class HDCompanyCourseDirectory extends BaseNetData {
    /**
     * 语言
     */
    private String language;

    /**
     * 课程目录视频列表
     */
    private List<HDCompanyCourseVideo> directory;

    /**
     * 最后一次播放视频的标识
     */
    private int last_video_no;

    /**
     * Scans the list linearly and returns the first video whose id equals videoId, skipping null
     * entries. TextUtils.equals treats two nulls as equal, so a null videoId matches the first
     * item whose id is null. Returns null when the directory or its list is null, or when nothing
     * matches.
     */
    public static HDCompanyCourseVideo findCourseVideoByVideoId(HDCompanyCourseDirectory directory, String videoId) {
        HDCompanyCourseVideo result = null;
        if (directory == null || directory.getDirectory() == null) {
            return result;
        }
        for (HDCompanyCourseVideo item : directory.getDirectory()) {
            if (item != null) {
                if (TextUtils.equals(videoId, item.getVideo_id())) {
                    result = item;
                    break;
                }
            }
        }
        return result;
    }

    public List<HDCompanyCourseVideo> getDirectory() {
        return directory;
    }

    public String getLanguage() {
        return language;
    }

    public int getLast_video_no() {
        return last_video_no;
    }

    /**
     * Always false, because a directory is delivered whole with no paging.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public void setDirectory(List<HDCompanyCourseVideo> directory) {
        this.directory = directory;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLast_video_no(int last_video_no) {
        this.last_video_no = last_video_no;
    }

    @Override
    public String toString() {
        // The directory part prints through List.toString, which calls each video's own toString.
        return "CourseDirectory [language=" + language + ", directory=" + directory + ", last_video_no=" + last_video_no
                + "]";
    }
}
