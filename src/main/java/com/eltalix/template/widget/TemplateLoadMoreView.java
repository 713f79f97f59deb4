package com.eltalix.template.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.eltalix.template.R;

/**
 * The template lists' last row while more pages load: a loading, a failed (tap to retry) and a
 * no-more-data text, one shown at a time.
 */
public class TemplateLoadMoreView extends LoadMoreView {

    /**
     * True when the no-more-data row is hidden once the last page is in.
     */
    public boolean isLoadEndGone() {
        return isLoadEndMoreGone();
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
