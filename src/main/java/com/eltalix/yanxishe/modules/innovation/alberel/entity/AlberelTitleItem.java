/*
 * Holds one section header row: a model type, a title, an optional link label and the route that
 * label opens.
 */
package com.eltalix.yanxishe.modules.innovation.alberel.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * Section header row. When title is empty, model_type 0, 1 or 2 picks a default title in
 * AlberelTitleHolder.
 */
public class AlberelTitleItem implements IBaseMultiItemEntity {

    /**
     * Defaults to 0 when never set, so an item with no title still gets the type-0 default heading
     * in AlberelTitleHolder.
     */
    private int model_type;

    private String title;

    private String operate_title;

    private String page_url;

    public int getModel_type() {
        return model_type;
    }

    public String getTitle() {
        // Maps a null title to an empty string, whereas operate_title and page_url have no such
        // guard and may return null.
        if (title == null) {
            return "";
        }
        return title;
    }

    public String getOperate_title() {
        return operate_title;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setModel_type(int model_type) {
        this.model_type = model_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOperate_title(String operate_title) {
        this.operate_title = operate_title;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
