/*
 * Response wrapper extending BaseContent that carries a CoinBuyCourse payload in data; toString
 * prints it in braces form.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CoinBuyCourse;

public class CoinCourseContent extends BaseContent {
  private CoinBuyCourse data;

  public CoinBuyCourse getData() {
    return data;
  }

  public void setData(CoinBuyCourse data) {
    this.data = data;
  }

  @Override public String toString() {
    return "CoinCourseContent{" +
        "data=" + data +
        '}';
  }
}
