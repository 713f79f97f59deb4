/*
 * Unlike Paging, this ignores its callback and config, and submitList swaps the list without
 * diffing.
 */
package androidx.paging;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * Stand-in for Paging 2's AsyncPagedListDiffer: holds the list an adapter shows.
 */
public class AsyncPagedListDiffer<T> {

    private PagedList<T> currentList;

    public AsyncPagedListDiffer() {
    }

    public AsyncPagedListDiffer(ListUpdateCallback listUpdateCallback, AsyncDifferConfig<T> config) {
    }

    public PagedList<T> getCurrentList() {
        return currentList;
    }

    void submitList(PagedList<T> list) {
        currentList = list;
    }

    T getItem(int index) {
        currentList.loadAround(index);
        return currentList.get(index);
    }

    int getItemCount() {
        return currentList == null ? 0 : currentList.size();
    }
}
