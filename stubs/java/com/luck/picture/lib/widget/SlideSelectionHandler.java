package com.luck.picture.lib.widget;

import java.util.HashSet;

/**
 * Stand-in of PictureSelector's drag-selection helper SlideSelectionHandler (see README): what
 * SlideSelectTouchListener passes over is handed to the page's ISelectionHandler, which (un)selects it.
 */
public class SlideSelectionHandler {

    /** The page's side: the positions selected, and changeSelection(start, end, isAdd, isClick) for a range passed over. */
    public interface ISelectionHandler {
        HashSet<Integer> getSelection();

        void changeSelection(int start, int end, boolean isAdd, boolean isClick);
    }

    private final ISelectionHandler page;

    public SlideSelectionHandler(ISelectionHandler page) {
        this.page = page;
    }

    void select(int start, int end) {
        boolean isAdd = !page.getSelection().contains(start);
        page.changeSelection(start, end, isAdd, false);
    }
}
