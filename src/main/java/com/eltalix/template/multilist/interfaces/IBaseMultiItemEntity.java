package com.eltalix.template.multilist.interfaces;

import java.io.Serializable;

/**
 * Marker for the per-type data that AbsBaseMultiItemModel.getData returns.
 */
public interface IBaseMultiItemEntity extends Serializable {
}
