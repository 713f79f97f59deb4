/*
 * Network response holding the home tab configuration. tab_list and tob_tab_list each hold
 * HDTabIcon groups, and each group holds HDTabBean entries made of a type and a url; the response
 * also carries an ActivityTabBean and a temporary tab field. getFinalTabList is the one method
 * with logic. It reads temporary override info from getTempTabInfo() and, when the list has
 * exactly four groups, writes override URLs into the second and third groups before returning the
 * same list. The edit mutates tab_list in place, so getTab_list called afterwards also returns the
 * patched entries.
 */
package com.eltalix.yanxishe.modules.main.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.patch.home.FuckTabsPatchUtils;
import com.eltalix.yanxishe.modules.patch.home.FuckTabsPatchUtils.PathTempTabInfo;

import java.io.Serializable;
import java.util.ArrayList;

import app.common.CollectionUtils;

public class HDTabIconResponse extends BaseNetData {

    /**
     * One tab's group of HDTabBean entries. getFinalTabList may replace the url of index 0 in a
     * group, and for the second tab also the url of index 1.
     */
    public static class HDTabIcon implements Serializable {
        private ArrayList<HDTabBean> tabs_url;

        public ArrayList<HDTabBean> getTabs_url() {
            return tabs_url;
        }

        public void setTabs_url(ArrayList<HDTabBean> tabs_url) {
            this.tabs_url = tabs_url;
        }
    }


    public static class H5TabBean implements Serializable {
        // 图标地址
        private String icon_url;
        // 跳转地址
        private String page_url;
        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getPage_url() {
            return page_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }
    }

    /**
     * Adds a lottie flag and a show flag, both plain ints from the payload, to the icon and page
     * URLs it inherits.
     */
    public static class ActivityTabBean extends H5TabBean {
        // 是否是lottie动画
        private int is_lottie;
        private int is_show_activity_tab;

        /**
         * True only when is_lottie is exactly 1; 0 or any other value counts as not lottie.
         */
        public boolean isLottie() {
            return is_lottie == 1;
        }

        public void setIs_lottie(int is_lottie) {
            this.is_lottie = is_lottie;
        }

        public int getIs_lottie() {
            return is_lottie;
        }

        public int getIs_show_activity_tab() {
            return is_show_activity_tab;
        }

        public void setIs_show_activity_tab(int is_show_activity_tab) {
            this.is_show_activity_tab = is_show_activity_tab;
        }
    }

    public static class HDTabBean implements Serializable {
        // Tab 的类型
        private int tab_type;

        @Override
        public String toString() {
            return "HDTabBean{" + "tab_type=" + tab_type + ", url='" + url + '\'' + '}';
        }

        // tabs的url
        private String url;

        public int getTab_type() {
            return tab_type;
        }

        public void setTab_type(int tab_type) {
            this.tab_type = tab_type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    private ArrayList<HDTabIcon> tab_list;

    private ArrayList<HDTabIcon> tob_tab_list;

    /**
     * Stored and exposed by its accessors, but getFinalTabList does not read it: the local
     * variable of the same name there shadows this field and is filled from getTempTabInfo().
     */
    private PathTempTabInfo temp_tab;

    private ActivityTabBean activity_tab;

    public ActivityTabBean getActivity_tab() {
        return activity_tab;
    }

    public void setActivity_tab(ActivityTabBean activity_tab) {
        this.activity_tab = activity_tab;
    }

    /**
     * Returns tab_list, which may be null, with overrides applied when temporary info exists.
     * Example: four groups, group 1 holding two beans with a non-empty second URL, group 2 holding
     * one bean with an empty third URL; both beans of group 1 get the second URL and group 2 is
     * left alone.
     */
    public ArrayList<HDTabIcon> getFinalTabList() {
        PathTempTabInfo temp_tab = FuckTabsPatchUtils.getTempTabInfo();
        if (temp_tab != null) {
            // The override applies only to a list of exactly four groups; a list of three or five
            // groups is returned unchanged.
            if (tab_list != null && tab_list.size() == 4) {

                // 用临时配置替换第二个tab的url
                if (tab_list.get(1) != null && !CollectionUtils.isEmpty(tab_list.get(1).getTabs_url()) && !TextUtils.isEmpty(temp_tab.getSecond_tab_json_url())) {
                    // A tab is patched only if its group exists, has beans, and the matching
                    // override URL is non-empty, so an empty override keeps the server URL.
                    tab_list.get(1).getTabs_url().get(0).setUrl(temp_tab.getSecond_tab_json_url());
                    // A second bean in the second group gets the same URL; beans after index 1
                    // keep their own.
                    if (tab_list.get(1).getTabs_url().size() > 1) {
                        tab_list.get(1).getTabs_url().get(1).setUrl(temp_tab.getSecond_tab_json_url());
                    }
                }

                // 第三个tab
                if (tab_list.get(2) != null && !CollectionUtils.isEmpty(tab_list.get(2).getTabs_url()) && !TextUtils.isEmpty(temp_tab.getThird_tab_json_url())) {
                    // Only the first bean of the third group is replaced, even if the group holds
                    // more.
                    tab_list.get(2).getTabs_url().get(0).setUrl(temp_tab.getThird_tab_json_url());
                }
            }
        }

        return tab_list;
    }

    public PathTempTabInfo getTemp_tab() {
        return temp_tab;
    }

    public void setTemp_tab(PathTempTabInfo temp_tab) {
        this.temp_tab = temp_tab;
    }

    @Override
    public String toString() {
        return "HDTab{" + "tab_list=" + tab_list + '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public ArrayList<HDTabIcon> getTab_list() {
        return tab_list;
    }

    public void setTab_list(ArrayList<HDTabIcon> tab_list) {
        this.tab_list = tab_list;
    }

    public ArrayList<HDTabIcon> getTob_tab_list() {
        return tob_tab_list;
    }

    public void setTob_tab_list(ArrayList<HDTabIcon> tob_tab_list) {
        this.tob_tab_list = tob_tab_list;
    }
}
