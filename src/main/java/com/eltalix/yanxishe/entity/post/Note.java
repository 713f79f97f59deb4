package com.eltalix.yanxishe.entity.post;

/**
 * One block of a published note: type 0 is text (data is the text), type 1 is a picture (data is
 * its uploaded URL).
 */
public class Note {

    private int type;
    private String data;

    public void setType(int type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }
}
