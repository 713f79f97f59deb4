/*
 * Builds the base info that an H5 page asks for, as three nested objects: common request params,
 * session and user info. Callers fill each nested bean through its setters and attach them to the
 * model. The field names are the JSON keys, so renaming a field renames the key the page reads.
 * The class has setters only, so the values are read from the fields themselves.
 */
package com.eltalix.yanxishe.web.model;

import com.eltalix.yanxishe.entity.User;

import java.util.ArrayList;

/**
 * The app's base info handed to an H5 page (getAppBaseInfo): common request params, the session
 * and the signed-in user. Field names are the JSON keys the page reads.
 */
public class AuthenticationModel {

    /**
     * Becomes the "common_params" object, holding imei, versionName and net.
     */
    private CommonParamsBean common_params;
    /**
     * Becomes the "session" object, holding sid and token.
     */
    private SessionBean session;
    /**
     * Becomes the "user_info" object, holding the user's identity, sku list and tokens.
     */
    private UserInfoBean user_info;

    public void setCommon_params(CommonParamsBean common_params) {
        this.common_params = common_params;
    }

    public void setSession(SessionBean session) {
        this.session = session;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public static class CommonParamsBean {
        private String imei;
        private String versionName;
        private String net;

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setNet(String net) {
            this.net = net;
        }
    }

    public static class SessionBean {
        private String sid;
        private String token;

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class UserInfoBean {
        private String user_id;
        private String name;
        private String phone;
        /**
         * The setter stores the list it is given, not a copy, so later changes to that list show
         * up here.
         */
        private ArrayList<User.SkuInfo> sku_list;
        /**
         * The access and refresh tokens go to the page next to the session's own sid and token.
         */
        private String access_token;
        private String refresh_token;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSku_list(ArrayList<User.SkuInfo> sku_list) {
            this.sku_list = sku_list;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }
    }
}
