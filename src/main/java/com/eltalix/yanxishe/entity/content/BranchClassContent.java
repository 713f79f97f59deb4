/*
 * Response wrapper that extends BaseContent and carries one ExerciseList payload in its data
 * field, which toString includes in its text.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ExerciseList;

public class BranchClassContent extends BaseContent {
  private ExerciseList data;

  public ExerciseList getData() {
    return data;
  }

  public void setData(ExerciseList data) {
    this.data = data;
  }

  @Override public String toString() {
    return "BranchClassContent{" +
        "data=" + data +
        '}';
  }
}
