package com.eltalix.yanxishe.modules.course.live.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.live.entity.CoinGameWinner;

import java.util.List;

/**
 * The outcome of a live's coin challenge: achieve (0 won, 1 failed, 2 not joined), the title,
 * activity and challenge texts, the coin toast and the top winners.
 */
public class CoinGameResult extends BaseNetData {
    private int achieve;
    private String title;
    private String activity;
    private String challenge;
    private String toast;
    private List<CoinGameWinner> stars;

    public int getAchieve() {
        return achieve;
    }

    public String getTitle() {
        return title;
    }

    public String getActivity() {
        return activity;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getToast() {
        return toast;
    }

    public List<CoinGameWinner> getStars() {
        return stars;
    }

    /**
     * Always false: the result is a single answer.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
