/*
 * Holds one page of a user-list response: a page title, an optional topic header, a total count
 * and a list of entries. Each entry pairs a user's profile summary with an int auto_type code and
 * a PayAttentionAutoData payload. The outer bean extends BaseNetData and answers hasMoreData from
 * the entry list alone, not from total_num. The nested classes are Serializable plain holders that
 * share no state. Many String getters turn null into an empty string, while others, such as the id
 * getters, pass null through.
 */
package com.eltalix.yanxishe.modules.usercenter.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class PayAttentionInfoBean extends BaseNetData {
  private String page_title;
  private TopicInfo topic_info;
  /**
   * total_num is stored as given and never checked against the size of user_list, so the two can
   * disagree.
   */
  private int total_num;
  private List<PayAttentionInfo> user_list;

  /**
   * Returns "" instead of null, so callers can show the title without a null check; the field
   * itself stays null until set.
   */
  public String getPage_title() {
    return page_title == null ? "" : page_title;
  }

  public TopicInfo getTopic_info() {
    return topic_info;
  }

  public int getTotal_num() {
    return total_num;
  }

  public List<PayAttentionInfo> getUser_list() {
    return user_list;
  }

  /**
   * Answers from the current page only: a page with 3 entries gives true, and an empty page gives
   * false, as judged by CollectionUtils.isEmpty. It never looks at total_num, so a last page that
   * is full still reports true.
   */
  @Override
  public boolean hasMoreData() {
    return !CollectionUtils.isEmpty(user_list);
  }

  public void setPage_title(String page_title) {
    this.page_title = page_title;
  }

  public void setTopic_info(TopicInfo topic_info) {
    this.topic_info = topic_info;
  }

  public void setTotal_num(int total_num) {
    this.total_num = total_num;
  }

  public void setUser_list(List<PayAttentionInfo> user_list) {
    this.user_list = user_list;
  }

  /**
   * Payload of one entry. content, display_time and page_url read as "" when null, but the three
   * id getters return the field as stored, so callers must null-check the ids before use.
   */
  public static class PayAttentionAutoData implements Serializable {
    private String content;
    private String course_id;
    private String page_url;
    private String display_time;
    private String practice_answer_id;
    private String review_comment_id;

    public String getContent() {
      return content == null ? "" : content;
    }

    public String getCourse_id() {
      return course_id;
    }

    public String getDisplay_time() {
      return display_time == null ? "" : display_time;
    }

    public String getPage_url() {
      return page_url == null ? "" : page_url;
    }

    public String getPractice_answer_id() {
      return practice_answer_id;
    }

    public String getReview_comment_id() {
      return review_comment_id;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public void setCourse_id(String course_id) {
      this.course_id = course_id;
    }

    public void setDisplay_time(String display_time) {
      this.display_time = display_time;
    }

    public void setPage_url(String page_url) {
      this.page_url = page_url;
    }

    public void setPractice_answer_id(String practice_answer_id) {
      this.practice_answer_id = practice_answer_id;
    }

    public void setReview_comment_id(String review_comment_id) {
      this.review_comment_id = review_comment_id;
    }
  }

  /**
   * One list entry. Only study_list_str gets the "" substitution; auto_data and user_info may come
   * back null.
   */
  public static class PayAttentionInfo implements Serializable {
    private PayAttentionAutoData auto_data;
    private int auto_type;
    private String study_list_str;
    private PayAttentionUserInfo user_info;

    /**
     * Four codes, 1 to 4, that getAuto_type can be compared against; this class never checks
     * auto_type against them, and an unset auto_type reads as 0, which matches none of them.
     */
    public static int AUTO_TYPE_CLASS = 1;
    public static int AUTO_TYPE_PRACTICE = 2;
    public static int AUTO_TYPE_COMMENT = 3;
    public static int AUTO_TYPE_NO = 4;



    public PayAttentionAutoData getAuto_data() {
      return auto_data;
    }

    public int getAuto_type() {
      return auto_type;
    }

    public String getStudy_list_str() {
      return study_list_str == null ? "" : study_list_str;
    }

    public PayAttentionUserInfo getUser_info() {
      return user_info;
    }

    public void setAuto_data(PayAttentionAutoData auto_data) {
      this.auto_data = auto_data;
    }

    public void setAuto_type(int auto_type) {
      this.auto_type = auto_type;
    }

    public void setStudy_list_str(String study_list_str) {
      this.study_list_str = study_list_str;
    }

    public void setUser_info(PayAttentionUserInfo user_info) {
      this.user_info = user_info;
    }
  }

  /**
   * user_title_id is a String here, while UserBaseInfo in the profile bean keeps it as an int, so
   * values from the two beans cannot be compared directly.
   */
  public static class PayAttentionUserInfo implements Serializable {
    private String class_title;
    private String community_name;
    private String head_img;
    private float scale;
    private String user_id;
    private String user_name;
    private String user_title_id;
    private String user_title_url;

    public String getClass_title() {
      return class_title == null ? "" : class_title;
    }

    public String getCommunity_name() {
      return community_name;
    }

    public String getHead_img() {
      return head_img == null ? "" : head_img;
    }

    public float getScale() {
      return scale;
    }

    public String getUser_id() {
      return user_id == null ? "" : user_id;
    }

    public String getUser_name() {
      return user_name == null ? "" : user_name;
    }

    public String getUser_title_id() {
      return user_title_id;
    }

    public String getUser_title_url() {
      return user_title_url == null ? "" : user_title_url;
    }

    public void setClass_title(String class_title) {
      this.class_title = class_title;
    }

    public void setCommunity_name(String community_name) {
      this.community_name = community_name;
    }

    public void setHead_img(String head_img) {
      this.head_img = head_img;
    }

    public void setScale(float scale) {
      this.scale = scale;
    }

    public void setUser_id(String user_id) {
      this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
      this.user_name = user_name;
    }

    public void setUser_title_id(String user_title_id) {
      this.user_title_id = user_title_id;
    }

    public void setUser_title_url(String user_title_url) {
      this.user_title_url = user_title_url;
    }
  }

  /**
   * All four getters substitute "" for null, so a TopicInfo with nothing set yields empty strings
   * rather than null.
   */
  public static class TopicInfo implements Serializable {
    private String icon_url;
    private String page_url;
    private String text;
    private String title;

    public String getIcon_url() {
      return icon_url == null ? "" : icon_url;
    }

    public String getPage_url() {
      return page_url == null ? "" : page_url;
    }

    public String getText() {
      return text == null ? "" : text;
    }

    public String getTitle() {
      return title == null ? "" : title;
    }

    public void setIcon_url(String icon_url) {
      this.icon_url = icon_url;
    }

    public void setPage_url(String page_url) {
      this.page_url = page_url;
    }

    public void setText(String text) {
      this.text = text;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }
}
