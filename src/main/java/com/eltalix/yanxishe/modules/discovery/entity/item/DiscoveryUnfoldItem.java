/*
 * Holds a DiscoveryUnFold with its two labels and a local fold state that starts folded;
 * onFoldToggle flips the state, and foldStatusName then picks the matching label.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryUnFold;

public class DiscoveryUnfoldItem extends BaseDiscoveryItemEntity {
    private DiscoveryUnFold mDiscoveryUnFold;
    private boolean isUnfold;

    public String foldStatusName() {
        if(mDiscoveryUnFold == null){
            return "";
        }

        // When unfolded, unfold_name is returned, otherwise fold_name; a missing DiscoveryUnFold
        // gives an empty string.
        if(isUnfold){
            return mDiscoveryUnFold.getUnfold_name();
        }else {
            return mDiscoveryUnFold.getFold_name();
        }
    }

    public DiscoveryUnFold getDiscoveryUnFold() {
        return mDiscoveryUnFold;
    }

    public boolean isUnfold() {
        return isUnfold;
    }

    public void onFoldToggle() {
        this.isUnfold = !this.isUnfold;
    }

    public void setDiscoveryUnFold(DiscoveryUnFold discoveryUnFold) {
        mDiscoveryUnFold = discoveryUnFold;
    }
}
