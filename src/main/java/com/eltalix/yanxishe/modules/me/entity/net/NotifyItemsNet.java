/*
 * Paged response of NotifyItemNet records. hasMoreData keeps paging while a page returns entries,
 * so paging ends at the first empty or missing list.
 */
package com.eltalix.yanxishe.modules.me.entity.net;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.base.entity.net.BasePaggingNetData;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class NotifyItemsNet extends BasePaggingNetData<NotifyItemNet> {

    private List<NotifyItemNet> notify_list;

    public List<NotifyItemNet> getNotify_list() {
        return notify_list;
    }

    public void setNotify_list(List<NotifyItemNet> notify_list) {
        this.notify_list = notify_list;
    }

    @Override
    public boolean hasMoreData() {
        return !CollectionUtils.isEmpty(notify_list);
    }

    @NonNull
    @Override
    public List gotNetList() {
        // Substitutes a new empty list for a null notify_list, which keeps the @NonNull promise.
        return notify_list != null ? notify_list : new ArrayList<NotifyItemNet>();
    }
}
