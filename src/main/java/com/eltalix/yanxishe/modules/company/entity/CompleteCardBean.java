/*
 * An immutable set of five strings, fixed in the constructor and read by getters. Being
 * Serializable, it can go into a fragment's argument Bundle and be restored when the dialog is
 * recreated.
 */
package com.eltalix.yanxishe.modules.company.entity;

import java.io.Serializable;

/**
 * What the "show the achievement" card of a finished plan shows; handed to
 * HDCompanyCompleteCardDialog as a Serializable argument.
 */
public class CompleteCardBean implements Serializable {
    private final String userIcon;
    private final String userName;
    private final String companyName;
    /**
     * Already a display string: no date parsing or formatting happens here.
     */
    private final String completeTime;
    private final String courseName;

    /**
     * All five parameters are Strings, so the compiler cannot catch swapped arguments. The order
     * is icon, user name, company, completion time, course; mixing two of them compiles but shows
     * the wrong text.
     */
    public CompleteCardBean(String userIcon, String userName, String companyName, String completeTime, String courseName) {
        this.userIcon = userIcon;
        this.userName = userName;
        this.companyName = companyName;
        this.completeTime = completeTime;
        this.courseName = courseName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getCourseName() {
        return courseName;
    }
}
