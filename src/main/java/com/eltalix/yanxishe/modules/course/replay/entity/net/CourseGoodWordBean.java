package com.eltalix.yanxishe.modules.course.replay.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

/**
 * A course's golden sentences (course detail's course_good_words): the block's title and the
 * sentences.
 */
public class CourseGoodWordBean extends BaseNetData {
    private String title;
    private List<CourseGoodWord> good_words_list;

    public String getTitle() {
        return title;
    }

    public List<CourseGoodWord> getGood_words_list() {
        return good_words_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public static class CourseGoodWord implements Serializable {
        private int good_words_id;
        private String content;

        public int getGood_words_id() {
            return good_words_id;
        }

        public String getContent() {
            return content;
        }
    }
}
