package com.eltalix.yanxishe.modules.company.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A row of a company course's detail shown with avatars: the course materials (info: logo, title,
 * page) and the colleagues learning it at the same time (meanwhile: head_list, title, page).
 */
public class StudyUsersInfo implements Serializable {
    private List<String> logo;
    private List<String> head_list;
    private String title;
    private String page_url;

    public List<String> getLogo() {
        return logo;
    }

    public List<String> getHead_list() {
        return head_list;
    }

    public String getTitle() {
        return title;
    }

    public String getPage_url() {
        return page_url;
    }

    public boolean hasStudyUsers() {
        return head_list != null && !head_list.isEmpty();
    }
}
