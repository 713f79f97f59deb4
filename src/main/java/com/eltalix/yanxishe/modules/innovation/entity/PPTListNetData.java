package com.eltalix.yanxishe.modules.innovation.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.util.ArrayList;

/**
 * Response bean carrying a list of slide URLs and reporting no further pages.
 */
public class PPTListNetData extends BaseNetData {

    /**
     * Maps the "ppt_urls" key onto the camel-case field; without the annotation Gson would look
     * for a "pptUrls" key.
     */
    @SerializedName("ppt_urls")
    private ArrayList<String> pptUrls;

    public ArrayList<String> getPptUrls() {
        return pptUrls;
    }

    public void setPptUrls(ArrayList<String> pptUrls) {
        this.pptUrls = pptUrls;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
