/*
 * Extends BaseImageLabelInfo with one extra page_url string behind a plain getter and setter.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import com.eltalix.template.entity.BaseImageLabelInfo;

public class ChatImageLabel extends BaseImageLabelInfo {
  private String page_url;

  public String getPage_url() {
    return page_url;
  }

  public void setPage_url(String page_url) {
    this.page_url = page_url;
  }
}
