/*
 * Abstract base joining ItemsAdapterBase's observer handling with the group adapter contract.
 */
package com.eltalix.yanxishe.widget.scrollview;

public abstract class GroupItemsAdapterBase extends ItemsAdapterBase implements GroupItemsAdapter{
}
