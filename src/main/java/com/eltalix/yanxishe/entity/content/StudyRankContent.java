/*
 * Response wrapper extending BaseContent that holds a single StudyRankData payload in data, null
 * until assigned through setData.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.study.entity.net.StudyRankData;

public class StudyRankContent extends BaseContent {
  private StudyRankData data;

  public StudyRankData getData() {
    return data;
  }

  public void setData(StudyRankData data) {
    this.data = data;
  }

  @Override public String toString() {
    return "StudyRankContent{" +
        "data=" + data +
        '}';
  }
}
