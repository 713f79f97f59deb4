package com.eltalix.yanxishe.modules.course.content.entity.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of a series module: the inner row (type 2) under its ModuleVideo (type 1).
 */
public class SingleVideo implements MultiItemEntity, Serializable {

    @SerializedName("video_id")
    private String videoId;

    private String title;

    private String time;

    /**
     * Seconds already watched, as the server recorded them.
     */
    private int client_time;

    @Override
    public int getItemType() {
        return 2;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getClient_time() {
        return client_time;
    }
}
