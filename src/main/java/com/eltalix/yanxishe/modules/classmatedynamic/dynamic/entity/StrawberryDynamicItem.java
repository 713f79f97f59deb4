package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity;

/**
 * A strawberry (烤草莓) card of the dynamic feed: its title and text, with the related course of its base.
 */
public class StrawberryDynamicItem extends BaseRelatedCourseDynamicItem {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
