/*
 * List entry for a multi-type adapter that holds a mission title type or a mission. getItemType
 * and getType both return the same stored field, which the adapter uses to pick a row. setType
 * takes any int, so nothing enforces one of the two constants or a match with the payload set.
 */
package com.eltalix.yanxishe.modules.coin.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.coin.bean.CoinMission;
import com.eltalix.yanxishe.modules.coin.bean.CoinMissionType;

import java.io.Serializable;

public class CoinMissionModel implements MultiItemEntity, Serializable{
    public static final int TYPE_TITLE = 0x1;
    public static final int TYPE_MISSION = 0x2;

    private CoinMission mCoinMission;
    private CoinMissionType mCoinMissionType;
    private int type;


    public CoinMission getCoinMission() {
        return mCoinMission;
    }


    public CoinMissionType getCoinMissionType() {
        return mCoinMissionType;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setCoinMission(CoinMission coinMission) {
        mCoinMission = coinMission;
    }


    public void setCoinMissionType(CoinMissionType coinMissionType) {
        mCoinMissionType = coinMissionType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
