package com.eltalix.yanxishe.modules.innovation.alberel.entity;

import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;
import com.eltalix.yanxishe.square.discussion.entity.Subject;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the home response. model_type, title, operate_title and page_url match the fields
 * of AlberelTitleItem. data_list holds discussion subjects and live_list holds live cards,
 * and either may be null. Because the class is Serializable, Subject and P2PLiveCardEntity must
 * also serialize for the whole object to serialize.
 */
public class MultiCourseItem implements Serializable {

    private int model_type;
    private String title;
    private String operate_title;
    private String page_url;
    private List<Subject> data_list;
    private List<P2PLiveCardEntity> live_list;

    public int getModel_type() {
        return model_type;
    }

    public String getTitle() {
        return title;
    }

    public String getOperate_title() {
        return operate_title;
    }

    public String getPage_url() {
        return page_url;
    }

    public List<Subject> getData_list() {
        return data_list;
    }

    public List<P2PLiveCardEntity> getLive_list() {
        return live_list;
    }

    public void setModel_type(int model_type) {
        this.model_type = model_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOperate_title(String operate_title) {
        this.operate_title = operate_title;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setData_list(List<Subject> data_list) {
        this.data_list = data_list;
    }

    public void setLive_list(List<P2PLiveCardEntity> live_list) {
        this.live_list = live_list;
    }
}
