/*
 * A Serializable holder for a reward panel: a list of CoinFuLi items plus a cover image, a teacher
 * name and a start wait time. When it is serialized, every CoinFuLi in the list is written too, so
 * that type must also be serializable, or writing fails at runtime.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

public class CoinFuLiPanel implements Serializable {
    private List<CoinFuLi> yanzhi_reward_list;
    private String cover_image;
    private String teacher_name;
    /**
     * An int whose unit isn't stated here; whoever reads it must agree on what it counts.
     */
    private int start_wait_time;

    public List<CoinFuLi> getYanzhi_reward_list() {
        return yanzhi_reward_list;
    }

    public void setYanzhi_reward_list(List<CoinFuLi> yanzhi_reward_list) {
        this.yanzhi_reward_list = yanzhi_reward_list;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public int getStart_wait_time() {
        return start_wait_time;
    }

    public void setStart_wait_time(int start_wait_time) {
        this.start_wait_time = start_wait_time;
    }

    @Override
    public String toString() {
        // Uses square brackets, unlike the braces in the classroom entities' toString.
        return "CoinFuLiPanel [yanzhi_reward_list=" + yanzhi_reward_list + ", cover_image=" + cover_image + ", teacher_name=" + teacher_name + ", start_wait_time=" + start_wait_time + "]";

    }

}
