/*
 * Models one study-plan card in a multi-item list: titles, time range, countdown, student counts,
 * avatar lists, a button state, a list of plan nodes and mission info. button_state drives four
 * predicates, one for each constant from 0 to 3, so at most one of them is true and a value
 * outside that range makes all four false. The list identity comes from UniqueKeys.keyOf applied
 * to the whole bean. Two nested Serializable classes describe plan steps: PlanNodeData for the
 * node list and MissionInfo for the mission, and both can carry a course card or a topic.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import com.google.gson.annotations.Expose;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import listitem.core.UniqueKeyed;
import listitem.core.UniqueKeys;

public class CompanyStudyPlanBean implements IBaseMultiItemEntity, UniqueKeyed {

    /**
     * These are the values of button_state checked by isPlanInProgress, isPlanCompleted,
     * isPlanFinished and isPlanNotStart. For example, button_state = 2 makes only isPlanFinished
     * true.
     */
    private static final int LEARN_STATE_START_LEARN = 0; //开始学习
    private static final int LEARN_STATE_COMPLETE = 1;//完成
    private static final int LEARN_STATE_FINISH = 2; // 结束
    private static final int LEARN_STATE_NOT_START = 3; // 未开始

    private int all_student;
    private String button_title;
    private String finish_str;
    /**
     * Stored as a plain int; nothing in this class counts it down, so it changes only through
     * setCountdown.
     */
    private int countdown;
    /**
     * Both avatar URL arrays, finish_head_img_list and head_img_list, are stored and returned by
     * reference with no copy.
     */
    private String[] finish_head_img_list;
    private String[] head_img_list;
    private String page_url;
    private int button_state; //0学习中/1已完成/2已结束/3未开始
    private ArrayList<PlanNodeData> info_list;
    private String process_str;
    private String range_time;
    private String stage_title;
    private String study_plan_title;
    /**
     * These position flags use JavaBean boolean naming: the getters are isFirst and isLast, and
     * the setters are setFirst and setLast.
     */
    private boolean isFirst;
    private boolean isLast;
    private String finish_user;
    private MissionInfo mission_info;
    /**
     * Compared with 1 by isOnlineInner; 0 or any other value gives false.
     */
    private int is_online_inner;
    private String report_page_url;
    private String plan_id;
    private String plan_back_img;
    private String plan_state_icon;
    private String range_time_icon;
    private String result_str;
    /**
     * The Date is kept as given, and no other field in this class is derived from it.
     */
    private Date limitTime;

    @Expose(deserialize = false, serialize = false)
    private String mPropertiesPageId;

    public String getPlan_id() {
        return plan_id;
    }

    public String getPlan_back_img() {
        return plan_back_img;
    }

    public String getPlan_state_icon() {
        return plan_state_icon;
    }

    public String getRange_time_icon() {
        return range_time_icon;
    }

    public String getReport_page_url() {
        return report_page_url;
    }

    /**
     * True only when is_online_inner is exactly 1. getIs_online_inner returns the raw value for
     * callers that need other codes.
     */
    public boolean isOnlineInner() {
        return is_online_inner == 1;
    }

    public int getIs_online_inner() {
        return is_online_inner;
    }

    public String getFinish_user() {
        return finish_user;
    }

    public MissionInfo getMission_info() {
        return mission_info;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isLast() {
        return isLast;
    }

    public String[] getFinish_head_img_list() {
        return finish_head_img_list;
    }

    public int getAll_student() {
        return all_student;
    }

    public int getButton_state() {
        return button_state;
    }

    public String getButton_title() {
        return button_title;
    }

    public String getFinish_str() {
        return finish_str;
    }

    public String[] getHead_img_list() {
        return head_img_list;
    }

    public ArrayList<PlanNodeData> getInfo_list() {
        return info_list;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getProcess_str() {
        return process_str;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getRange_time() {
        return range_time;
    }

    public String getStage_title() {
        return stage_title;
    }

    public String getStudy_plan_title() {
        return study_plan_title;
    }

    public void setAll_student(int all_student) {
        this.all_student = all_student;
    }

    public void setButton_state(int button_state) {
        this.button_state = button_state;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setFinish_head_img_list(String[] finish_head_img_list) {
        this.finish_head_img_list = finish_head_img_list;
    }

    public void setFinish_str(String finish_str) {
        this.finish_str = finish_str;
    }

    public void setFinish_user(String finish_user) {
        this.finish_user = finish_user;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setHead_img_list(String[] head_img_list) {
        this.head_img_list = head_img_list;
    }

    public void setInfo_list(ArrayList<PlanNodeData> info_list) {
        this.info_list = info_list;
    }

    public void setIs_online_inner(int is_online_inner) {
        this.is_online_inner = is_online_inner;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setMission_info(MissionInfo mission_info) {
        this.mission_info = mission_info;
    }

    /**
     * Stores the page id that getPropertiesPageId returns. The method name does not follow the
     * field name, so look for this pair when tracing that value.
     */
    public void setPageProperties(String pageId) {
        mPropertiesPageId = pageId;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPlan_back_img(String plan_back_img) {
        this.plan_back_img = plan_back_img;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public void setPlan_state_icon(String plan_state_icon) {
        this.plan_state_icon = plan_state_icon;
    }

    public void setProcess_str(String process_str) {
        this.process_str = process_str;
    }

    public void setRange_time(String range_time) {
        this.range_time = range_time;
    }

    public void setRange_time_icon(String range_time_icon) {
        this.range_time_icon = range_time_icon;
    }

    public void setReport_page_url(String report_page_url) {
        this.report_page_url = report_page_url;
    }

    public void setResult_str(String result_str) {
        this.result_str = result_str;
    }

    public void setStage_title(String stage_title) {
        this.stage_title = stage_title;
    }

    public void setStudy_plan_title(String study_plan_title) {
        this.study_plan_title = study_plan_title;
    }

    public String getPropertiesPageId() {
        return mPropertiesPageId;
    }

    /**
     * Checks for button_state 0. A bean left at its default button_state of 0 therefore reports as
     * in progress.
     */
    public boolean isPlanInProgress() {
        return button_state == LEARN_STATE_START_LEARN;
    }

    public boolean isPlanCompleted() {
        return button_state == LEARN_STATE_COMPLETE;
    }

    public boolean isPlanFinished() {
        return button_state == LEARN_STATE_FINISH;
    }

    /**
     * Checks for button_state 3. Values such as 4 or -1 match none of the four predicates.
     */
    public boolean isPlanNotStart() {
        return button_state == LEARN_STATE_NOT_START;
    }

    public String getResult_str() {
        return result_str;
    }

    public Date getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(Date limitTime) {
        this.limitTime = limitTime;
    }

    @Override
    public String toString() {
        // Prints a subset of fields under the label PlanNode. plan_id, the node list, the mission
        // info and the counts are not included.
        return "PlanNode{" +
                "study_plan_title='" + study_plan_title + '\'' +
                ", page_url='" + page_url + '\'' +
                ", button_state=" + button_state +
                ", process_str='" + process_str + '\'' +
                ", range_time='" + range_time + '\'' +
                ", finish_str='" + finish_str + '\'' +
                ", head_img_list=" + head_img_list +
                '}';
    }

    @Override
    public String getUniqueKey() {
        return UniqueKeys.keyOf(this);
    }

    /**
     * The mission entry of a plan holds node images, a title and a type, plus typed payloads for a
     * link, a course, a topic or a report. These fields are independent, so several payloads can
     * be set at once and node_type is not checked against them.
     */
    public static class MissionInfo implements Serializable {
        private LinkNode link_node;
        private String node_img;
        private String node_select_img;
        private String node_title;
        private int node_type;
        private String left_img;
        /**
         * Embeds a full CompanyCourseInfo, so a mission can carry a complete course card with its
         * own flags and lists.
         */
        private CompanyCourseInfo course_node;
        private HDCompanyPlanTopic topic_node;
        private HDCompanyPlanReport report_node;


        public CompanyCourseInfo getCourse_node() {
            return course_node;
        }

        public String getLeft_img() {
            return left_img;
        }

        public LinkNode getLink_node() {
            return link_node;
        }

        public String getNode_img() {
            return node_img;
        }

        public String getNode_select_img() {
            return node_select_img;
        }

        public String getNode_title() {
            return node_title;
        }

        public int getNode_type() {
            return node_type;
        }

        public HDCompanyPlanReport getReport_node() {
            return report_node;
        }


        public HDCompanyPlanTopic getTopic_node() {
            return topic_node;
        }

        public void setCourse_node(CompanyCourseInfo course_node) {
            this.course_node = course_node;
        }

        public void setLeft_img(String left_img) {
            this.left_img = left_img;
        }

        public void setLink_node(LinkNode link_node) {
            this.link_node = link_node;
        }

        public void setNode_img(String node_img) {
            this.node_img = node_img;
        }

        public void setNode_select_img(String node_select_img) {
            this.node_select_img = node_select_img;
        }

        public void setNode_title(String node_title) {
            this.node_title = node_title;
        }

        public void setNode_type(int node_type) {
            this.node_type = node_type;
        }

        public void setReport_node(HDCompanyPlanReport report_node) {
            this.report_node = report_node;
        }


        public void setTopic_node(HDCompanyPlanTopic topic_node) {
            this.topic_node = topic_node;
        }
    }

    /**
     * One step of info_list, with a title, an image, a type code and two payload slots,
     * course_node and topic_node. The class does not tie node_type to either slot, so both may be
     * set or both may be null.
     */
    public static class PlanNodeData implements Serializable {
        /**
         * Named values for node_type that match the codes listed on that field. Nothing in this
         * class checks node_type against them, so a value of 5 is stored as it is.
         */
        public static final int NODE_TYPE_COURSE = 0;
        public static final int NODE_TYPE_WORK = 1;
        public static final int NODE_TYPE_VOTE = 2;
        private String node_img;
        private String node_title;
        private int node_type; //0关联课程 1作业 2投票
        private CompanyCourseInfo course_node;
        private HDCompanyPlanTopic topic_node;
        private String left_img;
        private String plan_page_url;

        public String getPlan_page_url() {
            return plan_page_url;
        }

        /**
         * The parameter is named page_url, but the value goes into plan_page_url; this class has
         * no separate page_url field.
         */
        public void setPlan_page_url(String page_url) {
            plan_page_url = page_url;
        }

        public CompanyCourseInfo getCourse_node() {
            return course_node;
        }

        public String getLeft_img() {
            return left_img;
        }

        public void setLeft_img(String left_img) {
            this.left_img = left_img;
        }

        public String getNode_img() {
            return node_img;
        }

        public String getNode_title() {
            return node_title;
        }

        public int getNode_type() {
            return node_type;
        }

        public HDCompanyPlanTopic getTopic_node() {
            return topic_node;
        }

        public void setCourse_node(CompanyCourseInfo course_node) {
            this.course_node = course_node;
        }

        public void setNode_img(String node_img) {
            this.node_img = node_img;
        }

        public void setNode_title(String node_title) {
            this.node_title = node_title;
        }

        public void setNode_type(int node_type) {
            this.node_type = node_type;
        }

        public void setTopic_node(HDCompanyPlanTopic topic_node) {
            this.topic_node = topic_node;
        }

        @Override
        public String toString() {
            // Prints under the label StageNode, with topic_node shown under the name
            // practice_node. course_node is printed through its own toString, which gives the
            // CourseInfo form.
            return "StageNode{" +
                    "node_img='" + node_img + '\'' +
                    ", node_title='" + node_title + '\'' +
                    ", node_type=" + node_type +
                    ", course_node=" + course_node +
                    ", practice_node=" + topic_node +
                    '}';
        }
    }
}
