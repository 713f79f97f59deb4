/*
 * Parses a list of semesters under "semester_list", each with an id, a name and its own class
 * list, so classes arrive grouped by semester. SemesterInfo is a static Serializable class, so it
 * can be serialized apart from the outer bean. hasMoreData returns false, meaning one response
 * holds every semester. toString prints the nested lists through their elements' own toString.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

/**
 * 校友列表的期的实体类
 */
public class ZalverelSemesterBean extends BaseNetData {
    @SerializedName("semester_list")
    private List<SemesterInfo> semesterList;

    public List<SemesterInfo> getSemesterList() {
        return semesterList;
    }

    public void setSemesterList(List<SemesterInfo> semesterList) {
        this.semesterList = semesterList;
    }

    @Override
    public String toString() {
        return "ZalverelSemesterBean{" +
                "semesterList=" + semesterList +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * 期的信息
     */
    public static class SemesterInfo implements Serializable {

        /**
         * Serializing a SemesterInfo also requires every ZalverelClass in classList to be
         * Serializable. A missing id leaves 0.
         */
        @SerializedName("semester_id")
        private int semesterId;
        @SerializedName("semester_name")
        private String semesterName;
        /**
         * Each semester nests its own classes under the same "class_list" key that
         * ZalverelClassNetData uses at top level.
         */
        @SerializedName("class_list")
        private List<ZalverelClass> classList;

        /**
         * Returns the stored list itself rather than a copy, so changes made through it change
         * this object.
         */
        public List<ZalverelClass> getClassList() {
            return classList;
        }

        public int getSemesterId() {
            return semesterId;
        }

        public String getSemesterName() {
            return semesterName;
        }

        public void setClassList(List<ZalverelClass> classList) {
            this.classList = classList;
        }

        public void setSemesterId(int semesterId) {
            this.semesterId = semesterId;
        }

        public void setSemesterName(String semesterName) {
            this.semesterName = semesterName;
        }

        /**
         * Nests each class in the output through ZalverelClass's own toString.
         */
        @Override
        public String toString() {
            return "SemesterInfo{" +
                    "semesterId=" + semesterId +
                    ", semesterName='" + semesterName + '\'' +
                    ", classList=" + classList +
                    '}';
        }
    }
}
