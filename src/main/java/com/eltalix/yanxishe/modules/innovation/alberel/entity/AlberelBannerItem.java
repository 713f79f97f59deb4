package com.eltalix.yanxishe.modules.innovation.alberel.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * Banner row of the alumni home list. The list shows its carousel as a header, so no row reads
 * this item's content.
 */
public class AlberelBannerItem implements IBaseMultiItemEntity {
}
