package com.eltalix.yanxishe.modules.me.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

/**
 * The anchor's own live page: its title, the state tabs (filter_list), the tab to show first and
 * the bottom button.
 */
public class MineLiveAnchorNet extends BaseNetData {

    private String page_title;

    private List<FilterList> filter_list;

    private int focus_index;

    private BottomBtn bottom_btn;

    public String getPageTitle() {
        return page_title;
    }

    public List<FilterList> getFilter_list() {
        return filter_list;
    }

    public int getFocusIndex() {
        return focus_index;
    }

    public BottomBtn getBottomBtn() {
        return bottom_btn;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /** One state tab: its text and the live_state it lists (100 is the income page). */
    public static class FilterList implements Serializable {

        private String text;

        private int value;

        public String getText() {
            return text;
        }

        public int getValue() {
            return value;
        }
    }

    /** The bottom button: its text, colour style (1 grey, 2 red) and the page it opens. */
    public static class BottomBtn implements Serializable {

        private String text;

        private int color_style;

        private String page_url;

        public String getText() {
            return text;
        }

        public int getColorStyle() {
            return color_style;
        }

        public String getPageUrl() {
            return page_url;
        }
    }
}
