/*
 * Response wrapper extending BaseContent whose data field nests a MyBranchContentData, which in
 * turn holds the three MyBranch entries.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
public class MyBranchContent extends BaseContent {
  private MyBranchContentData data;

  public MyBranchContentData getData() {
    return data;
  }

  public void setData(MyBranchContentData data) {
    this.data = data;
  }

  @Override public String toString() {
    return "MyBranchContentData{" +
        "data=" + data +
        '}';
  }
}
