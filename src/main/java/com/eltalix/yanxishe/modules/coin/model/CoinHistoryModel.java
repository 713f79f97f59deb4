/*
 * List entry for a multi-type adapter. getItemType returns the stored type code, which lets the
 * adapter choose a row layout, and the entry carries a Taste or a CoinHistory payload. The
 * constants are the known codes, from 1 up to 7. setType accepts any int, and nothing here ties
 * the chosen code to the payload that was set.
 */
package com.eltalix.yanxishe.modules.coin.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.coin.bean.CoinHistory;
import com.eltalix.yanxishe.modules.coin.bean.Taste;

import java.io.Serializable;

public class CoinHistoryModel implements MultiItemEntity, Serializable {
    public static final int TYPE_HISTORY = 0X1;
    public static final int TICKET_COURSE = 0x2;
    public static final int TICKET_PRE = 0x3;
    public static final int TICKET_SPEED = 0x4;
    public static final int TICKET_TEACHER = 0x5;
    public static final int TICKET_TEACH = 0x6;
    public static final int TYPE_DIVIDER = 0X7;
    private int type;
    private Taste mTaste;
    private CoinHistory mCoinHistory;


    public CoinHistory getCoinHistory() {
        return mCoinHistory;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public Taste getTaste() {
        return mTaste;
    }

    public int getType() {
        return type;
    }

    public void setCoinHistory(CoinHistory coinHistory) {
        mCoinHistory = coinHistory;
    }

    public void setTaste(Taste taste) {
        mTaste = taste;
    }

    public void setType(int type) {
        this.type = type;
    }
}
