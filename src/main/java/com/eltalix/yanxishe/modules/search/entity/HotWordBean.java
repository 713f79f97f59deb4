/*
 * Maps the hot-search response with Gson: hot_search_list becomes a list of tab groups, each
 * holding a tag_name and a keyword_list whose entries carry the keyword text and an is_hot flag.
 * The getters shield callers from absent JSON by returning an empty string or a new empty list in
 * place of null. The toString methods print the raw fields, so nulls stay visible in logs.
 */
package com.eltalix.yanxishe.modules.search.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotWordBean extends BaseNetData {

    @SerializedName("hot_search_list")
    private List<TabListBean> tabWordList;

    /**
     * A null field yields a fresh ArrayList that is not stored, so items added to it are lost.
     * Once the field is set, the live list is returned.
     */
    public List<TabListBean> getTabWordList() {
        return tabWordList == null ? new ArrayList<TabListBean>() : tabWordList;
    }

    public void setTabWordList(List<TabListBean> tabWordList) {
        this.tabWordList = tabWordList;
    }

    @Override
    public String toString() {
        return "HotWordBean{" +
                "tabWordList=" + tabWordList +
                '}';
    }

    /**
     * Always false, so this response never reports a further page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public static class TabListBean implements Serializable {

        @SerializedName("tag_name")
        private String tagName;
        @SerializedName("keyword_list")
        private List<KeyWord> keyWordList;

        public List<KeyWord> getKeyWordList() {
            return keyWordList == null ? new ArrayList<KeyWord>() : keyWordList;
        }

        public String getTagName() {
            return tagName == null ? "" : tagName;
        }

        public void setKeyWordList(List<KeyWord> keyWordList) {
            this.keyWordList = keyWordList;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        @Override
        public String toString() {
            return "TabListBean{" +
                    "tagName=" + tagName +
                    ", keyWordList=" + keyWordList +
                    '}';
        }

        public static class KeyWord implements Serializable {

            @SerializedName("keyword")
            private String keyWord;
            /**
             * An int, so a missing is_hot reads as 0, and HotKeyAdapter treats only 1 as hot.
             */
            @SerializedName("is_hot")
            private int isHot;

            public int getIsHot() {
                return isHot;
            }

            public String getKeyWord() {
                return keyWord == null ? "" : keyWord;
            }

            public void setIsHot(int isHot) {
                this.isHot = isHot;
            }

            public void setKeyWord(String keyWord) {
                this.keyWord = keyWord;
            }

            @Override
            public String toString() {
                return "KeyWord{" +
                        "keyWord='" + keyWord + '\'' +
                        ", isHot=" + isHot +
                        '}';
            }
        }
    }
}
