/*
 * Response wrapper extending BaseContent that carries one CourseDirectory payload in data, read
 * through getData and printed by toString.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseDirectory;

public class CourseDirectoryContent extends BaseContent {
  private CourseDirectory data;

  public CourseDirectory getData() {
    return data;
  }

  public void setData(CourseDirectory data) {
    this.data = data;
  }

  @Override public String toString() {
    return "CourseDirectoryContent{" +
        "data=" + data +
        '}';
  }
}
