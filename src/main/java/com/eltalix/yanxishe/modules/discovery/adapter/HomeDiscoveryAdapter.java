/*
 * Reuses every DiscoveryAdapter row type but resets the horizontal margins of each created row
 * view. Types 155, 156 and 159 get zero margins, 273 is left unchanged, and all other types get 12
 * dp on both sides.
 */
package com.eltalix.yanxishe.modules.discovery.adapter;

import app.view.ViewHelper;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import app.common.ScreenUtils;

public class HomeDiscoveryAdapter extends DiscoveryAdapter {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // A null holder, or a holder without an itemView, is returned as it is, with no margin
        // change.
        if (holder != null && holder.itemView != null) {
            switch (viewType) {
                case 155:
                case 156:
                    ViewHelper.setHorizontalMargins(holder.itemView, 0, 0);
                    break;
                case 159:
                    ViewHelper.setHorizontalMargins(holder.itemView, 0, 0);
                    break;
                case 273:
                    // margins of this view type are left untouched
                    break;
                default:
                    ViewHelper.setHorizontalMargins(holder.itemView,
                            ScreenUtils.getInstance().dpToPx(12.0F), ScreenUtils.getInstance().dpToPx(12.0F));
                    break;
            }
        }
        return holder;
    }
}
