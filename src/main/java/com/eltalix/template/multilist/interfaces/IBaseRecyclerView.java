/*
 * Lets a Serializable provider supply the item decoration that a RecyclerView list should use.
 */
package com.eltalix.template.multilist.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

/**
 * 可定制 RecyclerView
 */

public interface IBaseRecyclerView extends Serializable {

    RecyclerView.ItemDecoration getItemDecoration();

}
