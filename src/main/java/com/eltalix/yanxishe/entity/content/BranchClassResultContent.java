/*
 * Response wrapper extending BaseContent that holds a single BranchClassResult in data; the field
 * stays null until setData is called.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.classs.entity.net.BranchClassResult;

public class BranchClassResultContent extends BaseContent {
  private BranchClassResult data;

  public BranchClassResult getData() {
    return data;
  }

  public void setData(BranchClassResult data) {
    this.data = data;
  }

  @Override public String toString() {
    return "BranchClassResultContent{" +
        "data=" + data +
        '}';
  }
}
