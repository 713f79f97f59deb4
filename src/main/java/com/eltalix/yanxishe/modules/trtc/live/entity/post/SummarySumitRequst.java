/*
 * Request body for submitting a summary. The activity and room ids arrive as ints and are kept as
 * decimal strings, while the text and the image list are stored as given.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;
import java.util.List;

/**
 * 总结提交请求
 *
 */

public class SummarySumitRequst implements Serializable {

    /**
     * 活动id
     */
    String act_id;
    /**
     * 房间id
     */
    String room_id;
    /**
     * 文本内容
     */
    String text;
    /**
     * 总结图片
     */
    List<String> image_list;

    public void setAct_id(int actId) {
        act_id = String.valueOf(actId);
    }

    /**
     * The list is held by reference and is not copied.
     */
    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
    }

    public void setRoom_id(int roomId) {
        room_id = String.valueOf(roomId);
    }

    public void setText(String text) {
        this.text = text;
    }
}
