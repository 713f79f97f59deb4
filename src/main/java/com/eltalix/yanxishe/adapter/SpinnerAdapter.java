package com.eltalix.yanxishe.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The entries of a drop-down (Spinner): each string shown as one row, in the given order.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
