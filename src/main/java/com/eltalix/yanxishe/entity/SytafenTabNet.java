/*
 * Wraps the list of tabs from a network response; each tab has a type code, a name and an optional
 * page URL, and constants name the tab_type codes. The static isEquals lets a caller tell whether
 * a new response shows the same tabs as an old one by comparing types and names in order.
 */
package com.eltalix.yanxishe.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class SytafenTabNet extends BaseNetData {
    /**
     * These constants are the values carried in SytafenTab.tab_type.
     */
    public static final int TAB_TYPE_TEAM_LIST=1;//团队列表
    public static final int TAB_TYPE_MY_TEAM=2;//我的团队
    public static final int TAB_TYPE_MY_ATTENTION=3;//我的关注
    public static final int TAB_TYPE_MY_STUDY=4;//我的团学习
    public static final int TAB_TYPE_H5=5;//团学习

    private List<SytafenTab> tab_list;


    public List<SytafenTab> getTab_list() {
        return tab_list;
    }

    public void setTab_list(List<SytafenTab> tab_list) {
        this.tab_list = tab_list;
    }

    @Override
    public boolean hasMoreData() {
        // Returns false unconditionally.
        return false;
    }


    public static class SytafenTab implements Serializable {
        /**
         * “tab_type”:1 备注：1 团队 2 我的团队 3 我的关注 4 我的团学习 5 h5地址，使用此
         */
        private int tab_type;
        /**
         * tab名字
         */
        private String tab_name;
        /**
         * h5地址：tab_type设置为5使用
         */
        private String tab_url;

        public String getTab_name() {
            return tab_name;
        }

        public int getTab_type() {
            return tab_type;
        }

        public String getTab_url() {
            return tab_url;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }

        public void setTab_type(int tab_type) {
            this.tab_type = tab_type;
        }

        public void setTab_url(String tab_url) {
            this.tab_url = tab_url;
        }
    }

    /**
     * Builds one string per list by appending each tab's type and then its name, e.g. tabs (1,
     * "A") and (3, "B") give "1A3B", and compares the two strings. tab_url is not part of the
     * string, so a changed URL alone still counts as equal.
     */
    public static boolean isEquals(SytafenTabNet oldData, SytafenTabNet newData) {
        if (oldData == null || newData == null) {
            return false;
        }
        List<SytafenTab> oldTabList = oldData.tab_list;
        List<SytafenTab> newTabList = newData.tab_list;
        // A null or empty list on either side gives false, even when both are empty, so two empty
        // responses never compare equal.
        if (CollectionUtils.isEmpty(oldTabList) || CollectionUtils.isEmpty(newTabList)) {
            return false;
        }
        StringBuffer eques1 = new StringBuffer();
        for (SytafenTab info : oldTabList) {
            eques1.append(info.tab_type);
            eques1.append(info.tab_name);
        }
        StringBuffer eques2 = new StringBuffer();
        for (SytafenTab info : newTabList) {
            eques2.append(info.tab_type);
            eques2.append(info.tab_name);
        }
        // TextUtils.equals compares the characters; StringBuffer.equals would not, as it checks
        // identity.
        return TextUtils.equals(eques1, eques2);
    }
}
