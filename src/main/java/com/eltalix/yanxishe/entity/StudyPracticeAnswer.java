/*
 * Serializable pair of a tag string and a PracticeAnswer, with plain accessors and a toString that
 * prints both fields.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;

import java.io.Serializable;

public class StudyPracticeAnswer implements Serializable {
  private String tag;
  /**
   * The answer object is stored as given, and toString relies on its own toString.
   */
  private PracticeAnswer answer_meta;

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public PracticeAnswer getAnswer_meta() {
    return answer_meta;
  }

  public void setAnswer_meta(PracticeAnswer answer_meta) {
    this.answer_meta = answer_meta;
  }

  @Override
  public String toString() {
    return "StudyPracticeAnswer{" +
            "tag='" + tag + '\'' +
            ", answer_meta=" + answer_meta +
            '}';
  }
}
