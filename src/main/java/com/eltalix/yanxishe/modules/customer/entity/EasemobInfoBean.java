/*
 * Holds the customer-service setup response: chat contact details in EasemobInfo, a form-filling
 * flag with its welcome and thanks wordings, and an optional course jump target in PeriodJumpInfo.
 * The outer class and both nested holders are filled through setters and read back through
 * getters, with no calls between them. EasemobInfo and MenuList are Serializable, unlike
 * PeriodJumpInfo. EasemobInfo also builds a short region-and-channel line from its own fields.
 */
package com.eltalix.yanxishe.modules.customer.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

public class EasemobInfoBean extends BaseNetData{
    /**
     * 是否需要填表
     */
    private static final int NEED_FILL_FORM = 1;

    private EasemobInfo easemob_info;

    /**
     * 填写表单后的回复消息提示
     */
    private String fill_thanks_wording;

    private String fill_welcome_wording;

    /**
     * 是否需要填写表单
     */
    private int need_fill_form;

    /**
     * 课程开学跳转信息
     */
    private PeriodJumpInfo period_jump_info;

    public EasemobInfo getEasemob_info() {
        return easemob_info;
    }

    public String getFill_thanks_wording() {
        return fill_thanks_wording;
    }

    public String getFill_welcome_wording() {
        return fill_welcome_wording;
    }

    public int getNeed_fill_form() {
        return need_fill_form;
    }

    public PeriodJumpInfo getPeriod_jump_info() {
        return period_jump_info;
    }

    /**
     * Compares need_fill_form with NEED_FILL_FORM (1), so only 1 gives true; 0, 2 or the default 0
     * of a never-set field all give false.
     */
    public boolean isNeedFillForm(){
        return need_fill_form == NEED_FILL_FORM ? true : false;
    }

    public void setEasemob_info(EasemobInfo easemob_info) {
        this.easemob_info = easemob_info;
    }

    public void setFill_thanks_wording(String fill_thanks_wording) {
        this.fill_thanks_wording = fill_thanks_wording;
    }

    public void setFill_welcome_wording(String fill_welcome_wording) {
        this.fill_welcome_wording = fill_welcome_wording;
    }

    public void setNeed_fill_form(int need_fill_form) {
        this.need_fill_form = need_fill_form;
    }

    public void setPeriod_jump_info(PeriodJumpInfo period_jump_info) {
        this.period_jump_info = period_jump_info;
    }

    /**
     * Returns false unconditionally; this response has no further pages.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Target of a course-start jump, a page address and its title, both null until set.
     */
    public static class PeriodJumpInfo {

        private String page_url;
        private String title;

        public String getPage_url() {
            return page_url;
        }

        public String getTitle() {
            return title;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Contact details for a chat session; LocalMessage.saveinformationMessage uses im_service_id
     * as the recipient and the three region and channel fields as its text.
     */
    public static class EasemobInfo implements Serializable{
        /**
         * 市
         */
        private String city_name;
        /**
         * 客服组名
         */
        private String group_name;
        /**
         * 客服ID
         */
        private String im_service_id;
        /**
         * 所属频道
         */
        private String know_channel;
        /**
         * 人工客服的问题列表
         */
        private List<MenuList> menu_list;
        /**
         * 省
         */
        private String prov_name;

        public String getCity_name() {
            return city_name;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getIm_service_id() {
            return im_service_id;
        }

        public String getKnow_channel() {
            return know_channel;
        }

        public List<MenuList> getMenu_list() {
            return menu_list;
        }

        public String getProv_name() {
            return prov_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setIm_service_id(String im_service_id) {
            this.im_service_id = im_service_id;
        }

        public void setKnow_channel(String know_channel) {
            this.know_channel = know_channel;
        }

        public void setMenu_list(List<MenuList> menu_list) {
            this.menu_list = menu_list;
        }

        public void setProv_name(String prov_name) {
            this.prov_name = prov_name;
        }

        /**
         * Joins province, city and channel, putting a space after province and after city and
         * skipping any null or empty part. Province A, city B, channel C gives "A B C". An empty
         * channel gives "A B " with a trailing space, and all three empty give an empty string.
         */
        public String toDescription(){
            StringBuilder builder = new StringBuilder();
            if(!TextUtils.isEmpty(prov_name)){
                builder.append(prov_name).append(" ");
            }
            if(!TextUtils.isEmpty(city_name)){
                builder.append(city_name).append(" ");
            }
            if(!TextUtils.isEmpty(know_channel)){
                builder.append(know_channel);
            }
            return builder.toString();
        }
    }

    /**
     * One entry of the manual-service question list, pairing a title with its message text.
     */
    public static class MenuList implements Serializable{
        /**
         * 子项标题
         */
        private String menu_title;
        /**
         * 子项消息文本
         */
        private String message_word;

        public String getMenu_title() {
            return menu_title;
        }

        public String getMessage_word() {
            return message_word;
        }

        public void setMenu_title(String menu_title) {
            this.menu_title = menu_title;
        }

        public void setMessage_word(String message_word) {
            this.message_word = message_word;
        }
    }
}
