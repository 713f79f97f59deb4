/*
 * Request body for liking or unliking an answer: setThum stores the flag inverted as is_cancel,
 * "0" for a like and "1" for a cancel, and a null answer id reads back as an empty string.
 */
package com.eltalix.yanxishe.modules.training.entity.post;

import java.io.Serializable;

public class ThumPost implements Serializable{
  String answer_id;
  String is_cancel;

  public String getAnswer_id() {
    return answer_id == null ? "" : answer_id;
  }

  public void setAnswer_id(String answer_id) {
    this.answer_id = answer_id;
  }

  public void setThum(boolean isThum){
    if(isThum){
      is_cancel = "0";
    }else{
      is_cancel = "1";
    }
  }
}
