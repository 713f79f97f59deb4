/*
 * Holds one recommendation text with the teacher's name and title, a type (online 0 by default,
 * offline 1) and an index. The getters turn null strings into empty ones. Equality and hashing
 * cover the words, name, title and type, but not the index.
 */
package com.eltalix.yanxishe.modules.disseminate.entity;

import java.io.Serializable;

public class GoodWordsBean implements Serializable {

    public static int TYPE_ONLINE = 0;
    public static int TYPE_OFFLINE = 1;

    String good_words;
    String teacher_name;
    String teacher_title;
    int type = 0;
    /**
     * Left out of equals and hashCode, so two beans that differ only here compare equal.
     */
    int goodIndex;

    public String getGood_words() {
        return good_words == null ? "" : good_words;
    }

    public void setGood_words(String good_words) {
        this.good_words = good_words;
    }

    public String getTeacher_name() {
        return teacher_name == null ? "" : teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_title() {
        return teacher_title == null ? "" : teacher_title;
    }

    public void setTeacher_title(String teacher_title) {
        this.teacher_title = teacher_title;
    }

    /**
     * Joins the name and the words on one line: for name T and words a, newline, b, the result is
     * T: ab. The pattern is a regex that removes newlines only; carriage returns are kept.
     */
    public String formateGoodWord() {
        return getTeacher_name() + ": " + getGood_words().replaceAll("\\n", "");
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGoodIndex() {
        return goodIndex;
    }

    public void setGoodIndex(int goodIndex) {
        this.goodIndex = goodIndex;
    }

    /**
     * A null field matches only a null field in the other bean, unlike the getters, which treat
     * null as an empty string.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GoodWordsBean that = (GoodWordsBean) o;

        if (type != that.type) return false;
        if (good_words != null ? !good_words.equals(that.good_words) : that.good_words != null)
            return false;
        if (teacher_name != null ? !teacher_name.equals(that.teacher_name) : that.teacher_name != null)
            return false;
        return teacher_title != null ? teacher_title.equals(that.teacher_title) : that.teacher_title == null;
    }

    @Override
    public int hashCode() {
        int result = good_words != null ? good_words.hashCode() : 0;
        result = 31 * result + (teacher_name != null ? teacher_name.hashCode() : 0);
        result = 31 * result + (teacher_title != null ? teacher_title.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }
}
