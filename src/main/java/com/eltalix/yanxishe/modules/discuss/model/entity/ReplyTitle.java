/*
 * Row entity with no fields, which ReplyModel returns for its title item type.
 */
package com.eltalix.yanxishe.modules.discuss.model.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class ReplyTitle implements IBaseMultiItemEntity {
}
