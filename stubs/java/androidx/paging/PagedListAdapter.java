package androidx.paging;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for Paging 2's PagedListAdapter: a RecyclerView adapter over the PagedList its differ
 * holds; a submitted list replaces the shown one.
 */
public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    final AsyncPagedListDiffer<T> mDiffer = new AsyncPagedListDiffer<>();
    private final DiffUtil.ItemCallback<T> diffCallback;

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    public void submitList(PagedList<T> pagedList) {
        mDiffer.submitList(pagedList);
        notifyDataSetChanged();
    }

    public PagedList<T> getCurrentList() {
        return mDiffer.getCurrentList();
    }

    protected T getItem(int position) {
        return mDiffer.getItem(position);
    }

    @Override
    public int getItemCount() {
        return mDiffer.getItemCount();
    }
}
