package com.luck.picture.lib.style;

/**
 * Stand-in of PictureSelector's title bar style, com.luck.picture.lib.style.TitleBarStyle (see README): the app creates
 * the default one (app/picture/PictureStyleConfig), and its styler (lanucher/PictureSelectorStyler) sets its colours
 * and icons under the shrunk setter names (B, E..I); they are kept for the library's own title bar, which is not here.
 */
public class TitleBarStyle {

    private boolean b;
    private int e;
    private int f;
    private int g;
    private int h;
    private int i;

    public void B(boolean value) {
        b = value;
    }

    public void E(int value) {
        e = value;
    }

    public void F(int value) {
        f = value;
    }

    public void G(int value) {
        g = value;
    }

    public void H(int value) {
        h = value;
    }

    public void I(int value) {
        i = value;
    }
}
