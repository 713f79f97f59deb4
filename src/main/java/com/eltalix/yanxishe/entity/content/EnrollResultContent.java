/*
 * Response wrapper extending BaseContent that carries an EnrollResult payload in data, exposed
 * through getData and included by toString.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.EnrollResult;

public class EnrollResultContent extends BaseContent {
  private EnrollResult data;

  public EnrollResult getData() {
    return data;
  }

  public void setData(EnrollResult data) {
    this.data = data;
  }

  @Override public String toString() {
    return "EnrollResultContent{" +
        "data=" + data +
        '}';
  }
}
