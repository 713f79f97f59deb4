/*
 * Holds a list of strings in good_words; the getter returns null until set, and the entries are
 * not checked.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import java.util.List;

public class StudyPlanGWordsContent extends BaseContent {
    List<String> good_words;

    public List<String> getGood_words() {
        return good_words;
    }

    public void setGood_words(List<String> good_words) {
        this.good_words = good_words;
    }
}
