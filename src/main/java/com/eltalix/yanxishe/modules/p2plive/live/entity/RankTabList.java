/*
 * Holds the ranking tabs available in a live room as one non-paged server response. Each tab
 * carries focused and unfocused icons, a display name and a value. The getters turn every null
 * string into an empty string, so list adapters can bind the values without null checks.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 榜单相关实体
 */
public class RankTabList extends BaseNetData {
    /**
     * 查询当前直播间所有榜单
     */
    public static final String RANK_TYPE_ALL = "all";
    /**
     * Returned as held, so it may be null if the response omitted it.
     */
    private List<TabBean> tab_list;

    /**
     * One ranking tab. Its getters map each null field to an empty string, while the setters store
     * null unchanged.
     */
    public static class TabBean implements Serializable {

        private String icon;
        private String icon_unfocus;
        private String name;
        private String value;

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon_unfocus() {
            return icon_unfocus == null ? "" : icon_unfocus;
        }

        public void setIcon_unfocus(String icon_unfocus) {
            this.icon_unfocus = icon_unfocus;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value == null ? "" : value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public List<TabBean> getTab_list() {
        return tab_list;
    }

    public void setTab_list(List<TabBean> tab_list) {
        this.tab_list = tab_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
