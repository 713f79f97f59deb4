/*
 * A BaseMultiItemEntity list entry that wraps one HomeLevelData, which stays null until
 * setLevelData is called.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.yanxishe.modules.company.entity.bean.HomeLevelData;

public class HomeLevelItem extends BaseMultiItemEntity {
    private HomeLevelData levelData;

    public HomeLevelData getLevelData() {
        return levelData;
    }

    public void setLevelData(HomeLevelData levelData) {
        this.levelData = levelData;
    }
}
