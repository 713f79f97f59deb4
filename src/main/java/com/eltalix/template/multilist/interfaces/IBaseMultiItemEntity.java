package com.eltalix.template.multilist.interfaces;

import java.io.Serializable;

/**
 * Marker for the per-type data that AbsBaseMultiItemModel.getData returns.
 */
public interface IBaseMultiItemEntity extends Serializable {

    /**
     * The page id an item carries for tracking; items that track none keep null.
     */
    default String getPropertiesPageId() {
        return null;
    }
}
