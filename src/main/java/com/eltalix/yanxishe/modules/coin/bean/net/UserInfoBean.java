package com.eltalix.yanxishe.modules.coin.bean.net;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;

/**
 * A user's base info, as looked up by phone when filling in a referrer.
 */
public class UserInfoBean extends BaseNetData {
    private UserInfo user_info;

    public UserInfo getUser_info() {
        return user_info;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public static class UserInfo implements Serializable {
        private String user_name;
        private String user_phone;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}
