/*
 * Network response for a live notice bar: a display time in seconds and the nested BarInfo with
 * title, text, button text and page url. getShowMilliseconds turns the seconds into milliseconds
 * and uses 10000 when the value is 0. Both classes have toString methods that print their fields
 * for logging.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;

public class LiveBarInfoBean extends BaseNetData {



    /**
     * Seconds, read from show_ts; a missing key leaves it 0, which getShowMilliseconds maps to
     * 10000.
     */
    @SerializedName("show_ts")
    private int showTs;
    @SerializedName("live_now")
    private BarInfo barInfo;

    public BarInfo getBarInfo() {
        return barInfo;
    }

    /**
     * 0 gives 10000L; 5 gives 5 * 1000 = 5000. The multiply is done in int and then widened to
     * long.
     */
    public long getShowMilliseconds() {
        return showTs == 0 ? 10000L : showTs * 1000;
    }

    public int getShowTs() {
        return showTs;
    }

    public void setBarInfo(BarInfo barInfo) {
        this.barInfo = barInfo;
    }

    public void setShowTs(int showTs) {
        this.showTs = showTs;
    }

    /**
     * Prints only barInfo, whose own toString lists its four strings.
     */
    @Override
    public String toString() {
        return "LiveBarInfoBean{" +
                "barInfo=" + barInfo +
                '}';
    }

    /**
     * Constant false; this response has no further pages.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public static class BarInfo implements Serializable {

        private String title;
        private String text;
        private String btn_text;
        private String page_url;

        public String getBtn_text() {
            return btn_text;
        }

        public String getPage_url() {
            return page_url;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public void setBtn_text(String btn_text) {
            this.btn_text = btn_text;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "BarInfo{" +
                    "title='" + title + '\'' +
                    ", text='" + text + '\'' +
                    ", btn_text='" + btn_text + '\'' +
                    ", page_url='" + page_url + '\'' +
                    '}';
        }
    }
}
