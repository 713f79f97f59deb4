package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;

/**
 * The company area's home (/course/user_main_page): its header card.
 */
public class CompayHomeNetData extends BaseNetData implements Serializable {
    private CompayHomeCard head_banner;

    public CompayHomeCard getHead_banner() {
        return head_banner;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * The header card: the company, the greeting and department of the user, the welcome title,
     * its colours and images, and the page its start button opens.
     */
    public static class CompayHomeCard implements Serializable {
        private String company;
        private String hi_str;
        private String department;
        private String title;
        private String back_color;
        private String back_img_url;
        private String top_img_url;
        private String bottom_img_url;
        private String page_url;

        public String getCompany() {
            return company;
        }

        public String getHi_str() {
            return hi_str;
        }

        public String getDepartment() {
            return department;
        }

        public String getTitle() {
            return title;
        }

        public String getBack_color() {
            return back_color;
        }

        public String getBack_img_url() {
            return back_img_url;
        }

        public String getTop_img_url() {
            return top_img_url;
        }

        public String getBottom_img_url() {
            return bottom_img_url;
        }

        public String getPage_url() {
            return page_url;
        }
    }
}
