// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): MultiItemEntity.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
