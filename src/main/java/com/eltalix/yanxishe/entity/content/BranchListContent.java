/*
 * Response wrapper extending BaseContent whose only payload is a BranchList in data, shown by
 * toString as "data=" plus its value.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;

import com.eltalix.yanxishe.entity.BranchList;

public class BranchListContent extends BaseContent {
  private BranchList data;

  public BranchList getData() {
    return data;
  }

  public void setData(BranchList data) {
    this.data = data;
  }

  @Override public String toString() {
    return "BranchListContent{" +
        "data=" + data +
        '}';
  }
}
