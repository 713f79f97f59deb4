/*
 * A serializable holder for a fold control: two label strings whose getters turn null into an
 * empty string, and a count num that defaults to 0. It also keeps a list of DiscoveryModel entries
 * in foldModels and one DiscoveryModel in aboveFoldModel. Both model references are stored and
 * returned exactly as given, with no copying, and are null until set.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.io.Serializable;
import java.util.List;

public class DiscoveryUnFold implements Serializable {

    private String fold_name;
    private int num;
    private String unfold_name;
    private List<DiscoveryModel> foldModels;

    public DiscoveryModel getAboveFoldModel() {
        return aboveFoldModel;
    }

    public void setAboveFoldModel(DiscoveryModel aboveFoldModel) {
        this.aboveFoldModel = aboveFoldModel;
    }

    public List<DiscoveryModel> getFoldModels() {
        return foldModels;
    }

    public void setFoldModels(List<DiscoveryModel> foldModels) {
        this.foldModels = foldModels;
    }

    /**
     * Declared after its accessors, but an ordinary instance field like the others and serialized
     * with them.
     */
    private DiscoveryModel aboveFoldModel;

    public String getFold_name() {
        return fold_name == null ? "" : fold_name;
    }

    public int getNum() {
        return num;
    }

    public String getUnfold_name() {
        return unfold_name == null ? "" : unfold_name;
    }

    public void setFold_name(String fold_name) {
        this.fold_name = fold_name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUnfold_name(String unfold_name) {
        this.unfold_name = unfold_name;
    }
}
