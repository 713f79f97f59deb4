package com.eltalix.yanxishe.modules.account.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.google.gson.annotations.SerializedName;

/**
 * The home page's floating resource window (悬浮窗): its picture, the page it opens and whether the
 * user may close it.
 */
public class SuspendInfo extends BaseNetData {
    private String title;
    @SerializedName("img_id")
    private String imgId;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("page_url")
    private String pageUrl;
    /**
     * 1: the close button shows.
     */
    @SerializedName("can_close")
    private int canClose;
    /**
     * The new-user gift bag's wording and the time its gift expires, shown as received.
     */
    private String tips;
    private String expire_time;

    public String getTitle() {
        return title;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public int getCanClose() {
        return canClose;
    }

    public String getTips() {
        return tips;
    }

    public String getExpire_time() {
        return expire_time;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
