package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The result of a question round for the user: its text, reward image and button text.
 */
public class ScoreResultData extends BaseNetData {

    private String text;

    private String image_url;

    private String button_text;

    public String getText() {
        return text;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getButton_text() {
        return button_text;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
