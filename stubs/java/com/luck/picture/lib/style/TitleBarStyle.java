package com.luck.picture.lib.style;

/**
 * Stand-in of PictureSelector's title bar style, com.luck.picture.lib.style.TitleBarStyle (see README): the app creates
 * the default one (app/picture/PictureStyleConfig), and its styler (lanucher/PictureSelectorStyler) sets its colours
 * and icons (setDisplayTitleBarLine, setTitle*); they are kept for the library's own title bar, which is not here.
 */
public class TitleBarStyle {

    private boolean isDisplayTitleBarLine;
    private int titleBackgroundColor;
    private int titleCancelTextColor;
    private int titleDrawableRightResource;
    private int titleLeftBackResource;
    private int titleTextColor;

    public void setDisplayTitleBarLine(boolean value) {
        isDisplayTitleBarLine = value;
    }

    public void setTitleBackgroundColor(int value) {
        titleBackgroundColor = value;
    }

    public void setTitleCancelTextColor(int value) {
        titleCancelTextColor = value;
    }

    public void setTitleDrawableRightResource(int value) {
        titleDrawableRightResource = value;
    }

    public void setTitleLeftBackResource(int value) {
        titleLeftBackResource = value;
    }

    public void setTitleTextColor(int value) {
        titleTextColor = value;
    }
}
