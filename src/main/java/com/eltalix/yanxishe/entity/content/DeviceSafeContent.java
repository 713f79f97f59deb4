/*
 * Response wrapper extending BaseContent that carries a single String, conflict_tips, directly on
 * itself rather than inside a nested data object.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
public class DeviceSafeContent extends BaseContent {
  private String conflict_tips;

  public String getConflict_tips() {
    return conflict_tips;
  }

  public void setConflict_tips(String conflict_tips) {
    this.conflict_tips = conflict_tips;
  }

  @Override public String toString() {
    return "DeviceSafeContent [conflict_tips=" + conflict_tips + "]";
  }
}
