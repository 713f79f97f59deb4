/*
 * data, class_list and each entry field stay null or 0 until filled from outside. Callers walk
 * getData and then getClass_list, checking each for null before iterating.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.connect.BaseContent;

import java.util.List;

/**
 * The classes a notice can be shared to: data.class_list, each class with its id, its community id
 * and its name.
 */
public class ClassShareBean extends BaseContent {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ClassListBean> class_list;

        public List<ClassListBean> getClass_list() {
            return class_list;
        }

        public static class ClassListBean {
            /**
             * class_id is an int while community_id is text, so the two ids are compared
             * differently.
             */
            private int class_id;
            private String community_id;
            private String name;

            public int getClass_id() {
                return class_id;
            }

            /**
             * class_id and community_id have setters and name has none, so an entry can be pointed
             * at another class while keeping its shown name.
             */
            public void setClass_id(int class_id) {
                this.class_id = class_id;
            }

            public String getCommunity_id() {
                return community_id;
            }

            public void setCommunity_id(String community_id) {
                this.community_id = community_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
