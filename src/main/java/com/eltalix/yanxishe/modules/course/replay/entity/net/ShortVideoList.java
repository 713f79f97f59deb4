/*
 * Holds a short-video list from a network response with its entry title and subtitle, share info
 * and a request id. It extends AbsBaseMultiNetData and answers isListNotEmpty from the video list
 * alone.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideo;
import com.eltalix.yanxishe.modules.course.replay.entity.ShortVideoShareInfo;

import java.util.List;

public class ShortVideoList extends AbsBaseMultiNetData {
    /**
     * Entry texts; their getters return an empty string in place of null.
     */
    private String lead_sub_words;
    private String lead_words;
    private ShortVideoShareInfo share_info;
    private List<ShortVideo> svideo_list;
    private String svideo_request_id;

    /**
     * 入口副标题
     *
     * @return
     */
    public String getLead_sub_words() {
        return lead_sub_words == null ? "" : lead_sub_words;
    }

    /**
     * 入口标题
     *
     * @return
     */
    public String getLead_words() {
        return lead_words == null ? "" : lead_words;
    }

    public ShortVideoShareInfo getShare_info() {
        return share_info;
    }

    /**
     * Returned as stored and may be null, so check isListNotEmpty before reading entries.
     */
    public List<ShortVideo> getSvideo_list() {
        return svideo_list;
    }

    /**
     * No null fallback here, unlike the two title getters.
     */
    public String getSvideo_request_id() {
        return svideo_request_id;
    }

    @Override
    public boolean isListNotEmpty() {
        return this.svideo_list != null && this.svideo_list.size() > 0;
    }

    public void setLead_sub_words(String lead_sub_words) {
        this.lead_sub_words = lead_sub_words;
    }

    public void setLead_words(String lead_words) {
        this.lead_words = lead_words;
    }

    public void setShare_info(ShortVideoShareInfo share_info) {
        this.share_info = share_info;
    }

    public void setSvideo_list(List<ShortVideo> svideo_list) {
        this.svideo_list = svideo_list;
    }

    public void setSvideo_request_id(String svideo_request_id) {
        this.svideo_request_id = svideo_request_id;
    }
}
