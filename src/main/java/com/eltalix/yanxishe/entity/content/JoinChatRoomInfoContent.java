/*
 * Response wrapper extending BaseContent that holds a JoinChatRoomInfo payload in data, null until
 * assigned through setData.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.chat.entity.net.JoinChatRoomInfo;

public class JoinChatRoomInfoContent extends BaseContent {
  private JoinChatRoomInfo data;

  public JoinChatRoomInfo getData() {
    return data;
  }

  public void setData(JoinChatRoomInfo data) {
    this.data = data;
  }

  @Override public String toString() {
    return "JoinChatRoomInfoContent{" +
        "data=" + data +
        '}';
  }
}
