/*
 * Holds three MyBranch entries, yxs, cxy and sxy, each bound by Gson's @SerializedName to the JSON
 * key of the same name; a key absent from the input leaves its field null. MyBranchContent nests
 * this object under its data field.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.google.gson.annotations.SerializedName;
import com.eltalix.yanxishe.modules.branch.entity.MyBranch;

public class MyBranchContentData extends BaseContent {
  @SerializedName("yxs")
  private MyBranch yxs;
  @SerializedName("cxy")
  private MyBranch cxy;
  @SerializedName("sxy")
  private MyBranch sxy;

  public MyBranch getYxs() {
    return yxs;
  }

  public void setYxs(MyBranch yxs) {
    this.yxs = yxs;
  }

  public MyBranch getCxy() {
    return cxy;
  }

  public void setCxy(MyBranch cxy) {
    this.cxy = cxy;
  }

  public MyBranch getSxy() {
    return sxy;
  }

  public void setSxy(MyBranch sxy) {
    this.sxy = sxy;
  }

  /**
   * Prints all three entries in one line, showing null for any entry that was not present.
   */
  @Override public String toString() {
    return "MyBranchContentData{" +
        "yxs=" + yxs +
        ", cxy=" + cxy +
        ", sxy=" + sxy +
        '}';
  }
}
