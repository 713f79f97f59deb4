/*
 * Wraps the list of study cards as a single Serializable value; the list is stored and returned by
 * reference and stays null until set.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

public class StudyCardList implements Serializable {

    private List<StudyCard> card_list;

    public List<StudyCard> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<StudyCard> card_list) {
        this.card_list = card_list;
    }

    @Override
    public String toString() {
        return "StudyCardList{" +
                "card_list=" + card_list +
                '}';
    }
}
