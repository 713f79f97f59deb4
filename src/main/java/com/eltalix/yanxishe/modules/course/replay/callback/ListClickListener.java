/*
 * Reports a click on a selectable list item together with its page number.
 */
package com.eltalix.yanxishe.modules.course.replay.callback;

import com.eltalix.yanxishe.modules.course.replay.entity.selectitem.ISelectItem;

public interface ListClickListener {
    void onListClick(ISelectItem selectItem, int pageNumber);
}
