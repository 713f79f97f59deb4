package com.eltalix.yanxishe.modules.course.content.entity;

/**
 * Where the series list reopens: the module and video last watched.
 */
public class LastVideoAnchorInfo {

    private String moduleId;
    private String videoId;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = String.valueOf(moduleId);
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
