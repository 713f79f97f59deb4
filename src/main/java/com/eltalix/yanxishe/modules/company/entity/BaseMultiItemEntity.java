/*
 * A mutable list entity that implements IBaseMultiItemEntity and carries a page id, a view tab and
 * a first tag name through plain getters and setters. page_id is protected, so subclasses can read
 * it directly; the other two fields are private.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class BaseMultiItemEntity implements IBaseMultiItemEntity{


    protected String page_id;
    private String viewTab;
    private String firstTagName;

    public String getFirstTagName() {
        return firstTagName;
    }

    public void setFirstTagName(String firstTagName) {
        this.firstTagName = firstTagName;
    }

    public String getViewTab() {
        return viewTab;
    }

    public void setViewTab(String viewTab) {
        this.viewTab = viewTab;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }
}
