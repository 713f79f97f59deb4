/*
 * Network response carrying one series video's introduction, manuscript, knowledge points and id,
 * each read back as non-null text.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import com.eltalix.connect.bean.BaseNetData;

public class SeriesVideoDetailModel extends BaseNetData {
    
    private String video_introduce;
    private String video_manuscript;
    private String knowledge_points;
    private String video_id;
    
    /**
     * Each getter returns "" rather than null, so a field missing from the response reads as empty
     * text.
     */
    public String getKnowledge_points() {
        return knowledge_points == null ? "" : knowledge_points;
    }
    
    public String getVideo_id() {
        return video_id == null ? "" : video_id;
    }
    
    public String getVideo_introduce() {
        return video_introduce == null ? "" : video_introduce;
    }
    
    public String getVideo_manuscript() {
        return video_manuscript == null ? "" : video_manuscript;
    }
    
    public void setKnowledge_points(String knowledge_points) {
        this.knowledge_points = knowledge_points;
    }
    
    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
    
    public void setVideo_introduce(String video_introduce) {
        this.video_introduce = video_introduce;
    }
    
    public void setVideo_manuscript(String video_manuscript) {
        this.video_manuscript = video_manuscript;
    }
    
    /**
     * Returns false unconditionally, overriding the BaseNetData method.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
