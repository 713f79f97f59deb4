package com.luck.picture.lib.style;

/**
 * Stand-in of PictureSelector's bottom bar style, com.luck.picture.lib.style.BottomNavBarStyle (see README): the app
 * creates the default one (app/picture/PictureStyleConfig), and its styler (lanucher/PictureSelectorStyler) sets its
 * colours under the shrunk setter names (B, D..H); they are kept for the library's own bottom bar, which is not here.
 */
public class BottomNavBarStyle {

    private int b;
    private int d;
    private int e;
    private int f;
    private int g;
    private boolean h;

    public void B(int value) {
        b = value;
    }

    public void D(int value) {
        d = value;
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

    public void H(boolean value) {
        h = value;
    }
}
