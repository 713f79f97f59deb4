package com.eltalix.template.simplelist.interfaces;

import com.eltalix.template.simplelist.entity.BaseNetListData;

/**
 * Description：Header放在列表内容的上方，并且gongyong
 */
public interface IListHeaderViewHolder<E extends BaseNetListData> extends IHeaderViewHolder<E>{
}
