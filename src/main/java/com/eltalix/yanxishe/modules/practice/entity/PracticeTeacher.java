/*
 * Has only getters, so code here reads a teacher and never changes one.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The teacher of a practice (a practice detail's teacher).
 */
public class PracticeTeacher implements Serializable {
    private String head_img;
    private String name;
    /**
     * Returned as stored, and null when none was given.
     */
    private List<PracticeUserIcon> identity_titles;

    public String getHead_img() {
        return head_img;
    }

    public String getName() {
        return name;
    }

    public List<PracticeUserIcon> getIdentity_titles() {
        return identity_titles;
    }
}
