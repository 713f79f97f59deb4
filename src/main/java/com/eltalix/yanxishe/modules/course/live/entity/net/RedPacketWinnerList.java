/*
 * Holds a red packet's winner list and a total count, extending AbsBaseMultiNetData. total_num is
 * stored separately and is not derived from the list size.
 */
package com.eltalix.yanxishe.modules.course.live.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.course.live.entity.RedPacketWinner;

import java.util.List;

/**
 * Title:红包领取信息（中奖者列表）
 */
public class RedPacketWinnerList extends AbsBaseMultiNetData {
    /**
     * 领取的人
     */
    private List<RedPacketWinner> win_users;
    /**
     * 总共多少人领取
     */
    private int total_num;
    /**
     * A null or zero-length list gives false; a list with one winner gives true.
     */
    @Override
    public boolean isListNotEmpty() {
        return win_users != null && win_users.size()>0;
    }



    public List<RedPacketWinner> getWin_users() {
        return win_users;
    }

    public void setWin_users(List<RedPacketWinner> win_users) {
        this.win_users = win_users;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

}
