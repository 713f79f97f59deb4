/*
 * Response for a practice page with three parts. practice_data lists practice topics, each with
 * its own answer-edit info. sort_data lists tag entries, each with a name, a type and a big-title
 * flag. choice_data is one choice-quiz entry whose completion and existence flags ChoiceDataBean
 * turns into a label and a boolean. hasMoreData always returns false. ChoiceDataBean,
 * PracticeDataBean and AnswerEditInfoBean are non-static inner classes, so each instance holds a
 * reference to its enclosing object; SortData is static and is also used by HDCompanySortDataBean.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HDCompanyPractiseBean extends BaseNetData {

    /**
     * Null when the response has no practice_data; the getter returns this list itself.
     */
    private List<PracticeDataBean> practice_data;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<PracticeDataBean> getPractice_data() {
        return practice_data;
    }

    public void setPractice_data(List<PracticeDataBean> practice_data) {
        this.practice_data = practice_data;
    }

    /**
     * 获取当前类型下，数据排校列表
     */
    private ArrayList<SortData> sort_data;

    public ArrayList<SortData> getSort_data() {
        return sort_data;
    }

    public void setSort_data(ArrayList<SortData> sort_data) {
        this.sort_data = sort_data;
    }

    /**
     * May be null when the response has no choice entry, so check it before calling hasChoice or
     * getCompleteDes on it.
     */
    private ChoiceDataBean choice_data;

    public ChoiceDataBean getChoice_data() {
        return choice_data;
    }

    public void setChoice_data(ChoiceDataBean choice_data) {
        this.choice_data = choice_data;
    }

    public class ChoiceDataBean implements Serializable {
        /** 状态，0未完成，其他为已完成 */
        private int choice_complete;

        /**
         * These fix what the flags mean: a completion value of 0 means not done, and an existence
         * value of 1 means present.
         */
        private static final int COMPLETE_STATUS_NOT = 0;
        private static final int EXIST_STATUS_HAS = 1;
        /** 是否存在，1存在 */
        private int choice_exist;
        /** 按钮标题 */
        private String choice_title;
        /** 按钮链接 */
        private String choice_url;

        public int getChoice_complete() {
            return choice_complete;
        }

        public int getChoice_exist() {
            return choice_exist;
        }

        public String getChoice_title() {
            return choice_title;
        }

        public String getChoice_url() {
            return choice_url;
        }

        /**
         * Any nonzero value counts as done. Example: 0 returns 开始答题 (start answering), while 1 or
         * 2 both return 已完成 (completed).
         */
        public String getCompleteDes() {
            if (getChoice_complete() == COMPLETE_STATUS_NOT) {
                return "开始答题";
            } else {
                return "已完成";
            }
        }

        /**
         * Only exactly 1 means present; 0, 2 or any other value returns false.
         */
        public boolean hasChoice() {
            return choice_exist == EXIST_STATUS_HAS;
        }

        public void setChoice_complete(int choice_complete) {
            this.choice_complete = choice_complete;
        }

        public void setChoice_exist(int choice_exist) {
            this.choice_exist = choice_exist;
        }

        public void setChoice_title(String choice_title) {
            this.choice_title = choice_title;
        }

        public void setChoice_url(String choice_url) {
            this.choice_url = choice_url;
        }
    }

    /**
     * Static and Serializable, so it can be created without an HDCompanyPractiseBean and is also
     * used for HDCompanySortDataBean's list.
     */
    public static class SortData implements Serializable {
        /** 标签名 */
        private String sort_name;
        /** 标签类别 */
        private int sort_type;

        public String getSort_name() {
            return sort_name;
        }

        public int getSort_type() {
            return sort_type;
        }

        public void setSort_name(String sort_name) {
            this.sort_name = sort_name;
        }

        public void setSort_type(int sort_type) {
            this.sort_type = sort_type;
        }

        /**
         * Defaults to false and is not printed by toString.
         */
        private boolean isBigTitle;

        public boolean isBigTitle() {
            return isBigTitle;
        }

        public void setBigTitle(boolean bigTitle) {
            isBigTitle = bigTitle;
        }

        @Override
        public String toString() {
            // The label reads SortDate, and isBigTitle is left out; for example, name "Hot" with
            // type 3 prints SortDate{sort_name='Hot', sort_type=3}.
            return "SortDate{" +
                    "sort_name='" + sort_name + '\'' +
                    ", sort_type=" + sort_type +
                    '}';
        }
    }

    public class PracticeDataBean implements Serializable {

        //        "icon": "图标",
        private String icon;
        //        "topic_id": "唯一标识",
        private String topic_id;
        //        "topic_title": "标题",
        private String topic_title;
        //        "topic_desc": "描述",
        private String topic_desc;
        /**
         * Unlike its neighbours it has no inline note; it is kept as plain text.
         */
        private String credit_text;
        //        "answer_edit_info": "链接",
        private AnswerEditInfoBean answer_edit_info;

        public AnswerEditInfoBean getAnswer_edit_info() {
            return answer_edit_info;
        }

        public String getCredit_text() {
            return credit_text;
        }

        public String getIcon() {
            return icon;
        }

        public String getTopic_desc() {
            return topic_desc;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public String getTopic_title() {
            return topic_title;
        }

        public void setAnswer_edit_info(AnswerEditInfoBean answer_edit_info) {
            this.answer_edit_info = answer_edit_info;
        }

        public void setCredit_text(String credit_text) {
            this.credit_text = credit_text;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTopic_desc(String topic_desc) {
            this.topic_desc = topic_desc;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public void setTopic_title(String topic_title) {
            this.topic_title = topic_title;
        }

        /**
         * An inner class of PracticeDataBean, so it sits two levels deep; it holds btn_name and
         * page_url for one topic.
         */
        public class AnswerEditInfoBean implements Serializable {
            private String btn_name;
            private String page_url;

            public String getBtn_name() {
                return btn_name;
            }

            public String getPage_url() {
                return page_url;
            }

            public void setBtn_name(String btn_name) {
                this.btn_name = btn_name;
            }

            public void setPage_url(String page_url) {
                this.page_url = page_url;
            }
        }
    }

}
