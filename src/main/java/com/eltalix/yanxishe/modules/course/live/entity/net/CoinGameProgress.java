package com.eltalix.yanxishe.modules.course.live.entity.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * Where the user stands in a live's coin challenge (progress: e.g. "unstake", "signed"), how many
 * signed up, and the challenge's title, text, count and stake with its calendar event.
 */
public class CoinGameProgress extends BaseNetData {
    private String progress;
    private int bespeak_num;
    private String challenge_title;
    private String challenge_desc;
    private String challenge_num;
    private int challenge_yanzhi;
    private CoinGameNotice calendar_event;
    private String sign_toast;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public int getBespeak_num() {
        return bespeak_num;
    }

    public void setBespeak_num(int bespeak_num) {
        this.bespeak_num = bespeak_num;
    }

    public String getChallenge_title() {
        return challenge_title;
    }

    public String getChallenge_desc() {
        return challenge_desc;
    }

    public String getChallenge_num() {
        return challenge_num;
    }

    public int getChallenge_yanzhi() {
        return challenge_yanzhi;
    }

    public CoinGameNotice getCalendar_event() {
        return calendar_event;
    }

    public String getSign_toast() {
        return sign_toast;
    }

    /**
     * Always false: the progress is a single answer.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
