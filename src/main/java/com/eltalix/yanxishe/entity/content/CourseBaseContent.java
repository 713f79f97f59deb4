/*
 * Response wrapper extending BaseContent that holds a single CourseBaseObject payload in data,
 * left null until setData assigns it.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.coin.bean.net.CourseBaseObject;

public class CourseBaseContent extends BaseContent {
  private CourseBaseObject data;

  public CourseBaseObject getData() {
    return data;
  }

  public void setData(CourseBaseObject data) {
    this.data = data;
  }

  @Override public String toString() {
    return "CourseBaseContent{" +
        "data=" + data +
        '}';
  }
}
