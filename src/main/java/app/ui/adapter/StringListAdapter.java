/*
 * Binds a list of strings to list rows, each row showing one string in the tv_title view of a
 * shared item layout. Row views are reused through a ViewHolder kept in the view's tag. The filter
 * it offers narrows nothing: it only reports the current list size, so the widget is refreshed
 * when the list has items and invalidated when it is empty.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.eltalix.yanxishe.person.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter implements Filterable {

    private final Context context;

    /**
     * May be null; getCount then reports zero rows.
     */
    private List<String> items;

    private ListFilter filter;

    public StringListAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public String getItem(int i) {
        // A null list, or an index at or past the end, yields an empty string instead of throwing.
        if (items != null && i < items.size()) {
            return items.get(i);
        }
        return "";
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and then reused for the adapter's lifetime.
        if (filter == null) {
            filter = new ListFilter();
        }
        return filter;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflation happens only when no recycled view is offered, and the holder is stored in
            // the tag for later reuse.
            view = LayoutInflater.from(context).inflate(R.layout.person_receipt_title_item_selector, null);
            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(viewHolder);
        } else {
            // A recycled view already carries the holder set in the inflate branch above.
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.label.setText(items.get(i));
        return view;
    }

    private class ListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // The typed text is ignored: with three strings the count is 3 whatever the query is.
            results.count = items.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // A positive count triggers a redraw; zero marks the data as invalid.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    private class ViewHolder {
        public TextView label;
    }
}
