package com.eltalix.yanxishe.modules.course.replay.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A course's golden sentences (course detail's course_good_words): the block's title and the
 * sentences.
 */
public class CourseGoodWordBean extends BaseNetData {
    private String title;
    private List<CourseGoodWord> good_words_list;
    private ControlOption control_option;

    public String getTitle() {
        return title;
    }

    public List<CourseGoodWord> getGood_words_list() {
        return good_words_list;
    }

    public ControlOption getControl_option() {
        return control_option;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * The first sentence with the given id, or null.
     */
    public static CourseGoodWord findCourseGoodWordById(List<CourseGoodWord> words, int id) {
        if (words != null) {
            for (CourseGoodWord word : words) {
                if (word != null && word.getGood_words_id() == id) {
                    return word;
                }
            }
        }
        return null;
    }

    /**
     * The sentences whose content is one of the given texts, in list order; null without texts.
     */
    public static List<CourseGoodWord> findCourseGoodWordsByContent(List<CourseGoodWord> words, List<String> contents) {
        if (words == null || contents == null) {
            return null;
        }
        List<CourseGoodWord> found = new ArrayList<>();
        for (CourseGoodWord word : words) {
            if (word != null && contents.contains(word.getContent())) {
                found.add(word);
            }
        }
        return found;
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

    /** What the list allows: share 1 lets each gold word be shared. */
    public static class ControlOption implements Serializable {
        private int share;

        public boolean canShare() {
            return share == 1;
        }
    }
}
