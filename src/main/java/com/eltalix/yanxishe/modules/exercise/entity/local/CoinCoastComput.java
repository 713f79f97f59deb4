/*
 * Carries fixCount, needCoin, remainCoin and answerId for a coin payment as a Serializable bean
 * that can be passed in an Intent or Bundle; it holds no logic and every field starts at 0.
 */
package com.eltalix.yanxishe.modules.exercise.entity.local;

import java.io.Serializable;

public class CoinCoastComput implements Serializable {
    int fixCount;
    int needCoin;
    int remainCoin;
    int answerId;

    public int getFixCount() {
        return fixCount;
    }

    public void setFixCount(int fixCount) {
        this.fixCount = fixCount;
    }

    public int getNeedCoin() {
        return needCoin;
    }

    public void setNeedCoin(int needCoin) {
        this.needCoin = needCoin;
    }

    public int getRemainCoin() {
        return remainCoin;
    }

    public void setRemainCoin(int remainCoin) {
        this.remainCoin = remainCoin;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }
}
