package androidx.paging;

/**
 * Stand-in for Paging 2's AsyncPagedListDiffer: holds the list an adapter shows.
 */
public class AsyncPagedListDiffer<T> {

    private PagedList<T> currentList;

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
