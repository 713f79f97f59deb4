/*
 * A BaseMultiItemEntity list entry that holds a list of SelectAbleTag. The list is shared by
 * reference, so changes made through getTagList are seen by the item itself.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.yanxishe.modules.company.entity.bean.SelectAbleTag;

import java.util.List;

public class SelfHomeSelectTagItem extends BaseMultiItemEntity {

    private List<SelectAbleTag> tagList;

    public List<SelectAbleTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<SelectAbleTag> tagList) {
        this.tagList = tagList;
    }
}
