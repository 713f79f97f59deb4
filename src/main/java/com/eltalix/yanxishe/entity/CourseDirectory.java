/*
 * Holds the table of contents for a course as a language, a list of CourseVideo entries and a last
 * video number, and offers a static lookup that finds one entry by its video id.
 */
package com.eltalix.yanxishe.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class CourseDirectory extends BaseNetData {
    private String language;
    private List<CourseVideo> directory;
    private int last_video_no;

    /**
     * Scans the directory in list order and returns the first entry whose id matches; a null
     * CourseDirectory, a null list or no match gives null, and null entries are skipped.
     * TextUtils.equals treats two nulls as equal, so a null vid matches the first video whose id
     * is also null. Example: entries [v1, null, v2] with vid "v2" return the third element.
     */
    public static CourseVideo findCourseVideoByVideoId(CourseDirectory courseDirectory, String vid) {
        if (null == courseDirectory || null == courseDirectory.getDirectory()) {
            return null;
        }
        List<CourseVideo> videos = courseDirectory.getDirectory();
        for (CourseVideo video : videos) {
            if (video != null && TextUtils.equals(vid, video.getVideo_id())) {
                return video;
            }
        }
        return null;
    }

    public List<CourseVideo> getDirectory() {
        return directory;
    }

    public String getLanguage() {
        return language;
    }

    public int getLast_video_no() {
        return last_video_no;
    }

    public void setDirectory(List<CourseVideo> directory) {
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
        StringBuilder builder = new StringBuilder();
        builder.append("CourseDirectory [language=");
        builder.append(language);
        builder.append(", directory=");
        builder.append(directory);
        builder.append(", last_video_no=");
        builder.append(last_video_no);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Returns false unconditionally, so this response never reports further data to load.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
