package com.luck.picture.lib.style;

/**
 * Stand-in of PictureSelector's bottom bar style, com.luck.picture.lib.style.BottomNavBarStyle (see README): the app
 * creates the default one (app/picture/PictureStyleConfig), and its styler (lanucher/PictureSelectorStyler) sets its
 * colours (setBottom*, setCompleteCountTips); they are kept for the library's own bottom bar, which is not here.
 */
public class BottomNavBarStyle {

    private int bottomEditorTextColor;
    private int bottomNarBarBackgroundColor;
    private int bottomOriginalTextColor;
    private int bottomPreviewNormalTextColor;
    private int bottomPreviewSelectTextColor;
    private boolean isCompleteCountTips;

    public void setBottomEditorTextColor(int value) {
        bottomEditorTextColor = value;
    }

    public void setBottomNarBarBackgroundColor(int value) {
        bottomNarBarBackgroundColor = value;
    }

    public void setBottomOriginalTextColor(int value) {
        bottomOriginalTextColor = value;
    }

    public void setBottomPreviewNormalTextColor(int value) {
        bottomPreviewNormalTextColor = value;
    }

    public void setBottomPreviewSelectTextColor(int value) {
        bottomPreviewSelectTextColor = value;
    }

    public void setCompleteCountTips(boolean value) {
        isCompleteCountTips = value;
    }
}
