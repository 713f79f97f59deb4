/*
 * A serializable wrapper around a list of TutorTeacher entries, each holding an image URL, name,
 * page URL and position. The list getter returns the field as stored, so it can be null, whereas
 * every TutorTeacher getter replaces a null string with an empty one.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;
import java.util.List;

public class DiscoveryTutorTeachers implements Serializable {

    private List<TutorTeacher> teacher_list;

    /**
     * Returns the stored list reference, so edits made through it change this object's list.
     */
    public List<TutorTeacher> getTeacher_list() {
        return teacher_list;
    }

    public void setTeacher_list(List<TutorTeacher> teacher_list) {
        this.teacher_list = teacher_list;
    }

    public static class TutorTeacher implements Serializable {

        private String img_url;
        private String name;
        private String page_url;
        private String position;

        public String getImg_url() {
            return img_url == null ? "" : img_url;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getPage_url() {
            return page_url == null ? "" : page_url;
        }

        public String getPosition() {
            return position == null ? "" : position;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
