/*
 * Carries a list of chosen gold words as a bus event. HDGoldWordShareHolder subscribes to this
 * type and copies the list into the words it shows.
 */
package com.eltalix.yanxishe.modules.course.share.bean;

import com.eltalix.broadcast.BaseEvent;

import java.util.ArrayList;

public class HDGoldWordCheckEvent extends BaseEvent {

    private ArrayList<String> goldWords;

    public HDGoldWordCheckEvent(ArrayList<String> goldWords) {
        this.goldWords = goldWords;
    }

    public ArrayList<String> getGoldWords() {
        return goldWords;
    }

    public void setGoldWords(ArrayList<String> goldWords) {
        this.goldWords = goldWords;
    }
}
