/*
 * Serializable data holder for one row of a daily study list: a title, a tag with its text and
 * background color, a type and a state string, a flag for the final row, and a course metadata
 * object and an article metadata object. Each field has a plain getter and setter, and toString
 * prints all of them.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class StudyDailyItem implements Serializable {
  private String item_title;//条目标题
  private String tag_text;//tag字段
  private String item_type;
  private String tag_bgc;//tag的背景底色
  private String item_state;//条目的状态
  /**
   * The getter and setter are named isLast and setLast, so bean-style tools see this property as
   * "last", not "isLast".
   */
  private boolean isLast;//true 是最后一条

  /**
   * course_meta and article_meta are set independently; nothing in this class ties either one to
   * item_type.
   */
  private CourseBase course_meta;
  private Art article_meta;

  public String getItem_title() {
    return item_title;
  }

  public void setItem_title(String item_title) {
    this.item_title = item_title;
  }

  public String getTag_text() {
    return tag_text;
  }

  public void setTag_text(String tag_text) {
    this.tag_text = tag_text;
  }

  public String getItem_type() {
    return item_type;
  }

  public void setItem_type(String item_type) {
    this.item_type = item_type;
  }

  public String getTag_bgc() {
    return tag_bgc;
  }

  public void setTag_bgc(String tag_bgc) {
    this.tag_bgc = tag_bgc;
  }

  public String getItem_state() {
    return item_state;
  }

  public void setItem_state(String item_state) {
    this.item_state = item_state;
  }

  public CourseBase getCourse_meta() {
    return course_meta;
  }

  public void setCourse_meta(CourseBase course_meta) {
    this.course_meta = course_meta;
  }

  public Art getArticle_meta() {
    return article_meta;
  }

  public void setArticle_meta(Art article_meta) {
    this.article_meta = article_meta;
  }

  public boolean isLast() {
    return isLast;
  }

  public void setLast(boolean last) {
    isLast = last;
  }

  @Override
  public String toString() {
    return "StudyDailyItem{" +
            "item_title='" + item_title + '\'' +
            ", tag_text='" + tag_text + '\'' +
            ", item_type='" + item_type + '\'' +
            ", tag_bgc='" + tag_bgc + '\'' +
            ", item_state='" + item_state + '\'' +
            ", course_meta=" + course_meta +
            ", article_meta=" + article_meta +
            ", isLast=" + isLast +
            '}';
  }
}
