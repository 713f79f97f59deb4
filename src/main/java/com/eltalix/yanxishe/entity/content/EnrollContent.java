/*
 * Response wrapper extending BaseContent that holds one Enroll payload in data, null until setData
 * is called.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.Enroll;

public class EnrollContent extends BaseContent {
  private Enroll data;

  public Enroll getData() {
    return data;
  }

  public void setData(Enroll data) {
    this.data = data;
  }

  @Override public String toString() {
    return "EnrollContent{" +
        "data=" + data +
        '}';
  }
}
