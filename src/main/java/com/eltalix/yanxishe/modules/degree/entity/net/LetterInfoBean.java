/*
 * Wraps a list of LetterWording items. SerializedName binds letterList to the JSON key
 * "letter_list" for Gson, and hasMoreData is fixed at false.
 */
package com.eltalix.yanxishe.modules.degree.entity.net;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.util.ArrayList;

public class LetterInfoBean extends BaseNetData {

    @SerializedName("letter_list")
    private ArrayList<LetterWording> letterList;

    public ArrayList<LetterWording> getLetterList() {
        return letterList;
    }

    public void setLetterList(ArrayList<LetterWording> letterList) {
        this.letterList = letterList;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
