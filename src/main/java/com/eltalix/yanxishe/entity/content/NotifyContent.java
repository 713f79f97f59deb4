package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
/**
 * Response wrapper extending BaseContent that carries one int, notify_interval, directly on
 * itself.
 */
public class NotifyContent extends BaseContent {
  /**
   * A primitive int, so it reads 0 rather than null when the value was never set.
   */
  private int notify_interval;

  public int getNotify_interval() {
    return notify_interval;
  }

  public void setNotify_interval(int notify_interval) {
    this.notify_interval = notify_interval;
  }

  @Override public String toString() {
    return "NotifyContent{" +
        "notify_interval=" + notify_interval +
        '}';
  }
}
