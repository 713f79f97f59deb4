/*
 * Row entity for an empty comment list that records only the comment page type it was built for.
 */
package com.eltalix.yanxishe.modules.discuss.model.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType;

public class CommentEmpty implements IBaseMultiItemEntity {
    private CommentPageType pageType;

    public CommentPageType getPageType() {
        return pageType;
    }

    public void setPageType(CommentPageType pageType) {
        this.pageType = pageType;
    }
}
