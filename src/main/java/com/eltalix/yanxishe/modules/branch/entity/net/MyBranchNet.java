/*
 * Response payload built on BaseNetData that groups four MyBranch objects under the JSON keys yxs,
 * cxy, sxy and sxy19. Each one is exposed by a plain getter and setter, and hasMoreData always
 * returns false.
 */
package com.eltalix.yanxishe.modules.branch.entity.net;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.branch.entity.MyBranch;

public class MyBranchNet extends BaseNetData{
    /**
     * Any of the four keys that is missing from the JSON leaves its field null, so callers must
     * null-check each getter separately.
     */
    @SerializedName("yxs")
    private MyBranch   yxs;
    @SerializedName("cxy")
    private MyBranch cxy;
    @SerializedName("sxy")
    private MyBranch sxy;
    /**
     * The JSON key sxy19 maps to the field sxy2019, and the accessor names follow the field, not
     * the key.
     */
    @SerializedName("sxy19")
    private MyBranch  sxy2019;

    public MyBranch getSxy2019() {
        return sxy2019;
    }

    public void setSxy2019(MyBranch sxy2019) {
        this.sxy2019 = sxy2019;
    }

    public MyBranch getYxs() {
        return yxs;
    }

    public void setYxs(MyBranch yxs) {
        this.yxs = yxs;
    }

    public MyBranch getCxy() {
        return cxy;
    }

    public void setCxy(MyBranch cxy) {
        this.cxy = cxy;
    }

    public MyBranch getSxy() {
        return sxy;
    }

    public void setSxy(MyBranch sxy) {
        this.sxy = sxy;
    }

    @Override
    public String toString() {
        return "MyBranchNet{" +
                "yxs=" + yxs +
                ", cxy=" + cxy +
                ", sxy=" + sxy +
                ", sxy2019=" + sxy2019 +
                '}';
    }

    /**
     * Always false, so this payload never reports further pages.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
