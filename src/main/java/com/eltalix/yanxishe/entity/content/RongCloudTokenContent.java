/*
 * Response wrapper extending BaseContent that carries one String, rongcloud_token, directly on
 * itself rather than inside a data object.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
public class RongCloudTokenContent extends BaseContent {
  private String rongcloud_token;

  public String getRongcloud_token() {
    return rongcloud_token;
  }

  public void setRongcloud_token(String rongcloud_token) {
    this.rongcloud_token = rongcloud_token;
  }

  @Override public String toString() {
    return "RongCloudTokenContent [rongcloud_token=" + rongcloud_token + "]";
  }
}
