package com.luck.picture.lib.style;

/**
 * Stand-in of PictureSelector's main page style, com.luck.picture.lib.style.SelectMainStyle (see README): the app
 * creates the default one (app/picture/PictureStyleConfig), and the picker's list items read its settings under their
 * shrunk names. Nothing sets one here, so each reads unset (0, no text, no gravity) and the items keep their layouts'
 * look: a..e the camera entry's background, icon, text, text colour and size; f, n, p, q, r the duration label's
 * background, icon, gravity, colour and size; F, G, H, I, V the check box's size, gravity, text colour, text size and
 * background; l0 whether it shows the selection's number; y, z the editor badge's gravity and icon; J..M the media tag's
 * background, gravity, colour and size.
 */
public class SelectMainStyle {

    public int a() {
        return 0;
    }

    public int b() {
        return 0;
    }

    public String c() {
        return null;
    }

    public int d() {
        return 0;
    }

    public int e() {
        return 0;
    }

    public int f() {
        return 0;
    }

    public int n() {
        return 0;
    }

    public int[] p() {
        return null;
    }

    public int q() {
        return 0;
    }

    public int r() {
        return 0;
    }

    public int F() {
        return 0;
    }

    public int[] G() {
        return null;
    }

    public int H() {
        return 0;
    }

    public int I() {
        return 0;
    }

    public int V() {
        return 0;
    }

    public boolean l0() {
        return false;
    }

    public int[] y() {
        return null;
    }

    public int z() {
        return 0;
    }

    public int J() {
        return 0;
    }

    public int[] K() {
        return null;
    }

    public int L() {
        return 0;
    }

    public int M() {
        return 0;
    }
}
