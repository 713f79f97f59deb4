/*
 * Response wrapper extending BaseContent that carries a CoinMissionList in data; toString wraps it
 * in square brackets after the class name.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinMissionList;

public class CoinMissionContent extends BaseContent {
    private CoinMissionList data;

    public CoinMissionList getData() {
        return data;
    }

    public void setData(CoinMissionList data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CoinMissionContent [data=" + data + "]";
    }
}
