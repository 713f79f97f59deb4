package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.PelvadorKValue;

public class PelvadorKValueContent extends BaseContent {
  /**
   * The payload sits under pelvador_auth rather than data, unlike the other wrappers here.
   */
  private PelvadorKValue pelvador_auth;

  public PelvadorKValue getPelvador_auth() {
    return pelvador_auth;
  }

  public void setPelvador_auth(PelvadorKValue pelvador_auth) {
    this.pelvador_auth = pelvador_auth;
  }

  @Override public String toString() {
    return "PelvadorKValueContent [pelvador_auth=" + pelvador_auth + "]";
  }
}
