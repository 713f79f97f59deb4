/*
 * Response for the study plan page header and its state tabs. It holds a title, two image fields
 * and a list of Tab entries, where each Tab pairs a state title with an integer index. hasMoreData
 * always returns false. Tab implements Serializable on its own.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.ArrayList;

public class CompanyStudyPlanTabsBean extends BaseNetData {
    private String head_title;
    private String head_bk_img;
    private String head_img;

    /**
     * Keeps the order of the response; null when the response has no list.
     */
    private ArrayList<Tab> state_list;


    public static class Tab implements Serializable {
        /** 状态名 */
        private String state_title;
        /**
         * Stored exactly as received and paired with state_title; it is not checked for range or
         * for duplicates.
         */
        private int state_index;

        public int getState_index() {
            return state_index;
        }

        public String getState_title() {
            return state_title;
        }

        public void setState_index(int state_index) {
            this.state_index = state_index;
        }

        public void setState_title(String state_title) {
            this.state_title = state_title;
        }

        @Override
        public String toString() {
            // Example: a tab titled "All" with index 2 prints Tab{state_title='All',
            // state_index=2}.
            return "Tab{" +
                    "state_title='" + state_title + '\'' +
                    ", state_index=" + state_index +
                    '}';
        }
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public ArrayList<Tab> getState_list() {
        return state_list;
    }

    public String getHead_bk_img() {
        return head_bk_img;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getHead_title() {
        return head_title;
    }

    public void setHead_bk_img(String head_bk_img) {
        this.head_bk_img = head_bk_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setHead_title(String head_title) {
        this.head_title = head_title;
    }

    public void setState_list(ArrayList<Tab> state_list) {
        this.state_list = state_list;
    }


}
