/*
 * Stand-in for Transferee's pager adapter (com.hitomi.tilibrary), which no Maven repository serves: only the
 * long-press listener the app hands to TransferImage.Builder.
 */
package com.hitomi.tilibrary;

public class TransferPagerAdapter {

    public interface OnLongClickListener {
        /** position is the origin index the builder was given. */
        void onLongClick(int position);
    }
}
