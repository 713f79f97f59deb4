/*
 * Holds one choice question: stem, options, correct indexes, explanation and the user's answer.
 * The user's answer is kept as a comma-separated string in user_index, and getOption_user_selected
 * parses it into integers on each call; user_correct and correct_index are stored separately and
 * never compared here.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectItemData implements Serializable {
    private int question_id;
    private String question_stem;
    private List<SelectOption> question_options;
    /**
     * Stored as integers, whereas user_index holds the user's picks as text.
     */
    private List<Integer> correct_index;
    //解析
    private String explain_desc;
    private int user_correct;
    private String user_index;
    //多选
    private int is_multiple_choice;

    public List<Integer> getCorrect_index() {
        return correct_index;
    }

    public String getExplain_desc() {
        return explain_desc;
    }

    public int getIs_multiple_choice() {
        return is_multiple_choice;
    }

    /**
     * Splits user_index on commas and parses each piece; pieces that fail to parse are printed and
     * skipped. Example: "1,3" gives [1, 3]; "1, 3" gives [1] because " 3" has a leading space;
     * "1,,2" gives [1, 2]. Null or empty input returns null, but input with no valid piece returns
     * an empty list.
     */
    public List<Integer> getOption_user_selected() {
        if (TextUtils.isEmpty(user_index)) {
            return null;
        }

        String[] indexArray = user_index.split(",");
        if (indexArray == null) {
            return null;
        }

        List<Integer> integers = new ArrayList<>();

        for (String index : indexArray) {
            try {
                integers.add(Integer.valueOf(index));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return integers;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public List<SelectOption> getQuestion_options() {
        return question_options;
    }

    public String getQuestion_stem() {
        return question_stem;
    }

    public int getUser_correct() {
        return user_correct;
    }

    public String getUser_index() {
        return user_index;
    }

    /**
     * True only when is_multiple_choice is exactly 1.
     */
    public boolean isMultipleChoce() {
        return 1 == is_multiple_choice;
    }

    public void setCorrect_index(List<Integer> correct_index) {
        this.correct_index = correct_index;
    }


    public void setExplain_desc(String explain_desc) {
        this.explain_desc = explain_desc;
    }

    public void setIs_multiple_choice(int is_multiple_choice) {
        this.is_multiple_choice = is_multiple_choice;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    /**
     * Despite its name, this writes question_stem, the field read by getQuestion_stem.
     */
    public void setQuestion_item(String question_item) {
        this.question_stem = question_item;
    }

    public void setQuestion_options(List<SelectOption> question_options) {
        this.question_options = question_options;
    }

    public void setUser_correct(int user_correct) {
        this.user_correct = user_correct;
    }

    public void setUser_index(String user_index) {
        this.user_index = user_index;
    }
}
