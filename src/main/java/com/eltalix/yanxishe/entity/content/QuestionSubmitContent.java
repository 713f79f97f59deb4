/*
 * Response wrapper extending BaseContent that carries a QuestionSubmit payload in data; it does
 * not override toString.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.QuestionSubmit;

public class QuestionSubmitContent extends BaseContent {
  private QuestionSubmit data;

  public QuestionSubmit getData() {
    return data;
  }

  public void setData(QuestionSubmit data) {
    this.data = data;
  }
}
