/*
 * The slide currently shown, as one URL string read through a getter.
 */
package com.eltalix.yanxishe.entity;

/**
 * 当前的PPT
 */
public class Ppt {

    private String ppt_url;

    public String getPpt_url() {
        return ppt_url;
    }
}
