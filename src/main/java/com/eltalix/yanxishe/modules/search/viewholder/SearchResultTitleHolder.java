/*
 * Wraps a search result title row view, adding nothing beyond the base view holder's behavior.
 */
package com.eltalix.yanxishe.modules.search.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class SearchResultTitleHolder extends BaseViewHolder {
    public SearchResultTitleHolder(View view) {
        super(view);
    }
}
