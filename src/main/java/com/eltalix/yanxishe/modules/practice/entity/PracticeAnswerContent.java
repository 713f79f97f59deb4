/*
 * Holds an answer's detail: its content as a DraftContentBean, title, answer and practice ids,
 * stem, publish and write times, and a list named mentals. The text can be rebuilt with
 * getAnswer_content().getFullContent() once answer_content is set.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;
import java.util.List;

public class PracticeAnswerContent implements Serializable {

    /**
     * Reuses DraftContentBean, so the same section model and text rebuilding apply here.
     */
    private DraftContentBean answer_content;
    private String title;
    private int answer_id;
    private int practice_id;
    private String practice_stem;
    private String publish_time;
    private String write_time;
    private List<String> mentals;

    public DraftContentBean getAnswer_content() {
        return answer_content;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public List<String> getMentals() {
        return mentals;
    }

    public int getPractice_id() {
        return practice_id;
    }

    public String getPractice_stem() {
        return practice_stem;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The only getter in this class that turns null into ""; the other String getters and
     * getMentals may return null.
     */
    public String getWrite_time() {
        return write_time == null ? "" : write_time;
    }

    public void setAnswer_content(DraftContentBean answer_content) {
        this.answer_content = answer_content;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public void setMentals(List<String> mentals) {
        this.mentals = mentals;
    }

    public void setPractice_id(int practice_id) {
        this.practice_id = practice_id;
    }

    public void setPractice_stem(String practice_stem) {
        this.practice_stem = practice_stem;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWrite_time(String write_time) {
        this.write_time = write_time;
    }
}
