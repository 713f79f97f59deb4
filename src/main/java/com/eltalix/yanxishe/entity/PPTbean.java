/*
 * A slides answer: the base content's fields plus data, which holds one flat list of slide image
 * URLs and, in ppt_info, a video name with its own URL list per entry.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.connect.BaseContent;
import java.io.Serializable;
import java.util.List;

/**
 * The answer of a course's slides: the slide images, and per video its slides.
 */
public class PPTbean extends BaseContent {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * The flat list is read on its own; nothing in this class ties it to the per-video lists.
         */
        private List<String> ppt_urls;
        private List<PptInfoBean> ppt_info;

        public List<String> getPpt_urls() {
            return ppt_urls;
        }

        public List<PptInfoBean> getPpt_info() {
            return ppt_info;
        }

        /**
         * Pairs one video name with that video's slide URLs.
         */
        public static class PptInfoBean implements Serializable {

            private String video_name;
            private List<String> ppt_urls;

            public String getVideo_name() {
                return video_name;
            }

            public List<String> getPpt_urls() {
                return ppt_urls;
            }
        }
    }
}
