/*
 * Response wrapper extending BaseContent that carries a single LeavePrepare payload in data, read
 * through getData and printed by toString.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.LeavePrepare;

public class LeavePrepareContent extends BaseContent {
  private LeavePrepare data;

  public LeavePrepare getData() {
    return data;
  }

  public void setData(LeavePrepare data) {
    this.data = data;
  }

  @Override public String toString() {
    return "LeavePrepareContent{" +
        "data=" + data +
        '}';
  }
}
