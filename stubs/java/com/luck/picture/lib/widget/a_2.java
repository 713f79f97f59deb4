package com.luck.picture.lib.widget;

import java.util.HashSet;

/**
 * Stand-in of PictureSelector's drag-selection helper (its shrunk name a_2 in com.luck.picture.lib.widget; see README):
 * what SlideSelectTouchListener passes over is handed to the page's a_3, which (un)selects it.
 */
public class a_2 {

    /** The page's side: the positions selected, and a(start, end, isAdd, isClick) for a range passed over. */
    public interface a_3 {
        HashSet<Integer> getSelection();

        void a(int start, int end, boolean isAdd, boolean isClick);
    }

    private final a_3 page;

    public a_2(a_3 page) {
        this.page = page;
    }

    void select(int start, int end) {
        boolean isAdd = !page.getSelection().contains(start);
        page.a(start, end, isAdd, false);
    }
}
