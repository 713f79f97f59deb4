/*
 * An AsyncPagedListDiffer that can be subclassed; its protected constructor passes null for both
 * the update callback and the differ config.
 */
package com.eltalix.yanxishe.modules.course.audio.viewmodel;

import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.AsyncDifferConfig;

public class FixAsyncPagedListDiffer<T> extends AsyncPagedListDiffer<T> {


    protected FixAsyncPagedListDiffer() {
        super(null, (AsyncDifferConfig<T>) null);
    }
}
